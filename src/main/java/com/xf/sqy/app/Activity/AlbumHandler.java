/*
 * Handler through which AlbumActivity learns that its media has loaded. On message 1 it hides the
 * progress bar, shows the item count, puts a new adapter for the current view mode on the shared
 * photo wall or list, and makes the view mode switch clickable again.
 */
package com.xf.sqy.app.Activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.xf.sqy.app.adapter.PhotoGridAdapter;
import com.xf.sqy.app.adapter.PhotoListAdapter;

/**
 * 用于更新ListView或GridView适配器的Handler
 */
final class AlbumHandler extends Handler {
    final AlbumActivity albumActivity;

    /**
     * @param albumActivity 父Activity
     */
    AlbumHandler(AlbumActivity albumActivity) {
        // The no-argument Handler constructor binds to the Looper of the thread that creates it,
        // so this must be built on the UI thread for the view updates below to run there.
        super();
        this.albumActivity = albumActivity;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Only message 1 is handled: loading is done, so the progress bar goes and the view for
        // the current mode gets a new adapter.
        switch (msg.what) {
            case 1:
                // The visibility check means a repeated message 1 does no harm once the bar is
                // already gone.
                if (albumActivity.progressBar.getVisibility() == View.VISIBLE) {
                    albumActivity.progressBar.setVisibility(View.GONE);
                }

                // Read at delivery time, so items must be fully filled before message 1 is sent.
                albumActivity.totalNumText.setText(String.valueOf(albumActivity.items.size()));

                // 按不同格式创建适配器
                if (albumActivity.isGridMode) {
                    /* GridView */
                    albumActivity.gridAdapter = new PhotoGridAdapter(albumActivity,
                            albumActivity.mediaPaths,
                            albumActivity.screenWidth,
                            albumActivity.items,
                            albumActivity.selectedItems);
                    // photoWall and photoList are static on AlbumActivity, so the adapter lands on
                    // the shared view.
                    AlbumActivity.photoWall.setAdapter(albumActivity.gridAdapter);
                } else {
                /* ListView */
                    albumActivity.listAdapter = new PhotoListAdapter(albumActivity,
                            albumActivity.mediaPaths,
                            albumActivity.screenWidth,
                            albumActivity.items,
                            albumActivity.selectedItems);
                    // Each message builds one adapter; the field for the other mode keeps its old
                    // value.
                    AlbumActivity.photoList.setAdapter(albumActivity.listAdapter);
                }

                // 数据在手则更改回放按钮
                albumActivity.viewModeLayout.setClickable(true);

                break;

            default:
                break;
        }
    }
}
