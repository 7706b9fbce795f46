package com.xf.sqy.app.Activity;

import android.content.DialogInterface;

/**
 * Closes the dialog and does nothing else.
 */
final class DismissListener
        implements DialogInterface.OnClickListener {
    final AlbumActionClickListener listener;

    DismissListener(AlbumActionClickListener paramAlbumActionClickListener) {
        listener = paramAlbumActionClickListener;
    }

    @Override
    public final void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
