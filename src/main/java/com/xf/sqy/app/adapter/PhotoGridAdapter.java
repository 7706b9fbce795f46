/*
 * Binds FileGroup entries to grid cells, one cell per entry. Each entry's position indexes the
 * shared paths list, and getView builds a cell sized from itemWidth with a thumbnail, a video or
 * burst badge and, in mode 2, a check mark. A video takes its picture from a png beside it with
 * the same base name; any other file takes its embedded EXIF thumbnail. A cell is filled only when
 * it is inflated, so a recycled view is dropped by calling getView again with a null view. The
 * lists are kept by reference, so changes the caller makes to them show up on the next getView.
 */
package com.xf.sqy.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.xf.sqy.app.Activity.AlbumActivity;
import com.xf.sqy.app.Activity.FileGroup;
import com.xf.sqy.app.R;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Adapter used to show photo items in a grid.
 *
 */
public final class PhotoGridAdapter extends BaseAdapter implements AbsListView.OnScrollListener {


    /**
     * Context used to inflate the item views.
     */
    private Context context;

	/**
	 * Paths
	 */
	private List paths;

    /**
     * FileGroup entries shown one per cell; each entry's position is an index into paths, and type
     * 3 entries get the burst badge.
     */
    private List items;

    /**
     * Width the cell sizes are derived from.
     */
    private int itemWidth;

    /**
     * Entries picked in selection mode; a cell counts as selected when an entry's position equals
     * the cell's path index, so matching is by index and not by object identity.
     */
    private List selectedItems;

    /**
     * Badge view of the cell inflated most recently; it is reassigned on every inflation and only
     * used inside that getView call.
     */
    private ImageView videoIcon;

    /**
     * Stores the three lists as given, without copying; width is the single value every cell
     * dimension in getView is derived from.
     */
    public PhotoGridAdapter(Context context, List paths, int width, List items, List selectedItems) {
        this.context = context;
        this.itemWidth = width;
        this.paths = paths;
        this.items = items;
        this.selectedItems = selectedItems;
    }

    /**
     * @see android.widget.ListAdapter#getCount()
     */
    public final int getCount() {
        // A null items list reports an empty grid instead of throwing in size().
        if (items == null) return 0;
        return items.size();
    }

    /**
     * @see android.widget.ListAdapter#getItem(int)
     */
    public final Object getItem(int position) {
        // Returns the path string, not the FileGroup, by looking the entry's position up in paths.
        int pathIndex = ((FileGroup) items.get(position)).position;
        return paths.get(pathIndex);
    }

    /**
     * @see android.widget.ListAdapter#getItemId(int)
     */
    public final long getItemId(int position) {
        // The id is the adapter position itself, so ids shift whenever items is reordered.
        return position;
    }

    /**
     * @see android.widget.ListAdapter#getView(int, android.view.View,
     *      android.view.ViewGroup)
     */
    public final View getView(int position, View view, ViewGroup parent) {

        // A new holder is made for every cell, and only its thumbnail is filled.
        PhotoGridHolder holder = new PhotoGridHolder(this);
        // pathIndex links this cell to paths and is also the key compared with selectedItems
        // below.
        int pathIndex = ((FileGroup) items.get(position)).position;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.photo_layout, null);   //实例化layout
            ImageView imageView = (ImageView) view.findViewById(R.id.photo_pb);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            // With itemWidth 1440 the thumbnail is 480 by 360, a 4:3 cell.
            layoutParams.width = itemWidth / 3;
            layoutParams.height = itemWidth / 4;
            imageView.setLayoutParams(layoutParams);

            videoIcon = (ImageView) view.findViewById(R.id.video_icon);
            RelativeLayout.LayoutParams layoutParamsVideo = (RelativeLayout.LayoutParams) videoIcon.getLayoutParams();
            // Multiplying before dividing keeps precision; with itemWidth 1440 the left margin is
            // 158.
            layoutParamsVideo.leftMargin = itemWidth * 158 / 1440;
            videoIcon.setLayoutParams(layoutParamsVideo);

            ImageView editIcon = (ImageView) view.findViewById(R.id.edit_icon);
            RelativeLayout.LayoutParams layoutParamsSelector = (RelativeLayout.LayoutParams) editIcon.getLayoutParams();
            // Each division truncates separately: with itemWidth 1440, 1440/4 is 360 and 1440/9*2
            // is 320, so the right margin is (360-320)/2 = 20.
            layoutParamsSelector.rightMargin = (itemWidth / 4 - itemWidth / 9 * 2) / 2;
            editIcon.setLayoutParams(layoutParamsSelector);

            // Placeholder that stays when no thumbnail decodes below.
            imageView.setImageResource(R.drawable.empty_photo);
            holder.thumbnail =imageView;

            view.setTag(holder);
            String filePath = (String) paths.get(pathIndex);
            // The extension is everything after the last dot; with no dot, lastIndexOf gives -1
            // and the whole path is used. The test below is case-sensitive, so only MOV, mp4 and
            // MP4 are treated as video.
            String fexName = filePath.substring(filePath.lastIndexOf(".") + 1, filePath.length());
            if (fexName.equals("MOV") || fexName.equals("mp4") || fexName.equals("MP4")) {
                // Keeps the path up to and including the last dot and appends png, so a/b/clip.MP4
                // becomes a/b/clip.png.
                String pngFilePath = filePath.substring(0, filePath.lastIndexOf(".") + 1) + "png";
                File pngFile = new File(pngFilePath);
                if(pngFile.exists()){
                    Bitmap bitmap = BitmapFactory.decodeFile(pngFilePath);
                    imageView.setImageBitmap(bitmap);
                }
                // A video with no png keeps the placeholder picture but still gets the video
                // badge.
                videoIcon.setBackgroundResource(R.drawable.image_video);
                videoIcon.setVisibility(View.VISIBLE);

            } else {


                // A type 3 entry gets the burst badge on the same view the video badge uses; its
                // EXIF thumbnail is still read below.
                if (((FileGroup) items.get(position)).type == 3 ) {  //照片连拍
                    videoIcon.setBackgroundResource(R.drawable.burst);
                    videoIcon.setVisibility(View.VISIBLE);
                }

                ExifInterface exifInterface = null;
                try {
                    // An unreadable file leaves exifInterface null, and the placeholder stays.
                    exifInterface = new ExifInterface(filePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = null;
                if (exifInterface != null) {
                    // getThumbnail returns the embedded JPEG bytes, or null when the file holds
                    // none.
                    byte[] jpeg = exifInterface.getThumbnail();
                    if (jpeg != null) {
                        bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
                    }
                }
                if(bitmap != null){
                    imageView.setImageBitmap(bitmap);
                }
            }

            // selection mode: mark the selected items
            if (AlbumActivity.getMode() == 2) {

                // In mode 2 every cell first gets the unchecked mark; the loop then switches it to
                // checked when any selected entry has this path index, and duplicate entries only
                // set it again.
                view.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_unconfirm);
                view.findViewById(R.id.edit_icon).setVisibility(View.VISIBLE);

                if (!selectedItems.isEmpty()) {
                    for (int i = 0; i < selectedItems.size(); i++) {
                        FileGroup photoItem = (FileGroup) selectedItems.get(i);
                        if (photoItem.position == pathIndex) {
                            view.findViewById(R.id.edit_icon).setBackgroundResource(R.drawable.image_confirm);
                        }
                    }
                }

            }
        } else {
            // A recycled cell keeps another item's thumbnail, badge and check mark, so a fresh
            // cell is built, as PhotoListAdapter builds every row.
            return getView(position, null, parent);
        }
        return view;
    }

    public final void onScrollStateChanged(AbsListView arg0, int arg1) {

    }

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

}
