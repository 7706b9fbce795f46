/*
 * Drives recording through CallbackRegistry on the shared camera: a start, a refused second start,
 * then a stop. It checks RecordingStateChecker, the camera's video count, and the UI messages from
 * events 1 and 34, all of which reach the Messages handler.
 */
package com.xf.sqy.app.camera.control;

import com.lannotix.wificam.sdk.Camera;
import com.lannotix.wificam.sdk.type.FileType;
import com.xf.sqy.app.camera.CameraEventSubscriber;
import com.xf.sqy.app.camera.Messages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CallbackRegistryTest {

    @Test
    public void recordingStartAndStopAreReportedAndStoreAVideo() throws Exception {
        assertTrue(CameraSession.isConnected());
        Messages uiHandler = new Messages();
        CameraEventSubscriber eventSubscriber = new CameraEventSubscriber(uiHandler);
        eventSubscriber.registerEvent(1);
        eventSubscriber.registerEvent(34);
        CallbackRegistry callbackRegistry = new CallbackRegistry();
        RecordingStateChecker recordingStateChecker = new RecordingStateChecker();
        // The video count is taken first so the check is relative, since the shared camera may
        // already hold files from other tests.
        int videos = Camera.get().getFileList(FileType.ICH_TYPE_VIDEO).size();

        assertTrue(callbackRegistry.startRecording());
        assertTrue(recordingStateChecker.isVideoRecording());
        // A start while already recording must return false rather than begin a second recording.
        assertFalse("already recording", callbackRegistry.startRecording());
        assertTrue(callbackRegistry.stopRecording());

        assertFalse(recordingStateChecker.isVideoRecording());
        // A completed start and stop must leave exactly one more video on the camera.
        assertEquals(videos + 1, Camera.get().getFileList(FileType.ICH_TYPE_VIDEO).size());
        // Exactly two messages must arrive, in this order, across the start, the refused start and
        // the stop.
        assertEquals(Arrays.asList("4112:0", "4103:0"), uiHandler.drain());
        // Unregistering stops the subscriber from reporting into this handler in later tests. It
        // is skipped if an earlier assert fails.
        eventSubscriber.unregisterEvent(1);
        eventSubscriber.unregisterEvent(34);
    }

}
