/*
 * Deletes the camera files of the group on the current pager page, running on loadExecutor, and
 * reports message 4 on success or 7 otherwise. Each deleted file is added to the activity's
 * deletedFiles, and the last file attempted is left in currentFile.
 */
package com.xf.sqy.app.Activity;

import java.util.LinkedList;

final class PbPhotoDeleteTask
        implements Runnable
{
    final PbPhotoActivity activity;

    private PbPhotoDeleteTask(PbPhotoActivity activity) {
        this.activity = activity;
    }

    /**
     * The byte argument is ignored; it only selects this package-visible constructor.
     */
    PbPhotoDeleteTask(PbPhotoActivity activity, byte b) {
        this(activity);
    }

    /**
     * Runs on loadExecutor. deletedFiles is reused and emptied so each run starts fresh.
     */
    public final void run() {
        if (this.activity.deletedFiles == null)
            this.activity.deletedFiles = new LinkedList<>();
        else {
            this.activity.deletedFiles.clear();
        }

        // Starts false and is overwritten by each delete attempt, so only the last result decides
        // the message.
        Boolean deleted = false;
        // Deletes the current group's files on the camera in order and stops at the first failure, so
        // deletedFiles holds only the files before it.
        for (int i = 0; i < (this.activity.fileGroups.get(this.activity.viewPager.getCurrentItem())).fileIndices.size(); i++) {
            this.activity.currentFile = this.activity.mediaFiles.get((this.activity.fileGroups.get(this.activity.viewPager.getCurrentItem())).fileIndices.get(i));
            deleted = this.activity.fileOperation.deleteFile(this.activity.currentFile);

            if (!deleted) {
                break;
            }

            this.activity.deletedFiles.add(this.activity.currentFile);
        }


        // An empty group leaves deleted false, so it reports 7 just like a failure.
        if (!deleted)
            this.activity.sendMessage(7, 0, 0, null);
        else
            this.activity.sendMessage(4, 0, 0, null);
    }
}
