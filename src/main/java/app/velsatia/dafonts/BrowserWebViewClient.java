/*
 * Hides the loading spinner and shows the web view each time a page finishes loading.
 */
package app.velsatia.dafonts;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class BrowserWebViewClient extends WebViewClient {

    final DafontsActivity activity;

    /**
     * A finished page replaces the spinner that initializeLogic leaves showing.
     */
    BrowserWebViewClient(DafontsActivity activity) { this.activity = activity; }

    @Override
    public void onPageFinished(WebView view, String url) {
        // The parent's handling runs first, before the activity's views are switched.
        super.onPageFinished(view, url);
        activity.progressBar2.setVisibility(View.GONE);
        activity.webView.setVisibility(View.VISIBLE);
    }
}
