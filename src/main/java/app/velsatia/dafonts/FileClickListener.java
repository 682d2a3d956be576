package app.velsatia.dafonts;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;

import java.io.File;

class FileClickListener implements AdapterView.OnItemClickListener {

    final FilesActivity activity;

    /**
     * A folder becomes the shown path; a file is offered to the apps that can view it.
     */
    FileClickListener(FilesActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // fileNames must stay in the same order as the adapter rows, or a tap acts on a different
        // entry.
        String path = activity.fileNames.get(position);
        if (king.isDirectory(path)) {
            activity.currentPath = path;
            activity.refreshList();
        } else {
            // openIntent is a shared field reused on every tap. addFlags only adds, so flags from
            // earlier taps stay set.
            activity.openIntent.setAction(Intent.ACTION_VIEW);
            // Other apps read the file through the app's file provider.
            activity.openIntent.setData(FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", new File(path)));
            activity.openIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The chooser wraps openIntent, and the read grant goes with it to the app that is
            // picked.
            activity.startActivity(Intent.createChooser(activity.openIntent, "Open with"));
        }
    }
}
