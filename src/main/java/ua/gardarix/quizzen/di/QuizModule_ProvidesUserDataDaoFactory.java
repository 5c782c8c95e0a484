/*
 * Supplies a UserDataDao that QuizModule builds from the user data database. That database is
 * resolved through dbProvider on every get() and passed through the static proxy, which refuses a
 * null result.
 */
package ua.gardarix.quizzen.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.UserDataDao;
import ua.gardarix.quizzen.model.sqlite.UserDataDatabase;

public final class QuizModule_ProvidesUserDataDaoFactory implements Factory<UserDataDao> {
  private final QuizModule module;
  private final Provider<UserDataDatabase> dbProvider;

  public QuizModule_ProvidesUserDataDaoFactory(
      QuizModule module, Provider<UserDataDatabase> dbProvider) {
    this.module = module;
    this.dbProvider = dbProvider;
  }

  @Override
  public UserDataDao get() {
    return provideInstance(module, dbProvider);
  }

  public static UserDataDao provideInstance(
      QuizModule module, Provider<UserDataDatabase> dbProvider) {
    // No DAO is kept here, so a new database lookup and a new module call happen on each get().
    return proxyProvidesUserDataDao(module, dbProvider.get());
  }

  public static QuizModule_ProvidesUserDataDaoFactory create(
      QuizModule module, Provider<UserDataDatabase> dbProvider) {
    return new QuizModule_ProvidesUserDataDaoFactory(module, dbProvider);
  }

  public static UserDataDao proxyProvidesUserDataDao(
      QuizModule instance, UserDataDatabase db) {
    // A null DAO from the module causes checkNotNull to throw a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(
        instance.providesUserDataDao(db),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
