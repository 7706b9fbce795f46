package com.xf.sqy.app.Activity;

import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;

/**
 * 载入预览图的任务
 */
final class VideoThumbLoader implements Runnable {
    final AppStart appStart;

    VideoThumbLoader(AppStart appstart) {
        appStart = appstart;
    }

    @Override
    public final void run() {
        // Looks in one fixed folder under the external storage root; if it is missing or cannot be
        // listed, no preview is loaded.
        String savePath = Environment.getExternalStorageDirectory().toString() + "/\u542f\u4e50/";

        final File dir = new File(savePath);

        if (dir.exists()) {
            File[] files = dir.listFiles();
            // 找到最新录制的视频png作预览图
            long lastTime = 0;
            String filePath = null;

            for (int i = 0; files != null && i < files.length; i++) {
                File file = files[i];
                String fileName = file.getName();
                // The extension check is case-sensitive: only "MOV" and "mp4" count, and a name
                // without a dot is compared whole.
                String tail = fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length());

                // The newest file by modification time wins; on a tie the earlier file in listing
                // order is kept.
                if ( (tail.equals("MOV") || tail.equals("mp4")) && (file.lastModified() > lastTime) ) {
                    lastTime = file.lastModified();
                    filePath = file.getPath();
                }
            }

            if ( (filePath != null) ) {
                // The preview is the same path with the extension swapped, e.g. clip.MOV gives
                // clip.png.
                String thumbPath = filePath.substring(0, filePath.lastIndexOf(".") + 1) + "png";
                if (new File(thumbPath).exists()) {
                    appStart.previewBitmap = BitmapFactory.decodeFile(thumbPath);

                    // previewBitmap is set first because StartHandler's case 6 reads it.
                    appStart.sendMessage(6);
                }
            }
        }
    }
}
