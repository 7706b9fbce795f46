package com.xf.sqy.app.adapter;

import android.widget.ImageView;

/**
 * Holds one grid cell's thumbnail view and is stored as the cell's tag.
 */
public final class PhotoViewHolder {
	final PhotoGridAdapter2 adapter;
    public ImageView thumbnail; 
    
    public PhotoViewHolder(PhotoGridAdapter2 adapter){
    	this.adapter = adapter;
    }
}
