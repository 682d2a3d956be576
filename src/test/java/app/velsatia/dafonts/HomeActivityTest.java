/*
 * Drives the home screen under Robolectric. Each test prepares the host storage, deletes the fonts
 * folder, then builds and resumes the activity, so its start-up can be checked for making that
 * folder again. Tiles are clicked through a helper that returns the next intent the activity
 * started. The exit prompt is answered through another helper, which checks the dialog's message,
 * presses a button and runs the main looper.
 */
package app.velsatia.dafonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private HomeActivity activity;

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
        // Deleting the folder that prepare just made means the folder check in the first test can
        // only pass if the activity creates it during setup.
        TestHost.fonts.delete();
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Returns the next started intent, or null if the click started none. Each call takes one
     * intent off the queue, so clicks must be checked one at a time, in order.
     */
    private Intent click(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startMakesTheFolderAndTilesOpenWhatTheyName() throws Exception {
        assertTrue(TestHost.fonts.isDirectory());
        assertEquals(DafontsActivity.class.getName(), click(R.id.linear_download).getComponent().getClassName());
        assertEquals(FilesActivity.class.getName(), click(R.id.linear3_downloaded).getComponent().getClassName());
        assertEquals(SetfontActivity.class.getName(), click(R.id.linear_setfont).getComponent().getClassName());

        // links and urls are parallel arrays: entry i of one pairs with entry i of the other, so
        // both must change together.
        int[] links = {R.id.linear4_help, R.id.linear5_rate, R.id.linear6_more_apps, R.id.linear3, R.id.imageview_promotion};
        String[] urls = {"https://www.help.example/?m=1", "https://play.google.com/store/apps/details?id=com.example.fontsapp",
                "https://play.google.com/store/apps/details?id=com.example.fontapp",
                "https://play.google.com/store/apps/dev?id=0000000000000000000",
                "https://play.google.com/store/apps/details?id=com.example.fontapp.lite"};
        for (int i = 0; i < links.length; i++) {
            Intent link = click(links[i]);
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(urls[i], link.getDataString());
        }

        // Share goes through a chooser, and the real send intent is carried in the chooser's
        // EXTRA_INTENT.
        Intent chooser = click(R.id.linear4_share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        // The image must be a content URI from the file provider, and reading it through the
        // content resolver, as another app would, must give some bytes.
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", image.getScheme());
        assertEquals("image.png", image.getLastPathSegment());
        assertTrue(TestHost.read(image).length > 0);
        assertNotNull(share.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Idling the main looper after the press lets posted work, such as finishing, run before the
     * caller's assertions.
     */
    private void answer(Runnable ask, int button) {
        ask.run();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do You Really Want To Exit ?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void exitAndBackAskFirst() {
        // Cancelling must leave the activity running; only then does a positive answer, reached
        // through back, finish it.
        answer(() -> activity.findViewById(R.id.textview12).performClick(), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(activity.isFinishing());
        answer(activity::onBackPressed, DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
