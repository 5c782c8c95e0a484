/*
 * Supplies the storage and reporting objects for quizzes: two Room databases, the DAOs built on
 * them, the questions updater, the preference store and the mistake reporter. Every method is
 * @Singleton, so the component builds each object once and passes the same instance to all
 * consumers.
 */
package ua.gardarix.quizzen.di;

import android.app.Application;
import android.arch.persistence.room.Room;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import ua.gardarix.quizzen.model.MistakeReporter;
import ua.gardarix.quizzen.model.PreferenceRepository;
import ua.gardarix.quizzen.model.QuestionsDao;
import ua.gardarix.quizzen.model.QuestionsUpdater;
import ua.gardarix.quizzen.model.SharedPreferenceRepository;
import ua.gardarix.quizzen.model.SheetsMistakeReporter;
import ua.gardarix.quizzen.model.UserDataDao;
import ua.gardarix.quizzen.model.sqlite.DBInstaller;
import ua.gardarix.quizzen.model.sqlite.QuestionDatabase;
import ua.gardarix.quizzen.model.sqlite.QuestionsDaoProxy;
import ua.gardarix.quizzen.model.sqlite.UserDataDatabase;

@Module
public class QuizModule {

    @Provides
    @Singleton
    QuestionDatabase providesQuestionDatabase(Application application) {
        // Uses the application context so the database holds no activity reference; "questions"
        // and "userdata" name two separate database files.
        return Room.databaseBuilder(application.getApplicationContext(),
                QuestionDatabase.class, "questions").build();
    }


    @Provides
    @Singleton
    UserDataDatabase providesUserDataDatabase(Application application) {
        return Room.databaseBuilder(application.getApplicationContext(),
                UserDataDatabase.class, "userdata").build();
    }

    @Provides
    @Singleton
    QuestionsDao providesQuestionsDao(QuestionDatabase questionsDB, UserDataDatabase userDataDB) {
        // Built from both singleton databases, so it shares its UserDataDatabase with the
        // UserDataDao binding below.
        return new QuestionsDaoProxy(questionsDB, userDataDB);
    }

    @Provides
    @Singleton
    UserDataDao providesUserDataDao(UserDataDatabase userDataDB) {
        // The DAO comes from the Room database itself, so it lives as long as that single database
        // instance.
        return userDataDB.userDataSQLiteDao();
    }

    @Provides
    @Singleton
    QuestionsUpdater questionsUpdater(Application application) {
        return new DBInstaller(application.getApplicationContext());
    }

    @Provides
    @Singleton
    PreferenceRepository providesPreferenceRepository(Application application) {
        return new SharedPreferenceRepository(application.getApplicationContext());
    }


    @Provides
    @Singleton
    MistakeReporter providesMistakeReporter(OkHttpClient httpClient, Application application) {
        // Receives the shared OkHttpClient from the component, the same client Retrofit uses.
        return new SheetsMistakeReporter(httpClient, application);
    }
}
