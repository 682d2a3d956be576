package app.velsatia.dafonts;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.squareup.picasso.PicassoProvider;

import fontapi.FontApiServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Comparator;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The host's part of every test, as a device gives it: permissions, one storage root, Picasso, the font API. */
final class TestHost {

    /** The stand-in font API on this machine, at the port that the build's font.api.port names. */
    static final String API = "http://127.0.0.1:" + Integer.getInteger("font.api.port") + "/";

    private static FontApiServer server;

    /** Storage root for this test, with Download/Da Fonts made. */
    static File root;
    static File fonts;

    /**
     * Runs at the start of every test.
     */
    static void prepare() throws IOException {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // One storage root, as a device has (the file provider keeps the roots it first saw), emptied for each test.
        root = Paths.get("storage").toAbsolutePath().toFile();
        // Reverse order deletes the deepest paths first, since a folder must be empty before it
        // can go; the root goes too, and mkdirs below makes it again.
        if (root.exists()) {
            try (Stream<Path> files = Files.walk(root.toPath())) {
                files.sorted(Comparator.reverseOrder()).forEach(file -> file.toFile().delete());
            }
        }
        ShadowEnvironment.setExternalStorageDirectory(root.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(root.toPath());
        fonts = new File(root, "Download/Da Fonts");
        fonts.mkdirs();
        Robolectric.setupContentProvider(PicassoProvider.class, "app.velsatia.dafonts.com.squareup.picasso");
        ProviderInfo fileProvider = new ProviderInfo();
        // Share URIs are built with this authority, and the grant lets other apps open them, as
        // read does.
        fileProvider.authority = "app.velsatia.dafonts.provider";
        fileProvider.grantUriPermissions = true;
        Robolectric.buildContentProvider(FileProvider.class).create(fileProvider);
        // The server is started once and kept for all later tests.
        if (server == null) {
            server = FontApiServer.start(Integer.getInteger("font.api.port"));
        }
    }

    /** Puts a font (a copy of one this machine has) into the given folder. */
    static File font(File folder, String name) throws IOException {
        File font = new File(folder, name);
        // Every test font is a copy of this one system file, so the machine must have it; the copy
        // throws if the target name already exists.
        Files.copy(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"), font.toPath());
        return font;
    }

    /** The bytes that another app reads from a shared content URI. */
    static byte[] read(Uri uri) throws IOException {
        try (InputStream in = RuntimeEnvironment.getApplication().getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    /** Whether the list shows rows, each showing the text in every one of the given views. */
    static boolean everyRowShows(ListView list, String text, int... views) {
        // Lays out the adapter's rows, so their child views exist to check.
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getChildCount(); i++) {
            for (int id : views) {
                if (!((TextView) list.getChildAt(i).findViewById(id)).getText().toString().equals(text)) {
                    return false;
                }
            }
        }
        // An empty list gives false, so a check cannot pass before rows appear.
        return list.getChildCount() > 0;
    }

    /** A user's drag from the bottom of the list far up, to its end. */
    static void dragToEnd(View list) {
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() - 10;
        // Down 10 pixels above the bottom, a 50-pixel move to start the drag, then a move to y =
        // -100000, far past the top, so the list scrolls to its end.
        for (float to : new float[]{y, y - 50, -100000}) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, to == y ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, to, 0));
        }
        // Lifting at the last point ends the gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, -100000, 0));
    }

    /** Runs the main looper, and its clock, until the condition holds, as answers from other threads arrive. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 20 ms, about 10 s of both wall time and looper clock; the sleep
        // lets other threads answer, and the idle runs what they posted.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        // Checked once more, since the last round may have made it true.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
