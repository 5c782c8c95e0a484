/*
 * Dagger members injector for QuizzenActivity. It fills the package-visible questionsUpdater and
 * consentInformation fields from two providers when injectMembers is called, which the activity
 * triggers through the app component at the start of onCreate. Each injectMembers call asks both
 * providers again; whether they return the same objects depends on how those providers are scoped.
 */
package ua.gardarix.quizzen;

import com.google.ads.consent.ConsentInformation;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.QuestionsUpdater;

public final class QuizzenActivity_MembersInjector implements MembersInjector<QuizzenActivity> {
  private final Provider<QuestionsUpdater> questionsUpdaterProvider;

  private final Provider<ConsentInformation> consentInformationProvider;

  public QuizzenActivity_MembersInjector(
      Provider<QuestionsUpdater> questionsUpdaterProvider,
      Provider<ConsentInformation> consentInformationProvider) {
    this.questionsUpdaterProvider = questionsUpdaterProvider;
    this.consentInformationProvider = consentInformationProvider;
  }

  public static MembersInjector<QuizzenActivity> create(
      Provider<QuestionsUpdater> questionsUpdaterProvider,
      Provider<ConsentInformation> consentInformationProvider) {
    return new QuizzenActivity_MembersInjector(questionsUpdaterProvider, consentInformationProvider);
  }

  @Override
  public void injectMembers(QuizzenActivity instance) {
    // questionsUpdater is set before consentInformation, and both are set before injectMembers
    // returns.
    injectQuestionsUpdater(instance, questionsUpdaterProvider.get());
    injectConsentInformation(instance, consentInformationProvider.get());
  }

  public static void injectQuestionsUpdater(
      QuizzenActivity instance, QuestionsUpdater questionsUpdater) {
    instance.questionsUpdater = questionsUpdater;
  }

  public static void injectConsentInformation(
      QuizzenActivity instance, ConsentInformation consentInformation) {
    instance.consentInformation = consentInformation;
  }
}
