/*
 * Builds and holds the quiz app's shared object graph. A Builder collects four module instances,
 * and build() fills in defaults for every module except the app module. The constructor then turns
 * each module factory into a memoized provider, chained so that later providers take earlier ones
 * as inputs. The inject methods hand the resulting instances to presenters, an activity,
 * fragments, an adapter, a view model and a loader by setting their fields through the matching
 * members-injector classes. All inject methods called on one component draw from the same cached
 * providers, so the objects they set up share one database, DAO, HTTP client and preference
 * repository.
 */
package ua.gardarix.floristxquiz.di;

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
import ua.gardarix.quizzen.di.ExtraInfoModule;
import ua.gardarix.quizzen.di.ExtraInfoModule_ProvidesInfoLoaderFactory;
import ua.gardarix.quizzen.di.QuizModule;
import ua.gardarix.quizzen.di.QuizModule_ProvidesMistakeReporterFactory;
import ua.gardarix.quizzen.di.QuizModule_ProvidesPreferenceRepositoryFactory;
import ua.gardarix.quizzen.di.QuizModule_ProvidesQuestionDatabaseFactory;
import ua.gardarix.quizzen.di.QuizModule_ProvidesQuestionsDaoFactory;
import ua.gardarix.quizzen.di.QuizModule_ProvidesUserDataDaoFactory;
import ua.gardarix.quizzen.di.QuizModule_ProvidesUserDataDatabaseFactory;
import ua.gardarix.quizzen.di.QuizModule_QuestionsUpdaterFactory;
import ua.gardarix.quizzen.di.QuizzenAppModule;
import ua.gardarix.quizzen.di.QuizzenAppModule_AnalyticsFactory;
import ua.gardarix.quizzen.di.QuizzenAppModule_ConsentInformationFactory;
import ua.gardarix.quizzen.di.QuizzenAppModule_ProvidesApplicationFactory;
import ua.gardarix.quizzen.di.WikiApiModule;
import ua.gardarix.quizzen.di.WikiApiModule_ProvideDefaultRequestInterceptorFactory;
import ua.gardarix.quizzen.di.WikiApiModule_ProvideHttpClientFactory;
import ua.gardarix.quizzen.di.WikiApiModule_ProvideRetrofitFactory;
import ua.gardarix.quizzen.di.WikiApiModule_ProvideWikiServicesFactory;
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

/**
 * Each provider field is assigned only in initialize and wrapped in DoubleCheck, so every later
 * get() on the same component returns the instance created by the first call.
 */
public final class DaggerFloristxQuizAppComponent implements FloristxQuizAppComponent {

    private Provider<Application> providesApplicationProvider;
    private Provider<QuestionDatabase> providesQuestionDatabaseProvider;
    private Provider<UserDataDatabase> providesUserDataDatabaseProvider;
    private Provider<QuestionsDao> providesQuestionsDaoProvider;
    private Provider<UserDataDao> providesUserDataDaoProvider;
    private Provider<WikiApiService> provideWikiServicesProvider;
    private Provider<ConsentInformation> consentInformationProvider;
    private Provider<Interceptor> provideDefaultRequestInterceptorProvider;
    private Provider<OkHttpClient> provideHttpClientProvider;
    private Provider<Retrofit> provideRetrofitProvider;
    private Provider<PreferenceRepository> providesPreferenceRepositoryProvider;
    private Provider<QuestionsUpdater> questionsUpdaterProvider;
    /**
     * The extra-info module is kept as a plain module rather than wrapped in a DoubleCheck
     * provider, so the info loader it supplies is not cached by this component.
     */
    private ExtraInfoModule extraInfoModule;
    private Provider<FirebaseAnalytics> analyticsProvider;
    private Provider<MistakeReporter> providesMistakeReporterProvider;

    private DaggerFloristxQuizAppComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each provider is built after the providers it receives as arguments. The application comes
     * before both databases, both databases come before the questions DAO, and the chain runs
     * interceptor, then HTTP client, then Retrofit, then wiki services. DoubleCheck defers the
     * wrapped factory until the first get(), so reordering these lines would pass still-null
     * fields into later factories instead of failing visibly here.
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
        // The questions DAO depends on both databases, so the first request for it also creates
        // the question and user-data databases if nothing has created them yet.
        this.providesQuestionsDaoProvider =
                DoubleCheck.provider(
                        QuizModule_ProvidesQuestionsDaoFactory.create(
                                builder.quizModule,
                                providesQuestionDatabaseProvider,
                                providesUserDataDatabaseProvider));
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
        this.provideDefaultRequestInterceptorProvider =
                DoubleCheck.provider(
                        WikiApiModule_ProvideDefaultRequestInterceptorFactory.create(
                                builder.wikiApiModule));
        // This one client is shared by Retrofit and by the mistake reporter below, so both use the
        // same default request interceptor.
        this.provideHttpClientProvider =
                DoubleCheck.provider(
                        WikiApiModule_ProvideHttpClientFactory.create(
                                builder.wikiApiModule, provideDefaultRequestInterceptorProvider));
        this.provideRetrofitProvider =
                DoubleCheck.provider(
                        WikiApiModule_ProvideRetrofitFactory.create(
                                builder.wikiApiModule, provideHttpClientProvider));
        this.provideWikiServicesProvider =
                DoubleCheck.provider(
                        WikiApiModule_ProvideWikiServicesFactory.create(
                                builder.wikiApiModule, provideRetrofitProvider));
        // Copied directly from the builder, which build() guarantees is non-null.
        this.extraInfoModule = builder.extraInfoModule;
        this.analyticsProvider =
                DoubleCheck.provider(
                        QuizzenAppModule_AnalyticsFactory.create(
                                builder.quizzenAppModule, providesApplicationProvider));
        // The mistake reporter reuses the HTTP client provider from the wiki chain, so creating it
        // builds the interceptor and client if the wiki service has not been used yet.
        this.providesMistakeReporterProvider =
                DoubleCheck.provider(
                        QuizModule_ProvidesMistakeReporterFactory.create(
                                builder.quizModule, provideHttpClientProvider, providesApplicationProvider));
    }

    /**
     * Sets nothing on the proxy, so calling it has no effect.
     */
    @Override
    public void inject(QuestionsDaoProxy questionsDaoProxy) {
    }

    @Override
    public void inject(QuizPresenter quizPresenter) {
        injectQuizPresenter(quizPresenter);
    }

    @Override
    public void inject(QuizzenActivity quizzenActivity) {
        injectQuizzenActivity(quizzenActivity);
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
    public void inject(ExtraInfoDialogFragment extraInfoDialogFragment) {
        injectExtraInfoDialogFragment(extraInfoDialogFragment);
    }

    @Override
    public void inject(AnswersAdapter answersAdapter) {
        injectAnswersAdapter(answersAdapter);
    }

    @Override
    public void inject(ResultsPresenter resultsPresenter) {
        injectResultsPresenter(resultsPresenter);
    }

    @Override
    public void inject(SettingsFragment settingsFragment) {
        injectSettingsFragment(settingsFragment);
    }

    @Override
    public void inject(AnswersPresenter answersPresenter) {
        injectAnswersPresenter(answersPresenter);
    }

    @Override
    public void inject(AboutAppFragment aboutAppFragment) {
        injectAboutAppFragment(aboutAppFragment);
    }

    /**
     * Each get() returns the component-wide instance. The first injection that reaches the
     * questions DAO creates it together with both databases.
     */
    private QuizPresenter injectQuizPresenter(QuizPresenter instance) {
        QuizPresenter_MembersInjector.injectQuestionsDao(instance, providesQuestionsDaoProvider.get());
        QuizPresenter_MembersInjector.injectUserDataDao(instance, providesUserDataDaoProvider.get());
        QuizPresenter_MembersInjector.injectPreferenceRepository(
                instance, providesPreferenceRepositoryProvider.get());
        return instance;
    }

    /**
     * The first injection of this activity creates the questions updater and the consent
     * information if no other injection has done so.
     */
    private QuizzenActivity injectQuizzenActivity(QuizzenActivity instance) {
        QuizzenActivity_MembersInjector.injectQuestionsUpdater(
                instance, questionsUpdaterProvider.get());
        QuizzenActivity_MembersInjector.injectConsentInformation(
                instance, consentInformationProvider.get());
        return instance;
    }

    /**
     * Getting the wiki service can build the whole interceptor, client, Retrofit and service chain
     * on first use.
     */
    private WikiExtraInfoLoader injectWikiExtraInfoLoader(WikiExtraInfoLoader instance) {
        WikiExtraInfoLoader_MembersInjector.injectWikiApiService(
                instance, provideWikiServicesProvider.get());
        return instance;
    }

    private StatisticsViewModel injectStatisticsViewModel(StatisticsViewModel instance) {
        StatisticsViewModel_MembersInjector.injectUserDataDao(instance, providesUserDataDaoProvider.get());
        StatisticsViewModel_MembersInjector.injectPreferenceRepository(
                instance, providesPreferenceRepositoryProvider.get());
        return instance;
    }

    /**
     * The module's provider method is called directly without a DoubleCheck wrapper, so nothing is
     * cached here and each injection asks the module again. The same happens for AnswersPresenter
     * below.
     */
    private ExtraInfoDialogFragment injectExtraInfoDialogFragment(ExtraInfoDialogFragment instance) {
        ExtraInfoDialogFragment_MembersInjector.injectExtraInfoLoader(
                instance, ExtraInfoModule_ProvidesInfoLoaderFactory.proxyProvidesInfoLoader(extraInfoModule));
        return instance;
    }

    private AnswersAdapter injectAnswersAdapter(AnswersAdapter instance) {
        AnswersAdapter_MembersInjector.injectFirebaseAnalytics(instance, analyticsProvider.get());
        return instance;
    }

    private ResultsPresenter injectResultsPresenter(ResultsPresenter instance) {
        ResultsPresenter_MembersInjector.injectUserDataDao(instance, providesUserDataDaoProvider.get());
        return instance;
    }

    private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
        SettingsFragment_MembersInjector.injectUserDataDao(instance, providesUserDataDaoProvider.get());
        SettingsFragment_MembersInjector.injectConsentInformation(
                instance, consentInformationProvider.get());
        return instance;
    }

    /**
     * Sets three fields. The mistake reporter's get() may build the shared HTTP client if no wiki
     * call has happened yet.
     */
    private AnswersPresenter injectAnswersPresenter(AnswersPresenter instance) {
        AnswersPresenter_MembersInjector.injectQuestionsDao(instance, providesQuestionsDaoProvider.get());
        AnswersPresenter_MembersInjector.injectExtraInfoLoader(
                instance, ExtraInfoModule_ProvidesInfoLoaderFactory.proxyProvidesInfoLoader(extraInfoModule));
        AnswersPresenter_MembersInjector.injectMistakeReporter(
                instance, providesMistakeReporterProvider.get());
        return instance;
    }

    private AboutAppFragment injectAboutAppFragment(AboutAppFragment instance) {
        AboutAppFragment_MembersInjector.injectQuestionsDao(instance, providesQuestionsDaoProvider.get());
        return instance;
    }

    /**
     * Each setter rejects null through checkNotNull, which throws NullPointerException, so a
     * module once set cannot be cleared back to null.
     */
    public static final class Builder {
        private QuizzenAppModule quizzenAppModule;
        private QuizModule quizModule;
        private WikiApiModule wikiApiModule;
        private ExtraInfoModule extraInfoModule;


        private Builder() {
        }

        /**
         * Only the app module is required. The other three are replaced by new no-argument
         * instances when unset. For example, builder().quizzenAppModule(m).build() uses fresh
         * QuizModule, WikiApiModule and ExtraInfoModule objects. Calling build() twice on one
         * builder creates two components with separate providers, and therefore separate
         * databases, that share the same module objects.
         */
        public FloristxQuizAppComponent build() {
            if (quizzenAppModule == null) {
                throw new IllegalStateException(
                        QuizzenAppModule.class.getCanonicalName() + " must be set");
            }
            if (quizModule == null) {
                this.quizModule = new QuizModule();
            }
            if (wikiApiModule == null) {
                this.wikiApiModule = new WikiApiModule();
            }
            if (extraInfoModule == null) {
                this.extraInfoModule = new ExtraInfoModule();
            }
            return new DaggerFloristxQuizAppComponent(this);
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
