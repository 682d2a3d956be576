/*
 * Checks SetfontActivity. Two fonts give two rows showing the sample text, and an empty field is
 * refused with a toast. Typed text replaces the sample in every row without adding rows, and an
 * empty fonts folder gives a toast.
 */
package app.velsatia.dafonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SetfontActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
    }

    @Test
    public void showsTheSampleAndTypedTextInEachFont() throws Exception {
        TestHost.font(TestHost.fonts, "One.ttf");
        TestHost.font(TestHost.fonts, "Two.otf");
        SetfontActivity activity = Robolectric.buildActivity(SetfontActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.listview1);
        assertTrue(TestHost.everyRowShows(list, "Da Fonts Custom Text", R.id.textview2));
        assertEquals(2, list.getChildCount());

        activity.findViewById(R.id.button1).performClick();
        assertEquals("Please Enter Text", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edittext2)).setText("Hello Fonts");
        activity.findViewById(R.id.button1).performClick();
        // The text shows straight after the click, with no waiting, unlike on the setFont screen.
        assertTrue(TestHost.everyRowShows(list, "Hello Fonts", R.id.textview2));
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void noFontsIsToldSo() {
        // Only the toast raised during setup is checked, so the activity is not kept.
        Robolectric.buildActivity(SetfontActivity.class).setup();
        assertEquals("No Fonts Downloaded !", ShadowToast.getTextOfLatestToast());
    }
}
