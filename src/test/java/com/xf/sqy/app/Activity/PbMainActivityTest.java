package com.xf.sqy.app.Activity;

import static com.xf.sqy.app.Activity.AlbumTestFiles.albumDir;
import static com.xf.sqy.app.Activity.AlbumTestFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lannotix.wificam.a.Camera;
import com.lannotix.wificam.a.b.d;
import com.lannotix.wificam.a.b.e;
import com.xf.sqy.app.ExtendComponent.DownloadDialog;
import com.xf.sqy.app.R;
import com.xf.sqy.app.camera.control.CameraSession;
import com.xf.sqy.app.common.CachedThumbnail;
import com.xf.sqy.app.common.GlobalApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // every row on screen
public class PbMainActivityTest {

    private final Camera camera = Camera.get();
    private d photo;
    private d burst;
    private d video;

    @Before
    public void setUp() throws Exception {
        PbMainActivity.operationMode = 1; // static: a test may end in edit mode
        assertTrue(CameraSession.isConnected());
        camera.format();
        camera.reset();
        photo = capture(0).get(0);
        burst = capture(2).get(2); // three burst photos, newest first: the group's first
        video = record(1);
    }

    /** Takes photos in a shooting mode (0 single, 2 burst); the camera's list after. */
    private List<d> capture(int mode) throws Exception {
        camera.setValue(Camera.PROP_SHOOTING_MODE, mode);
        assertTrue(camera.capture());
        return camera.getFileList(e.ICH_TYPE_ALL);
    }

    private d record(int seconds) throws Exception {
        assertTrue(camera.startRecording(false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        assertTrue(camera.stopRecording());
        return camera.getFileList(e.ICH_TYPE_ALL).get(0);
    }

    /** Started as Main starts it, once the list is shown. */
    private static PbMainActivity start() throws InterruptedException {
        Intent intent = new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), PbMainActivity.class);
        PbMainActivity activity = Robolectric.buildActivity(PbMainActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && PbMainActivity.photoListView.getChildCount() > 0);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(AbsListView view, int position) {
        view.performItemClick(view.getChildAt(position), position, view.getAdapter().getItemId(position));
    }

    /** Waits until every cell's image is the thumbnail cached for its file. */
    private static void waitForThumbnails(PbMainActivity activity, AbsListView view, int imageId) throws Exception {
        waitFor(() -> {
            for (int i = 0; i < view.getChildCount(); i++) {
                ImageView image = view.getChildAt(i).findViewById(imageId);
                CachedThumbnail cached = (CachedThumbnail) activity.thumbnailCache.get(image.getTag());
                if (cached == null || !(image.getDrawable() instanceof BitmapDrawable)
                        || ((BitmapDrawable) image.getDrawable()).getBitmap() != cached.bitmap) {
                    return false;
                }
            }
            return true;
        });
    }

    @Test
    public void listsCameraFilesNewestFirstAsListAndGridWithTheirThumbnails() throws Exception {
        PbMainActivity activity = start();
        ListView list = PbMainActivity.photoListView;
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.totalNumText));
        assertEquals(3, list.getChildCount());
        assertEquals(video.c(), text(list.getChildAt(0), R.id.photo_item_text));
        assertEquals(burst.c(), text(list.getChildAt(1), R.id.photo_item_text));
        assertEquals("3 File", text(list.getChildAt(1), R.id.photo_duration));
        assertEquals(photo.c(), text(list.getChildAt(2), R.id.photo_item_text));
        waitForThumbnails(activity, list, R.id.photo_list_pb);

        activity.thumbnailCache.evictAll(); // the grid fetches them again, for the files its cells show
        activity.findViewById(R.id.playback_list).performClick();
        GridView grid = PbMainActivity.photoGridView;
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        waitFor(() -> grid.getChildCount() == 3);
        waitForThumbnails(activity, grid, R.id.photo_pb);
    }
}
