/*
 * Sets the userDataDao and preferenceRepository fields of a StatisticsViewModel from Providers.
 * The constructor only stores the providers. Each injectMembers call takes a value from each
 * provider and passes it to the matching static setter, which writes the field directly. Those
 * fields must therefore be reachable from this package.
 */
package ua.gardarix.quizzen.menus.stats;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.PreferenceRepository;
import ua.gardarix.quizzen.model.UserDataDao;

public final class StatisticsViewModel_MembersInjector
    implements MembersInjector<StatisticsViewModel> {
  private final Provider<UserDataDao> userDataDaoProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Keeping providers rather than values delays creating the DAO and the repository until
   * injection.
   */
  public StatisticsViewModel_MembersInjector(
      Provider<UserDataDao> userDataDaoProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.userDataDaoProvider = userDataDaoProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<StatisticsViewModel> create(
      Provider<UserDataDao> userDataDaoProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new StatisticsViewModel_MembersInjector(userDataDaoProvider, preferenceRepositoryProvider);
  }

  @Override
  public void injectMembers(StatisticsViewModel instance) {
    // Values are fetched on every call, so injecting one view model twice replaces both fields.
    injectUserDataDao(instance, userDataDaoProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectUserDataDao(StatisticsViewModel instance, UserDataDao userDataDao) {
    instance.userDataDao = userDataDao;
  }

  public static void injectPreferenceRepository(StatisticsViewModel instance,
      PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
