/*
 * Supplies the ads ConsentInformation object by passing the Application to QuizzenAppModule. get()
 * and the static provideInstance share one path into the proxy, which invokes the module and
 * refuses a null value.
 */
package ua.gardarix.quizzen.di;

import android.app.Application;

import com.google.ads.consent.ConsentInformation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class QuizzenAppModule_ConsentInformationFactory
    implements Factory<ConsentInformation> {
  private final QuizzenAppModule module;
  private final Provider<Application> applicationProvider;

  public QuizzenAppModule_ConsentInformationFactory(
      QuizzenAppModule module, Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public ConsentInformation get() {
    return provideInstance(module, applicationProvider);
  }

  public static ConsentInformation provideInstance(
      QuizzenAppModule module, Provider<Application> applicationProvider) {
    // The Application provider is consulted on every call. Whether the same ConsentInformation
    // comes back each time depends on the module method, since this class stores nothing.
    return proxyConsentInformation(module, applicationProvider.get());
  }

  public static QuizzenAppModule_ConsentInformationFactory create(
      QuizzenAppModule module, Provider<Application> applicationProvider) {
    return new QuizzenAppModule_ConsentInformationFactory(module, applicationProvider);
  }

  public static ConsentInformation proxyConsentInformation(
      QuizzenAppModule instance, Application application) {
    // A null ConsentInformation from the module makes checkNotNull throw a NullPointerException
    // with this message.
    return Preconditions.checkNotNull(
        instance.consentInformation(application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
