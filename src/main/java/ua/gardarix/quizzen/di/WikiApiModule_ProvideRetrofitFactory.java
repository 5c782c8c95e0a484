/*
 * Supplies the Retrofit instance by resolving an OkHttpClient and passing it to WikiApiModule's
 * provideRetrofit. Calls go from get() through provideInstance to the proxy, which refuses a null
 * result.
 */
package ua.gardarix.quizzen.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class WikiApiModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final WikiApiModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;

  public WikiApiModule_ProvideRetrofitFactory(
      WikiApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideInstance(module, okHttpClientProvider);
  }

  public static Retrofit provideInstance(
      WikiApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    // The client provider is resolved first, so building Retrofit also triggers building the
    // client and its interceptor when they are not yet available.
    return proxyProvideRetrofit(module, okHttpClientProvider.get());
  }

  public static WikiApiModule_ProvideRetrofitFactory create(
      WikiApiModule module, Provider<OkHttpClient> okHttpClientProvider) {
    return new WikiApiModule_ProvideRetrofitFactory(module, okHttpClientProvider);
  }

  public static Retrofit proxyProvideRetrofit(
      WikiApiModule instance, OkHttpClient okHttpClient) {
    // A null Retrofit from the module causes checkNotNull to throw a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(
        instance.provideRetrofit(okHttpClient),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
