/*
 * Fetches full images or video thumbnails from the camera for the pages waiting in
 * PbPhotoActivity.pendingQueue and decodes them downsampled to the screen size. Each result is
 * posted with message 1 (arg1 page index, arg2 thumbMode, obj the queue entry), or message 2 on
 * failure. It runs on loadExecutor, started by loadPageAt, and works with the activity only
 * through shared fields: decoderIdle, currentFile, currentBitmap and the queue. Because entries
 * are only read, the loop moves past the head entry only once another thread removes it or clears
 * the queue.
 */
package com.xf.sqy.app.Activity;

import android.graphics.BitmapFactory;

final class PbPhotoPageLoader
        implements Runnable
{
    /**
     * Page index of the entry in progress, kept in a field for the messages sent below.
     */
    private int index;
    final PbPhotoActivity activity;

    private PbPhotoPageLoader(PbPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    PbPhotoPageLoader(PbPhotoActivity activity, byte b) {
        this(activity);
    }

    /**
     * Serves pendingQueue until it is empty. Entries are read with getFirst and never removed
     * here.
     */
    public final void run() {
        outer:
        while (!this.activity.pendingQueue.isEmpty()) {
            // Polls every 50 ms until no other decode is in progress.
            while (!this.activity.decoderIdle)
                try {
                    Thread.sleep(50L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            while (!this.activity.pendingQueue.isEmpty()) {
                PbPhotoIndex photoIndex = this.activity.pendingQueue.getFirst();
                this.index = photoIndex.index;
                // A null slot in pageViews makes it wait 50 ms and retry the same entry.
                if (this.activity.pageViews.get(this.index) == null) {
                    try {
                        Thread.sleep(50L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                // The group's position picks the one file whose picture stands for the page.
                this.activity.currentFile = this.activity.mediaFiles.get((this.activity.fileGroups.get(this.index)).position);
                // decoderIdle is false during the fetch, so PlayClickListener ignores taps
                // meanwhile.
                this.activity.decoderIdle = false;
                com.lannotix.wificam.sdk.type.FrameBuffer frame;
                // Videos give only a thumbnail frame; other files give the full image.
                if (this.activity.currentFile.getType() == com.lannotix.wificam.sdk.type.FileType.ICH_TYPE_VIDEO)
                    frame = this.activity.fileOperation.getThumbnail(this.activity.currentFile);
                else {
                    frame = this.activity.fileOperation.getImage(this.activity.currentFile);
                }
                this.activity.decoderIdle = true;

                // A null or empty frame sends message 2 and ends the thread, as does an
                // undecodable one below.
                if ((frame == null) || (frame.getFrameSize() <= 0)) {
                    this.activity.sendMessage(2, this.index, 0, photoIndex);
                    return;
                }
                byte[] data = frame.getBuffer();
                int length = frame.getFrameSize();
                // The bounds are the display size in pixels in its current orientation, so a
                // portrait screen may give 1080 wide and 1920 high.
                int photoWidth = this.activity.getResources().getDisplayMetrics().widthPixels;
                int photoHeight = this.activity.getResources().getDisplayMetrics().heightPixels;

                // Downsample images larger than the screen
                BitmapFactory.Options resize = new BitmapFactory.Options();
                // The first pass reads only the dimensions, without allocating pixels.
                resize.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, length, resize);
                int height = resize.outHeight;
                int width = resize.outWidth;
                int inSampleSize = 1;
                // An image that fits the screen in both dimensions keeps a sample size of 1.
                if ((height > photoHeight) || (width > photoWidth)) {
                    int heightRate = Math.round((float) height / photoHeight);
                    int widthRate = Math.round((float) width / photoWidth);
                    // Takes the smaller rounded ratio. For 4000x3000 on a 1080x1920 screen,
                    // 4000/1080 rounds to 4 and 3000/1920 to 2, giving 2. BitmapFactory treats
                    // values below 1 as 1.
                    inSampleSize = heightRate < widthRate ? heightRate : widthRate;
                }
                resize.inSampleSize = inSampleSize;
                resize.inJustDecodeBounds = false;
                // This second pass allocates the pixels, reduced by inSampleSize in each
                // dimension.
                this.activity.currentBitmap = BitmapFactory.decodeByteArray(data, 0, length, resize);
                if (this.activity.currentBitmap == null) {
                    this.activity.sendMessage(2, this.index, 0, photoIndex);
                    return;
                }
                // The bitmap is handed over through the shared thumbnail field, which the next
                // pass overwrites.
                this.activity.sendMessage(1, this.index, this.activity.thumbMode, photoIndex);
                try
                {
                    Thread.sleep(10L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Restarts the outer loop so the idle wait runs again before the next entry.
                continue outer;
            }
            // Reached only when the inner loop finds the queue empty; the task then ends.
            return;
        }
    }
}
