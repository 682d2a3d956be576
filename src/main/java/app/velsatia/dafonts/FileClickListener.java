package app.velsatia.dafonts;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

class FileClickListener implements AdapterView.OnItemClickListener {

    final FilesActivity activity;

    /**
     * A folder becomes the shown path; a file is offered to the apps that can view it.
     */
    FileClickListener(FilesActivity activity) { this.activity = activity; }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String path = activity.fileNames.get(position);
        if (king.isDirectory(path)) {
            activity.currentPath = path;
            activity.refreshList();
        } else {
            activity.openIntent.setAction(Intent.ACTION_VIEW);
            activity.openIntent.setData(Uri.parse(path));
            activity.startActivity(Intent.createChooser(activity.openIntent, "Open with"));
        }
    }
}
