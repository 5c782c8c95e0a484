/*
 * Supplies a QuestionsUpdater by calling QuizModule's questionsUpdater method with the
 * Application. get(), provideInstance and the static proxy form one straight chain, and the proxy
 * rejects a null result.
 */
package ua.gardarix.quizzen.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.QuestionsUpdater;

public final class QuizModule_QuestionsUpdaterFactory implements Factory<QuestionsUpdater> {
  private final QuizModule module;
  private final Provider<Application> applicationProvider;

  public QuizModule_QuestionsUpdaterFactory(
      QuizModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public QuestionsUpdater get() {
    return provideInstance(module, applicationProvider);
  }

  public static QuestionsUpdater provideInstance(
      QuizModule module, Provider<Application> applicationProvider) {
    // The Application provider is queried on each call. Nothing is stored here, so the module is
    // asked for an updater on every get().
    return proxyQuestionsUpdater(module, applicationProvider.get());
  }

  public static QuizModule_QuestionsUpdaterFactory create(
      QuizModule module, Provider<Application> applicationProvider) {
    return new QuizModule_QuestionsUpdaterFactory(module, applicationProvider);
  }

  public static QuestionsUpdater proxyQuestionsUpdater(
      QuizModule instance, Application application) {
    // A null updater from the module makes checkNotNull throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.questionsUpdater(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
