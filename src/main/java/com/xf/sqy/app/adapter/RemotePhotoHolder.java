/*
 * Holds the thumbnail and five text views of one remote list row; RemotePhotoAdapter.getView fills
 * it, tags the thumbnail with the file handle and attaches it with setTag.
 */
package com.xf.sqy.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a remote list item.
 *
 */
public final class RemotePhotoHolder {

    final RemotePhotoAdapter adapter;

    /** 显示缩略图的控件 */
    public ImageView thumbnail;

    public TextView nameText;
    public TextView resolutionText;
    public TextView timeText;
    public TextView durationText;
    public TextView sizeText;

    public RemotePhotoHolder(RemotePhotoAdapter remotePhotoAdapter) {
        adapter = remotePhotoAdapter;
    }

}
