/*
 * Gives the search box focus and asks for the soft keyboard, so a single tap starts typing.
 */
package app.velsatia.dafonts;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class SearchFieldClickListener implements View.OnClickListener {

    final DafontsActivity activity;

    SearchFieldClickListener(DafontsActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // Focus comes first because the keyboard attaches to the focused view; SHOW_IMPLICIT lets
        // the system decline the request.
        activity.searchEditText.requestFocus();
        ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(activity.searchEditText, InputMethodManager.SHOW_IMPLICIT);
    }
}
