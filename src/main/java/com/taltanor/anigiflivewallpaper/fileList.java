/*
 * Browses external storage for GIF files and saves the chosen path as the wallpaper's "aniGifFile"
 * preference. loadDirectory refills the shared entries list with visible subdirectories and .gif
 * files, sorts it and refreshes the adapter. Tapping a directory descends into it, the back key
 * climbs to the parent until the storage root is reached, and tapping a file commits its path and
 * closes the activity. A banner ad is also shown, and AdRefreshTask is scheduled one minute after
 * creation.
 */
package com.taltanor.anigiflivewallpaper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.google.ads.AdListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class fileList extends Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,AdListener{
	String currentPath = "" ;
	String rootPath;
	/**
	 * FileListAdapter is given this same list, so entries is refilled in place and
	 * notifyDataSetChanged is enough to show the new contents.
	 */
	ArrayList entries = new ArrayList();
	FileListAdapter adapter = null;
	ListView listView = null;

	AdView adView =null ;
	private boolean debugLogging = false ;


	boolean destroyed = false ;
	Handler handler = new Handler();
	Runnable refreshTask;
	
	Comparator entryComparator = new FileEntryComparator(this);
	private void logDebug(String s){
		if (debugLogging ) Log.i("anigif",s);
	}

	private void  loadDirectory(String path){
		currentPath = path ;
		logDebug("cur:"+currentPath);

		// listFiles returns null for a path that is unreadable or not a directory; the old list
		// then stays shown and currentPath falls back to the parent, so it again matches the
		// listing on screen.
		File[] files = (new File(path)).listFiles();
		if (files != null) {
			entries.clear();
			for (File file : files) {
				boolean isValid = false;
				long filesize =0;
				int type =0;
				// Hidden entries, including names starting with a dot, are skipped.
				if (file.isHidden()) continue ;
				String filename =file.getName();
				if (file.isFile()) {
					// Only the text after the last dot is tested, ignoring case; e.g. "cat.GIF"
					// passes and "a.gif.png" fails.
					String[] nameParts = filename.split("\\.");
					if (nameParts[nameParts.length-1].equalsIgnoreCase("gif")) {
						isValid = true;
						filesize =file.length();
						// Type 1 marks a GIF, while directories keep type 0 and size 0;
						// onItemClick uses the type to choose between descending and selecting.
						type =1 ;
					}
				} else if (file.isDirectory()) {
					isValid = true;
				}

				if (isValid) {
					FileEntry entry = new FileEntry(filename,filesize,type,file);
					entries.add( entry);
				}

			}
			Collections.sort(entries,entryComparator);
			adapter.notifyDataSetChanged();

		} else {
			currentPath = (new File(path)).getParent();
		}

	}

		@Override
		public final void  onReceiveAd()
		{
			// Makes the ad view focusable once an ad has arrived.
			adView.setFocusable(true);
		}
		
		/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.filelist);

		// Without mounted external storage there is nothing to browse, so the user is told and the
		// activity is closed.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "Can't found SD Card!!!", Toast.LENGTH_LONG).show();
			this.finish();
		}

		rootPath=Environment.getExternalStorageDirectory().getPath();
		logDebug("root:"+rootPath);

		listView=(ListView)findViewById(R.id.listview);
		adapter = new FileListAdapter(this,listView,entries);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		loadDirectory(rootPath);

		// 创建Ad


	adView = new AdView(this, com.google.ads.AdSize.BANNER, "YOUR_AD_PUBLISHER_ID");

	// 获得主layout
	LinearLayout layout = (LinearLayout) findViewById(R.id.mainlayout);
	// 把Ad加进layout里
	layout.addView(adView);

	// 初始化Ad，fetch a ad
	com.google.ads.AdRequest request = new com.google.ads.AdRequest();

	adView.setAdListener(this);

	adView.loadAd(request);

		// run refreshTask after one minute
		destroyed =false;
		refreshTask = new AdRefreshTask(this);
		// 60000 ms is one minute; the task runs on this activity's handler.
		if (!destroyed)
			handler.postDelayed(refreshTask, 60000);//1000*60


	}

@Override
public void onDestroy()
{
	destroyed = true;
	adView.stopLoading();
	adView.destroy();
	super.onDestroy();
}

	public void onItemClick(AdapterView parent, View view, int position, long id) {
		// The position indexes entries directly because the adapter shows the same list in the
		// same order.
		FileEntry entry = (FileEntry)entries.get(position);
		logDebug("cur:"+entry.getName());
		if (entry.getType()==0){
			loadDirectory(entry.getFile().getPath());
		} else {
			// finish only requests closing, so the preference write below still runs, and its
			// commit makes aniGifLWP load the chosen GIF.
			this.finish();
			String file=entry.getFile().getPath();
			SharedPreferences preferences = this.getSharedPreferences("AniGifsettings", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("aniGifFile",file);
			editor.commit();

		}
	}

	public boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		return false;

	} 

	/**
	 * The back key is always consumed here: at the storage root it falls to the default handling,
	 * which closes the activity, and anywhere else it shows the parent directory. Other keys
	 * return false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		boolean keyProcessed = true; 
		if(keyCode == KeyEvent.KEYCODE_BACK) {			
			logDebug("backkey:"+currentPath);
			if (currentPath.equals(rootPath)){
				super.onKeyDown(keyCode, event);  
			} else {
				// Building the parent from currentPath climbs one level; e.g. /sdcard/a/b goes to
				// /sdcard/a.
				String parentPath = (new File(currentPath)).getParent(); 
				logDebug("cur:"+currentPath +" parent:"+parentPath);
				loadDirectory(parentPath);
			}
		} else {
			keyProcessed = false;
		} 
		return keyProcessed;    
	}

}
