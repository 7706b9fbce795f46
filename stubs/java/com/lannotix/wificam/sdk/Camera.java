// Stands in for the camera's SDK (com.lannotix.wificam.sdk.*) and the camera behind it: one camera kept in
// memory. It opens no network connection; "connecting" only checks the address and marks the session open.
// Tests act as the world around the camera through dropConnection, setBatteryLevel, setCardInserted and reset
// (every property as on a new camera); resetSettings is the camera's own reset command.
package com.lannotix.wificam.sdk;

import com.lannotix.wificam.sdk.exception.j;
import com.lannotix.wificam.sdk.type.CameraEvent;
import com.lannotix.wificam.sdk.type.CameraFile;
import com.lannotix.wificam.sdk.type.FileType;
import com.lannotix.wificam.sdk.type.FrameBuffer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The camera: properties by id (a value and whether it is supported), commands, events to registered
 * {@link CameraEventListener} listeners and a file store that capture and recording add to (a recording
 * is a motion-JPEG stream of small frames, 30 per second of its length).
 */
public final class Camera {
    // Events the camera sends (ids as the app registers them).
    public static final int EVENT_BATTERY = 17;
    public static final int EVENT_SD_FULL = 36;
    public static final int EVENT_VIDEO_OFF = 34;
    public static final int EVENT_CAPTURE_DONE = 33;
    public static final int EVENT_FILE_ADDED = 35;
    public static final int EVENT_VIDEO_ON = 1;
    public static final int EVENT_CONNECTION_LOST = 74;
    public static final int EVENT_TRIGGER = 20482;
    public static final int EVENT_ZOOM = 20483;
    public static final int EVENT_CAPTURE_ALLOWED = 20486;
    public static final int EVENT_PLAYBACK_POSITION = 20487;
    public static final int EVENT_PLAYBACK_END = 20488;
    /** Playback state: value 1 running, 2 paused. */
    public static final int EVENT_PLAYBACK_STATE = 20489;

    // Properties the camera itself keeps up to date.
    public static final int PROP_ZOOM = 55047;
    public static final int PROP_RECORDING_TIME = 55299;
    public static final int PROP_CHALLENGE = 55301;
    public static final int PROP_WIFI = 55075;
    public static final int PROP_BATTERY = 0xD900;
    public static final int PROP_CAMERA_MODE = 0xD901;
    public static final int PROP_DATE_TIME = 0xD909;
    public static final int PROP_CAPTURE_RESTRICTION = 0xD908;
    public static final int PROP_SHOOTING_MODE = 4108;
    public static final int PROP_IMAGE_SIZE = 4;
    public static final int PROP_VIDEO_SIZE = 5;

    /** Camera mode value of still capture; the video modes are 1 (video) and 2 (timelapse video). */
    public static final int MODE_STILL = 3;

    private static final long CARD_CAPACITY = 8L * 1024 * 1024 * 1024;
    /** Nominal size of a full-resolution photo, used for the remaining-image count. */
    private static final long PHOTO_SIZE = 4000000L;
    /** Bytes a video takes per second of recording: 30 frames of one length (see videoFrame). */
    static final long VIDEO_RATE = 30L * videoFrame(0).length;
    private static final int BURST_COUNT = 3;

    private static final Camera INSTANCE = new Camera();

    private final Map<Integer, Integer> values = new HashMap<Integer, Integer>();
    private final Map<Integer, String> strings = new HashMap<Integer, String>();
    private final Map<Integer, List<Integer>> choices = new HashMap<Integer, List<Integer>>();
    private final Map<Integer, List<String>> stringChoices = new HashMap<Integer, List<String>>();
    private final Map<Integer, List<com.lannotix.wificam.sdk.CameraEventListener>> listeners = new HashMap<Integer, List<com.lannotix.wificam.sdk.CameraEventListener>>();
    private final List<CameraFile> files = new ArrayList<CameraFile>();
    private final Map<Integer, byte[]> contents = new HashMap<Integer, byte[]>();

    private String address;
    /** How far the camera's clock runs ahead of the phone's, ms. */
    private long clockOffset;
    private boolean cardInserted = true;
    private int nextHandle = 1;
    private int burstGroup = 0;
    private int timelapseGroup = 0;
    private boolean recording;
    private boolean timelapse;
    private long recordStart;
    private String challenge;
    private int streamWidth;
    private int streamHeight;
    private int streamCodec;
    private boolean streaming;

    private Camera() {
        reset();
    }

    public static Camera get() {
        return INSTANCE;
    }

    // ---- session ----

    /** Opens the session to the camera at the given IPv4 address; no socket is opened. */
    public synchronized boolean connect(String ip) {
        if (ip == null) {
            return false;
        }
        String[] parts = ip.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            try {
                int n = Integer.parseInt(part);
                if (n < 0 || n > 255) {
                    return false;
                }
            } catch (NumberFormatException ex) {
                return false;
            }
        }
        address = ip;
        return true;
    }

    public synchronized boolean isConnected() {
        return address != null;
    }

    public synchronized void disconnect() {
        address = null;
        streaming = false;
    }

    /** The camera drops off the network: the session ends and the connection-lost event is sent. */
    public void dropConnection() {
        disconnect();
        send(EVENT_CONNECTION_LOST, 0, 0);
    }

    public synchronized String getFirmwareVersion() throws j {
        checkSession();
        return "FWVer2.00";
    }

    public synchronized String getProductName() {
        return isConnected() ? "WiFi Camera" : null;
    }

    private void checkSession() throws j {
        if (address == null) {
            throw new j("no session");
        }
    }

    // ---- properties ----

    public synchronized boolean isSupported(int id) {
        return values.containsKey(id) || strings.containsKey(id) || id == PROP_RECORDING_TIME || id == PROP_DATE_TIME;
    }

    public synchronized int getValue(int id) {
        if (id == PROP_RECORDING_TIME) {
            return recording ? (int) ((System.currentTimeMillis() - recordStart) / 1000) : 0;
        }
        Integer v = values.get(id);
        return v == null ? 0 : v;
    }

    /** Sets a number property; false when the camera has no such property or does not offer the value. */
    public synchronized boolean setValue(int id, int value) {
        if (!values.containsKey(id)) {
            return false;
        }
        List<Integer> allowed = choices.get(id);
        if (allowed != null && !allowed.contains(value)) {
            return false;
        }
        values.put(id, value);
        return true;
    }

    public synchronized String getString(int id) {
        if (id == PROP_DATE_TIME) {
            return clockFormat().format(new Date(System.currentTimeMillis() + clockOffset));
        }
        if (id == PROP_CHALLENGE) {
            // No key is known to this camera: the challenge comes back unchanged.
            return challenge == null ? null : "50@" + challenge;
        }
        return strings.get(id);
    }

    public synchronized boolean setString(int id, String value) {
        if (id == PROP_CHALLENGE) {
            challenge = value;
            return true;
        }
        if (id == PROP_DATE_TIME && value != null) {
            // The clock is set to "yyyyMMddTHHmmss" and runs on from there.
            try {
                clockOffset = clockFormat().parse(value).getTime() - System.currentTimeMillis();
                return true;
            } catch (ParseException ex) {
                return false;
            }
        }
        if (!strings.containsKey(id) || value == null) {
            return false;
        }
        List<String> allowed = stringChoices.get(id);
        if (allowed != null && !allowed.contains(value)) {
            return false;
        }
        strings.put(id, value);
        return true;
    }

    private static SimpleDateFormat clockFormat() {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
        format.setLenient(false);
        return format;
    }

    /** Values the camera offers for a number property (a copy; empty when it offers any). */
    public synchronized List<Integer> getSupportedValues(int id) {
        List<Integer> allowed = choices.get(id);
        return allowed == null ? new ArrayList<Integer>() : new ArrayList<Integer>(allowed);
    }

    /** Values the camera offers for a text property (a copy). */
    public synchronized List<String> getSupportedStrings(int id) {
        List<String> allowed = stringChoices.get(id);
        return allowed == null ? new ArrayList<String>() : new ArrayList<String>(allowed);
    }

    /**
     * The camera's reset command: the settings go back to their defaults; the battery, zoom, camera mode, lock
     * state, connection timeout, capture restriction, Wi-Fi name and stream parameter stay, as do the files,
     * card, clock and connection.
     */
    public synchronized void resetSettings() {
        Map<Integer, Integer> kept = new HashMap<Integer, Integer>();
        for (int id : new int[] {PROP_BATTERY, PROP_ZOOM, PROP_CAMERA_MODE, 0xD902, 0xD904, PROP_CAPTURE_RESTRICTION}) {
            kept.put(id, values.get(id));
        }
        String wifi = strings.get(PROP_WIFI);
        String stream = strings.get(0xD905);
        reset();
        values.putAll(kept);
        strings.put(PROP_WIFI, wifi);
        strings.put(0xD905, stream);
    }

    /** Every property as on a new camera; files, card, clock and connection are kept. */
    public synchronized void reset() {
        values.clear();
        strings.clear();
        choices.clear();
        stringChoices.clear();
        // Settings, numbered like the app's setting keys; each value is an option index or code.
        for (int key : new int[] {0, 1, 2, 3, 6}) {
            values.put(key, 0);
        }
        for (int key = 4097; key <= 4134; key++) {
            values.put(key, 0);
        }
        // Settings that have no value 0: white balance auto, date stamp off, AE metering average,
        // effect normal, quality super fine; and 30 fps, a rate the default 1080p offers.
        values.put(1, 1);
        values.put(3, 1);
        values.put(4099, 1);
        values.put(4101, 1);
        values.put(4111, 5);
        values.put(4124, 3);
        choices.put(4105, Arrays.asList(0, 1, 2, 3, 4, 5)); // recording modes
        choices.put(PROP_SHOOTING_MODE, Arrays.asList(0, 1, 2, 3));
        strings.put(PROP_IMAGE_SIZE, "4608x3456");
        stringChoices.put(PROP_IMAGE_SIZE, Arrays.asList("4608x3456", "4032x3024", "3600x2400", "640x480"));
        choices.put(0xD90A, Arrays.asList(16, 12, 8, 0)); // megapixels of the image sizes above
        strings.put(PROP_VIDEO_SIZE, "1920x1080 30");
        stringChoices.put(PROP_VIDEO_SIZE,
                Arrays.asList("1920x1080 30", "1920x1080 60", "1280x720 30", "1280x720 60", "640x480 120"));
        values.put(54789, 1); // video sizes offered
        values.put(55069, 0); // frame-rate standard: 0 = 30/60 fps, 1 = 25/50 fps
        values.put(55054, 1); // capability list
        choices.put(55054, Arrays.asList(1, 2, 3));
        values.put(PROP_ZOOM, 10);
        choices.put(PROP_ZOOM, Arrays.asList(10, 15, 20, 25, 30, 35, 40));
        values.put(PROP_BATTERY, 3);
        values.put(PROP_CAMERA_MODE, MODE_STILL);
        values.put(0xD902, 0); // lock state
        values.put(0xD904, 500); // connection timeout, ms
        values.put(0xD906, 0); // video scene
        values.put(0xD907, 0); // photo scene
        values.put(PROP_CAPTURE_RESTRICTION, 0);
        strings.put(0xD905, "MJPG?W=640&H=360&BR=4000000"); // streaming parameter
        strings.put(PROP_WIFI, "");
    }

    // ---- events ----

    public synchronized void addListener(int eventId, com.lannotix.wificam.sdk.CameraEventListener listener) {
        List<com.lannotix.wificam.sdk.CameraEventListener> list = listeners.get(eventId);
        if (list == null) {
            list = new ArrayList<com.lannotix.wificam.sdk.CameraEventListener>();
            listeners.put(eventId, list);
        }
        list.add(listener);
    }

    public synchronized boolean removeListener(int eventId, com.lannotix.wificam.sdk.CameraEventListener listener) {
        List<com.lannotix.wificam.sdk.CameraEventListener> list = listeners.get(eventId);
        return list != null && list.remove(listener);
    }

    void send(int eventId, int value, double fraction) {
        List<com.lannotix.wificam.sdk.CameraEventListener> targets;
        synchronized (this) {
            List<com.lannotix.wificam.sdk.CameraEventListener> list = listeners.get(eventId);
            if (list == null) {
                return;
            }
            targets = new ArrayList<com.lannotix.wificam.sdk.CameraEventListener>(list);
        }
        for (com.lannotix.wificam.sdk.CameraEventListener listener : targets) {
            listener.onEvent(new CameraEvent(eventId, value, fraction));
        }
    }

    // ---- commands ----

    /**
     * Takes a photo: a burst group in shooting mode 2; in shooting mode 3 the first photo of a timelapse
     * group, after which capture stays restricted until stopPhotoTimelapse. Sends file-added per file,
     * then capture-done.
     */
    public boolean capture() {
        List<CameraFile> added = new ArrayList<CameraFile>();
        synchronized (this) {
            if (address == null || !cardInserted || getFreeSpace() < PHOTO_SIZE) {
                added = null;
            } else if (getValue(PROP_SHOOTING_MODE) == 3) {
                timelapseGroup++;
                added.add(addFile(String.format(Locale.US, "T%03d_001.JPG", timelapseGroup), FileType.ICH_TYPE_IMAGE, 0));
                values.put(PROP_CAPTURE_RESTRICTION, 1);
            } else if (getValue(PROP_SHOOTING_MODE) == 2) {
                burstGroup++;
                for (int i = 1; i <= BURST_COUNT; i++) {
                    added.add(addFile(String.format(Locale.US, "B%03d_%03d.JPG", burstGroup, i), FileType.ICH_TYPE_IMAGE, 0));
                }
            } else {
                added.add(addFile(String.format(Locale.US, "IMG_%04d.JPG", nextHandle), FileType.ICH_TYPE_IMAGE, 0));
            }
        }
        if (added == null) {
            send(EVENT_SD_FULL, 0, 0);
            return false;
        }
        for (CameraFile file : added) {
            send(EVENT_FILE_ADDED, file.getHandle(), 0);
        }
        send(EVENT_CAPTURE_DONE, added.size(), 0);
        return true;
    }

    /** Ends a photo timelapse; sends capture-allowed. */
    public boolean stopPhotoTimelapse() {
        synchronized (this) {
            if (getValue(PROP_CAPTURE_RESTRICTION) == 0) {
                return false;
            }
            values.put(PROP_CAPTURE_RESTRICTION, 0);
        }
        send(EVENT_CAPTURE_ALLOWED, 0, 0);
        return true;
    }

    /** Starts recording (a timelapse recording when asked); sends video-on. */
    public boolean startRecording(boolean timelapseVideo) {
        synchronized (this) {
            if (address == null || recording || !cardInserted || getFreeSpace() < VIDEO_RATE) {
                return false;
            }
            recording = true;
            timelapse = timelapseVideo;
            recordStart = System.currentTimeMillis();
        }
        send(EVENT_VIDEO_ON, 0, 0);
        return true;
    }

    /** Ends the timelapse part of a recording; the recording itself ends with stopRecording. */
    public synchronized boolean stopTimelapse() {
        if (!timelapse) {
            return false;
        }
        timelapse = false;
        return true;
    }

    /** Stops recording and stores the video; sends file-added and video-off. */
    public boolean stopRecording() {
        CameraFile file;
        synchronized (this) {
            if (!recording) {
                return false;
            }
            int seconds = (int) ((System.currentTimeMillis() - recordStart) / 1000);
            recording = false;
            timelapse = false;
            file = addFile(String.format(Locale.US, "MOV_%04d.MOV", nextHandle), FileType.ICH_TYPE_VIDEO, Math.max(1, seconds));
        }
        send(EVENT_FILE_ADDED, file.getHandle(), 0);
        send(EVENT_VIDEO_OFF, 0, 0);
        return true;
    }

    public synchronized boolean isRecording() {
        return recording;
    }

    public synchronized boolean isTimelapseOn() {
        return timelapse;
    }

    /** Zoom: 1 one step in, 0 one step out, 2 stop. A step sends the new ratio (tenths). */
    public boolean zoom(int direction) {
        int ratio;
        synchronized (this) {
            if (direction == 2) {
                return true;
            }
            List<Integer> ratios = choices.get(PROP_ZOOM);
            int i = ratios.indexOf(values.get(PROP_ZOOM));
            i = direction == 1 ? Math.min(i + 1, ratios.size() - 1) : Math.max(i - 1, 0);
            ratio = ratios.get(i);
            values.put(PROP_ZOOM, ratio);
        }
        send(EVENT_ZOOM, ratio, 0);
        return true;
    }

    /** Formats the card: every file is removed. */
    public synchronized boolean format() {
        if (!cardInserted || recording) {
            return false;
        }
        files.clear();
        contents.clear();
        return true;
    }

    /** The battery level changes (0-4, 5 charging); sends the battery event. */
    public void setBatteryLevel(int level) {
        synchronized (this) {
            values.put(PROP_BATTERY, level);
        }
        send(EVENT_BATTERY, level, 0);
    }

    /** The camera's own shutter key is pressed: the trigger event goes to the app. */
    public void pressShutter() {
        send(EVENT_TRIGGER, 0, 0);
    }

    public synchronized void setCardInserted(boolean inserted) {
        cardInserted = inserted;
    }

    public synchronized boolean isCardInserted() {
        return cardInserted;
    }

    public synchronized long getFreeSpace() {
        if (!cardInserted) {
            return 0;
        }
        long used = 0;
        for (CameraFile file : files) {
            used += file.getSize();
        }
        return Math.max(0, CARD_CAPACITY - used);
    }

    public synchronized int getFreeSpacePercent() {
        return (int) (getFreeSpace() * 100 / CARD_CAPACITY);
    }

    public synchronized int getRemainingImageCount() {
        return (int) (getFreeSpace() / PHOTO_SIZE);
    }

    // ---- live stream ----

    /** Starts the live stream in a mode: codec 134 (MJPG) or 41 (H264), frames of width x height. */
    public synchronized boolean startStream(int codec, int width, int height, com.lannotix.wificam.sdk.type.PreviewMode mode) {
        if (address == null || width <= 0 || height <= 0) {
            return false;
        }
        streamCodec = codec;
        streamWidth = width;
        streamHeight = height;
        streaming = true;
        values.put(PROP_CAMERA_MODE, mode == com.lannotix.wificam.sdk.type.PreviewMode.ICH_STILL_PREVIEW_MODE ? MODE_STILL
                : mode == com.lannotix.wificam.sdk.type.PreviewMode.ICH_VIDEO_PREVIEW_MODE ? 1 : 2);
        return true;
    }

    public synchronized boolean stopStream() {
        boolean was = streaming;
        streaming = false;
        return was;
    }

    public synchronized boolean isStreaming() {
        return streaming;
    }

    public synchronized int getStreamCodec() {
        return streamCodec;
    }

    public synchronized int getStreamWidth() {
        return streamWidth;
    }

    public synchronized int getStreamHeight() {
        return streamHeight;
    }

    // ---- files ----

    private CameraFile addFile(String name, FileType type, int seconds) {
        int handle = nextHandle++;
        String date = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US).format(new Date());
        byte[] jpeg = makeJpeg(type == FileType.ICH_TYPE_VIDEO ? 64 : 160, type == FileType.ICH_TYPE_VIDEO ? 48 : 120, 40 + (handle * 37) % 180);
        contents.put(handle, jpeg);
        long size = type == FileType.ICH_TYPE_VIDEO ? seconds * VIDEO_RATE : jpeg.length;
        CameraFile file = type == FileType.ICH_TYPE_VIDEO ? new CameraFile(handle, name, date, type, size, 30, 1920, 1080)
                : new CameraFile(handle, name, date, type, size, 0, 160, 120);
        files.add(file);
        return file;
    }

    /** The files of a type (ICH_TYPE_ALL for all), newest first. */
    public synchronized List<CameraFile> getFileList(FileType type) throws j {
        checkSession();
        List<CameraFile> list = new ArrayList<CameraFile>();
        for (CameraFile file : files) {
            if (type == FileType.ICH_TYPE_ALL || file.getType() == type) {
                list.add(0, file);
            }
        }
        return list;
    }

    public synchronized boolean deleteFile(CameraFile file) throws j {
        checkSession();
        contents.remove(file.getHandle());
        return files.remove(find(file));
    }

    /** The image of a photo file as JPEG bytes, or null when the file is gone or is a video. */
    public synchronized FrameBuffer getImage(CameraFile file) throws j {
        checkSession();
        CameraFile known = find(file);
        return known == null || known.getType() != FileType.ICH_TYPE_IMAGE ? null : frame(contents.get(known.getHandle()));
    }

    /** A thumbnail (JPEG bytes) of any file, or null when the file is gone. */
    public synchronized FrameBuffer getThumbnail(CameraFile file) throws j {
        checkSession();
        CameraFile known = find(file);
        return known == null ? null : frame(contents.get(known.getHandle()));
    }

    /** Writes a photo's JPEG bytes, or a video's stream (its frames, made as they are written), to the phone. */
    public boolean downloadFile(CameraFile file, File target) throws j {
        byte[] data;
        long frames = 0;
        synchronized (this) {
            checkSession();
            CameraFile known = find(file);
            if (known == null) {
                return false;
            }
            data = contents.get(known.getHandle());
            if (known.getType() == FileType.ICH_TYPE_VIDEO) {
                frames = known.getSize() / (VIDEO_RATE / 30);
            }
        }
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(target)) {
            if (frames == 0) {
                out.write(data);
            }
            for (long i = 0; i < frames; i++) {
                out.write(videoFrame(i));
            }
            return true;
        } catch (IOException ex) {
            return false;
        }
    }

    synchronized CameraFile find(CameraFile file) {
        for (CameraFile known : files) {
            if (known.getHandle() == file.getHandle()) {
                return known;
            }
        }
        return null;
    }

    private static FrameBuffer frame(byte[] data) {
        FrameBuffer frame = new FrameBuffer();
        frame.setBuffer(data.clone());
        frame.setFrameInfo(data.length, 0);
        return frame;
    }

    // ---- JPEG ----

    /**
     * Frame n of a video as the camera stores it, a motion-JPEG stream of such frames: 64x48, grey levels
     * 160-191, where every frame has the same length.
     */
    private static byte[] videoFrame(long n) {
        return makeJpeg(64, 48, 160 + (int) (n % 32));
    }

    /** A baseline greyscale JPEG of one grey level (width and height are multiples of 8). */
    static byte[] makeJpeg(int width, int height, int level) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0xFF);
        out.write(0xD8);
        // Quantisation table of ones.
        byte[] dqt = new byte[67];
        dqt[0] = 0;
        dqt[1] = 67;
        dqt[2] = 0;
        Arrays.fill(dqt, 3, 67, (byte) 1);
        segment(out, 0xDB, dqt);
        segment(out, 0xC0, new byte[] {0, 11, 8, (byte) (height >> 8), (byte) height, (byte) (width >> 8), (byte) width, 1, 1, 0x11, 0});
        // DC table: categories 0-11, each a 4-bit code; AC table: end-of-block only, code "0".
        byte[] dc = new byte[2 + 1 + 16 + 12];
        dc[1] = (byte) dc.length;
        dc[2] = 0x00;
        dc[3 + 3] = 12;
        for (int i = 0; i < 12; i++) {
            dc[19 + i] = (byte) i;
        }
        segment(out, 0xC4, dc);
        segment(out, 0xC4, new byte[] {0, 20, 0x10, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0});
        segment(out, 0xDA, new byte[] {0, 8, 1, 1, 0x00, 0, 63, 0});
        Bits bits = new Bits(out);
        int previous = 0;
        int dcValue = 8 * (level - 128);
        for (int block = 0; block < (width / 8) * (height / 8); block++) {
            int diff = dcValue - previous;
            previous = dcValue;
            int category = diff == 0 ? 0 : 32 - Integer.numberOfLeadingZeros(Math.abs(diff));
            bits.put(category, 4);
            if (category > 0) {
                bits.put(diff > 0 ? diff : diff - 1 + (1 << category), category);
            }
            bits.put(0, 1);
        }
        bits.flush();
        out.write(0xFF);
        out.write(0xD9);
        return out.toByteArray();
    }

    private static void segment(ByteArrayOutputStream out, int marker, byte[] body) {
        out.write(0xFF);
        out.write(marker);
        out.write(body, 0, body.length);
    }

    private static final class Bits {
        private final ByteArrayOutputStream out;
        private int buffer;
        private int count;

        Bits(ByteArrayOutputStream out) {
            this.out = out;
        }

        void put(int value, int length) {
            for (int i = length - 1; i >= 0; i--) {
                buffer = (buffer << 1) | ((value >> i) & 1);
                if (++count == 8) {
                    out.write(buffer);
                    if (buffer == 0xFF) {
                        out.write(0);
                    }
                    buffer = 0;
                    count = 0;
                }
            }
        }

        void flush() {
            while (count != 0) {
                put(1, 1);
            }
        }
    }
}
