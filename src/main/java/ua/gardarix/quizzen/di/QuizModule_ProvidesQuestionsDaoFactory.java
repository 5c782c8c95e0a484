/*
 * Produces a QuestionsDao that QuizModule assembles from both the question database and the user
 * data database. The factory keeps a provider for each database. On get(), it resolves both and
 * passes them to the module through the static proxy, which rejects a null DAO. Building this DAO
 * therefore needs both database types to be available to the same component.
 */
package ua.gardarix.quizzen.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.QuestionsDao;
import ua.gardarix.quizzen.model.sqlite.QuestionDatabase;
import ua.gardarix.quizzen.model.sqlite.UserDataDatabase;

public final class QuizModule_ProvidesQuestionsDaoFactory implements Factory<QuestionsDao> {
  private final QuizModule module;
  /**
   * The databases are held as providers rather than as instances, so each one is resolved only
   * when get() runs, not when the factory is constructed.
   */
  private final Provider<QuestionDatabase> questionDatabaseProvider;
  private final Provider<UserDataDatabase> userDataDatabaseProvider;

  public QuizModule_ProvidesQuestionsDaoFactory(
      QuizModule module,
      Provider<QuestionDatabase> questionDatabaseProvider,
      Provider<UserDataDatabase> userDataDatabaseProvider) {
    this.module = module;
    this.questionDatabaseProvider = questionDatabaseProvider;
    this.userDataDatabaseProvider = userDataDatabaseProvider;
  }

  @Override
  public QuestionsDao get() {
    return provideInstance(module, questionDatabaseProvider, userDataDatabaseProvider);
  }

  public static QuestionsDao provideInstance(
      QuizModule module,
      Provider<QuestionDatabase> questionDatabaseProvider,
      Provider<UserDataDatabase> userDataDatabaseProvider) {
    // The question database is resolved first and the user data database second. If either
    // provider throws, the module method is never reached.
    return proxyProvidesQuestionsDao(
        module, questionDatabaseProvider.get(), userDataDatabaseProvider.get());
  }

  public static QuizModule_ProvidesQuestionsDaoFactory create(
      QuizModule module,
      Provider<QuestionDatabase> questionDatabaseProvider,
      Provider<UserDataDatabase> userDataDatabaseProvider) {
    return new QuizModule_ProvidesQuestionsDaoFactory(
        module, questionDatabaseProvider, userDataDatabaseProvider);
  }

  public static QuestionsDao proxyProvidesQuestionsDao(
      QuizModule instance,
      QuestionDatabase questionDatabase,
      UserDataDatabase userDataDatabase) {
    // If the module returns a null DAO, checkNotNull throws a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.providesQuestionsDao(questionDatabase, userDataDatabase),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
