/*
 * Dagger module that holds the Application passed to its constructor and hands it out, together
 * with consent and analytics singletons built from it.
 */
package ua.gardarix.quizzen.di;

import android.app.Application;

import com.google.ads.consent.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class QuizzenAppModule {

    private Application application;

    public QuizzenAppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Application providesApplication() {
        return application;
    }

    @Provides
    @Singleton
    ConsentInformation consentInformation(Application application) {
        return ConsentInformation.getInstance(application);
    }

    @Provides
    @Singleton
    FirebaseAnalytics analytics(Application application) {
        return FirebaseAnalytics.getInstance(application);
    }
}
