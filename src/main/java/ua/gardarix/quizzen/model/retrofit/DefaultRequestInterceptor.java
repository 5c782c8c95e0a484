package ua.gardarix.quizzen.model.retrofit;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each wiki request to the wiki of its language. When the system property quizzen.api.url is
 * set, every request goes to that server instead, with the original host kept in the Host header.
 */
public class DefaultRequestInterceptor implements Interceptor {
    static final String LANG_HEADER = "Wiki-Lang";
    private static final String API_URL_PROPERTY = "quizzen.api.url";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder builder = request.newBuilder();
        String lang = request.header(LANG_HEADER);
        if (lang != null) {
            url = url.newBuilder().host(lang + ".wikipedia.org").build();
            builder.removeHeader(LANG_HEADER);
        }
        String apiUrl = System.getProperty(API_URL_PROPERTY);
        if (apiUrl != null) {
            HttpUrl api = HttpUrl.get(apiUrl);
            builder.header("Host", url.host());
            url = url.newBuilder().scheme(api.scheme()).host(api.host()).port(api.port()).build();
        }
        return chain.proceed(builder.url(url).build());
    }
}
