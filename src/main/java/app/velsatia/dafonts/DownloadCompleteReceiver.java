/*
 * Shows a completion toast when its broadcast arrives, then unregisters itself, so each
 * registration handles one broadcast; it reaches the host activity through the listener it was
 * given.
 */
package app.velsatia.dafonts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DownloadCompleteReceiver extends BroadcastReceiver {

    final FontDownloadListener activity;

    DownloadCompleteReceiver(FontDownloadListener _act) { activity = _act; }

    @Override
    public void onReceive(Context context, Intent arg1) {
            ToastUtils.showToast(activity.host.getApplicationContext(), "Download Complete!");
            activity.host.unregisterReceiver(this);
    }
}
