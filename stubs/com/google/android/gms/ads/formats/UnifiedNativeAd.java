// Stand-in for Google Mobile Ads' UnifiedNativeAd (see MobileAds): the type a native ad would
// have; none ever arrives.
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {
    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
