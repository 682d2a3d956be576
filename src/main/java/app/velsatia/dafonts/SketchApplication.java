/*
 * When the app starts, installs a CrashHandler as the process-wide default uncaught-exception
 * handler and keeps the previous handler in defaultHandler. getStackTraceString prints a throwable
 * and then each of its causes in turn into one string.
 */
package app.velsatia.dafonts;

import android.app.Application;

import java.io.PrintWriter;
import java.io.StringWriter;

public class SketchApplication extends Application {
    Thread.UncaughtExceptionHandler defaultHandler;

    final String getStackTraceString(Throwable _throw){Throwable cause = _throw;StringWriter result = new StringWriter();PrintWriter printWriter = new PrintWriter(result);while(cause != null){cause.printStackTrace(printWriter); cause = cause.getCause(); }String stacktraceAsString = result.toString();printWriter.close();return(stacktraceAsString);}

    @Override
    public void onCreate() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
        super.onCreate();
    }
}
