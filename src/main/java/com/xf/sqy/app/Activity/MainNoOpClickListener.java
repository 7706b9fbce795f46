package com.xf.sqy.app.Activity;

import android.view.View;

/**
 * The click handler has an empty body, so clicks on its view have no effect.
 */
final class MainNoOpClickListener implements View.OnClickListener {
    final Main main;

    MainNoOpClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
    }
}
