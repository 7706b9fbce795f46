/*
 * Checks that VideoFormatParser reads key=value pairs, split by the given separator, into a
 * VideoFormat, keeping defaults for missing keys and returning null for null input.
 */
package com.lannotix.wificam.core.jni.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannotix.wificam.api.type.VideoFormat;
import org.junit.Test;

public class VideoFormatParserTest {

    @Test
    public void readsPairsSkipsJunkAndKeepsDefaults() {
        // The entry without '=' is skipped and the later width wins, giving 800, while height
        // keeps its default of 720.
        VideoFormat format = VideoFormatParser.parse("codec=134;width=640;junk;frameRate=30;width=800", ";");
        assertEquals(134, format.getCodec());
        assertEquals(800, format.getWidth());
        assertEquals(720, format.getHeight());
        VideoFormat empty = VideoFormatParser.parse("", ";");
        assertEquals(41, empty.getCodec());
        assertEquals(1280, empty.getWidth());
        assertNull(VideoFormatParser.parse(null, ";"));
    }

    @Test(expected = NumberFormatException.class)
    public void badNumberThrows() {
        VideoFormatParser.parse("codec=41;height=7x0", ";");
    }
}
