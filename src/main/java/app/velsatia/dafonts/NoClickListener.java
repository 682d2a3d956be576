/*
 * Handles a dialog button by only showing a toast, so the activity keeps running.
 */
package app.velsatia.dafonts;

import android.content.DialogInterface;

class NoClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    NoClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ToastUtils.showToast(activity.getApplicationContext(), "Enjoy Fonts");
    }
}
