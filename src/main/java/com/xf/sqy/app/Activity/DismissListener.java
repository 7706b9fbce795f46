/*
 * Holds an AlbumActionClickListener but, when clicked, only dismisses the dialog it is attached
 * to.
 */
package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

final class DismissListener
        implements DialogInterface.OnClickListener {
    final AlbumActionClickListener listener;

    DismissListener(AlbumActionClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
