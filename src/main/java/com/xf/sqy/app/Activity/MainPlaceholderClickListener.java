package com.xf.sqy.app.Activity;

import android.view.View;

final class MainPlaceholderClickListener implements View.OnClickListener {
    final Main main;

    MainPlaceholderClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(View v) {
    }
}
