/*
 * Drives PbPhotoActivity, the viewer for camera files, under Robolectric. setUp empties the camera
 * and records two single photos, a three-shot burst and a video. Each test opens the album screen,
 * taps a row and launches the viewer with the intent the album tried to start, so the viewer reads
 * the file list and groups the album left in GlobalApp. Tests page with the arrows and by swiping,
 * download, delete, run a burst slideshow and stream or play a video. They check texts, icons
 * compared by centre pixel, the camera's files and the album folder. tearDown leaves through the
 * viewer's back button and empties the camera.
 */
package com.xf.sqy.app.Activity;

import static com.xf.sqy.app.Activity.AlbumTestFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FileType;
import com.lannotix.wificam.sdk.type.FrameBuffer;
import com.xf.sqy.app.R;
import com.xf.sqy.app.camera.control.CameraSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The camera holds two photos, a burst of three and a video; the pages (the camera album's groups,
 * newest first) are 0 the video, 1 the burst, 2 img2, 3 img1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // every row of the camera album on screen
public class PbPhotoActivityTest {

    private final Camera camera = Camera.get();
    /**
     * Kept so tearDown can close whichever viewer the test started.
     */
    private PbPhotoActivity viewer;
    private String img1;
    private String img2;
    private String burst; // the burst's 4-character prefix
    private String video;

    @Before
    public void setUp() throws Exception {
        // External storage is reported as mounted before any activity reads its state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(CameraSession.isConnected());
        camera.format();
        camera.setValue(Camera.PROP_SHOOTING_MODE, 0);
        camera.capture();
        camera.capture();
        camera.setValue(Camera.PROP_SHOOTING_MODE, 2);
        camera.capture();
        camera.setValue(Camera.PROP_SHOOTING_MODE, 0);
        camera.startRecording(false);
        camera.stopRecording();
        // The order is 0 the video, 1 to 3 the burst, 4 img2, 5 img1.
        List<CameraFile> files = camera.getFileList(FileType.ICH_TYPE_ALL); // newest first
        video = files.get(0).getName();
        burst = files.get(1).getName().substring(0, 4);
        img2 = files.get(4).getName();
        img1 = files.get(5).getName();
    }

    @After
    public void tearDown() {
        // Called before the camera is used again, because some tests disconnect it; its result is
        // not checked.
        CameraSession.isConnected();
        // Tests that already pressed back leave a finishing viewer, which is not closed twice.
        if (viewer != null && !viewer.isFinishing()) {
            viewer.findViewById(R.id.photo_back).performClick();
        }
        camera.format(); // other tests count the camera's files
    }

    /** Taps a row of the camera album (its file list and groups go to GlobalApp) and starts the viewer it asks for. */
    private PbPhotoActivity start(int row) throws InterruptedException {
        return start(row, false);
    }

    private PbPhotoActivity start(int row, boolean cameraGone) throws InterruptedException {
        PbMainActivity album = Robolectric.buildActivity(PbMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PbMainActivity.class)).setup().get();
        ListView list = PbMainActivity.photoListView;
        // Four rows: the video, the burst, img2, img1.
        waitFor(() -> list.getChildCount() == 4);
        list.performItemClick(list.getChildAt(row), row, list.getAdapter().getItemId(row));
        // The album's intent carries the tapped position to the viewer.
        Intent intent = shadowOf(album).getNextStartedActivity();
        // Disconnecting after the album has its list but before the viewer starts makes only the
        // viewer's own fetches fail.
        if (cameraGone) {
            camera.disconnect();
        }
        viewer = Robolectric.buildActivity(PbPhotoActivity.class, intent).setup().get();
        return viewer;
    }

    private String text(int id) {
        return ((TextView) viewer.findViewById(id)).getText().toString();
    }

    private void click(int id) {
        assertTrue(viewer.findViewById(id).performClick());
    }

    private static int centre(Drawable drawable) {
        Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
        // Images are compared by their centre pixel only.
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    private int icon() {
        // The action button's background is the icon compared against drawable() of a resource.
        return centre(viewer.findViewById(R.id.photo_action_bg).getBackground());
    }

    private static int drawable(int id) {
        return centre(RuntimeEnvironment.getApplication().getDrawable(id));
    }

    /** Centre pixel of the image the camera sends for a file (a video's thumbnail). */
    private int cameraImage(String name) throws Exception {
        for (CameraFile file : camera.getFileList(FileType.ICH_TYPE_ALL)) {
            if (file.getName().equals(name)) {
                FrameBuffer image = camera.getThumbnail(file);
                // Only the first getFrameSize bytes of the buffer are decoded.
                Bitmap bitmap = BitmapFactory.decodeByteArray(image.getBuffer(), 0, image.getFrameSize());
                return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            }
        }
        // An unknown name fails the test.
        throw new AssertionError(name);
    }

    private ImageView pagePhoto(int page) {
        // pageViews holds no view for a page not yet built, which yields null.
        View view = viewer.pageViews.get(page);
        return view == null ? null : (ImageView) view.findViewById(R.id.photo);
    }

    private void waitForPage(int page) throws InterruptedException {
        // A page counts as ready when its photo has a drawable and slide2right is clickable, which
        // the tests need before clicking an arrow.
        waitFor(() -> pagePhoto(page) != null && pagePhoto(page).getDrawable() != null
                && viewer.findViewById(R.id.slide2right).isClickable());
    }

    private void swipeLeft() {
        View pager = viewer.findViewById(R.id.viewpager);
        // The swipe starts at 90% of the width and moves left in eight steps of 10% each 10 ms
        // apart, then lifts at 10% after 90 ms.
        long t = SystemClock.uptimeMillis();
        float y = pager.getHeight() / 2f;
        float x = pager.getWidth() * 0.9f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x - i * pager.getWidth() * 0.1f, y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, x - pager.getWidth() * 0.8f, y, 0));
        for (int i = 0; i < 50; i++) { // the pager settles as it is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.computeScroll();
        }
    }

    @Test
    public void pagesThroughWithArrowsAndSwipeShowingTheCameraImages() throws Exception {
        start(1);
        waitForPage(1);
        waitForPage(0);
        // The position is one-based: page 1 of four.
        assertEquals("2 / 4", text(R.id.curIdxInfo));
        assertEquals(burst + "_001.JPG", text(R.id.photo_name));
        // A burst page's idle action icon is the slideshow play icon.
        assertEquals(drawable(R.drawable.slideshow_play), icon());
        // a burst page shows its first file; a video page the video's thumbnail
        assertEquals(cameraImage(burst + "_001.JPG"), centre(pagePhoto(1).getDrawable()));
        assertEquals(cameraImage(video), centre(pagePhoto(0).getDrawable()));

        // The right arrow moves to page 2, img2.
        click(R.id.slide2right);
        waitForPage(2);
        assertEquals("3 / 4", text(R.id.curIdxInfo));
        assertEquals(img2, text(R.id.photo_name));
        assertEquals(cameraImage(img2), centre(pagePhoto(2).getDrawable()));

        swipeLeft();
        waitFor(() -> "4 / 4".equals(text(R.id.curIdxInfo)));
        waitForPage(3);
        assertEquals(img1, text(R.id.photo_name));
        assertEquals(cameraImage(img1), centre(pagePhoto(3).getDrawable()));

        // The left arrow goes back one page.
        click(R.id.slide2left);
        waitFor(() -> "3 / 4".equals(text(R.id.curIdxInfo)) && img2.equals(text(R.id.photo_name)));
    }

    @Test
    public void failedFetchShowsTheDownloadFailure() throws Exception {
        // The viewer opens on page 2 with the camera gone, so its fetch fails.
        start(2, true);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Could not load the file", ShadowToast.getTextOfLatestToast());
        // The failed page stays empty with its spinner still showing.
        assertNull(pagePhoto(2).getDrawable());
        assertEquals(View.VISIBLE, viewer.pageViews.get(2).findViewById(R.id.progressBar1).getVisibility());
    }

    @Test
    public void burstDownloadedThenPlayedAsSlideshowWithPauseAndResume() throws Exception {
        start(1);
        waitForPage(1);
        // Downloads the whole burst into a folder named by its prefix.
        click(R.id.photo_download);
        waitFor(() -> "Downloaded to the phone".equals(ShadowToast.getTextOfLatestToast()));
        File folder = new File(AlbumTestFiles.albumDir(), burst);
        assertTrue(new File(folder, burst + "_001.JPG").length() > 0);
        assertTrue(new File(folder, burst + "_003.JPG").length() > 0);

        // The action button starts the slideshow on a burst page.
        click(R.id.photo_action);
        assertEquals(drawable(R.drawable.slideshow_pause), icon());
        waitFor(() -> (burst + "_002.JPG").equals(text(R.id.photo_name)));
        click(R.id.photo_action); // pause
        assertEquals(drawable(R.drawable.slideshow_play), icon());
        // Over a second of real time passes, then waitFor(() -> true); the paused show must still
        // be on _002.
        Thread.sleep(1300);
        waitFor(() -> true);
        assertEquals(burst + "_002.JPG", text(R.id.photo_name));
        // The page number must not change while the show plays.
        click(R.id.slide2right); // paging is locked while it plays
        assertEquals("2 / 4", text(R.id.curIdxInfo));

        click(R.id.photo_action); // resume
        assertEquals(drawable(R.drawable.slideshow_pause), icon());
        waitFor(() -> (burst + "_003.JPG").equals(text(R.id.photo_name)));
        // Once the show ends, the viewer is back on the burst's first file.
        waitFor(() -> !viewer.playing);
        assertEquals(burst + "_001.JPG", text(R.id.photo_name));
        assertEquals(drawable(R.drawable.slideshow_play), icon());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void cameraVideoStreamsWithPauseResumePositionAndEnd() throws Exception {
        AtomicInteger audioBytes = new AtomicInteger();
        // Counts bytes written to any AudioTrack, to prove the stream played sound.
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> audioBytes.addAndGet(data.length));
        start(0);
        waitForPage(0);
        click(R.id.photo_action);
        ImageView frame = viewer.findViewById(R.id.video_frame);
        waitFor(() -> frame.getDrawable() != null && viewer.findViewById(R.id.video_overlay).getVisibility() == View.VISIBLE);
        click(R.id.photo_action); // pause
        assertEquals(drawable(R.drawable.bottom_video_play_a), icon());
        // frameTime belongs to the last frame shown; while paused it must stay within 0.04 s of
        // that value.
        double pausedAt = viewer.frameTime;
        Thread.sleep(300);
        waitFor(() -> true);
        assertEquals(pausedAt, viewer.frameTime, 0.04);
        // The progress reads mm:ss under ten seconds.
        assertTrue(text(R.id.video_progress).matches("00:0\\d"));

        click(R.id.photo_action); // resume
        assertEquals(drawable(R.drawable.bottom_pause), icon());
        waitFor(() -> viewer.frameTime > pausedAt + 0.1);
        // the clip ends: until the viewer tears down, the audio thread waits for data (each pass prints a trace)
        ByteArrayOutputStream traces = new ByteArrayOutputStream();
        PrintStream err = System.err;
        // stderr is captured to count the audio thread's traces and is restored in finally.
        System.setErr(new PrintStream(traces, true));
        try {
            // Waits up to 250 x 20 ms = 5 s for the first end-of-stream trace, then 300 ms more.
            for (int i = 0; i < 250 && !traces.toString().contains("IchAudioStreamClosedException"); i++) {
                Thread.sleep(20);
            }
            Thread.sleep(300);
        } finally {
            System.setErr(err);
        }
        // With limit -1 a trailing empty piece is kept, so the number of pieces minus one is the
        // number of traces.
        int ends = traces.toString().split("exception\\.IchAudioStreamClosedException: end of stream", -1).length - 1;
        // At least one pass, and fewer than 30 in that window.
        assertTrue(ends + " passes", ends > 0 && ends < 30);
        // back to the pages
        waitFor(() -> viewer.findViewById(R.id.viewpager).getVisibility() == View.VISIBLE
                && viewer.findViewById(R.id.video_overlay).getVisibility() == View.GONE);
        assertTrue(audioBytes.get() > 0);
        // The audio track is released once the clip ends.
        assertFalse(viewer.playbackController.hasAudio());
        assertEquals(drawable(R.drawable.bottom_video_play_a), icon());
        assertFalse(viewer.playing);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void downloadedVideoPlaysFromItsFile() throws Exception {
        File copy = new File(AlbumTestFiles.albumDir(), video);
        // Registers the local copy's path with a 1000 ms duration and no preparation delay, so the
        // shadow MediaPlayer can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(copy.getPath()), new ShadowMediaPlayer.MediaInfo(1000, 0));
        start(0);
        waitForPage(0);
        click(R.id.photo_download);
        waitFor(() -> "Downloaded to the phone".equals(ShadowToast.getTextOfLatestToast()));
        // The whole video is copied.
        assertEquals(camera.getFileList(FileType.ICH_TYPE_VIDEO).get(0).getSize(), copy.length());
        // A downloaded video plays from its file through the MediaPlayer, with the play bar shown.
        click(R.id.photo_action);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.play_bar).getVisibility());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(viewer.videoPlayer).getState());
        assertFalse(viewer.playbackController.hasAudio());
        click(R.id.photo_action);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(viewer.videoPlayer).getState());
        // The copy is removed after the test.
        copy.delete();
    }

    @Test
    public void deletesTheCurrentGroupOnTheCameraAfterConfirming() throws Exception {
        start(1);
        waitForPage(1);
        click(R.id.photo_del);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // In this dialog the positive button confirms the delete.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The burst's page is gone; img2 is now page 2 of 3.
        waitFor(() -> "2 / 3".equals(text(R.id.curIdxInfo)) && img2.equals(text(R.id.photo_name)));
        for (CameraFile file : camera.getFileList(FileType.ICH_TYPE_ALL)) {
            assertFalse(file.getName().startsWith(burst));
        }
        // The video, img2 and img1 remain.
        assertEquals(3, camera.getFileList(FileType.ICH_TYPE_ALL).size());

        // With the camera gone, the delete fails and the page count stays.
        camera.disconnect();
        click(R.id.photo_del);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "Could not delete the file".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2 / 3", text(R.id.curIdxInfo));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterAFailedDownloadBackStopsTheStreamAndLeaves() throws Exception {
        start(0);
        waitForPage(0);
        // Disconnected so the download fails.
        camera.disconnect();
        click(R.id.photo_download);
        waitFor(() -> "Could not load the file".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(CameraSession.isConnected()); // the camera is back
        // The video streams from the camera after the failed download.
        click(R.id.photo_action);
        waitFor(() -> ((ImageView) viewer.findViewById(R.id.video_frame)).getDrawable() != null);
        click(R.id.photo_back);
        Thread.sleep(200); // frames keep coming until the stream's teardown runs
        waitFor(() -> true);
        assertTrue(viewer.isFinishing());
        assertFalse(viewer.playbackController.hasAudio());
        // Leaving shuts down both executors as well as the audio.
        assertTrue(viewer.decodeExecutor.isShutdown());
        assertTrue(viewer.loadExecutor.isShutdown());
        assertFalse(viewer.playing);
    }
}
