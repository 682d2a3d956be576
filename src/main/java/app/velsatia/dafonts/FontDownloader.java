/*
 * Copies a URL's bytes into a file in the shown folder on a background thread and reports the
 * outcome on the main thread.
 */
package app.velsatia.dafonts;

import android.app.ProgressDialog;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

class FontDownloader {

    final FilesActivity activity;

    /**
     * Downloads one file into the folder that the list shows, with the progress dialog up while it
     * runs, and refreshes the list when it is done.
     */
    FontDownloader(FilesActivity activity) { this.activity = activity; }

    void download(String url, String fileName) {
        // A currentPath of "/a" and the name "Amatic.zip" give "/a/Amatic.zip".
        String target = activity.currentPath.concat("/").concat(fileName);
        activity.progressDialog = new ProgressDialog(activity);
        activity.progressDialog.setMessage("Downloading ".concat(fileName));
        // Not cancelable, so the dialog stays up until the worker reports back.
        activity.progressDialog.setCancelable(false);
        activity.progressDialog.show();
        new Thread(() -> {
            String result = fileName.concat(" saved");
            // Both streams close even on failure; any exception replaces the success text with its
            // own description.
            try (InputStream input = new URL(url).openStream(); OutputStream output = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                for (int count; (count = input.read(buffer)) != -1; ) {
                    output.write(buffer, 0, count);
                }
            } catch (Exception e) {
                result = e.toString();
            }
            // Copied into a final local because the lambda cannot capture the reassigned result.
            String message = result;
            // Dismissing, refreshing and toasting touch views, so these steps run on the main
            // thread.
            activity.runOnUiThread(() -> {
                activity.progressDialog.dismiss();
                activity.refreshList();
                ToastUtils.showMessage(activity.getApplicationContext(), message);
            });
        }).start();
    }
}
