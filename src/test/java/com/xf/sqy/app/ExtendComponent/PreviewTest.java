/*
 * Robolectric tests of Main's live preview against the shared SDK Camera. start() builds Main and
 * drains the main looper, and createSurface() replays surfaceCreated so the preview threads begin.
 * waitFor() then polls a condition while running the main looper. The MJPEG test checks that
 * frames reach the preview's buffers and that a dropped connection clears the bitmap. The H.264
 * test registers a fake decoder, sets the stream string and checks the first frame and the layout
 * change. It then checks that a dropped connection releases the audio track. tearDown() pauses and
 * stops the activity so preview threads end between tests.
 */
package com.xf.sqy.app.ExtendComponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.lannotix.wificam.sdk.Camera;
import com.xf.sqy.app.Activity.Main;
import com.xf.sqy.app.R;
import com.xf.sqy.app.camera.control.CameraSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaCodec;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * Camera.get() returns the one camera all tests share, so setUp resets it and stops any
     * recording an earlier test left running.
     */
    private final Camera camera = Camera.get();
    private ActivityController<Main> controller;

    @Before
    public void setUp() {
        camera.reset();
        camera.stopRecording();
        // The result is not checked; only the call's effect on the session matters before Main
        // starts.
        CameraSession.isConnected();
    }

    @After
    public void tearDown() {
        // controller is assigned only in start(), so every test must call start() before this
        // runs, or this line meets a null controller.
        controller.pause().stop(); // ends the preview threads
    }

    private Main start() {
        controller = Robolectric.buildActivity(Main.class,
                new Intent(RuntimeEnvironment.getApplication(), Main.class)).setup();
        // Idling runs the messages that setup() posted, so views have their final visibility
        // before the test inspects them.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The window system creates the surface of a SurfaceView. */
    private static void createSurface(SurfaceView view) {
        SurfaceHolder holder = view.getHolder();
        // The fake holder keeps the callbacks the view registered, and each one receives
        // surfaceCreated with the view's own holder.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(holder);
        }
    }

    /**
     * The deadline is 8000 ms. Each pass sleeps 20 ms and idles the main looper, so results that
     * preview threads post to it get handled. Once the deadline passes, the assert fails the test
     * with "timed out".
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void mjpgPreviewShowsTheCameraFramesAndConnectionLossStopsIt() throws Exception {
        Main main = start();
        PreviewMjpg preview = main.findViewById(R.id.preview_mjpg);
        assertEquals(View.VISIBLE, preview.getVisibility());
        createSurface(preview);
        // Any byte written to frameByteBuffer means at least one frame has come through.
        waitFor(() -> preview.frameByteBuffer.position() > 0);
        // the camera's 640x360 test picture is drawn: its background is grey-green
        assertEquals(640, preview.frameBitmap.getWidth());
        // Row 359 is the last row of a 360-high frame, so a non-zero pixel there shows that the
        // bitmap was filled to the bottom.
        assertTrue(preview.frameBitmap.getPixel(0, 359) != 0);
        // At 4 bytes per pixel and 640 pixels per row, row 359 spans bytes 359*640*4 = 919,040 up
        // to 360*640*4 = 921,600 of frameBuffer.
        byte[] row = java.util.Arrays.copyOfRange(preview.frameBuffer, 359 * 640 * 4, 360 * 640 * 4);
        assertTrue(java.util.Arrays.toString(row).contains("64, -65, -128, -1")); // beside the moving bar

        camera.dropConnection();
        // Idling after the drop lets the loss that is posted to the main looper be handled before
        // frameBitmap is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(preview.frameBitmap);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void h264PreviewDecodesTheStreamTheCameraIsSetToAndConnectionLossEndsItsSound() throws Exception {
        // 320x180 pixels at 4 bytes each is 230,400 bytes. This size is used for both the input
        // and output buffers of a fake decoder that copies input to output unchanged.
        int frame = 320 * 180 * 4;
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(frame, frame,
                (in, out) -> out.put(in)));
        // The size in this string matches the decoder buffers above. It is set before start(), and
        // the visibility asserts below show that Main then picks the H.264 view.
        camera.setString(0xD905, "H264?W=320&H=180&BR=1000000");
        Main main = start();
        PreviewH264 preview = main.findViewById(R.id.preview_h264);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.preview_mjpg).getVisibility());
        createSurface(preview.videoView);
        waitFor(() -> preview.firstFrameShown);
        // layoutAdjusted must already be set once the first frame is shown.
        assertTrue(preview.layoutAdjusted);

        AudioTrack track = preview.audioTrack;
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, track.getPlayState());
        // the audio thread's next read fails; the UI thread is not run, so the app's own stop on
        // connection loss does not come first
        camera.dropConnection();
        // This uses the same 8000 ms deadline as waitFor, but the loop only sleeps and polls the
        // track's state.
        long end = System.currentTimeMillis() + 8000;
        while (track.getState() != AudioTrack.STATE_UNINITIALIZED) { // released
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        // After release the track must also report stopped playback, so the audio thread stopped
        // it before releasing it.
        assertEquals(AudioTrack.PLAYSTATE_STOPPED, track.getPlayState());
    }
}
