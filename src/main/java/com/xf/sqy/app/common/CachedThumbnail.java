/*
 * Holds one public, reassignable bitmap reference; null is not rejected.
 */
package com.xf.sqy.app.common;

import android.graphics.Bitmap;

/** A camera file's thumbnail as ThumbnailCache keeps it. */
public class CachedThumbnail {

    public Bitmap bitmap;

    public CachedThumbnail(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
