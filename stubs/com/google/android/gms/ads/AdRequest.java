// Stand-in for Google Mobile Ads' AdRequest (see MobileAds): a request no ad ever answers.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
