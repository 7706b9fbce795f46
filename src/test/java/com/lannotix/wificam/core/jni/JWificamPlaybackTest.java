/*
 * Exercises the static playback calls of JWificamPlayback on session 1: listing, thumbnail and
 * quick-view reads into caller buffers, saving to a file, aborting, removing, and the exception
 * each bad input raises. The first test runs these steps as one ordered sequence, because the
 * removal changes what the listing after it returns.
 */
package com.lannotix.wificam.core.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lannotix.wificam.api.exception.BufferException;
import com.lannotix.wificam.api.exception.CommandException;
import com.lannotix.wificam.api.exception.FileAccessException;
import com.lannotix.wificam.api.exception.FileOperationException;
import com.lannotix.wificam.api.exception.SessionException;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JWificamPlaybackTest {
    private static final String IMG = "/DCIM/IMG_0001.JPG";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void listsReadsDownloadsAndDeletesCameraFiles() throws Exception {
        // The second argument picks the list: 1 gives the two JPG paths joined by ';', and 2 gives
        // the MP4.
        assertEquals(IMG + ";/DCIM/IMG_0002.JPG", JWificamPlayback.readFileList(1, 1));
        assertEquals("/DCIM/MOV_0003.MP4", JWificamPlayback.readFileList(1, 2));

        byte[] img = new byte[64];
        int n = JWificamPlayback.readThumbnail(1, IMG, img);
        // The count is the path length plus 4, with the path starting at offset 2, so the
        // 18-character IMG gives 22 bytes.
        assertEquals(IMG.length() + 4, n);
        assertEquals(IMG, new String(img, 2, n - 4, StandardCharsets.ISO_8859_1));
        byte[] view = new byte[64];
        assertEquals(n, JWificamPlayback.readQuickView(1, IMG, view));

        File dst = tmp.newFile("IMG_0001.JPG");
        assertTrue(JWificamPlayback.saveFile(1, IMG, dst.getPath()));
        // The saved file holds exactly the first n bytes that the thumbnail read returned.
        assertArrayEquals(Arrays.copyOf(img, n), Files.readAllBytes(dst.toPath()));
        // With no download in progress, the abort reports false.
        assertFalse(JWificamPlayback.abortFileDownload(1));

        assertTrue(JWificamPlayback.removeFile(1, "/DCIM/IMG_0002.JPG"));
        assertEquals(IMG, JWificamPlayback.readFileList(1, 1));
    }

    @Test
    public void badSessionFileBufferOrCommandThrows() {
        assertThrows(SessionException.class, () -> JWificamPlayback.readFileList(7, 0));
        assertThrows(SessionException.class, () -> JWificamPlayback.abortFileDownload(7));
        assertThrows(FileAccessException.class, () -> JWificamPlayback.readThumbnail(1, "/DCIM/NONE.JPG", new byte[64]));
        assertThrows(FileAccessException.class, () -> JWificamPlayback.removeFile(1, "/DCIM/NONE.JPG"));
        // A 4-byte buffer is smaller than the 22 bytes the quick view returns for IMG.
        assertThrows(BufferException.class, () -> JWificamPlayback.readQuickView(1, IMG, new byte[4]));
        assertThrows(FileOperationException.class,
                () -> JWificamPlayback.saveFile(1, IMG, tmp.getRoot() + "/missing/IMG_0001.JPG"));
        assertThrows(CommandException.class, () -> JWificamPlayback.readFileList(1, 9));
    }
}
