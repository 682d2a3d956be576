/*
 * Copies each page-load progress value the web view reports straight into the activity's first
 * progress bar.
 */
package app.velsatia.dafonts;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserChromeClient extends WebChromeClient {

    final DafontsActivity activity;

    BrowserChromeClient(DafontsActivity activity) { this.activity = activity; }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        activity.progressBar1.setProgress(newProgress);
    }
}
