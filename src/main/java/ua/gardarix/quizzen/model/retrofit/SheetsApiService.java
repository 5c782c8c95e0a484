/*
 * Retrofit service with one form-encoded POST to an absolute script URL. The absolute URL
 * overrides the Retrofit base URL, and the reply comes back as a full Response so callers can read
 * both the status and the body.
 */
package ua.gardarix.quizzen.model.retrofit;

import io.reactivex.Single;

import retrofit2.Response;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The Google Apps Script that appends mistake reports to a sheet and answers "Success".
 */
public interface SheetsApiService {

    @FormUrlEncoded
    @POST("https://script.google.com/macros/s/AKfycbxQuizzenMistakeReports/exec")
    Single<Response<String>> reportMistake(@Field("questionId") int questionId,
                                           @Field("question") String language,
                                           @Field("correctAnswer") String timeStamp,
                                           @Field("sheetName") String sheetName,
                                           @Field("mistakeDescription") String mistakeDescription);
}
