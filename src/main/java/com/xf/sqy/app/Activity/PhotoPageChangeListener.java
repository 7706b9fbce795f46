/*
 * Reacts to ViewPager changes in AlbumPhotoActivity. Selecting a page refreshes its info; a
 * scroll-state change records the drag start, and on settling saves the previous index if the page
 * moved, cancels any pending loadFuture and reloads the pages around the current one. Every state
 * change ends by refreshing page info and action buttons.
 */
package com.xf.sqy.app.Activity;

import android.support.v4.view.ViewPager;

/**
 * 按滑动状态刷新页面信息、操作按钮，并加载当前页附近的页面
 */
final class PhotoPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {
    final AlbumPhotoActivity photoActivity;

    /**
     * @param photoActivity 父Activity
     */
    private PhotoPageChangeListener(AlbumPhotoActivity photoActivity) {
        this.photoActivity = photoActivity;
    }

    /**
     * The byte argument is not read; it only selects this constructor over the private one.
     */
    PhotoPageChangeListener(AlbumPhotoActivity photoActivity, byte unused) {
        this(photoActivity);
    }

    /**
     * 刷新序号显示和页面显示
     */
    @Override
    public final void onPageSelected(int position) {
        photoActivity.refreshPageInfo();
    }

    /**
     * 滑动图片结束时重新加载可用页面
     * @param state 变换状态
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:  // 开始拖动
                // Records the index from viewPager.getCurrentItem() as the drag starts, so state 2 can tell
                // whether the page changed.
                photoActivity.isDragging = true;
                photoActivity.dragStartIndex = photoActivity.viewPager.getCurrentItem();
                break;
            case ViewPager.SCROLL_STATE_SETTLING:
                // 判断停留位置
                if (photoActivity.isDragging) {
                    if ((photoActivity.dragStartIndex != -1) && (photoActivity.dragStartIndex != photoActivity.viewPager.getCurrentItem())) {
                        photoActivity.previousIndex = photoActivity.dragStartIndex;
                    }
                }

                photoActivity.isDragging = false;

                // 重新加载附近的页
                if (photoActivity.loadFuture != null) {
                    // The earlier load is cancelled, with interruption allowed, before loading
                    // starts around the new position.
                    photoActivity.loadFuture.cancel(true);
                }
                photoActivity.loadPagesAround(photoActivity.viewPager.getCurrentItem());

                break;

            default:
                break;
        }

        // These refreshes run for every state, idle included, not only after settling.
        photoActivity.refreshPageInfo();
        photoActivity.refreshActionButtons();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }
}
