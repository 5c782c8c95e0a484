/*
 * Singleton-scoped Dagger component built from four modules. Each inject method fills the @Inject
 * members of the object passed to it, and those members stay unset until that call has been made.
 */
package ua.gardarix.quizzen.di;

import dagger.Component;

import javax.inject.Singleton;

import ua.gardarix.quizzen.QuizzenActivity;
import ua.gardarix.quizzen.answers.AnswersAdapter;
import ua.gardarix.quizzen.answers.AnswersPresenter;
import ua.gardarix.quizzen.menus.AboutAppFragment;
import ua.gardarix.quizzen.menus.SettingsFragment;
import ua.gardarix.quizzen.menus.stats.StatisticsViewModel;
import ua.gardarix.quizzen.model.WikiExtraInfoLoader;
import ua.gardarix.quizzen.model.sqlite.QuestionsDaoProxy;
import ua.gardarix.quizzen.quiz.QuizPresenter;
import ua.gardarix.quizzen.quiz.view.ExtraInfoDialogFragment;
import ua.gardarix.quizzen.results.ResultsPresenter;

@Singleton
@Component(modules = {QuizzenAppModule.class, QuizModule.class, WikiApiModule.class, ExtraInfoModule.class})
public interface QuizzenAppComponent {
    void inject(QuizPresenter quizPresenter);

    void inject(QuizzenActivity quizzenActivity);

    void inject(AnswersPresenter answersPresenter);

    void inject(WikiExtraInfoLoader wikiExtraInfoLoader);

    void inject(StatisticsViewModel statisticsViewModel);

    void inject(ResultsPresenter resultsPresenter);

    void inject(AboutAppFragment aboutAppFragment);

    void inject(SettingsFragment settingsFragment);

    void inject(ExtraInfoDialogFragment extraInfoDialogFragment);

    void inject(AnswersAdapter answersAdapter);

    void inject(QuestionsDaoProxy questionsDaoProxy);
}
