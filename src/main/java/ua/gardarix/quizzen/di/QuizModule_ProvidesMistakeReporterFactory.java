/*
 * Supplies a MistakeReporter by asking QuizModule to build one from an OkHttpClient and the
 * Application. get() and the static provideInstance follow the same route: resolve both providers,
 * then hand the values to the static proxy, which calls the module and refuses a null result. The
 * create method lets a component hold a factory without calling the constructor directly.
 */
package ua.gardarix.quizzen.di;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import ua.gardarix.quizzen.model.MistakeReporter;

public final class QuizModule_ProvidesMistakeReporterFactory implements Factory<MistakeReporter> {
  private final QuizModule module;
  private final Provider<OkHttpClient> okHttpClientProvider;
  private final Provider<Application> applicationProvider;

  public QuizModule_ProvidesMistakeReporterFactory(
      QuizModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MistakeReporter get() {
    return provideInstance(module, okHttpClientProvider, applicationProvider);
  }

  public static MistakeReporter provideInstance(
      QuizModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Application> applicationProvider) {
    // The HTTP client is resolved before the application. This class keeps no result, so every
    // get() resolves both providers and calls the module again.
    return proxyProvidesMistakeReporter(
        module, okHttpClientProvider.get(), applicationProvider.get());
  }

  public static QuizModule_ProvidesMistakeReporterFactory create(
      QuizModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<Application> applicationProvider) {
    return new QuizModule_ProvidesMistakeReporterFactory(
        module, okHttpClientProvider, applicationProvider);
  }

  public static MistakeReporter proxyProvidesMistakeReporter(
      QuizModule instance, OkHttpClient okHttpClient, Application application) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of passing the null on to the caller.
    return Preconditions.checkNotNull(
        instance.providesMistakeReporter(okHttpClient, application),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
