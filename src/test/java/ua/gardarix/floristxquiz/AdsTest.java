/*
 * Robolectric tests of how the Ads singleton handles consent and interstitials, driven through the
 * app with the App helper. They read Ads' private state by reflection. npa() builds the ad request
 * Ads would send and returns its AdMob "npa" extra. interstitial() and setInterstitial() read and
 * replace its interstitialAd field. The consent tests either pick a consent-form item or preset
 * ConsentInformation, then check the resulting extra. The interstitial test swaps in an ad that
 * only counts show() calls and checks when it is called.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.preference.PreferenceManager;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.consent.DebugGeography;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import ua.gardarix.quizzen.Ads;
import ua.gardarix.quizzen.quiz.Score;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Test
    public void consentFormSetsPersonalisationAndReopensFromSettings() throws Exception {
        // Taken before start, so the wait below can tell that a new interstitial was created and
        // loaded.
        InterstitialAd before = interstitial();
        MainActivity activity = App.start();

        AlertDialog form = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(form.isShowing());
        assertEquals("Non-personalised ads", shadowOf(form).getItems()[1]);
        // Item 1 is the non-personalised choice: picking it must reload the interstitial with a
        // new request whose "npa" extra is "1".
        shadowOf(form).clickOnItem(1);
        App.waitUntil(() -> interstitial() != before && interstitial().isLoaded());
        assertEquals("1", npa());

        App.tap(activity, R.id.settings_button);
        App.tap(activity, R.id.gdpr_consent_button);
        // Comparing with the first dialog tells the reopened form apart from the one already
        // shown.
        App.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != form);
        assertEquals("Personalised ads", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0]);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // Choosing personalised ads leaves no "npa" value in the extras, so getString returns
        // null.
        assertNull(npa());
    }

    @Test
    public void knownStatusOrOutsideEeaSkipsTheForm() throws Exception {
        ConsentInformation consent = ConsentInformation.getInstance(RuntimeEnvironment.application);
        // A stored non-personalised status with a non-EEA geography: no form appears, the request
        // still carries no "npa" value, and settings hide the consent button.
        consent.setConsentStatus(ConsentStatus.NON_PERSONALIZED);
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        MainActivity activity = App.start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(npa());
        App.tap(activity, R.id.settings_button);
        assertFalse(activity.findViewById(R.id.gdpr_consent_button).isShown());

        // Same stored status inside the EEA: still no form, since the status is known, but now the
        // request carries "npa" = "1".
        consent.setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_EEA);
        App.start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("1", npa());
    }

    @Test
    public void interstitialShowsAfterResultsUnlessAdFree() throws Exception {
        // Outside the EEA with no stored status no form is expected, so the taps below reach the
        // menu.
        ConsentInformation.getInstance(RuntimeEnvironment.application)
                .setDebugGeography(DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA);
        InterstitialAd before = interstitial();
        MainActivity activity = App.start();
        assertNotSame(before, interstitial());
        assertTrue(interstitial().isLoaded());
        // A one-element array, so the anonymous ad and the lambdas below can update and read the
        // count through an effectively final reference.
        int[] shown = {0};
        // Replaces Ads' interstitial with one that always reports loaded and only counts show()
        // calls.
        setInterstitial(new InterstitialAd(activity) {
            @Override
            public boolean isLoaded() {
                return true;
            }

            @Override
            public void show() {
                shown[0]++;
            }
        });

        App.tap(activity, R.id.start_game_button);
        App.tap(activity, R.id.home_button);
        App.playQuiz(activity);
        // Still zero at the moment the results appear; the wait below runs the looper until
        // exactly one show has arrived.
        assertEquals(0, shown[0]);
        App.waitUntil(() -> shown[0] == 1);

        // The ad-free flag, set here by the test alone, stops the next one.
        PreferenceManager.getDefaultSharedPreferences(activity).edit().putBoolean("pref_god_mode", true).commit();
        // Shows results again with the Score the results screen received, as the end of a quiz
        // would, this time with the flag set.
        activity.handleResults((Score) App.screen(activity).getArguments().getParcelable("score"));
        long start = System.currentTimeMillis();
        // Gives a delayed show 1.5 s of wall-clock time while the looper runs; the count must stay
        // at 1.
        App.waitUntil(() -> System.currentTimeMillis() - start > 1500);
        assertEquals(1, shown[0]);
    }

    private static String npa() throws Exception {
        // buildAdRequest is private, so it is looked up and invoked on the singleton by
        // reflection.
        Method build = Ads.class.getDeclaredMethod("buildAdRequest");
        build.setAccessible(true);
        // Reads the extras bundle the request holds for AdMobAdapter; a missing "npa" key gives
        // null.
        return ((AdRequest) build.invoke(Ads.getInstance())).getNetworkExtrasBundle(AdMobAdapter.class).getString("npa");
    }

    private static Field interstitialField() throws Exception {
        Field field = Ads.class.getDeclaredField("interstitialAd");
        field.setAccessible(true);
        return field;
    }

    private static InterstitialAd interstitial() {
        try {
            return (InterstitialAd) interstitialField().get(Ads.getInstance());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static void setInterstitial(InterstitialAd ad) throws Exception {
        interstitialField().set(Ads.getInstance(), ad);
    }
}
