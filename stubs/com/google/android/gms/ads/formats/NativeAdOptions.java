// Stand-in for Google Mobile Ads' NativeAdOptions (see MobileAds): options for ads that never arrive.
package com.google.android.gms.ads.formats;

public class NativeAdOptions {
    private NativeAdOptions() {
    }

    public static class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
