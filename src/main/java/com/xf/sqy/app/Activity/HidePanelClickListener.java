/*
 * Hides the share chooser on click, exactly as HideOverlayClickListener does; the clicked view is
 * ignored.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

final class HidePanelClickListener implements View.OnClickListener {
    final AlbumPhotoActivity activity;

    HidePanelClickListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        activity.shareChooser.setVisibility(View.GONE);
    }
}
