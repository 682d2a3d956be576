/*
 * Previews the font files saved under Download/Da Fonts: each row shows the file name and the
 * user's text drawn in that font as regular, italic and bold. initializeLogic scans the folder
 * once at start and binds the list; the button copies the typed text into Font_Text and, after a
 * one-second timer delay, rebuilds the rows on the UI thread behind a progress dialog. An
 * interstitial ad is loaded once MobileAds finishes initializing, reloaded after each dismissal,
 * and shown at random on some presses.
 */
package app.velsatia.dafonts;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Timer;
import java.util.TimerTask;

public class setFont extends AppCompatActivity {

    /**
     * One background timer thread for the screen; each button press schedules its own one-shot
     * task on it.
     */
    private Timer _timer = new Timer();

    private ProgressDialog progressDialog;

    /**
     * Read by the adapter each time a row is bound, so changing it and notifying the adapter
     * re-renders every preview.
     */
    private String Font_Text = "Da Fonts Custom Font View";

    private LinearLayout linear1;
    private EditText edittext1;
    private LinearLayout button1;
    private ListView listview1;
    private TimerTask timerTask;

    private AdView ads1;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_font);

        linear1 = findViewById(R.id.linear1);

        edittext1 =  findViewById(R.id.edittext1);
        button1 = findViewById(R.id.button1);
        // list and noFiles are fields declared further down; they must be set here because
        // initializeLogic reads them next.
        list = findViewById(R.id.listview1);
        noFiles = findViewById(R.id.noFiles);

        // Runs before the click listener is attached, so files is filled before any press checks
        // its size.
        initializeLogic();


        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                creatPersonalAds();
            }
        });

        ads1 = findViewById(R.id.adview1);
        king.loadAd(ads1);

        edittext1.setSingleLine(true);

        button1.setElevation(10);

        button1.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int radius, int color) {
                setCornerRadius(radius);
                setColor(color);
                return this;
            }
        }
                .getIns(10, Color.WHITE));

        button1.setOnClickListener(view -> {

            // Empty input is rejected, but whitespace-only text passes and is previewed as is.
            if (edittext1.getText().toString().equals("")) {

                Toast.makeText(getApplicationContext(), "Please Enter Text", Toast.LENGTH_SHORT).show();

            } else {

                // With no fonts the press does nothing more; files is filled once at start, so
                // fonts added later need the screen reopened.
                if (files.size() != 0) {

                    // getRandom(1,7) is uniform over 1..7, so the ad shows on about one press in
                    // seven, and only once a load has completed.
                    if (king.getRandom(1,7) == 2)
                        if (mInterstitialAd != null)
                            mInterstitialAd.show(this);


                    progressDialog = new ProgressDialog(this);

                    progressDialog.setTitle("Setting Font For Your Text");
                    progressDialog.setMessage("Please wait");
                    // Not cancelable, so the dialog stays until the timer task dismisses it a
                    // second later.
                    progressDialog.setCancelable(false);
                    progressDialog.show();

                    Font_Text = edittext1.getText().toString();

                    timerTask = new TimerTask() {
                        @Override
                        public void run() {

                            // TimerTask.run executes on the Timer's own thread, and views may only
                            // be touched on the main thread, hence runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
                                    progressDialog.dismiss();

                                }
                            });

                        }
                    };
                    _timer.schedule(timerTask, 1000);

                }
            }

        });
    }

    ArrayList<File> files;
    File file;
    ListView list;
    TextView noFiles;

    private void initializeLogic() {

        files = listDir(getExternalStorageDir());
        file = new File(getExternalStorageDir());
        list.setAdapter(new ListviewAdapter(files));
        ((BaseAdapter)list.getAdapter()).notifyDataSetChanged();

        button1.setBackground(new GradientDrawable() {
            public GradientDrawable getIns(int radius, int color) {
                setCornerRadius(radius);
                setColor(color);
                return (this);
            }
        }
                .getIns(15, 0xFFF44336));

        // An empty or missing folder swaps the list for the noFiles message.
        if (files.size() == 0) {

            noFiles.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "No Downloded Font", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only names ending in ".ttf" or ".otf" are listed, so "x.ttf.bak" is not. A missing
     * directory returns an empty list, and results are sorted by path.
     */
    public ArrayList<File> listDir(String path) {

        File f = new File(path);
        ArrayList<File> file = new ArrayList<>();
        File[] files = f.listFiles();

        // The suffix test is case-sensitive, so a file named "A.TTF" is not listed.
        if (files != null)

            for (File file1 : files)
                if (file1.getPath().endsWith(".ttf") || file1.getPath().endsWith(".otf"))
                    file.add(file1);


        // File ordering compares path strings, so on Android uppercase names sort before lowercase
        // ones.
        Collections.sort(file);

        return file;

    }


    public String getExternalStorageDir() {

        // Appends the fixed subfolder to the primary external storage root, for example
        // /storage/emulated/0/Download/Da Fonts.
        return Environment.getExternalStorageDirectory().getAbsolutePath().concat("/Download/Da Fonts");

    }

    //personal designed ListView Adapter
    public class ListviewAdapter extends BaseAdapter {

        ArrayList<File> data;

        /**
         * Keeps the caller's list object itself, the same one held in files.
         */
        public ListviewAdapter(ArrayList<File> list) {

            data = list;

        }

        @Override
        public int getCount() {

            return data.size();

        }

        @Override
        public File getItem(int position) {

            return data.get(position);

        }

        @Override
        public long getItemId(int position) {

            // Row ids are positions, so they change whenever the list order changes.
            return position;

        }

        @Override
        public View getView(int pos, View view, ViewGroup vg) {

            LayoutInflater inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View v = view;

            // Reuses a recycled row when the ListView passes one; its views are overwritten below
            // for the new position.
            if (v == null)
                v = inflater.inflate(R.layout.cus_font, null);

            final LinearLayout linear1 = v.findViewById(R.id.linear1);
            TextView textview1 = v.findViewById(R.id.textview1);

            TextView font_1 = v.findViewById(R.id.textview2);
            TextView font_2 = v.findViewById(R.id.textview3);
            TextView font_3 = v.findViewById(R.id.textview4);

            textview1.setText(data.get(pos).getName());

            king.shadow(linear1, 15);

            font_1.setText(Font_Text);
            font_2.setText(Font_Text);
            font_3.setText(Font_Text);
            // Each bind loads the font file three times, once per preview; the style argument on
            // the next two lines asks the platform to apply or synthesize italic and bold.
            font_1.setTypeface(Typeface.createFromFile(new File(data.get(pos).getAbsolutePath())));
            font_2.setTypeface(Typeface.createFromFile(new File(data.get(pos).getAbsolutePath())), Typeface.ITALIC);
            font_3.setTypeface(Typeface.createFromFile(new File(data.get(pos).getAbsolutePath())), Typeface.BOLD);

            return v;

        }
    }

    @Override
    protected void onDestroy() {
        // The timer's thread ends with the screen.
        _timer.cancel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {

        // Unlike the home screen, back closes this screen at once with no confirmation.
        finish();
    }

    private void creatPersonalAds() {

        AdRequest adRequest = new AdRequest.Builder().build();
        creatIntAds(adRequest);

    }

    private void creatIntAds(AdRequest adRequest) {

        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", adRequest, new InterstitialAdLoadCallback() {
            @Override

            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // Stored only after a successful load; until then the button's null check skips
                // the ad.
                mInterstitialAd = interstitialAd;
                mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {

                    @Override
                    public void onAdDismissedFullScreenContent() {

                        // A dismissal starts a new load, which replaces mInterstitialAd when it
                        // completes.
                        creatPersonalAds();

                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                    }

                });


            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {

                // Clearing the field makes presses skip the ad; no new load is started until the
                // screen is created again.
                mInterstitialAd = null;

            }
        });

    }
}
