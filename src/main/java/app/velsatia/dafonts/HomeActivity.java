/*
 * Builds the home screen. It binds the layout's views, gives each tile its own click-listener
 * object, and checks or requests storage read and write permission before it styles the screen and
 * loads the banner ad. Listener classes call back into this activity through its package-visible
 * fields; RateClickListener, for one, reuses the rate Intent. Every start makes sure the
 * Download/Da Fonts folder exists. A back press opens an exit confirmation dialog. shareImage
 * writes an image to the cache folder and offers it, with text, through a share chooser.
 */
package app.velsatia.dafonts;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class HomeActivity extends AppCompatActivity
{
	
	private LinearLayout scaffold;
	
	private AdView admobBanner;
	
	private ScrollView vscroll1;
	private LinearLayout linear2;
	
	ImageView imagePoster;
	
	private LinearLayout linearDownload;
	
	private LinearLayout linearDownloaded;
	
	private ImageView imagePromotion;
	
	private LinearLayout linearSetFont;
	
	private LinearLayout linearHelp;
	
	private LinearLayout linearShare;
	
	private LinearLayout linearRateApp;
	
	private LinearLayout linear6_more_apps;
	
	private LinearLayout linear3;
	
	private TextView downlodText;
	
	private TextView setFontText;
	
	private TextView textAbout;
	
	private TextView rateText;
	
	private TextView helpText;
	
	private TextView shareText;
	
	private TextView moreAppsText;
	
	private TextView exitText;
	
	/**
	 * The builder is created once in initialize, and onBackPressed sets it up again before each
	 * dialog it shows.
	 */
	private AlertDialog.Builder exitDialog;
	
	/**
	 * Holds the text passed to the last shareImage call, which becomes the share Intent's
	 * EXTRA_TEXT.
	 */
	private String ShareText = "";
	/**
	 * These reusable Intents are fields so listener objects can set an action and data on them
	 * before starting them.
	 */
	Intent yesIntent = new Intent();
	Intent noIntent = new Intent();
	Intent download = new Intent();
	Intent rate = new Intent();
	Intent set = new Intent();
	private Intent help = new Intent();
	private Intent share = new Intent();
	Intent about = new Intent();
	Intent more = new Intent();
	Intent more2 = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initialize, because every findViewById there looks up
		// views in this layout.
		setContentView(R.layout.home);
		initialize(savedInstanceState);
		// Both permissions must be granted; if either is missing, setup waits until the permission
		// result comes back.
		if (!((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_DENIED && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_DENIED)) {
			// Request code 1000 is the value onRequestPermissionsResult checks before it continues
			// setup.
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		} else {
			initializeLogic();
		}
	}
	
	private void initialize(Bundle savedInstanceState) {
		scaffold = findViewById(R.id.base);
		admobBanner = findViewById(R.id.adview1);
		vscroll1 = findViewById(R.id.vscroll1);
		linear2 = findViewById(R.id.linear2);
		imagePoster = findViewById(R.id.imageview1);
		linearDownload = findViewById(R.id.linear_download);
		linearDownloaded = findViewById(R.id.linear3_downloaded);
		imagePromotion = findViewById(R.id.imageview_promotion);
		linearSetFont = findViewById(R.id.linear_setfont);
		linearHelp = findViewById(R.id.linear4_help);
		linearShare = findViewById(R.id.linear4_share);
		linearRateApp = findViewById(R.id.linear5_rate);
		linear6_more_apps = findViewById(R.id.linear6_more_apps);
		linear3 = findViewById(R.id.linear3);
		downlodText = findViewById(R.id.textview1);
		setFontText = findViewById(R.id.textview8);
		textAbout = findViewById(R.id.textview11);
		rateText = findViewById(R.id.textview7);
		helpText = findViewById(R.id.textview2);
		shareText = findViewById(R.id.textview5);
		moreAppsText = findViewById(R.id.textview3);
		exitText = findViewById(R.id.textview12);
		exitDialog = new AlertDialog.Builder(this);

		// Each listener keeps this activity so it can start Intents and read its fields when
		// tapped.
		linearDownload.setOnClickListener(new DownloadClickListener(this));
		linearDownloaded.setOnClickListener(new DownloadedClickListener(this));
		imagePromotion.setOnClickListener(new PromotionClickListener(this));
		linearSetFont.setOnClickListener(new SetFontClickListener(this));
		linearHelp.setOnClickListener(new HelpClickListener(this));
		linearShare.setOnClickListener(new ShareClickListener(this));
		linearRateApp.setOnClickListener(new RateClickListener(this));
		linear6_more_apps.setOnClickListener(new RateLinkClickListener(this));
		linear3.setOnClickListener(new MoreAppsClickListener(this));
		exitText.setOnClickListener(new ExitClickListener(this));
	}
	
	/**
	 * Runs either straight from onCreate or from the permission callback. The callback checks only
	 * the request code, so this also runs when the user denies the permissions.
	 */
	private void initializeLogic() {
		//statusbar Customization
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			// An opaque ARGB colour, the same value SetfontActivity passes for its button
			// background.
			window.setStatusBarColor(0xFFF44336);
			}
		// Requests a banner ad with a default AdRequest and no extra targeting.
		admobBanner.loadAd(new AdRequest.Builder().build());
		RadiusCustomize();
	}

	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);

		
	}
	
	@Override
	public void onBackPressed() {
		// The builder is shared, so title, icon, message and both buttons are set again on each
		// back press and a new dialog is created.
		exitDialog.setTitle("Action Required");
		exitDialog.setIcon(R.drawable.ic_sms_failed_grey);
		exitDialog.setMessage("Do You Really Want To Exit ?");
		exitDialog.setPositiveButton("Yes", new YesClickListener(this));
		exitDialog.setNegativeButton("No", new NoClickListener(this));
		exitDialog.create().show();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { super.onRequestPermissionsResult(requestCode, permissions, grantResults);
// Any other request code is ignored, and setup stays pending.
if (requestCode == 1000) { initializeLogic();
}

}

	@Override
	public void onStart() {
		super.onStart();
		// onStart runs on every return to this screen, so the folder is created again if it was
		// removed while the app was in the background.
		if (!king.isDirectory(king.getExternalStorageDir().concat("/Download/Da Fonts"))) { king.makeDir(king.getExternalStorageDir().concat("/Download/Da Fonts"));
}

}
	/**
	 * Each tile gets Elevation and then RoundedRectElevation. The second call ends with
	 * setElevation(5), so the view finishes at elevation 5, whatever value Elevation set just
	 * before. For example, imagePoster gets 60 and then 5.
	 */
	public void RadiusCustomize(){
	    Elevation(imagePoster,60);
	    RoundedRectElevation(imagePoster,60,"#FFFFFF");
		Elevation(linearDownload,15);
		RoundedRectElevation(linearDownload,15,"#FFFFFF");
		Elevation(linearShare,15);
		RoundedRectElevation(linearShare,15,"#FFFFFF");
		Elevation(linearRateApp,15);
		RoundedRectElevation(linearRateApp,15,"#FFFFFF");
		Elevation(linear6_more_apps,15);
		RoundedRectElevation(linear6_more_apps,15,"#FFFFFF");
		Elevation(linearDownloaded,15);
		RoundedRectElevation(linearDownloaded,15,"#FFFFFF");
		Elevation(linearHelp,15);
		RoundedRectElevation(linearHelp,15,"#FFFFFF");
		Elevation(linearSetFont,15);
		RoundedRectElevation(linearSetFont,15,"#FFFFFF");
		Elevation(linear3,15);
		RoundedRectElevation(linear3,15,"#FFFFFF");
		// Only the promotion image gets a stroke and a press ripple instead of an elevated plain
		// background.
		RoundedRectStroke(imagePromotion,"#FFFFFF","#EEEEEE",15,3,"#EEEEEE");
	}
	public void Elevation(View view,double elevation) {
	view.setElevation((float)elevation);
}
	/**
	 * Colours are strings that Color.parseColor reads. A malformed one throws
	 * IllegalArgumentException. strokeColor may come with or without its leading '#', because it
	 * is stripped and then added back.
	 */
	public void RoundedRectStroke(View view,String backColor,String pressColor,double radius,double strokeWidth,String strokeColor) {
	android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
	gd.setColor(Color.parseColor(backColor)); 
	gd.setCornerRadius((float)radius); 
		gd.setStroke((int)strokeWidth, Color.parseColor("#"+strokeColor.replace("#",""))); 
	// An empty state set matches every state, so the ripple always uses pressColor.
	android.content.res.ColorStateList csl = new android.content.res.ColorStateList(new int[][]{new int[]{}}, new int[]{Color.parseColor(pressColor)});
    android.graphics.drawable.RippleDrawable rde = new android.graphics.drawable.RippleDrawable(csl,gd,null);
    view.setBackground(rde);
}
public void RoundedRectElevation(View view,double radius,String color) {
	android.graphics.drawable.GradientDrawable gd = new android.graphics.drawable.GradientDrawable();
	gd.setColor(Color.parseColor(color));
	// The radius is cast to int before it is used as a float corner radius, so 15.7 becomes 15.
	gd.setCornerRadius((int)radius);
	
	view.setBackground(gd);
	view.setElevation(5);
}
/**
 * The image's drawable must be a BitmapDrawable. Any other drawable throws ClassCastException on
 * the next line, before the try block is reached.
 */
public void shareImage(String text,ImageView img) {
	ShareText = text;
	Bitmap bitmap = ((BitmapDrawable)img.getDrawable()).getBitmap();
	// The file name is fixed, so each share overwrites the image left by the one before.
	File imageFile = new File(getExternalCacheDir() + "/" + "image.png");
	try {
		OutputStream stream = new FileOutputStream(imageFile);
		// PNG is lossless, so the quality argument of 100 has no effect on the output.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		stream.flush();
		stream.close();
	}catch(Exception exception) {
		// Without the image there is nothing to share.
		ToastUtils.showMessage(getApplicationContext(), exception.toString());
		return;
	}
	// Other apps read the image through the app's file provider.
	Uri image = FileProvider.getUriForFile(this, getPackageName() + ".provider", imageFile);
	share = new Intent(Intent.ACTION_SEND);
	// NEW_TASK lets the chooser start in its own task.
	share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	// Without the read grant, the receiving app could not open the content URI passed in
	// EXTRA_STREAM.
	share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
	share.putExtra(Intent.EXTRA_STREAM, image);
	share.putExtra(Intent.EXTRA_TEXT, ShareText);
	share.setType("image/png");
	startActivity(Intent.createChooser(share, "Share with"));
}
	
}
