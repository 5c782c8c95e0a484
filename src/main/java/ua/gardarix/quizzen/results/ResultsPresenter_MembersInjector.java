/*
 * Sets the presenter's package-visible userDataDao field from a Provider. injectMembers gets a
 * value from the provider on each call and passes it to the static setter.
 */
package ua.gardarix.quizzen.results;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.UserDataDao;

public final class ResultsPresenter_MembersInjector implements MembersInjector<ResultsPresenter> {
  private final Provider<UserDataDao> userDataDaoProvider;

  public ResultsPresenter_MembersInjector(Provider<UserDataDao> userDataDaoProvider) {
    this.userDataDaoProvider = userDataDaoProvider;
  }

  public static MembersInjector<ResultsPresenter> create(
      Provider<UserDataDao> userDataDaoProvider) {
    return new ResultsPresenter_MembersInjector(userDataDaoProvider);
  }

  @Override
  public void injectMembers(ResultsPresenter instance) {
    // Each call asks the provider again, so whether the same instance is reused depends on how the
    // provider was built.
    injectUserDataDao(instance, userDataDaoProvider.get());
  }

  public static void injectUserDataDao(ResultsPresenter instance, UserDataDao userDataDao) {
    instance.userDataDao = userDataDao;
  }
}
