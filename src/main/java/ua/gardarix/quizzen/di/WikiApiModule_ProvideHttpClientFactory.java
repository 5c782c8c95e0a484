/*
 * Supplies the OkHttpClient by resolving the Interceptor provider and passing the result to
 * WikiApiModule's provideHttpClient. get() and provideInstance both reach the static proxy, which
 * rejects a null client.
 */
package ua.gardarix.quizzen.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class WikiApiModule_ProvideHttpClientFactory implements Factory<OkHttpClient> {
  private final WikiApiModule module;
  private final Provider<Interceptor> interceptorProvider;

  public WikiApiModule_ProvideHttpClientFactory(
      WikiApiModule module, Provider<Interceptor> interceptorProvider) {
    this.module = module;
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideInstance(module, interceptorProvider);
  }

  public static OkHttpClient provideInstance(
      WikiApiModule module, Provider<Interceptor> interceptorProvider) {
    // The interceptor is resolved on every call, and this class keeps no client. Reuse of one
    // client relies on the @Singleton scope on the module method within a component.
    return proxyProvideHttpClient(module, interceptorProvider.get());
  }

  public static WikiApiModule_ProvideHttpClientFactory create(
      WikiApiModule module, Provider<Interceptor> interceptorProvider) {
    return new WikiApiModule_ProvideHttpClientFactory(module, interceptorProvider);
  }

  public static OkHttpClient proxyProvideHttpClient(
      WikiApiModule instance, Interceptor defaultRequestInterceptor) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.provideHttpClient(defaultRequestInterceptor),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
