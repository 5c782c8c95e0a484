/*
 * Fills the userDataDao and consentInformation fields of a SettingsFragment from two Providers.
 * injectMembers takes one value from each provider per call, setting the DAO first and then the
 * consent information. The static setters let each field be set on its own.
 */
package ua.gardarix.quizzen.menus;

import com.google.ads.consent.ConsentInformation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.UserDataDao;

public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<UserDataDao> userDataDaoProvider;

  private final Provider<ConsentInformation> consentInformationProvider;

  /**
   * The providers are only stored here. No dependency is resolved until injectMembers runs.
   */
  public SettingsFragment_MembersInjector(
      Provider<UserDataDao> userDataDaoProvider,
      Provider<ConsentInformation> consentInformationProvider) {
    this.userDataDaoProvider = userDataDaoProvider;
    this.consentInformationProvider = consentInformationProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<SettingsFragment> create(
      Provider<UserDataDao> userDataDaoProvider,
      Provider<ConsentInformation> consentInformationProvider) {
    return new SettingsFragment_MembersInjector(userDataDaoProvider, consentInformationProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Each call requests new values, so injecting the same fragment twice replaces both fields.
    injectUserDataDao(instance, userDataDaoProvider.get());
    injectConsentInformation(instance, consentInformationProvider.get());
  }

  public static void injectUserDataDao(SettingsFragment instance, UserDataDao userDataDao) {
    instance.userDataDao = userDataDao;
  }

  public static void injectConsentInformation(SettingsFragment instance,
      ConsentInformation consentInformation) {
    instance.consentInformation = consentInformation;
  }
}
