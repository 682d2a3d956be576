/*
 * Opens the font-site browser screen by pointing the home activity's reusable download intent at
 * DafontsActivity and then starting it.
 */
package app.velsatia.dafonts;

import android.view.View;

class DownloadClickListener implements View.OnClickListener {

    final HomeActivity activity;

    DownloadClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.download.setClass(activity.getApplicationContext(), DafontsActivity.class);
        activity.startActivity(activity.download);
    }
}
