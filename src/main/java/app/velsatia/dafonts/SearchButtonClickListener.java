package app.velsatia.dafonts;

import android.net.Uri;
import android.view.View;

class SearchButtonClickListener implements View.OnClickListener {

    final DafontsActivity activity;

    /**
     * Searches the font site for the typed name; an empty box only asks for one.
     */
    SearchButtonClickListener(DafontsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // searchText is stored on the activity even when it is empty.
        activity.searchText = activity.searchEditText.getText().toString();
        if (activity.searchText.isEmpty()) {
            ToastUtils.showMessage(activity.getApplicationContext(), "Please Enter Font Name");
        } else {
            // Uri.encode escapes spaces and reserved characters; "great vibes" becomes
            // great%20vibes.
            activity.webView.loadUrl("https://www.dafont.com/search.php?q=".concat(Uri.encode(activity.searchText)));
        }
    }
}
