/*
 * Fills AnswersPresenter's three injected fields from providers. injectMembers pulls one instance
 * from each provider per call, in the order questions DAO, extra-info loader, mistake reporter,
 * and passes each to a static setter that assigns the package-visible field directly. The setters
 * can also be called on their own to set a single field. create and the constructor only store the
 * providers; nothing is fetched until injectMembers runs.
 */
package ua.gardarix.quizzen.answers;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.ExtraInfoLoader;
import ua.gardarix.quizzen.model.MistakeReporter;
import ua.gardarix.quizzen.model.QuestionsDao;

public final class AnswersPresenter_MembersInjector implements MembersInjector<AnswersPresenter> {
  /**
   * Providers are queried only inside injectMembers, so each injection gets whatever instance the
   * provider yields at that time.
   */
  private final Provider<QuestionsDao> questionsDaoProvider;

  private final Provider<ExtraInfoLoader> extraInfoLoaderProvider;

  private final Provider<MistakeReporter> mistakeReporterProvider;

  public AnswersPresenter_MembersInjector(
      Provider<QuestionsDao> questionsDaoProvider,
      Provider<ExtraInfoLoader> extraInfoLoaderProvider,
      Provider<MistakeReporter> mistakeReporterProvider) {
    this.questionsDaoProvider = questionsDaoProvider;
    this.extraInfoLoaderProvider = extraInfoLoaderProvider;
    this.mistakeReporterProvider = mistakeReporterProvider;
  }

  public static MembersInjector<AnswersPresenter> create(
      Provider<QuestionsDao> questionsDaoProvider,
      Provider<ExtraInfoLoader> extraInfoLoaderProvider,
      Provider<MistakeReporter> mistakeReporterProvider) {
    return new AnswersPresenter_MembersInjector(
        questionsDaoProvider, extraInfoLoaderProvider, mistakeReporterProvider);
  }

  @Override
  public void injectMembers(AnswersPresenter instance) {
    // Each setter writes one field; a presenter injected twice gets all three fields replaced.
    injectQuestionsDao(instance, questionsDaoProvider.get());
    injectExtraInfoLoader(instance, extraInfoLoaderProvider.get());
    injectMistakeReporter(instance, mistakeReporterProvider.get());
  }

  public static void injectQuestionsDao(AnswersPresenter instance, QuestionsDao questionsDao) {
    instance.questionsDao = questionsDao;
  }

  public static void injectExtraInfoLoader(
      AnswersPresenter instance, ExtraInfoLoader extraInfoLoader) {
    instance.extraInfoLoader = extraInfoLoader;
  }

  public static void injectMistakeReporter(
      AnswersPresenter instance, MistakeReporter mistakeReporter) {
    instance.mistakeReporter = mistakeReporter;
  }
}
