/*
 * Assembles the HTTP stack for calling the Wikipedia API as a chain. The default request
 * interceptor goes into the OkHttpClient, the client into a Retrofit instance with Gson and RxJava
 * 2 support, and Retrofit into the WikiApiService implementation. Every provider here is
 * @Singleton, so within a component each link is built once and shared.
 */
package ua.gardarix.quizzen.di;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import ua.gardarix.quizzen.model.retrofit.DefaultRequestInterceptor;
import ua.gardarix.quizzen.model.retrofit.WikiApiService;

@dagger.Module
public class WikiApiModule {

  @Provides
  @Singleton
  OkHttpClient provideHttpClient (Interceptor defaultRequestInterceptor) {
    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
    // Establishing a connection that takes longer than 500 ms fails. This limit covers only
    // connecting, not reading or writing.
    httpClient.connectTimeout(500, TimeUnit.MILLISECONDS);
    // Application interceptors run in the order they are added, so the logging interceptor sees
    // each request after the default interceptor has changed it.
    httpClient.addInterceptor(defaultRequestInterceptor);
    HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    // BODY level logs the headers and the full request and response bodies of every call.
    loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
    httpClient.addInterceptor(loggingInterceptor);
    return httpClient.build();
  }

  @Provides
  @Singleton
  Interceptor provideDefaultRequestInterceptor () {
    return new DefaultRequestInterceptor();
  }

  @Provides
  @Singleton
  Retrofit provideRetrofit (@NonNull final OkHttpClient okHttpClient) {
    // Lenient mode lets Gson accept JSON that strays from the strict grammar instead of failing.
    Gson gson = new GsonBuilder().setLenient().create();

    return new Retrofit.Builder()
        .baseUrl("https://en.wikipedia.org/w/")
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .build();
  }

  @Provides
  @Singleton
  WikiApiService provideWikiServices (@NonNull final Retrofit retrofit) {
    // Retrofit creates a runtime implementation of the interface that turns its method calls into
    // HTTP requests on the configured client.
    return retrofit.create(WikiApiService.class);
  }
}
