/*
 * Slideshow loop for AlbumPhotoActivity, run on its own thread. It sets isPlaying, locks swiping,
 * and sends message 3 once a second for each file of the current page's group, with the 1-based
 * frame number as arg1. isSlideshowPaused holds it between frames.
 */
package com.xf.sqy.app.Activity;

final class PhotoSlideshowRunnable implements Runnable {
    final PhotoActionClickListener click;

    PhotoSlideshowRunnable(PhotoActionClickListener click) {
        this.click = click;
    }


    /**
     * Steps i from 1 to the current group's size, sending message 3 for each. Clearing isPlaying
     * stops it at the next step.
     */
    public final void run() {

        int i;
        click.activity.isPlaying = true;
        click.activity.viewPager.setSwipeEnabled(false);
        // The bound is re-read on every pass from the current page's fileIndices. For example, 3
        // files send frames 1, 2 and 3, with a one-second sleep after 1 and 2 only.
        for (i = 1; i <= click.activity.mediaItems.get(click.activity.viewPager.getCurrentItem()).fileIndices.size(); ++i) {
            if (!click.activity.isPlaying) {
                break;
            }
            click.activity.sendMessage(3, i, 0, null);
            // There is no wait after the last frame.
            if (i != click.activity.mediaItems.get(click.activity.viewPager.getCurrentItem()).fileIndices.size()) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Wait here while the slideshow is paused
                while (click.activity.isSlideshowPaused) {
                    try {
                        Thread.sleep(20);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reset even after an early stop, so the delete and next-page handlers act normally again.
        click.activity.isPlaying = false;
        // Swiping stays locked for the whole run, so the current page cannot change underneath it.
        click.activity.viewPager.setSwipeEnabled(true);
    }
}
