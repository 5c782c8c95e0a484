/*
 * Sets the questionsDao field of an AboutAppFragment from a Provider. injectMembers asks the
 * provider for a value on each call and passes it to the static setter, which can also be called
 * directly with any DAO.
 */
package ua.gardarix.quizzen.menus;

import dagger.MembersInjector;

import javax.inject.Provider;

import ua.gardarix.quizzen.model.QuestionsDao;

public final class AboutAppFragment_MembersInjector implements MembersInjector<AboutAppFragment> {
  private final Provider<QuestionsDao> questionsDaoProvider;

  public AboutAppFragment_MembersInjector(Provider<QuestionsDao> questionsDaoProvider) {
    this.questionsDaoProvider = questionsDaoProvider;
  }

  public static MembersInjector<AboutAppFragment> create(
      Provider<QuestionsDao> questionsDaoProvider) {
    return new AboutAppFragment_MembersInjector(questionsDaoProvider);
  }

  @Override
  public void injectMembers(AboutAppFragment instance) {
    // A value is requested on every call; whether fragments share one DAO depends on how the
    // provider is scoped.
    injectQuestionsDao(instance, questionsDaoProvider.get());
  }

  public static void injectQuestionsDao(AboutAppFragment instance, QuestionsDao questionsDao) {
    instance.questionsDao = questionsDao;
  }
}
