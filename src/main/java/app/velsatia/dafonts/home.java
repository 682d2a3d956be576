/*
 * Runs the app's main menu: onCreate finds the header image and seven tiles, asks for storage
 * access on Android 6.0 and later, then calls initializeLogic, which styles the views through
 * king.shadow, wires the click handlers and loads the banner ad. Three tiles open other screens of
 * the app and three open web or store links, all by changing the one Visit intent, while the share
 * tile sends a plain-text message. Pressing back asks for confirmation before the activity
 * finishes.
 */
package app.velsatia.dafonts;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class home extends AppCompatActivity {

    private AlertDialog.Builder Dilog;

    private AdView ad;

    private ImageView img1;

    private LinearLayout dafont, downloded,setFont, how, share, rate, more;

    /**
     * One intent reused by all navigation and link tiles; each click changes it in place, so a
     * navigation click after a link click still carries the link's action and URL alongside the
     * new class.
     */
    private final Intent Visit = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        img1 = findViewById(R.id.img1);

        dafont = findViewById(R.id.linear_download);
        downloded = findViewById(R.id.linear_downloaded);
        setFont = findViewById(R.id.linear_setfont);
        how = findViewById(R.id.linear_help);
        share = findViewById(R.id.linear_share);
        rate = findViewById(R.id.linear_rate);
        more = findViewById(R.id.linear_more_apps);

        // Runtime permission checks exist only from API 23 (M); older versions get storage access
        // at install time, so they go straight to setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // This branch runs only when both storage permissions are already granted.
            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                initializeLogic();
            } else {
                // requestPermissions returns at once and the answer arrives later, so setup below
                // runs without waiting for it; request code 1000 is not handled anywhere in this
                // class.
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
                initializeLogic();
            }
        } else {
            initializeLogic();
        }
    }

    /**
     * Must run after the views are found in onCreate, since ui and clickEvents dereference those
     * fields.
     */
    private void initializeLogic() {
        ui();
        clickEvents();

        ad = findViewById(R.id.adview1);
        AdRequest adRequest = new AdRequest.Builder().build();
        ad.loadAd(adRequest);
    }

    private void clickEvents() {

        dafont.setOnClickListener(view -> {

            // setClass replaces the component, so this explicit target is opened even if a link
            // click left ACTION_VIEW and a URL on Visit.
            Visit.setClass(getApplicationContext(), dafont.class);
            startActivity(Visit);

        });

        downloded.setOnClickListener(view -> {
            Visit.setClass(getApplicationContext(), files.class);
            startActivity(Visit);
        });

        setFont.setOnClickListener(view -> {
            Visit.setClass(getApplicationContext(), app.velsatia.dafonts.setFont.class);
            startActivity(Visit);
        });

        share.setOnClickListener(view -> {
            // ACTION_SEND with text/plain lets the user pick any app that accepts shared text; if
            // none exists, startActivity throws ActivityNotFoundException, caught below with a
            // toast.
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            shareIntent.setType("text/plain");
            String shareBody = "Download the best app to Download fonts, you can download fonts for free, and more than 100M+ Fonts available" +
                    " \n \n#More_than_100M+_fonts \n#Awsome_Fonts \n#user_frindly \n#less_ads \n#no_fee \n#free \n#simple_ui \n#search_fints \n#lot's_of_styles \n#free_to_use \n#Un_zip_fonts \n#if_you_like_please_give_5_star_rating" +
                    " \n#share_with_your_frinds \n \n \ndownload now⬇️\nhttps://play.google.com/store/apps/details?id=com.example.fontapp.lite";
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            try {
                startActivity(shareIntent);
            } catch (ActivityNotFoundException ex) {
                Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
            }
        });
        ClickedView(more, Visit, "https://play.google.com/store/apps/dev?id=0000000000000000000", "Please Check Our Other Apps");
        ClickedView(how, Visit, "https://www.help.example/?m=1", "Please Read This Blog Post");
        ClickedView(rate, Visit, "https://play.google.com/store/apps/details?id=com.example.fontapp", "Please rateUs 5Star");
        ClickedView(more, Visit, "https://play.google.com/store/apps/dev?id=0000000000000000000", "Please Check Our Other Apps");
    }

    /**
     * Sets ACTION_VIEW and data on the shared intent and clears any class set earlier by another
     * tile, so the link opens whatever was clicked before.
     */
    private void ClickedView(View view, Intent i, String url, String message) {
        // Clearing the component is what lets the system choose a handler from the URL; otherwise
        // a class set by an earlier navigation click would send this click back to that screen.
        view.setOnClickListener(view1 -> {
            Toast.makeText(home.this, message, Toast.LENGTH_SHORT).show();
            i.setComponent(null);
            i.setAction(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        });
    }

    /**
     * Gives the header image a 60-pixel corner radius and each tile 15, each with king.shadow's
     * white fill and elevation.
     */
    private void ui() {
        king.shadow(img1, 60);

        king.shadow(dafont, 15.0);
        king.shadow(downloded, 15.0);
        king.shadow(setFont, 15.0);
        king.shadow(how, 15.0);
        king.shadow(share, 15.0);
        king.shadow(rate, 15.0);
        king.shadow(more, 15.0);
    }


    @Override
    public void onBackPressed() {
        // An exception while building or showing the dialog is shown as a toast with its text
        // instead of ending the activity.
        try {
            Dilog = new AlertDialog.Builder(home.this);
            Dilog.setTitle("Action Required");
            Dilog.setIcon(R.drawable.ic_assignment_late_grey);
            Dilog.setMessage("Do You Really Want To Exit ?");
            // Only Yes calls finish; No just shows a toast and leaves the screen open.
            Dilog.setPositiveButton("Yes", (dialogInterface, i) -> finish());
            Dilog.setNegativeButton("No", (dialogInterface, i) -> Toast.makeText(getApplicationContext(), "Enjoy Fonts", Toast.LENGTH_SHORT).show());
            Dilog.create().show();
        } catch (Exception error) {
            Toast.makeText(getApplicationContext(), error.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
