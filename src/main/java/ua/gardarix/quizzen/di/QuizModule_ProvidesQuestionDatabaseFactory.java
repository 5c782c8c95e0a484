/*
 * Builds the QuestionDatabase through QuizModule from the Application taken from the injected
 * provider. Each call runs get() to provideInstance to the proxy, which invokes the module and
 * fails at once on null.
 */
package ua.gardarix.quizzen.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.sqlite.QuestionDatabase;

public final class QuizModule_ProvidesQuestionDatabaseFactory
    implements Factory<QuestionDatabase> {
  private final QuizModule module;
  private final Provider<Application> applicationProvider;

  public QuizModule_ProvidesQuestionDatabaseFactory(
      QuizModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public QuestionDatabase get() {
    return provideInstance(module, applicationProvider);
  }

  public static QuestionDatabase provideInstance(
      QuizModule module, Provider<Application> applicationProvider) {
    // This class stores no database, so every get() reaches the module method again. Any sharing
    // of one instance has to come from the module method or from the component that uses this
    // factory.
    return proxyProvidesQuestionDatabase(module, applicationProvider.get());
  }

  public static QuizModule_ProvidesQuestionDatabaseFactory create(
      QuizModule module, Provider<Application> applicationProvider) {
    return new QuizModule_ProvidesQuestionDatabaseFactory(module, applicationProvider);
  }

  public static QuestionDatabase proxyProvidesQuestionDatabase(
      QuizModule instance, Application application) {
    // checkNotNull turns a null database into an immediate NullPointerException with this message.
    return Preconditions.checkNotNull(
        instance.providesQuestionDatabase(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
