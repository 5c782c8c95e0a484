/*
 * Supplies the default request Interceptor by calling WikiApiModule, with no other dependencies.
 * get(), provideInstance and the proxy form a single chain that ends in a null check.
 */
package ua.gardarix.quizzen.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

public final class WikiApiModule_ProvideDefaultRequestInterceptorFactory
    implements Factory<Interceptor> {
  private final WikiApiModule module;

  public WikiApiModule_ProvideDefaultRequestInterceptorFactory(WikiApiModule module) {
    this.module = module;
  }

  @Override
  public Interceptor get() {
    return provideInstance(module);
  }

  public static Interceptor provideInstance(WikiApiModule module) {
    // There are no inputs to resolve, so this method simply forwards to the proxy.
    return proxyProvideDefaultRequestInterceptor(module);
  }

  public static WikiApiModule_ProvideDefaultRequestInterceptorFactory create(
      WikiApiModule module) {
    return new WikiApiModule_ProvideDefaultRequestInterceptorFactory(module);
  }

  public static Interceptor proxyProvideDefaultRequestInterceptor(WikiApiModule instance) {
    // A null interceptor from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.provideDefaultRequestInterceptor(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
