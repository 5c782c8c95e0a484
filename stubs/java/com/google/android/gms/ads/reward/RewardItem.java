// Stand-in for AdMob's RewardItem: the reward a watched video grants.
package com.google.android.gms.ads.reward;

public class RewardItem {
}
