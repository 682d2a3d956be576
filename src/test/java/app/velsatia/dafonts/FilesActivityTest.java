/*
 * Exercises FilesActivity under Robolectric: folder browsing and Back, opening a file through a
 * chooser, confirmed deletion, the empty-folder toast and a background download that shows up in
 * the list.
 */
package app.velsatia.dafonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilesActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
    }

    /**
     * Forces the shadow list to create its row views, then reads each row's name; only rows laid
     * out as children are returned.
     */
    private static List<String> rows(ListView list) {
        shadowOf(list).populateItems();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.textview1)).getText().toString());
        }
        return names;
    }

    /**
     * Returns -1 when no row has that name.
     */
    private static int position(ListView list, String name) {
        return rows(list).indexOf(name);
    }

    @Test
    public void browsesOpensAndDeletes() throws Exception {
        File folder = new File(TestHost.fonts, "Sub");
        folder.mkdir();
        TestHost.font(folder, "Inner.otf");
        TestHost.font(TestHost.fonts, "Alpha.ttf");
        FilesActivity activity = Robolectric.buildActivity(FilesActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview1);
        // Sorted because the order in which the folder is listed is not fixed.
        assertEquals(List.of("Alpha.ttf", "Sub"), rows(list).stream().sorted().toList());

        list.performItemClick(null, position(list, "Sub"), 0);
        assertEquals(List.of("Inner.otf"), rows(list));
        // Back inside a subfolder returns to the parent instead of finishing.
        activity.onBackPressed();
        assertEquals(2, rows(list).size());
        assertFalse(activity.isFinishing());

        list.performItemClick(null, position(list, "Alpha.ttf"), 0);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The chooser wraps the real view intent in EXTRA_INTENT, and reading its content URI must
        // give the whole file.
        Intent open = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(new File(TestHost.fonts, "Alpha.ttf").length(), TestHost.read(open.getData()).length);

        list.getOnItemLongClickListener().onItemLongClick(list, null, position(list, "Alpha.ttf"), 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Drains the main looper so work posted by the delete handler runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(new File(TestHost.fonts, "Alpha.ttf").exists());
        assertEquals(List.of("Sub"), rows(list));

        // Back at the top folder finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFolderSaysSoAndADownloadIsListed() throws Exception {
        FilesActivity activity = Robolectric.buildActivity(FilesActivity.class).setup().get();
        assertEquals("No Downloaded Fonts", ShadowToast.getTextOfLatestToast());

        // executeTask is asked to fetch a zip from TestHost.API, and the test then waits until the
        // new name appears as a row.
        activity.executeTask(TestHost.API + "zip/Amatic.zip", "Amatic.zip");
        ListView list = activity.findViewById(R.id.listview1);
        TestHost.await(() -> rows(list).contains("Amatic.zip"));
        assertTrue(new File(TestHost.fonts, "Amatic.zip").length() > 0);
    }
}
