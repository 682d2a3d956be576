/*
 * Checks the setFont screen. With two font files and a text file in the fonts folder, it lists
 * only the two fonts, and each row shows the sample text in three views. An empty field is refused
 * with a toast. Typed text is applied behind a progress dialog, which closes once every row shows
 * it. With no fonts, the noFiles view shows.
 */
package app.velsatia.dafonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProgressDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetFontTest {

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
    }

    @Test
    public void previewsTypedTextInEveryFont() throws Exception {
        TestHost.font(TestHost.fonts, "One.ttf");
        TestHost.font(TestHost.fonts, "Two.otf");
        // The text file must not be listed, so the count stays at two.
        TestHost.fonts.toPath().resolve("notes.txt").toFile().createNewFile();
        setFont activity = Robolectric.buildActivity(setFont.class).setup().get();
        ListView list = activity.findViewById(R.id.listview1);
        assertEquals(2, list.getCount());
        assertTrue(TestHost.everyRowShows(list, "Da Fonts Custom Font View", R.id.textview2, R.id.textview3, R.id.textview4));

        activity.findViewById(R.id.button1).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edittext1)).setText("Hello Fonts");
        activity.findViewById(R.id.button1).performClick();
        assertTrue(ShadowProgressDialog.getLatestDialog().isShowing());
        // The update finishes after the click returns, so the test waits for the rows instead of
        // checking them at once.
        TestHost.await(() -> TestHost.everyRowShows(list, "Hello Fonts", R.id.textview2, R.id.textview3, R.id.textview4));
        assertTrue(!ShadowProgressDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noFontsShowsNoFiles() {
        // prepare leaves the fonts folder empty here.
        setFont activity = Robolectric.buildActivity(setFont.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.noFiles).getVisibility());
        assertEquals("No Downloded Font", ShadowToast.getTextOfLatestToast());
    }
}
