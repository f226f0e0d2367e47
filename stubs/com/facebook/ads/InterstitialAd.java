// Stand-in for the Facebook Audience Network ad SDK, which no registry here serves: no ads are fetched.
// loadAd reports onAdLoaded at once; show() reports onInterstitialDisplayed and shows nothing.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        listener.onAdLoaded(this);
        loaded = true;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    /**
     * Always false here; the SDK returns true once a loaded ad has expired.
     */
    public boolean isAdInvalidated() {
        return false;
    }

    public void show() {
        listener.onInterstitialDisplayed(this);
    }
}
