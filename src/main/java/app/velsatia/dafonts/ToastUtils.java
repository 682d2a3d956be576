/*
 * Short-toast helpers; showMessage adds nothing and just forwards to showToast, so both look the
 * same.
 */
package app.velsatia.dafonts;

import android.content.Context;
import android.widget.Toast;

class ToastUtils {

    static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    static void showMessage(Context context, String text) {
        showToast(context, text);
    }
}
