/*
 * Supplies the quiz library's application with this app's generated Dagger component.
 */
package ua.gardarix.floristxquiz;

import ua.gardarix.floristxquiz.di.DaggerFloristxQuizAppComponent;
import ua.gardarix.quizzen.QuizzenApplication;
import ua.gardarix.quizzen.di.QuizzenAppComponent;
import ua.gardarix.quizzen.di.QuizzenAppModule;

public class QuizApplication extends QuizzenApplication {

    @Override
    protected QuizzenAppComponent buildComponent() {
        // Builds the generated component, passing this application to QuizzenAppModule as its
        // constructor argument.
        return DaggerFloristxQuizAppComponent.builder()
                .quizzenAppModule(new QuizzenAppModule(this))
                .build();
    }
}
