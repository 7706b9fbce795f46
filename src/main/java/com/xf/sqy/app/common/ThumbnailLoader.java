package com.xf.sqy.app.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FrameBuffer;
import com.xf.sqy.app.camera.FileOperation;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Fetches the thumbnails of camera files one at a time, by file handle, and hands each to the
 * caller's handler as message 2 (arg1 handle, arg2 index, obj Bitmap). One instance for the camera album.
 */
public final class ThumbnailLoader {
    private static ThumbnailLoader instance;

    private ExecutorService executor;
    private final LinkedList<Future> tasks = new LinkedList<Future>();
    private final FileOperation fileOperation = new FileOperation();

    public static synchronized ThumbnailLoader getInstance() {
        if (instance == null) {
            instance = new ThumbnailLoader();
        }
        return instance;
    }

    /** Starts the fetching thread unless it runs already. */
    public synchronized void init() {
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
    }

    public synchronized void loadThumbnail(final int handle, final Handler handler, final int index) {
        if (executor == null) {
            return;
        }
        tasks.add(executor.submit(new Runnable() {
            @Override
            public void run() {
                // The file list the album published; the handle is looked up in it.
                List files = GlobalApp.getInstance().getFileList();
                for (int i = 0; files != null && i < files.size(); i++) {
                    CameraFile file = (CameraFile) files.get(i);
                    if (file.getHandle() == handle) {
                        FrameBuffer frame = fileOperation.getThumbnail(file);
                        Bitmap bitmap = frame == null ? null : BitmapFactory.decodeByteArray(frame.getBuffer(), 0, frame.getFrameSize());
                        if (bitmap != null) {
                            handler.obtainMessage(2, handle, index, bitmap).sendToTarget();
                        }
                        return;
                    }
                }
            }
        }));
    }

    /** Drops the requests that have not run yet. */
    public synchronized void cancelAllTasks() {
        for (Future task : tasks) {
            task.cancel(false);
        }
        tasks.clear();
    }

    public void stopLoading() {
        cancelAllTasks();
    }

    /** Stops the fetching thread; init() starts it again. */
    public synchronized void release() {
        cancelAllTasks();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }
}
