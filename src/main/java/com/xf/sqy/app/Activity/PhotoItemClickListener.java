/*
 * Listener PhotoPagerAdapter sets on each photo view; clicks do nothing and the adapter reference
 * is never read.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

/**
 * 响应点击照片区域事件（空操作）
 */
final class PhotoItemClickListener implements View.OnClickListener {
    final PhotoPagerAdapter pagerAdapter;

    PhotoItemClickListener(PhotoPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public final void onClick(View view) {
    }
}
