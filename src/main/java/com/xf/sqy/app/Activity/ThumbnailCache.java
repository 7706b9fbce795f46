/*
 * LRU cache of CachedThumbnail entries whose capacity is counted in kilobytes of bitmap data.
 */
package com.xf.sqy.app.Activity;

import android.util.LruCache;

import com.xf.sqy.app.common.CachedThumbnail;

final class ThumbnailCache extends LruCache {
    final PbMainActivity activity;

    ThumbnailCache(PbMainActivity paramMainActivity, int paramInt) {
        super(paramInt);
        activity = paramMainActivity;
    }

    // Entry size in kilobytes
    @Override
    protected final int sizeOf(Object paramKey, Object paramValue) {
        // Integer division rounds down, e.g. a 4000-byte bitmap counts as 3.
        return ((CachedThumbnail) paramValue).bitmap.getByteCount() / 1024;
    }
}
