/*
 * Asks for confirmation before deleting the long-pressed entry, and sets up the activity's single
 * dialog builder again on each press.
 */
package app.velsatia.dafonts;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class FileLongClickListener implements AdapterView.OnItemLongClickListener {

    final FilesActivity activity;

    FileLongClickListener(FilesActivity activity) { this.activity = activity; }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        String path = activity.fileNames.get(position);
        String name = new File(path).getName();
        activity.dialogBuilder.setTitle("Delete File");
        activity.dialogBuilder.setMessage("Do you really want to delete ".concat(name).concat(" ?"));
        // The Yes handler deletes through king.deleteFile, calls refreshList, then names the
        // deleted entry in a toast.
        activity.dialogBuilder.setPositiveButton("Yes", (dialog, which) -> {
            king.deleteFile(path);
            activity.refreshList();
            ToastUtils.showToast(activity.getApplicationContext(), name.concat(" Deleted"));
        });
        activity.dialogBuilder.setNegativeButton("No", null);
        activity.dialogBuilder.create().show();
        // Returning true consumes the press, so no ordinary item click fires after it.
        return true;
    }
}
