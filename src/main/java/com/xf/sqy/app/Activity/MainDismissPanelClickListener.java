/*
 * Hides Main's setup seek panel by setting it GONE, so it takes no layout space until shown again.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

final class MainDismissPanelClickListener implements View.OnClickListener {
    final Main main;

    MainDismissPanelClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        main.setupSeekDialog.setVisibility(View.GONE);
    }
}
