/*
 * Opens the downloaded-files screen with a new explicit intent on each click rather than a reused
 * one.
 */
package app.velsatia.dafonts;

import android.content.Intent;
import android.view.View;

class DownloadedClickListener implements View.OnClickListener {

    final HomeActivity activity;

    DownloadedClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity.getApplicationContext(), FilesActivity.class));
    }
}
