package app.velsatia.dafonts;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

    final HomeActivity activity;

    /**
     * Exit asks the same question as Back.
     */
    ExitClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Exit goes through onBackPressed, so any change to Back's behaviour changes Exit too.
        activity.onBackPressed();
    }
}
