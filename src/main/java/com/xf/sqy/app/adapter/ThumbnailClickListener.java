/*
 * Forwards a thumbnail click to the ListView as an item click for the stored position, with the
 * adapter's id for that position.
 */
package com.xf.sqy.app.adapter;

import android.view.View;
import android.widget.ListView;

/**
 * A tap on a list row's thumbnail does what a tap on the row does (the thumbnail's own listener
 * would otherwise keep the tap from the list).
 */
final class ThumbnailClickListener implements View.OnClickListener {
    final RemotePhotoAdapter adapter;
    final int position;

    ThumbnailClickListener(RemotePhotoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        // The thumbnail must be a direct child of the row, and the row a direct child of the
        // ListView, or these casts fail.
        View row = (View) view.getParent();
        ((ListView) row.getParent()).performItemClick(row, position, adapter.getItemId(position));
    }
}
