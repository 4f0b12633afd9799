// Stand-in for Google Mobile Ads' RewardItem (see RewardedAd): no reward is ever earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
