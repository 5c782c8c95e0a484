/*
 * Builds the UserDataDatabase through QuizModule from the Application held by its provider. This
 * is the type that the UserDataDao and QuestionsDao factories in this package take through their
 * providers. Calls go from get() to provideInstance to the proxy, which applies the null check.
 */
package ua.gardarix.quizzen.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.sqlite.UserDataDatabase;

public final class QuizModule_ProvidesUserDataDatabaseFactory
    implements Factory<UserDataDatabase> {
  private final QuizModule module;
  private final Provider<Application> applicationProvider;

  public QuizModule_ProvidesUserDataDatabaseFactory(
      QuizModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public UserDataDatabase get() {
    return provideInstance(module, applicationProvider);
  }

  public static UserDataDatabase provideInstance(
      QuizModule module, Provider<Application> applicationProvider) {
    // The Application is looked up on every call and the module is invoked each time, because this
    // class keeps no database.
    return proxyProvidesUserDataDatabase(module, applicationProvider.get());
  }

  public static QuizModule_ProvidesUserDataDatabaseFactory create(
      QuizModule module, Provider<Application> applicationProvider) {
    return new QuizModule_ProvidesUserDataDatabaseFactory(module, applicationProvider);
  }

  public static UserDataDatabase proxyProvidesUserDataDatabase(
      QuizModule instance, Application application) {
    // If the module returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(
        instance.providesUserDataDatabase(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
