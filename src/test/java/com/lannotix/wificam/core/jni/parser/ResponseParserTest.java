/*
 * Checks how ResponseParser reads response strings: plain text becomes a boolean, an int or a
 * string, while "E:" followed by an exception's simple name is thrown as that class from the api
 * exception package.
 */
package com.lannotix.wificam.core.jni.parser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.lannotix.wificam.api.exception.BufferException;
import com.lannotix.wificam.api.exception.SessionException;
import org.junit.Test;

public class ResponseParserTest {

    @Test
    public void readsValues() throws Exception {
        assertTrue(ResponseParser.parseBoolean("true"));
        assertFalse(ResponseParser.parseBoolean("false"));
        assertEquals(-42, ResponseParser.parseInt("-42"));
        assertEquals("a=1;b=2", ResponseParser.parseString("a=1;b=2"));
        assertNull(ResponseParser.parseString(null));
    }

    @Test
    public void eachErrorNameThrowsItsException() throws Exception {
        String[] names = {"Camera", "Command", "Session", "FileOperation", "FileAccess", "FileList", "Buffer",
                "Stream", "Frame", "AudioFrame", "VideoFrame", "PreviewStart", "Preview"};
        for (String name : names) {
            try {
                ResponseParser.parseString("E:" + name + "Exception");
                // fail throws AssertionError, which is an Error, so the catch below does not
                // swallow it, and a name that parses without throwing fails the test.
                fail(name);
            } catch (Exception e) {
                // The full class name must match, so a subclass or a wrapping exception would not
                // pass.
                assertEquals("com.lannotix.wificam.api.exception." + name + "Exception", e.getClass().getName());
            }
        }
        assertThrows(SessionException.class, () -> ResponseParser.parseBoolean("E:SessionException"));
        assertThrows(BufferException.class, () -> ResponseParser.parseInt("E:BufferException"));
    }

    @Test
    public void badValuesThrowUndeclaredExceptions() {
        assertThrows(NumberFormatException.class, () -> ResponseParser.parseInt("12x"));
        assertThrows(NumberFormatException.class, () -> ResponseParser.parseInt(null));
        // Unlike Boolean.parseBoolean, which would return false for "yes", the parser rejects it.
        assertThrows(IllegalArgumentException.class, () -> ResponseParser.parseBoolean("yes"));
        // An "E:" name with no matching class gives an unchecked IllegalArgumentException.
        assertThrows(IllegalArgumentException.class, () -> ResponseParser.parseString("E:NoSuchException"));
    }
}
