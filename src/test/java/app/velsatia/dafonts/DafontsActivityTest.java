/*
 * Drives DafontsActivity under Robolectric through page loading and progress, search input, Back
 * through web history, file downloads and the offline case. Web view callbacks are invoked by hand
 * through its shadow, and history entries are pushed explicitly, because nothing is really loaded.
 */
package app.velsatia.dafonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DafontsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
    }

    @Test
    public void browsesSearchesAndGoesBackThroughTheSite() {
        DafontsActivity activity = Robolectric.buildActivity(DafontsActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webview1);
        // The front page loads at start, but the web view stays hidden until a page finishes.
        assertEquals("https://www.dafont.com", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, web.getVisibility());
        // The progress callback is called directly with 40, and the bar must show the same value.
        shadowOf(web).getWebChromeClient().onProgressChanged(web, 40);
        assertEquals(40, ((ProgressBar) activity.findViewById(R.id.progressbar1)).getProgress());
        shadowOf(web).getWebViewClient().onPageFinished(web, "https://www.dafont.com");
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressbar2).getVisibility());

        // Searching with an empty box only shows a toast.
        activity.findViewById(R.id.imageview1).performClick();
        assertEquals("Please Enter Font Name", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.edittext1)).setText("great vibes");
        activity.findViewById(R.id.imageview1).performClick();
        // Uri.encode turns the space into %20, giving the query great%20vibes.
        assertEquals("https://www.dafont.com/search.php?q=great%20vibes", shadowOf(web).getLastLoadedUrl());

        // The WebView's own history, as it records the two pages.
        shadowOf(web).pushEntryToHistory("https://www.dafont.com");
        shadowOf(web).pushEntryToHistory("https://www.dafont.com/search.php?q=great%20vibes");

        // With two history entries, the first Back steps the web view back once and keeps the
        // activity, and the second Back finishes it.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void homeButtonReturnsToTheSite() {
        DafontsActivity activity = Robolectric.buildActivity(DafontsActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webview1);
        // Loading another page first shows that the home button really loads the front page again.
        web.loadUrl("https://www.dafont.com/theme.php?cat=101");
        activity.findViewById(R.id.imageview2).performClick();
        assertEquals("https://www.dafont.com", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void downloadGoesIntoTheFontsFolderAndCompletionIsToldOnce() {
        DafontsActivity activity = Robolectric.buildActivity(DafontsActivity.class).setup().get();
        WebView web = activity.findViewById(R.id.webview1);
        // The name amatic.zip comes from the content disposition, not from the URL.
        shadowOf(web).getDownloadListener().onDownloadStart("https://dl.dafont.com/dl/?f=amatic", "agent",
                "attachment; filename=amatic.zip", "application/zip", 1000);
        ShadowDownloadManager manager = shadowOf((DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, manager.getRequestCount());
        // The request's destination must be that file inside TestHost.fonts.
        assertEquals(TestHost.fonts.getPath() + "/amatic.zip", shadowOf(manager.getRequest(0)).getDestination().getPath());

        // Counts the toasts so far, then sends two completion broadcasts and drains the main
        // looper after each one so the receiver runs.
        int toasts = ShadowToast.shownToastCount();
        for (int i = 0; i < 2; i++) {
            activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Exactly one new toast appears, so completion is announced once although two broadcasts
        // arrived.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("Download Complete!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void offlineLoadsNothing() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means the activity starts as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DafontsActivity activity = Robolectric.buildActivity(DafontsActivity.class).setup().get();
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
        // No URL is loaded at all when offline.
        assertEquals(null, shadowOf((WebView) activity.findViewById(R.id.webview1)).getLastLoadedUrl());
    }
}
