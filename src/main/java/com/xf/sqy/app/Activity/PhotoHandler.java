/*
 * Runs on the handler's thread and applies work for AlbumPhotoActivity by message code: 1 puts a
 * decoded frame on its page, 3 decodes the chosen file of the current group and shows it with its
 * name, 2, 6 and 7 show toasts, and 4, 5 and 7 pass playback updates or stops back to the
 * activity. It shares state with the activity through currentFrame, loadQueue, pageViews and
 * dragImage, reading and writing them directly. Message 1 acts only when currentFrame was filled
 * before it arrives and its PhotoSlot is still queued.
 */
package com.xf.sqy.app.Activity;

import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.xf.sqy.app.ExtendComponent.DragImageView;
import com.xf.sqy.app.R;
import com.xf.sqy.app.common.BitmapScaler;

/**
 * 图片查看器Handler
 */
final class PhotoHandler extends Handler {
    /**
     * Activity whose fields this handler reads and writes; PhotoLayoutListener also reaches it
     * through this handler.
     */
    final AlbumPhotoActivity photoActivity;

    /**
     * @param photoActivity 父Activity引用
     */
    private PhotoHandler(AlbumPhotoActivity photoActivity) {
        super();
        this.photoActivity = photoActivity;
    }

    /**
     * The byte argument is not read; it only selects this package-visible constructor over the
     * private one.
     */
    PhotoHandler(AlbumPhotoActivity photoActivity, byte unused) {
        this(photoActivity);
    }

    @Override
    public final void handleMessage(Message msg) {
        // arg1 carries a page position and obj an optional PhotoSlot; with a null obj, case 1 acts
        // only if loadQueue happens to contain null.
        int what = msg.what;
        int position = msg.arg1;
        PhotoSlot item = null;
        if (msg.obj != null) {
            item = (PhotoSlot) msg.obj;
        }

        switch (what) {
            case 1: // 加载图片
                // Acts only after a frame has been decoded into currentFrame, read once here.
                android.graphics.Bitmap frame = photoActivity.currentFrame;
                // A null frame skips the whole case, so nothing leaves loadQueue and the slot
                // stays pending.
                if (frame != null) {
                    photoActivity.pendingIndex = position;

                    // A negative position or a slot already gone from loadQueue means the result
                    // is stale, and the page is left untouched.
                    if (position >= 0 && photoActivity.loadQueue.contains(item)) {
                        AlbumPhotoActivity.markSlotLoaded(photoActivity, position);

                        photoActivity.loadQueue.remove(item);
                        final View view = (View) photoActivity.pageViews.get(position);
                        // pageViews holds null for pages PhotoPagerAdapter has destroyed, so such
                        // a page gets no image even though its slot has just been removed from the
                        // queue.
                        if (view != null) {
                            ProgressBar bar = (ProgressBar) view.findViewById(R.id.progressBar1);
                            photoActivity.dragImage = (DragImageView) view.findViewById(R.id.photo);

                            photoActivity.dragImage.setImageBitmap(
                                    BitmapScaler.scaleToWidth(frame, photoActivity.screenWidth));
                            photoActivity.dragImage.setActivity(photoActivity);
                            photoActivity.layoutObserver = photoActivity.dragImage.getViewTreeObserver();
                            // A listener is added each time a page is drawn; PhotoLayoutListener
                            // acts only while visibleTop is 0.
                            photoActivity.layoutObserver.addOnGlobalLayoutListener(new PhotoLayoutListener(this));

                            // The progress bar is hidden only when an image was actually placed on
                            // an existing view.
                            bar.setVisibility(View.GONE);
                        }
                    }
                }

                break;

            case 2:  // 下载失败提示
                Toast.makeText(photoActivity, R.string.dialog_download_fail, Toast.LENGTH_SHORT).show();
                break;

            case 3:  // 显示当前分组中指定序号的图片
                String thumbPath = "";

                // 索引越界处理
                if (position == photoActivity.mediaItems.get(photoActivity.viewPager.getCurrentItem()).fileIndices.size()) {
                    // 判断已经到底了
                    thumbPath = photoActivity.mediaPaths.get(photoActivity.mediaItems.get(photoActivity.viewPager.getCurrentItem()).fileIndices.get(0));
                    // Reaching the group's size means the last file has passed, so the first index
                    // is shown and the action icon goes back to play; e.g. with 5 files, position
                    // 5 shows file 0.
                    photoActivity.actionIcon.setBackgroundResource(R.drawable.slideshow_play);
                } else {
                    thumbPath = photoActivity.mediaPaths.get(
                        photoActivity.mediaItems.get(photoActivity.viewPager.getCurrentItem()).fileIndices.get(position)
                    );
                }

                final String albumName = thumbPath;
                // 创建Option对象修改内存分配参数
                BitmapFactory.Options options = new BitmapFactory.Options();
                // do not allocate mem when first time
                options.inJustDecodeBounds = true;
                // decode
                photoActivity.currentFrame = BitmapFactory.decodeFile(thumbPath, options);
                // allocate memory
                options.inJustDecodeBounds = false;
                // The first decode only fills the bounds; the sample size divides outHeight by the
                // target height of three quarters of screenWidth, e.g. a 3000-pixel-high file on a
                // 1080 screen gives 3000 / 810 = 3 by integer division.
                options.inSampleSize = options.outHeight / (photoActivity.screenWidth * 3 / 4);
                // decode again
                photoActivity.currentFrame = BitmapFactory.decodeFile(thumbPath, options);
                // fix to standard size
                photoActivity.currentFrame = ThumbnailUtils.extractThumbnail(photoActivity.currentFrame,
                        photoActivity.screenWidth, photoActivity.screenWidth * 3 / 4, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);

                // 更新页面上的展示
                final View view = (View) photoActivity.pageViews.get(photoActivity.viewPager.getCurrentItem());
                // The view for the index from viewPager.getCurrentItem() must still be present in pageViews
                // here.
                photoActivity.dragImage = (DragImageView) view.findViewById(R.id.photo);

                // extractThumbnail crops to screenWidth by three quarters of it and recycles its
                // input; if currentFrame ends up null, the view keeps its previous bitmap.
                if (photoActivity.currentFrame != null) {
                    photoActivity.dragImage.setImageBitmap(
                        BitmapScaler.scaleToWidth(photoActivity.currentFrame, photoActivity.screenWidth)
                    );
                }
                photoActivity.dragImage.setActivity(photoActivity);

                // The name is the text after the last slash; a path with no slash gives
                // lastIndexOf -1 and so the whole path.
                String name = albumName.substring(albumName.lastIndexOf("/") + 1);

                photoActivity.photoNameView.setText("" + name);

                break;

            case 4:
                AlbumPhotoActivity.updatePlayProgress(photoActivity);

                break;

            case 5:
                AlbumPhotoActivity.stopPlayback(photoActivity);

                break;

            case 6:
                // errorToast is a Toast the activity holds ready; it is shown as is.
                photoActivity.errorToast.show();

                break;

            // Runs the same stop as message 5, then shows the stream failure toast.
            case 7: // 实时播放失败
                AlbumPhotoActivity.stopPlayback(photoActivity);
                Toast.makeText(photoActivity, R.string.stream_error_play_fail, Toast.LENGTH_SHORT).show();

                break;

            default:
                break;
        }
    }
}
