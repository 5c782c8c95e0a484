/*
 * Abstract base activity for the quiz app. On create it injects its dependencies, asks the consent
 * service about ad consent, starts billing and, when needed, runs a background database update.
 * The consent result comes in through the consent-info listener or the consent form; either path
 * passes it to Ads and then calls setupInterstitial, so interstitial ads load only after consent
 * is settled. Billing callbacks record ownership of the ad-free product in the god-mode preference
 * that Ads reads. Subclasses supply the main menu and results screens, and launchQuizFragment
 * stores the settings in a static cache and swaps in the quiz fragment.
 */
package ua.gardarix.quizzen;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.scottyab.aescrypt.AESCrypt;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;

import javax.inject.Inject;

import ua.gardarix.quizzen.model.QuestionsUpdater;
import ua.gardarix.quizzen.quiz.QuizSettings;
import ua.gardarix.quizzen.quiz.Score;
import ua.gardarix.quizzen.quiz.view.QuizFragment;
import ua.gardarix.quizzen.util.Utils;

public abstract class QuizzenActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {
    /**
     * Static, so every activity instance shares it. It holds the settings from the latest
     * launchQuizFragment call and is null before the first one.
     */
    private static QuizSettings quizSettingsCache;
    private BillingProcessor billingProcessor;
    /**
     * Set when the activity is rebuilt from saved state; launchQuizFragment then skips the slide
     * animations.
     */
    private boolean activityRecreated;
    private Disposable disposable;
    private Ads ads;
    private ConsentForm consentForm;
    @Inject
    QuestionsUpdater questionsUpdater;
    @Inject
    ConsentInformation consentInformation;

    public static QuizSettings getQuizSettingsCache() {
        return quizSettingsCache;
    }

    public BillingProcessor getBillingProcessor() {
        return billingProcessor;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes before super.onCreate, so questionsUpdater and consentInformation are
        // set before any fragment restored by the superclass can reach the activity.
        QuizzenApplication.getAppComponent().inject(this);
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            activityRecreated = true;
        }
        setContentView(R.layout.activity_main);

        ads = Ads.getInstance();

        // The consent check is asynchronous; interstitial setup happens later in its callbacks,
        // not here.
        checkGdprConsent();

        // Billing starts only when ads are still on and Play services exist; otherwise
        // billingProcessor stays null, which onActivityResult and onDestroy check for.
        if (!Ads.isGodMode(this) && Utils.isGooglePlayServicesAvailable(this)) {
            initBilling();
        }

        // The in-progress check stops a second update from starting while an earlier one is still
        // running.
        if (questionsUpdater.isUpdateNeeded() && !questionsUpdater.isUpdateInProgress()) {
            updateDB();
        }
    }

    private void initBilling() {
        String publicKey = null;
        try {
            // The billing public key is stored encrypted in resources; if decryption fails,
            // publicKey stays null and the processor is still created with it.
            publicKey = AESCrypt.decrypt("ENCRYPTION_PASSWORD_PLACEHOLDER", getString(R.string.billing_key));
        } catch (GeneralSecurityException e) {
            Log.e(QuizzenApplication.APP_TAG, "Failed to decrypt public key.", e);
        }
        // This activity is the billing handler, so purchase and initialization results come back
        // through the callbacks below.
        billingProcessor = BillingProcessor.newBillingProcessor(this, publicKey, this);
        billingProcessor.initialize();
    }

    private void checkGdprConsent() {
        String[] publisherIds = {getString(R.string.publisher_id)};
        consentInformation.requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                if (!ConsentInformation.getInstance(QuizzenActivity.this).isRequestLocationInEeaOrUnknown()) {
                    Log.d(QuizzenApplication.APP_TAG, "User is not in EU. Serving personalized ads.");
                    ads.setConsentStatus(ConsentStatus.PERSONALIZED);
                    setupInterstitial();
                    return;
                }

                // In the EEA, an UNKNOWN status means the user has not chosen yet, so the form is
                // shown; any stored choice is applied directly.
                if(consentStatus == ConsentStatus.UNKNOWN) {
                    Log.d(QuizzenApplication.APP_TAG, "User is in EU. Showing consent dialog.");
                    loadConsentDialog();
                } else {
                    Log.d(QuizzenApplication.APP_TAG, "User is in EU, his consent status is " + consentStatus.name());
                    ads.setConsentStatus(consentStatus);
                    setupInterstitial();
                }
            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                Log.e(QuizzenApplication.APP_TAG, "Failed to update consent info. " + errorDescription);
            }
        });
    }

    private void setupInterstitial() {
        // With ads turned off, no ad is created or loaded.
        if (!Ads.isGodMode(this)) {
            ads.setupInterstitialAd(this, getString(R.string.interstitial_ad_unit_id));
        }
    }

    public void loadConsentDialog() {
        // If the policy URL cannot be parsed, privacyUrl stays null and is passed to the form
        // builder as null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL(getString(R.string.privacy_policy_url));
        } catch (MalformedURLException e) {
            Log.e(QuizzenApplication.APP_TAG, "Failed to parse Privacy policy URL", e);
        }
        // The form offers the personalized and non-personalized choices; no ad-free option is
        // requested, so userPrefersAdFree in the close callback goes unused.
        consentForm = new ConsentForm.Builder(this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // The form is shown only after it has finished loading, through
                        // showConsentDialog.
                        showConsentDialog();
                    }

                    @Override
                    public void onConsentFormClosed(ConsentStatus consentStatus,
                                                    Boolean userPrefersAdFree) {
                        // The user's choice reaches Ads before setupInterstitial, so the first
                        // request already carries the right personalization flag.
                        ads.setConsentStatus(consentStatus);
                        setupInterstitial();
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        // On a form error no interstitial is set up, and the user sees only a
                        // short toast.
                        Toast.makeText(QuizzenActivity.this, getString(R.string.consent_dialog_failed), Toast.LENGTH_SHORT).show();
                        Log.e(QuizzenApplication.APP_TAG, "Failed to show consent dialog. " + errorDescription);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()
                .build();
        consentForm.load();

    }

    private void showConsentDialog() {
        // The form loads asynchronously, so by the time it is ready the activity may be finishing;
        // in that case it is not shown.
        if (consentForm != null && !isFinishing()) {
            consentForm.show();
        }
    }


    public void showInterstitialAd() {
        ads.showInterstitialAd(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling

        if (billingProcessor == null || !billingProcessor.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onProductPurchased(@NonNull String purchasedProductId,
                                   @Nullable TransactionDetails details) {
        // Called when requested PRODUCT ID was successfully purchased
        if (purchasedProductId.equals(Ads.SKU_AD_FREE)) {
            Ads.setGodMode(this, true);
            showMainMenu(true);
        }
    }

    @Override
    public void onPurchaseHistoryRestored() {
        // Called when purchase history was restored and the list of all owned PRODUCT ID's
        // was loaded from Google Play
    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {
        // Called when some error occurred
        Log.e(QuizzenApplication.APP_TAG, "Billing error.", error);
    }

    /**
     * Syncs the god-mode flag with the library's view of ownership whenever billing comes up.
     * Billing starts only when the flag was off, so this either turns ads off or keeps them on.
     */
    @Override
    public void onBillingInitialized() {
        // Called when BillingProcessor was initialized and it's ready to purchase
        if (billingProcessor.isPurchased(Ads.SKU_AD_FREE)) {
            Ads.setGodMode(this, true);
        } else {
            Ads.setGodMode(this, false);
        }
    }

    public void launchQuizFragment(QuizSettings quizSettings, boolean useAnimations) {
        // The cache is updated even when an existing fragment is reused below, which otherwise
        // does not receive the new quizSettings.
        quizSettingsCache = quizSettings;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (!activityRecreated && useAnimations) {
            fragmentTransaction.setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right);
        }
        // An existing quiz fragment, for example one restored after recreation, is reused by tag
        // instead of being built again.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(QuizFragment.TAG);
        if (fragment == null) {
            fragment = QuizFragment.getInstance(quizSettings);
        }
        fragmentTransaction.replace(R.id.content, fragment, QuizFragment.TAG).commit();
    }

    private void updateDB() {
        // Runs the database update on an IO thread and observes the result on the main thread.
        // Success is ignored and errors are only logged; the subscription is disposed in
        // onDestroy.
        disposable = Completable.fromAction(() -> questionsUpdater.updateDatabase())
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(() -> {}, throwable -> Log.e(QuizzenApplication.APP_TAG,
                        "Database installation error", throwable));
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.content);
        // While a quiz is open, back is routed to the fragment's menu-button handler instead of
        // closing the activity.
        if (fragment instanceof QuizFragment) {
            ((QuizFragment) fragment).onMenuButtonClick();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing stops the update subscription from calling back into a destroyed activity;
        // release frees the billing connection if it was created.
        if (disposable != null) disposable.dispose();
        if (billingProcessor != null) billingProcessor.release();
        super.onDestroy();
    }

    /**
     * Tells whether options should occupy two rows.
     *
     * @return true if options should occupy one row instead of two.
     */
    public boolean isOptionsInOneRow() {
        // The base class always answers false; subclasses can override this to change the layout.
        return false;
    }

    public abstract void showMainMenu(boolean drawIcons);

    public abstract void handleResults(Score score);

}
