/*
 * Shows one font's name and preview image from the intent extras, and downloads the font's archive
 * into a "Da Fonts" folder under the public downloads directory. onCreate binds the views.
 * onActivitycreatBykousick then fills them and wires the download button. Meanwhile ad setup loads
 * an interstitial whose arrival sets AdReady, which enables downloads. DownloadTask streams the
 * HTTP body to disk on a background thread and reports percent through the shared fields size and
 * sumCount. Reaching 100 percent shows the interstitial and a snackbar leading to the files
 * screen, and another interstitial is requested after each one is dismissed or fails to show.
 */
package app.velsatia.dafonts;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.downloader.PRDownloader;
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
import com.google.android.material.snackbar.Snackbar;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class view extends AppCompatActivity {
	
	private TextView FontName;
	
	private TextView prog;
	
	private ImageView img;
	
	private LinearLayout download;
	private LinearLayout snack;
	private ProgressBar progressBar;
	private ProgressBar progressDl;
	
	private Button dl;
	
	private AdView mAdView;
	private InterstitialAd mInterstitialAd;
	
	/**
	 * These fields are shared between the UI thread and DownloadTask. fileName is set once in
	 * onActivitycreatBykousick and read by the task, which builds path from the same folder name
	 * rather than from dirPath.
	 */
	String dirPath = "";
	String fileName = "";
	String result = "";
	private int size = 0;
	private int sumCount = 0;
	String path = "";
	/**
	 * Reused for every snackbar View tap; only its target class is set on it.
	 */
	private Intent filesIntent = new Intent();
	/**
	 * Written only by the interstitial load callback, so it stays false until the first
	 * interstitial loads and taps before then just show a toast.
	 */
	Boolean AdReady = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view);
		FontName = findViewById(R.id.fontname);
		prog = findViewById(R.id.progress);
		img = findViewById(R.id.loadimage);
		download = findViewById(R.id.linear_download);
		snack = findViewById(R.id.snack);
		progressBar = findViewById(R.id.progressimage);
		progressDl = findViewById(R.id.progressbar1);
		dl = findViewById(R.id.button1);
		
		onActivitycreatBykousick();
		
		// This runs after the setup call, so the progress panel stays hidden until the first
		// onProgressUpdate makes it visible.
		download.setVisibility(View.GONE);
		
		// The interstitial request waits for SDK initialization, while the banner in
		// onActivitycreatBykousick is requested without waiting.
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) 
			{
				
				
				
				creatPersonalAds();
				
				
				
			}
		});
		

		
	}
	
	
	private void onActivitycreatBykousick() {
		PRDownloader.initialize(getApplicationContext());
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();mAdView.loadAd(adRequest);
		
		
		FontName.setText(getIntent().getStringExtra("font"));
		// The saved file name comes from the font extra with the text ".font" swapped for ".zip".
		fileName = FontName.getText().toString().replace(".font",".zip");
		Picasso.get().load(getIntent().getStringExtra("preview")).into(img);
		LoadImage();
		// Downloads start only once an interstitial has loaded; until then the user just gets a
		// wait message.
		dl.setOnClickListener(v -> { if (AdReady) {  if (king.isExistFile(king.getPublicDir(Environment.DIRECTORY_DOWNLOADS).concat("/Da Fonts/"))) {
				
				dirPath = king.getPublicDir(Environment.DIRECTORY_DOWNLOADS).concat("/Da Fonts/");
				
				
				
				new DownloadTask().execute(getIntent().getStringExtra("link"));
				
				
				} else {
				// A missing folder is created first; apart from that, this branch sets the same
				// dirPath and starts the task with the same link as the one above.
				king.makeDir(king.getPublicDir(Environment.DIRECTORY_DOWNLOADS).concat("/Da Fonts/"));
				
				
				dirPath = king.getPublicDir(Environment.DIRECTORY_DOWNLOADS).concat("/Da Fonts/");
				
				
				
				new DownloadTask().execute(getIntent().getStringExtra("link"));
				
				
				}
				
				
				
			} else {
			
			Toast.makeText(this, "Please Wait....", Toast.LENGTH_SHORT).show();
			
			}
			
			
		});
	}
	
	/**
	 * Keeps the spinner up and the image hidden until Picasso reports success; onError changes
	 * neither, so a failed load leaves the spinner showing.
	 */
	private void LoadImage() {
		progressBar.setVisibility(View.VISIBLE);
		img.setVisibility(View.GONE);
		
		
		Picasso.get()
			.load(getIntent().getStringExtra("preview"))
			.into(img, new Callback() {
				@Override
				public void onSuccess() {
					if (progressBar != null) {
						progressBar.setVisibility(View.GONE);
						img.setVisibility(View.VISIBLE);
						
						
					}
				}
				@Override
				public void onError(Exception e) {
				}
			});
	}
	 
	
	
	private void creatPersonalAds() {
		
		
		
		AdRequest adRequest = new AdRequest.Builder().build();
		
		creatIntAds(adRequest);
	}
	
	
	/**
	 * On load, stores the ad, sets AdReady and relabels the button. The full-screen callback
	 * requests a fresh ad after dismissal or a failed show, so one can be ready for the next
	 * download. A failed load clears mInterstitialAd but leaves AdReady as it was.
	 */
	private void creatIntAds(AdRequest adRequest) {InterstitialAd.
			load(this, "ca-app-pub-0000000000000000/0000000000",
			adRequest, new InterstitialAdLoadCallback() { 
				
				@Override public void onAdLoaded(@NonNull InterstitialAd interstitialAd) { 
					
					
					
					mInterstitialAd = interstitialAd;
					
					
					AdReady = true;
					
					dl.setText("Download");
					
					
					mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback(){
							
							@Override public void onAdDismissedFullScreenContent() { 
								
								
								
								creatPersonalAds();
								
								
							}
							
							@Override public void onAdFailedToShowFullScreenContent(AdError adError) { 
								// Called when ad fails to show. 
								
								
								
								creatPersonalAds();
								
								
							}
							
							@Override public void onAdShowedFullScreenContent() { } });
					
					
					
					
					
				}
				
				@Override 
				public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) { // Handle the error. 
					
					
					mInterstitialAd = null;
					
					
				} });}
	
	
	@Override
	public void onBackPressed() {
		finish();
	}
	
	public void _extra ()
	{
		
		}
	
	/**
	 * The returned string is either fileName plus " saved", a fixed error text for a non-200
	 * response, or exception text; onPostExecute compares it against the success form.
	 */
	private class DownloadTask extends AsyncTask<String, Integer, String> {

		// Downloads the given URL into the "Da Fonts" downloads folder
		@Override
		protected String doInBackground(String... url) {
			InputStream input = null;
			try {
				java.net.URL url2 = new java.net.URL(url[0]);
				java.net.URLConnection connection = url2.openConnection();
				// HttpsURLConnection extends HttpURLConnection, so https links pass this check as
				// well as plain http.
				if (!(connection instanceof java.net.HttpURLConnection))
					throw new java.io.IOException("URL is not an Http URL");
				
				java.net.HttpURLConnection httpConnection = (java.net.HttpURLConnection) connection;
				
				httpConnection.setAllowUserInteraction(false);
				httpConnection.setInstanceFollowRedirects(true);
				httpConnection.setRequestMethod("GET");
				httpConnection.connect();
				
				int response = httpConnection.getResponseCode();
				
				if (response == HttpURLConnection.HTTP_OK) {
					input = httpConnection.getInputStream();
					// getContentLength gives -1 when the server sends no length. size then stays
					// non-positive and no progress is published, so the panel never appears and
					// the steps run at 100 percent never happen.
					size = httpConnection.getContentLength();
					
				} else {
					// Nothing is saved when the response was not 200.
					result = "There was an error";
					return result;
				}
				
				path = (king.getPublicDir(Environment.DIRECTORY_DOWNLOADS)
        .concat("/Da Fonts/".concat(fileName)));
				
				
				
				
	
					king.writeFile(getIntent().getStringExtra("font"),""); File file = new File(path); 
				
				
				// FileOutputStream truncates any existing file at path, so a repeated download
				// replaces the earlier copy.
				OutputStream output = new FileOutputStream(file);
				byte data[] = new byte[1024];
				sumCount=0;
				int count;
				// The finally closes both streams and disconnects even when a read or write
				// throws; the exception then reaches the catches below and becomes result.
				try {
					while ((count = input.read(data)) != -1) {
						output.write(data, 0, count);
						
						
						sumCount += count;
						if (size > 0) {
							// sumCount*100 is long math before rounding, so it truncates: 1023 of
							// 2048 bytes gives 49, not 50.
							publishProgress (Math.round(sumCount*100L/size));
						}
						
					}
				} finally {
					output.close();
					input.close();
					httpConnection.disconnect();
				}
				result = fileName + " saved";
			} catch (java.io.IOException e) {
				// IOExceptions report only their message, while any other exception reports its
				// class name and message through toString.
				result = e.getMessage();
			} catch (Exception e) {
				result = e.toString();
			}
			return result;
		}
		
		@Override
		protected void onProgressUpdate(Integer... p) {

			download.setVisibility(View.VISIBLE);


			// AsyncTask can deliver several published values in one call, so only the last, newest
			// percentage is shown.
			prog.setText(p[p.length - 1] + "% downloaded");
			progressDl.setProgress(p[p.length - 1]);
			
        // This equals 100 only once sumCount reaches size; for example, 2047 of 2048 bytes gives
        // 204700/2048, truncated to 99.
        if (p[p.length - 1] == 100) {
				Toast.makeText(view.this, "Downloaded", Toast.LENGTH_SHORT).show();
				
				prog.setText(FontName.getText() + "  Downloaded");
				
				// A failed reload leaves no interstitial to show, and the download is finished anyway.
				if (mInterstitialAd != null) {
					mInterstitialAd.show(view.this);
				}
            progressDl.setVisibility(View.GONE);
				
				// The indefinite snackbar stays until dismissed, and its View action opens the
				// files activity through the shared filesIntent.
				Snackbar.make(snack, fileName + "  DOWNLOADED", Snackbar.LENGTH_INDEFINITE).setAction("View", new View.OnClickListener() {
						@Override
						public void onClick(View _view) {
							
							filesIntent.setClass(getApplicationContext(), files.class);
							startActivity(filesIntent);
						}}).show();
			}
		}


		@Override
		protected void onPreExecute() {

		}

		@Override
		protected void onPostExecute(String result){
			// A failed download tells the user why; a saved one has been told at 100%.
			if (!(fileName + " saved").equals(result)) {
				Toast.makeText(view.this, result, Toast.LENGTH_SHORT).show();
			}
			}
	}
	
	

	
}
