/*
 * Wires the app's object graph with Dagger: the builder collects four modules, initialize chains
 * one provider per binding, and each inject method fills the fields of an already-created object
 * from those providers. Each provider field wraps a module factory in DoubleCheck, so the first
 * get() builds the object and later calls return that same instance for the life of this
 * component. Nothing is built during initialize; databases, the HTTP client and the rest are first
 * created when an inject call asks for them. The extra-info loader is the exception, requested
 * from the module afresh on every injection.
 */
package ua.gardarix.quizzen.di;

import android.app.Application;

import com.google.ads.consent.ConsentInformation;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import ua.gardarix.quizzen.QuizzenActivity;
import ua.gardarix.quizzen.QuizzenActivity_MembersInjector;
import ua.gardarix.quizzen.answers.AnswersAdapter;
import ua.gardarix.quizzen.answers.AnswersAdapter_MembersInjector;
import ua.gardarix.quizzen.answers.AnswersPresenter;
import ua.gardarix.quizzen.answers.AnswersPresenter_MembersInjector;
import ua.gardarix.quizzen.menus.AboutAppFragment;
import ua.gardarix.quizzen.menus.AboutAppFragment_MembersInjector;
import ua.gardarix.quizzen.menus.SettingsFragment;
import ua.gardarix.quizzen.menus.SettingsFragment_MembersInjector;
import ua.gardarix.quizzen.menus.stats.StatisticsViewModel;
import ua.gardarix.quizzen.menus.stats.StatisticsViewModel_MembersInjector;
import ua.gardarix.quizzen.model.MistakeReporter;
import ua.gardarix.quizzen.model.PreferenceRepository;
import ua.gardarix.quizzen.model.QuestionsDao;
import ua.gardarix.quizzen.model.QuestionsUpdater;
import ua.gardarix.quizzen.model.UserDataDao;
import ua.gardarix.quizzen.model.WikiExtraInfoLoader;
import ua.gardarix.quizzen.model.WikiExtraInfoLoader_MembersInjector;
import ua.gardarix.quizzen.model.retrofit.WikiApiService;
import ua.gardarix.quizzen.model.sqlite.QuestionDatabase;
import ua.gardarix.quizzen.model.sqlite.QuestionsDaoProxy;
import ua.gardarix.quizzen.model.sqlite.UserDataDatabase;
import ua.gardarix.quizzen.quiz.QuizPresenter;
import ua.gardarix.quizzen.quiz.QuizPresenter_MembersInjector;
import ua.gardarix.quizzen.quiz.view.ExtraInfoDialogFragment;
import ua.gardarix.quizzen.quiz.view.ExtraInfoDialogFragment_MembersInjector;
import ua.gardarix.quizzen.results.ResultsPresenter;
import ua.gardarix.quizzen.results.ResultsPresenter_MembersInjector;

public final class DaggerQuizzenAppComponent implements QuizzenAppComponent {
  /**
   * Root of the graph: the database, preference, updater, consent, mistake reporter and analytics
   * providers all read the Application from here.
   */
  private Provider<Application> providesApplicationProvider;

  private Provider<QuestionDatabase> providesQuestionDatabaseProvider;

  private Provider<UserDataDatabase> providesUserDataDatabaseProvider;

  private Provider<QuestionsDao> providesQuestionsDaoProvider;

  private Provider<UserDataDao> providesUserDataDaoProvider;

  private Provider<PreferenceRepository> providesPreferenceRepositoryProvider;

  private Provider<QuestionsUpdater> questionsUpdaterProvider;

  private Provider<ConsentInformation> consentInformationProvider;

  /**
   * Kept as the module itself rather than a provider, because the loader binding is not cached and
   * is asked for at each injection.
   */
  private ExtraInfoModule extraInfoModule;

  private Provider<Interceptor> provideDefaultRequestInterceptorProvider;

  private Provider<OkHttpClient> provideHttpClientProvider;

  private Provider<MistakeReporter> providesMistakeReporterProvider;

  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<WikiApiService> provideWikiServicesProvider;

  private Provider<FirebaseAnalytics> analyticsProvider;

  /**
   * Only reachable through Builder.build, which has already filled defaults for every module
   * except the required QuizzenAppModule.
   */
  private DaggerQuizzenAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order follows dependencies: each create call receives provider fields that must
   * already be set, so providesApplicationProvider comes first and provideHttpClientProvider
   * precedes both the mistake reporter and Retrofit. Moving a line above a provider it reads would
   * hand that factory a null provider.
   */
  private void initialize(final Builder builder) {
    this.providesApplicationProvider =
        DoubleCheck.provider(
            QuizzenAppModule_ProvidesApplicationFactory.create(builder.quizzenAppModule));
    this.providesQuestionDatabaseProvider =
        DoubleCheck.provider(
            QuizModule_ProvidesQuestionDatabaseFactory.create(
                builder.quizModule, providesApplicationProvider));
    this.providesUserDataDatabaseProvider =
        DoubleCheck.provider(
            QuizModule_ProvidesUserDataDatabaseFactory.create(
                builder.quizModule, providesApplicationProvider));
    // The question DAO takes both databases; since those providers are cached, it shares the very
    // same UserDataDatabase instance with providesUserDataDaoProvider.
    this.providesQuestionsDaoProvider =
        DoubleCheck.provider(
            QuizModule_ProvidesQuestionsDaoFactory.create(
                builder.quizModule, providesQuestionDatabaseProvider, providesUserDataDatabaseProvider));
    this.providesUserDataDaoProvider =
        DoubleCheck.provider(
            QuizModule_ProvidesUserDataDaoFactory.create(
                builder.quizModule, providesUserDataDatabaseProvider));
    this.providesPreferenceRepositoryProvider =
        DoubleCheck.provider(
            QuizModule_ProvidesPreferenceRepositoryFactory.create(
                builder.quizModule, providesApplicationProvider));
    this.questionsUpdaterProvider =
        DoubleCheck.provider(
            QuizModule_QuestionsUpdaterFactory.create(
                builder.quizModule, providesApplicationProvider));
    this.consentInformationProvider =
        DoubleCheck.provider(
            QuizzenAppModule_ConsentInformationFactory.create(
                builder.quizzenAppModule, providesApplicationProvider));
    this.extraInfoModule = builder.extraInfoModule;
    this.provideDefaultRequestInterceptorProvider =
        DoubleCheck.provider(
            WikiApiModule_ProvideDefaultRequestInterceptorFactory.create(builder.wikiApiModule));
    // The single OkHttpClient built here, carrying the default request interceptor, is shared by
    // the mistake reporter and by Retrofit.
    this.provideHttpClientProvider =
        DoubleCheck.provider(
            WikiApiModule_ProvideHttpClientFactory.create(
                builder.wikiApiModule, provideDefaultRequestInterceptorProvider));
    this.providesMistakeReporterProvider =
        DoubleCheck.provider(
            QuizModule_ProvidesMistakeReporterFactory.create(
                builder.quizModule, provideHttpClientProvider, providesApplicationProvider));
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            WikiApiModule_ProvideRetrofitFactory.create(
                builder.wikiApiModule, provideHttpClientProvider));
    // Completes the chain interceptor, HTTP client, Retrofit, API service; the first get() on this
    // provider builds all four if none exist yet.
    this.provideWikiServicesProvider =
        DoubleCheck.provider(
            WikiApiModule_ProvideWikiServicesFactory.create(
                builder.wikiApiModule, provideRetrofitProvider));
    this.analyticsProvider =
        DoubleCheck.provider(
            QuizzenAppModule_AnalyticsFactory.create(
                builder.quizzenAppModule, providesApplicationProvider));
  }

  /**
   * Each public inject delegates to a private method that sets members on an object the caller
   * already created; the object is not constructed here.
   */
  @Override
  public void inject(QuizPresenter quizPresenter) {
    injectQuizPresenter(quizPresenter);
  }

  @Override
  public void inject(QuizzenActivity quizzenActivity) {
    injectQuizzenActivity(quizzenActivity);
  }

  @Override
  public void inject(AnswersPresenter answersPresenter) {
    injectAnswersPresenter(answersPresenter);
  }

  @Override
  public void inject(WikiExtraInfoLoader wikiExtraInfoLoader) {
    injectWikiExtraInfoLoader(wikiExtraInfoLoader);
  }

  @Override
  public void inject(StatisticsViewModel statisticsViewModel) {
    injectStatisticsViewModel(statisticsViewModel);
  }

  @Override
  public void inject(ResultsPresenter resultsPresenter) {
    injectResultsPresenter(resultsPresenter);
  }

  @Override
  public void inject(AboutAppFragment aboutAppFragment) {
    injectAboutAppFragment(aboutAppFragment);
  }

  @Override
  public void inject(SettingsFragment settingsFragment) {
    injectSettingsFragment(settingsFragment);
  }

  @Override
  public void inject(ExtraInfoDialogFragment extraInfoDialogFragment) {
    injectExtraInfoDialogFragment(extraInfoDialogFragment);
  }

  @Override
  public void inject(AnswersAdapter answersAdapter) {
    injectAnswersAdapter(answersAdapter);
  }

  /**
   * Sets nothing on the proxy; its two databases arrive through the constructor call in QuizModule
   * instead.
   */
  @Override
  public void inject(QuestionsDaoProxy questionsDaoProxy) {}

  /**
   * Every get() here returns the cached singleton, so each QuizPresenter receives the same DAOs
   * and preference repository as the other screens.
   */
  private QuizPresenter injectQuizPresenter(QuizPresenter instance) {
    QuizPresenter_MembersInjector.injectQuestionsDao(instance, providesQuestionsDaoProvider.get());
    QuizPresenter_MembersInjector.injectUserDataDao(instance, providesUserDataDaoProvider.get());
    QuizPresenter_MembersInjector.injectPreferenceRepository(
        instance, providesPreferenceRepositoryProvider.get());
    return instance;
  }

  private QuizzenActivity injectQuizzenActivity(QuizzenActivity instance) {
    QuizzenActivity_MembersInjector.injectQuestionsUpdater(
        instance, questionsUpdaterProvider.get());
    QuizzenActivity_MembersInjector.injectConsentInformation(
        instance, consentInformationProvider.get());
    return instance;
  }

  private AnswersPresenter injectAnswersPresenter(AnswersPresenter instance) {
    AnswersPresenter_MembersInjector.injectQuestionsDao(instance, providesQuestionsDaoProvider.get());
    // Unlike the other members, the loader comes from calling the module directly, so each
    // AnswersPresenter gets whatever providesInfoLoader returns on that call, with a null result
    // rejected.
    AnswersPresenter_MembersInjector.injectExtraInfoLoader(
        instance, ExtraInfoModule_ProvidesInfoLoaderFactory.proxyProvidesInfoLoader(extraInfoModule));
    AnswersPresenter_MembersInjector.injectMistakeReporter(
        instance, providesMistakeReporterProvider.get());
    return instance;
  }

  private WikiExtraInfoLoader injectWikiExtraInfoLoader(WikiExtraInfoLoader instance) {
    WikiExtraInfoLoader_MembersInjector.injectWikiApiService(
        instance, provideWikiServicesProvider.get());
    return instance;
  }

  /**
   * Shares the UserDataDao and preference repository instances with QuizPresenter, so statistics
   * read the same stores the quiz writes through.
   */
  private StatisticsViewModel injectStatisticsViewModel(StatisticsViewModel instance) {
    StatisticsViewModel_MembersInjector.injectUserDataDao(instance, providesUserDataDaoProvider.get());
    StatisticsViewModel_MembersInjector.injectPreferenceRepository(
        instance, providesPreferenceRepositoryProvider.get());
    return instance;
  }

  private ResultsPresenter injectResultsPresenter(ResultsPresenter instance) {
    ResultsPresenter_MembersInjector.injectUserDataDao(instance, providesUserDataDaoProvider.get());
    return instance;
  }

  private AboutAppFragment injectAboutAppFragment(AboutAppFragment instance) {
    AboutAppFragment_MembersInjector.injectQuestionsDao(
        instance, providesQuestionsDaoProvider.get());
    return instance;
  }

  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectUserDataDao(instance, providesUserDataDaoProvider.get());
    SettingsFragment_MembersInjector.injectConsentInformation(
        instance, consentInformationProvider.get());
    return instance;
  }

  /**
   * Same uncached loader path as AnswersPresenter; the dialog and the presenter each make their
   * own call to the module.
   */
  private ExtraInfoDialogFragment injectExtraInfoDialogFragment(ExtraInfoDialogFragment instance) {
    ExtraInfoDialogFragment_MembersInjector.injectExtraInfoLoader(
        instance, ExtraInfoModule_ProvidesInfoLoaderFactory.proxyProvidesInfoLoader(extraInfoModule));
    return instance;
  }

  /**
   * The first injection here creates the analytics instance from the Application; later adapters
   * reuse it.
   */
  private AnswersAdapter injectAnswersAdapter(AnswersAdapter instance) {
    AnswersAdapter_MembersInjector.injectFirebaseAnalytics(instance, analyticsProvider.get());
    return instance;
  }

  /**
   * Collects the modules before the component exists; each setter returns the builder for chaining
   * and rejects null with a NullPointerException from Preconditions.checkNotNull.
   */
  public static final class Builder {
    private QuizzenAppModule quizzenAppModule;

    private QuizModule quizModule;

    private ExtraInfoModule extraInfoModule;

    private WikiApiModule wikiApiModule;

    private Builder() {}

    /**
     * QuizzenAppModule must be supplied, since it is the source of the Application, so build
     * throws IllegalStateException without it; the other three modules fall back to fresh
     * instances from their no-argument constructors.
     */
    public QuizzenAppComponent build() {
      if (quizzenAppModule == null) {
        throw new IllegalStateException(QuizzenAppModule.class.getCanonicalName() + " must be set");
      }
      if (quizModule == null) {
        this.quizModule = new QuizModule();
      }
      if (extraInfoModule == null) {
        this.extraInfoModule = new ExtraInfoModule();
      }
      if (wikiApiModule == null) {
        this.wikiApiModule = new WikiApiModule();
      }
      return new DaggerQuizzenAppComponent(this);
    }

    public Builder quizzenAppModule(QuizzenAppModule quizzenAppModule) {
      this.quizzenAppModule = Preconditions.checkNotNull(quizzenAppModule);
      return this;
    }

    public Builder quizModule(QuizModule quizModule) {
      this.quizModule = Preconditions.checkNotNull(quizModule);
      return this;
    }

    public Builder wikiApiModule(WikiApiModule wikiApiModule) {
      this.wikiApiModule = Preconditions.checkNotNull(wikiApiModule);
      return this;
    }

    public Builder extraInfoModule(ExtraInfoModule extraInfoModule) {
      this.extraInfoModule = Preconditions.checkNotNull(extraInfoModule);
      return this;
    }
  }
}
