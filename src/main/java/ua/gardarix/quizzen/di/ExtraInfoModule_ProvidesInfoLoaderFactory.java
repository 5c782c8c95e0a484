/*
 * Exposes ExtraInfoModule.providesInfoLoader as a Dagger Factory: get, provideInstance and
 * proxyProvidesInfoLoader all end in the same module call, with no caching, so each request asks
 * the module again.
 */
package ua.gardarix.quizzen.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import ua.gardarix.quizzen.model.ExtraInfoLoader;

public final class ExtraInfoModule_ProvidesInfoLoaderFactory implements Factory<ExtraInfoLoader> {
  private final ExtraInfoModule module;

  public ExtraInfoModule_ProvidesInfoLoaderFactory(ExtraInfoModule module) {
    this.module = module;
  }

  @Override
  public ExtraInfoLoader get() {
    return provideInstance(module);
  }

  public static ExtraInfoLoader provideInstance(ExtraInfoModule module) {
    return proxyProvidesInfoLoader(module);
  }

  public static ExtraInfoModule_ProvidesInfoLoaderFactory create(ExtraInfoModule module) {
    return new ExtraInfoModule_ProvidesInfoLoaderFactory(module);
  }

  /**
   * A null from the module throws NullPointerException with this message instead of reaching the
   * injected field.
   */
  public static ExtraInfoLoader proxyProvidesInfoLoader(ExtraInfoModule instance) {
    return Preconditions.checkNotNull(
        instance.providesInfoLoader(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
