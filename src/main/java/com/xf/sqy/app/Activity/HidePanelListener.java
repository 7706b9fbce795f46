/*
 * Hides the download confirmation panel that ShowSelectionSizeListener shows. It does not touch
 * the selection or the download queue.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

final class HidePanelListener
        implements View.OnClickListener {
    final PbMainActivity activity;

    HidePanelListener(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void onClick(View paramView) {
        activity.downloadConfirmLayout.setVisibility(View.GONE);
    }
}
