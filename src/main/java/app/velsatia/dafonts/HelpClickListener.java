/*
 * Opens the help web page in whatever app handles a view intent, reusing the home activity's about
 * intent.
 */
package app.velsatia.dafonts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class HelpClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HelpClickListener(HomeActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        activity.about.setAction(Intent.ACTION_VIEW);
        activity.about.setData(Uri.parse("https://www.help.example/?m=1"));
        activity.startActivity(activity.about);
    }
}
