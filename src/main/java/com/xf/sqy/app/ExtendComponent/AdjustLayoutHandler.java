/*
 * Handles messages for one PreviewH264: a message whose what is 1 resizes the preview to its video
 * view's current width and height, then sets the preview's layoutAdjusted flag; any other code
 * returns without effect.
 */
package com.xf.sqy.app.ExtendComponent;

import android.os.Handler;
import android.os.Message;

import com.xf.sqy.app.common.AppLogger;

final class AdjustLayoutHandler extends Handler {
    AdjustLayoutHandler(PreviewH264 preview) {
        this.preview = preview;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            default:
                return;
            case 1:
                this.preview.adjustLayout(this.preview.videoView.getWidth(), this.preview.videoView.getHeight());
                this.preview.layoutAdjusted = true;
                AppLogger.log("[Normal] -- Preview: ", "end message ADJUST_LAYOUT_H264");
                return;
        }

    }

    final PreviewH264 preview;
}
