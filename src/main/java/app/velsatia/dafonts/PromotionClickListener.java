/*
 * Shows a toast, then opens another app's store listing through the home activity's reusable more2
 * intent.
 */
package app.velsatia.dafonts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class PromotionClickListener implements View.OnClickListener {

    final HomeActivity activity;

    PromotionClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        ToastUtils.showToast(activity.getApplicationContext(), "Please Check This App");
        // Setting the action and data on each click keeps the shared intent pointed at this
        // listing, whatever it held before.
        activity.more2.setAction(Intent.ACTION_VIEW);
        activity.more2.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.example.fontapp.lite"));
        activity.startActivity(activity.more2);
    }
}
