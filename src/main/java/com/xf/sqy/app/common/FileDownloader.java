package com.xf.sqy.app.common;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.view.View;

import com.lannotix.wificam.a.b.d;
import com.lannotix.wificam.a.b.e;
import com.xf.sqy.app.ExtendComponent.DownloadDialog;
import com.xf.sqy.app.R;
import com.xf.sqy.app.camera.MediaLoader;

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
    final List<d> files;
    final Handler handler;
    final DownloadDialog dialog;
    final MediaLoader mediaLoader = new MediaLoader();
    volatile boolean cancelled = false;

    public FileDownloader(Context context, LinkedList queue, Handler handler) {
        this.context = context;
        // A copy: the caller clears its queue on the next tap.
        this.files = new ArrayList<d>(queue);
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
        for (d file : files) {
            size += file.f() / 1024.0F / 1024.0F;
        }
        dialog.updateFileStats(files.size(), size);
        dialog.updateProgress(0);
    }

    @Override
    public void run() {
        long total = 0;
        for (d file : files) {
            total += file.f();
        }
        long done = 0;
        boolean failed = false;
        final ArrayList<String> videos = new ArrayList<String>();
        for (int i = 0; i < files.size() && !cancelled; i++) {
            d file = files.get(i);
            if (!mediaLoader.downloadFile(file)) {
                failed = true;
                break;
            }
            if (file.e() == e.ICH_TYPE_VIDEO) {
                // videos land in the album folder itself
                videos.add(Environment.getExternalStorageDirectory().toString() + "/启乐/" + file.c());
            }
            done += file.f();
            final int percent = total == 0 ? 100 : (int) (done * 100 / total);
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
                if (error) {
                    dialog.showMessageOnly(context.getString(R.string.dialog_download_fail));
                    return;
                }
                dialog.dismiss();
                if (!cancelled && !videos.isEmpty()) {
                    new VideoConverter(context, videos).showStartDialog();
                }
            }
        });
    }
}
