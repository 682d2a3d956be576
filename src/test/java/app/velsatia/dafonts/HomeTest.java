/*
 * Checks the home activity under Robolectric. The download, files and set-font tiles start their
 * screens. The help, rate and more-apps tiles send view intents with no component, and share sends
 * text. Back asks before exiting. The click helper returns the next started intent, and askToExit
 * presses back and returns the AppCompat dialog that must then be showing.
 */
package app.velsatia.dafonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Starting home here is how the app starts in its host: mvn test -Dtest=HomeTest. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private home activity;

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
        activity = Robolectric.buildActivity(home.class).setup().get();
    }

    private Intent click(int tile) {
        activity.findViewById(tile).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void tilesOpenTheirScreensAndLinks() {
        assertEquals(dafont.class.getName(), click(R.id.linear_download).getComponent().getClassName());
        assertEquals(files.class.getName(), click(R.id.linear_downloaded).getComponent().getClassName());
        assertEquals(setFont.class.getName(), click(R.id.linear_setfont).getComponent().getClassName());

        int[] links = {R.id.linear_help, R.id.linear_rate, R.id.linear_more_apps};
        String[] urls = {"https://www.help.example/?m=1", "https://play.google.com/store/apps/details?id=com.example.fontapp",
                "https://play.google.com/store/apps/dev?id=0000000000000000000"};
        for (int i = 0; i < links.length; i++) {
            // Each pass first clicks the download tile, whose intent click takes and drops, so the
            // intent checked next belongs to the link tile.
            click(R.id.linear_download);
            Intent link = click(links[i]);
            // A null component makes the intent implicit, left to whichever app handles the
            // address.
            assertNull(link.getComponent());
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            assertEquals(urls[i], link.getDataString());
        }

        Intent share = click(R.id.linear_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the start of the shared text is fixed; the rest may vary.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Download the best app to Download fonts"));
    }

    /**
     * Each call presses back again, so every answer gets a dialog of its own.
     */
    private AlertDialog askToExit() {
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void backAsksBeforeExiting() {
        askToExit().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling lets the dismissal and its toast be posted before the checks; cancelling must
        // keep the activity running.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Enjoy Fonts", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        askToExit().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }
}
