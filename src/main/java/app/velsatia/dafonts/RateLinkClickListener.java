/*
 * Shows a rating-request toast, then opens this app's store listing through the home activity's
 * reusable rate intent.
 */
package app.velsatia.dafonts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateLinkClickListener implements View.OnClickListener {

    final HomeActivity activity;

    RateLinkClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        ToastUtils.showToast(activity.getApplicationContext(), "Please rateUs 5Star");
        // Action and data are set on each click, so the reused intent always points at the
        // listing.
        activity.rate.setAction(Intent.ACTION_VIEW);
        activity.rate.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.fontapp"));
        activity.startActivity(activity.rate);
    }
}
