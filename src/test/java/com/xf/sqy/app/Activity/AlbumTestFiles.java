/*
 * Creates real files in the album folder on Robolectric's external storage and runs the main
 * looper until a condition holds. Tests write the files first, then start the activity that scans
 * the folder, then poll with waitFor while background threads post their results.
 */
package com.xf.sqy.app.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/** Puts files in the album folder AlbumLoader scans, and waits for the app's background work. */
final class AlbumTestFiles {

    /**
     * mkdirs runs on every call and its result is ignored, so a folder that already exists is
     * fine.
     */
    static File albumDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "启乐");
        dir.mkdirs();
        return dir;
    }

    /** A small real JPEG, 64 x 48. */
    static File jpeg(String relativePath) throws IOException {
        File file = new File(albumDir(), relativePath);
        // Creates any subfolders named in relativePath before ImageIO writes the file.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        return file;
    }

    /**
     * An mp4 file's header (an ISO "ftyp" box). Robolectric's MediaPlayer and
     * MediaMetadataRetriever do not read media bytes: a test registers the duration and frames.
     */
    static File mp4(String relativePath) throws IOException {
        File file = new File(albumDir(), relativePath);
        // Unlike jpeg, no parent folders are made, so relativePath must name a file in the album
        // folder itself or in an existing subfolder.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[] {0, 0, 0, 24, 'f', 't', 'y', 'p', 'i', 's', 'o', 'm', 0, 0, 2, 0,
                    'i', 's', 'o', 'm', 'm', 'p', '4', '1'});
        }
        return file;
    }

    /** Runs the main looper until the condition holds (background threads post to it). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 250 rounds, each advancing looper time by 20 ms and sleeping 20 ms of real time,
        // so about 5 s of each before the AssertionError.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            // The real sleep gives background threads time to post their work before the next
            // idle.
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    private AlbumTestFiles() {
    }
}
