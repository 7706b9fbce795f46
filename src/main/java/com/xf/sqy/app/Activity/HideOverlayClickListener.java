/*
 * Click handler that hides the activity's share chooser by setting it GONE; the clicked view is
 * ignored.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

final class HideOverlayClickListener implements View.OnClickListener {
    final AlbumPhotoActivity activity;

    HideOverlayClickListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        activity.shareChooser.setVisibility(View.GONE);
    }
}
