/*
 * Exercises CameraState against the shared camera. A setting written through one instance is read
 * back through fresh ones, and a capture stores a decodable JPEG and reports it through the
 * subscriber. Zoom steps report their ratios to a listener added through CallbackRegistry. Before
 * each test the session must be connected and the camera is reset. After each test every event id
 * any test registers is unregistered, so this handler gets nothing from later tests.
 */
package com.xf.sqy.app.core.model;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FileType;
import com.xf.sqy.app.camera.CameraEventSubscriber;
import com.xf.sqy.app.camera.Messages;
import com.xf.sqy.app.camera.control.CallbackRegistry;
import com.xf.sqy.app.camera.control.CameraSession;

import android.graphics.BitmapFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CameraStateTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own handler and subscriber.
     */
    private final Messages uiHandler = new Messages();
    private final CameraEventSubscriber eventSubscriber = new CameraEventSubscriber(uiHandler);

    @Before
    public void connect() throws Exception {
        assertTrue(CameraSession.isConnected());
        Camera.get().reset();
    }

    @After
    public void unregister() {
        // The list includes 33 and 35, the ids the capture test registers, so its registrations
        // end even if an assert failed.
        for (int id : new int[] {17, 36, 34, 33, 35, 1, 74}) {
            eventSubscriber.unregisterEvent(id);
        }
    }

    @Test
    public void aSettingSetThroughOneStateIsReadThroughAnother() {
        // The type menu and Main each hold their own CameraState on the one camera.
        assertTrue(new CameraState().setPhotoType(2));
        assertEquals(2, new CameraState().getPhotoCaptureMode());
        // 9 is refused, and the video mode stays at 0, the value after reset.
        assertFalse("a value the camera does not offer", new CameraState().setVideoType(9));
        assertEquals(0, new CameraState().getVideoRecordMode());
        assertTrue(new CameraState().setImageSize("3600x2400"));
        assertEquals("3600x2400", new CameraState().getImageSize());
    }

    @Test
    public void captureStoresAPhotoAndReportsCaptureDone() throws Exception {
        eventSubscriber.registerEvent(33);
        eventSubscriber.registerEvent(35);
        int photos = Camera.get().getFileList(FileType.ICH_TYPE_IMAGE).size();

        assertTrue(new CameraState().triggerCapture(1));

        List<CameraFile> files = Camera.get().getFileList(FileType.ICH_TYPE_IMAGE);
        assertEquals(photos + 1, files.size());
        // Because the newest file comes first, index 0 is the photo just taken, and its handle can
        // be matched against the first message.
        CameraFile photo = files.get(0); // the camera lists the newest first
        // The first message carries the new file's handle in arg1, and the second carries 1.
        assertEquals(Arrays.asList("4105:" + photo.getHandle(), "4104:1"), uiHandler.drain());
        byte[] jpeg = Camera.get().getImage(photo).getBuffer();
        // A null from decodeByteArray would mean the stored bytes are not a readable image.
        assertNotNull(BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length));
    }

    @Test
    public void zoomReportsEachNewRatio() {
        final List<Integer> ratios = new ArrayList<Integer>();
        com.lannotix.wificam.sdk.CameraEventListener zoomListener = new com.lannotix.wificam.sdk.CameraEventListener() {
            @Override
            public void onEvent(com.lannotix.wificam.sdk.type.CameraEvent event) {
                ratios.add(event.getValue());
            }
        };
        CallbackRegistry registry = new CallbackRegistry();
        // The listener is added under id 20483 and removed before the asserts, so no later event
        // can add to the list.
        registry.addListener(20483, zoomListener);
        CameraState cameraSettings = new CameraState();

        // Four calls yield three reported ratios, 15, 20 and 15, and the ratio ends at 15. A call
        // that leaves the ratio unchanged reports nothing.
        cameraSettings.zoom(1);
        cameraSettings.zoom(2);
        cameraSettings.zoom(1);
        cameraSettings.zoom(0);
        registry.removeListener(20483, zoomListener);

        assertEquals(Arrays.asList(15, 20, 15), ratios);
        assertEquals(15, cameraSettings.getZoomRatio());
    }
}
