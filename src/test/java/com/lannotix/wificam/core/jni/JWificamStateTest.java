/*
 * Checks that the third startPreview argument sets the session's state: 1 reports recording, 2
 * reports time lapse, and with no preview neither is set. An unknown session 2 raises
 * SessionException.
 */
package com.lannotix.wificam.core.jni;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lannotix.wificam.api.exception.SessionException;
import org.junit.Test;

public class JWificamStateTest {

    @Test
    public void reportsRecordingAndTimeLapse() throws Exception {
        assertFalse(JWificamState.isRecording(1));
        JWificamPreview.startPreview(1, "share", 1);
        assertTrue(JWificamState.isRecording(1));
        assertFalse(JWificamState.isTimeLapseOn(1));
        // The preview is stopped before the next start, because a second start on a running
        // preview throws.
        JWificamPreview.stopPreview(1);
        JWificamPreview.startPreview(1, "share", 2);
        assertTrue(JWificamState.isTimeLapseOn(1));
        assertFalse(JWificamState.isRecording(1));
        JWificamPreview.stopPreview(1);

        assertThrows(SessionException.class, () -> JWificamState.isRecording(2));
        assertThrows(SessionException.class, () -> JWificamState.isTimeLapseOn(2));
    }
}
