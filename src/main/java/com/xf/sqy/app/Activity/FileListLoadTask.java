/*
 * Loads the camera's file list and groups it for display. It clears the lists published on
 * GlobalApp, fetches all files, and keeps only images and videos, in reverse order. It then walks
 * them, building FileGroup entries keyed by a four-character name prefix. The groups are reversed,
 * both lists are published back on GlobalApp, and message 1 is posted to the activity.
 */
package com.xf.sqy.app.Activity;

import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FileType;
import com.xf.sqy.app.common.AppLogger;
import com.xf.sqy.app.common.GlobalApp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;

final class FileListLoadTask
        implements Runnable {
    final PbMainActivity activity;

    FileListLoadTask(PbMainActivity paramMainActivity) {
        activity = paramMainActivity;
    }

    @Override
    public final void run() {
        AppLogger.log("[Normal] -- PbMainActivity: ", "begin: GetFileListThread");

        GlobalApp localGlobalApp = (GlobalApp) activity.getApplication();
        // Nulling the published lists first means GlobalApp holds neither list until this run sets
        // them again at the end.
        localGlobalApp.setFileList(null);
        localGlobalApp.setFileGroups(null);

        if (activity.fileGroups == null) {
            activity.fileGroups = new ArrayList<>();
        } else {
            activity.fileGroups.clear();
        }

        LinkedList localLinkedList = new LinkedList();
        // The returned list becomes fileList, and below it is emptied and refilled with the
        // filtered files.
        activity.fileList = activity.fileOperation.getFileList(FileType.ICH_TYPE_ALL);

        for (int i2 = 0; i2 < activity.fileList.size(); i2++) {
            // Only image and video entries are kept; any other type is dropped.
            if (((CameraFile) activity.fileList.get(i2)).getType() == FileType.ICH_TYPE_IMAGE) {
                localLinkedList.add((CameraFile) activity.fileList.get(i2));
            } else if (((CameraFile) activity.fileList.get(i2)).getType() == FileType.ICH_TYPE_VIDEO) {
                localLinkedList.add((CameraFile) activity.fileList.get(i2));
            }
        }

        activity.fileList.clear();
        if (localLinkedList.size() > 0) {
            // The order is reversed so the last entry returned comes first, e.g. A, B, C is stored
            // as C, B, A.
            Collections.reverse(localLinkedList);
            activity.fileList.addAll(localLinkedList);
        }

        // groupPrefix holds the current group's 4-character prefix. It starts as "XXXX" until the first
        // group is made.
        String groupPrefix = "XXXX";
        FileGroup localFileGroup;

        if (!activity.fileList.isEmpty()) {
            for (int i = 0; i < activity.fileList.size(); i++) {
                String fileName = ((CameraFile) activity.fileList.get(i)).getName();
                // Empty names are skipped and join no group.
                if (!fileName.isEmpty()) {
                    localFileGroup = new FileGroup();
                    // Files with the current group's name prefix are added to the last group
                    if (fileName.contains(groupPrefix) && fileName.contains("T") && fileName.contains("JPG")) {
                        FileGroup localFileGroup2 = (FileGroup) activity.fileGroups.get(-1 + activity.fileGroups.size());
                        localFileGroup2.fileIndices.add(Integer.valueOf(i));
                        activity.fileGroups.set(-1 + activity.fileGroups.size(), localFileGroup2);
                    } else if (fileName.contains(groupPrefix) && fileName.contains("B")) {
                        FileGroup localFileGroup2 = (FileGroup) activity.fileGroups.get(-1 + activity.fileGroups.size());
                        localFileGroup2.fileIndices.add(Integer.valueOf(i));
                        activity.fileGroups.set(-1 + activity.fileGroups.size(), localFileGroup2);
                    } else {
                        // Any other name opens a new group: a name starting "ABCD" sets the prefix
                        // to "ABCD" and records i as the group's position and first index.
                        groupPrefix = fileName.substring(0, 4);

                        localFileGroup.position = i;
                        // type is 1 when the name contains MOV, 3 when the prefix contains T or B,
                        // and 2 otherwise. So a prefix with a T and a name without MOV gives 3.
                        if (fileName.contains("MOV")) {
                            localFileGroup.type = 1;
                        } else if (groupPrefix.contains("T")) {
                            localFileGroup.type = 3;
                        } else if (groupPrefix.contains("B")) {
                            localFileGroup.type = 3;
                        } else {
                            localFileGroup.type = 2;
                        }

                        localFileGroup.fileIndices = new ArrayList<>();
                        localFileGroup.fileIndices.add(Integer.valueOf(i));
                        localFileGroup.collapsed = false;

                        activity.fileGroups.add(localFileGroup);
                    }
                }
            }
            // Reversing puts the last group built first. Each group's position and fileIndices
            // still refer to fileList positions, which are not reordered here.
            Collections.reverse(activity.fileGroups);
        }

        localGlobalApp.setFileList(activity.fileList);
        localGlobalApp.setFileGroups(activity.fileGroups);
        // Message 1 with argument 0 is posted only after both lists are published.
        activity.sendMessage(1, 0);
        AppLogger.log("[Normal] -- PbMainActivity: ", "GetFileListThread---fileList.size() =" + activity.fileList.size());
    }
}
