package com.xf.sqy.app.camera;

import android.os.Environment;

import com.lannotix.wificam.a.Camera;
import com.lannotix.wificam.a.a.j;
import com.lannotix.wificam.a.b.d;
import com.lannotix.wificam.a.b.e;
import com.lannotix.wificam.a.b.f;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera's files as the albums read them: list, image, thumbnail, delete, download to the
 * phone's album folder (a burst or timelapse photo into the folder of its 4-character prefix).
 * A call without a session answers null or false.
 */
public class MediaLoader {

    /** The camera album's list; empty without a session. */
    public List getFileList(e type) {
        try {
            return Camera.get().getFileList(type);
        } catch (j ex) {
            ex.printStackTrace();
            return new ArrayList();
        }
    }

    public f getImage(d file) {
        try {
            return Camera.get().getImage(file);
        } catch (j e) {
            e.printStackTrace();
            return null;
        }
    }

    public f getVideoThumbnail(d file) {
        try {
            return Camera.get().getThumbnail(file);
        } catch (j e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean deleteFile(d file) {
        try {
            return Camera.get().deleteFile(file);
        } catch (j e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean downloadFile(d file) {
        String name = file.c();
        String prefix = name.substring(0, 4);
        String folder = Environment.getExternalStorageDirectory().toString() + "/启乐/";
        if (name.contains("JPG") && (prefix.contains("T") || prefix.contains("B"))) {
            folder += prefix + "/";
        }
        try {
            return Camera.get().downloadFile(file, new File(folder + name));
        } catch (j e) {
            e.printStackTrace();
            return false;
        }
    }
}
