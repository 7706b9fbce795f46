/*
 * Dialog button listener that only dismisses its dialog; onClick never reads the stored activity.
 */
package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

final class CloseDialogListener
        implements DialogInterface.OnClickListener {
    final PbMainActivity activity;

    CloseDialogListener(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
