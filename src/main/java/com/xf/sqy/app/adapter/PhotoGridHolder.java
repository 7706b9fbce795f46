package com.xf.sqy.app.adapter;

import android.widget.ImageView;

/**
 * Holds the views of a grid item.
 *
 */
public final class PhotoGridHolder {

    /**
     * Back-reference to the adapter that created this holder.
     */
    final PhotoGridAdapter adapter;

    /** 显示缩略图的控件 */
    public ImageView thumbnail;

    public PhotoGridHolder(PhotoGridAdapter photoGridAdapter) {
        adapter = photoGridAdapter;
    }

}
