/* Stand-in for the ads SDK's older interstitial (the SDK is not served here): loads at once, shows no ad and reports
 * it closed, on the main thread. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {

    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(listener::onAdLoaded);
    }

    /**
     * Shows nothing; the SDK displays the ad first.
     */
    public void show() {
        new Handler(Looper.getMainLooper()).post(listener::onAdClosed);
    }
}
