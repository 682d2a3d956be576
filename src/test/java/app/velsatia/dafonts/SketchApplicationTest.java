/*
 * Checks that SketchApplication's onCreate installs a crash handler. That handler logs an uncaught
 * exception, with its cause chain, under the CrashHandler tag, then passes it to the handler that
 * was set before.
 */
package app.velsatia.dafonts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SketchApplicationTest {

    @Test
    public void uncaughtExceptionIsLoggedWithItsCausesAndHandedOn() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> handedOn = new ArrayList<>();
        // The recording handler is set before onCreate, so it is the one the application's handler
        // passes on to. The finally block restores the runner's own handler.
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handedOn.add(error));
        try {
            new SketchApplication().onCreate();
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("outer", new IOException("inner"));
            });
            thread.start();
            // Joining ensures the throw and its handling are done before the checks read the
            // results.
            thread.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertEquals("outer", handedOn.get(0).getMessage());
        String logged = ShadowLog.getLogsForTag("CrashHandler").get(0).msg;
        assertTrue(logged.contains("IllegalStateException: outer"));
        assertTrue(logged.contains("IOException: inner"));
    }
}
