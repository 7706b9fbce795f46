/*
 * Pager listener for AlbumVideoTrim's thumbnail strip. Only page selection acts: it calls
 * refreshLoadQueue without passing the selected position. Scroll progress and scroll state changes
 * are ignored.
 */
package com.xf.sqy.app.Activity;

import android.support.v4.view.ViewPager;

/**
 * 缩略图条滑动到新位置时，加载该位置及其前后的缩略图
 */
final class ThumbPageChangeListener implements ViewPager.OnPageChangeListener {
    final AlbumVideoTrim trimActivity;

    ThumbPageChangeListener(AlbumVideoTrim trimActivity) {
        this.trimActivity = trimActivity;
    }

    @Override
    public final void onPageSelected(int position) {
        trimActivity.refreshLoadQueue();
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
