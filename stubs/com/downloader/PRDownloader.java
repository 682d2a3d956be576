/* Stand-in for the PRDownloader library (not served here): the app only initializes it, with its context. */
package com.downloader;

import android.content.Context;

public class PRDownloader {

    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext;
    }
}
