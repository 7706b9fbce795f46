package com.lannotix.wificam.core.jni.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lannotix.wificam.api.type.VideoFormat;
import java.lang.reflect.Field;
import org.junit.Test;

public class VideoFormatParserTest {

    @Test
    public void readsPairsSkipsJunkAndKeepsDefaults() throws Exception {
        VideoFormat format = VideoFormatParser.parse("codec=134;width=640;junk;frameRate=30;width=800", ";");
        assertEquals(134, field(format, "codec"));
        assertEquals(800, field(format, "width"));
        assertEquals(720, field(format, "height"));
        VideoFormat empty = VideoFormatParser.parse("", ";");
        assertEquals(41, field(empty, "codec"));
        assertEquals(1280, field(empty, "width"));
        assertNull(VideoFormatParser.parse(null, ";"));
    }

    @Test(expected = NumberFormatException.class)
    public void badNumberThrows() {
        VideoFormatParser.parse("codec=41;height=7x0", ";");
    }

    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
