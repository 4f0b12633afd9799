// Stand-in for Google Mobile Ads' RewardedAdCallback (see RewardedAd); never called, as no
// rewarded ad is ever shown.
package com.google.android.gms.ads.rewarded;

public abstract class RewardedAdCallback {
    public abstract void onUserEarnedReward(RewardItem reward);
}
