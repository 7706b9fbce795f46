/*
 * Binds FileGroup entries to list rows describing CameraFile objects, taking name, size, date,
 * resolution, frame rate and type from those objects rather than from disk. Thumbnails are read
 * from thumbnailCache keyed by getHandle(). Missing thumbnails for the visible rows are requested
 * from the loader, either on the first scroll callback after requestReload or whenever scrolling
 * goes idle. getView and the scroll callbacks only read the cache, while the loader is handed the
 * given handler for its results. Download state is shown by comparing files under external storage
 * with the reported sizes.
 */
package com.xf.sqy.app.adapter;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FileType;
import com.xf.sqy.app.Activity.FileGroup;
import com.xf.sqy.app.R;
import com.xf.sqy.app.common.CachedThumbnail;
import com.xf.sqy.app.common.GlobalApp;
import com.xf.sqy.app.common.ThumbnailLoader;

import java.io.File;
import java.util.List;

/**
 * Adapter used to show remote photo items.
 *
 */
public final class RemotePhotoAdapter extends BaseAdapter implements AbsListView.OnScrollListener {


    /**
     * Context used to inflate the item views.
     */
    private Context context;

	/**
	 * files
	 */
	private List files;

    /**
     * Thumbs cache
     */
    private LruCache thumbnailCache;
    /**
     * Width the cell sizes are derived from.
     */
    private int itemWidth;
    /**
     * Passed to every loadThumbnail call together with the file's index into files.
     */
    Handler handler;
    /**
     * Obtained and initialised in the constructor; every pending task is cancelled before each
     * idle reload.
     */
    ThumbnailLoader loader;
    /**
     * First visible item.
     */
    private int firstVisible = 0;

    /**
     * Number of visible items.
     */
    private int visibleCount = 0;

    private List selectedItems ;

    /**
     * FileGroup entries: position and each fileIndices entry index files.
     */
    private List items;

    /**
     * Should trigger load.
     */
    private boolean loadPending = true;

    /**
     * Badge view of the row being built; reassigned on every getView call.
     */
    private ImageView videoIcon;

    /**
     * Registers this adapter as lv's scroll listener, so thumbnail loading only follows that
     * ListView; loadPending starts true, so the first onScroll with visible rows loads thumbnails.
     */
    public RemotePhotoAdapter(Context context, Handler handler, List files,int width,
                              LruCache cache, List selectedFiles, ListView lv, List photoItems) {
        this.context = context;
        this.files = files;
        this.itemWidth = width;
        this.handler = handler;
        this.selectedItems = selectedFiles;
        this.thumbnailCache = cache;
        this.items = photoItems;
        loader = ThumbnailLoader.getInstance();
        loader.init() ;
        lv.setOnScrollListener(this);

    }

    /**
     * Makes the next scroll event load the visible thumbnails.
     */
    public final void requestReload() {
        // Only sets the flag; nothing loads until the list next calls onScroll with at least one
        // visible row.
        loadPending = true;
    }

    /**
     * @see android.widget.ListAdapter#getCount()
     */
    @Override
    public final int getCount() {
        // A null items list reports an empty list.
        if (items == null) return 0;
        return items.size();
    }

    /**
     * @see android.widget.ListAdapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        Log.d("dev","getItem");
        // Returns the CameraFile at the entry's position, not the FileGroup.
        int p = ((FileGroup)items.get(position)).position;
        return files.get(p);
    }

    /**
     * @see android.widget.ListAdapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        // The row id is the entry's getHandle() value, the same key used for thumbnailCache and the
        // thumbnail tag.
        int p = ((FileGroup)items.get(position)).position;
        // getHandle() gives an int, widened here to the long row id.
        return ((CameraFile) files.get(p)).getHandle();
    }

    /**
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        RemotePhotoHolder holder = new RemotePhotoHolder(this);
        int p = ((FileGroup)items.get(position)).position;
        // id is the handle used both as the thumbnail tag and as the thumbnailCache key below.
        int id =((CameraFile) files.get(p)).getHandle();

        // A fresh row is inflated for every call, and the recycled view is ignored.
        view = LayoutInflater.from(context).inflate(R.layout.photo_list_item, null);  //实例化layout
        ImageView imageView = (ImageView) view.findViewById(R.id.photo_list_pb);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = itemWidth * 11 / 36;
        layoutParams.height = itemWidth * 33 / 144;
        imageView.setLayoutParams(layoutParams);
        // The click listener receives the adapter position, not the index p into files.
        imageView.setOnClickListener(new ThumbnailClickListener(this, position));

        videoIcon = (ImageView) view.findViewById(R.id.video_list_icon);
        RelativeLayout.LayoutParams layoutParamsVideo = (RelativeLayout.LayoutParams) videoIcon.getLayoutParams();
        layoutParamsVideo.leftMargin = itemWidth * 158 / 1440;
        videoIcon.setLayoutParams(layoutParamsVideo);

        ImageView editIcon = (ImageView) view.findViewById(R.id.edit_list_icon);
        RelativeLayout.LayoutParams layoutParamsSelector = (RelativeLayout.LayoutParams) editIcon.getLayoutParams();
        layoutParamsSelector.rightMargin = (itemWidth / 4 - itemWidth / 9 * 2) / 2;
        editIcon.setLayoutParams(layoutParamsSelector);

        imageView.setImageResource(R.drawable.empty_photo);
        holder.thumbnail = imageView;
        // The tag pairs this ImageView with its file handle.
        holder.thumbnail.setTag(Integer.valueOf(id));

        holder.nameText = (TextView) view.findViewById(R.id.photo_item_text);
        holder.resolutionText = (TextView) view.findViewById(R.id.photo_resolution);
        holder.timeText = (TextView) view.findViewById(R.id.photo_time_text);
        holder.durationText = (TextView) view.findViewById(R.id.photo_duration);
        holder.sizeText = (TextView) view.findViewById(R.id.photo_size_text);

        view.setTag(holder);


        String name =((CameraFile) files.get(p)).getName();
        holder.nameText.setText(name);

        long width = ((CameraFile) files.get(p)).getWidth();
        long height = ((CameraFile) files.get(p)).getHeight();
        String date = ((CameraFile) files.get(p)).getDate();

        // getDate() must start with a compact yyyyMMdd date of at least 8 characters, or substring
        // throws.
        String month = date.substring(4, 6);
        String day = date.substring(6, 8);
        String year = date.substring(0, 4);

        // Shown as month / day / year.
        String date_str = month+" / "+day+" / "+year;
        holder.timeText.setText(date_str);

        long file_size_total = 0;
        // The total size sums getSize() over every entry of fileIndices, each an index into files.
        for(int i = 0; i < ((FileGroup) items.get(position)).fileIndices.size(); i++){
            file_size_total += ((CameraFile) files.get(((FileGroup) items.get(position)).fileIndices.get(i))).getSize();
        }
        String sizeStr = "";
        // Same formatting as the local list: under 1 MiB gives truncated KB, otherwise MB rounded
        // to one decimal, e.g. 5000000 bytes gives 4.8MB.
        if(file_size_total/1024/1024 == 0){
            sizeStr += (file_size_total/1024) + "KB";
        }else{
            sizeStr += (Math.round(file_size_total/1024f/1024f * 10 ))/10f + "MB";
        }
        holder.sizeText.setText(sizeStr);

        if (((CameraFile) files.get(p)).getType() == FileType.ICH_TYPE_VIDEO) { // video
            // A local copy is looked up by file name directly inside this folder under external
            // storage.
            String path = Environment.getExternalStorageDirectory().toString() + "/启乐/";
            String fileName = path + (((CameraFile) files.get(p)).getName());
            File file = new File(fileName);
            // A local copy counts as downloaded only when it exists under the external storage
            // folder and its length equals getSize().
            if(file.exists() && file.length() == ((CameraFile) files.get(p)).getSize()){
                // A downloaded video gets the video badge; any other video gets the download
                // badge.
                videoIcon.setBackgroundResource(R.drawable.image_video);
            }else{
                videoIcon.setBackgroundResource(R.drawable.image_download);
            }
            videoIcon.setVisibility(View.VISIBLE);

            // A video shows width, height and frame rate, e.g. 1920 X 1080 / 30FPS.
            holder.resolutionText.setText(width + " X " + height +
            " / " + ((CameraFile) files.get(p)).getFrameRate() +"FPS");
        }else { // picture
            if (((FileGroup)items.get(position)).type == 3) { //photo type == burst
                String path = Environment.getExternalStorageDirectory().toString() + "/启乐/";
                // Burst files are looked up in a subfolder named by the first four characters of
                // the row's name; a name shorter than four characters throws.
                String filePath = path + name.substring(0, 4) + "/";
                if(new File(filePath).exists()){
                    long size_total = 0;
                    long loc_size_total = 0;
                    for(int i = 0; i < ((FileGroup) items.get(position)).fileIndices.size(); i++){
                        size_total += ((CameraFile) files.get(((FileGroup) items.get(position)).fileIndices.get(i))).getSize();
                        String fileName = filePath + ((CameraFile) files.get(((FileGroup) items.get(position)).fileIndices.get(i).intValue())).getName();
                        File file = new File(fileName);
                        if(file.exists()){
                            loc_size_total += file.length();
                        }
                    }
                    // The burst counts as downloaded only when the summed local lengths equal the
                    // summed getSize() values; a missing file adds nothing to the local total.
                    if(loc_size_total == size_total){
                        videoIcon.setBackgroundResource(R.drawable.burst);
                    }else{
                        videoIcon.setBackgroundResource(R.drawable.image_download);
                    }
                }else{
                    videoIcon.setBackgroundResource(R.drawable.image_download);
                }

                videoIcon.setVisibility(View.VISIBLE);
            }

            String mp = "undefine";
            // width is a long and is narrowed to int for the switch; widths not listed keep
            // undefine.
            switch ((int)width) {
                case 4032:
                    mp = "12MP";
                    break;
                case 4608:
                    // Same rule as for local photos: 4608 wide gives 12MP only when height is not
                    // 3456 and getVersion() is at least 1.27, otherwise 16MP.
                    mp = (height != 3456 &&
                            !(GlobalApp.getInstance().getVersion() < 1.27f))?"12MP":"16MP";
                    break;
                case 3584:
                    mp = "7MP";
                    break;
                case 3600:
                    mp = "8.5MP";
                    break;
                case 2592:
                    mp = "5MP";
                    break;
                case 2048:
                    mp = "3MP";
                    break;
                case 2272:
                    mp = "4MP";
                    break;
            }
            holder.resolutionText.setText(
                    width + " X " +
                            height + " / " + mp);

            holder.durationText.setText(((FileGroup)items.get(position)).fileIndices.size() + " File");
        }


        // A cache miss, or a cached entry with a null bitmap, leaves the placeholder; missing
        // thumbnails are requested by the scroll callbacks, not here.
        CachedThumbnail thumb = (CachedThumbnail) thumbnailCache.get(id);
        if (thumb != null) {
            if (thumb.bitmap !=null) {
                imageView.setImageBitmap(thumb.bitmap);
            }
        }

        return view;
    }

    @Override
    public final void notifyDataSetInvalidated() {
        // Only forwards to BaseAdapter.
        super.notifyDataSetInvalidated();
    }

    /**
     * Loads the visible thumbnails once after a reload was requested.
     */
    public final void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // Stores the visible range on every scroll callback so onScrollStateChanged can reload it
        // when scrolling stops.
        this.firstVisible = firstVisible;
        this.visibleCount = visibleCount;
        // Load the thumbnails.
        if (loadPending && (this.visibleCount > 0)) {

            // The items.size() bound keeps the range inside the list; firstVisible 10 with
            // visibleCount 5 visits rows 10 to 14.
            for (int i = this.firstVisible; (i < (this.visibleCount + this.firstVisible))
                    && ( i < items.size()); i++) {
                int p = ((FileGroup)items.get(i)).position;
                if (thumbnailCache.get(((CameraFile) files.get(p)).getHandle()) == null) {
                    // Each miss passes the handle, the handler and the files index p; rows already
                    // cached are skipped.
                    loader.loadThumbnail(((CameraFile) files.get(p)).getHandle(), handler, p);
                }
            }
            // Cleared after one pass, so later scroll events load nothing until requestReload sets
            // it again.
            loadPending = false;
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int state) {
        switch (state) {
            case SCROLL_STATE_IDLE:
                // Load the thumbnails.
                if (this.visibleCount > 0) {
                    // Pending requests are cancelled first, so only the rows visible when
                    // scrolling stopped are requested.
                    loader.cancelAllTasks();
                    for (int i = this.firstVisible; (i < (this.visibleCount + this.firstVisible)
                            && (i < items.size())); i++) {
                        int p = ((FileGroup)items.get(i)).position;
                        if (thumbnailCache.get(((CameraFile) files.get(p)).getHandle()) == null) {
                            loader.loadThumbnail(((CameraFile) files.get(p)).getHandle(), handler, p);
                        }
                    }
                }
                break;
            // Flinging and touch scrolling start no loads; only the idle state does.
            case SCROLL_STATE_FLING:
                break;
            case SCROLL_STATE_TOUCH_SCROLL:
                break;
            default:
                break;
        }
    }

}
