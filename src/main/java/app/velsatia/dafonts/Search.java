/*
 * Shows a themes page in a WebView and a font list fed by a JSON API, switching between the two
 * panes. A theme or category link on the page, or a search submitted in the SearchView, sets the
 * query suffix in pass and calls SearchS. SearchS resets the list and requests its first page.
 * Scrolling to the end of the list requests the next page. Each JSON page is appended to four
 * parallel lists that the adapter reads by position. Tapping a row opens the view activity with
 * that font's name, preview and link.
 */
package app.velsatia.dafonts;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class Search extends AppCompatActivity {
	
	LinearLayout search;
	LinearLayout theam;
	ImageView timg;
	WebView tweb;
	ProgressBar tpro;
	ProgressBar tpro1;
	ProgressBar spro;
	RecyclerView srec;
	AdView mAdView;
	
	/**
	 * True while the themes pane is showing; onBackPressed then finishes the activity instead of
	 * going back to themes.
	 */
	Boolean back = true;
	Intent next = new Intent();
	SearchView searchview;
	/**
	 * Path and query for the API, always ending in "&page=" so that a page number can be appended.
	 */
	String pass = "";
	static final String THEMES_PAGE = "https://www.themes-site.example/p/themes.html";
	
	Boolean isScrolling = false;
	/**
	 * Filled in onScrolled from the layout manager to detect when the last row is visible.
	 */
	int currentItems , totalItems , scrollOutItems;
	/**
	 * Set once the adapter and layout manager are attached to srec, so that later pages only
	 * notify the adapter.
	 */
	Boolean hasAdded = false;
	int pages = 1;
	String str_font = "";
	String str_img = "";
	String str_preview = "";
	String str_link = "";
	/**
	 * font, img, preview and link hold one entry per result at the same index. MyListMap gets one
	 * placeholder map per result, so its size gives the adapter's item count.
	 */
	final ArrayList<String> font = new ArrayList<>();
	final ArrayList<String> img = new ArrayList<>();
	final ArrayList<String> preview = new ArrayList<>();
	final ArrayList<String> link = new ArrayList<>();
	final LinearLayoutManager manager = new LinearLayoutManager(this);
	final ArrayList<HashMap<String, Object>> MyListMap = new ArrayList<>();
	final RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> adapter = 
	new Recyclerview1Adapter(MyListMap);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search);
		FindingViews();
		MyAds();
		IfAnyThingSearched();
		IfTheamIconClicked();
		Theams();
		
	}
	static{
		// Must run before cat() is called, since cat is a native method bound from this library.
		System.loadLibrary("keys");
	}
	private void IfTheamIconClicked() {
		timg.setOnClickListener(v ->{
				Theams();
			}
		);
	}
	
	private void FindingViews() {
		tweb = findViewById(R.id.theam_web);
		tpro =findViewById(R.id.theam_progress);
		tpro1 = findViewById(R.id.tpro1);
		spro = findViewById(R.id.search_progress);
		srec = findViewById(R.id.search_rec);
		search = findViewById(R.id.search);
		theam = findViewById(R.id.theam);
		timg = findViewById(R.id.theam_icon);
		searchview = findViewById(R.id.search_view);
		searchview.clearFocus();
	}
	
	private void Theams() {
		search.setVisibility(View.GONE);
		theam.setVisibility(View.VISIBLE);
		back = true;
		// JavaScript is enabled before the themes page loads so that the page's scripts can run.
		tweb.getSettings().setJavaScriptEnabled(true);
		tweb.setWebViewClient(new WebViewClient(){
				// Marker links on the themes page open the matching font list
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (url.contains("https://www.app.xyz/mtheam=")){
						// The text after the marker prefix becomes the theme id, giving
						// "theme?id=<id>&page=".
						pass ="theme?id=".concat(url.replaceAll("https://www.app.xyz/mtheam=","")).concat("&page=");
						SearchS();
					}else if (url.contains("https://www.app.xyz/cat=")){
						pass ="get?cat=".concat(url.replaceAll("https://www.app.xyz/cat=","")).concat("&page=");
						SearchS();
					}else {
						// Returning true stops the WebView's own navigation, so any other URL is
						// loaded explicitly here.
						view.loadUrl(url);
					}
					return true;
				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);
					// The page is hidden behind the spinner until onPageFinished shows it again.
					tpro.setVisibility(View.VISIBLE);
					tweb.setVisibility(View.GONE);

				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					tpro.setVisibility(View.GONE);
					tweb.setVisibility(View.VISIBLE);
				}

				@Override
				public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
					// When another page fails to load, the whole themes screen is set up again and
					// the themes page reloaded; a failing themes page or part of a page is left as is.
					if (request.isForMainFrame() && !request.getUrl().toString().equals(THEMES_PAGE)){
						Search.this.Theams();
					}
					super.onReceivedError(view, request, error);
				}
			}
		);
		tweb.setWebChromeClient(new WebChromeClient(){
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					tpro1.setProgress(newProgress);
					// The bar hides once loading reaches 100 and is not made visible again in this
					// class.
					if (newProgress == 100){
						tpro1.setVisibility(View.GONE);
					}
				}
			}
		);
		tweb.loadUrl(THEMES_PAGE);
	}
	
	private void IfAnyThingSearched() {
		searchview.setOnQueryTextListener(new SearchView.OnQueryTextListener(){

				@Override
				public boolean onQueryTextSubmit(String query) {
					adapter.notifyDataSetChanged();
					// The query is encoded for the query string, with spaces as '+'. For example,
					// "bold script" gives "search?s=bold+script&page=".
					pass = "search?s=".concat(Uri.encode(query, " ").replaceAll(" ","+")).concat("&page=");
					SearchS();
					// Returning false leaves the SearchView's default submit handling in place.
					return false;
				}

				@Override
				public boolean onQueryTextChange(String newText) {
					return false;
					}
			}
		);
	}

	private void SearchS() {
		// Back now returns to the themes pane instead of closing the activity.
		back = false;
		search.setVisibility(View.VISIBLE);
		theam.setVisibility(View.GONE);
		// Each search or theme link opens a list of its own, from its first page.
		font.clear();
		img.clear();
		preview.clear();
		link.clear();
		MyListMap.clear();
		// The first request ends in "&page=" with no number. nextPage increments pages before
		// building its URL, so the first scroll to the end asks for page 2.
		pages = 1;
		adapter.notifyDataSetChanged();
		// The listener of the previous list is replaced by a new one.
		srec.clearOnScrollListeners();
		srec.addOnScrollListener(new RecyclerView.OnScrollListener(){
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
					super.onScrollStateChanged(recyclerView, newState);
					if (newState == RecyclerView.SCROLL_STATE_DRAGGING){
						// Only a drag by the user arms loading, so scrolling done by code alone
						// does not fetch pages.
						isScrolling = true;
					}
				}
				// Load the next page once the user has scrolled to the end of the list
				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
					super.onScrolled(recyclerView, dx, dy);
					currentItems = manager.getChildCount();
					totalItems = manager.getItemCount();
					scrollOutItems = manager.findFirstVisibleItemPosition();
					// For example, with 10 rows, 4 of them attached and the first visible at
					// position 6, 4 + 6 = 10, so the next page is loaded. Clearing isScrolling
					// allows one load per drag.
					if (isScrolling && (currentItems + scrollOutItems == totalItems)){
						isScrolling = false;
						nextPage();
					}
				}
			}
		);
		LoadPageData(cat().concat(pass));
	}

	// Base URL of the font API, supplied by the native "keys" library
	public native String cat();
	
	private void nextPage() {
		spro.setVisibility(View.VISIBLE);
		// pages is incremented before the request, and a failed request does not roll it back.
		pages++;
		LoadPageData(cat().concat(pass).concat(String.valueOf(pages)));
	}
	
	private void LoadPageData(String url) {
		// OkHttp runs the callbacks on a background thread, so every view change below is posted
		// with runOnUiThread.
		final OkHttpClient client = new OkHttpClient();
		final Request request = new Request.Builder().url(url).build();
		client.newCall(request).enqueue(new Callback(){

				@Override
				public void onFailure(Call call, IOException e) {
					e.printStackTrace();
					Search.this.runOnUiThread(() -> {
						spro.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
					});
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					if (response.isSuccessful()) {
						// The body is read on the background thread, and only the string is passed
						// to the UI thread.
						final String myResponse = response.body().string();
 
						Search.this.runOnUiThread(() -> {
								try {
									JSONArray array =new JSONArray(myResponse);
									for (int i=0; i<array.length(); i++){
										JSONObject obj = array.getJSONObject(i);
										// getString throws if a key is missing. Rows added before
										// that one stay, and the catch shows a toast.
										str_font = obj.getString("font");
										str_img = obj.getString("img");
										str_preview= obj.getString("preview");
										str_link = obj.getString("link");
										font.add(str_font);
										img.add(str_img);
										preview.add(str_preview);
										link.add(str_link);
										HashMap<String,Object>map = new HashMap<>();
										map.put("x","x");
										MyListMap.add(map);
										
										if (hasAdded) {
											srec.setVisibility(View.VISIBLE);
											adapter.notifyDataSetChanged();
											spro.setVisibility(View.GONE);
										}
										else {
											// The adapter and layout manager are attached only
											// once, when the first result ever arrives. The flag
											// is not reset by SearchS.
											srec.setAdapter(adapter);
											srec.setLayoutManager(manager);
											hasAdded = true;
											srec.setVisibility(View.VISIBLE);
											spro.setVisibility(View.GONE);
										}
									}
									// A page with no results ends the list, so its spinner goes too.
									spro.setVisibility(View.GONE);
								}
								catch (Exception e) {
									Toast.makeText(getApplicationContext(), "Something Went Wrong", Toast.LENGTH_SHORT).show();
								}
							}
						);
					} else {
						// A response that is not successful is closed without changing the views
						// or showing a message.
						response.close();
					}
				}
			}
		);
	}

	private void MyAds() {
		// The ads SDK is initialised with an empty completion listener before the banner requests
		// its ad.
		MobileAds.initialize(this,initializationStatus ->{});
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	@Override
	public void onBackPressed() {
		if (back){
			finish();
		}else{
			// Rebuilds the themes pane and reloads its page.
			Theams();
		}

	}

	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder>{

		ArrayList<HashMap<String, Object>> _data;
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr){
			// The list is kept by reference, so clearing or adding to MyListMap changes what
			// getItemCount reports.
			_data = _arr;
		}

		@Override
		public Recyclerview1Adapter.ViewHolder onCreateViewHolder(ViewGroup _viewGroup, int _pos) {
			LayoutInflater _inflater = (LayoutInflater)getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// The view is inflated with no parent, so it gets no layout params from XML.
			// Full-width params are therefore set below.
			View _v = _inflater.inflate(R.layout.cus_view, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(
					RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new Recyclerview1Adapter.ViewHolder(_v);
		}

		@Override
		public void onBindViewHolder(Recyclerview1Adapter.ViewHolder _holder, int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout lin = _view.findViewById(R.id.click);
			final TextView linkText = _view.findViewById(R.id.link);
			final ImageView image = _view.findViewById(R.id.imageLoad);
			final TextView name = _view.findViewById(R.id.font);
			// The row reads the parallel lists at its position, which holds only while they stay
			// the same length as MyListMap.
			linkText.setText(link.get(_position));
			Picasso.get().load(img.get(_position)).into(image);
			name.setText(font.get(_position));
			lin.setOnClickListener(v ->{
					// The same Intent field is reused for every tap, and its extras are
					// overwritten before each start.
					next.putExtra("font", font.get(_position));
					next.putExtra("preview", preview.get(_position));
					next.putExtra("link", link.get(_position));
					next.setClass(getApplicationContext(), view.class);
					startActivity(next);
				}
			);
		}

		@Override
		public int getItemCount() {
			return _data.size();
		}

		public class ViewHolder extends RecyclerView.ViewHolder{
			public ViewHolder(View v){
				super(v);
			}
		}
	}
}
