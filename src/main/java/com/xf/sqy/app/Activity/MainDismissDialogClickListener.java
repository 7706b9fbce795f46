/*
 * Closes the owning dialog on any button press, whatever the which argument holds.
 */
package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

final class MainDismissDialogClickListener implements DialogInterface.OnClickListener {
    final Main main;

    MainDismissDialogClickListener(Main main) {
        this.main = main;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
