/*
 * Checks under Robolectric that the font list fills from TestHost.API, pages further on scroll,
 * opens a font's detail screen and reaches the search screen.
 */
package app.velsatia.dafonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DafontTest {

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
    }

    @Test
    public void listsPagesAndOpensAFont() throws Exception {
        dafont activity = Robolectric.buildActivity(dafont.class).setup().get();
        RecyclerView rec = activity.findViewById(R.id.rec);
        // Waits until the first page has bound at least one row.
        TestHost.await(() -> rec.getChildCount() > 0);
        View row = rec.getChildAt(0);
        assertEquals("Amatic.font", ((TextView) row.findViewById(R.id.font)).getText().toString());
        assertEquals(TestHost.API + "zip/Amatic.zip", ((TextView) row.findViewById(R.id.link)).getText().toString());
        ImageView image = row.findViewById(R.id.imageLoad);
        // The preview counts as loaded once the image view holds a bitmap drawable.
        TestHost.await(() -> image.getDrawable() instanceof BitmapDrawable);
        // A first page holds 10 items, and dragging to the end must add a second page of 10.
        assertEquals(10, rec.getAdapter().getItemCount());

        TestHost.dragToEnd(rec);
        TestHost.await(() -> rec.getAdapter().getItemCount() == 20);

        // Row 0 is read again after the scroll, and its name is compared with the extras the
        // detail screen gets.
        rec.getChildAt(0).findViewById(R.id.click).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(view.class.getName(), detail.getComponent().getClassName());
        String font = ((TextView) rec.getChildAt(0).findViewById(R.id.font)).getText().toString();
        assertEquals(font, detail.getStringExtra("font"));
        // The link is derived from the shown name: "Great Vibes.font" gives API +
        // "zip/Great%20Vibes.zip".
        assertEquals(TestHost.API + "zip/" + font.replace(".font", "").replace(" ", "%20") + ".zip", detail.getStringExtra("link"));
        assertTrue(detail.getStringExtra("preview").startsWith(TestHost.API + "preview/"));

        // Both icons must lead to the search screen.
        for (int icon : new int[]{R.id.imageview1, R.id.imageview2}) {
            activity.findViewById(icon).performClick();
            assertEquals(Search.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
