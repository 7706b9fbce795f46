/*
 * Robolectric tests for the viewer opened from an album row and for the trim screen opened from
 * it. They cover paging by arrows and swipes, pinch zoom, MP4 playback with pause and seek, the
 * burst slideshow, share and delete, the frame strip, and key handling. Every activity started
 * through follow is kept in opened, and tearDown closes each viewer and waits until its background
 * work has ended, so no thread outlives its test. Because no frames are drawn, the helpers build
 * touch events by hand and step scrolling themselves.
 */
package com.xf.sqy.app.Activity;

import static com.xf.sqy.app.Activity.AlbumActivityTest.text;
import static com.xf.sqy.app.Activity.AlbumTestFiles.jpeg;
import static com.xf.sqy.app.Activity.AlbumTestFiles.mp4;
import static com.xf.sqy.app.Activity.AlbumTestFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;

import com.xf.sqy.app.ExtendComponent.DragImageView;
import com.xf.sqy.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumPhotoActivityTest {

    /**
     * Static because follow and openRow are static; tearDown empties it after each test.
     */
    private static final List<Activity> opened = new ArrayList<>();
    private File photo;
    private File video;

    @Before
    public void setUp() throws Exception {
        // mode is static on AlbumActivity, so each test resets it before it opens an album.
        AlbumActivity.mode = 1;
        photo = jpeg("P001.JPG");
        jpeg("T003/T003a.JPG");
        jpeg("T003/T003b.JPG");
        video = mp4("V002.mp4");
        // rows, newest first: 0 V002.mp4, 1 T003 burst, 2 P001.JPG
    }

    /**
     * Leaves each viewer by its back button (a video stops, and its progress timer), and waits for
     * its decoder and slideshow threads to end and for the strip to draw its queue: no thread of
     * this test may post into the next one.
     */
    @After
    public void tearDown() throws Exception {
        for (Activity activity : opened) {
            if (activity instanceof AlbumPhotoActivity) {
                activity.findViewById(R.id.photo_back).performClick();
            }
        }
        waitFor(() -> {
            for (Activity activity : opened) {
                // A trim screen is done when its load queue is empty, and a viewer when idle says
                // so.
                if (activity instanceof AlbumVideoTrim ? !((AlbumVideoTrim) activity).loadQueue.isEmpty()
                        : !idle((AlbumPhotoActivity) activity)) {
                    return false;
                }
            }
            return true;
        });
        opened.clear();
    }

    private static boolean idle(AlbumPhotoActivity viewer) {
        // loadFuture is null before any decode starts and playerThread is null before any
        // playback, so both nulls count as idle.
        return (viewer.loadFuture == null || viewer.loadFuture.isDone())
                && !viewer.isPlaying && (viewer.playerThread == null || !viewer.playerThread.isAlive());
    }

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so follow must be called right after the
        // click that started the activity, once per start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() creates, starts and resumes the activity from the intent the click produced.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        opened.add(activity);
        return activity;
    }

    private static AlbumPhotoActivity openRow(int row) throws Exception {
        AlbumActivity album = AlbumActivityTest.startAlbum();
        ListView list = album.findViewById(R.id.photo_list);
        // The row number serves as both the position and the id.
        list.performItemClick(list.getChildAt(row), row, row);
        return follow(album, AlbumPhotoActivity.class);
    }

    /** A finger drags from right to left across the view, near its top. */
    private static void swipeLeft(View view) {
        float w = view.getWidth();
        float y = view.getHeight() / 10f;
        long t = SystemClock.uptimeMillis();
        // Eight moves of a tenth of the width, 10 ms apart, carry the finger from 90% to 10% of
        // the width, fast enough to count as a fling.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        for (int i = 1; i <= 8; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, w * (0.9f - i * 0.1f), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
    }

    /** Robolectric draws no frames: run the pager's per-frame scroll step until it settles. */
    private static void settle(View pager) throws InterruptedException {
        // Sixty rounds, each letting queued work run and then advancing the pager's scroller by
        // one step.
        for (int i = 0; i < 60; i++) {
            waitFor(() -> true);
            pager.computeScroll();
        }
    }

    private static void waitForPagesDrawn(AlbumPhotoActivity viewer) throws InterruptedException {
        waitFor(() -> {
            for (Object page : viewer.pageViews) {
                // Null entries in pageViews are skipped; every other page must have a drawable on
                // its photo view.
                if (page != null && ((ImageView) ((View) page).findViewById(R.id.photo)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The action button ignores clicks while the decoder runs. */
    private static void waitForDecoder(AlbumPhotoActivity viewer) throws InterruptedException {
        waitFor(() -> viewer.loadFuture == null || viewer.loadFuture.isDone());
    }

    /** A touch event with one pointer per (x, y) pair. */
    private static MotionEvent touch(int action, float... xy) {
        // Coordinates come in x, y pairs, and an odd trailing value is ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            // Pointer ids run from 0 to n-1, matching the pointer indexes.
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same; the trailing arguments set meta and button state
        // to 0, x and y precision to 1, and device, edge flags, source and flags to 0.
        return MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static int pointer1(int action) {
        // Puts pointer index 1 into the action's index bits, so ACTION_POINTER_DOWN, which is 5,
        // becomes 5 | 256 = 261.
        return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /** The width of the bitmap shown: the test's frames differ in width (the retriever hands copies). */
    private static int shown(Object view) {
        ImageView image = (ImageView) view;
        // Returns -1 when there is no view or nothing is shown, and the waits read that as not yet
        // drawn.
        return image == null || image.getDrawable() == null ? -1 : ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth();
    }

    @Test
    public void pagesWithSwipeAndArrowsAndZoomsAPhoto() throws Exception {
        AlbumPhotoActivity viewer = openRow(2);
        // P001.JPG is the last of the three rows.
        assertEquals("3 / 3", text(viewer, R.id.curIdxInfo));
        assertEquals("P001.JPG", text(viewer, R.id.photo_name));
        // slide2left steps back one item, and slide2right steps forward one.
        viewer.findViewById(R.id.slide2left).performClick();
        assertEquals("2 / 3", text(viewer, R.id.curIdxInfo));
        assertEquals("T003a.JPG", text(viewer, R.id.photo_name));
        viewer.findViewById(R.id.slide2right).performClick();
        assertEquals("3 / 3", text(viewer, R.id.curIdxInfo));
        View pager = viewer.findViewById(R.id.viewpager);
        // Two steps back from 3 / 3 reach 1 / 3, and the swipe below then moves forward to 2 / 3.
        viewer.findViewById(R.id.slide2left).performClick();
        viewer.findViewById(R.id.slide2left).performClick();
        waitForPagesDrawn(viewer);
        swipeLeft(pager);
        settle(pager);
        assertEquals("2 / 3", text(viewer, R.id.curIdxInfo));

        // zoom the photo on the page shown: spread two fingers, then pinch it small
        DragImageView image = (DragImageView) ((View) viewer.pageViews.get(1)).findViewById(R.id.photo);
        // pageViews.get(1) is the page shown at 2 / 3, and this waits for its bitmap and its
        // layout.
        waitFor(() -> image.getDrawable() != null && image.getWidth() > 0);
        int width = image.getWidth();
        // Two fingers 40 px apart spread to 100 px, so the view widens.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        image.dispatchTouchEvent(touch(pointer1(MotionEvent.ACTION_POINTER_DOWN), 100, 100, 140, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 200, 100));
        assertTrue(image.getWidth() > width);
        // Closing the fingers to 10 px and then 1 px apart shrinks the view below its starting
        // width.
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 110, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 101, 100));
        assertTrue(image.getWidth() < width);
        image.dispatchTouchEvent(touch(pointer1(MotionEvent.ACTION_POINTER_UP), 100, 100, 101, 100));
        image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 100, 100));
        // the frame grows back to where it was first laid out
        waitFor(() -> image.getWidth() == width);
    }

    @Test
    public void playsAnMp4WithPauseAndSeek() throws Exception {
        // Registers a 20000 ms duration with no preparation delay for this file, so the total time
        // reads 00:20.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(20000, 0));
        AlbumPhotoActivity viewer = openRow(0);
        assertEquals("V002.mp4", text(viewer, R.id.photo_name));
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.video_trim).getVisibility());

        waitForDecoder(viewer);
        viewer.findViewById(R.id.photo_action).performClick();
        // The seek bar has no width until the play bar is laid out, and the tap below needs that
        // width.
        waitFor(() -> viewer.findViewById(R.id.playing_seek).getWidth() > 0);
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.play_bar).getVisibility());
        assertEquals("00:20", text(viewer, R.id.playTotal_time));
        assertTrue(viewer.player.isPlaying());
        swipeLeft(viewer.findViewById(R.id.viewpager)); // locked while playing
        assertEquals("1 / 3", text(viewer, R.id.curIdxInfo));

        // Each tap on photo_action toggles between pause and play.
        viewer.findViewById(R.id.photo_action).performClick();
        assertFalse(viewer.player.isPlaying());
        viewer.findViewById(R.id.photo_action).performClick();
        assertTrue(viewer.player.isPlaying());

        SeekBar seek = viewer.findViewById(R.id.playing_seek);
        // A tap at 75% of the bar's width.
        float x = seek.getWidth() * 0.75f;
        float y = seek.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        seek.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        assertTrue(seek.getProgress() > 50);
        // Progress is a percentage of the 20000 ms, so at 75 the player must reach 15000 ms.
        int target = 20000 * seek.getProgress() / 100;
        waitFor(() -> viewer.player.getCurrentPosition() >= target);
        assertTrue(viewer.player.isPlaying());
    }

    @Test
    public void runsABurstSlideshow() throws Exception {
        // Row 1 is the T003 burst.
        AlbumPhotoActivity viewer = openRow(1);
        assertEquals("T003a.JPG", text(viewer, R.id.photo_name));
        waitForPagesDrawn(viewer);
        waitForDecoder(viewer);
        viewer.findViewById(R.id.photo_action).performClick();
        // The slideshow advances to T003b, then returns to T003a and stops by itself.
        waitFor(() -> "T003b.JPG".equals(text(viewer, R.id.photo_name)));
        waitFor(() -> "T003a.JPG".equals(text(viewer, R.id.photo_name)) && !viewer.isPlaying);
    }

    @Test
    public void sharesAndDeletesTheCurrentFile() throws Exception {
        AlbumPhotoActivity viewer = openRow(2);
        waitForPagesDrawn(viewer);
        waitForDecoder(viewer);
        // photo_download shares the current file through a chooser that wraps ACTION_SEND.
        viewer.findViewById(R.id.photo_download).performClick();
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));

        viewer.findViewById(R.id.photo_del).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // As in the album, the negative button confirms the deletion.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> !photo.exists());
        // Deleting the last of three items leaves the viewer on the new last item, 2 / 2.
        assertEquals("2 / 2", text(viewer, R.id.curIdxInfo));
    }

    @Test
    public void trimViewShowsTheFrameStripAndTheFrameAt10s() throws Exception {
        for (int i = 0; i < 7; i++) { // the frame at i s is 10 + i wide
            ShadowMediaMetadataRetriever.addFrame(video.getPath(), i * 1000000L, Bitmap.createBitmap(10 + i, 8, Bitmap.Config.ARGB_8888));
        }
        // A 30-pixel-wide frame at 10 s is wider than any strip frame, so it can be told apart
        // from them.
        ShadowMediaMetadataRetriever.addFrame(video.getPath(), 10000000L, Bitmap.createBitmap(30, 8, Bitmap.Config.ARGB_8888));

        AlbumPhotoActivity viewer = openRow(0);
        // video_trim opens AlbumVideoTrim for the same file.
        viewer.findViewById(R.id.video_trim).performClick();
        AlbumVideoTrim trim = follow(viewer, AlbumVideoTrim.class);
        assertEquals("V002.mp4", text(trim, R.id.curIdxInfo));
        // The large view shows the frame at 10 s, identified by its width of 30.
        waitFor(() -> shown(trim.findViewById(R.id.play_view)) == 30);

        // each page shows a frame of the strip (the handler draws the frame decoded last)
        waitFor(() -> shown(trim.pageViews.get(0)) >= 10 && shown(trim.pageViews.get(1)) >= 10);
        View strip = trim.findViewById(R.id.viewpager);
        for (int i = 1; i <= 3; i++) { // the pages around the one shown get their frames
            swipeLeft(strip);
            settle(strip);
            // An effectively final copy of i for the lambda.
            int page = i;
            waitFor(() -> shown(trim.pageViews.get(page - 1)) >= 10 && shown(trim.pageViews.get(page)) >= 10
                    && shown(trim.pageViews.get(page + 1)) >= 10);
        }
    }

    @Test
    public void volumeKeysGoOnToTheSystemInTheAlbumAndTheViewer() throws Exception {
        AlbumPhotoActivity viewer = openRow(2);
        // a key the screen leaves unhandled goes to the window's default handling: the volume
        for (Activity screen : new Activity[] {viewer, AlbumActivityTest.startAlbum()}) {
            // false means the activity and its views left the key unhandled.
            assertFalse(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
            assertFalse(screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)));
        }
        // Back, unlike the volume keys, is handled, and it finishes the viewer.
        viewer.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(viewer.isFinishing());
    }
}
