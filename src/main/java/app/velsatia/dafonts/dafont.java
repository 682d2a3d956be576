/*
 * Shows a paged list of fonts fetched as JSON over HTTP, and opens a detail screen for the one the
 * user taps. The URL for page 1 comes from the native getApi. LoadPageData fetches it with OkHttp
 * and parses the array on the UI thread. Each object is appended to the parallel font, img,
 * preview and link lists, and one placeholder map goes into MyListMap. Recyclerview1Adapter counts
 * rows from MyListMap and reads each row's content from the parallel lists by position, so all of
 * them must grow together. A scroll listener calls nextPage once the last row comes into view.
 */
package app.velsatia.dafonts;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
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

public class dafont extends AppCompatActivity {
	
	static{
			// Runs once when the class loads, before any getApi call, so that the native method
			// can be bound to its implementation.
			System.loadLibrary("keys");
		}
	
	/**
	 * Its string is the feed URL for page 1; later pages use the same string with the page number
	 * appended.
	 */
	public native String getApi();
	
	String str_font = "";
	String str_img = "";
	String str_preview = "";
	String str_link = "";
	Intent detailIntent = new Intent();
	Intent searchIntent = new Intent();
	/**
	 * Set when the user starts dragging and cleared when a page load is triggered, so one drag
	 * requests at most one page.
	 */
	Boolean isScrolling = false;
	/**
	 * Stays false until the first parsed row attaches the adapter and layout manager; after that,
	 * new rows are only announced with notifyDataSetChanged.
	 */
	Boolean hasAdded = false;
	/**
	 * Number of the last page requested; page 1 is the bare getApi URL, with no number appended.
	 */
	int pages = 1;
	int currentItems, totalItems, scrollOutItems;
	/**
	 * These four lists are indexed by row position, and each parsed JSON object appends exactly
	 * one value to each of them.
	 */
	final ArrayList<String> font = new ArrayList<>();
	final ArrayList<String> img = new ArrayList<>();
	final ArrayList<String> preview = new ArrayList<>();
final ArrayList<String> link = new ArrayList<>();
	/**
	 * Shared with the scroll listener, which reads the child count, item count and first visible
	 * position from it.
	 */
	final LinearLayoutManager manager = new LinearLayoutManager(this);
	/**
	 * Holds one placeholder map per loaded font; only its size is used, as the adapter's item
	 * count.
	 */
	final ArrayList<HashMap<String, Object>> MyListMap = new ArrayList<>();
	final RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> adapter = new Recyclerview1Adapter(MyListMap);
	
	InterstitialAd mInterstitialAd;
	AdView mAdView;
	
	LinearLayout base;
	LinearLayout searchBar;
	ProgressBar progressbar1;
	LinearLayout linear2;
	ImageView search;
	ImageView theam;
	RecyclerView recyclerView;
	ProgressBar hpro;
	ProgressDialog prog;
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_dafont);
		initialize(_savedInstanceState);
		initializeLogic();
	}
	
	private void initialize(Bundle _savedInstanceState) {
		base = findViewById(R.id.base);
		searchBar = findViewById(R.id.searchBar);
		progressbar1 = findViewById(R.id.progressbar1);
		linear2 = findViewById(R.id.linear2);
		search = findViewById(R.id.imageview1);
		theam = findViewById(R.id.imageview2);
		recyclerView = findViewById(R.id.rec);
		hpro = findViewById(R.id.homeprogress);
		
		// Asks for storage access without waiting for the answer; loading of the list continues
		// right away.
		if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
			requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1000);
		}
		
		initializeContent();
		
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				searchIntent.setClass(getApplicationContext(), Search.class);
				startActivity(searchIntent);
			}
		});
		
		// The second icon opens the same Search screen as the first.
		theam.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View _view) {
				searchIntent.setClass(getApplicationContext(), Search.class);
				startActivity(searchIntent);
			}
		});
	}
	
	private void initializeContent() {
		MobileAds.initialize(this, new OnInitializationCompleteListener() {
			@Override
			public void onInitializationComplete(InitializationStatus initializationStatus) {
			}
		});
		mAdView = findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		// The list stays hidden behind the progress bar until the first page has produced rows.
		recyclerView.setVisibility(View.GONE);
		hpro.setVisibility(View.VISIBLE);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
					isScrolling = true;
				}
			}
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				// Example: 5 rows shown from position 15 of 20 gives 5 + 15 == 20, so the next
				// page is requested.
				currentItems = manager.getChildCount();
				totalItems = manager.getItemCount();
				scrollOutItems = manager.findFirstVisibleItemPosition();
				// load the next page once the last item is visible after a user scroll
				if (isScrolling && (currentItems + scrollOutItems == totalItems)) {
					isScrolling = false;
					nextPage();
				}
			}
		});
		// Starts with page 1, the bare URL; further pages come only from scrolling.
		LoadPageData(getApi());
	}
	
	private void initializeLogic() {
		// The later elevation of 5 replaces this value of 10; the white background gets corners
		// with a radius of 15 pixels.
		searchBar.setElevation(10);
		GradientDrawable gd = new GradientDrawable();
		gd.setColor(Color.WHITE);
		gd.setCornerRadius(15);
		searchBar.setBackground(gd);
		searchBar.setElevation(5);
	}
	
	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);
	}
	
	@Override
	public void onBackPressed() {
		// An interstitial shows only when king.getRandom(1, 9) returns 2 and an ad is held; the
		// screen finishes either way.
		if (king.getRandom(1, 9) == 2) {
			if (mInterstitialAd != null) {
				mInterstitialAd.show(dafont.this);
			}
		}
		finish();
	}
	private void LoadPageData(String url) {
		// A new client is built for each page request.
		OkHttpClient client = new OkHttpClient();
		Request request = new Request.Builder()
		.url(url)
		.build();
		// The callback runs off the UI thread. A failure hides the progress bar and tells the user;
		// an unsuccessful response is closed and ignored, so the progress bar stays visible.
		client.newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					e.printStackTrace();
					dafont.this.runOnUiThread(() -> {
						hpro.setVisibility(View.GONE);
						Toast.makeText(getApplicationContext(),"Something Went Wrong",Toast.LENGTH_SHORT).show();
					});
				}
				@Override
				public void onResponse(Call call, Response response) throws IOException {

					if (response.isSuccessful()) {
						// The body is read here on the network thread, because string() blocks;
						// only the parsing moves to the UI thread, where the lists and adapter may
						// be touched.
						final String json = response.body().string();
						dafont.this.runOnUiThread(() -> {
								try {

									// Expects a top-level array of objects, each with string
									// fields font, img, preview and link; bad JSON or a missing
									// field throws into the catch below.
									JSONArray jsonArray = new JSONArray(json);
									for (int i = 0; i < jsonArray.length(); i++) {

										JSONObject obj = jsonArray.getJSONObject(i);
										str_font = obj.getString("font");
										str_img = obj.getString("img");
										str_preview = obj.getString("preview");
										str_link = obj.getString("link");
										font.add(str_font);
										img.add(str_img);
										preview.add(str_preview);
										link.add(str_link);
										HashMap<String, Object> _item = new HashMap<>();

										_item.put("x", "x");
										MyListMap.add(_item);
										// The first row of the first page attaches the adapter and
										// layout manager; every row after that, including later
										// rows of the same page, only refreshes the list.
										if (hasAdded) {
									recyclerView.setVisibility(View.VISIBLE);
									adapter.notifyDataSetChanged();
									hpro.setVisibility(View.GONE);
										}else {
									 recyclerView.setAdapter(adapter);
									 recyclerView.setLayoutManager(manager);
									hasAdded = true;
									recyclerView.setVisibility(View.VISIBLE);
									hpro.setVisibility(View.GONE);
								}
										}
									// A page with no items ends the list, so its progress bar goes too.
									hpro.setVisibility(View.GONE);
								}catch (Exception e){
							Toast.makeText(getApplicationContext(),"Something Went Wrong",Toast.LENGTH_SHORT).show();
							}});} else {
						response.close();
					}}});}
	private void nextPage() {
		// The progress bar is hidden again when the page has arrived.
		hpro.setVisibility(View.VISIBLE);
		pages ++;
		// Example: after page 1, the first call sets pages to 2 and requests getApi() with "2"
		// appended.
		LoadPageData(getApi().concat(String.valueOf(pages)));
	}
	
	public class Recyclerview1Adapter extends RecyclerView.Adapter<Recyclerview1Adapter.ViewHolder> {
		
		ArrayList<HashMap<String, Object>> _data;
		
		public Recyclerview1Adapter(ArrayList<HashMap<String, Object>> _arr) {
			_data = _arr;
		}
		
		@Override
		public Recyclerview1Adapter.ViewHolder onCreateViewHolder(ViewGroup _parent, int _viewType) {
			// The row is inflated without a parent, so its layout params are set explicitly: full
			// width and the content's height.
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _v = _inflater.inflate(R.layout.cus_view, null);
			RecyclerView.LayoutParams _lp = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			_v.setLayoutParams(_lp);
			return new ViewHolder(_v);
		}
		
		@Override
		public void onBindViewHolder(ViewHolder _holder, final int _position) {
			View _view = _holder.itemView;
			
			final LinearLayout linear1 = _view.findViewById(R.id.click);
			final TextView linkText = _view.findViewById(R.id.link);
			final ImageView imageLoad = _view.findViewById(R.id.imageLoad);
			final TextView fontText = _view.findViewById(R.id.font);
			// Shows the link text and font name from the parallel lists, and loads the image from
			// the img URL with Picasso.
			linkText.setText(link.get(_position));
			Picasso.get().load(img.get(_position)).into(imageLoad);
			fontText.setText(font.get(_position));
			
			linear1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// The one shared detailIntent is reused, so each tap overwrites the three
					// extras before the view activity starts.
					detailIntent.putExtra("font", font.get(_position));
					detailIntent.putExtra("preview", preview.get(_position));
					detailIntent.putExtra("link", link.get(_position));
					detailIntent.setClass(getApplicationContext(), view.class);
					startActivity(detailIntent);
				}
			});
		}
		
		@Override
		public int getItemCount() {
			// The row count comes from the placeholder maps, which grow in step with the four
			// parallel lists.
			return _data.size();
		}
		
		public class ViewHolder extends RecyclerView.ViewHolder {
			public ViewHolder(View v) {
				super(v);
			}
		}
	}}
