/*
 * Retrofit description of two MediaWiki query calls that return the same WikiQueryResult shape.
 * The language travels as a header rather than in the URL, so an interceptor can turn it into a
 * host.
 */
package ua.gardarix.quizzen.model.retrofit;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;

/**
 * MediaWiki query API. The lang argument picks the wiki (lang.wikipedia.org), see DefaultRequestInterceptor.
 */
public interface WikiApiService {

    /**
     * Asks for the plain-text intro of the page and follows redirects, so WikiPage.getContent
     * holds the extract.
     */
    @GET("api.php?action=query&format=json&formatversion=2&prop=extracts&explaintext&exintro&redirects=1")
    Observable<WikiQueryResult> getPage(@Header(DefaultRequestInterceptor.LANG_HEADER) String lang,
                                        @Query("titles") String title);

    /**
     * Asks for the page's link to the targetLang edition, which WikiPage.getLangLinks then holds.
     */
    @GET("api.php?action=query&format=json&formatversion=2&prop=langlinks&redirects=1")
    Observable<WikiQueryResult> getLangLink(@Header(DefaultRequestInterceptor.LANG_HEADER) String lang,
                                            @Query("titles") String title,
                                            @Query("lllang") String targetLang);
}
