/*
 * Supplies the FirebaseAnalytics instance by handing the Application to QuizzenAppModule's
 * analytics method. Calls go from get() through provideInstance to the static proxy, which applies
 * the null check.
 */
package ua.gardarix.quizzen.di;

import android.app.Application;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuizzenAppModule_AnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final QuizzenAppModule module;
  private final Provider<Application> applicationProvider;

  public QuizzenAppModule_AnalyticsFactory(
      QuizzenAppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideInstance(module, applicationProvider);
  }

  public static FirebaseAnalytics provideInstance(
      QuizzenAppModule module, Provider<Application> applicationProvider) {
    // The Application is resolved on every call, and this class does not cache the analytics
    // object it returns.
    return proxyAnalytics(module, applicationProvider.get());
  }

  public static QuizzenAppModule_AnalyticsFactory create(
      QuizzenAppModule module, Provider<Application> applicationProvider) {
    return new QuizzenAppModule_AnalyticsFactory(module, applicationProvider);
  }

  public static FirebaseAnalytics proxyAnalytics(
      QuizzenAppModule instance, Application application) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of returning it.
    return Preconditions.checkNotNull(
        instance.analytics(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
