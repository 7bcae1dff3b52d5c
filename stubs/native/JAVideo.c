/*
 * Stand-in for libJAVideo, the video rendering library of com.app.jagles.video.GLRendererImpl
 * and com.app.jagles.video.GLVideoRender (the maker's own library, not served by any registry).
 * It draws nothing (the JVM has no GL): frames handed to the texture loaders are only counted.
 * The conversions do their work: nativeConvertYUV2RGBA turns an I420 frame into RGBA in a buffer
 * of the library that stays valid until the next conversion; the other frame steps (offset,
 * panorama unwrap, aspect) hand the frame on unchanged. The media-file player plays nothing; its
 * download copies the file unchanged (no remuxing) on a thread of its own, a second of the media
 * every SECOND_MS, and reports its progress to its owner.
 */
#include <jni.h>
#include <pthread.h>
#include <stdio.h>
#include <stdint.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

/* How long the download takes for one second of the media (a conversion is not instant). */
#define SECOND_MS 10

typedef struct {
    long frames;
    int cut_mode;
} Manager;

static unsigned char *g_rgba;
static size_t g_rgba_size;
static long g_loaded_frames;

static void count_frame(jlong data) {
    if (data) g_loaded_frames++;
}

JNIEXPORT void JNICALL Java_com_app_jagles_video_GLRendererImpl_nativeLoadGlTexture(JNIEnv *env, jobject thiz, jlong presentCtx, jint width, jint height, jint re, jlong length) {
    (void) env; (void) thiz; (void) presentCtx; (void) width; (void) height; (void) re;
    count_frame(length);
}

JNIEXPORT void JNICALL Java_com_app_jagles_video_GLRendererImpl_nativeLoadGlTextureLeft(JNIEnv *env, jobject thiz, jlong presentCtx, jint width, jint height, jint re, jlong length) {
    (void) env; (void) thiz; (void) presentCtx; (void) width; (void) height; (void) re;
    count_frame(length);
}

JNIEXPORT void JNICALL Java_com_app_jagles_video_GLRendererImpl_nativeLoadGlTextureRight(JNIEnv *env, jobject thiz, jlong presentCtx, jint width, jint height, jint re, jlong length) {
    (void) env; (void) thiz; (void) presentCtx; (void) width; (void) height; (void) re;
    count_frame(length);
}

JNIEXPORT void JNICALL Java_com_app_jagles_video_GLRendererImpl_nativeUpdateScreenDisplayScale(JNIEnv *env, jobject thiz, jlong presentCtx, jfloatArray x, jfloatArray y, jfloatArray w, jfloatArray h) {
    (void) env; (void) thiz; (void) presentCtx; (void) x; (void) y; (void) w; (void) h;
}

JNIEXPORT void JNICALL Java_com_app_jagles_video_GLRendererImpl_nativeUpdateScreenCutMode(JNIEnv *env, jobject thiz, jlong presentCtx, jboolean autoCut) {
    (void) env; (void) thiz; (void) presentCtx; (void) autoCut;
}

JNIEXPORT jlong JNICALL Java_com_app_jagles_video_GLVideoRender_nativeCreateParametricManager(JNIEnv *env, jclass clazz) {
    (void) env; (void) clazz;
    return (jlong) (intptr_t) calloc(1, sizeof(Manager));
}

JNIEXPORT void JNICALL Java_com_app_jagles_video_GLVideoRender_nativeReleaseParametricManager(JNIEnv *env, jclass clazz, jlong manager) {
    (void) env; (void) clazz;
    free((void *) (intptr_t) manager);
}

static unsigned char clamp(int v) {
    return (unsigned char) (v < 0 ? 0 : v > 255 ? 255 : v);
}

/* I420 (Y plane, U plane, V plane) to RGBA, BT.601. Returns 0 when the data is too short. */
JNIEXPORT jlong JNICALL Java_com_app_jagles_video_GLVideoRender_nativeConvertYUV2RGBA(JNIEnv *env, jobject thiz, jint width, jint height, jbyteArray data, jint length) {
    (void) thiz;
    int size = width * height;
    if (width <= 0 || height <= 0 || !data || length < size + size / 2 || (*env)->GetArrayLength(env, data) < size + size / 2) {
        return 0;
    }
    size_t need = (size_t) size * 4;
    if (need > g_rgba_size) {
        unsigned char *grown = realloc(g_rgba, need);
        if (!grown) return 0;
        g_rgba = grown;
        g_rgba_size = need;
    }
    jbyte *yuv = (*env)->GetByteArrayElements(env, data, NULL);
    const unsigned char *ys = (const unsigned char *) yuv;
    const unsigned char *us = ys + size;
    const unsigned char *vs = us + size / 4;
    for (int row = 0; row < height; row++) {
        for (int col = 0; col < width; col++) {
            int c = ys[row * width + col] - 16;
            int d = us[(row / 2) * (width / 2) + col / 2] - 128;
            int e = vs[(row / 2) * (width / 2) + col / 2] - 128;
            unsigned char *px = g_rgba + ((size_t) row * width + col) * 4;
            px[0] = clamp((298 * c + 409 * e + 128) >> 8);
            px[1] = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
            px[2] = clamp((298 * c + 516 * d + 128) >> 8);
            px[3] = 255;
        }
    }
    (*env)->ReleaseByteArrayElements(env, data, yuv, JNI_ABORT);
    return (jlong) (intptr_t) g_rgba;
}

JNIEXPORT jlong JNICALL Java_com_app_jagles_video_GLVideoRender_nativeOffsetData(JNIEnv *env, jobject thiz, jlong data, jint length) {
    (void) env; (void) thiz; (void) length;
    return data;
}

JNIEXPORT jlong JNICALL Java_com_app_jagles_video_GLVideoRender_nativeV2hData(JNIEnv *env, jobject thiz, jlong manager, jlong data, jint channel, jint length, jint width, jint height) {
    (void) env; (void) thiz; (void) channel; (void) length; (void) width; (void) height;
    if (manager) ((Manager *) (intptr_t) manager)->frames++;
    return data;
}

JNIEXPORT jlong JNICALL Java_com_app_jagles_video_GLVideoRender_nativeKeepAspectData(JNIEnv *env, jobject thiz, jlong manager, jlong data, jint channel, jint length, jint width, jint height) {
    (void) env; (void) thiz; (void) channel; (void) length; (void) width; (void) height;
    if (manager) ((Manager *) (intptr_t) manager)->frames++;
    return data;
}

typedef struct {
    jobject owner;
    volatile int busy;
    volatile int stopped;
    pthread_t thread;
    int joinable;
    FILE *in, *out;
    long size;
    int total;
} MediaPlayer;

static JavaVM *g_vm;

JNIEXPORT jlong JNICALL Java_com_app_jagles_video_GLVideoRender_GetNativeMediaPlayer(JNIEnv *env, jclass clazz, jobject owner) {
    MediaPlayer *player = calloc(1, sizeof(MediaPlayer));
    (void) clazz;
    player->owner = owner ? (*env)->NewGlobalRef(env, owner) : NULL;
    return (jlong) (intptr_t) player;
}

JNIEXPORT jboolean JNICALL Java_com_app_jagles_video_GLVideoRender_CheckNativeMediaPlayerBusy(JNIEnv *env, jclass clazz, jlong handle) {
    (void) env; (void) clazz;
    return handle && ((MediaPlayer *) (intptr_t) handle)->busy ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_app_jagles_video_GLVideoRender_ReleaseNativeMediaPlayer(JNIEnv *env, jclass clazz, jlong handle) {
    MediaPlayer *player = (MediaPlayer *) (intptr_t) handle;
    (void) clazz;
    if (!player) return;
    player->stopped = 1;
    if (player->joinable) pthread_join(player->thread, NULL);
    if (player->owner) (*env)->DeleteGlobalRef(env, player->owner);
    free(player);
}

/*
 * The download's own thread: it converts (copies) one second of the media at a time, one every
 * SECOND_MS, and tells the owner's OnPlayfileProgress the seconds done of the whole; the last
 * report, at the whole duration, says the file is finished.
 */
static void *convert(void *arg) {
    MediaPlayer *player = arg;
    JNIEnv *env;
    char buffer[65536];
    long done = 0;
    int ok = 1;
    jmethodID progress = NULL;
    (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **) &env, NULL);
    if (player->owner) {
        jclass cls = (*env)->GetObjectClass(env, player->owner);
        progress = (*env)->GetMethodID(env, cls, "OnPlayfileProgress", "(IIZ)V");
        (*env)->DeleteLocalRef(env, cls);
    }
    for (int second = 1; ok && second <= player->total && !player->stopped; second++) {
        long until = player->size * second / player->total;
        while (ok && done < until) {
            size_t n = fread(buffer, 1, until - done < (long) sizeof buffer ? (size_t) (until - done) : sizeof buffer, player->in);
            ok = n > 0 && fwrite(buffer, 1, n, player->out) == n;
            done += (long) n;
        }
        struct timespec pause = {0, SECOND_MS * 1000000L};
        nanosleep(&pause, NULL);
        if (ok && progress && !player->stopped) {
            (*env)->CallVoidMethod(env, player->owner, progress, (jint) second, (jint) player->total,
                                   (jboolean) (second == player->total));
            if ((*env)->ExceptionCheck(env)) {
                (*env)->ExceptionDescribe(env);
                (*env)->ExceptionClear(env);
            }
        }
    }
    fclose(player->out);
    fclose(player->in);
    player->busy = 0;
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

/*
 * Starts copying the file unchanged (no remuxing) to savePath on the download's own thread and
 * answers whether it started; the player is busy until the copy ends or is stopped. format is the
 * media's duration in seconds, which the progress counts.
 */
JNIEXPORT jboolean JNICALL Java_com_app_jagles_video_GLVideoRender_NativeMediaPlayerDownload(JNIEnv *env, jclass clazz, jlong handle, jstring path, jstring savePath, jint format, jint screenWidth, jint screenHeight, jint playerWidth, jint playerHeight, jint camera3dType, jfloat splitScale, jfloat wholeScale, jint odmStyle) {
    MediaPlayer *player = (MediaPlayer *) (intptr_t) handle;
    const char *from, *to;
    (void) clazz; (void) screenWidth; (void) screenHeight; (void) playerWidth; (void) playerHeight;
    (void) camera3dType; (void) splitScale; (void) wholeScale; (void) odmStyle;
    if (!player || !path || !savePath || player->busy) return JNI_FALSE;
    if (player->joinable) {
        pthread_join(player->thread, NULL);
        player->joinable = 0;
    }
    (*env)->GetJavaVM(env, &g_vm);
    from = (*env)->GetStringUTFChars(env, path, NULL);
    to = (*env)->GetStringUTFChars(env, savePath, NULL);
    player->in = fopen(from, "rb");
    player->out = player->in ? fopen(to, "wb") : NULL;
    (*env)->ReleaseStringUTFChars(env, path, from);
    (*env)->ReleaseStringUTFChars(env, savePath, to);
    if (!player->out) {
        if (player->in) fclose(player->in);
        return JNI_FALSE;
    }
    fseek(player->in, 0, SEEK_END);
    player->size = ftell(player->in);
    fseek(player->in, 0, SEEK_SET);
    player->total = format > 0 ? format : 1;
    player->stopped = 0;
    player->busy = 1;
    player->joinable = pthread_create(&player->thread, NULL, convert, player) == 0;
    if (!player->joinable) {
        player->busy = 0;
        fclose(player->out);
        fclose(player->in);
    }
    return player->joinable ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_app_jagles_video_GLVideoRender_StopNativeMediaPlayerDownload(JNIEnv *env, jclass clazz, jlong handle) {
    (void) env; (void) clazz;
    if (handle) ((MediaPlayer *) (intptr_t) handle)->stopped = 1;
}
