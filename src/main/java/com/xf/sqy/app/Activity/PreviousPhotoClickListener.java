/*
 * Steps the photo pager back one page on click. While a video plays it only sends message 6.
 * Otherwise it records the current page as previousIndex, moves one page back, cancels any pending
 * load and loads the pages around the new index.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

final class PreviousPhotoClickListener implements View.OnClickListener {
    final AlbumPhotoActivity activity;

    PreviousPhotoClickListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        if (activity.isPlaying) {
            activity.sendMessage(6, 0, 0, null);
        } else {
            activity.currentIndex = activity.viewPager.getCurrentItem();
            // Page 0 has no page before it, so the click does nothing there.
            if (activity.currentIndex != 0) {
                activity.previousIndex = activity.currentIndex;
                activity.currentIndex--;
                activity.viewPager.setCurrentItem(activity.currentIndex);
                if (activity.loadFuture != null) {
                    activity.loadFuture.cancel(true);
                }
                activity.loadPagesAround(activity.currentIndex);
            }
        }
    }
}
