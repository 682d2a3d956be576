/*
 * Requests a fresh interstitial ad each time one is closed, so the activity's shared ad object has
 * another one loading for its next show.
 */
package app.velsatia.dafonts;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class DafontsAdListener extends AdListener {

    final DafontsActivity activity;

    DafontsAdListener(DafontsActivity activity) { this.activity = activity; }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
