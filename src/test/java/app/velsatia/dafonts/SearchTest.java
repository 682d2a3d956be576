/*
 * Drives the Search activity against the local font API that TestHost starts. A query shows the
 * search panel and hides the themes panel. Results arrive from another thread and are awaited
 * through the RecyclerView's adapter, and dragging to the end loads another page. Back first
 * returns from results to themes, then finishes. The themes WebView's client is called directly to
 * check that theme and category links become font lists, and which load errors bring the themes
 * page back.
 */
package app.velsatia.dafonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private Search activity;
    private RecyclerView results;

    @Before
    public void setUp() throws Exception {
        TestHost.prepare();
        activity = Robolectric.buildActivity(Search.class).setup().get();
        results = activity.findViewById(R.id.search_rec);
    }

    /**
     * Waits until the adapter holds exactly count items, then copies the activity's font list, so
     * later loads cannot change what the caller checks.
     */
    private List<String> listed(int count) throws InterruptedException {
        TestHost.await(() -> results.getAdapter() != null && results.getAdapter().getItemCount() == count);
        return new ArrayList<>(activity.font);
    }

    @Test
    public void queryListsResultsPagesOpensAFontAndBackReturnsToThemes() throws Exception {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("a", true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.theam).getVisibility());
        // The first page holds ten names, and each must contain the query letter, compared in
        // lower case.
        List<String> first = listed(10);
        assertTrue(first.stream().allMatch(font -> font.toLowerCase().contains("a")));

        // Rows must be laid out before the drag, or there is nothing to scroll.
        TestHost.await(() -> results.getChildCount() > 0);
        TestHost.dragToEnd(results);
        // More than ten items means a second page was appended to the first.
        TestHost.await(() -> results.getAdapter().getItemCount() > 10);

        results.getChildAt(0).findViewById(R.id.click).performClick();
        // Clicking the first row's click view opens the view screen.
        assertEquals(view.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The first back leaves the results for the themes without finishing the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.theam).getVisibility());
        assertFalse(activity.isFinishing());

        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("e", true);
        assertTrue(listed(10).stream().allMatch(font -> font.toLowerCase().contains("e")));
        TestHost.dragToEnd(results);
        // For "e" the API's matches total eleven, so the second page adds just one.
        TestHost.await(() -> results.getAdapter().getItemCount() == 11);

        // One back goes from results to themes; the second, from themes, finishes the activity.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void wordsOfAQueryAreSentTogether() throws Exception {
        ((SearchView) activity.findViewById(R.id.search_view)).setQuery("great vibes", true);
        // The whole query, space included, must reach the API as one search, which gives a single
        // match.
        assertEquals(List.of("Great Vibes.font"), listed(1));
    }

    @Test
    public void themeLinkListsTheThemesFonts() throws Exception {
        WebView web = activity.findViewById(R.id.theam_web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // The client intercepts a theme link: the WebView loads the themes page, and the fonts of
        // theme 2 are listed instead.
        client.shouldOverrideUrlLoading(web, "https://www.app.xyz/mtheam=2");
        assertEquals(Search.THEMES_PAGE, shadowOf(web).getLastLoadedUrl());
        assertEquals(List.of("Pacifico.font", "Dancing Script.font", "Montserrat.font", "Bangers.font", "Creepster.font",
                "Shadows Into Light.font"), listed(6));
    }

    /**
     * Builds a minimal GET request, enough to drive onReceivedError with a chosen URL and
     * main-frame flag.
     */
    private static WebResourceRequest request(String url, boolean mainFrame) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return mainFrame; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    @Test
    public void onlyAFailedOtherPageBringsTheThemesBack() {
        WebView web = activity.findViewById(R.id.theam_web);
        WebViewClient client = shadowOf(web).getWebViewClient();
        WebResourceError offline = new WebResourceError() {
            public int getErrorCode() { return WebViewClient.ERROR_HOST_LOOKUP; }
            public CharSequence getDescription() { return "offline"; }
        };
        // A failed load of the themes page itself, or of a sub-resource, must leave everything as
        // it was, with the same client in place.
        client.onReceivedError(web, request(Search.THEMES_PAGE, true), offline);
        client.onReceivedError(web, request("https://www.themes-site.example/logo.png", false), offline);
        assertSame(client, shadowOf(web).getWebViewClient());

        String other = "https://www.themes-site.example/p/about.html";
        // A non-theme link loads as it is; when that main-frame page then fails, the WebView goes
        // back to the themes page.
        client.shouldOverrideUrlLoading(web, other);
        assertEquals(other, shadowOf(web).getLastLoadedUrl());
        client.onReceivedError(web, request(other, true), offline);
        assertEquals(Search.THEMES_PAGE, shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void categoryLinkListsTheCategorysFonts() throws Exception {
        WebView web = activity.findViewById(R.id.theam_web);
        // A category link is turned into a font list just as a theme link is.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.app.xyz/cat=3");
        assertEquals(List.of("Roboto.font", "Open Sans.font", "Montserrat.font", "Raleway.font", "Ubuntu.font"), listed(5));
    }
}
