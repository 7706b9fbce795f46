/*
 * Binds FileGroup entries to list rows that show a thumbnail, the file name, resolution, date, a
 * duration or file-count field and the total size, with a video or burst badge and a check mark in
 * mode 2. Each getView call inflates a fresh row and ignores the recycled view, so every row is
 * rebuilt from the file system whenever it is shown. A video's picture comes from a png beside the
 * file or from a generated video thumbnail, and its details come from MediaMetadataRetriever. Any
 * other file is read through EXIF. Entry positions and fileIndices are indexes into the shared
 * paths list.
 */
package com.xf.sqy.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xf.sqy.app.Activity.AlbumActivity;
import com.xf.sqy.app.Activity.FileGroup;
import com.xf.sqy.app.R;
import com.xf.sqy.app.common.GlobalApp;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Adapter used to show photo items in a List.
 *
 */
public final class PhotoListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {


    /**
     * Context used to inflate the item views.
     */
    private Context context;

	/**
	 * Paths
	 */
	private List paths;

    /**
     * FileGroup entries: position indexes paths, and fileIndices holds further indexes into paths.
     */
    private List items;

    /**
     * Entries picked in selection mode; matched to a row by comparing position with the row's path
     * index.
     */
    private List selectedItems;

    /**
     * Width the cell sizes are derived from.
     */
    private int itemWidth;

    /**
     * Badge view of the row being built; reassigned on every getView call.
     */
    private ImageView videoIcon;

    /**
     * Stores the lists as given, without copying; width drives every size and margin set in
     * getView.
     */
    public PhotoListAdapter(Context context, List paths, int width, List items, List selectedItems) {
        this.context = context;
        this.itemWidth = width;
        this.paths = paths;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    /**
     * @see android.widget.ListAdapter#getCount()
     */
    @Override
    public final int getCount() {
        // A null items list reports an empty list instead of throwing.
        if (items == null) return 0;
        return items.size();
    }

    /**
     * @see android.widget.ListAdapter#getItem(int)
     */
    @Override
    public final Object getItem(int position) {
        // Returns the path string for the entry, not the FileGroup itself.
        int pathIndex = ((FileGroup) items.get(position)).position;
        return paths.get(pathIndex);
    }

    /**
     * @see android.widget.ListAdapter#getItemId(int)
     */
    @Override
    public final long getItemId(int position) {
        // The id is the adapter position, so it changes when items is reordered.
        return position;
    }

    /**
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    @Override
    public final View getView(int position, View view, ViewGroup parent) {

        PhotoListHolder holder = new PhotoListHolder(this);

        // pathIndex selects the file in paths and is the key compared with selectedItems at the
        // end.
        int pathIndex = ((FileGroup) items.get(position)).position;

        // Overwriting the view argument means no row is reused, so the file reads and decoding
        // below run on every bind.
        view = LayoutInflater.from(context).inflate(R.layout.photo_list_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.photo_list_pb);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        // With itemWidth 1440 the thumbnail is 440 by 330, still 4:3 but smaller than the grid's
        // 480 by 360.
        layoutParams.width = itemWidth * 11 / 36;
        layoutParams.height = itemWidth * 33 / 144;
        imageView.setLayoutParams(layoutParams);

        videoIcon = (ImageView) view.findViewById(R.id.video_list_icon);
        RelativeLayout.LayoutParams layoutParamsVideo = (RelativeLayout.LayoutParams) videoIcon.getLayoutParams();
        layoutParamsVideo.leftMargin = itemWidth * 158 / 1440;
        videoIcon.setLayoutParams(layoutParamsVideo);

        ImageView editIcon = (ImageView) view.findViewById(R.id.edit_list_icon);
        RelativeLayout.LayoutParams layoutParamsSelector = (RelativeLayout.LayoutParams) editIcon.getLayoutParams();
        // Same truncating arithmetic as the grid: itemWidth 1440 gives (360-320)/2 = 20.
        layoutParamsSelector.rightMargin = (itemWidth / 4 - itemWidth / 9 * 2) / 2;
        editIcon.setLayoutParams(layoutParamsSelector);

        imageView.setImageResource(R.drawable.empty_photo);

        holder.thumbnail = imageView;

        holder.nameText = (TextView) view.findViewById(R.id.photo_item_text);
        holder.resolutionText = (TextView) view.findViewById(R.id.photo_resolution);
        holder.timeText = (TextView) view.findViewById(R.id.photo_time_text);
        holder.durationText = (TextView) view.findViewById(R.id.photo_duration);
        holder.sizeText = (TextView) view.findViewById(R.id.photo_size_text);

        view.setTag(holder);

        String filePath = (String) paths.get(pathIndex);
        // The name is everything after the last slash; a path with no slash is shown whole.
        holder.nameText.setText(filePath.substring(filePath.lastIndexOf("/")+1));

        // Everything after the last dot, matched case-sensitively, so only MOV, mp4 and MP4 take
        // the video branch.
        String fexName = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
        //set thumbnail
        if (fexName.equals("MOV") || fexName.equals("mp4") || fexName.equals("MP4")) {
            // Sidecar png path built from the name up to and including the last dot, e.g. clip.mp4
            // becomes clip.png.
            String pngFilePath = filePath.substring(0, filePath.lastIndexOf(".") + 1) + "png";
            File pngFile = new File(pngFilePath);
            Bitmap bitmap;
            if(pngFile.exists()){
                bitmap = BitmapFactory.decodeFile(pngFilePath);
            }else {
                // With no png, a mini-kind thumbnail is generated from the video itself; it can be
                // null, which leaves the placeholder.
                bitmap = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
            }
            if(bitmap != null){
                imageView.setImageBitmap(bitmap);
            }
            videoIcon.setBackgroundResource(R.drawable.image_video);
            videoIcon.setVisibility(View.VISIBLE);

            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            boolean loaded;
            try {
                // If setDataSource throws, loaded stays false and the resolution, date and
                // duration texts keep their layout defaults; release still runs below.
                retriever.setDataSource(filePath);
                loaded = true;
            } catch (Exception e) {
                loaded = false;
                Log.d("dev", "[ERR]" + filePath);
                Log.d("dev", "[ERR]" + e.getMessage());
            }
            if (loaded) {
                String videoWidth = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                String videoHeight = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                holder.resolutionText.setText(videoWidth + " X " + videoHeight);

                String date = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DATE);
                if (date != null) {
                    int len = date.length();
                    // A date of 10 or more characters that contains a space is cut at fixed
                    // offsets: 0-3 year, 5-6 month, 8-9 day.
                    if (len > 9 && date.contains(" ")) {
                        String month = date.substring(5, 7);
                        String day = date.substring(8, 10);
                        String year = date.substring(0, 4);
                        holder.timeText.setText(month + " / " + day + " / " + year);
                    } else if (len > 7) {
                        // compact form: yyyyMMdd...
                        String month = date.substring(4, 6);
                        String day = date.substring(6, 8);
                        String year = date.substring(0, 4);
                        // Strings of 8 or 9 characters, and longer ones without a space, use the
                        // compact offsets 0-3 year, 4-5 month, 6-7 day.
                        holder.timeText.setText(month + " / " + day + " / " + year);
                    } else {
                        // Strings of 7 characters or fewer are shown unchanged.
                        holder.timeText.setText(date);
                    }
                } else {
                    // no date in the metadata: use the file's modification time
                    File file = new File(filePath);
                    // The modification time is formatted as yyyy-MM-dd first, so the same offsets
                    // 0-3, 5-6 and 8-9 apply; for a missing file lastModified is 0, the epoch.
                    String modified = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(file.lastModified()));
                    String month = modified.substring(5, 7);
                    String day = modified.substring(8, 10);
                    String year = modified.substring(0, 4);
                    holder.timeText.setText(month + " / " + day + " / " + year);
                }

                // the duration is parsed but not shown
                String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                if (duration != null) {
                    // A non-numeric duration string throws NumberFormatException here, out of
                    // getView.
                    Integer.valueOf(duration).intValue();
                }
                holder.durationText.setText("00:00:00");
            }
            try {
                // release runs whether or not setDataSource succeeded; its declared IOException is
                // only printed.
                retriever.release();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            ExifInterface exifInterface = null;
            try {
                // A file that EXIF cannot open leaves exifInterface null, which later steps check
                // before each read.
                exifInterface = new ExifInterface(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = null;
            if (exifInterface != null) {
                byte[] jpeg = exifInterface.getThumbnail();
                if (jpeg != null) {
                    bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                }
            }
            if(bitmap != null){
                imageView.setImageBitmap(bitmap);
            }else {
                // Only logged; the placeholder stays.
                Log.d("dev", "ERR exif get fail");
            }

            // Reading the width only when exifInterface exists keeps the failed-open case out of
            // the switch as width 0.
            String resolution = exifInterface != null ? exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) : null;
            String mp = "undefine";
            // Maps the pixel width to a megapixel label; widths not listed, or none read, stay
            // "undefine".
            switch (resolution != null ? Integer.parseInt(resolution) : 0) {
                case 4032:
                    mp = "12MP";
                    break;
                case 4608:
                    // Reaching this case means EXIF opened, so exifInterface is non-null. A width
                    // of 4608 is labelled 12MP only when the length tag is not 3456 and
                    // getVersion() is at least 1.27; every other combination gives 16MP.
                    mp = (Integer.parseInt(exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH)) != 3456 &&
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
            // With no width read, the resolution keeps the layout's default, as a video's does.
            if (resolution != null) {
                // The width is read from EXIF again rather than reused; the text looks like 4032 X
                // 3024 / 12MP.
                holder.resolutionText.setText(
                        exifInterface.getAttribute(ExifInterface.TAG_IMAGE_WIDTH) + " X " +
                        exifInterface.getAttribute(ExifInterface.TAG_IMAGE_LENGTH) + " / " + mp);
            }

            // EXIF DateTime is laid out yyyy:MM:dd HH:mm:ss, so offsets 0-3, 5-6 and 8-9 pick
            // year, month and day whatever the separator is.
            String date = exifInterface != null ? exifInterface.getAttribute(ExifInterface.TAG_DATETIME) : null;
            int len = (date != null) ? date.length() : 0;
            if (len > 9) {
                String month = date.substring(5, 7);
                String day = date.substring(8, 10);
                String year = date.substring(0, 4);
                String date_str = month + " / " + day + " / " + year;
                holder.timeText.setText(date_str);
            } else {
                // Dates of 10 characters or fewer are shown as they are, and a null date clears
                // the text.
                holder.timeText.setText(date);
            }
            // For a photo this field shows the group's file count, e.g. 5 entries in fileIndices
            // give 5 File.
            holder.durationText.setText(((FileGroup) items.get(position)).fileIndices.size() + " File");
        }

        long file_size_total = 0;
        // A burst's size is the sum over every file in fileIndices; each entry is an index into
        // paths, and a missing file adds 0.
        if (((FileGroup) items.get(position)).type == 3) {
            // This runs after the branches above, so for a type 3 entry the burst badge replaces
            // any video badge set earlier.
            videoIcon.setBackgroundResource(R.drawable.burst);
            videoIcon.setVisibility(View.VISIBLE);
            for(int i = 0; i < ((FileGroup) items.get(position)).fileIndices.size(); i++){
                File file = new File((String) paths.get(((FileGroup) items.get(position)).fileIndices.get(i).intValue()));
                file_size_total += file.length();
            }
        } else {
            File file = new File(filePath);
            // Any other entry counts only its own file; File.length() is 0 for a missing file.
            file_size_total = file.length();
        }

        String sizeStr = "";
        // Sizes under 1 MiB show truncated KB, so 800000 bytes gives 781KB. Larger sizes round to
        // one decimal MB, so 5000000 bytes is 4.768 MiB, 47.68 rounds to 48, and the result is
        // 4.8MB.
        if(file_size_total/1024/1024 == 0){
            sizeStr += (file_size_total/1024) + "KB";
        }else{
            sizeStr += (Math.round(file_size_total/1024f/1024f * 10 ))/10f + "MB";
        }

        holder.sizeText.setText(sizeStr);

        // selection mode: mark the selected items
        if (AlbumActivity.getMode() == 2) {
            // In mode 2 every row first gets the unchecked mark.
            view.findViewById(R.id.edit_list_icon).setBackgroundResource(R.drawable.image_unconfirm);
            view.findViewById(R.id.edit_list_icon).setVisibility(View.VISIBLE);

            if (!selectedItems.isEmpty()) {
                for (int i = 0; i < selectedItems.size(); i++) {
                    FileGroup photoItem = (FileGroup) selectedItems.get(i);
                    // Matching is by path index; duplicate selected entries only set the checked
                    // mark again.
                    if (photoItem.position == pathIndex) {
                        view.findViewById(R.id.edit_list_icon).setBackgroundResource(R.drawable.image_confirm);
                    }
                }
            }

        }
        return view;
    }

    /**
     * Empty: this adapter does no scroll-driven loading.
     */
    @Override
    public final void onScrollStateChanged(AbsListView arg0, int arg1) {

    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
