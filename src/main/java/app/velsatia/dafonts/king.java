/*
 * Static helpers used by the screens: a rounded white background with elevation, banner ad
 * loading, a random integer in an inclusive range, and wrappers over java.io.File for paths given
 * as strings. No state is kept between calls, and the file helpers ignore failed operations or
 * print the stack trace rather than throwing.
 */
package app.velsatia.dafonts;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class king {

    public static void shadow(View view, double radius) {

        view.setElevation(5);
        // Anonymous GradientDrawable subclass whose getIns sets radius and colour and returns
        // itself, so it is built and passed in one expression; the int cast truncates, so 15.9
        // becomes 15.
        view.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int radius, int color) {
                setCornerRadius(radius);
                setColor(color);
                return this;
            }
        }

                .getIns((int) (radius), Color.WHITE));
    }

    public static void loadAd(AdView ad) {
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
    }

    public static int getRandom(int minimum, int maximum) {
        Random random = new Random();
        // Adding one makes both ends inclusive: getRandom(1, 7) calls nextInt(7), giving 0 to 6,
        // then adds 1 for 1 to 7. If maximum is below minimum the bound is zero or negative and
        // nextInt throws IllegalArgumentException.
        return ((random.nextInt((maximum - minimum) + 1) + minimum));
    }

    /**
     * mkdir creates only the last path segment, so nothing is made when the parent does not exist.
     */
    public static void makeDir(String path) {
        if (!isExistFile(path))
            (new File(path)).mkdir();
    }

    public static void listDir(String paths, ArrayList<String> allPaths) {

        File dir = new File(paths);

        if (!dir.exists() || dir.isFile())
            return;

        File[] files = dir.listFiles();

        // allPaths is cleared only after a non-empty listing, so a missing, empty or unreadable
        // directory leaves the caller's list unchanged.
        if (files == null || files.length <= 0 || allPaths == null)
            return;

        allPaths.clear();

        for (File file : files)
            allPaths.add(file.getAbsolutePath());
    }

    public static void deleteFile(String path) {

        File file = new File(path);

        if (!file.exists())
            return;

        // Directories are left in place, and a failed delete is ignored.
        if (file.isFile())
            file.delete();

    }

    public static String getExternalStorageDir() {

        return Environment.getExternalStorageDirectory().getAbsolutePath();

    }

    public static String getPublicDir(String type) {

        return Environment.getExternalStoragePublicDirectory(type).getAbsolutePath();

    }

    public static boolean isDirectory(String paths) {

        if (!isExistFile(paths))
            return false;

        return (new File(paths)).isDirectory();


    }

    public static boolean isExistFile(String paths) {

        return (new File(paths)).exists();

    }

    private static void createNewFile(String paths) {

        int index = paths.lastIndexOf(File.separator);

        // index > 0 skips a leading separator: "/a.txt" creates no parent, while "/x/a.txt" makes
        // "/x" first.
        if (index > 0)
            makeDir(paths.substring(0, index));

        File file = new File(paths);

        try {

            if (!file.exists())
                file.createNewFile();

        } catch (IOException e) {

            e.printStackTrace();

        }
    }

    public static void writeFile(String path, String content) {

        createNewFile(path);
        FileWriter writer = null;

        try {

            // false opens the file for overwriting, replacing earlier content instead of
            // appending.
            writer = new FileWriter(new File(path), false);
            writer.write(content);
            writer.flush();

        } catch (IOException e) {

            e.printStackTrace();

        } finally {

            if (writer != null)
                try {
                    writer.close();
                } catch (IOException e) {

                    e.printStackTrace();

                }
        }
    }

}
