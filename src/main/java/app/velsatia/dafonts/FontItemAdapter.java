/*
 * Feeds the font preview list: each row shows a font file's name and the activity's current sample
 * text drawn in that font.
 */
package app.velsatia.dafonts;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

class FontItemAdapter extends BaseAdapter {

    final SetfontActivity activity;
    /**
     * Kept by reference; every entry must hold a non-null "font" value because getView calls
     * toString on it.
     */
    final ArrayList<HashMap<String, Object>> rows;

    /**
     * Each row map holds a font's path under "font"; the row shows its name and the sample text
     * drawn in that font.
     */
    FontItemAdapter(SetfontActivity activity, ArrayList<HashMap<String, Object>> rows) {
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
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A row is inflated only when no recycled view is offered.
            view = activity.getLayoutInflater().inflate(R.layout.cus_font, parent, false);
        }
        File font = new File(rows.get(position).get("font").toString());
        // The row background is rebuilt on every bind from RoundedGradientDrawable, configured
        // with 15 and white.
        view.findViewById(R.id.linear1).setBackground(new RoundedGradientDrawable(this).configure(15, Color.WHITE));
        ((TextView) view.findViewById(R.id.textview1)).setText(font.getName());
        TextView sample = view.findViewById(R.id.textview2);
        // SampleText is read at bind time, so a new adapter shows the latest text.
        sample.setText(activity.SampleText);
        // The typeface is loaded from the file on each bind and is not cached.
        sample.setTypeface(Typeface.createFromFile(font));
        return view;
    }
}
