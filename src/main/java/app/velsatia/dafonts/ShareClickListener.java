/*
 * Shares a promotional message and store link, together with the home activity's poster image,
 * through its shareImage method.
 */
package app.velsatia.dafonts;

import android.view.View;

class ShareClickListener implements View.OnClickListener {

    final HomeActivity activity;

    ShareClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.shareImage("Download fonts for free with Da Fonts\nhttps://play.google.com/store/apps/details?id=com.example.fontapp", activity.imagePoster);
    }
}
