/*
 * Robolectric tests for the album screen over a folder of test media: one photo, a two-JPG burst
 * folder T003 and one MP4, listed newest name first. They check list and grid rows, selection with
 * share and delete, grouping by name prefix, and the badges on grid cells recycled while
 * scrolling. startAlbum and text are static so that the viewer tests in this package can reuse
 * them.
 */
package com.xf.sqy.app.Activity;

import static com.xf.sqy.app.Activity.AlbumTestFiles.jpeg;
import static com.xf.sqy.app.Activity.AlbumTestFiles.mp4;
import static com.xf.sqy.app.Activity.AlbumTestFiles.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.xf.sqy.app.R;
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

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp") // every row on screen
public class AlbumActivityTest {

    /**
     * Kept so the deletion test can check that the photo and the whole burst folder are gone from
     * disk.
     */
    private File photo;
    private File burstDir;

    @Before
    public void setUp() throws Exception {
        AlbumActivity.mode = 1; // static: one test may end in selection mode
        photo = jpeg("P001.JPG");
        jpeg("T003/T003a.JPG");
        jpeg("T003/T003b.JPG");
        // The folder the two burst JPGs were written into; deleting the burst row must remove it.
        burstDir = new File(AlbumTestFiles.albumDir(), "T003");
        mp4("V002.mp4");
    }

    /**
     * setup() runs create, start and resume, but the listing arrives afterwards, so the wait lasts
     * until the progress bar is gone and the list has at least one row.
     */
    static AlbumActivity startAlbum() throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class);
        AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, intent).setup().get();
        waitFor(() -> album.findViewById(R.id.progressBar).getVisibility() == View.GONE
                && ((ListView) album.findViewById(R.id.photo_list)).getChildCount() > 0);
        return album;
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void listsPhotosVideosAndBurstsAsListAndGrid() throws Exception {
        AlbumActivity album = startAlbum();
        // Three rows, not four files, because the two-file burst counts once.
        assertEquals("3", text(album, R.id.totalNumText));
        ListView list = album.findViewById(R.id.photo_list);
        // newest name first; a burst row counts its files
        assertEquals("V002.mp4", text(list.getChildAt(0), R.id.photo_item_text));
        assertEquals("T003a.JPG", text(list.getChildAt(1), R.id.photo_item_text));
        assertEquals("2 File", text(list.getChildAt(1), R.id.photo_duration));
        assertEquals("P001.JPG", text(list.getChildAt(2), R.id.photo_item_text));
        assertEquals("64 X 48 / undefine", text(list.getChildAt(2), R.id.photo_resolution));

        // Switches from the list to the grid; the grid fills its cells after the click, so their
        // count is awaited.
        album.findViewById(R.id.playback_list).performClick();
        GridView grid = album.findViewById(R.id.photo_wall);
        waitFor(() -> grid.getChildCount() == 3);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        // Cell 1 is the burst, and bursts show video_icon just as videos do.
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.video_icon).getVisibility());
    }

    @Test
    public void selectsSharesOneAndDeletesSeveral() throws Exception {
        AlbumActivity album = startAlbum();
        ListView list = album.findViewById(R.id.photo_list);
        album.findViewById(R.id.editToggle).performClick();
        assertEquals(View.VISIBLE, album.findViewById(R.id.downPhoto).getVisibility());
        waitFor(() -> list.getChildCount() == 3);

        // performItemClick takes the view, the position and the id; row 2 is P001.JPG.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("1 file", text(album, R.id.selectNum));
        // The size is the byte count divided by 1024 and rounded down, so a 3000-byte file would
        // show 2KB.
        assertEquals(photo.length() / 1024 + "KB", text(album, R.id.selectSize));
        album.findViewById(R.id.downPhoto).performClick();
        // The started activity is a chooser, and the ACTION_SEND intent it wraps sits under
        // EXTRA_INTENT.
        Intent chooser = shadowOf(album).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(photo), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // Adding the two-file burst row gives "2 files", so the count is of rows, not of files on
        // disk.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("2 files", text(album, R.id.selectNum));
        album.findViewById(R.id.editToggle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delete 2 selected item(s)?", shadowOf(dialog).getMessage().toString());
        // The negative button is the one that confirms the deletion.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Only V002.mp4 remains, so the total drops from 3 to 1.
        waitFor(() -> "1".equals(text(album, R.id.totalNumText)));
        assertFalse(photo.exists());
        assertFalse(burstDir.exists());
    }

    @Test
    public void groupsByNamePrefixAndTypesBurstVideoPhoto() throws Exception {
        jpeg("B010/B010_1.JPG");
        jpeg("B010/B010_2.JPG");
        jpeg("P001b.JPG");       // same prefix as P001.JPG, but no T or B: a group of its own
        mp4("T003c.mp4");        // a T prefix groups JPGs only
        startAlbum();
        // Each group's position indexes the shared media path list, which gives the name of the
        // group's first file for the summary.
        List<String> paths = GlobalApp.getInstance().getMediaPaths();
        StringBuilder groups = new StringBuilder();
        for (FileGroup group : GlobalApp.getInstance().getMediaGroups()) {
            String first = paths.get(group.position);
            groups.append(first.substring(first.lastIndexOf('/') + 1)).append(':')
                    .append(group.type).append('x').append(group.fileIndices.size()).append(' ');
        }
        // Names sort descending. In this string videos carry type 1, photos 2 and bursts 3, each
        // followed by its file count, and T003c.mp4 stays apart from the T003 burst.
        assertEquals("V002.mp4:1x1 T003c.mp4:1x1 T003a.JPG:3x2 P001b.JPG:2x1 P001.JPG:2x1 B010_1.JPG:3x2 ",
                groups.toString());
        // Listing leaves the B010 burst folder in place on disk.
        assertTrue(new File(AlbumTestFiles.albumDir(), "B010").isDirectory());
    }

    @Test
    @Config(qualifiers = "h470dp") // the grid scrolls
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridCellsScrolledIntoViewShowTheirOwnBadge() throws Exception {
        // Twelve videos and twelve photos join the three groups from setUp, making 27 groups.
        for (int i = 10; i < 22; i++) { // newest names first: the videos fill the first screen
            mp4("V0" + i + ".mp4");
            jpeg("P0" + i + ".JPG");
        }
        AlbumActivity album = startAlbum();
        album.findViewById(R.id.playback_list).performClick();
        GridView grid = album.findViewById(R.id.photo_wall);
        waitFor(() -> grid.getChildCount() > 0);
        float x = grid.getWidth() / 2f;
        for (int n = 0; n < 5 && grid.getLastVisiblePosition() < grid.getCount() - 1; n++) {
            long t = SystemClock.uptimeMillis(); // a finger drags the grid up
            // The finger goes down at 90% of the height, makes eight moves of 10% each 50 ms
            // apart, and lifts at 10% after 450 ms: a fast upward drag that flings the grid.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, grid.getHeight() * 0.9f, 0));
            for (int i = 1; i <= 8; i++) {
                grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, grid.getHeight() * (0.9f - i * 0.1f), 0));
            }
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 450, MotionEvent.ACTION_UP, x, grid.getHeight() * 0.1f, 0));
            // Waits on a condition that is already true, so that pending scroll work can run
            // before the next drag.
            waitFor(() -> true);
        }
        assertEquals(grid.getCount() - 1, grid.getLastVisiblePosition());
        for (int i = 0; i < grid.getChildCount(); i++) { // a badge on videos and bursts only
            // Grid positions index album.items, so each visible cell is matched with the group it
            // should show.
            FileGroup item = album.items.get(grid.getFirstVisiblePosition() + i);
            // Cells are reused while scrolling, so a cell that showed a video must hide the badge
            // when it shows a photo, which is type 2.
            assertEquals(item.type != 2, grid.getChildAt(i).findViewById(R.id.video_icon).getVisibility() == View.VISIBLE);
        }
    }
}
