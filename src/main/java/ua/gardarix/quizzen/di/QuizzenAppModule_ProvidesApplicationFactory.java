/*
 * Dagger factory for QuizzenAppModule.providesApplication. Both get and provideInstance end in
 * proxyProvidesApplication, which calls the module and turns a null result into an exception
 * because that method is not marked @Nullable.
 */
package ua.gardarix.quizzen.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class QuizzenAppModule_ProvidesApplicationFactory implements Factory<Application> {
  /**
   * The module instance whose provider method is called on every get.
   */
  private final QuizzenAppModule module;

  public QuizzenAppModule_ProvidesApplicationFactory(QuizzenAppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return provideInstance(module);
  }

  public static Application provideInstance(QuizzenAppModule module) {
    return proxyProvidesApplication(module);
  }

  public static QuizzenAppModule_ProvidesApplicationFactory create(QuizzenAppModule module) {
    return new QuizzenAppModule_ProvidesApplicationFactory(module);
  }

  public static Application proxyProvidesApplication(QuizzenAppModule instance) {
    return Preconditions.checkNotNull(
        instance.providesApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
