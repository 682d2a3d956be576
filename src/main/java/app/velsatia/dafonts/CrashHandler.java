package app.velsatia.dafonts;

import android.util.Log;

class CrashHandler implements Thread.UncaughtExceptionHandler {

    final SketchApplication application;

    /**
     * Logs the whole cause chain of an uncaught exception, then hands it on to the handler that the
     * application saved before installing this one.
     */
    CrashHandler(SketchApplication application) { this.application = application; }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", application.getStackTraceString(throwable));
        // Passing the exception on after logging keeps the platform's normal crash handling. This
        // handler never ends the process itself.
        application.defaultHandler.uncaughtException(thread, throwable);
    }
}
