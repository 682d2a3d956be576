/*
 * Shows a toast asking for a rating, then opens a Play Store details page. On each click it sets
 * the action and data again on the host activity's shared rate Intent.
 */
package app.velsatia.dafonts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateClickListener implements View.OnClickListener {

    final HomeActivity activity;

    RateClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        ToastUtils.showToast(activity.getApplicationContext(), "please rate us 5 \uD83C\uDF1F star");
        activity.rate.setAction(Intent.ACTION_VIEW);
        activity.rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.fontsapp"));
        activity.startActivity(activity.rate);
    }
}
