/*
 * Runs an in-app browser on a fonts site, with a search field, a home button, a banner ad and an
 * interstitial ad. onCreate calls initialize to bind views and attach the listener classes, then
 * runs initializeLogic at once if storage access is already granted, or after the permission
 * dialog answers. initializeLogic creates the download folder, colours the status bar and loads
 * both ads, then opens the site only when a network is connected. Back steps through the web
 * history first, and only when none is left does it leave the screen.
 */
package app.velsatia.dafonts;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class DafontsActivity extends AppCompatActivity {
	
	private LinearLayout baseLayout;
	private LinearLayout searchLayout;
	/**
	 * Fields without private, such as this bar, webView, searchEditText, searchText and
	 * interstitialAd, can be reached from the listener classes in the same package.
	 */
	ProgressBar progressBar1;
	private LinearLayout mainLayout;
	private AdView adView;
	EditText searchEditText;
	private ImageView searchButton;
	private ImageView homeButton;
	WebView webView;
	ProgressBar progressBar2;
	String searchText = "";
	private AdListener adListener;
	InterstitialAd interstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dafonts);
		initialize(savedInstanceState);
		// Both permissions must be other than denied. Otherwise code 1000 is requested, and
		// initializeLogic waits for onRequestPermissionsResult.
		if (ContextCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
			initializeLogic();
		}
		else {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1000);
		}
	}
	
	private void initialize(Bundle savedInstanceState) {
		baseLayout = findViewById(R.id.Base);
		
		searchLayout = findViewById(R.id.linear_search);
		
		progressBar1 = findViewById(R.id.progressbar1);
		
		mainLayout = findViewById(R.id.linear1);
		
		adView = findViewById(R.id.adview1);
		
		searchEditText = findViewById(R.id.edittext1);
		
		searchButton = findViewById(R.id.imageview1);
		
		homeButton = findViewById(R.id.imageview2);
		
		webView = findViewById(R.id.webview1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setSupportZoom(true);
		progressBar2 = findViewById(R.id.progressbar2);
		
		// Each listener receives this activity, so it can act on the package-visible fields above.
		searchEditText.setOnClickListener(new SearchFieldClickListener(this));
		
		searchButton.setOnClickListener(new SearchButtonClickListener(this));
		
		homeButton.setOnClickListener(new HomeButtonClickListener(this));
		
		webView.setWebViewClient(new BrowserWebViewClient(this));
		
		// Only built here. initializeLogic attaches it to the interstitial, so initialize must run
		// first or setAdListener would receive null.
		adListener = new DafontsAdListener(this);
	}
	
	private void initializeLogic() {
		// The same Downloads/Da Fonts folder is the one FilesActivity opens and lists.
		if (!king.isExistFile(king.getPublicDir(Environment.DIRECTORY_DOWNLOADS).concat("/Da Fonts"))) {
			king.makeDir(king.getPublicDir(Environment.DIRECTORY_DOWNLOADS).concat("/Da Fonts"));
		}
		// Only above KITKAT (API 21 and later) can the bar be coloured. The translucent flag is
		// cleared and the draws-bar flag added so that the colour shows.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			Window window = getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xFFF44336);
		}
		
		AdRequest bannerRequest = new AdRequest.Builder().build();
		adView.loadAd(bannerRequest);
		
		interstitialAd = new InterstitialAd(getApplicationContext());
		interstitialAd.setAdListener(adListener);
		interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		AdRequest interstitialRequest = new AdRequest.Builder().build();
		interstitialAd.loadAd(interstitialRequest);
		
		// The spinner is shown and the page hidden before loading. Nothing in this method reverses
		// that, so when offline only the toast follows.
		progressBar2.setVisibility(View.VISIBLE);
		webView.setVisibility(View.GONE);
		ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null with no active network, so the null test must come
		// before isConnected.
		boolean isConnected = activeNetwork != null && activeNetwork.isConnected();
		if (isConnected) {
			webView.setWebChromeClient(new BrowserChromeClient(this));
			webView.loadUrl("https://www.dafont.com");
			webView.getSettings().setBuiltInZoomControls(true);
			webView.getSettings().setDisplayZoomControls(false);
			// Cached copies are served even when stale, and the network is used only when nothing
			// is cached.
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setDownloadListener(new FontDownloadListener(this));
		}
		else {
			ToastUtils.showMessage(getApplicationContext(), "No Internet Connection");
		}
		// The first color goes to the shape and the second to the ripple. The stroke uses the third
		// color.
		styleRipple(searchLayout, "#FFFFFF", "#EEEEEE", 15, 3, "#EEEEEE");
		searchEditText.setSingleLine(true);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent data) {
		super.onActivityResult(_requestCode, _resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		}
		else {
			// The interstitial is shown only when getRandom returns 2. finish runs either way.
			if (king.getRandom(1, 3) == 2) {
				interstitialAd.show();
			}
			finish();
		}
	}
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 1000:
				// Code 1000 is the one onCreate uses. The deferred setup runs here once the dialog
				// answers.
				initializeLogic();
				break;
			default:
				break;
		}
	}
	
	/**
	 * fillColor and rippleColor go straight to Color.parseColor, which throws
	 * IllegalArgumentException on a bad string, so they need their own leading '#'.
	 */
	public void styleRipple(View view, String fillColor, String rippleColor, double radius, double strokeWidth, String strokeColor) {
		GradientDrawable gradientdrawable = new GradientDrawable();
		gradientdrawable.setColor(Color.parseColor(fillColor));
		gradientdrawable.setCornerRadius((float)radius);
		// Any '#' is stripped and one added back, so "EEEEEE" and "#EEEEEE" both parse to the same
		// colour.
		gradientdrawable.setStroke((int)strokeWidth, Color.parseColor("#" + strokeColor.replace("#", "")));
		// One empty state set matches every view state, so the ripple colour always applies. With
		// a null mask, the ripple is limited to the rounded shape's layer.
		RippleDrawable rippleDrawable = new RippleDrawable(new ColorStateList(
			new int[][] {new int[]{}}, new int[]{Color.parseColor(rippleColor)}), gradientdrawable, null);
		view.setBackground(rippleDrawable);
	}
	
}
