/*
 * Returns the input unchanged for null, a non-positive width or a bitmap of zero width.
 */
package com.xf.sqy.app.common;

import android.graphics.Bitmap;

/** Scales a bitmap to a width, keeping its aspect ratio. */
public class BitmapScaler {

    public static Bitmap scaleToWidth(Bitmap bitmap, int width) {
        if (bitmap == null || width <= 0 || bitmap.getWidth() == 0) {
            return bitmap;
        }
        // Example: 400x300 scaled to width 200 gives height 150; the floor of 1 keeps a very flat
        // image at a valid height.
        int height = Math.max(1, Math.round((float) bitmap.getHeight() * width / bitmap.getWidth()));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }
}
