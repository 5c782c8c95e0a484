/*
 * Opens settings and taps the premium button, then checks that, with no store billing in the test,
 * the ad-free item is not bought and god mode stays off.
 */
package ua.gardarix.floristxquiz;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ua.gardarix.quizzen.Ads;

@RunWith(RobolectricTestRunner.class)
public class PremiumTest {

    @Test
    public void premiumPurchaseStaysUnpaidWithoutStoreBilling() {
        MainActivity activity = App.start();
        App.tap(activity, R.id.settings_button);
        App.tap(activity, R.id.premium_button);
        // One pass of App.waitUntil lets any work started by the tap run before the purchase state
        // is read.
        App.waitUntil(() -> true);
        assertFalse(activity.getBillingProcessor().isPurchased(Ads.SKU_AD_FREE));
        assertFalse(Ads.isGodMode(activity));
    }
}
