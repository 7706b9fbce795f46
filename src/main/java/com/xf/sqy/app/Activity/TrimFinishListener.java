/*
 * Click listener that closes the trim screen by calling finish on AlbumVideoTrim; the view clicked
 * is not used.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

/**
 * 点击关闭当前页面的监听器
 */
final class TrimFinishListener implements View.OnClickListener {
    final AlbumVideoTrim trimActivity;

    TrimFinishListener(AlbumVideoTrim trimActivity) {
        this.trimActivity = trimActivity;
    }

    @Override
    public final void onClick(View view) {
        trimActivity.finish();
    }
}
