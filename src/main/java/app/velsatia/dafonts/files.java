/*
 * Browses the Download/Da Fonts folder on external storage, previews the fonts in it, shares them,
 * extracts fonts from zip archives and deletes files on request. The field file holds the folder
 * on show and folderFiles its sorted contents. Item taps, long taps and back presses rebuild
 * folderFiles with listDir and set a fresh ListviewAdapter over it. initializeLogic resets both to
 * the root folder and rewires the listeners. It runs from onCreate, from every onStart and after
 * each extraction, so returning to this screen always shows the root. UnZip writes only the .ttf
 * and .otf entries of an archive into the root folder.
 */
package app.velsatia.dafonts;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class files extends Activity {
	
	/**
	 * One timer per screen, used only to delay extraction; it is cancelled in onDestroy.
	 */
	private Timer _timer = new Timer();
	private ProgressDialog prog_dia;
	private TimerTask _timer1;
	
	ListView list;
	AdView adView;
	TextView noFiles;
	
	/**
	 * The folder now listed; back presses walk up from it, one level at a time.
	 */
	File file;
	ArrayList<File> folderFiles;
	String src = "";
	String output = "";
	/**
	 * Root folder of the browser; onBackPressed compares the current folder's path against this
	 * same string.
	 */
	private String king_path = getExternalStorageDir().concat("/Download/Da Fonts");
	
	@Override
	protected void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		setContentView(R.layout.activity_files);
		list = findViewById(R.id.listview1);
		noFiles = findViewById(R.id.noFiles);
		adView = findViewById(R.id.adview1);
		king.loadAd(adView);
		// Whichever branch is taken, initializeLogic runs; releases before M grant storage access
		// at install, so no runtime request is needed there.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
			if (checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED || checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_DENIED) {
				requestPermissions(new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1000);
				initializeLogic();
			}else {
				initializeLogic();
			}
		}else {
			initializeLogic();
		}
		
	}

	@Override
	public void onBackPressed() {
		// At the root the screen closes. Deeper down, the parent is listed first and then file
		// moves up, so the next back press compares against the parent.
		if (file.getAbsolutePath().equals(getExternalStorageDir().concat("/Download/Da Fonts"))){
			finish();
		}else {
			folderFiles.clear();
			folderFiles = listDir(file.getParentFile().getAbsolutePath());
			list.setAdapter(new ListviewAdapter(folderFiles));
			((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
			file = file.getParentFile();
		}
		
	}
	
	private void initializeLogic() {
		folderFiles = listDir(king_path);
		file = new File(king_path);
		list.setOnItemClickListener((_parent, _row, _position, _id) -> {
			// A tap on a folder makes it the current folder and lists its contents in place.
			if (folderFiles.get(_position).isDirectory()) {
				String path = folderFiles.get(_position).getAbsolutePath();
				file = folderFiles.get(_position);
				folderFiles.clear();
				folderFiles = listDir(path);
				list.setAdapter(new ListviewAdapter(folderFiles));
				((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
			}else {
				// Any name containing ".zip" anywhere counts as an archive; taps on other files do
				// nothing.
				if (folderFiles.get(_position).getName().contains(".zip")) {
					// Extracted fonts always go to the root folder, not to the folder being
					// browsed.
					output = king.getExternalStorageDir().concat("/Download/Da Fonts/".concat(""));
					src = folderFiles.get(_position).getPath();
					prog_dia = new ProgressDialog(this);
					prog_dia.setCanceledOnTouchOutside(false);
					prog_dia.setTitle("Extract Operation");
					prog_dia.setMessage("Extracting......");
					prog_dia.setMax(100);
					prog_dia.show();
					// The task posts its work back to the UI thread, so Extract runs there; the
					// 3000 ms delay lets the progress dialog appear first.
					_timer1 = new TimerTask() {
						@Override
						public void run() {
							runOnUiThread(() -> {
								boolean done = Extract(src,output);
								prog_dia.dismiss();
								AlertDialog.Builder dialog = new AlertDialog.Builder(files.this);
								dialog.setTitle("Extract Operation");
								dialog.setCancelable(false);
								dialog.setMessage(done ? "Operation Success" : "Operation Failed");
								dialog.setPositiveButton("ok",(_dialog,_which) ->{
									initializeLogic();
								});
								// The list is rebuilt at once, so extracted fonts show behind the
								// dialog, and it is rebuilt again when OK is pressed.
								initializeLogic();
								
								dialog.create().show();
							});
						}
					};
					_timer.schedule(_timer1 , 3000);
				}
			}
		});
		list.setAdapter(new ListviewAdapter(folderFiles));
		((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
		
		// An empty folder shows the noFiles message in place of the list.
		if (folderFiles.size() == 0){
			noFiles.setVisibility(View.VISIBLE);
			list.setVisibility(View.GONE);
		}else {
			noFiles.setVisibility(View.GONE);
			list.setVisibility(View.VISIBLE);
		}
		list.setOnItemLongClickListener((_parent, _row, _position, _id) -> {
			File fontpath = folderFiles.get(_position);
			// Only files can be deleted; a long press on a folder is still consumed by returning
			// true.
			if (fontpath.isFile()){
				AlertDialog.Builder delete = new AlertDialog.Builder(files.this);
				delete.setTitle("Do you really want to delete file");
				delete.setMessage(fontpath.getAbsolutePath());
				delete.setPositiveButton("DELETE",(_dia,_w) ->{
					// With one entry left, deleting it empties the folder, so the screen closes
					// instead of relisting; otherwise the current folder is listed again.
					if (folderFiles.size() == 1){
						Toast.makeText(files.this,fontpath.getName().concat(" Deleted"),Toast.LENGTH_SHORT).show();
						fontpath.delete();
						finish();
					}else{
						fontpath.delete();
						folderFiles.clear();
						folderFiles = listDir(file.getAbsolutePath());
						list.setAdapter(new ListviewAdapter(folderFiles) );
						((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
						Toast.makeText(files.this,fontpath.getName().concat(" Deleted"),Toast.LENGTH_SHORT).show();
					}
				});
				delete.setNegativeButton("Cancel",(_dia,_w) ->{
					
				});
				delete.create().show();
			}
			return true;
		});
		list.setAdapter(new ListviewAdapter(folderFiles));
		((BaseAdapter)list.getAdapter()).notifyDataSetChanged();
		
	}
	
	public class ListviewAdapter extends BaseAdapter {
		
		ArrayList<File> data;
		
		public ListviewAdapter(ArrayList<File> d) {
			super();
			data = d;
		}
		
		@Override
		public int getCount() {
			return data.size();
		}
		
		@Override
		public File getItem(int _index) {
			return data.get(_index);
		}
		
		@Override
		public long getItemId(int _index) {
			return _index;
		}
		
		
		@Override
		public View getView(final int _position, View _v, ViewGroup _container) {
			LayoutInflater _inflater = (LayoutInflater) getBaseContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View _view = _v;
			// A recycled row is reused and only a missing one is inflated, which is why every
			// visibility is reset below.
			if (_view == null) {
				_view = _inflater.inflate(R.layout.custom_files, null);
			}
			
			final LinearLayout card = _view.findViewById(R.id.linear2_card);
			final LinearLayout linear1_folder = _view.findViewById(R.id.linear1_folder);
			final LinearLayout font_view = _view.findViewById(R.id.font_view);
			final ImageView folder = _view.findViewById(R.id.folder);
			final TextView file = _view.findViewById(R.id.file);
			final ImageView pen = _view.findViewById(R.id.pen);
			final ImageView zip = _view.findViewById(R.id.zip);
			final ImageView share = _view.findViewById(R.id.imageview_share);
			final TextView font1 = _view.findViewById(R.id.font1);
			final TextView font2 = _view.findViewById(R.id.font2);
			final TextView font3 = _view.findViewById(R.id.font3);
			shadow(linear1_folder,10);
			king.shadow(font_view,10);
			// The defaults are reset on each bind; without this, a reused font row would keep its
			// preview and buttons on a zip or folder row.
			card.setVisibility(View.VISIBLE);
			linear1_folder.setVisibility(View.VISIBLE);
			folder.setVisibility(View.VISIBLE);
			font1.setVisibility(View.VISIBLE);
			font2.setVisibility(View.VISIBLE);
			font3.setVisibility(View.VISIBLE);
			font_view.setVisibility(View.GONE);
			zip.setVisibility(View.GONE);
			pen.setVisibility(View.GONE);
			share.setVisibility(View.GONE);
			file.setText(data.get(_position).getName());
			// Names are matched with contains, so "a.ttf.zip" takes the font branch, not the zip
			// branch.
			if (data.get(_position).getName().contains(".ttf") || data.get(_position).getName().contains(".otf")){
				font_view.setVisibility(View.VISIBLE);
				pen.setVisibility(View.VISIBLE);
				share.setVisibility(View.VISIBLE);
				folder.setVisibility(View.GONE);
				// The same file is loaded as a typeface for each of the three samples, which are
				// shown bold, bold italic and italic.
				font1.setTypeface(Typeface.createFromFile(new File(data.get(_position).getAbsolutePath())),Typeface.BOLD);
				font2.setTypeface(Typeface.createFromFile(new File(data.get(_position).getAbsolutePath())),Typeface.BOLD_ITALIC);
				font3.setTypeface(Typeface.createFromFile(new File(data.get(_position).getAbsolutePath())),Typeface.ITALIC);
				
			}else if (data.get(_position).getName().contains(".zip")){
				zip.setVisibility(View.VISIBLE);
			}else {
				// anything that is neither a font nor a zip is removed from the folder
				data.get(_position).delete();
			}
			
			share.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// getUriForFile throws if the file lies outside the provider's configured
					// paths; the catch shows any such exception as a toast.
					try {
						path = data.get(_position).getPath();
						Intent _share= new Intent(Intent.ACTION_SEND);
						// Other apps read the file through the app's file provider.
						Uri _fileUri = FileProvider.getUriForFile(files.this, getPackageName().concat(".provider"), data.get(_position));
						_share.setType("*/*");
						_share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
						_share.putExtra(Intent.EXTRA_STREAM, _fileUri); startActivity(Intent.createChooser(_share, "Share using"));
					}catch(Exception e){
						Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_SHORT).show();
					}
				}
			});
			
			pen.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View _view) {
					// Opens the setFont activity through the shared setFont intent, which carries
					// no extras.
					files.this.setFont.setClass(getApplicationContext(), setFont.class);
					startActivity(files.this.setFont);
				}
			});
			
			
			
			return _view;
		}
	}
	private Intent setFont = new Intent();
	String path = "";
	public ArrayList<File> listDir(String dirPath){
		ArrayList<File> f = new ArrayList<>();
		// listFiles returns null when the path is missing or is not a readable folder; that case
		// yields an empty list.
		File[] files = new File(dirPath).listFiles();
		if (files != null){
			f.addAll(Arrays.asList(files));
		}
		// File ordering compares whole path names character by character, so "B.ttf" sorts before
		// "a.ttf", and folders are mixed in with files.
		Collections.sort(f);
		return f;
	}
	public String getExternalStorageDir(){
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	@Override
	public void onStart() {
		super.onStart();
		initializeLogic();
	}

	@Override
	protected void onDestroy() {
		// An extraction still waiting would show its dialogs on a destroyed screen, so it is dropped.
		_timer.cancel();
		super.onDestroy();
	}
	
	/** Returns whether the zip was read to its end and its fonts written. */
	public boolean Extract(String src, String output){
		UnZip unZip = new UnZip();
		return unZip.unZipIt(src,output);
	}
	/**
	 * Gives the view elevation 5 and a red background whose corner radius is truncated to an int.
	 * The anonymous GradientDrawable subclass lets getIns configure the drawable and return it in
	 * one expression.
	 */
	public void shadow(View view,double radius){
		view.setElevation(5);
		GradientDrawable gd = new GradientDrawable(){
			public GradientDrawable getIns(int radius,int color){
				this.setCornerRadius(radius);
				this.setColor(color);
				return this;
			}
		}.getIns((int)radius,Color.RED);
		view.setBackground(gd);
	}
	
	public void UnZipLib(){
	}
	
	public class UnZip{
		List<String> fileList;
		
		public boolean unZipIt(String zipFile, String output){
			
			// Entries are copied in chunks of at most 1024 bytes.
			byte[] buffer = new byte[1024];
			
			try (ZipInputStream zis = new ZipInputStream(new FileInputStream(zipFile))) {
				
				ZipEntry ze = zis.getNextEntry();
				// The trailing separator makes the prefix test below reject siblings such as a
				// folder named "Da Fonts2". Canonical paths also fold the double separator
				// produced when output already ends with one.
				String outputRoot = new File(output).getCanonicalPath() + File.separator;
				
				while (ze != null) {
					String fileName = ze.getName();
					// Example: an entry named "../x.ttf" resolves to the Download folder, outside
					// the root, and is skipped.
					File newFile = new File(output + File.separator + fileName);
					// skip entries that would be written outside the output folder
					if (!newFile.getCanonicalPath().startsWith(outputRoot)) {
						ze = zis.getNextEntry();
						continue;
					}
					// Parent folders are created for every entry that passes the check, even
					// entries whose data is not written.
					new File(Objects.requireNonNull(newFile.getParent())).mkdirs();
					
					// Only entries whose path contains .otf or .ttf are copied; the getNextEntry
					// call below passes over the rest.
					if (newFile.getAbsolutePath().contains(".otf") || newFile.getAbsolutePath().contains(".ttf")){
					try (FileOutputStream fos = new FileOutputStream(newFile)) {
					
					while (true) {
						// read returns -1 at the end of the current entry, which ends the copy of
						// that entry.
						int length = zis.read(buffer);
						if (length <=0) {
							break;
						}
						fos.write(buffer, 0, length);
					}
					}
					}
					ze = zis.getNextEntry();
				}
				
				zis.closeEntry();
				
				// This call runs on the UI thread, because Extract is invoked from runOnUiThread,
				// so the toast can be shown directly.
				Toast.makeText(files.this,"UnZip Done!",Toast.LENGTH_SHORT).show();
				return true;
				
			}catch(IOException ex){
				ex.printStackTrace();
				return false;
			}
		}
	}
	
	
}
