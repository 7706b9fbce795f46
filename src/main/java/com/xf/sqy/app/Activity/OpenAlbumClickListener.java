/*
 * Opens AlbumActivity from AppStart on click, using an explicit intent with its class set directly
 * and no extras.
 */
package com.xf.sqy.app.Activity;

import android.content.Intent;
import android.view.View;

/**
 * 点击打开照片电影库
 */
final class OpenAlbumClickListener implements View.OnClickListener {
    final AppStart appStart;

    OpenAlbumClickListener(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent();
        intent.setClass(appStart, AlbumActivity.class);
        appStart.startActivity(intent);
    }
}
