/*
 * Supplies the WikiApiService by resolving Retrofit and asking WikiApiModule to create the service
 * from it. get(), provideInstance and the static proxy run in sequence, and the proxy rejects a
 * null service.
 */
package ua.gardarix.quizzen.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import ua.gardarix.quizzen.model.retrofit.WikiApiService;

public final class WikiApiModule_ProvideWikiServicesFactory
    implements Factory<WikiApiService> {
  private final WikiApiModule module;
  private final Provider<Retrofit> retrofitProvider;

  public WikiApiModule_ProvideWikiServicesFactory(
      WikiApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public WikiApiService get() {
    return provideInstance(module, retrofitProvider);
  }

  public static WikiApiService provideInstance(
      WikiApiModule module, Provider<Retrofit> retrofitProvider) {
    // Resolving Retrofit here pulls in the whole chain beneath it, from the HTTP client down to
    // the default interceptor.
    return proxyProvideWikiServices(module, retrofitProvider.get());
  }

  public static WikiApiModule_ProvideWikiServicesFactory create(
      WikiApiModule module, Provider<Retrofit> retrofitProvider) {
    return new WikiApiModule_ProvideWikiServicesFactory(module, retrofitProvider);
  }

  public static WikiApiService proxyProvideWikiServices(
      WikiApiModule instance, Retrofit retrofit) {
    // If the module returns a null service, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.provideWikiServices(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
