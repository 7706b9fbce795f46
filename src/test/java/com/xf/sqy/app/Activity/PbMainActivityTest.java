/*
 * Drives the camera album screen, PbMainActivity, under Robolectric against the camera SDK's
 * shared Camera. setUp empties the camera and fills it with one single photo, a three-shot burst
 * and a one-second video. start() then opens the screen the way the main screen does and waits for
 * the list to appear. Tests act through views (row taps, the edit toggle, the download and delete
 * buttons, the back key) and check both the screen and the camera's file list or the local album
 * folder. State is shared through statics: PbMainActivity.operationMode, photoListView and
 * photoGridView, and GlobalApp's file list and groups. Asynchronous loading is awaited with
 * AlbumTestFiles.waitFor.
 */
package com.xf.sqy.app.Activity;

import static com.xf.sqy.app.Activity.AlbumTestFiles.albumDir;
import static com.xf.sqy.app.Activity.AlbumTestFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FileType;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // every row on screen
public class PbMainActivityTest {

    /**
     * The same Camera instance the activity talks to. The three files captured in setUp are kept
     * as expected values for names, sizes and handles.
     */
    private final Camera camera = Camera.get();
    private CameraFile photo;
    private CameraFile burst;
    private CameraFile video;

    @Before
    public void setUp() throws Exception {
        // getMode() reads 1 outside edit mode and 2 inside it, as backLeavesEditModeThenTheScreen
        // checks.
        PbMainActivity.operationMode = 1; // static: a test may end in edit mode
        // Every camera call below needs the session up, so a missing connection fails here instead
        // of further on.
        assertTrue(CameraSession.isConnected());
        // Formatting empties the camera, so the counts the tests assert (three rows, "3" in total)
        // do not depend on earlier tests.
        camera.format();
        camera.reset();
        // getFileList is newest first, so right after a single capture index 0 is that photo.
        photo = capture(0).get(0);
        burst = capture(2).get(2); // three burst photos, newest first: the group's first
        // Recorded last, the video is the newest file and becomes row 0.
        video = record(1);
    }

    /** Takes photos in a shooting mode (0 single, 2 burst); the camera's list after. */
    private List<CameraFile> capture(int mode) throws Exception {
        camera.setValue(Camera.PROP_SHOOTING_MODE, mode);
        assertTrue(camera.capture());
        // Callers index into this list, which is newest first.
        return camera.getFileList(FileType.ICH_TYPE_ALL);
    }

    private CameraFile record(int seconds) throws Exception {
        assertTrue(camera.startRecording(false));
        // Advancing the main looper's clock by the given seconds sets the recording's length. With
        // the SDK package instrumented, the camera's clock follows it too.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        assertTrue(camera.stopRecording());
        // Index 0 is the recording just stopped.
        return camera.getFileList(FileType.ICH_TYPE_ALL).get(0);
    }

    /** Started as Main starts it, once the list is shown. */
    private static PbMainActivity start() throws InterruptedException {
        Intent intent = new Intent();
        intent.setClass(RuntimeEnvironment.getApplication(), PbMainActivity.class);
        // setup() runs create, start and resume, so loading begins. The wait needs both the
        // progress bar gone and rows laid out, because the list fills in asynchronously.
        PbMainActivity activity = Robolectric.buildActivity(PbMainActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && PbMainActivity.photoListView.getChildCount() > 0);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void tap(AbsListView view, int position) {
        // Passes the row's view, position and adapter id the way a user's tap does. The child
        // index equals the position only because every row is on screen.
        view.performItemClick(view.getChildAt(position), position, view.getAdapter().getItemId(position));
    }

    private static Bitmap thumbnail(AbsListView view, int position, int imageId) {
        // The casts assume the cell already holds a BitmapDrawable; waitForThumbnails checks that
        // before calling this.
        return ((BitmapDrawable) ((ImageView) view.getChildAt(position).findViewById(imageId)).getDrawable()).getBitmap();
    }

    /** Waits until every cell's image is the thumbnail cached for its file. */
    private static void waitForThumbnails(PbMainActivity activity, AbsListView view, int imageId) throws Exception {
        waitFor(() -> {
            for (int i = 0; i < view.getChildCount(); i++) {
                ImageView image = view.getChildAt(i).findViewById(imageId);
                // The ImageView's tag is the key into the activity's thumbnailCache; no entry
                // means that file's fetch hasn't finished.
                CachedThumbnail cached = (CachedThumbnail) activity.thumbnailCache.get(image.getTag());
                if (cached == null || !(image.getDrawable() instanceof BitmapDrawable)
                        || thumbnail(view, i, imageId) != cached.bitmap) {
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
        // Three rows for five files: the burst's three photos form one group.
        assertEquals("3", text(activity.getWindow().getDecorView(), R.id.totalNumText));
        assertEquals(3, list.getChildCount());
        assertEquals(video.getName(), text(list.getChildAt(0), R.id.photo_item_text));
        assertEquals(burst.getName(), text(list.getChildAt(1), R.id.photo_item_text));
        // A burst row shows its file count where a video shows its duration.
        assertEquals("3 File", text(list.getChildAt(1), R.id.photo_duration));
        assertEquals(photo.getName(), text(list.getChildAt(2), R.id.photo_item_text));
        waitForThumbnails(activity, list, R.id.photo_list_pb);
        // the camera's thumbnails: 64 x 48 for a video, 160 x 120 for a photo
        assertEquals(64, thumbnail(list, 0, R.id.photo_list_pb).getWidth());
        assertEquals(160, thumbnail(list, 2, R.id.photo_list_pb).getWidth());

        // With the cache empty, the grid's wait below proves the grid fetched its own thumbnails
        // rather than reusing the list's.
        activity.thumbnailCache.evictAll(); // the grid fetches them again, for the files its cells show
        // playback_list switches from the list to the grid.
        activity.findViewById(R.id.playback_list).performClick();
        GridView grid = PbMainActivity.photoGridView;
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // The grid lays out its cells only after becoming visible, hence the wait.
        waitFor(() -> grid.getChildCount() == 3);
        waitForThumbnails(activity, grid, R.id.photo_pb);
    }

    @Test
    public void groupsBurstsByNamePrefixNewestFirst() throws Exception {
        // After setUp the camera holds photo, burst and video; a second burst and a timelapse
        // photo are added, nine files in all.
        capture(2); // a second burst right after the video
        capture(3); // a timelapse photo: a group of its own
        start();
        List<?> files = GlobalApp.getInstance().getFileList();
        StringBuilder groups = new StringBuilder();
        for (FileGroup group : GlobalApp.getInstance().getFileGroups()) {
            // Each group is written as the first letter of the name of the file at group.position,
            // then group.type, 'x', and its number of file indices.
            groups.append(((CameraFile) files.get(group.position)).getName().charAt(0)).append(group.type)
                    .append('x').append(group.fileIndices.size()).append(' ');
        }
        // Newest first: the timelapse alone, the second burst of three, the video, the first
        // burst, the single photo.
        assertEquals("T3x1 B3x3 M1x1 B3x3 I2x1 ", groups.toString());
    }

    @Test
    public void tapOnAFileOpensTheCameraViewerAtIt() throws Exception {
        PbMainActivity activity = start();
        // a tap on the row's thumbnail is a tap on the row
        PbMainActivity.photoListView.getChildAt(1).findViewById(R.id.photo_list_pb).performClick();
        // Returns the intent the activity tried to start, without running the viewer.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(PbPhotoActivity.class.getName(), viewer.getComponent().getClassName());
        // curIdx is the tapped row's position: 1, the burst.
        assertEquals(1, viewer.getIntExtra("curIdx", -1));
    }

    @Test
    public void selectsFilesAndDeletesThemOnTheCamera() throws Exception {
        PbMainActivity activity = start();
        View root = activity.getWindow().getDecorView();
        ListView list = PbMainActivity.photoListView;
        // The first press enters edit mode, which shows the bottom bar.
        activity.findViewById(R.id.editToggle).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.pbBottomBar).getVisibility());
        // Entering edit mode lays the list out again, so the rows are awaited before tapping.
        waitFor(() -> list.getChildCount() == 3);
        tap(list, 1); // the burst: its three photos
        tap(list, 2);
        // Three burst photos plus the single photo.
        assertEquals("4 files", text(root, R.id.selectNum));
        long size = 0;
        // The video is the only non-image, so the image files are exactly the four selected. Their
        // summed size is shown in KB by integer division.
        for (CameraFile file : camera.getFileList(FileType.ICH_TYPE_IMAGE)) {
            size += file.getSize();
        }
        assertEquals(size / 1024 + "KB", text(root, R.id.selectSize));

        // A press while in edit mode with files selected asks to delete them.
        activity.findViewById(R.id.editToggle).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete 4 selected item(s)?", shadowOf(confirm).getMessage().toString());
        // In this dialog the negative button is the one that carries out the delete, as the
        // following checks show.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The list is reloaded after the delete; only the video remains.
        waitFor(() -> "1".equals(text(root, R.id.totalNumText)));
        assertEquals(1, camera.getFileList(FileType.ICH_TYPE_ALL).size());
        assertEquals(video.getHandle(), camera.getFileList(FileType.ICH_TYPE_ALL).get(0).getHandle());
        assertEquals(video.getName(), text(list.getChildAt(0), R.id.photo_item_text));
        // the deleted files left the selection
        activity.findViewById(R.id.editToggle).performClick();
        assertEquals("No file selected", ShadowToast.getTextOfLatestToast());
    }

    /** Edit mode, the rows selected, the download confirmed; the progress dialog. */
    private static DownloadDialog download(PbMainActivity activity, int... rows) throws Exception {
        ListView list = PbMainActivity.photoListView;
        // The edit toggle has to be pressed before rows can be selected.
        activity.findViewById(R.id.editToggle).performClick();
        waitFor(() -> list.getChildCount() > 0); // laid out again
        for (int row : rows) {
            tap(list, row);
        }
        // downPhoto only shows the confirm layout; downloadConfirm starts the download.
        activity.findViewById(R.id.downPhoto).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.downloadConfirmLayout).getVisibility());
        activity.findViewById(R.id.downloadConfirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof DownloadDialog ? (DownloadDialog) dialog : null;
    }

    @Test
    public void downloadsSelectedFilesIntoTheLocalAlbumFolder() throws Exception {
        PbMainActivity activity = start();
        // Rows 1 and 2, the burst and the single photo: four files.
        DownloadDialog dialog = download(activity, 1, 2);
        assertEquals("4File(s)", text(activity.getWindow().getDecorView(), R.id.downloadCountText));
        assertEquals("4File(s)", ((TextView) dialog.findViewById(R.id.progressNum)).getText().toString());
        // The progress dialog closes once every file is written.
        waitFor(() -> !dialog.isShowing());
        assertEquals("100%", ((TextView) dialog.findViewById(R.id.progressPresent)).getText().toString());

        assertTrue(new File(albumDir(), photo.getName()).isFile());
        // Burst photos go into a subfolder named by the first four characters of the file name,
        // three files inside it.
        String prefix = burst.getName().substring(0, 4);
        assertEquals(3, new File(albumDir(), prefix).list().length);
        assertTrue(new File(albumDir(), prefix + "/" + burst.getName()).isFile());
        // the list is read again: the burst shows as downloaded
        waitFor(() -> shadowOf(PbMainActivity.photoListView.getChildAt(1).findViewById(R.id.video_list_icon)
                .getBackground()).getCreatedFromResId() == R.drawable.burst);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(instrumentedPackages = "com.lannotix.wificam.sdk") // the camera's clock follows the test's
    public void refusesADownloadBiggerThanTheFreeSpace() throws Exception {
        // a recording 1 GB bigger than the phone's free space (other programs may free some meanwhile);
        // the one-second video tells the camera's bytes per second
        long seconds = (Environment.getExternalStorageDirectory().getFreeSpace() + 1000000000L) / video.getSize() + 1;
        // Clamped so the cast to int cannot overflow.
        CameraFile huge = record((int) Math.min(Integer.MAX_VALUE, seconds));
        // The file plus 10485760 bytes must exceed the free space, so the activity's check has to
        // refuse it.
        assertTrue(huge.getSize() + 10485760L > Environment.getExternalStorageDirectory().getFreeSpace());
        PbMainActivity activity = start();
        // Clears earlier dialogs, so download() sees only what this download opens.
        ShadowDialog.reset();
        // Null: no DownloadDialog was opened.
        assertNull(download(activity, 0));
        assertEquals("Not enough space on the phone.", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(albumDir(), huge.getName()).exists());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void afterADownloadWithVideosConvertsThemToMp4() throws Exception {
        PbMainActivity activity = start();
        DownloadDialog download = download(activity, 0);
        assertNotNull(download);
        waitFor(() -> !download.isShowing());
        File mov = new File(albumDir(), video.getName());
        assertEquals(video.getSize(), mov.length()); // the whole video: the list marks it downloaded
        waitFor(() -> shadowOf(PbMainActivity.photoListView.getChildAt(0).findViewById(R.id.video_list_icon)
                .getBackground()).getCreatedFromResId() == R.drawable.image_video);

        // After a download that includes a video, the activity offers to convert it.
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.dialog_download_convert_check), shadowOf(offer).getMessage().toString());
        // Here the negative button accepts the conversion, as the progress dialog that follows
        // shows.
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Converting…", shadowOf(progress).getMessage().toString());
        waitFor(() -> !progress.isShowing());
        assertEquals("Done: check the files in the album.", ShadowToast.getTextOfLatestToast());
        String path = mov.getPath();
        // Runs ffprobe from the system path to count decoded frames in the .mp4 written beside the
        // .mov, with the same base name.
        Process ffprobe = new ProcessBuilder("ffprobe", "-v", "error", "-count_frames", "-show_entries",
                "stream=nb_read_frames", "-of", "csv=p=0", path.substring(0, path.lastIndexOf('.')) + ".mp4").start();
        assertEquals("30", new String(ffprobe.getInputStream().readAllBytes()).trim()); // the recording's second
    }

    @Test
    public void backLeavesEditModeThenTheScreen() throws Exception {
        PbMainActivity activity = start();
        activity.findViewById(R.id.editToggle).performClick();
        assertEquals(2, PbMainActivity.getMode());
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly with a down event for the back key.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(1, PbMainActivity.getMode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contentGroup).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.pbBottomBar).getVisibility());
        assertFalse(activity.isFinishing());
        // Outside edit mode, back closes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }
}
