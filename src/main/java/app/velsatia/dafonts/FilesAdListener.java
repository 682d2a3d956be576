/*
 * Loads a new interstitial ad into the files screen's shared ad object whenever the current one is
 * closed.
 */
package app.velsatia.dafonts;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

class FilesAdListener extends AdListener {

    final FilesActivity activity;

    FilesAdListener(FilesActivity activity) { this.activity = activity; }

    @Override
    public void onAdClosed() {
        activity.interstitialAd.loadAd(new AdRequest.Builder().build());
    }
}
