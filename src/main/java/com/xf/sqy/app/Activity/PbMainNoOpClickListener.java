/*
 * Gives PbMainActivity a click listener whose onClick does nothing, so a view carrying it swallows
 * taps.
 */
package com.xf.sqy.app.Activity;

import android.view.View;

/**
 * Clicks handled by this listener have no effect.
 */
final class PbMainNoOpClickListener
        implements View.OnClickListener {
    final PbMainActivity activity;

    PbMainNoOpClickListener(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void onClick(View paramView) {
    }
}
