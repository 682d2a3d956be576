/*
 * Tests the files screen under Robolectric against a fixed fonts folder: row types, sharing,
 * opening the set-font screen, subfolder navigation, zip extraction, deletion and the empty state.
 * Each test starts from Alpha.ttf, Pack.zip and Sub/Inner.otf. The helpers read rows through the
 * list's shadow and press dialog buttons while draining the main looper.
 */
package app.velsatia.dafonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FilesTest {

    private File folder;

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
        folder = new File(TestHost.fonts, "Sub");
        folder.mkdir();
        TestHost.font(folder, "Inner.otf");
        TestHost.font(TestHost.fonts, "Alpha.ttf");
        // Pack.zip holds Pack.ttf, a byte copy of Alpha.ttf, and readme.txt, so extraction can be
        // checked by file size and by what is left out.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(new File(TestHost.fonts, "Pack.zip")))) {
            zip.putNextEntry(new ZipEntry("Pack.ttf"));
            zip.write(Files.readAllBytes(new File(TestHost.fonts, "Alpha.ttf").toPath()));
            zip.putNextEntry(new ZipEntry("readme.txt"));
            zip.write("text".getBytes());
        }
    }

    private static View row(ListView list, int position) {
        shadowOf(list).populateItems();
        // Child views are indexed from the first visible row, so adapter position 2 with first
        // visible 0 is child 2.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static String name(ListView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.file)).getText().toString();
    }

    private static void confirm() {
        // Presses the latest dialog's positive button, then drains the main looper so posted work
        // finishes before the assertions.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void browsesFoldersPreviewsSharesAndOpensSetFont() throws Exception {
        files activity = Robolectric.buildActivity(files.class).setup().get();
        ListView list = activity.findViewById(R.id.listview1);
        // The three rows are Alpha.ttf, Pack.zip and Sub, in that order, as the later checks show.
        assertEquals(3, list.getCount());
        assertEquals("Alpha.ttf", name(list, 0));
        // A font row shows the preview view, and the zip row hides it and shows its zip marker
        // instead.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.font_view).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.zip).getVisibility());
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.font_view).getVisibility());

        row(list, 0).findViewById(R.id.imageview_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared stream must be a content URI whose bytes match the file's length.
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        assertEquals(new File(TestHost.fonts, "Alpha.ttf").length(), TestHost.read(shared).length);
        // The pen view opens setFont.
        row(list, 0).findViewById(R.id.pen).performClick();
        assertEquals(setFont.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Clicking Sub replaces the list with its one entry; the first Back returns to three rows,
        // and the second finishes.
        list.performItemClick(row(list, 2), 2, 2);
        assertEquals(1, list.getCount());
        assertEquals("Inner.otf", name(list, 0));
        activity.onBackPressed();
        assertEquals(3, list.getCount());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void zipIsExtractedIntoTheRootWithItsFontsOnly() throws Exception {
        files activity = Robolectric.buildActivity(files.class).setup().get();
        ListView list = activity.findViewById(R.id.listview1);
        // Clicking the zip row starts extraction into the root, and the test waits for Pack.ttf to
        // appear.
        list.performItemClick(row(list, 1), 1, 1);
        TestHost.await(() -> new File(TestHost.fonts, "Pack.ttf").exists());
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Operation Success", shadowOf(done).getMessage().toString());
        assertEquals(new File(TestHost.fonts, "Alpha.ttf").length(), new File(TestHost.fonts, "Pack.ttf").length());
        // Only font entries are written: Pack.ttf matches Alpha.ttf in length and readme.txt is
        // absent.
        assertFalse(new File(TestHost.fonts, "readme.txt").exists());
    }

    @Test
    public void leavingBeforeTheExtractionShowsNoDialogLater() throws Exception {
        ActivityController<files> controller = Robolectric.buildActivity(files.class).setup();
        ListView list = controller.get().findViewById(R.id.listview1);
        list.performItemClick(row(list, 1), 1, 1);
        // The activity is destroyed right after extraction starts; after a real-time sleep and a
        // looper drain, the count of shown dialogs must still be one.
        controller.pause().stop().destroy();
        Thread.sleep(3500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void longPressDeletesAfterConfirmingAndTheLastFileClosesTheScreen() {
        files activity = Robolectric.buildActivity(files.class).setup().get();
        ListView list = activity.findViewById(R.id.listview1);
        // Deleting Alpha.ttf leaves Pack.zip and Sub, and the toast names the deleted file.
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        confirm();
        assertFalse(new File(TestHost.fonts, "Alpha.ttf").exists());
        assertEquals(2, list.getCount());
        assertEquals("Alpha.ttf Deleted", ShadowToast.getTextOfLatestToast());

        // Row 1 is now Sub, and deleting its only file must finish the activity.
        list.performItemClick(row(list, 1), 1, 1);
        list.getOnItemLongClickListener().onItemLongClick(list, row(list, 0), 0, 0);
        confirm();
        assertFalse(new File(folder, "Inner.otf").exists());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyFolderShowsNoFilesUntilFilesCome() throws Exception {
        // Sub still holds Inner.otf at this point, so deleting it in this loop fails, and the next
        // two lines remove it.
        for (File file : TestHost.fonts.listFiles()) {
            file.delete();
        }
        new File(folder, "Inner.otf").delete();
        folder.delete();
        ActivityController<files> controller = Robolectric.buildActivity(files.class).setup();
        files activity = controller.get();
        // With no files, the empty view shows and the list is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noFiles).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.listview1).getVisibility());

        TestHost.font(TestHost.fonts, "Alpha.ttf");
        // Cycling through stop and restart makes the screen check the folder again, so the new
        // file swaps the two views back.
        controller.pause().stop().restart().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.noFiles).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.listview1).getVisibility());
    }
}
