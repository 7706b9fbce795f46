/*
 * Background loader for AlbumPhotoActivity's pager: it waits for the activity's ready flag, takes
 * the slot at the head of loadQueue, waits for that page's view, and decodes a bitmap from the
 * mediaPaths entry that the page's media item points to. Videos show their stored png preview.
 * Images are subsampled and cropped to a 4:3 frame at screen width. The bitmap is handed over
 * through currentFrame and message 1, while message 2 reports a failed decode and stops the task.
 */
package com.xf.sqy.app.Activity;

import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;

import com.xf.sqy.app.R;

import java.io.File;

/**
 * Background task that decodes the pages of the photo screen at screen width.
 */
final class PhotoDecodeTask implements Runnable {
    final AlbumPhotoActivity activity;
    /**
     * Page index of the slot being decoded, copied from slot.index and sent as arg1 of messages 1
     * and 2.
     */
    private int position;

    private PhotoDecodeTask(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored.
     */
    PhotoDecodeTask(AlbumPhotoActivity activity, byte unused) {
        this(activity);
    }


    /**
     * Reads the head of loadQueue without removing it, decodes one frame, then sends message 1 and
     * restarts. ready is false while decoding.
     */
    public final void run() {
        // The label lets a finished decode restart from the top, so the empty-queue check and the
        // ready wait run again before the next slot.
        loading:
        while (!activity.loadQueue.isEmpty()) {
            // Polls every 50 ms. An interrupt is only logged, so the wait goes on.
            while (!activity.ready) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            while (!activity.loadQueue.isEmpty()) {
                // getFirst leaves the slot in the queue, so the next pass sees the same head
                // unless the queue has changed meanwhile.
                PhotoSlot slot = activity.loadQueue.getFirst();
                position = slot.index;
                // Wait until the page view for this position exists
                if (activity.pageViews.get(position) == null) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Two-step lookup: the page's media item gives an index into mediaPaths, so
                    // pages and paths need not line up one to one.
                    int pathIndex = activity.mediaItems.get(position).position;
                    String filePath = activity.mediaPaths.get(pathIndex);
                    // The extension is the text after the last dot. With no dot, lastIndexOf gives
                    // -1 and the whole path becomes the extension.
                    String fileExtension = filePath.substring(
                            filePath.lastIndexOf(".") + 1, filePath.length());
                    activity.ready = false;
                    // Decoded apart from currentFrame, which only ever holds a finished bitmap.
                    android.graphics.Bitmap frame = null;
                    // The check is case-sensitive: only MOV, mp4 and MP4 count as video, and every
                    // other extension takes the image path.
                    if (fileExtension.equals("MOV") || fileExtension.equals("mp4") || fileExtension.equals("MP4")) {
                        // Videos use the png preview stored next to them
                        String pngFilePath = filePath.substring(0,
                                filePath.lastIndexOf(".") + 1);
                        // For example, /x/clip.MOV becomes /x/clip.png.
                        pngFilePath += "png";
                        File pngFile = new File(pngFilePath);

                        if (pngFile.exists()) {
                            frame = BitmapFactory
                                    .decodeFile(pngFilePath);
                        } else {
                            // Without a preview the page shows the album's placeholder, not the
                            // frame decoded for the previous page.
                            frame = BitmapFactory.decodeResource(activity.getResources(), R.drawable.empty_photo);
                        }
                    } else {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The first pass reads only the size of the image.
                        options.inJustDecodeBounds = true;

                        frame = BitmapFactory.decodeFile(filePath,
                                options);
                        options.inJustDecodeBounds = false;
                        // For example, with a screenWidth of 1080 the target height is 810, so a
                        // 3240-high image samples at 4. Values below 1 act as 1.
                        options.inSampleSize = options.outHeight
                                / (activity.screenWidth * 3 / 4);
                        frame = BitmapFactory.decodeFile(filePath,
                                options);

                        // Crops to screenWidth by three quarters of screenWidth and recycles the
                        // scaled bitmap.
                        frame = ThumbnailUtils
                                .extractThumbnail(frame,
                                        activity.screenWidth, activity.screenWidth * 3 / 4,
                                        ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                    }
                    activity.ready = true;

                    // A failed decode sends message 2 and ends this loader.
                    if (frame == null) {
                        activity.sendMessage(2, position, 0, slot);
                        return;
                    }
                    activity.currentFrame = frame;

                    // currentFrame is written before the message is sent, so the frame is in place
                    // when message 1 is handled. arg2 carries pendingIndex.
                    activity.sendMessage(1, position, activity.pendingIndex, slot);
                    continue loading;
                }
            }
            // Reached when the queue is found empty, either after the ready wait or while waiting
            // for a page view.
            return;
        }
    }
}
