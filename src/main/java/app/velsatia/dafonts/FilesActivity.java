/*
 * Lists the entries of the Downloads/Da Fonts folder in a list view and hands item clicks and long
 * clicks to the listener classes. currentPath holds the directory shown. refreshList rebuilds the
 * list from it, and it runs in initializeLogic, in onStart and after each back step. onCreate
 * gates initializeLogic on storage permission the same way the browser screen does.
 * initializeLogic also loads a banner and an interstitial and makes sure the folder exists before
 * setting currentPath. executeTask passes a URL and file name to FontDownloader.
 */
package app.velsatia.dafonts;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FilesActivity extends AppCompatActivity {
	
	private LinearLayout mainLayout;
	private TextView titleText;
	private ListView fileList;
	private AdView adView;
	InterstitialAd interstitialAd;
	ProgressDialog progressDialog;
	private AdListener adListener;
	
	
	/**
	 * The timer thread is started here. onDestroy cancels it.
	 */
	Timer refreshTimer = new Timer();
	TimerTask refreshTask;
	String currentPath = "";
	String fileName = "";
	String pendingName = "";
	String path = "";
	String fontName = "";
	AlertDialog.Builder dialogBuilder;
	ArrayList<String> fileNames = new ArrayList<>();
	private ArrayList<HashMap<String, Object>> fileItems = new ArrayList<>();
	/**
	 * Package-visible state such as these intents, the names and dialogBuilder can be used by the
	 * listener classes, which receive this activity.
	 */
	Intent openIntent = new Intent();
	private Intent downloadIntent = new Intent();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.files);
		initialize(savedInstanceState);
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
			initializeLogic();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	private void initialize(Bundle savedInstanceState) {
		mainLayout = findViewById(R.id.linear1);
		
		adView = findViewById(R.id.adview1);
		
		titleText = findViewById(R.id.textview1);
		
		fileList = findViewById(R.id.listview1);
		dialogBuilder = new AlertDialog.Builder(this);
		// The click listeners get the activity, so they can change currentPath and call
		// refreshList.
		fileList.setOnItemClickListener(new FileClickListener(this));
		fileList.setOnItemLongClickListener(new FileLongClickListener(this));
		adListener = new FilesAdListener(this);
	}
	
	private void initializeLogic() {
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xFFF44336);
		}
		AdRequest bannerRequest = new AdRequest.Builder().build();
		adView.loadAd(bannerRequest);
		
		interstitialAd = new InterstitialAd(getApplicationContext());
		// adListener was set in initialize, which must run before this line.
		interstitialAd.setAdListener(adListener);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
		
		if (!king.isExistFile(king.getPublicDir(Environment.DIRECTORY_DOWNLOADS).concat("/Da Fonts"))) {
			king.makeDir(king.getPublicDir(Environment.DIRECTORY_DOWNLOADS).concat("/Da Fonts"));
		}
		// Set after the folder is created, so the first listing reads an existing directory.
		currentPath = king.getPublicDir(Environment.DIRECTORY_DOWNLOADS).concat("/Da Fonts");
		refreshList();
		// The toast is based on the fresh listing. An empty folder gives zero names.
		if (fileNames.size() == 0) {
			ToastUtils.showMessage(getApplicationContext(), "No Downloaded Fonts");
		}
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent data) {
		super.onActivityResult(_requestCode, _resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		if (currentPath.equals(king.getExternalStorageDir().concat("/Download/Da Fonts"))) {
			finish();
		}
		else {
			// Trims the last path segment, so ".../Da Fonts/sub" becomes ".../Da Fonts", and the
			// list is redrawn there.
			currentPath = currentPath.substring(0, currentPath.lastIndexOf("/"));
			refreshList();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1000:
				// Code 1000 matches the request made in onCreate and runs the deferred setup.
				initializeLogic();
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// Relists on every return to this screen, so files added while it was hidden appear.
		refreshList();
	}

	@Override
	protected void onDestroy() {
		// The timer's thread ends with the screen.
		refreshTimer.cancel();
		super.onDestroy();
	}
	
	public void refreshList() {
		// The old maps are dropped before rebuilding, so repeated refreshes never stack entries.
		fileItems.clear();
		// king.listDir receives fileNames and fills it for currentPath. The loop below reads it
		// afterwards.
		king.listDir(currentPath, fileNames);
		for(int i = 0; i < fileNames.size(); i++) {
			HashMap<String, Object> item = new HashMap<>();
			// Each name goes under the key "file". Two names, for example, give two one-entry maps
			// in list order.
			item.put("file", fileNames.get(i));
			fileItems.add(item);
		}
		// A new adapter is set on each refresh, so it always wraps the rebuilt fileItems.
		fileList.setAdapter(new FileListAdapter(this, fileItems));
		((BaseAdapter)fileList.getAdapter()).notifyDataSetChanged();
	}
	
	public void setViewElevation(View v, double s) {
		v.setElevation((float)s);
	}
	
	public void styleCard(View view, double radius, String color) {
		GradientDrawable gradientdrawable = new GradientDrawable();
		gradientdrawable.setColor(Color.parseColor(color));
		// The radius is cut to an int first, so 7.9 becomes 7, unlike styleRipple, which keeps the
		// fraction.
		gradientdrawable.setCornerRadius((int)radius);
		view.setBackground(gradientdrawable);
		// Every card gets a fixed elevation of 5.
		this.setViewElevation(view, 5);
	}
	
	public void styleRipple(View view, String fillColor, String rippleColor, double radius, double strokeWidth, String strokeColor) {
		GradientDrawable gradientdrawable = new GradientDrawable();
		gradientdrawable.setColor(Color.parseColor(fillColor));
		gradientdrawable.setCornerRadius((float)radius);
		// The leading '#' is optional for the stroke colour only. The fill and ripple colours must
		// carry their own.
		gradientdrawable.setStroke((int)strokeWidth, Color.parseColor("#" + strokeColor.replace("#", "")));
		RippleDrawable rippleDrawable = new RippleDrawable(new ColorStateList(
			new int[][] {new int[]{}}, new int[]{Color.parseColor(rippleColor)}), gradientdrawable, null);
		view.setBackground(rippleDrawable);
	}
	
	public void executeTask(String url, String fileName) {
		// A new downloader is created per call and given this activity as its context.
		FontDownloader downloader = new FontDownloader(this);
		downloader.download(url, fileName);
	}
	
}
