/*
 * Global layout listener added by PhotoHandler each time a photo is shown; while the activity's
 * visibleTop is still 0 it reads the window's visible frame, stores its top, and gives dragImage
 * the visible height and the screen width.
 */
package com.xf.sqy.app.Activity;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

/**
 * 首次布局时记录可见区域顶部偏移，并设置图片控件的显示区域尺寸
 */
final class PhotoLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PhotoHandler photoHandler;

    PhotoLayoutListener(PhotoHandler photoHandler) {
        this.photoHandler = photoHandler;
    }

    @Override
    public final void onGlobalLayout() {
        if (photoHandler.photoActivity.visibleTop == 0) {
            Rect rect = new Rect();
            photoHandler.photoActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
            photoHandler.photoActivity.visibleTop = rect.top;
            // E.g. a screenHeight of 1920 with a 72-pixel top gives 1848; once a non-zero top is
            // stored later layouts do nothing, while a top of 0 makes it run again on every
            // layout.
            photoHandler.photoActivity.dragImage.setScreenHeight(photoHandler.photoActivity.screenHeight - photoHandler.photoActivity.visibleTop);
            photoHandler.photoActivity.dragImage.setScreenWidth(photoHandler.photoActivity.screenWidth);

        }
    }
}
