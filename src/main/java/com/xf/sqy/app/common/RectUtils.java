package com.xf.sqy.app.common;

import android.graphics.Rect;

/**
 * Rect utils.
 * Centers a rectangle with the source aspect ratio inside the destination size.
 */
public final class RectUtils {
	public static Rect fitRect(final int src_w , final int src_h , final int dst_w , final int dst_h) {
		int offsetX = 0;
		int offsetY = 0;

		int right = dst_w;
		int bottom = dst_h;

		// Cross-multiplying compares the aspect ratios without division. For example, a 4x3 source
		// in a 400x400 target gives 1200 < 1600, so offsetY = (400 - 300) / 2 = 50.
		if ( dst_w * src_h < dst_h * src_w ) { // 留下矩形框的offsetY
			offsetY = (dst_h - dst_w * src_h / src_w) / 2;
			bottom -= offsetY;
		} else if ( dst_w * src_h > dst_h * src_w ) { // 留下矩形框的offsetX
			offsetX = (dst_w - dst_h * src_w / src_h) / 2;
			right -= offsetX;
		}

		// Rect takes right and bottom edges, so the 400x400 example gives (0, 50, 400, 350), which
		// is 300 high and centred.
		return new Rect(offsetX , offsetY , right , bottom);
	}
}
