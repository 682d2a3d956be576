/*
 * Shows a toast, then opens the developer's store listing through the home activity's reusable
 * more intent.
 */
package app.velsatia.dafonts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MoreAppsClickListener implements View.OnClickListener {

    final HomeActivity activity;

    MoreAppsClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        ToastUtils.showToast(activity.getApplicationContext(), "Please Check Our Other Apps");
        // Action and data are reset on every click, so the shared intent always carries this page.
        activity.more.setAction(Intent.ACTION_VIEW);
        activity.more.setData(Uri.parse("https://play.google.com/store/apps/dev?id=0000000000000000000"));
        activity.startActivity(activity.more);
    }
}
