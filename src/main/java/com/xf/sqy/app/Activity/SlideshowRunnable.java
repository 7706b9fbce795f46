/*
 * Steps through a photo group on its own thread. Each pass sends message 8 with the step index as
 * arg1, then waits a second plus any paused time. It stops when the index passes the group size or
 * playing is cleared, then clears playing and re-enables swiping.
 */
package com.xf.sqy.app.Activity;

final class SlideshowRunnable
        implements Runnable
{
    final PlayClickListener listener;

    SlideshowRunnable(PlayClickListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.activity.playing = true;
        this.listener.activity.viewPager.setSwipeEnabled(false);
        int i = 0;
        do {
            // The group is looked up from the current pager item on each pass. i runs from 0 up to
            // and including its size, so a group of 3 sends i = 0, 1, 2 and 3.
            if (i > (this.listener.activity.fileGroups.get(this.listener.activity.viewPager.getCurrentItem())).fileIndices.size() || !this.listener.activity.playing) {
                break;
            }
            this.listener.activity.sendMessage(8, i, 0, null);
            // The delay and pause wait are skipped after the final index, so the thread ends right
            // after its last message.
            if (i != (this.listener.activity.fileGroups.get(this.listener.activity.viewPager.getCurrentItem())).fileIndices.size()) {
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Hold while the slideshow is paused
                for (; this.listener.activity.slideshowPaused; ) {
                    try {
                        Thread.sleep(20L);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            i++;
        } while (true);
        this.listener.activity.playing = false;
        this.listener.activity.viewPager.setSwipeEnabled(true);
    }
}
