/*
 * Click listener that does nothing; it keeps an AppStart reference but never reads it.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

/**
 * 空操作的点击监听
 */
final class NoOpClickListener implements View.OnClickListener {
    final AppStart appStart;

    NoOpClickListener(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void onClick(View view) {}
}
