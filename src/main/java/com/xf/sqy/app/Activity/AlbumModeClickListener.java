/*
 * Handles the album's close control: in mode 2 it leaves selection mode and restores the normal
 * view, and in any other mode it finishes the activity.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

import com.xf.sqy.app.R;

final class AlbumModeClickListener implements View.OnClickListener {
    final AlbumActivity albumActivity;

    AlbumModeClickListener(AlbumActivity albumActivity) {
        this.albumActivity = albumActivity;
    }

    @Override
    public final void onClick(View v) {
        // mode 2: selection mode, leave it instead of closing the album
        if (AlbumActivity.mode == 2) {
            // Selection is cleared before the bars are swapped and the edit toggle made clickable
            // again; the refresh is posted last so it sees these changes.
            albumActivity.resetSelection();
            albumActivity.contentGroup.setVisibility(View.VISIBLE);
            albumActivity.shareLayout.setVisibility(View.GONE);
            albumActivity.editButton.setBackgroundResource(R.drawable.pb_check);
            albumActivity.editToggle.setClickable(true);
            albumActivity.bottomBar.setVisibility(View.GONE);
            albumActivity.postRefresh();
        } else {
            albumActivity.finish();
        }
    }
}
