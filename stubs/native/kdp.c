/*
 * Stand-in for libkdp, the P2P connection library behind com.app.jagles.connect.JAConnectorV2
 * (the maker's own library, not served by any registry). It is a plain stand-in of one camera
 * per connect key, so that the code runs; it reaches no device and no network.
 *
 * Every answer reaches Java the way the real library's does: through the JAConnectorV2 instance
 * given to nativeInitManager, on one library thread, in the order the requests were made and
 * only after the native call has returned (the Java side registers its listeners afterwards,
 * e.g. JAConnectorV2.sendSettingData registers a request's listener only after the native send):
 * each answer is held for a round trip of ANSWER_DELAY_MS before it is delivered.
 *
 * The camera:
 *  - connect: onConnectStatus 0 (connecting), OnKp2pErrorStatus 6, onConnectStatus 6 (connected)
 *    for the index; any account and password are accepted. disconnect: onConnectStatus 9.
 *    A camera on no network (reset and not yet joined, or a 4G camera whose SIM lacks its APN),
 *    its key listed in the system property "kdp.offline" ("key,key..." at the time of the
 *    connect), is not found: onConnectStatus 0, then 3 (offline). The server stand-in keeps that
 *    list from the cameras the cloud knows (DeviceAddRoutes), so the two agree. Such a camera keeps
 *    its own hotspot: while the phone is on it (the key in the system property "kdp.hotspot", kept
 *    by the server stand-in too) the camera is reached beside it.
 *  - Wi-Fi: a set with a non-empty "WirelessSSID" (Base64, as the app sends it with
 *    "WirelessPassword" and "WirelessSecurity") hands the camera a network, which it joins: it is
 *    listed with it in the system property "kdp.joined" ("key:SSID in Base64,..."), reached from
 *    then on, and the cloud (the server stand-in reads the list) sees it online. An empty SSID
 *    changes nothing. "WirelessSSID" answers the network the camera is on (any connector of it);
 *    a camera that has the option "CurNetworkV2" (several networks) answers it "Wifi" once it joined.
 *  - openStream / startPlayback: onStreamOpenStatus 0, then onConnectStatus 15 (first frame);
 *    no frames are sent. startPlayback keeps what it was asked to play as the option
 *    "Playback" [time, channel], stopPlayback sets it to null. closeStream and the other
 *    playback calls answer 0.
 *  - option requests (nativeSendData, UTF-8 JSON): {"Method": "get" | "set", "SessionId": n,
 *    "IPCam": {name: value, ...} for a set}. The camera keeps its options as one flat object of
 *    name to JSON value; a set stores every member of "IPCam", a get changes nothing. The answer,
 *    by onVconDataAvailable, is {"Version": "1.0.0", "Method", "SessionId", "Result": {"Code": 0},
 *    "IPCam": {all options}}, followed by onCommandStatus(requestCode, key, 0, index) when the
 *    request code is not 0. A request that is not such JSON is answered with Code 1.
 *  - record search: in a range of at least 3 minutes one continuous record (type 1) from start +
 *    60 s to start + 120 s, then the end marker; a shorter range gets the end marker alone.
 *    The request code is passed back in the last-but-one argument of onRecordAvailable.
 *  - record backup (nativeStartBackup): the record is copied into the given file (a line naming its
 *    start and channel, as records carry no frames), then OnVideoBackupCallback with 50 and 100
 *    and onConnectStatus 1014 (the backup's end) on the request's index.
 *  - snapshot (nativeStartCaptureImage): the picture shown, which is blank (black, PICTURE_WIDTH x
 *    PICTURE_HEIGHT) as no frames come, is saved as a JPEG to the given file; onCaptureResult
 *    with success 1 (0 when the file can't be written) on the request's index and code.
 *  - local recording (nativeStartRecord): the file becomes an MP4 of what the stream carries, no
 *    frames: its file type box at the start, and at nativeStopRecord (the record's end) the movie
 *    header with the time recorded.
 *  - media-file player (nativeCreateMediaPlayer, nativePlayerStart): it opens the file and plays it
 *    without drawing, telling its owner onPlayProgress(second, seconds of the file) once a second
 *    from 0 to the file's end, where it stops; pause, resume, seek and stop act on it. Its capture
 *    and record, and the encoder, are not available (no-ops, false).
 *  - time zone and OSD format are stored as the options "Timezone" and "OSDFormat".
 *  - PTZ (nativePTZControl): each move command turns one step (the stand-in has no time), so the
 *    option "PTZPosition" [pan, tilt] changes; set-preset (13) stores the position as "PTZPreset<n>",
 *    go-to-preset (7) turns back to it; self-check (14) turns home to [0, 0] and answers
 *    OnPTZSelfCheckBack(key, 0, 1) (1: the check succeeded).
 *  - talk: call sets the option "Talking" to true, hang-up to false. The talk sample rate is the
 *    option "WTSample" (8000).
 *  - file upload (nativeSendVconData, the vcon header of 12 ints and one chunk): the bytes are
 *    counted; on the last chunk (flag 2) the options "VconFileType", "VconDataType" and
 *    "VconFileBytes" (the bytes received) tell what the camera took in.
 *  - a base station (a hub whose cameras pair to it): a connect key named in the system property
 *    "kdp.basestations" ("key:channels,key:channels...") reports "SupportAddChannel", "MaxChannel"
 *    and each channel's "ChannelStatus_<n>" (0: free, 1: a camera paired) and "ChannelEnabled_<n>".
 *    One camera, reset beside it, waits to pair. A get with the section {"AddChannel": n} opens
 *    pairing on channel n: "AddChannelStatus" "adding" and "AddChannelLeftTimeout" (seconds); the
 *    waiting camera joins by the next get: the channel is enabled, in use, and tells its
 *    serial ("ChannelSerialNum_<n>"), and the status goes back to "idle". With no camera waiting
 *    the status stays "adding" until {"AbortAddChannel": -1}. A channel that is not free fails at
 *    once ("failed", no reasons given).
 * The other library calls (push events, speeds) are accepted and answer 0.
 */
#include <errno.h>
#include <jni.h>
#include <pthread.h>
#include <stdarg.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define MAX_OPTIONS 256
#define MAX_PRESETS 256
#define ANSWER_DELAY_MS 50
#define PICTURE_WIDTH 640
#define PICTURE_HEIGHT 360
#define ADD_CHANNEL_SECONDS 90

typedef struct {
    char *name;   /* option name, without quotes */
    char *value;  /* raw JSON text */
} Option;

typedef struct {
    char *key;
    Option options[MAX_OPTIONS];
    int option_count;
    int pan, tilt;
    long vcon_bytes;  /* bytes of the file being uploaded */
    FILE *record;           /* the local recording under way, or NULL */
    struct timespec record_start;
    int channels;         /* of a base station; 0 for a camera */
    int pairing_channel;  /* the channel a base station is pairing, or -1 */
    int camera_waiting;   /* a camera waits beside the base station to pair */
    int preset_set[MAX_PRESETS];
    int preset_pan[MAX_PRESETS], preset_tilt[MAX_PRESETS];
    pthread_mutex_t lock;
} Camera;

enum {
    EV_CONNECT_STATUS, EV_KP2P_STATUS, EV_STREAM_OPEN, EV_VCON, EV_COMMAND_STATUS, EV_RECORD, EV_CAPTURE, EV_PTZ_SELF_CHECK, EV_BACKUP
};

typedef struct Event {
    int type;
    char *key;
    int a, b, c, d, e, f;
    char *data;
    int data_len;
    struct timespec due;
    struct Event *next;
} Event;

static JavaVM *g_vm;
static jobject g_connector;
static pthread_t g_thread;
static pthread_mutex_t g_queue_lock = PTHREAD_MUTEX_INITIALIZER;
static pthread_cond_t g_queue_cond = PTHREAD_COND_INITIALIZER;
static Event *g_head, *g_tail;
static int g_running;

static const char *INITIAL_OPTIONS[][2] = {
    {"Version", "\"V1.0.0\""},
    {"ChannelFWVersion_-1", "\"1.0.0\""},
    {"ChannelFWMagic_-1", "\"IPC-STANDIN\""},
    {"Model", "\"IPC\""},
    {"MacAddress", "\"00:00:00:00:00:01\""},
    {"IpAddress", "\"127.0.0.1\""},
    {"MaxChannel", "1"},
    {"Timezone", "0"},
    {"WTSample", "8000"},
    {"MotionEnabled", "false"},
    {"MotionLevel", "\"normal\""},
    {"PIREnabled", "false"},
    {"AudioEnabled", "true"},
    {"SupportAudioInput", "true"},
    {"SupportAudioOutput", "true"},
    {"SupportTwoWayTalk", "true"},
    {"SupportPTZ", "true"},
    {"LedEnabled", "false"},
    {"TFCardStatus", "\"none\""},
    {"WirelessSSID", "\"\""},
    {"WirelessAPs", "[]"},
    {"SupportSetWifi", "true"},
};

/* ---- event queue and the library thread ---- */

static char *dup_n(const char *s, int n) {
    char *r = malloc(n + 1);
    memcpy(r, s, n);
    r[n] = 0;
    return r;
}

static void post(int type, const char *key, int a, int b, int c, int d, int e, int f,
                 const char *data, int data_len) {
    Event *ev = calloc(1, sizeof(Event));
    ev->type = type;
    ev->key = key ? strdup(key) : NULL;
    ev->a = a; ev->b = b; ev->c = c; ev->d = d; ev->e = e; ev->f = f;
    if (data) {
        ev->data = dup_n(data, data_len);
        ev->data_len = data_len;
    }
    clock_gettime(CLOCK_REALTIME, &ev->due);
    ev->due.tv_nsec += ANSWER_DELAY_MS * 1000000L;
    if (ev->due.tv_nsec >= 1000000000L) {
        ev->due.tv_sec++;
        ev->due.tv_nsec -= 1000000000L;
    }
    pthread_mutex_lock(&g_queue_lock);
    if (g_tail) g_tail->next = ev; else g_head = ev;
    g_tail = ev;
    pthread_cond_signal(&g_queue_cond);
    pthread_mutex_unlock(&g_queue_lock);
}

static void call_void(JNIEnv *env, const char *name, const char *sig, ...) {
    jclass cls = (*env)->GetObjectClass(env, g_connector);
    jmethodID m = (*env)->GetMethodID(env, cls, name, sig);
    if (m) {
        va_list args;
        va_start(args, sig);
        (*env)->CallVoidMethodV(env, g_connector, m, args);
        va_end(args);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionDescribe(env);
        (*env)->ExceptionClear(env);
    }
    (*env)->DeleteLocalRef(env, cls);
}

static void deliver(JNIEnv *env, Event *ev) {
    jstring key = ev->key ? (*env)->NewStringUTF(env, ev->key) : NULL;
    switch (ev->type) {
        case EV_CONNECT_STATUS:
            call_void(env, "onConnectStatus", "(Ljava/lang/String;III)V", key, ev->a, ev->b, ev->c);
            break;
        case EV_KP2P_STATUS:
            call_void(env, "OnKp2pErrorStatus", "(Ljava/lang/String;IIII)V", key, ev->a, ev->b, ev->c, ev->d);
            break;
        case EV_STREAM_OPEN:
            call_void(env, "onStreamOpenStatus", "(Ljava/lang/String;II)V", key, ev->a, ev->b);
            break;
        case EV_VCON: {
            jbyteArray bytes = (*env)->NewByteArray(env, ev->data_len);
            (*env)->SetByteArrayRegion(env, bytes, 0, ev->data_len, (const jbyte *) ev->data);
            call_void(env, "onVconDataAvailable", "(Ljava/lang/String;[BI)V", key, bytes, ev->a);
            (*env)->DeleteLocalRef(env, bytes);
            break;
        }
        case EV_COMMAND_STATUS:
            call_void(env, "onCommandStatus", "(ILjava/lang/String;II)V", ev->a, key, ev->b, ev->c);
            break;
        case EV_RECORD:
            call_void(env, "onRecordAvailable", "(Ljava/lang/String;IIIIII)V", key, ev->a, ev->b, ev->c,
                      ev->d, ev->e, ev->f);
            break;
        case EV_CAPTURE:
            call_void(env, "onCaptureResult", "(Ljava/lang/String;III)V", key, ev->a, ev->b, ev->c);
            break;
        case EV_PTZ_SELF_CHECK:
            call_void(env, "OnPTZSelfCheckBack", "(Ljava/lang/String;II)V", key, ev->a, ev->b);
            break;
        case EV_BACKUP:
            call_void(env, "OnVideoBackupCallback", "(Ljava/lang/String;II)V", key, ev->a, ev->b);
            break;
    }
    if (key) (*env)->DeleteLocalRef(env, key);
}

static void *library_thread(void *arg) {
    JNIEnv *env;
    (void) arg;
    (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **) &env, NULL);
    for (;;) {
        pthread_mutex_lock(&g_queue_lock);
        while (g_running && !g_head) pthread_cond_wait(&g_queue_cond, &g_queue_lock);
        /* the head is held until its round trip is over */
        while (g_head && pthread_cond_timedwait(&g_queue_cond, &g_queue_lock, &g_head->due) != ETIMEDOUT) {
        }
        Event *ev = g_head;
        if (!ev) {
            pthread_mutex_unlock(&g_queue_lock);
            break;
        }
        g_head = ev->next;
        if (!g_head) g_tail = NULL;
        pthread_mutex_unlock(&g_queue_lock);
        deliver(env, ev);
        free(ev->key);
        free(ev->data);
        free(ev);
    }
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

/* ---- a little JSON ---- */

static const char *skip_ws(const char *p, const char *end) {
    while (p < end && (*p == ' ' || *p == '\t' || *p == '\n' || *p == '\r')) p++;
    return p;
}

/* Returns the end of the JSON value starting at p, or NULL. */
static const char *skip_value(const char *p, const char *end) {
    p = skip_ws(p, end);
    if (p >= end) return NULL;
    if (*p == '"') {
        for (p++; p < end; p++) {
            if (*p == '\\') p++;
            else if (*p == '"') return p + 1;
        }
        return NULL;
    }
    if (*p == '{' || *p == '[') {
        int depth = 0;
        for (; p < end; p++) {
            if (*p == '"') {
                p = skip_value(p, end);
                if (!p) return NULL;
                p--;
            } else if (*p == '{' || *p == '[') {
                depth++;
            } else if (*p == '}' || *p == ']') {
                if (--depth == 0) return p + 1;
            }
        }
        return NULL;
    }
    while (p < end && *p != ',' && *p != '}' && *p != ']' && *p != ' ' && *p != '\n' && *p != '\r' && *p != '\t') p++;
    return p;
}

/* Finds the member name of the object [obj, end) and returns its value, or NULL. */
static const char *find_member(const char *obj, const char *end, const char *name, const char **value_end) {
    const char *p = skip_ws(obj, end);
    size_t len = strlen(name);
    if (p >= end || *p != '{') return NULL;
    p++;
    for (;;) {
        p = skip_ws(p, end);
        if (p >= end || *p == '}') return NULL;
        const char *name_end = skip_value(p, end);
        if (!name_end || *p != '"') return NULL;
        int match = (size_t) (name_end - p - 2) == len && strncmp(p + 1, name, len) == 0;
        p = skip_ws(name_end, end);
        if (p >= end || *p != ':') return NULL;
        const char *value = skip_ws(p + 1, end);
        const char *vend = skip_value(value, end);
        if (!vend) return NULL;
        if (match) {
            *value_end = vend;
            return value;
        }
        p = skip_ws(vend, end);
        if (p < end && *p == ',') p++;
    }
}

static void set_option(Camera *cam, const char *name, int name_len, const char *value, int value_len) {
    for (int i = 0; i < cam->option_count; i++) {
        if ((int) strlen(cam->options[i].name) == name_len && strncmp(cam->options[i].name, name, name_len) == 0) {
            free(cam->options[i].value);
            cam->options[i].value = dup_n(value, value_len);
            return;
        }
    }
    if (cam->option_count < MAX_OPTIONS) {
        cam->options[cam->option_count].name = dup_n(name, name_len);
        cam->options[cam->option_count].value = dup_n(value, value_len);
        cam->option_count++;
    }
}

/* Stores every member of the object [obj, end). */
static void store_members(Camera *cam, const char *obj, const char *end) {
    const char *p = skip_ws(obj, end);
    if (p >= end || *p != '{') return;
    p++;
    for (;;) {
        p = skip_ws(p, end);
        if (p >= end || *p != '"') return;
        const char *name_end = skip_value(p, end);
        if (!name_end) return;
        const char *colon = skip_ws(name_end, end);
        if (colon >= end || *colon != ':') return;
        const char *value = skip_ws(colon + 1, end);
        const char *vend = skip_value(value, end);
        if (!vend) return;
        set_option(cam, p + 1, (int) (name_end - p - 2), value, (int) (vend - value));
        p = skip_ws(vend, end);
        if (p < end && *p == ',') p++;
    }
}

typedef struct {
    char *buf;
    int len, cap;
} Text;

static void append(Text *t, const char *s, int n) {
    if (t->len + n + 1 > t->cap) {
        t->cap = (t->len + n + 1) * 2;
        t->buf = realloc(t->buf, t->cap);
    }
    memcpy(t->buf + t->len, s, n);
    t->len += n;
    t->buf[t->len] = 0;
}

static void appends(Text *t, const char *s) {
    append(t, s, (int) strlen(s));
}

/* ---- connectors ---- */

static Camera *camera_of(jlong handle) {
    return (Camera *) (intptr_t) handle;
}

static void set_option_text(Camera *cam, const char *name, const char *value) {
    pthread_mutex_lock(&cam->lock);
    set_option(cam, name, (int) strlen(name), value, (int) strlen(value));
    pthread_mutex_unlock(&cam->lock);
}

/* The system property (System.getProperty), a copy to be freed, or NULL when it is not set. */
static char *property(JNIEnv *env, const char *property) {
    char *copy = NULL;
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring name = (*env)->NewStringUTF(env, property);
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get, name);
    if (value) {
        const char *text = (*env)->GetStringUTFChars(env, value, NULL);
        copy = strdup(text);
        (*env)->ReleaseStringUTFChars(env, value, text);
        (*env)->DeleteLocalRef(env, value);
    }
    (*env)->DeleteLocalRef(env, name);
    (*env)->DeleteLocalRef(env, system);
    return copy;
}

/* Whether the list entry at p ("key" or "key:value", up to a comma) is key's. */
static int entry_of(const char *p, const char *key) {
    size_t len = strlen(key);
    return strncmp(p, key, len) == 0 && (p[len] == ':' || p[len] == ',' || p[len] == 0);
}

/*
 * The entry of key in the system property's list ("key" or "key:value", comma separated): a copy
 * of its value ("" for a bare key), to be freed; NULL when the key is not listed.
 */
static char *listed_in(JNIEnv *env, const char *name, const char *key) {
    char *entry = NULL;
    char *list = property(env, name);
    for (const char *p = list; p; p = strchr(p, ',') ? strchr(p, ',') + 1 : NULL) {
        if (entry_of(p, key)) {
            const char *v = p[strlen(key)] == ':' ? p + strlen(key) + 1 : p + strlen(key);
            free(entry);
            entry = dup_n(v, (int) strcspn(v, ","));
        }
    }
    free(list);
    return entry;
}

/* Puts "key:value" in the system property's list, in place of key's earlier entry. */
static void list_in(JNIEnv *env, const char *name, const char *key, const char *value) {
    char *list = property(env, name);
    Text kept = {0};
    for (const char *p = list; p && *p; p += strcspn(p, ","), p += *p == ',') {
        if (!entry_of(p, key) && *p != ',') {
            append(&kept, p, (int) strcspn(p, ","));
            appends(&kept, ",");
        }
    }
    appends(&kept, key);
    appends(&kept, ":");
    appends(&kept, value);
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID set = (*env)->GetStaticMethodID(env, system, "setProperty", "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring jname = (*env)->NewStringUTF(env, name);
    jstring jvalue = (*env)->NewStringUTF(env, kept.buf);
    jobject previous = (*env)->CallStaticObjectMethod(env, system, set, jname, jvalue);
    if (previous) (*env)->DeleteLocalRef(env, previous);
    (*env)->DeleteLocalRef(env, jvalue);
    (*env)->DeleteLocalRef(env, jname);
    (*env)->DeleteLocalRef(env, system);
    free(kept.buf);
    free(list);
}

/*
 * Whether a connect reaches the camera: not while it is on no network (kdp.offline) and has not
 * joined one since (kdp.joined), unless the phone is on its hotspot (kdp.hotspot), beside it.
 */
static int reached(JNIEnv *env, const char *key) {
    char *offline = listed_in(env, "kdp.offline", key);
    char *joined = listed_in(env, "kdp.joined", key);
    char *hotspot = listed_in(env, "kdp.hotspot", key);
    int reach = !offline || joined || hotspot;
    free(offline);
    free(joined);
    free(hotspot);
    return reach;
}

/* The Base64 text decoded (standard alphabet, '=' padding), or NULL when it is not Base64. */
static char *base64_decode(const char *text) {
    static const char ALPHABET[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
    char *out = malloc(strlen(text) + 1);
    unsigned bits = 0;
    int len = 0, count = 0;
    const char *p = text;
    for (; *p && *p != '='; p++) {
        const char *c = strchr(ALPHABET, *p);
        if (!c) break;
        bits = ((bits << 6) | (unsigned) (c - ALPHABET)) & 0xFFFF;
        count += 6;
        if (count >= 8) {
            count -= 8;
            out[len++] = (char) (bits >> count);
        }
    }
    while (*p == '=') p++;
    if (*p) {
        free(out);
        return NULL;
    }
    out[len] = 0;
    return out;
}

/* The text of the JSON string [value, end) (simple escapes only), to be freed; NULL when it is none. */
static char *json_text(const char *value, const char *end) {
    if (end - value < 2 || *value != '"') return NULL;
    char *text = malloc(end - value), *out = text;
    for (const char *p = value + 1; p < end - 1; p++) {
        if (*p == '\\') p++;
        *out++ = *p;
    }
    *out = 0;
    return text;
}

/* The text as a JSON string. */
static void append_json_text(Text *t, const char *s) {
    appends(t, "\"");
    for (; *s; s++) {
        char c[8];
        if (*s == '"' || *s == '\\') snprintf(c, sizeof c, "\\%c", *s);
        else if ((unsigned char) *s < 0x20) snprintf(c, sizeof c, "\\u%04x", *s);
        else snprintf(c, sizeof c, "%c", *s);
        appends(t, c);
    }
    appends(t, "\"");
}

/*
 * A set's options [values, end). A WirelessSSID (in Base64, as the app sends it with its
 * WirelessPassword and WirelessSecurity) that is not empty is the Wi-Fi network the camera joins:
 * it is on that network from then on, listed with it in the system property "kdp.joined"
 * ("key:SSID in Base64", read by the server stand-in), and a camera that has the option
 * CurNetworkV2 is on Wi-Fi. An empty one changes nothing. Either way the option WirelessSSID
 * answers the network the camera is on. Called with the lock held.
 */
static void store_set(JNIEnv *env, Camera *cam, const char *values, const char *end) {
    const char *vend = NULL;
    const char *given = find_member(values, end, "WirelessSSID", &vend);
    char *encoded = given ? json_text(given, vend) : NULL;
    char *ssid = encoded ? base64_decode(encoded) : NULL;
    Text network = {0};
    if (ssid && *ssid) {
        append_json_text(&network, ssid);
        list_in(env, "kdp.joined", cam->key, encoded);
    } else {
        for (int i = 0; i < cam->option_count; i++) {
            if (strcmp(cam->options[i].name, "WirelessSSID") == 0) appends(&network, cam->options[i].value);
        }
    }
    store_members(cam, values, end);
    if (network.buf) set_option(cam, "WirelessSSID", 12, network.buf, network.len);
    for (int i = 0; ssid && *ssid && i < cam->option_count; i++) {
        if (strcmp(cam->options[i].name, "CurNetworkV2") == 0) set_option(cam, "CurNetworkV2", 12, "\"Wifi\"", 6);
    }
    free(network.buf);
    free(ssid);
    free(encoded);
}

/* The channels of the base station with this key, from the system property kdp.basestations; 0 when it is none. */
static int base_station_channels(JNIEnv *env, const char *key) {
    char *entry = listed_in(env, "kdp.basestations", key);
    int channels = entry ? atoi(entry) : 0;
    free(entry);
    return channels;
}

/* The option's integer value, or fallback when it is not kept. Called with the lock held. */
static int option_int(Camera *cam, const char *name, int fallback) {
    for (int i = 0; i < cam->option_count; i++) {
        if (strcmp(cam->options[i].name, name) == 0) return atoi(cam->options[i].value);
    }
    return fallback;
}

/* A base station's add-channel operations among the get sections [sections, end). Called with the lock held. */
static void add_channel_operations(Camera *cam, const char *sections, const char *end) {
    char name[48], value[48];
    const char *p = skip_ws(sections, end);
    if (cam->pairing_channel >= 0 && cam->camera_waiting) {
        /* the camera beside it joined since the pairing opened */
        int n = cam->pairing_channel;
        snprintf(name, sizeof name, "ChannelStatus_%d", n);
        set_option(cam, name, (int) strlen(name), "1", 1);
        snprintf(name, sizeof name, "ChannelEnabled_%d", n);
        set_option(cam, name, (int) strlen(name), "true", 4);
        snprintf(name, sizeof name, "ChannelSerialNum_%d", n);
        snprintf(value, sizeof value, "\"JA%s%02d\"", cam->key, n + 1);
        set_option(cam, name, (int) strlen(name), value, (int) strlen(value));
        set_option(cam, "AddChannelStatus", 16, "\"idle\"", 6);
        cam->camera_waiting = 0;
        cam->pairing_channel = -1;
    }
    if (p >= end || *p != '[') return;
    for (p++;;) {
        p = skip_ws(p, end);
        const char *item_end = skip_value(p, end);
        if (!item_end || *p == ']') return;
        const char *vend = NULL;
        const char *add = find_member(p, item_end, "AddChannel", &vend);
        if (add) {
            int n = atoi(add);
            snprintf(name, sizeof name, "ChannelStatus_%d", n);
            int free_channel = n >= 0 && n < cam->channels && option_int(cam, name, 1) == 0;
            cam->pairing_channel = free_channel ? n : -1;
            const char *status = free_channel ? "\"adding\"" : "\"failed\"";
            set_option(cam, "AddChannelStatus", 16, status, (int) strlen(status));
            snprintf(value, sizeof value, "%d", free_channel ? ADD_CHANNEL_SECONDS : 0);
            set_option(cam, "AddChannelLeftTimeout", 21, value, (int) strlen(value));
        } else if (find_member(p, item_end, "AbortAddChannel", &vend)) {
            cam->pairing_channel = -1;
            set_option(cam, "AddChannelStatus", 16, "\"idle\"", 6);
        }
        p = skip_ws(item_end, end);
        if (p < end && *p == ',') p++;
    }
}

JNIEXPORT jint JNI_OnLoad(JavaVM *vm, void *reserved) {
    (void) reserved;
    g_vm = vm;
    return JNI_VERSION_1_6;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeInitManager(JNIEnv *env, jobject thiz, jstring ip, jboolean tutk) {
    (void) ip; (void) tutk;
    if (g_connector) return;
    (*env)->GetJavaVM(env, &g_vm);
    g_connector = (*env)->NewGlobalRef(env, thiz);
    g_running = 1;
    pthread_create(&g_thread, NULL, library_thread, NULL);
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeDestroyManager(JNIEnv *env, jobject thiz) {
    (void) thiz;
    if (!g_connector) return;
    pthread_mutex_lock(&g_queue_lock);
    g_running = 0;
    pthread_cond_signal(&g_queue_cond);
    pthread_mutex_unlock(&g_queue_lock);
    pthread_join(g_thread, NULL);
    (*env)->DeleteGlobalRef(env, g_connector);
    g_connector = NULL;
}

JNIEXPORT jstring JNICALL Java_com_app_jagles_connect_JAConnectorV2_getKp2pVersion(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return (*env)->NewStringUTF(env, "stand-in 1.0");
}

JNIEXPORT jlong JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeCreateConnector(JNIEnv *env, jobject thiz, jstring connectStr) {
    (void) thiz;
    Camera *cam = calloc(1, sizeof(Camera));
    const char *key = (*env)->GetStringUTFChars(env, connectStr, NULL);
    cam->key = strdup(key);
    (*env)->ReleaseStringUTFChars(env, connectStr, key);
    pthread_mutex_init(&cam->lock, NULL);
    for (size_t i = 0; i < sizeof(INITIAL_OPTIONS) / sizeof(INITIAL_OPTIONS[0]); i++) {
        set_option(cam, INITIAL_OPTIONS[i][0], (int) strlen(INITIAL_OPTIONS[i][0]),
                   INITIAL_OPTIONS[i][1], (int) strlen(INITIAL_OPTIONS[i][1]));
    }
    char *joined = listed_in(env, "kdp.joined", cam->key);
    char *ssid = joined ? base64_decode(joined) : NULL;
    if (ssid) {
        /* the Wi-Fi network it joined */
        Text network = {0};
        append_json_text(&network, ssid);
        set_option_text(cam, "WirelessSSID", network.buf);
        free(network.buf);
    }
    free(ssid);
    free(joined);
    cam->pairing_channel = -1;
    cam->channels = base_station_channels(env, cam->key);
    if (cam->channels > 0) {
        char name[48], value[16];
        cam->camera_waiting = 1;
        set_option_text(cam, "SupportAddChannel", "true");
        snprintf(value, sizeof value, "%d", cam->channels);
        set_option_text(cam, "MaxChannel", value);
        for (int i = 0; i < cam->channels; i++) {
            snprintf(name, sizeof name, "ChannelStatus_%d", i);
            set_option_text(cam, name, "0");
            snprintf(name, sizeof name, "ChannelEnabled_%d", i);
            set_option_text(cam, name, "false");
        }
    }
    return (jlong) (intptr_t) cam;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeDestroyConnector(JNIEnv *env, jobject thiz, jlong handle) {
    (void) env; (void) thiz;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    if (cam->record) fclose(cam->record);
    for (int i = 0; i < cam->option_count; i++) {
        free(cam->options[i].name);
        free(cam->options[i].value);
    }
    pthread_mutex_destroy(&cam->lock);
    free(cam->key);
    free(cam);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeConnect(JNIEnv *env, jobject thiz, jlong handle, jstring connectStr, jstring account, jstring psw, jint timeout, jint count, jint channel) {
    (void) thiz; (void) connectStr; (void) account; (void) psw; (void) timeout; (void) count;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    post(EV_CONNECT_STATUS, cam->key, 0, 0, channel, 0, 0, 0, NULL, 0);
    if (!reached(env, cam->key)) {
        /* on no network: the camera is not found */
        post(EV_CONNECT_STATUS, cam->key, 3, 0, channel, 0, 0, 0, NULL, 0);
        return 0;
    }
    post(EV_KP2P_STATUS, cam->key, 6, 0, channel, 0, 0, 0, NULL, 0);
    post(EV_CONNECT_STATUS, cam->key, 6, 0, channel, 0, 0, 0, NULL, 0);
    return 0;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeDisconnect(JNIEnv *env, jobject thiz, jlong handle, jint index) {
    (void) env; (void) thiz;
    Camera *cam = camera_of(handle);
    if (cam) post(EV_CONNECT_STATUS, cam->key, 9, 0, index, 0, 0, 0, NULL, 0);
}

static jint open_stream(jlong handle, jint channel) {
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    post(EV_STREAM_OPEN, cam->key, 0, channel, 0, 0, 0, 0, NULL, 0);
    post(EV_CONNECT_STATUS, cam->key, 15, 0, channel, 0, 0, 0, NULL, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeOpenStream(JNIEnv *env, jobject thiz, jlong handle, jint bitrate, jint channel, jint index, jint renderIndex) {
    (void) env; (void) thiz; (void) bitrate; (void) index; (void) renderIndex;
    return open_stream(handle, channel);
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeCloseStream(JNIEnv *env, jobject thiz, jlong handle, jint bitrate, jint channel, jint index) {
    (void) env; (void) thiz; (void) bitrate; (void) channel; (void) index;
    return camera_of(handle) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeSendAudioPacket(JNIEnv *env, jobject thiz, jlong handle, jbyteArray buffer, jint length, jlong timestamp, jstring infoBuffer, jint infoLength, jint i, jint nSampleRate, jfloat v, jint nChannelNum) {
    (void) env; (void) thiz; (void) buffer; (void) timestamp; (void) infoBuffer; (void) infoLength; (void) i; (void) nSampleRate; (void) v; (void) nChannelNum;
    return camera_of(handle) ? length : -1;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeSendVideoPacket(JNIEnv *env, jobject thiz, jlong handle, jbyteArray buffer, jint length, jlong timestamp, jstring infoBuffer, jint infoLength, jint frameRate, jint nVideoWidth, jboolean bKeyFrame, jint nVideoHeight) {
    (void) env; (void) thiz; (void) buffer; (void) timestamp; (void) infoBuffer; (void) infoLength; (void) frameRate; (void) nVideoWidth; (void) bKeyFrame; (void) nVideoHeight;
    return camera_of(handle) ? length : -1;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeSendMsgPushEvent(JNIEnv *env, jobject thiz, jlong handle, jint type, jint index) {
    (void) env; (void) thiz; (void) type; (void) index;
    return camera_of(handle) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeSearchRecord(JNIEnv *env, jobject thiz, jlong handle, jint start, jint end, jint type, jint channel, jint index, jint requestCode) {
    (void) env; (void) thiz; (void) type; (void) index;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    if (end - start >= 180) {
        post(EV_RECORD, cam->key, start + 60, start + 120, 1, 0, channel, requestCode, NULL, 0);
    }
    post(EV_RECORD, cam->key, 0, 0, 0, 1, channel, requestCode, NULL, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeSendVconData(JNIEnv *env, jobject thiz, jlong handle, jintArray buffer, jbyteArray remote, jint messageType, jint fromID) {
    (void) thiz; (void) messageType; (void) fromID;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    if (buffer && (*env)->GetArrayLength(env, buffer) >= 9) {
        jint header[9];
        (*env)->GetIntArrayRegion(env, buffer, 0, 9, header);
        /* header: magic, version, file type, fragment flag, crc, file length, chunk size, index, data type */
        int first = header[7] == 0 && header[3] != 4;
        cam->vcon_bytes = (first ? 0 : cam->vcon_bytes) + (header[6] > 0 ? header[6] : 0);
        if (header[3] == 2) {
            char text[32];
            snprintf(text, sizeof text, "%d", header[2]);
            set_option_text(cam, "VconFileType", text);
            snprintf(text, sizeof text, "%d", header[8]);
            set_option_text(cam, "VconDataType", text);
            snprintf(text, sizeof text, "%ld", cam->vcon_bytes);
            set_option_text(cam, "VconFileBytes", text);
        }
    }
    (void) remote;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeSendData(JNIEnv *env, jobject thiz, jlong handle, jbyteArray buffer, jint dataLength, jint channel, jint timeout, jint requestCode) {
    (void) thiz; (void) timeout;
    Camera *cam = camera_of(handle);
    if (!cam || !buffer) return -1;
    int len = (*env)->GetArrayLength(env, buffer);
    if (dataLength < len) len = dataLength;
    char *req = malloc(len + 1);
    (*env)->GetByteArrayRegion(env, buffer, 0, len, (jbyte *) req);
    req[len] = 0;
    const char *end = req + len;

    const char *vend = NULL;
    const char *method = find_member(req, end, "Method", &vend);
    int is_set = method && vend - method == 5 && strncmp(method, "\"set\"", 5) == 0;
    int is_get = method && vend - method == 5 && strncmp(method, "\"get\"", 5) == 0;
    const char *session_end = NULL;
    const char *session = find_member(req, end, "SessionId", &session_end);

    Text answer = {0};
    appends(&answer, "{\"Version\":\"1.0.0\",\"Method\":");
    if (method) append(&answer, method, (int) (vend - method)); else appends(&answer, "null");
    appends(&answer, ",\"SessionId\":");
    if (session) append(&answer, session, (int) (session_end - session)); else appends(&answer, "null");
    if (!is_set && !is_get) {
        appends(&answer, ",\"Result\":{\"Code\":1}}");
    } else {
        pthread_mutex_lock(&cam->lock);
        if (is_set) {
            const char *values_end = NULL;
            const char *values = find_member(req, end, "IPCam", &values_end);
            if (values) store_set(env, cam, values, values_end);
        } else if (cam->channels > 0) {
            const char *sections_end = NULL;
            const char *sections = find_member(req, end, "Get", &sections_end);
            add_channel_operations(cam, sections ? sections : end, sections ? sections_end : end);
        }
        appends(&answer, ",\"Result\":{\"Code\":0},\"IPCam\":{");
        for (int i = 0; i < cam->option_count; i++) {
            if (i) appends(&answer, ",");
            appends(&answer, "\"");
            appends(&answer, cam->options[i].name);
            appends(&answer, "\":");
            appends(&answer, cam->options[i].value);
        }
        appends(&answer, "}}");
        pthread_mutex_unlock(&cam->lock);
    }
    post(EV_VCON, cam->key, channel, 0, 0, 0, 0, 0, answer.buf, answer.len);
    if (requestCode != 0) post(EV_COMMAND_STATUS, cam->key, requestCode, 0, channel, 0, 0, 0, NULL, 0);
    free(answer.buf);
    free(req);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeCall(JNIEnv *env, jobject thiz, jlong handle, jint channel, jint index) {
    (void) env; (void) thiz; (void) channel; (void) index;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    set_option_text(cam, "Talking", "true");
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeHangUp(JNIEnv *env, jobject thiz, jlong handle, jint channel) {
    (void) env; (void) thiz; (void) channel;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    set_option_text(cam, "Talking", "false");
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeStartPlayback(JNIEnv *env, jobject thiz, jlong handle, jint time, jint mode, jboolean alone, jint channel, jint index, jint renderIndex) {
    (void) env; (void) thiz; (void) mode; (void) alone; (void) index; (void) renderIndex;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    char value[32];
    snprintf(value, sizeof value, "[%d,%d]", time, channel);
    set_option_text(cam, "Playback", value);
    return open_stream(handle, channel);
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeStopPlayback(JNIEnv *env, jobject thiz, jlong handle, jint channel, jint index) {
    (void) env; (void) thiz; (void) channel; (void) index;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    set_option_text(cam, "Playback", "null");
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePausePlayback(JNIEnv *env, jobject thiz, jlong handle, jint channel, jint index) {
    (void) env; (void) thiz; (void) channel; (void) index;
    return camera_of(handle) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeResumePlayback(JNIEnv *env, jobject thiz, jlong handle, jint channel, jint index) {
    (void) env; (void) thiz; (void) channel; (void) index;
    return camera_of(handle) ? 0 : -1;
}

/* A backup copies the card's record that starts at eventTime into the file; the records carry no
 * frames, so the copy holds the record's start and channel. Progress comes at half and at the end,
 * then the backup's end (connect status 1014) on the request's index. */
JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeStartBackup(JNIEnv *env, jobject thiz, jlong handle, jint eventTime, jint audioChannel, jint videoStream, jstring file, jint controlCode, jint requestCode, jint index, jint dstVideoRecordWidth, jint dstVideoRecordHeight, jint dstVideoRecordbps, jint dstAudioRecordChannel, jint dstAudioRecordSamplerate, jfloat cutRatio, jfloat dpi) {
    (void) thiz; (void) videoStream; (void) controlCode; (void) requestCode;
    (void) dstVideoRecordWidth; (void) dstVideoRecordHeight; (void) dstVideoRecordbps; (void) dstAudioRecordChannel; (void) dstAudioRecordSamplerate; (void) cutRatio; (void) dpi;
    Camera *cam = camera_of(handle);
    if (!cam || !file) return -1;
    const char *path = (*env)->GetStringUTFChars(env, file, NULL);
    FILE *out = fopen(path, "wb");
    (*env)->ReleaseStringUTFChars(env, file, path);
    if (!out) return -1;
    fprintf(out, "record %d channel %d\n", eventTime, audioChannel);
    fclose(out);
    post(EV_BACKUP, cam->key, 50, index, 0, 0, 0, 0, NULL, 0);
    post(EV_BACKUP, cam->key, 100, index, 0, 0, 0, 0, NULL, 0);
    post(EV_CONNECT_STATUS, cam->key, 1014, 0, index, 0, 0, 0, NULL, 0);
    return 0;
}

typedef struct {
    FILE *out;
    unsigned bits;
    int count;
} Bits;

/* Writes the low n bits of value, most significant first; a 0xFF byte is followed by 0x00. */
static void put_bits(Bits *b, unsigned value, int n) {
    while (n-- > 0) {
        b->bits = (b->bits << 1) | ((value >> n) & 1);
        if (++b->count == 8) {
            fputc((int) b->bits, b->out);
            if (b->bits == 0xFF) fputc(0, b->out);
            b->bits = 0;
            b->count = 0;
        }
    }
}

/*
 * A baseline grey-scale JPEG of one colour, black. Every 8x8 block has only its DC value: the
 * first block's difference is -1024 (level shift of 0 to -128, times 8), the others' 0, so the
 * DC table holds category 0 (code 0) and 11 (code 10), the AC table the end of block alone (code 0).
 */
static int write_black_jpeg(const char *path, int width, int height) {
    static const unsigned char quant[] = {0xFF, 0xD8, 0xFF, 0xDB, 0x00, 0x43, 0x00};  /* then 64 ones */
    static const unsigned char tables[] = {
        0xFF, 0xC4, 0x00, 0x15, 0x00, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 11,
        0xFF, 0xC4, 0x00, 0x14, 0x10, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x00,
    };
    static const unsigned char scan[] = {0xFF, 0xDA, 0x00, 0x08, 0x01, 0x01, 0x00, 0x00, 0x3F, 0x00};
    FILE *out = fopen(path, "wb");
    if (!out) return 0;
    unsigned char frame[] = {0xFF, 0xC0, 0x00, 0x0B, 0x08, (unsigned char) (height >> 8), (unsigned char) height,
                             (unsigned char) (width >> 8), (unsigned char) width, 0x01, 0x01, 0x11, 0x00};
    fwrite(quant, 1, sizeof quant, out);
    for (int i = 0; i < 64; i++) fputc(1, out);
    fwrite(tables, 1, sizeof tables, out);
    fwrite(frame, 1, sizeof frame, out);
    fwrite(scan, 1, sizeof scan, out);
    Bits b = {out, 0, 0};
    int blocks = ((width + 7) / 8) * ((height + 7) / 8);
    put_bits(&b, 2, 2);          /* category 11 */
    put_bits(&b, 1023, 11);      /* -1024: the bits of -1024 - 1 */
    put_bits(&b, 0, 1);          /* end of block */
    for (int i = 1; i < blocks; i++) put_bits(&b, 0, 2);
    if (b.count) put_bits(&b, 0xFF, 8 - b.count);
    fputc(0xFF, out);
    fputc(0xD9, out);
    return fclose(out) == 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeStartCaptureImage(JNIEnv *env, jobject thiz, jlong handle, jstring imagePath, jint channel, jint videoSize, jint index, jint requestCode, jint dstVideoSize) {
    (void) thiz; (void) channel; (void) videoSize; (void) dstVideoSize;
    Camera *cam = camera_of(handle);
    if (!cam || !imagePath) return -1;
    const char *path = (*env)->GetStringUTFChars(env, imagePath, NULL);
    int saved = write_black_jpeg(path, PICTURE_WIDTH, PICTURE_HEIGHT);
    (*env)->ReleaseStringUTFChars(env, imagePath, path);
    post(EV_CAPTURE, cam->key, saved, index, requestCode, 0, 0, 0, NULL, 0);
    return 0;
}

static void store_position(Camera *cam, const char *name, int pan, int tilt) {
    char value[32];
    snprintf(value, sizeof value, "[%d,%d]", pan, tilt);
    set_option(cam, name, (int) strlen(name), value, (int) strlen(value));
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePTZControl(JNIEnv *env, jobject thiz, jlong handle, jint command, jint arg0, jint arg1, jint arg2, jint channel, jint index) {
    (void) env; (void) thiz; (void) arg1; (void) arg2; (void) channel; (void) index;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    if ((command == 7 || command == 13) && (arg0 < 0 || arg0 >= MAX_PRESETS)) return -1;
    int self_check = 0;
    pthread_mutex_lock(&cam->lock);
    switch (command) {
        case 1: cam->tilt++; break;
        case 2: cam->tilt--; break;
        case 3: cam->pan--; break;
        case 4: cam->pan++; break;
        case 7:
            if (cam->preset_set[arg0]) {
                cam->pan = cam->preset_pan[arg0];
                cam->tilt = cam->preset_tilt[arg0];
            }
            break;
        case 13: {
            char name[32];
            cam->preset_set[arg0] = 1;
            cam->preset_pan[arg0] = cam->pan;
            cam->preset_tilt[arg0] = cam->tilt;
            snprintf(name, sizeof name, "PTZPreset%d", arg0);
            store_position(cam, name, cam->pan, cam->tilt);
            break;
        }
        case 14: cam->pan = 0; cam->tilt = 0; self_check = 1; break;
    }
    store_position(cam, "PTZPosition", cam->pan, cam->tilt);
    pthread_mutex_unlock(&cam->lock);
    if (self_check) post(EV_PTZ_SELF_CHECK, cam->key, 0, 1, 0, 0, 0, 0, NULL, 0);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeSetTimezone(JNIEnv *env, jobject thiz, jlong handle, jint timezone, jint index) {
    (void) env; (void) thiz; (void) index;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    char value[16];
    snprintf(value, sizeof(value), "%d", timezone);
    set_option_text(cam, "Timezone", value);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeSetOSDFormat(JNIEnv *env, jobject thiz, jlong handle, jint format, jint index) {
    (void) env; (void) thiz; (void) index;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    char value[16];
    snprintf(value, sizeof(value), "\"%d\"", format);
    set_option_text(cam, "OSDFormat", value);
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeCancelCaptureImage(JNIEnv *env, jobject thiz, jlong handle, jint nOpenId, jint index) {
    (void) env; (void) thiz; (void) nOpenId; (void) index;
    return camera_of(handle) ? 0 : -1;
}

static void put_u32(FILE *out, unsigned long v) {
    fputc((int) (v >> 24) & 0xFF, out);
    fputc((int) (v >> 16) & 0xFF, out);
    fputc((int) (v >> 8) & 0xFF, out);
    fputc((int) v & 0xFF, out);
}

/* The recording's file starts with its file type box ("isom"); no frames follow. */
JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeStartRecord(JNIEnv *env, jobject thiz, jlong handle, jstring recordFilePath, jint channel, jint videoSize, jint videoQuality, jint audioStatus, jfloat cutRatio, jfloat dpi) {
    (void) thiz; (void) channel; (void) videoSize; (void) videoQuality; (void) audioStatus; (void) cutRatio; (void) dpi;
    Camera *cam = camera_of(handle);
    if (!cam || !recordFilePath || cam->record) return -1;
    const char *path = (*env)->GetStringUTFChars(env, recordFilePath, NULL);
    cam->record = fopen(path, "wb");
    (*env)->ReleaseStringUTFChars(env, recordFilePath, path);
    if (!cam->record) return -1;
    clock_gettime(CLOCK_MONOTONIC, &cam->record_start);
    put_u32(cam->record, 20);
    fwrite("ftypisom\0\0\2\0isom", 1, 16, cam->record);
    return 0;
}

/* The record's end: the movie header (version 0, time scale 1000) with the milliseconds recorded. */
JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeStopRecord(JNIEnv *env, jobject thiz, jlong handle, jint index) {
    (void) env; (void) thiz; (void) index;
    Camera *cam = camera_of(handle);
    if (!cam) return -1;
    if (!cam->record) return 0;
    struct timespec now;
    clock_gettime(CLOCK_MONOTONIC, &now);
    long ms = (now.tv_sec - cam->record_start.tv_sec) * 1000L + (now.tv_nsec - cam->record_start.tv_nsec) / 1000000L;
    static const unsigned long matrix[9] = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
    put_u32(cam->record, 8 + 108);
    fwrite("moov", 1, 4, cam->record);
    put_u32(cam->record, 108);
    fwrite("mvhd", 1, 4, cam->record);
    put_u32(cam->record, 0);        /* version and flags */
    put_u32(cam->record, 0);        /* created */
    put_u32(cam->record, 0);        /* modified */
    put_u32(cam->record, 1000);     /* time scale */
    put_u32(cam->record, (unsigned long) ms);
    put_u32(cam->record, 0x10000);  /* rate 1.0 */
    put_u32(cam->record, 0x01000000);  /* volume 1.0, reserved */
    put_u32(cam->record, 0);
    put_u32(cam->record, 0);
    for (int i = 0; i < 9; i++) put_u32(cam->record, matrix[i]);
    for (int i = 0; i < 6; i++) put_u32(cam->record, 0);  /* pre-defined */
    put_u32(cam->record, 1);        /* next track id */
    int ok = fclose(cam->record) == 0;
    cam->record = NULL;
    return ok ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeStopBackup(JNIEnv *env, jobject thiz, jlong handle, jint eventTime, jint index) {
    (void) env; (void) thiz; (void) eventTime; (void) index;
    return camera_of(handle) ? 0 : -1;
}

JNIEXPORT jboolean JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeEnableHardwareDecoder(JNIEnv *env, jobject thiz, jlong handle, jboolean enable, jint width, jint height, jint channel) {
    (void) env; (void) thiz; (void) handle; (void) enable; (void) width; (void) height; (void) channel;
    return JNI_FALSE;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeEnableDecodeIFrameOnly(JNIEnv *env, jobject thiz, jlong handle, jboolean enable, jint index) {
    (void) env; (void) thiz; (void) enable; (void) index;
    return camera_of(handle) ? 0 : -1;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeSetPlayMode(JNIEnv *env, jobject thiz, jlong handle, jint mode) {
    (void) env; (void) thiz; (void) mode;
    return camera_of(handle) ? 0 : -1;
}

JNIEXPORT jlong JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeGetConnectionContext(JNIEnv *env, jobject thiz, jlong handle, jint channel) {
    (void) env; (void) thiz; (void) channel;
    return handle;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeGetStreamSpeed(JNIEnv *env, jobject thiz, jlong handle, jint channel) {
    (void) env; (void) thiz; (void) handle; (void) channel;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeGetAllStreamSpeed(JNIEnv *env, jobject thiz, jlong handle) {
    (void) env; (void) thiz; (void) handle;
    return 0;
}

/* TUTK is not part of this stand-in: the request is refused. */
JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeGetTutkOnlineStatus(JNIEnv *env, jclass clazz, jobject connector, jint requestCode, jstring connectKey, jint index) {
    (void) env; (void) clazz; (void) connector; (void) requestCode; (void) connectKey; (void) index;
    return -1;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeSetPlayAudioIndex(JNIEnv *env, jclass clazz, jint voucher) {
    (void) env; (void) clazz; (void) voucher;
    return 0;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeEnqueueAudioBuffer(JNIEnv *env, jclass clazz, jbyteArray buffer, jint offset, jint size) {
    (void) env; (void) clazz; (void) buffer; (void) offset; (void) size;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeResetTransfer(JNIEnv *env, jclass clazz) {
    (void) env; (void) clazz;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeEnableAudio(JNIEnv *env, jclass clazz, jboolean enable) {
    (void) env; (void) clazz; (void) enable;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_setODMCaptureOrRecord(JNIEnv *env, jobject thiz, jlong handle, jint index, jint mode) {
    (void) env; (void) thiz; (void) handle; (void) index; (void) mode;
}

/* ---- the media-file player: it plays a file without drawing (no frames are decoded) ---- */

typedef struct {
    jobject owner;            /* the connector: onPlayProgress(seconds played, seconds of the file) */
    pthread_t thread;
    int joinable;             /* a play thread was started and not joined yet */
    pthread_mutex_t lock;
    pthread_cond_t cond;
    volatile int busy;        /* the play thread runs */
    int stop, paused;
    int position, duration;   /* in seconds */
} FilePlayer;

static FilePlayer *file_player(jlong handle) {
    return (FilePlayer *) (intptr_t) handle;
}

/* Tells the owner each second played, from the position to the file's end, then ends. */
static void *play_file(void *arg) {
    FilePlayer *player = arg;
    JNIEnv *env;
    (*g_vm)->AttachCurrentThreadAsDaemon(g_vm, (void **) &env, NULL);
    jclass cls = (*env)->GetObjectClass(env, player->owner);
    jmethodID progress = (*env)->GetMethodID(env, cls, "onPlayProgress", "(II)V");
    pthread_mutex_lock(&player->lock);
    while (!player->stop) {
        if (player->paused) {
            pthread_cond_wait(&player->cond, &player->lock);
            continue;
        }
        int at = player->position, total = player->duration;
        pthread_mutex_unlock(&player->lock);
        if (progress) (*env)->CallVoidMethod(env, player->owner, progress, (jint) at, (jint) total);
        if ((*env)->ExceptionCheck(env)) {
            (*env)->ExceptionDescribe(env);
            (*env)->ExceptionClear(env);
        }
        pthread_mutex_lock(&player->lock);
        if (at >= total && player->position == at) break;  /* the end of the file */
        struct timespec due;
        clock_gettime(CLOCK_REALTIME, &due);
        due.tv_sec += 1;
        while (!player->stop && !player->paused && player->position == at
               && pthread_cond_timedwait(&player->cond, &player->lock, &due) != ETIMEDOUT) {
        }
        if (!player->stop && !player->paused && player->position == at) player->position++;
    }
    player->busy = 0;
    pthread_mutex_unlock(&player->lock);
    (*env)->DeleteLocalRef(env, cls);
    (*g_vm)->DetachCurrentThread(g_vm);
    return NULL;
}

static void stop_file(FilePlayer *player) {
    pthread_mutex_lock(&player->lock);
    player->stop = 1;
    pthread_cond_signal(&player->cond);
    pthread_mutex_unlock(&player->lock);
}

JNIEXPORT jboolean JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeMediaPlayerOnBusy(JNIEnv *env, jclass clazz, jlong handle) {
    (void) env; (void) clazz;
    return file_player(handle) && file_player(handle)->busy ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT jlong JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeCreateMediaPlayer(JNIEnv *env, jclass clazz, jobject connector) {
    (void) clazz;
    if (!connector) return 0;
    FilePlayer *player = calloc(1, sizeof(FilePlayer));
    player->owner = (*env)->NewGlobalRef(env, connector);
    pthread_mutex_init(&player->lock, NULL);
    pthread_cond_init(&player->cond, NULL);
    return (jlong) (intptr_t) player;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeReleaseMediaPlayer(JNIEnv *env, jclass clazz, jlong handle) {
    (void) clazz;
    FilePlayer *player = file_player(handle);
    if (!player) return;
    stop_file(player);
    if (player->joinable) pthread_join(player->thread, NULL);
    (*env)->DeleteGlobalRef(env, player->owner);
    pthread_cond_destroy(&player->cond);
    pthread_mutex_destroy(&player->lock);
    free(player);
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeConfigExtMediaPlayerContext(JNIEnv *env, jclass clazz, jobject arg) {
    (void) env; (void) clazz; (void) arg;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativeReleaseExtMediaPlayerContext(JNIEnv *env, jclass clazz) {
    (void) env; (void) clazz;
}

/*
 * Opens the file (openID) and plays it from its start; the cloud player gives the file's length in
 * seconds as replayMode. A file that can't be read, or is empty, is refused.
 */
JNIEXPORT jboolean JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerStart(JNIEnv *env, jclass clazz, jint vaCodecType, jlong instanceID, jstring connector, jstring openID, jint replayMode, jint channel) {
    (void) clazz; (void) vaCodecType; (void) connector; (void) channel;
    FilePlayer *player = file_player(instanceID);
    if (!player || !openID || player->busy) return JNI_FALSE;
    const char *path = (*env)->GetStringUTFChars(env, openID, NULL);
    FILE *in = fopen(path, "rb");
    (*env)->ReleaseStringUTFChars(env, openID, path);
    if (!in) return JNI_FALSE;
    int readable = fgetc(in) != EOF;
    fclose(in);
    if (!readable) return JNI_FALSE;
    if (player->joinable) pthread_join(player->thread, NULL);
    player->stop = 0;
    player->paused = 0;
    player->position = 0;
    player->duration = replayMode > 0 ? replayMode : 0;
    player->busy = 1;
    player->joinable = pthread_create(&player->thread, NULL, play_file, player) == 0;
    if (!player->joinable) player->busy = 0;
    return player->joinable ? JNI_TRUE : JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerStop(JNIEnv *env, jclass clazz, jlong instanceID) {
    (void) env; (void) clazz;
    if (file_player(instanceID)) stop_file(file_player(instanceID));
}

static void set_paused(FilePlayer *player, int paused) {
    if (!player) return;
    pthread_mutex_lock(&player->lock);
    player->paused = paused;
    pthread_cond_signal(&player->cond);
    pthread_mutex_unlock(&player->lock);
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerPause(JNIEnv *env, jclass clazz, jlong instanceID) {
    (void) env; (void) clazz;
    set_paused(file_player(instanceID), 1);
}

/* Goes on from the given second of the file. */
JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerSeekFile(JNIEnv *env, jclass clazz, jlong instanceID, jint seekTimeStamp) {
    (void) env; (void) clazz;
    FilePlayer *player = file_player(instanceID);
    if (!player) return;
    pthread_mutex_lock(&player->lock);
    player->position = seekTimeStamp < 0 ? 0 : seekTimeStamp > player->duration ? player->duration : seekTimeStamp;
    pthread_cond_signal(&player->cond);
    pthread_mutex_unlock(&player->lock);
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerSetChannelCount(JNIEnv *env, jclass clazz, jlong instanceID, jint channelCount) {
    (void) env; (void) clazz; (void) instanceID; (void) channelCount;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerResume(JNIEnv *env, jclass clazz, jlong instanceID) {
    (void) env; (void) clazz;
    set_paused(file_player(instanceID), 0);
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerChangeReplayMode(JNIEnv *env, jclass clazz, jlong instanceID, jint mode) {
    (void) env; (void) clazz; (void) instanceID; (void) mode;
}

/* ---- the file player's capture and record, and the encoder, are not part of this stand-in ---- */

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerCapture(JNIEnv *env, jclass clazz, jlong instanceID, jstring filePath, jint resolutionWidth, jint resolutionHeight, jint Channel) {
    (void) env; (void) clazz; (void) instanceID; (void) filePath; (void) resolutionWidth; (void) resolutionHeight; (void) Channel;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerCancelCaptureImage(JNIEnv *env, jclass clazz, jlong instanceID, jint Channel) {
    (void) env; (void) clazz; (void) instanceID; (void) Channel;
}

JNIEXPORT jboolean JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerStartRecord(JNIEnv *env, jclass clazz, jlong instanceID, jstring recordFilePath, jint channelCount, jint resolutionWidth, jint resolutionHeight, jfloat fullMode, jfloat zoom) {
    (void) env; (void) clazz; (void) instanceID; (void) recordFilePath; (void) channelCount; (void) resolutionWidth; (void) resolutionHeight; (void) fullMode; (void) zoom;
    return JNI_FALSE;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerStopRecord(JNIEnv *env, jclass clazz, jlong instanceID) {
    (void) env; (void) clazz; (void) instanceID;
}

JNIEXPORT void JNICALL Java_com_app_jagles_connect_JAConnectorV2_nativePlayerEnableHardware(JNIEnv *env, jclass clazz, jlong instanceID, jboolean hardwareDecode, jint iMode, jint maxCore) {
    (void) env; (void) clazz; (void) instanceID; (void) hardwareDecode; (void) iMode; (void) maxCore;
}

JNIEXPORT jlong JNICALL Java_com_app_jagles_connect_JAConnectorV2_decodeVideo(JNIEnv *env, jclass clazz, jstring path, jint modelType, jobject callback) {
    (void) env; (void) clazz; (void) path; (void) modelType; (void) callback;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_stopDecodeVideo(JNIEnv *env, jclass clazz, jlong handle) {
    (void) env; (void) clazz; (void) handle;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_encodeVideo(JNIEnv *env, jobject thiz, jlong handler, jbyteArray data, jint width, jint height, jint rotate) {
    (void) env; (void) thiz; (void) handler; (void) data; (void) width; (void) height; (void) rotate;
    return -1;
}

JNIEXPORT jlong JNICALL Java_com_app_jagles_connect_JAConnectorV2_configVideoEncoder(JNIEnv *env, jobject thiz, jstring path, jint voucher, jint index, jint width, jint height, jint bitrate, jobject callback) {
    (void) env; (void) thiz; (void) path; (void) voucher; (void) index; (void) width; (void) height; (void) bitrate; (void) callback;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_releaseVideoEncoder(JNIEnv *env, jobject thiz, jlong handler) {
    (void) env; (void) thiz; (void) handler;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_flushEncodeBuffer(JNIEnv *env, jobject thiz, jlong handler) {
    (void) env; (void) thiz; (void) handler;
    return 0;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_testEncodeFile(JNIEnv *env, jobject thiz, jlong handler, jstring path, jint width, jint height) {
    (void) env; (void) thiz; (void) handler; (void) path; (void) width; (void) height;
    return -1;
}

JNIEXPORT jint JNICALL Java_com_app_jagles_connect_JAConnectorV2_forceIFrame(JNIEnv *env, jobject thiz, jlong handler) {
    (void) env; (void) thiz; (void) handler;
    return -1;
}
