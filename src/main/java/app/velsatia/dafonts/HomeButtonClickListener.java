/*
 * Reloads the font site's front page in the activity's web view on each click.
 */
package app.velsatia.dafonts;

import android.view.View;

class HomeButtonClickListener implements View.OnClickListener {

    final DafontsActivity activity;

    HomeButtonClickListener(DafontsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.webView.loadUrl("https://www.dafont.com");
    }
}
