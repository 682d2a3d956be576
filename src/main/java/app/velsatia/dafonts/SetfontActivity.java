/*
 * Lists the downloaded font files for the user to apply. After read permission is checked or
 * requested, it scans Download/Da Fonts, keeps the names that contain .ttf or .otf, and shows them
 * through a FontItemAdapter over fontsarray; a toast appears when none match. The apply button and
 * the adapter both receive this activity and can read its package-visible fields, such as
 * editText1, listview1 and SampleText.
 */
package app.velsatia.dafonts;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class SetfontActivity extends AppCompatActivity
{
	
	private LinearLayout base;
	
	private AdView admobBanner;
	
	EditText editText1;
	ListView listview1;
	
	private TextInputLayout textinputlayout1;
	
	private Button button1;
	
	ProgressDialog progress;
	
	
	/**
	 * Stays empty until initializeLogic sets it to a fixed sample string.
	 */
	String SampleText = "";
	
	private ArrayList<String> listmap_f_names = new ArrayList<>();
	/**
	 * Each entry is a map with a single "font" key that holds the file name found in the folder.
	 */
	ArrayList<HashMap<String, Object>> fontsarray = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setfont);
		initialize(savedInstanceState);
		// This screen only reads fonts, so it asks for read permission alone.
		if (!((ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)) != PackageManager.PERMISSION_DENIED)) {
			ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
		} else {
			initializeLogic();
		}
	}
	
	private void initialize(Bundle savedInstanceState) {
		base = findViewById(R.id.linear1);
		textinputlayout1 = findViewById(R.id.textinputlayout1);
		button1 = findViewById(R.id.button1);
		listview1 = findViewById(R.id.listview1);
		admobBanner = findViewById(R.id.adview1);
		editText1 = findViewById(R.id.edittext2);

		button1.setOnClickListener(new ApplyClickListener(this));
	}
	
	private void initializeLogic() {
		//statusbar Customization
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0xFFF44336);
			}
		admobBanner.loadAd(new AdRequest.Builder().build());
		// Clearing first means each scan starts from an empty name list before king.listDir fills
		// it.
		listmap_f_names.clear();
		king.listDir(king.getExternalStorageDir().concat("/Download/Da Fonts"), listmap_f_names);
		for(int i = 0; i < listmap_f_names.size(); i++) {
			// The check uses contains rather than endsWith, so a name such as "a.ttf.bak" is also
			// listed.
			if (listmap_f_names.get(i).contains(".ttf") || listmap_f_names.get(i).contains(".otf")) {
				HashMap<String, Object> _item = new HashMap<>();
				_item.put("font", listmap_f_names.get(i));
				fontsarray.add(_item);
				// A new adapter is set for each matching file. Once the loop ends, the adapter set
				// last shows every collected entry.
				listview1.setAdapter(new FontItemAdapter(this, fontsarray));
				((BaseAdapter)listview1.getAdapter()).notifyDataSetChanged();
			}
		}
		SampleText = "Da Fonts Custom Text";
		// An empty folder, or one with no font names, leaves the list blank, and only the toast
		// appears.
		if (fontsarray.size() == 0) {
			ToastUtils.showToast(getApplicationContext(), "No Fonts Downloaded !");
		}
		// The button gets a 15-radius background in the same colour as the status bar.
		button1.setBackground(new ButtonBackgroundBuilder(this).build(15, 0xFFF44336));
		editText1.setSingleLine(true);
	}

	@Override
	protected void onActivityResult(int _requestCode, int _resultCode, Intent _data) {
		super.onActivityResult(_requestCode, _resultCode, _data);

		
	}
	
	@Override
	public void onBackPressed() {
		// Back closes this screen at once, without the exit dialog that the home screen shows.
		finish();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) { super.onRequestPermissionsResult(requestCode, permissions, grantResults);
// Setup continues whatever the grant results are; only the request code is checked.
if (requestCode == 1000) { initializeLogic();
}

}

}
