/*
 * Adapts the Google Mobile Ads rewarded-video listener to a smaller Callback. Load, load failure,
 * close and reward events are forwarded one-to-one, and opened, started, completed and
 * left-application events are ignored.
 */
package ua.gardarix.quizzen.quiz;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class RewardedVideoListener implements RewardedVideoAdListener {
    private final Callback callback;

    public RewardedVideoListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        callback.onRewardVideoLoaded();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        callback.onRewardVideoClosed();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        callback.onRewarded();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * The error code is discarded, so the callback only learns that loading failed.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {
        callback.onRewardVideoFailed();
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Every method runs on the corresponding ad event. A null callback passed to the constructor
     * fails only when a forwarded event arrives.
     */
    public interface Callback {
        void onRewarded();
        void onRewardVideoFailed();
        void onRewardVideoClosed();
        void onRewardVideoLoaded();

    }
}
