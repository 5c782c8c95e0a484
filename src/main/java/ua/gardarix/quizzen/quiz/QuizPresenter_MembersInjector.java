/*
 * Fills QuizPresenter's injected fields from Dagger providers. injectMembers takes one value from
 * each provider and assigns questionsDao, userDataDao and preferenceRepository directly, which
 * works because those fields are package-private and in the same package. The static inject
 * methods let a component set a single field without building the injector.
 */
package ua.gardarix.quizzen.quiz;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.PreferenceRepository;
import ua.gardarix.quizzen.model.QuestionsDao;
import ua.gardarix.quizzen.model.UserDataDao;

public final class QuizPresenter_MembersInjector implements MembersInjector<QuizPresenter>{
  private final Provider<QuestionsDao> questionsDaoProvider;

  private final Provider<UserDataDao> userDataDaoProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public QuizPresenter_MembersInjector(Provider<QuestionsDao> questionsDaoProvider, Provider<UserDataDao> userDataDaoProvider, Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.questionsDaoProvider = questionsDaoProvider;
    this.userDataDaoProvider = userDataDaoProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  public static MembersInjector<QuizPresenter> create(Provider<QuestionsDao> questionsDaoProvider, Provider<UserDataDao> userDataDaoProvider, Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new QuizPresenter_MembersInjector(questionsDaoProvider, userDataDaoProvider, preferenceRepositoryProvider);}

  @Override
  public void injectMembers(QuizPresenter instance) {
    // Each get() call asks the provider for a value; whether that value is new or shared depends
    // on how the component scopes it.
    injectQuestionsDao(instance, questionsDaoProvider.get());
    injectUserDataDao(instance, userDataDaoProvider.get());
    injectPreferenceRepository(instance, preferenceRepositoryProvider.get());
  }

  public static void injectQuestionsDao(QuizPresenter instance, QuestionsDao questionsDao) {
    instance.questionsDao = questionsDao;
  }

  public static void injectUserDataDao(QuizPresenter instance, UserDataDao userDataDao) {
    instance.userDataDao = userDataDao;
  }

  public static void injectPreferenceRepository(QuizPresenter instance, PreferenceRepository preferenceRepository) {
    instance.preferenceRepository = preferenceRepository;
  }
}
