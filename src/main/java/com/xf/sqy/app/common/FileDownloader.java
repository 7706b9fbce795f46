/*
 * Downloads on a worker thread, after the constructor has shown the progress dialog and copied the
 * queue. run posts progress and the final outcome back through the handler. The cancel button and
 * the worker share the volatile cancelled flag. Message 1 is sent whatever the outcome, before the
 * result runnable is posted.
 */
package com.xf.sqy.app.common;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FileType;
import com.xf.sqy.app.ExtendComponent.DownloadDialog;
import com.xf.sqy.app.R;
import com.xf.sqy.app.camera.FileOperation;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Downloads the queued camera files into the album folder, one after the other, with the progress in
 * a DownloadDialog whose exit button cancels. Burst photos go into a folder named after their group.
 * When the downloads are done the list is shown again (message 1), and downloaded videos are offered
 * for conversion.
 */
public final class FileDownloader extends Thread {
    final Context context;
    final List<CameraFile> files;
    final Handler handler;
    final DownloadDialog dialog;
    final FileOperation fileOperation = new FileOperation();
    /**
     * Written by the dialog's button on the UI thread and read by the worker, hence volatile.
     */
    volatile boolean cancelled = false;

    /**
     * Creates and shows the dialog, so it is called on the UI thread.
     */
    public FileDownloader(Context context, LinkedList queue, Handler handler) {
        this.context = context;
        // A copy: the caller clears its queue on the next tap.
        this.files = new ArrayList<CameraFile>(queue);
        this.handler = handler;
        dialog = new DownloadDialog(context);
        dialog.setCancelable(false);
        dialog.show();
        dialog.setTitleText(context.getString(R.string.dialog_downloading));
        dialog.setExitButtonText(context.getString(R.string.gallery_cancel));
        dialog.getDownloadExitButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelled = true;
                dialog.dismiss();
            }
        });
        float size = 0;
        for (CameraFile file : files) {
            // Megabytes per file, summed as a float: 5242880 bytes add 5.0.
            size += file.getSize() / 1024.0F / 1024.0F;
        }
        dialog.updateFileStats(files.size(), size);
        dialog.updateProgress(0);
    }

    /** Where a camera file is put on the phone: the folder the local album scans. */
    public static File localFile(CameraFile file) {
        String path = Environment.getExternalStorageDirectory().toString() + "/启乐/";
        String name = file.getName();
        // Burst and timelapse photos (a T or B in the group prefix) are kept together in the group's folder.
        if (file.getType() == FileType.ICH_TYPE_IMAGE && (name.substring(0, 4).contains("T") || name.substring(0, 4).contains("B"))) {
            // Example: an image whose name starts with B012 lands in a B012 folder under the album
            // folder.
            path += name.substring(0, 4) + "/";
        }
        return new File(path + name);
    }

    @Override
    public void run() {
        long total = 0;
        for (CameraFile file : files) {
            total += file.getSize();
        }
        long done = 0;
        boolean failed = false;
        final ArrayList<String> videos = new ArrayList<String>();
        // Stops at the first cancel or failure; the files after it are not attempted.
        for (int i = 0; i < files.size() && !cancelled && !failed; i++) {
            CameraFile file = files.get(i);
            File target = localFile(file);
            failed = !fileOperation.downloadFile(file, target);
            // A cancel during a download is noticed only when downloadFile returns, and that file
            // is then deleted too.
            if (cancelled || failed) {
                // a cancelled or failed file is not left half written
                target.delete();
                break;
            }
            if (file.getType() == FileType.ICH_TYPE_VIDEO) {
                videos.add(target.getPath());
            }
            done += file.getSize();
            // Percent is by bytes, not by count: with 300 bytes in total and the first 100 done it
            // is 33; a queue of only empty files reports 100.
            final int percent = total == 0 ? 100 : (int) (done * 100 / total);
            // Posted because the dialog is touched on the handler's thread, not on this worker.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    dialog.updateProgress(percent);
                }
            });
        }
        final boolean error = failed;
        handler.sendEmptyMessage(1);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // On failure the dialog stays open with the error text instead of being dismissed.
                if (error) {
                    dialog.showMessageOnly(context.getString(R.string.dialog_download_fail));
                    return;
                }
                dialog.dismiss();
                // Conversion is offered only for videos that finished, and never after a cancel.
                if (!cancelled && !videos.isEmpty()) {
                    new VideoConverter(context, videos).showStartDialog();
                }
            }
        });
    }
}
