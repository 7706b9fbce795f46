/*
 * Handles trim-screen messages on the handler's thread: 1 shows frameBitmap in playView; 2 places
 * thumbBitmap on the page at arg1 when that slot is still queued, then removes the slot.
 */
package com.xf.sqy.app.Activity;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.xf.sqy.app.R;

/**
 * 视频剪辑页的帧与缩略图Handler
 */
final class ThumbHandler extends Handler {
    final AlbumVideoTrim trimActivity;

    /**
     * @param trimActivity 父Activity引用
     */
    private ThumbHandler(AlbumVideoTrim trimActivity) {
        super();
        this.trimActivity = trimActivity;
    }

    ThumbHandler(AlbumVideoTrim trimActivity, byte unused) {
        this(trimActivity);
    }

    @Override
    public final void handleMessage(Message msg) {
        int position = msg.arg1;
        ThumbSlot ts = null;
        if (msg.obj != null) {
            ts = (ThumbSlot) msg.obj;
        }

        switch (msg.what) {
            case 1: // 更新当前frame
                trimActivity.playView.setImageBitmap(trimActivity.frameBitmap);
                break;

            case 2:
                // thumbBitmap is the shared field ThumbDecodeTask writes before sending; a null
                // value is only logged.
                if (trimActivity.thumbBitmap != null) {
                    // A negative position or a slot no longer in loadQueue marks the result as
                    // stale, and it is dropped.
                    if (position < 0 || !trimActivity.loadQueue.contains(ts)) {
                        break;
                    }

                    // The slot is marked and removed even when its page view is gone, so
                    // ThumbDecodeTask moves on to the next slot.
                    AlbumVideoTrim.markSlotLoaded(trimActivity, position);
                    trimActivity.loadQueue.remove(ts);
                    final View tmView = (View) trimActivity.pageViews.get(position);
                    if (tmView != null) {
                        ImageView seekImg = (ImageView) tmView.findViewById(R.id.thm);

                        seekImg.setImageBitmap(trimActivity.thumbBitmap);
                    }
                } else {
                    Log.d("ken", "decodeThmBitmap equal to null");
                }

                break;

            default:
                break;
        }
    }
}
