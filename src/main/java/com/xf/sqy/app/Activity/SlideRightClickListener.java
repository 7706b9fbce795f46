/*
 * Click handler for the next-page control of AlbumPhotoActivity. Outside playback it moves the
 * pager one page right, records previousIndex, cancels the pending loadFuture, and asks
 * loadPagesAround to load the pages around the new index.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

import com.xf.sqy.app.common.AppLogger;

final class SlideRightClickListener implements View.OnClickListener {
    final AlbumPhotoActivity activity;

    SlideRightClickListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        // While playing, a click sends message 6 instead of moving.
        if (activity.isPlaying) {
            activity.sendMessage(6, 0, 0, null);
        } else {
            // Re-read from the pager, so a swipe made since the last click is taken into account.
            activity.currentIndex = activity.viewPager.getCurrentItem();
            // Does nothing on the last page, at index pageViews.size() - 1.
            if ( activity.currentIndex != activity.pageViews.size() - 1 ) {

                AppLogger.log("[Normal] -- PbPhotoActivity", "slide2right curPhotoIdx =" + activity.currentIndex);

                activity.previousIndex = activity.currentIndex;
                activity.currentIndex++;
                activity.viewPager.setCurrentItem(activity.currentIndex);
                // Cancels the pending load before loading pages around the new index.
                if (activity.loadFuture != null) {
                    activity.loadFuture.cancel(true);
                }
                // For example, on page 2 of 5 the pager moves to page 3, and the pages around 3
                // are loaded.
                activity.loadPagesAround(activity.currentIndex);
            }
        }
    }
}
