/*
 * Supplies a PreferenceRepository by passing the Application from its provider to QuizModule.
 * get() delegates to provideInstance, which delegates to the proxy, and the proxy is where a null
 * from the module is refused.
 */
package ua.gardarix.quizzen.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.PreferenceRepository;

public final class QuizModule_ProvidesPreferenceRepositoryFactory
    implements Factory<PreferenceRepository> {
  private final QuizModule module;
  private final Provider<Application> applicationProvider;

  public QuizModule_ProvidesPreferenceRepositoryFactory(
      QuizModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PreferenceRepository get() {
    return provideInstance(module, applicationProvider);
  }

  public static PreferenceRepository provideInstance(
      QuizModule module, Provider<Application> applicationProvider) {
    // The Application is fetched on each call and nothing is cached here, so repeated get() calls
    // ask the module for a repository every time.
    return proxyProvidesPreferenceRepository(module, applicationProvider.get());
  }

  public static QuizModule_ProvidesPreferenceRepositoryFactory create(
      QuizModule module, Provider<Application> applicationProvider) {
    return new QuizModule_ProvidesPreferenceRepositoryFactory(module, applicationProvider);
  }

  public static PreferenceRepository proxyProvidesPreferenceRepository(
      QuizModule instance, Application application) {
    // A null repository from the module makes checkNotNull throw a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(
        instance.providesPreferenceRepository(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
