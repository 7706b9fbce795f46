/*
 * Application subclass reached through a static instance, which is set when Android constructs it
 * and again in onCreate. It holds shared values behind plain getters and setters with no
 * synchronization. The file lists form two separate pairs: the camera album's file list and
 * groups, and the local album's paths and groups. deleteMediaFile removes a local file or a whole
 * folder tree.
 */
package com.xf.sqy.app.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.xf.sqy.app.Activity.FileGroup;

import java.io.File;
import java.util.List;

/**
 * 全局数据
 * @detail The application object: the values the screens share (language, camera model, firmware
 * version, current context, camera address) and the file lists of the camera album and of the
 * local album, kept apart.
 */
public class GlobalApp extends Application {

    /**
     * Null until Android creates the application object; getInstance never creates one.
     */
    private static GlobalApp instance;

    private int language;
    private int cameraModel;
    /**
     * Stored as a float and read back through getVersion.
     */
    private float firmwareVersion;
    private Context currentContext;
    private Activity activity;
    /**
     * Fixed default until setIpAddress; CameraSession.isConnected connects to whatever this holds
     * at call time.
     */
    private String ipAddress = "192.168.1.1";

    // the camera's files (camera album)
    private List<?> fileList;
    private List<FileGroup> fileGroups;
    // the phone's files (local album)
    private List<String> mediaPaths;
    private List<FileGroup> mediaGroups;

    public GlobalApp() {
        instance = this;
    }

    public static GlobalApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    /** Index of the language: 0 the system's, 1 to 11 as WelcomePage maps them. */
    public int getLanguage() {
        // CameraInfoProvider indexes the setting_language_list array directly with this value, so
        // it must stay within that array.
        return language;
    }

    /** Model 1 to 4, from the camera's product name; 0 before a camera was detected. */
    public void setCameraModel(int cameraModel) {
        this.cameraModel = cameraModel;
    }

    public int getCameraModel() {
        return cameraModel;
    }

    public void setFirmwareVersion(float firmwareVersion) {
        this.firmwareVersion = firmwareVersion;
    }

    public float getVersion() {
        return firmwareVersion;
    }

    public void setCurrentContext(Context context) {
        this.currentContext = context;
    }

    public Context getCurrentContext() {
        return currentContext;
    }

    public void registerActivity(Activity activity) {
        this.activity = activity;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setFileList(List<?> fileList) {
        this.fileList = fileList;
    }

    public List<?> getFileList() {
        return fileList;
    }

    public void setFileGroups(List<FileGroup> fileGroups) {
        this.fileGroups = fileGroups;
    }

    public List<FileGroup> getFileGroups() {
        return fileGroups;
    }

    public void setMediaPaths(List<String> mediaPaths) {
        this.mediaPaths = mediaPaths;
    }

    public List<String> getMediaPaths() {
        return mediaPaths;
    }

    public void setMediaGroups(List<FileGroup> mediaGroups) {
        this.mediaGroups = mediaGroups;
    }

    public List<FileGroup> getMediaGroups() {
        return mediaGroups;
    }

    /** Deletes a file of the local album; a burst group's folder goes with everything in it. */
    public boolean deleteMediaFile(File file) {
        // listFiles returns null for a plain file, so the recursion stops there. Children go first
        // because File.delete removes only empty directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteMediaFile(child);
            }
        }
        // Only this call's result is returned. A child that stays behind makes the folder's delete
        // fail, and that failure shows here.
        return file.delete();
    }
}
