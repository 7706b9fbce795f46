/*
 * Background task that works through the trim activity's loadQueue: it polls every 50 ms until the
 * head slot's page view exists, grabs the video frame at that slot's index in seconds, and passes
 * it on through sendThumbLoaded. It stops when the queue is empty or a frame cannot be read.
 */
package com.xf.sqy.app.Activity;

import android.util.Log;

/**
 * 处理缩略图加载的任务
 */
final class ThumbDecodeTask implements Runnable {
    final AlbumVideoTrim trimActivity;

    private int thumbIndex;

    private ThumbDecodeTask(AlbumVideoTrim trimActivity) {
        this.trimActivity = trimActivity;
    }

    ThumbDecodeTask(AlbumVideoTrim trimActivity, byte unused) {
        this(trimActivity);
    }

    @Override
    public final void run() {
        while ( !trimActivity.loadQueue.isEmpty() ) {
            ThumbSlot ts;
            while (true) {
                if (trimActivity.loadQueue.isEmpty()) {
                    return;
                }

                // The slot is only read here, not removed; ThumbHandler removes it when it applies
                // the result.
                ts = (ThumbSlot) trimActivity.loadQueue.getFirst();
                thumbIndex = ts.index;

                if (trimActivity.pageViews.get(thumbIndex) != null) {
                    break;
                }
                // Wait until the page view exists, as PhotoDecodeTask does
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            long microsPerSecond = 1000 * 1000;  // 每秒的微秒数
            // The index counts seconds, e.g. slot 7 asks for the frame at 7,000,000 microseconds.
            trimActivity.thumbBitmap = trimActivity.retriever.getFrameAtTime(thumbIndex * microsPerSecond); // 提取帧作Bitmap
            if (trimActivity.thumbBitmap == null) {
                Log.d("ken", "[ERR] decode thm fail");
                // A null frame ends the task and leaves the remaining slots queued.
                return;
            }

            AlbumVideoTrim.sendThumbLoaded(trimActivity, thumbIndex, ts);
        }
    }
}
