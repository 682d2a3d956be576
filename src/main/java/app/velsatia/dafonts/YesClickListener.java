/*
 * Closes the home activity by finishing it when the dialog's positive button is chosen.
 */
package app.velsatia.dafonts;

import android.content.DialogInterface;

class YesClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    YesClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
