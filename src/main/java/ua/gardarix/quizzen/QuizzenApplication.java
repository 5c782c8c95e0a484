/*
 * Application base class. In onCreate it builds the dependency component once, keeps it in a
 * static field for activities to inject from, and initializes the mobile ads SDK with the app id
 * from resources. Subclasses can override buildComponent to supply a different component.
 */
package ua.gardarix.quizzen;

import android.support.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

import ua.gardarix.quizzen.di.DaggerQuizzenAppComponent;
import ua.gardarix.quizzen.di.QuizzenAppComponent;
import ua.gardarix.quizzen.di.QuizzenAppModule;

public abstract class QuizzenApplication extends MultiDexApplication {

	public static final String PREF_SOUND = "pref_sound";
	public static final String PREF_SHOW_ANSWERS = "show_answers";
	public static final String APP_TAG = "Quizzen";

	private static QuizzenAppComponent appComponent;

	public static QuizzenAppComponent getAppComponent() {
		return appComponent;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Activities are created only after Application.onCreate, so getAppComponent is non-null
		// by the time they inject.
		appComponent = buildComponent();

		//Initialize Admob
		MobileAds.initialize(this, getString(R.string.admob_app_id));
	}

	protected QuizzenAppComponent buildComponent() {
		return DaggerQuizzenAppComponent.builder().quizzenAppModule(new QuizzenAppModule(this)).build();
	}

}
