/*
 * Grid adapter for the camera's files. Each cell is a FileGroup from items, whose position indexes
 * files. A cell shows its thumbnail from the LruCache keyed by file handle, a video or burst badge
 * based on local copies in the album folder, and a selection mark for handles found in
 * selectedFiles. Thumbnails missing from the cache are requested from the shared ThumbnailLoader,
 * with the adapter's handler and the grid index, in two cases: once on the first scroll callback
 * with visible cells after construction or enableLoading(), and again each time scrolling stops.
 * getView only reads the cache, so a loaded thumbnail shows once that cell is built again.
 */
package com.xf.sqy.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FileType;
import com.xf.sqy.app.Activity.FileGroup;
import com.xf.sqy.app.Activity.PbMainActivity;
import com.xf.sqy.app.R;
import com.xf.sqy.app.common.CachedThumbnail;
import com.xf.sqy.app.common.ThumbnailLoader;

import java.io.File;
import java.util.List;

// 图片适配实现类
public final class RemotePhotoGridAdapter extends BaseAdapter implements
        AbsListView.OnScrollListener {

    /**
     * CameraFile entries, matched against cells by handle in getView.
     */
    private List selectedFiles;

    /**
     * One-shot flag. When true, the next onScroll with visible cells requests thumbnails and then
     * clears it.
     */
    private boolean pendingLoad = true;

    /**
     * CameraFile list. Cells reach it only through FileGroup.position.
     */
    private List files;

    /**
     * One FileGroup per grid cell, so getCount follows this list's size.
     */
    private List items;

    /**
     * Keyed by file handle and holding CachedThumbnail values. This adapter only reads it.
     */
    private LruCache thumbnailCache;

    private Context context;
    
    /**
     * Base length for the cell layout. Width, height and both margins are all derived from it in
     * getView.
     */
    private int thumbnailSize;

    /**
     * Passed to every loadThumbnail call.
     */
    private Handler handler;

    /**
     * Rebound to the badge of each cell getView builds, and used only within that call.
     */
    private ImageView videoIconView;
    
    /**
     * The last range onScroll reported. onScrollStateChanged loads from it, and both values stay 0
     * until the first onScroll.
     */
    private int firstVisibleItem = 0;
    
    private int visibleItemCount = 0;
    ThumbnailLoader loader;//下载器

    /**
     * Registers this adapter as the grid's only scroll listener, replacing any listener set
     * before. ThumbnailLoader is a shared instance, and init() runs again for every adapter built.
     */
    public RemotePhotoGridAdapter(Context context,Handler handler, List files,
    		int thumbnailSize, LruCache cache, List selectedFiles,
            GridView fileList, List items) {
        super();
        this.context = context;
        this.files = files;
        this.thumbnailSize = thumbnailSize;
        this.handler = handler;
        this.selectedFiles = selectedFiles;
        this.thumbnailCache = cache;
        this.items = items;
        loader = ThumbnailLoader.getInstance();
        loader.init();
        fileList.setOnScrollListener(this);
    }

    /**
     * Re-arms the one-time load in onScroll, so the next scroll callback with visible cells
     * requests their thumbnails without waiting for the grid to go idle.
     */
    public final void enableLoading() {
        pendingLoad = true;
    }

    @Override
    public int getCount() {
        // A null group list shows an empty grid instead of throwing.
        if (null == items) {
            return 0;
        }
        return items.size();
    }

    @Override
    public Object getItem(int position) {
    	// Grid positions index items, and each FileGroup's position points into files, so the two
    	// lists need not be the same length.
    	int filePosition = ((FileGroup) items
                .get(position)).position;
        return files.get(filePosition);
    }

    @Override
    public long getItemId(int position) {
    	// The id is the file handle, the same key used for the cache, the view tag and selection
    	// matching.
    	int position1 = ((FileGroup) items
                .get(position)).position;
        return ((CameraFile) files
                .get(position1)).getHandle();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is overwritten by a fresh inflate, so every call builds a new cell and
        // holder from the layout's defaults.
        PhotoViewHolder holder = new PhotoViewHolder(this);
        int position1 = ((FileGroup) items
                .get(position)).position;
        int fileHandle = ((CameraFile) files
                .get(position1)).getHandle();
        Log.d("tiger1", "fileHandle == " + fileHandle);
        Log.d("tiger1", "convertView == null");
        convertView = LayoutInflater.from(this.context).inflate(
                R.layout.photo_layout, null);
        ImageView thumbnail = (ImageView) convertView
                .findViewById(R.id.photo_pb);
        ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
        // Integer division. For example, thumbnailSize 1440 gives a 480 x 360 thumbnail.
        params.width = this.thumbnailSize / 3;
        params.height = this.thumbnailSize / 4;
        thumbnail.setLayoutParams(params);
        this.videoIconView = (ImageView) convertView
                .findViewById(R.id.video_icon);
        RelativeLayout.LayoutParams videoIconParams = (RelativeLayout.LayoutParams) this.videoIconView
                .getLayoutParams();
        // Multiplying before dividing keeps precision. 1440 gives 158, and 1080 gives 170640 /
        // 1440 = 118.
        videoIconParams.leftMargin = this.thumbnailSize * 158 / 1440;
        this.videoIconView.setLayoutParams(videoIconParams);
        ImageView editBtn = (ImageView) convertView
                .findViewById(R.id.edit_icon);
        RelativeLayout.LayoutParams editBtnParams = (RelativeLayout.LayoutParams) editBtn
                .getLayoutParams();
        // For example, 1440 gives (360 - 160 * 2) / 2 = 20. With integer division, sizes below 9
        // give 0 for size/9.
        editBtnParams.rightMargin = ((this.thumbnailSize / 4) - (this.thumbnailSize / 9) * 2) / 2;
        editBtn.setLayoutParams(editBtnParams);
        thumbnail.setImageResource(R.drawable.empty_photo);
        holder.thumbnail = thumbnail;
        // Tags the image with the same key used for the cache lookup below.
        holder.thumbnail.setTag(fileHandle);
        convertView.setTag(holder);

        // The play icon appears only when a copy in the album folder exists and its byte length equals
        // getSize(). A missing file or one of a different length shows the download icon.
        if (((CameraFile) files.get(position1)).getType() == FileType.ICH_TYPE_VIDEO) {
            // For example, a file named clip.MOV is looked up as clip.MOV directly inside the
            // album folder on external storage.
            String videopath = Environment.getExternalStorageDirectory().toString()+"/启乐/";//视频保存在sdcard的路径
			String videoname = ((CameraFile) files.get(position1)).getName();
            videopath += videoname;
            File file = new File(videopath);
            if(file.exists()){
            	long length =file.length();
            	if(length == ((CameraFile) files.get(position1)).getSize()){
            		videoIconView
                    .setBackgroundResource(R.drawable.image_video);
            	}else{
            	 videoIconView
                 .setBackgroundResource(R.drawable.image_download);
            	}
             }else{
            	 videoIconView
                 .setBackgroundResource(R.drawable.image_download);
             }
            // Only video cells and type-3 cells make the badge visible. Other cells keep the
            // layout's default.
            videoIconView.setVisibility(View.VISIBLE);
        
        } else if (((FileGroup) items
                .get(position)).type == 3) {
            // The folder name is the first four characters of getName(), so getName() must have at least four
            // characters or substring throws.
            String name = ((CameraFile) files
                    .get(position1)).getName();
            String folderPath = Environment.getExternalStorageDirectory().toString()+"/启乐/";//保存在sdcard的路径
			// For example, a name such as ABCD0001.JPG gives the folder ABCD.
			folderPath += name.substring(0, 4);
			File file = new File(folderPath);
			// The burst icon appears only when the folder's entry count equals the group's
			// fileIndices size. Otherwise the download icon shows.
			if(file.exists() && file.listFiles().length == ((FileGroup) items.get(position)).fileIndices.size()){
				videoIconView
                .setBackgroundResource(R.drawable.burst);
			}else{
            videoIconView
            .setBackgroundResource(R.drawable.image_download);
			}
            videoIconView.setVisibility(View.VISIBLE);
        }
        
        // The break stops the loop once the cell is found among the selections, so later
        // non-matching entries cannot hide its confirm icon.
        if (!selectedFiles.isEmpty()) {
            for (int i = 0; i < selectedFiles.size(); i++) {
                if (fileHandle == ((CameraFile)selectedFiles.get(i))
                        .getHandle()) {
                    convertView.findViewById(R.id.edit_icon)
                            .setBackgroundResource(
                                    R.drawable.image_confirm);
                    convertView.findViewById(R.id.edit_icon)
                            .setVisibility(View.VISIBLE);
                    break;
                } else if (PbMainActivity.getMode() == 2) {
                    convertView.findViewById(R.id.edit_icon)
                            .setBackgroundResource(
                                    R.drawable.image_unconfirm);
                    convertView.findViewById(R.id.edit_icon)
                            .setVisibility(View.GONE);
                }
            }
        } else if (PbMainActivity.getMode() == 2) {
            convertView.findViewById(R.id.edit_icon).setBackgroundResource(
                    R.drawable.image_unconfirm);
            convertView.findViewById(R.id.edit_icon).setVisibility(
                    View.GONE);
        }

        // On a cache hit the bitmap replaces the empty_photo placeholder. On a miss the
        // placeholder stays.
        CachedThumbnail value = (CachedThumbnail) this.thumbnailCache
                .get(fileHandle);
        // A cached entry may hold a null bitmap, and then the placeholder stays as well.
        if (value != null) {
            Bitmap thumbnailBmp = value.bitmap;
            if (thumbnailBmp != null) {
                holder.thumbnail.setImageBitmap(thumbnailBmp);
            }
        }
        return convertView;
    }

    @Override
    public void notifyDataSetInvalidated() {
       
        super.notifyDataSetInvalidated();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
    	// Stores the visible range so onScrollStateChanged can use it when scrolling stops.
    	this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;

        // Runs only while armed and once something is visible. An early callback with zero visible
        // cells leaves pendingLoad set for the next one.
        if (pendingLoad && visibleItemCount > 0) {
        	 Log.e("tigertiger", "onScroll   cancelAllTasks");
        	 // The bound on items.size() keeps the index inside items when the visible range runs
        	 // past its end.
        	 for (int i=firstVisibleItem;i<firstVisibleItem+visibleItemCount && i<items.size();i++) {
                
                 // 判断是否缓存过
                 CachedThumbnail cache = (CachedThumbnail) this.thumbnailCache
                         .get(((CameraFile) files
                                 .get(((FileGroup) items.get(i)).position)).getHandle());
                 if (cache == null) {
                     // 下载缩略图
                	 loader.loadThumbnail(((CameraFile) files.get(((FileGroup) items.get(i)).position)).getHandle(),
                             this.handler,i);
                 
             }
                 }
            // Disarms until enableLoading() is called. Later loads happen only when the grid goes
            // idle.
            pendingLoad = false;
        }
    
    }

    /**
     * Acts only when the grid comes to rest. Touch scrolling and flings request nothing, apart
     * from the one-shot load in onScroll.
     */
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
        case SCROLL_STATE_IDLE:
            // 滚动停止，则停止Task，加载这个时间点可见的图片
            if (visibleItemCount > 0) {
            	 Log.e("tigertiger", "onScrollStateChanged   cancelAllTasks");
                 // Drops queued requests for cells scrolled past before queuing the cells visible
                 // now.
                 loader.cancelAllTasks();
   			 // For example, a stored range starting at 6 with 12 visible cells and 15 items checks
   			 // cells 6 to 14.
   			 for (int i=firstVisibleItem;i<firstVisibleItem+visibleItemCount && i<items.size();i++) {
                
                     // 判断是否缓存过
                     CachedThumbnail cache = (CachedThumbnail) this.thumbnailCache
                             .get(((CameraFile) files
                                     .get(((FileGroup) items.get(i)).position)).getHandle());
                     if (cache == null) {
                         // 下载缩略图
                    	 loader.loadThumbnail(((CameraFile) files.get(((FileGroup) items.get(i)).position)).getHandle(),
                                 this.handler,i);
                     
                 }
               }
            }
            break;

        default:
            break;
        }
    }
}
