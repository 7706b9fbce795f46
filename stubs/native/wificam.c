/*
 * Stand-in for the camera's native library (libwificam), the device driver behind the JNI wrappers
 * JWificamPlayback, JWificamPreview and JWificamState. A small camera in memory: session 1 is the
 * open session; a few files (a file's bytes: a JPEG start marker, its path, an end marker); a
 * preview stream handing out numbered frames; recording while a preview of liveType 1 runs, time-lapse
 * recording while one of liveType 2 runs. Each call answers in ResponseParser's format: the value
 * as text, or "E:" and the name of the exception. It opens no connection.
 */
#include <jni.h>
#include <stdarg.h>
#include <stdio.h>
#include <string.h>

#define FN(cls, name) JNIEXPORT jstring JNICALL Java_com_lannotix_wificam_core_jni_JWificam##cls##_##name
#define CHECK_SESSION if (sid != 1) return answer(env, "E:SessionException")
#define CHECK_STREAM CHECK_SESSION; if (!streaming) return answer(env, "E:StreamException")

enum { TYPE_ALL, TYPE_IMAGE, TYPE_VIDEO };
static struct { const char *path; int type; int deleted; } files[] = {
    {"/DCIM/IMG_0001.JPG", TYPE_IMAGE, 0},
    {"/DCIM/IMG_0002.JPG", TYPE_IMAGE, 0},
    {"/DCIM/MOV_0003.MP4", TYPE_VIDEO, 0},
};
#define NFILES (int) (sizeof files / sizeof files[0])
static int streaming, h264, liveMode, frameNo;
static const char sps[] = {0, 0, 0, 1, 0x67, 0x42, 0x00, 0x1f}, pps[] = {0, 0, 0, 1, 0x68, 0xce, 0x3c, 0x80};
static const char silence[1024];

static jstring answer(JNIEnv *env, const char *fmt, ...) {
    char buf[256];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(buf, sizeof buf, fmt, ap);
    va_end(ap);
    return (*env)->NewStringUTF(env, buf);
}

/* The index of the file at this path, or -1. */
static int find(JNIEnv *env, jstring jpath) {
    const char *path = (*env)->GetStringUTFChars(env, jpath, NULL);
    int i = 0;
    while (i < NFILES && (files[i].deleted || strcmp(files[i].path, path) != 0)) i++;
    (*env)->ReleaseStringUTFChars(env, jpath, path);
    return i < NFILES ? i : -1;
}

static int content(int f, char *out) { return sprintf(out, "\xff\xd8%s\xff\xd9", files[f].path); }

/* Copies n bytes into the caller's buffer and answers n. */
static jstring copyOut(JNIEnv *env, jbyteArray buf, const char *data, int n) {
    if ((*env)->GetArrayLength(env, buf) < n) return answer(env, "E:BufferException");
    (*env)->SetByteArrayRegion(env, buf, 0, n, (const jbyte *) data);
    return answer(env, "%d", n);
}

static jstring readFile(JNIEnv *env, jint sid, jstring path, jbyteArray buf) {
    char data[64];
    int f;
    CHECK_SESSION;
    if ((f = find(env, path)) < 0) return answer(env, "E:FileAccessException");
    return copyOut(env, buf, data, content(f, data));
}

/* Downloads finish within downloadFile, so none is ever left to cancel. */
FN(Playback, cancelFileDownload)(JNIEnv *env, jclass c, jint sid) { CHECK_SESSION; return answer(env, "false"); }

FN(Playback, deleteFile)(JNIEnv *env, jclass c, jint sid, jstring path) {
    int f;
    CHECK_SESSION;
    if ((f = find(env, path)) < 0) return answer(env, "E:FileAccessException");
    files[f].deleted = 1;
    return answer(env, "true");
}

FN(Playback, downloadFile)(JNIEnv *env, jclass c, jint sid, jstring src, jstring dst) {
    char data[64];
    int f, n, ok;
    CHECK_SESSION;
    if ((f = find(env, src)) < 0) return answer(env, "E:FileAccessException");
    const char *name = (*env)->GetStringUTFChars(env, dst, NULL);
    FILE *out = fopen(name, "wb");
    (*env)->ReleaseStringUTFChars(env, dst, name);
    if (out == NULL) return answer(env, "E:FileOperationException");
    n = content(f, data);
    ok = fwrite(data, 1, n, out) == (size_t) n;
    return answer(env, (fclose(out) == 0 && ok) ? "true" : "false");
}

FN(Playback, getQuickView)(JNIEnv *env, jclass c, jint sid, jstring path, jbyteArray buf) {
    return readFile(env, sid, path, buf);
}

FN(Playback, getThumbnail)(JNIEnv *env, jclass c, jint sid, jstring path, jbyteArray buf) {
    return readFile(env, sid, path, buf);
}

/* The paths of the files of one type (0 all, 1 images, 2 videos), separated by ";". */
FN(Playback, listFiles)(JNIEnv *env, jclass c, jint sid, jint type) {
    char list[256] = "";
    CHECK_SESSION;
    if (type < TYPE_ALL || type > TYPE_VIDEO) return answer(env, "E:CommandException");
    for (int i = 0; i < NFILES; i++) {
        if (files[i].deleted || (type != TYPE_ALL && files[i].type != type)) continue;
        if (list[0]) strcat(list, ";");
        strcat(list, files[i].path);
    }
    return answer(env, "%s", list);
}

FN(Preview, start)(JNIEnv *env, jclass c, jint sid, jstring shareID, jint liveType, jboolean isH264Format) {
    CHECK_SESSION;
    if (streaming) return answer(env, "E:PreviewStartException");
    streaming = 1;
    h264 = isH264Format;
    liveMode = liveType;
    frameNo = 0;
    return answer(env, "true");
}

FN(Preview, stop)(JNIEnv *env, jclass c, jint sid) {
    CHECK_STREAM;
    streaming = liveMode = 0;
    return answer(env, "true");
}

FN(Preview, containsAudioStream)(JNIEnv *env, jclass c, jint sid) { CHECK_STREAM; return answer(env, "true"); }

FN(Preview, getAudioFormat)(JNIEnv *env, jclass c, jint sid) {
    CHECK_STREAM;
    return answer(env, "codec=144;frequency=48000;nChannels=2;sampleBits=16");
}

FN(Preview, getVideoFormat)(JNIEnv *env, jclass c, jint sid) {
    CHECK_STREAM;
    return answer(env, "codec=%d;width=1280;height=720", h264 ? 41 : 134);
}

FN(Preview, getVideoFormatCsdA)(JNIEnv *env, jclass c, jint sid, jbyteArray buf) {
    CHECK_STREAM;
    return copyOut(env, buf, sps, sizeof sps);
}

FN(Preview, getVideoFormatCsdB)(JNIEnv *env, jclass c, jint sid, jbyteArray buf) {
    CHECK_STREAM;
    return copyOut(env, buf, pps, sizeof pps);
}

/* A frame: an H264 start code, a slice header byte and the frame's number. */
FN(Preview, getNextVideoFrame)(JNIEnv *env, jclass c, jint sid, jbyteArray buf) {
    char frame[16] = {0, 0, 0, 1, 0x65};
    CHECK_STREAM;
    return copyOut(env, buf, frame, 5 + sprintf(frame + 5, "%d", ++frameNo));
}

FN(Preview, getNextAudioFrame)(JNIEnv *env, jclass c, jint sid, jbyteArray buf) {
    CHECK_STREAM;
    return copyOut(env, buf, silence, sizeof silence);
}

FN(State, isMovieRecording)(JNIEnv *env, jclass c, jint sid) {
    CHECK_SESSION;
    return answer(env, streaming && liveMode == 1 ? "true" : "false");
}

FN(State, isTimeLapseVideoOn)(JNIEnv *env, jclass c, jint sid) {
    CHECK_SESSION;
    return answer(env, streaming && liveMode == 2 ? "true" : "false");
}
