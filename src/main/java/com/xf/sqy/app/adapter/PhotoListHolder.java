/*
 * Holds the thumbnail and the five text views of one list row, which PhotoListAdapter.getView
 * fills and attaches to the row with setTag.
 */
package com.xf.sqy.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a list item.
 *
 */
public final class PhotoListHolder {

    final PhotoListAdapter adapter;

    /** 显示缩略图的控件 */
    public ImageView thumbnail;

    public TextView nameText;
    public TextView resolutionText;
    public TextView timeText;
    public TextView durationText;
    public TextView sizeText;

    public PhotoListHolder(PhotoListAdapter adapter) {
        this.adapter = adapter;
    }

}
