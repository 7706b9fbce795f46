/*
 * Screen that lists the camera's files. onCreate connects the views and listeners and builds the
 * selection lists, a thumbnail cache and a one-thread executor. Every onResume queues a
 * FileListLoadTask on that executor, and results reach the UI through PbMainHandler by way of
 * sendMessage. Selection works on whole groups, and the static operationMode and pendingAction are
 * shared with the listener classes.
 */
package com.xf.sqy.app.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannotix.wificam.sdk.type.CameraFile;
import com.xf.sqy.app.R;
import com.xf.sqy.app.adapter.RemotePhotoAdapter;
import com.xf.sqy.app.adapter.RemotePhotoGridAdapter;
import com.xf.sqy.app.camera.FileOperation;
import com.xf.sqy.app.common.ThumbnailLoader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The camera's files as a list or a grid: browse (mode 1) or select, delete and download (mode 2).
 */
public class PbMainActivity extends Activity {

    /** 1 browsing, 2 editing (select, delete, download). */
    static int operationMode = 1;
    /** 2 delete, 4 download: the action the last confirm was asked for. */
    static int pendingAction;
    /**
     * Static, so every listener and handler reaches the views of the most recently created
     * instance.
     */
    static GridView photoGridView;
    static ListView photoListView;

    boolean isGridMode = false;
    /**
     * The shorter screen side in pixels, not the cell width; a cell is a third of it.
     */
    int itemWidth;
    View normalToolbar;
    View downloadLayout;
    View editModeLayout;
    View deleteLayout;
    View backLayout;
    View viewModeLayout;
    View downloadConfirmLayout;
    ImageView downloadIcon;
    ImageView deleteIcon;
    ImageView viewModeIcon;
    TextView totalNumText;
    TextView selectedCountText;
    TextView selectedSizeText;
    TextView downloadCountText;
    TextView downloadSizeText;
    ProgressBar progressBar;
    ProgressDialog progressDialog;

    RemotePhotoGridAdapter gridAdapter;
    RemotePhotoAdapter listAdapter;
    Handler handler = new PbMainHandler(this);
    ExecutorService executor;
    Resources resources;
    ThumbnailCache thumbnailCache;
    ThumbnailLoader thumbnailLoader;
    FileOperation fileOperation;

    /**
     * fileList holds the camera files. fileGroups index into it through each group's position and
     * fileIndices. selectedFiles holds the file objects themselves, not indices.
     */
    List fileList;
    List fileGroups;
    List selectedFiles;
    LinkedList deletedFiles;
    LinkedList downloadQueue;

    /**
     * Static, so the mode lasts across instances until clearSelection sets it back to 1.
     */
    public static int getMode() {
        return operationMode;
    }

    /**
     * Changes only the static mode to 2 and leaves the selection lists alone.
     */
    static void enterEditMode() {
        operationMode = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pb_main);
        resources = getResources();

        // The shorter screen side, so cells keep their size in landscape (AlbumActivity does the same).
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        itemWidth = Math.min(dm.widthPixels, dm.heightPixels);

        backLayout = findViewById(R.id.pb_back);
        normalToolbar = findViewById(R.id.contentGroup);
        downloadLayout = findViewById(R.id.downPhoto);
        deleteLayout = findViewById(R.id.editToggle);
        editModeLayout = findViewById(R.id.pbBottomBar);
        viewModeLayout = findViewById(R.id.playback_list);
        photoGridView = (GridView) findViewById(R.id.photo_wall);
        photoListView = (ListView) findViewById(R.id.photo_list);
        totalNumText = (TextView) findViewById(R.id.totalNumText);
        selectedCountText = (TextView) findViewById(R.id.selectNum);
        selectedSizeText = (TextView) findViewById(R.id.selectSize);
        deleteIcon = (ImageView) findViewById(R.id.pb_edit);
        downloadIcon = (ImageView) findViewById(R.id.downloadGroup);
        viewModeIcon = (ImageView) findViewById(R.id.playback_list_bg);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        downloadConfirmLayout = findViewById(R.id.downloadConfirmLayout);
        downloadCountText = (TextView) findViewById(R.id.downloadCountText);
        downloadSizeText = (TextView) findViewById(R.id.downloadSizeText);

        // Three columns, each a third of the shorter side. A 1080x1920 screen gives 1080 / 3 = 360
        // pixels; integer division drops any remainder.
        photoGridView.setColumnWidth(itemWidth / 3);
        photoListView.setVisibility(View.VISIBLE);
        // The view mode switch starts unclickable, and nothing in onCreate turns it back on.
        viewModeLayout.setClickable(false);

        selectedFiles = new ArrayList<CameraFile>();
        downloadQueue = new LinkedList<CameraFile>();
        // Sized in KB (ThumbnailCache.sizeOf): an eighth of the memory the app may use.
        thumbnailCache = new ThumbnailCache(this, (int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        thumbnailLoader = ThumbnailLoader.getInstance();
        fileOperation = new FileOperation();
        // One worker thread, so list loads run one after another in submit order and never
        // overlap.
        executor = Executors.newSingleThreadExecutor();

        backLayout.setOnClickListener(new BackButtonListener(this));
        deleteLayout.setOnClickListener(new DeleteClickListener(this));
        viewModeLayout.setOnClickListener(new ViewModeToggleListener(this));
        photoGridView.setOnItemClickListener(new GridItemClickListener(this));
        photoListView.setOnItemClickListener(new SelectionItemClickListener(this));
        downloadLayout.setOnClickListener(new ShowSelectionSizeListener(this));
        findViewById(R.id.downloadConfirm).setOnClickListener(new DownloadClickListener(this));
        findViewById(R.id.downloadCancel).setOnClickListener(new HidePanelListener(this));
        downloadConfirmLayout.setOnClickListener(new PbMainNoOpClickListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is read again on every return, e.g. after a delete in the viewer.
        executor.submit(new FileListLoadTask(this), null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdown refuses new tasks but lets a queued or running load finish without
        // interruption.
        executor.shutdown();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back does what the back button does: leave edit mode first, then the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // performClick runs the back listener at once on this thread, and returning true stops
            // the default back handling.
            backLayout.performClick();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    final void sendMessage(int what, int arg1) {
        // arg2 is always 0 and no object is attached; obtainMessage takes a Message from the pool.
        handler.obtainMessage(what, arg1, 0).sendToTarget();
    }

    final void setItemsClickable(boolean clickable) {
        photoGridView.setEnabled(clickable);
        photoListView.setEnabled(clickable);
    }

    /** Selects or deselects the group at the position: all of its files, shown by the cell's check icon. */
    final void toggleItemSelection(View view, int position) {
        // position indexes fileGroups, the groups on screen, not fileList.
        FileGroup group = (FileGroup) fileGroups.get(position);
        // The group's new state is decided by its file at group.position alone. For example, a
        // group with fileIndices [3, 4] whose file 3 is unselected adds files 3 and 4 and shows
        // the confirm icon.
        boolean selected = !selectedFiles.contains(fileList.get(group.position));
        for (int i = 0; i < group.fileIndices.size(); i++) {
            Object file = fileList.get(group.fileIndices.get(i));
            if (selected) {
                selectedFiles.add(file);
            } else {
                selectedFiles.remove(file);
            }
        }
        // The icon id depends on isGridMode, so the view passed in must come from the adapter of
        // the current layout.
        View icon = view.findViewById(isGridMode ? R.id.edit_icon : R.id.edit_list_icon);
        icon.setBackgroundResource(selected ? R.drawable.image_confirm : R.drawable.image_unconfirm);
        icon.setVisibility(selected ? View.VISIBLE : View.GONE);
    }

    final void clearSelection() {
        // Also goes back to browsing mode. Check icons already drawn on cells are left as they
        // are.
        operationMode = 1;
        selectedFiles.clear();
    }
}
