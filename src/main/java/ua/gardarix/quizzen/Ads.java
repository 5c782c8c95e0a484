/*
 * Builds and shows one interstitial ad, and keeps two settings that shape it: a stored preference
 * flag (god mode) that turns ads off, and the consent status that decides whether ads may be
 * personalized. setupInterstitialAd creates the ad and starts the first load, and
 * showInterstitialAd shows it only when it is loaded and ads are not turned off. Every request is
 * built from the current consent status, so setConsentStatus must run before setupInterstitialAd
 * for the first request to use it. After each close, a listener loads the next ad.
 */
package ua.gardarix.quizzen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Ads {

    private InterstitialAd interstitialAd;
    /**
     * Created lazily by getInstance and shared by every caller, so the consent status and the
     * loaded ad outlive any single activity.
     */
    private static Ads instance;

    public static String SKU_AD_FREE = "ad_free";
    /**
     * Stays PERSONALIZED until setConsentStatus is called, so requests built before consent is
     * resolved ask for personalized ads.
     */
    private ConsentStatus consentStatus = ConsentStatus.PERSONALIZED;


    public static Ads getInstance() {
        if (instance == null) instance = new Ads();
        return instance;
    }

    /*
    A convenience method for checking if the ads should be turned off
     */
    public static boolean isGodMode(Context context) {
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        return myPrefs.getBoolean(context.getString(R.string.pref_god_mode), false);
    }

    /*
    Turn the ads off or on by setting the god mode
     */
    static void setGodMode(Context context, boolean accept) {
        SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        myPrefs.edit().putBoolean(context.getString(R.string.pref_god_mode), accept).apply();
    }

    /*
    Set the consent status to specify whether we can or can't show personalized ads
     */
    void setConsentStatus(ConsentStatus consentStatus) {
        this.consentStatus = consentStatus;
    }

    private AdRequest buildAdRequest() {
        Bundle extras = new Bundle();
        // Limits served ads to the most general content rating; the same bundle also carries the
        // non-personalized flag below.
        extras.putString("max_ad_content_rating", "G");

        AdRequest.Builder builder = new AdRequest.Builder();
        // Any status other than PERSONALIZED, including UNKNOWN, adds npa=1 so AdMob serves
        // non-personalized ads.
        if (consentStatus != ConsentStatus.PERSONALIZED) {
            Log.d(QuizzenApplication.APP_TAG, "Setting non-personalized ad in adRequest.");
            extras.putString("npa", "1");
        } else {
            Log.d(QuizzenApplication.APP_TAG, "Requesting personalized ad.");
        }

        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        return builder
                .addTestDevice("F164EC2033E7FC4029BC73442C09A5EA")
                .addTestDevice("64D986E6E9F44B453E669AF405F9E777")
                .addTestDevice("1EEDF97E6C66CB992F4C740B9AC089BD")
                .addTestDevice("3A48CE9F6DCCC3E878D75B5D682558EF").build();
    }

    void setupInterstitialAd(Context context, String interstitialId) {
        // The application context is used so that the long-lived singleton ad does not keep a
        // reference to the calling activity.
        interstitialAd = new InterstitialAd(context.getApplicationContext());
        interstitialAd.setAdUnitId(interstitialId);
        interstitialAd.loadAd(buildAdRequest());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Load a new ad after the previous one has been closed
                interstitialAd.loadAd(buildAdRequest());
            }
        });
    }

    void showInterstitialAd(Context context) {
        // Shows only when ads are not turned off, setupInterstitialAd has already run and an ad
        // has finished loading; otherwise it falls through to the reload check.
        if (!isGodMode(context.getApplicationContext()) && interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            return;
        }

        // If no ad is ready and none is loading, for example after a failed load, a new load
        // starts so a later call can show it; while interstitialAd is null, only the log line
        // runs.
        if (interstitialAd != null && !interstitialAd.isLoaded() && !interstitialAd.isLoading()) {
            interstitialAd.loadAd(buildAdRequest());
        }
        Log.d(QuizzenApplication.APP_TAG, "The interstitial ad hasn't loaded yet.");
    }

}
