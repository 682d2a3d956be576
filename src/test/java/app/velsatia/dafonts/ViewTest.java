/*
 * Drives the view screen with a font name, a preview and a zip link that point at the local font
 * API. setUp only builds the controller, so each test chooses how far to run it: created alone,
 * set up fully, or replaced by one for a missing font. Download is refused until the ad is ready,
 * and a failed fetch is reported with a toast. On success the zip is saved into the fonts folder,
 * and a snackbar offers to open the files screen.
 */
package app.velsatia.dafonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ViewTest {

    private ActivityController<view> controller;

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
        Intent intent = new Intent()
                .putExtra("font", "Great Vibes.font")
                .putExtra("preview", TestHost.API + "preview/3.png")
                .putExtra("link", TestHost.API + "zip/Great%20Vibes.zip");
        controller = Robolectric.buildActivity(view.class, intent);
    }

    @Test
    public void downloadWaitsForTheAd() {
        // Only created, not resumed, so the screen is not ready to download and asks the user to
        // wait.
        view activity = controller.create().get();
        activity.findViewById(R.id.button1).performClick();
        assertEquals("Please Wait....", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedDownloadIsTold() throws Exception {
        Intent missing = new Intent().putExtra("font", "Missing.font").putExtra("link", TestHost.API + "zip/Missing.zip");
        Robolectric.buildActivity(view.class, missing).setup().get().findViewById(R.id.button1).performClick();
        // The error toast arrives only after the request for the missing zip fails on another
        // thread, so the test waits for any toast before checking its text.
        TestHost.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("There was an error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesTheZipAndOffersTheFiles() throws Exception {
        view activity = controller.setup().get();
        assertEquals("Great Vibes.font", ((TextView) activity.findViewById(R.id.fontname)).getText().toString());
        Button download = activity.findViewById(R.id.button1);
        assertEquals("Download", download.getText().toString());
        download.performClick();
        TextView progress = activity.findViewById(R.id.progress);
        TestHost.await(() -> progress.getText().toString().endsWith("Downloaded"));
        assertEquals("Downloaded", ShadowToast.getTextOfLatestToast());
        // The zip keeps the font's name with a .zip ending in the fonts folder, and must hold a
        // non-empty ttf of the same name.
        File zip = new File(TestHost.fonts, "Great Vibes.zip");
        try (ZipFile file = new ZipFile(zip)) {
            assertTrue(file.getEntry("Great Vibes.ttf").getSize() > 0);
        }
        // Pressing the snackbar's action button opens the files screen.
        activity.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertEquals(files.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
