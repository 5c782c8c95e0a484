/*
 * Sends a mistake report for a question to a remote service and turns the reply into a success
 * flag. reportMistake builds a Retrofit client around the injected OkHttpClient. It calls the
 * service with the question id, language, timestamp, a sheet name read from resources and the
 * description, then maps the response body to a Boolean.
 */
package ua.gardarix.quizzen.model;

import android.content.Context;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ua.gardarix.quizzen.R;
import ua.gardarix.quizzen.model.retrofit.SheetsApiService;

public class SheetsMistakeReporter implements MistakeReporter {

    private Context context;
    private OkHttpClient okHttpClient;

    public SheetsMistakeReporter(OkHttpClient okHttpClient, Context context) {
        this.okHttpClient = okHttpClient;
        this.context = context;
    }

    @Override
    public Single<Boolean> reportMistake(int questionId, String language, String timeStamp, String mistakeDescription) {
        // A new Retrofit instance and service proxy are built for every report; neither is cached.
        SheetsApiService sheetsApiService =
                getRetrofit().create(SheetsApiService.class);
        return sheetsApiService.reportMistake(
                questionId, language, timeStamp, context.getString(R.string.gsheet_name), mistakeDescription
        ).subscribeOn(Schedulers.io())
                .map(response -> {
                    // Only a body exactly equal to "Success" gives true. A null body, as Retrofit
                    // returns for a non-2xx response, or any other text gives false. Network
                    // failures reach onError instead.
                    if (response.body() != null && response.body().equals("Success")) {
                        return true;
                    }
                    return false;
                });
    }

    private Retrofit getRetrofit() {
        // The Gson converter decodes response bodies, and the RxJava2 call adapter lets the
        // service return Single.
        return new Retrofit.Builder()
                .baseUrl("https://en.wikipedia.org/w/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
