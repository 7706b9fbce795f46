/*
 * Dialog button listener that performs no action, so pressing the button has only the dialog's own
 * effect.
 */
package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

final class MainCancelDialogClickListener implements DialogInterface.OnClickListener {
    final Main main;

    MainCancelDialogClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
    }
}
