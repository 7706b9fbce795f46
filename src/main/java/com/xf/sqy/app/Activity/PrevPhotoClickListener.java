/*
 * Handles the previous button, mirroring the next button. While something plays, it only sends
 * message 15. Otherwise it moves the pager one page left and starts loading that page.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

import com.xf.sqy.app.common.AppLogger;

final class PrevPhotoClickListener
        implements View.OnClickListener
{
    final PbPhotoActivity activity;

    PrevPhotoClickListener(PbPhotoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        if (this.activity.playing) {
            this.activity.sendMessage(15, 0, 0, null);
        } else {
            this.activity.curPhotoIdx = this.activity.viewPager.getCurrentItem();
            // Page 0 has no left neighbour, so the click does nothing there. From index 3 the
            // pager moves to 2 and records 3 as prevPhotoIdx.
            if (this.activity.curPhotoIdx != 0) {
                AppLogger.log("[Normal] -- PbPhotoActivity", "slide2left curPhotoIdx =" + this.activity.curPhotoIdx);
                this.activity.prevPhotoIdx = this.activity.curPhotoIdx;
                this.activity.curPhotoIdx -= 1;
                this.activity.viewPager.setCurrentItem(this.activity.curPhotoIdx);

                // Any outstanding loadFuture is cancelled with interrupt before the new index is
                // shown.
                if (this.activity.loadFuture != null) {
                    this.activity.loadFuture.cancel(true);
                }
                this.activity.loadPageAt(this.activity.curPhotoIdx);
            }
        }
    }
}
