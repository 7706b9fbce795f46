/*
 * Runs VideoConverter on real one-second clips made by the ffmpeg program and inspects the results
 * with ffprobe, so both programs must be on the PATH. The first test converts three .MOV files:
 * the T-named one must lose its audio, the V-named one must keep it, and an existing .mp4 must
 * stay untouched. The second confirms two converters one after the other. The later one must toast
 * that ffmpeg is already running and close its progress dialog. Both tests poll the main looper
 * until the toast or the dialog state settles.
 */
package com.xf.sqy.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VideoConverterTest {

    /**
     * Completion is detected only by this toast text, so the polling loop below ends when it
     * appears.
     */
    private static final String DONE = "Done: check the files in the album.";

    /** A one-second clip with a video and an audio stream, made by the ffmpeg program. */
    private static File clip(File dir, String name) throws Exception {
        File file = new File(dir, name);
        // Two lavfi inputs generate a 64x48 test pattern at 10 fps and a sine tone. -t 1 cuts the
        // output to one second, -y replaces a file left by an earlier run, and -nostdin keeps
        // ffmpeg from reading the test's input.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-v", "error", "-nostdin", "-y",
                "-f", "lavfi", "-i", "testsrc=size=64x48:rate=10", "-f", "lavfi", "-i", "sine",
                "-t", "1", "-c:v", "mpeg4", "-c:a", "aac", file.getPath()).inheritIO().start();
        // Exit code 0 is required, so a failed clip stops the test here rather than later in the
        // converter.
        assertEquals(0, ffmpeg.waitFor());
        return file;
    }

    /** The kinds of the file's streams, e.g. "video,audio". */
    private static String streams(File file) throws Exception {
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-show_entries", "stream=codec_type",
                "-of", "csv=p=0", file.getPath()).start();
        // csv=p=0 prints one codec type per line with no section prefix. The trimmed lines are
        // joined with commas, so a file with a video stream and then an audio stream gives
        // "video,audio". Output is read fully before waitFor, so the process cannot block on a
        // full pipe.
        String out = new String(ffprobe.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        ffprobe.waitFor();
        return out.replace('\n', ',');
    }

    @Test
    public void dropsAudioOfTNamesAndSkipsAnExistingMp4() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "启乐");
        dir.mkdirs();
        File timelapse = clip(dir, "T001.MOV");
        File video = clip(dir, "V002.MOV");
        File done = clip(dir, "V003.MOV");
        File existing = new File(dir, "V003.mp4");
        // A 3-byte V003.mp4 exists before the run, and the final length check shows the converter
        // skipped V003.MOV instead of writing over it.
        Files.write(existing.toPath(), new byte[] {1, 2, 3});

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new VideoConverter(activity, Arrays.asList(timelapse.getPath(), video.getPath(), done.getPath()))
                .showStartDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Up to 500 passes of 20 ms of looper time plus a 20 ms sleep give the background
        // conversion about 10 s of real time to post its toast.
        for (int i = 0; i < 500 && !DONE.equals(ShadowToast.getTextOfLatestToast()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(DONE, ShadowToast.getTextOfLatestToast());

        assertEquals("video", streams(new File(dir, "T001.mp4")));
        assertEquals("video,audio", streams(new File(dir, "V002.mp4")));
        assertEquals(3, existing.length());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aConversionConfirmedWhileAnotherRunsTellsSoAndClosesItsDialog() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "启乐");
        dir.mkdirs();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new VideoConverter(activity, Arrays.asList(clip(dir, "V004.MOV").getPath())).showStartDialog();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        new VideoConverter(activity, Arrays.asList(clip(dir, "V005.MOV").getPath())).showStartDialog();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        boolean showing = true;
        // The loop ends once no ProgressDialog among all dialogs shown is still visible, or after
        // 250 passes of about 40 ms each. showing stays true only if one is still visible on the
        // last pass.
        for (int i = 0; i < 250 && showing; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            showing = false;
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                showing |= dialog instanceof ProgressDialog && dialog.isShowing();
            }
        }
        // showedToast searches every toast shown during the test, not only the latest, so the
        // message can come before later toasts.
        assertTrue(ShadowToast.showedToast("ffmpeg command is already running"));
        assertFalse(showing);
    }
}
