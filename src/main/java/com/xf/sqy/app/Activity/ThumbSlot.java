/*
 * Queue entry naming the page a thumbnail is loaded for; index starts at -1 until set, and the
 * byte constructor argument is ignored.
 */
package com.xf.sqy.app.Activity;

/**
 * 记录待加载缩略图的页面位置
 */
final class ThumbSlot {
    final AlbumVideoTrim trimActivity;
    public int index;

    private ThumbSlot(AlbumVideoTrim trimActivity) {
        this.trimActivity = trimActivity;
        this.index = -1;
    }

    ThumbSlot(AlbumVideoTrim trimActivity, byte unused) {
        this(trimActivity);
    }
}
