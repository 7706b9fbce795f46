/*
 * Shows the media files found under a storage folder as a list or a three-column grid, and lets
 * the user select items in an edit mode. onCreate binds the views and listeners and creates a
 * single-thread executor. Each onResume submits an AlbumLoader to that executor, and scanDirectory
 * recursively appends matching file paths to mediaPaths. Selection lives in two lists,
 * selectedItems and selectedPositions, which toggleSelection keeps in step and resetSelection
 * clears. The static mode field (1 browse, 2 edit) decides whether Back leaves edit mode and posts
 * a refresh or finishes the activity.
 */
package com.xf.sqy.app.Activity;

import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.sqy.app.R;
import com.xf.sqy.app.adapter.PhotoGridAdapter;
import com.xf.sqy.app.adapter.PhotoListAdapter;
import com.xf.sqy.app.common.ExitApp;
import com.xf.sqy.app.common.GlobalApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * 回放页面
 *
 */
public class AlbumActivity extends FragmentActivity{

	PhotoGridAdapter gridAdapter;	
	int screenWidth;
	ImageView editButton;
	/**
	 * Chooses which check-icon view id toggleSelection updates and which of photoWall or photoList
	 * onCreate makes visible.
	 */
	boolean isGridMode = false;
	/**
	 * Static, so these hold the views of the instance whose onCreate ran last.
	 */
	static GridView photoWall;
	static ListView photoList;
	RelativeLayout shareLayout;
	RelativeLayout contentGroup;
	RelativeLayout viewModeLayout;
	ImageView viewModeIcon;
	RelativeLayout editToggle;
	LinearLayout  bottomBar;
	private RelativeLayout backLayout;
	/**
	 * Indexed by adapter position; toggleSelection reads it with the clicked position.
	 */
	List<FileGroup> items;
	List<FileGroup> selectedItems;
	List<Integer> selectedPositions;
	/**
	 * scanDirectory only appends to this list, so it must already exist before a scan runs.
	 */
	List<String> mediaPaths;
	/**
	 * Static, so the browse or edit state is shared by every instance in the process.
	 */
	static int mode = 1;
	ProgressBar progressBar;
	ImageView shareButton;
	TextView totalNumText;
	TextView selectNumText;
	TextView selectSizeText;
	
	PhotoListAdapter  listAdapter;
	Handler handler = new AlbumHandler(this);
	/**
	 * A single worker thread runs the submitted scans one at a time, in submission order.
	 */
	ExecutorService executor;
	Future scanFuture;

	Resources resources;
	
	/**
	 * Looks up the media store content uri of the given video file, or null if it is not indexed.
	 */
	static Uri getVideoContentUri(AlbumActivity activity, File file) {
		Uri uri = null;
		String[] projection = {"_id", "_data", "title", "mime_type", "_display_name"};
		// Matches media-store video rows whose _data column equals the file's absolute path.
		Cursor cursor = activity.managedQuery(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, "_data=?",
				new String[]{file.getAbsolutePath()}, null);
		int id;
		if (cursor == null) {
			id = -1;
		} else if (cursor.moveToFirst()) {
			// When several rows match, each pass overwrites id, so the last row's id is used.
			do {
				id = cursor.getInt(cursor.getColumnIndex("_id"));
			} while (cursor.moveToNext());
		} else {
			id = -1;
		}
		// id stays -1 when there is no cursor or no matching row, and then null is returned.
		return id != -1 ? Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(id)) : uri;
	}
	
	/**
	 * Selects or deselects the item at the given position and updates its check icon.
	 */
	static void toggleSelection(AlbumActivity activity, View view, int position) {
		// The int is boxed, so this tests whether the value is present, not an index.
		if (activity.selectedPositions.contains(position)) {
			// The check icon lives under a different view id in grid and list layouts.
			if (activity.isGridMode) {
				view.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
			} else {
				view.findViewById(R.id.edit_list_icon).setBackgroundResource(R.drawable.image_unconfirm);
			}
			// Removes the first entry equal to the item at this position.
			activity.selectedItems.remove(activity.items.get(position));
			// Boxing picks remove(Object), which deletes by value. For example, with positions [5,
			// 2], deselecting 2 leaves [5], whereas remove(int) would look for index 2.
			activity.selectedPositions.remove(Integer.valueOf(position));
		} else {
			if (activity.isGridMode) {
				view.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
			} else {
				view.findViewById(R.id.edit_list_icon).setBackgroundResource(R.drawable.image_confirm);
			}
			activity.selectedItems.add(activity.items.get(position));
			activity.selectedPositions.add(Integer.valueOf(position));
		}
	}
	
	static void scanFolder(AlbumActivity activity, String path) {
		activity.scanDirectory(path);
	}
	
	static void enterEditMode() {
		mode = 2;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pb_main);
		GlobalApp.getInstance().registerActivity(this);
		
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The width is corrected to the shorter screen side below, before the column width is set.
		screenWidth = dm.widthPixels;
		
		selectedPositions = new ArrayList();
		
		backLayout = (RelativeLayout) findViewById(R.id.pb_back);
		contentGroup = (RelativeLayout) findViewById(R.id.contentGroup);
		shareLayout = (RelativeLayout) findViewById(R.id.downPhoto);
		editToggle = (RelativeLayout) findViewById(R.id.editToggle);	
		bottomBar = (LinearLayout) findViewById(R.id.pbBottomBar);

		photoWall = (GridView) findViewById(R.id.photo_wall);
		//垂直listview
		photoList = (ListView) findViewById(R.id.photo_list);
		
		totalNumText = ((TextView) findViewById(R.id.totalNumText));
		//将文件选中总数
		selectNumText = (TextView) findViewById(R.id.selectNum);
		selectSizeText =(TextView) findViewById(R.id.selectSize);
		
		
		viewModeLayout = (RelativeLayout) findViewById(R.id.playback_list);
		editButton = (ImageView) findViewById(R.id.pb_edit);
		shareButton = ((ImageView) findViewById(R.id.downloadGroup));
		viewModeIcon = (ImageView) findViewById(R.id.playback_list_bg);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		resources = getResources();
		
		// The click listener attached below has no effect until something makes this layout
		// clickable again.
		viewModeLayout.setClickable(false);
		
		executor = Executors.newSingleThreadExecutor();
		
		// Uses the shorter side, so the three grid columns fit the portrait width. For example, a
		// 1920×1080 landscape screen gives 1080, so each column is 360 px.
		if (dm.heightPixels < dm.widthPixels) {
			screenWidth = dm.heightPixels;
		}
		
		photoWall.setColumnWidth(screenWidth / 3);
		
		// isGridMode is always false here, so the list is shown and the grid stays hidden.
		if (isGridMode) {
			photoWall.setVisibility(View.VISIBLE);
		} else {
			photoList.setVisibility(View.VISIBLE);
		}
		
		//返回键
		this.backLayout.setOnClickListener(new AlbumModeClickListener(this));
		
		//选中
		this.editToggle.setOnClickListener(new AlbumActionClickListener(this));
		this.viewModeLayout.setOnClickListener(new AlbumViewToggleListener(this));
		
		this.photoList.setOnItemClickListener(new AlbumListItemClickListener(this));
		this.photoWall.setOnItemClickListener(new AlbumGridItemClickListener(this));
		this.shareLayout.setOnClickListener(new AlbumShareClickListener(this));
		
		selectedItems = new ArrayList();
		ExitApp.getInstance().addActivity(this);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// shutdown lets a running scan finish but accepts no new submissions.
		executor.shutdown();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	  {
	    switch (keyCode){
	    case KeyEvent.KEYCODE_BACK:
	      // In edit mode, Back clears the selection, restores the browse layout and icons, and
	      // asks for a redraw instead of closing.
	      if (mode == 2) {
	        resetSelection();
	        contentGroup.setVisibility(View.VISIBLE);
			shareLayout.setVisibility(View.GONE);
	        editButton.setBackgroundResource(R.drawable.pb_check);
	        editToggle.setClickable(true);
	        bottomBar.setVisibility(View.GONE);
	        postRefresh();
	      }else{
		      finish();
		}
	    }
	    // Back is handled above; any other key, such as volume, goes on to the default handling.
	    return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		// Resuming in edit mode drops any earlier selection, shows the inactive share and delete
		// icons, and hides the selection counters.
		if (mode == 2) {
	      this.selectedItems.clear();
	      this.selectedPositions.clear();
	      shareButton.setBackgroundResource(R.drawable.share_d);
	      editButton.setBackgroundResource(R.drawable.bin_d);
	      editToggle.setClickable(false);
		  //设置编辑数量不可见
	      selectNumText.setVisibility(View.GONE);
	      selectSizeText.setVisibility(View.GONE);

	    }		
		// A fresh scan is queued on every resume. The Future's result is null, since no result
		// value is given.
		scanFuture = executor.submit(new AlbumLoader(this), null);
	}
	
	@Override
	protected void onStart(){
		super.onStart();
		GlobalApp.getInstance().setCurrentContext(getApplicationContext());
		
	}
	private void scanDirectory(String path){
		int i;
		File fDir=new File(path);		
		String strName;
		String extension;
		String curpath;
		// list() is null for a folder that is missing or cannot be listed; a folder's length says
		// nothing of the files in it.
		if(fDir.list() == null){
			Log.d("ken", "[INFO] empty file");
		}
		else{
			File f[]=fDir.listFiles();
			for(i=0;i<f.length;i++){
				if(f[i].isDirectory()){ 
					curpath=f[i].getAbsolutePath();
					// Depth first: a subfolder's files are appended before the remaining entries
					// of the current folder.
					scanDirectory(curpath);
				 }
				else{
						strName=f[i].getName();
						// Takes the text after the last dot. With no dot, lastIndexOf gives -1, so
						// the whole name is used.
						extension = strName.substring(strName.lastIndexOf(".")+1,strName.length());
					   // Zero-length files are logged and never added to mediaPaths.
					   if(f[i].length() == 0){
						Log.d("ken", "[ERR] empty file drop it.");
					}
					else if(extension.equals("JPG")||extension.equals("MOV")||extension.equals("mp4")||extension.contains("MP4")){
					      mediaPaths.add(f[i].getPath());
						}
					}
				}
			}
		}
		public static int getMode() {
		return mode;
	}
	
	final void postRefresh()
	{
		// Message what 1 asks AlbumHandler to refresh the views.
		handler.obtainMessage(1, 0, 0, null).sendToTarget();
	}
	
	/**
	 * Clears only the state, not the icons or views. Callers such as onKeyDown restore the views
	 * themselves.
	 */
	final void resetSelection() {
	    mode = 1;
	    selectedItems.clear();
	    selectedPositions.clear();;
	}
	
}
