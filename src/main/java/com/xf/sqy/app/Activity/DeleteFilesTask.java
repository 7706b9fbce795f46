/*
 * Deletes the selected files on the camera one at a time. Each deleted file is moved from
 * selectedFiles into deletedFiles, and message 4 is then posted with the number deleted.
 */
package com.xf.sqy.app.Activity;

import com.lannotix.wificam.sdk.type.CameraFile;
import com.xf.sqy.app.common.AppLogger;

import java.util.LinkedList;

final class DeleteFilesTask
        implements Runnable {
    final PbMainActivity activity;

    DeleteFilesTask(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void run() {
        AppLogger.log("[Normal] -- PbMainActivity: ", "DeleteThread");
        int i = 0;
        // deletedFiles is cleared if it already exists, so it holds only this run's results.
        if (activity.deletedFiles == null)
            activity.deletedFiles = new LinkedList<>();
        else
            activity.deletedFiles.clear();

        // The selection is walked from the end, so removing an entry doesn't shift the entries
        // still to be visited.
        for (int m = -1 + activity.selectedFiles.size(); m >= 0; m--) {
            CameraFile file = (CameraFile) activity.selectedFiles.get(m);
            AppLogger.log("[Normal] -- PbMainActivity: ", "deleteFile f.getFileHandle =" + file.getHandle());
            boolean bool = activity.fileOperation.deleteFile(file);
            // An entry is removed from the selection and counted only when deleteFile returns
            // true (the file is gone from the camera).
            if (bool) {
                activity.selectedFiles.remove(activity.selectedFiles.indexOf(file));
                activity.deletedFiles.add(file);
                i++;
            }
        }
        activity.sendMessage(4, i);
        AppLogger.log("[Normal] -- PbMainActivity: ", "send _DELETE_DONE");
    }
}
