/*
 * Shares the current page's file through the system chooser. While a video plays, a click only
 * sends message 6. Otherwise it hides the share chooser, finds the path, picks a MIME type and
 * content uri by extension, and starts a chooser with the uri as EXTRA_STREAM.
 */
package com.xf.sqy.app.Activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import com.xf.sqy.app.R;

import java.io.File;

final class ShareClickListener implements View.OnClickListener {
    final AlbumPhotoActivity activity;

    ShareClickListener(AlbumPhotoActivity activity) {
        this.activity = activity;
    }

    public void onClick(View arg0) {
        if (activity.isPlaying) {
            activity.sendMessage(6, 0, 0, null);
        } else {

            activity.shareChooser.setVisibility(View.GONE);
            // The page index selects a mediaItems entry, and that entry's position indexes
            // mediaPaths, so only that one path is shared.
            String filePath = activity.mediaPaths.get(activity.mediaItems
                    .get(activity.viewPager.getCurrentItem()).position);
            // The extension is the text after the last dot, so /a/b.MP4 gives MP4. The test is
            // case-sensitive, so a lowercase mov falls to the image branch.
            String ext = filePath.substring(filePath.lastIndexOf(".") + 1,
                    filePath.length());
            Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
            Uri uri;
            // MOV files are not inserted into the media store, so when queryVideoUri finds nothing
            // the uri stays null and nothing is shared.
            if (ext.equals("MOV")) {
                File video_path = new File(filePath);
                uri = AlbumPhotoActivity.queryVideoUri(activity, video_path);
                shareIntent.setType("video/mov");
            }else if (ext.equals("mp4") || ext.equals("MP4")) {
                File video_path = new File(filePath);
                uri = AlbumPhotoActivity.queryVideoUri(activity, video_path);
                shareIntent.setType("video/mp4");

                // Register the video with the media store when it has no content uri yet
                if (uri == null) {
                    ContentValues content = new ContentValues(4);
                    content.put(MediaStore.Video.VideoColumns.TITLE, "My Video");
                    // DATE_ADDED is stored in seconds, hence the division of milliseconds by 1000.
                    content.put(MediaStore.Video.VideoColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
                    content.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                    content.put(MediaStore.Video.Media.DATA, filePath);
                    uri = activity.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, content);
                }
            } else {
                // Every other extension is sent as a file uri typed image/jpg.
                uri = Uri.fromFile(new File(filePath));
                shareIntent.setType("image/jpg");
            }

            Log.d("album", "uri=" + uri);
            // A null uri skips the chooser, and the click then only hides the panel.
            if (uri != null) {
                shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                activity.startActivity(Intent.createChooser(shareIntent, activity.getResources()
                        .getString(R.string.dialog_share_using)));
            }
        }
    }
}
