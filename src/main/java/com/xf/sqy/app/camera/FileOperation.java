/*
 * Wraps the camera's file calls and turns a j thrown by them into an empty list, null or false, so
 * callers check return values instead of catching.
 */
package com.xf.sqy.app.camera;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.exception.j;
import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FileType;
import com.lannotix.wificam.sdk.type.FrameBuffer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera's files as the camera album and viewer use them: list, delete, image, thumbnail, download. Without a
 * session the list is empty and the other calls fail.
 */
public final class FileOperation {

    public List getFileList(FileType type) {
        try {
            // The list is handed on raw, with whatever element type the camera returns.
            return Camera.get().getFileList(type);
        } catch (j ex) {
            // A new empty ArrayList is made on each failure, so a caller may add to it.
            return new ArrayList();
        }
    }

    /** True when the file is gone from the camera. */
    public boolean deleteFile(CameraFile file) {
        try {
            return Camera.get().deleteFile(file);
        } catch (j ex) {
            return false;
        }
    }

    /** A photo's image as JPEG bytes, or null. */
    public FrameBuffer getImage(CameraFile file) {
        try {
            return Camera.get().getImage(file);
        } catch (j ex) {
            return null;
        }
    }

    /** JPEG bytes, or null. */
    public FrameBuffer getThumbnail(CameraFile file) {
        try {
            return Camera.get().getThumbnail(file);
        } catch (j ex) {
            return null;
        }
    }

    /**
     * False covers both a failure the camera reports and a thrown j; FileDownloader deletes the
     * target after a false result.
     */
    public boolean downloadFile(CameraFile file, File target) {
        try {
            return Camera.get().downloadFile(file, target);
        } catch (j ex) {
            return false;
        }
    }
}
