/*
 * Sets the FirebaseAnalytics field of an AnswersAdapter from a Provider: injectMembers asks the
 * provider for an instance on each call and passes it to the static setter, which writes the
 * package-visible field directly.
 */
package ua.gardarix.quizzen.answers;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AnswersAdapter_MembersInjector implements MembersInjector<AnswersAdapter> {
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public AnswersAdapter_MembersInjector(Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static MembersInjector<AnswersAdapter> create(
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new AnswersAdapter_MembersInjector(firebaseAnalyticsProvider);
  }

  @Override
  public void injectMembers(AnswersAdapter instance) {
    // Each call takes a fresh get from the provider; whether that is a new instance depends on the
    // provider's scope.
    injectFirebaseAnalytics(instance, firebaseAnalyticsProvider.get());
  }

  public static void injectFirebaseAnalytics(
      AnswersAdapter instance, FirebaseAnalytics firebaseAnalytics) {
    instance.firebaseAnalytics = firebaseAnalytics;
  }
}
