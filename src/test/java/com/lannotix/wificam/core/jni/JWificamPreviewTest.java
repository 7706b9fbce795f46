/*
 * Drives a preview stream on session 1 through JWificamPreview: start, format reads, frame reads
 * into caller buffers and stop. It also checks the exceptions for a bad session, a second start
 * and reads on a stopped stream. Neither test leaves a preview running on session 1, so they hold
 * in either order.
 */
package com.lannotix.wificam.core.jni;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.lannotix.wificam.api.exception.BufferException;
import com.lannotix.wificam.api.exception.PreviewStartException;
import com.lannotix.wificam.api.exception.SessionException;
import com.lannotix.wificam.api.exception.StreamException;
import com.lannotix.wificam.api.type.AudioFormat;
import com.lannotix.wificam.api.type.VideoFormat;
import org.junit.Test;

public class JWificamPreviewTest {

    @Test
    public void streamsFramesAndFormats() throws Exception {
        assertTrue(JWificamPreview.startPreview(1, "share", 0));
        assertTrue(JWificamPreview.hasAudioStream(1));
        AudioFormat audio = JWificamPreview.readAudioFormat(1);
        assertEquals(48000, audio.getFrequency());
        VideoFormat video = JWificamPreview.readVideoFormat(1);
        assertEquals(41, video.getCodec());
        assertEquals(720, video.getHeight());
        assertArrayEquals(new byte[] {0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1f}, video.getCsdA());

        byte[] frame = new byte[64];
        // The frame read returns its count as a decimal string, "6" here.
        assertEquals("6", JWificamPreview.readNextVideoFrame(1, frame));
        assertEquals('1', frame[5]);
        assertEquals("1024", JWificamPreview.readNextAudioFrame(1, new byte[4096]));
        // The 1024-byte audio frame does not fit in 16 bytes, so the read throws rather than
        // filling part of the buffer.
        assertThrows(BufferException.class, () -> JWificamPreview.readNextAudioFrame(1, new byte[16]));
        // Starting again while the stream runs fails instead of restarting it.
        assertThrows(PreviewStartException.class, () -> JWificamPreview.startPreview(1, "share", 0));
        assertTrue(JWificamPreview.stopPreview(1));
    }

    @Test
    public void badSessionOrStoppedStream() throws Exception {
        assertThrows(SessionException.class, () -> JWificamPreview.startPreview(9, "share", 0));
        // Without a running preview, every read raises StreamException.
        assertThrows(StreamException.class, () -> JWificamPreview.readVideoFormat(1));
        assertThrows(StreamException.class, () -> JWificamPreview.readAudioFormat(1));
        assertThrows(StreamException.class, () -> JWificamPreview.readNextVideoFrame(1, new byte[64]));
        // stopPreview does not declare StreamException, so a stopped stream falls back to false.
        assertFalse(JWificamPreview.stopPreview(1));
    }
}
