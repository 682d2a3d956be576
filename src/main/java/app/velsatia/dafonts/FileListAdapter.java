/*
 * Feeds the file browser's list: each row map from the activity becomes one row, and the row shows
 * only the last part of the entry's path.
 */
package app.velsatia.dafonts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class FileListAdapter extends BaseAdapter {

    final FilesActivity activity;
    /**
     * Kept by reference, so every row map must hold a non-null "file" value for getView to read.
     */
    final ArrayList<HashMap<String, Object>> rows;

    /**
     * Each row map holds the entry's path under "file"; the row shows its name.
     */
    FileListAdapter(FilesActivity activity, ArrayList<HashMap<String, Object>> rows) {
        this.activity = activity;
        this.rows = rows;
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public HashMap<String, Object> getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id names a slot, not a file.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is, and only its text is replaced.
        if (view == null) {
            view = activity.getLayoutInflater().inflate(R.layout.cus_font, parent, false);
        }
        ((TextView) view.findViewById(R.id.textview1)).setText(new File(rows.get(position).get("file").toString()).getName());
        return view;
    }
}
