/*
 * Turns each download the web view starts into a system download-manager job and shows the file
 * name in a toast.
 */
package app.velsatia.dafonts;

import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.webkit.URLUtil;

class FontDownloadListener implements DownloadListener {

    final DafontsActivity host;

    /**
     * Hands each download to the DownloadManager, into the "Da Fonts" folder under Downloads, and
     * listens for its completion.
     */
    FontDownloadListener(DafontsActivity host) { this.host = host; }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The name comes from the URL, content disposition and MIME type; "attachment;
        // filename=amatic.zip" yields amatic.zip.
        String name = URLUtil.guessFileName(url, contentDisposition, mimetype);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimetype);
        // The system notification stays visible after completion.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The path is relative to the public Downloads directory, for example Downloads/Da
        // Fonts/amatic.zip.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "Da Fonts/".concat(name));
        ((DownloadManager) host.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
        ToastUtils.showToast(host.getApplicationContext(), "Downloading ".concat(name));
        // Registered after the enqueue; the receiver is given this listener and matches every
        // download-complete broadcast.
        host.registerReceiver(new DownloadCompleteReceiver(this), new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
}
