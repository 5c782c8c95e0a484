/*
 * Declares the app's singleton-scoped component over four modules. It extends QuizzenAppComponent
 * and re-declares four of its inject methods for presenters and menu fragments.
 */
package ua.gardarix.floristxquiz.di;

import dagger.Component;

import javax.inject.Singleton;

import ua.gardarix.quizzen.answers.AnswersPresenter;
import ua.gardarix.quizzen.di.ExtraInfoModule;
import ua.gardarix.quizzen.di.QuizModule;
import ua.gardarix.quizzen.di.QuizzenAppComponent;
import ua.gardarix.quizzen.di.QuizzenAppModule;
import ua.gardarix.quizzen.di.WikiApiModule;
import ua.gardarix.quizzen.menus.AboutAppFragment;
import ua.gardarix.quizzen.menus.SettingsFragment;
import ua.gardarix.quizzen.results.ResultsPresenter;

/**
 * Scoped bindings are cached once per component instance, not once per process.
 */
@Singleton
@Component(
        modules = {
                QuizzenAppModule.class,
                QuizModule.class,
                WikiApiModule.class,
                ExtraInfoModule.class
        })
public interface FloristxQuizAppComponent extends QuizzenAppComponent {
    @Override
    void inject(AnswersPresenter answersPresenter);

    @Override
    void inject(AboutAppFragment aboutAppFragment);

    @Override
    void inject(SettingsFragment settingsFragment);

    @Override
    void inject(ResultsPresenter resultsPresenter);
}
