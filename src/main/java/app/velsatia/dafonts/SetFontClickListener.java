/*
 * Opens the font preview screen by pointing the home activity's reusable set intent at
 * SetfontActivity and then starting it.
 */
package app.velsatia.dafonts;

import android.view.View;

class SetFontClickListener implements View.OnClickListener {

    final HomeActivity activity;

    SetFontClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.set.setClass(activity.getApplicationContext(), SetfontActivity.class);
        activity.startActivity(activity.set);
    }
}
