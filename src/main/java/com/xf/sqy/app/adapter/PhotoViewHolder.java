/*
 * Holds the thumbnail ImageView of one photo cell, plus a reference to its RemotePhotoGridAdapter.
 */
package com.xf.sqy.app.adapter;

import android.widget.ImageView;

public final class PhotoViewHolder {
	final RemotePhotoGridAdapter adapter;
    public ImageView thumbnail; 
    
    public PhotoViewHolder(RemotePhotoGridAdapter adapter){
    	this.adapter = adapter;
    }
}
