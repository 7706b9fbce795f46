/*
 * Queue entry naming the page a photo is loaded for; index starts at -1 until the caller sets a
 * position, and the byte constructor argument is ignored.
 */
package com.xf.sqy.app.Activity;

/**
 * 记录待加载图片的页面位置
 */
final class PhotoSlot {
    final AlbumPhotoActivity photoActivity;
    public int index;

    private PhotoSlot(AlbumPhotoActivity photoActivity) {
        this.photoActivity = photoActivity;
        index = -1;
    }

    PhotoSlot(AlbumPhotoActivity photoActivity, byte unused) {
        this(photoActivity);
    }
}
