/*
 * Hides Main's program menu panel on click and leaves the adapter on its grid as it is.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

final class MainHideProgramPanelClickListener implements View.OnClickListener {
    final Main main;

    MainHideProgramPanelClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
        main.programMenu.setVisibility(View.GONE);
    }
}
