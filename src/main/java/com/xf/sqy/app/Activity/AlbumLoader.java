/*
 * Builds the album list by collecting paths from a fixed folder on external storage into the
 * activity's mediaPaths, sorting them, and folding neighbouring files that share a four-character
 * name key into one FileGroup each. Group indices point into the sorted path list. Both lists are
 * then handed to the app object and the activity is asked to refresh.
 */
package com.xf.sqy.app.Activity;

import android.os.Environment;

import com.xf.sqy.app.common.GlobalApp;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Runs in the background to scan the album folder and group its files into album items.
 */

final class AlbumLoader implements Runnable {
    final AlbumActivity activity;

    AlbumLoader(AlbumActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        GlobalApp globalApp = (GlobalApp) activity.getApplication();
        // Clearing first means the app object holds no old lists while the scan runs.
        globalApp.setMediaPaths(null);
        globalApp.setMediaGroups(null);
        String filepath = Environment.getExternalStorageDirectory().toString();
        filepath += "/启乐/";


        activity.mediaPaths = new ArrayList<String>();
        activity.items = new ArrayList<FileGroup>();

        AlbumActivity.scanFolder(activity, filepath);

        if (!activity.mediaPaths.isEmpty()) {

            // sortKey2 is the key of the last group started; starting it empty makes the first
            // file always open a group.
            String sortKey1, sortKey2 = "";

            Collections.sort(activity.mediaPaths, String.CASE_INSENSITIVE_ORDER);
            FileGroup fi;

            for (int i = 0; i < activity.mediaPaths.size(); ++i) {
                String passkey = activity.mediaPaths.get(i);
                // The first four characters of the file name decide which group a file joins
                sortKey1 = passkey.substring(passkey.lastIndexOf("/") + 1,
                        passkey.lastIndexOf("/") + 5);
                fi = new FileGroup();
                // Keys with T merge only files whose path contains JPG: with T001a.JPG, T001b.JPG,
                // T001c.MOV the first two share one group and the MOV starts its own group of type
                // 1.
                if (sortKey2.equals(sortKey1) && sortKey2.contains("T")
                        && passkey.contains("JPG")) {

                    FileGroup group = activity.items.get(activity.items.size() - 1);

                    group.fileIndices.add(i);
                    activity.items.set(activity.items.size() - 1, group);

                } else if (sortKey2.equals(sortKey1) && sortKey2.contains("B")) {

                    FileGroup group = activity.items.get(activity.items.size() - 1);
                    group.fileIndices.add(i);
                    activity.items.set(activity.items.size() - 1, group);

                } else {
                    fi.position = i;
                    // The video test looks at the whole path, not only the extension.
                    if ((passkey.contains("MOV") || passkey.contains("mp4") || passkey.contains("MP4")))
                        fi.type = 1;
                    else if (sortKey1.contains("T"))
                        fi.type = 3;
                    else if (sortKey1.contains("B"))
                        fi.type = 3;
                    else
                        fi.type = 2;

                    fi.fileIndices = new ArrayList<Integer>();
                    fi.fileIndices.add(i);
                    activity.items.add(fi);
                    sortKey2 = sortKey1;
                }
            }
            // Groups end up in descending name order. fileIndices still point into the ascending
            // mediaPaths.
            Collections.reverse(activity.items);
        }
        // These are the new lists, so an empty scan publishes empty lists rather than the nulls
        // set above.
        globalApp.setMediaPaths(activity.mediaPaths);
        globalApp.setMediaGroups(activity.items);
        activity.postRefresh();
    }
}
