/*
 * Stand-in for libs3-lib, the native S3 client behind com.dalvafen.s3library.S3Library (the
 * maker's own library, not served by any registry). It speaks plain HTTP (no TLS) to the endpoint
 * it is given, path-style; the object storage here is the server stand-in's
 * (com.dalvafen.stubserver.ObjectStorageRoutes on 127.0.0.1).
 * - request: GET /bucket/key, unsigned; the body goes to requestData in one piece, then
 *   requestComplete.
 * - requestListBucket: GET /bucket?prefix=&marker=&delimiter=&max-keys= (ListObjects), unsigned;
 *   each key (<Contents>) and each common prefix (<CommonPrefixes>) of the page goes to
 *   requestListBucketData as one string, with the page's IsTruncated and next marker (NextMarker,
 *   or the last key), then requestComplete.
 * - requestSignedUrl: the object's presigned address, signed as S3 signs a query (AWS Signature
 *   Version 4) with the credentials and region handed in, valid for EXPIRES seconds from now:
 *   http://endpoint/bucket/key?X-Amz-Algorithm=AWS4-HMAC-SHA256
 *   &X-Amz-Credential=<access key>/<yyyymmdd>/<region>/s3/aws4_request&X-Amz-Date=<yyyymmddThhmmssZ>
 *   &X-Amz-Expires=<EXPIRES>&X-Amz-Security-Token=<session token, when one is given>
 *   &X-Amz-SignedHeaders=host&X-Amz-Signature=<hex HMAC-SHA256(signing key, string to sign)>, where
 *   string to sign = "AWS4-HMAC-SHA256\n" date "\n" scope "\n" hex SHA-256 of the canonical request
 *   ("GET\n/bucket/key\n" the query above without the signature "\nhost:" host[:port] "\n\nhost\n
 *   UNSIGNED-PAYLOAD") and signing key = HMAC chain of "AWS4"+secret over date, region, "s3",
 *   "aws4_request". It goes through requestListBucketData, then requestComplete. No network is used.
 * Every request reports requestStart first; requestComplete gets 0 on success, else the HTTP
 * status (or -1 when the endpoint can't be reached) and the answer or the reason.
 * Arguments are read in the order the only caller (com.dalvafen.http.s3.S3Client) passes them:
 * url, bucket, object key (or prefix), access key, secret key, session token, region, then the
 * rest; the parameter names in S3Library's declarations follow another order.
 */
#include <jni.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <time.h>
#include <unistd.h>

#include "sha256.h"

/* Seconds a signed address stays valid (the caller passes no expiry). */
#define EXPIRES 3600

struct reply {
    int status;
    char *data;     /* the whole answer, NUL-terminated */
    size_t len;
    char *body;     /* within data */
    size_t body_len;
};

static char *string_of(JNIEnv *env, jstring s) {
    const char *c = s ? (*env)->GetStringUTFChars(env, s, NULL) : NULL;
    char *copy = strdup(c ? c : "");
    if (c) (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

/* Percent-encodes text onto out (which has room for 3 times its length); keeps '/' if asked. */
static void encode(const char *text, int keep_slash, char *out) {
    static const char hex[] = "0123456789ABCDEF";
    for (; *text; text++) {
        unsigned char c = (unsigned char) *text;
        if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z') || (c >= '0' && c <= '9')
                || c == '-' || c == '_' || c == '.' || c == '~' || (keep_slash && c == '/')) {
            *out++ = (char) c;
        } else {
            *out++ = '%';
            *out++ = hex[c >> 4];
            *out++ = hex[c & 15];
        }
    }
    *out = 0;
}

/* host[:port] of an endpoint given with or without "http://" and a trailing path. */
static void host_of(const char *endpoint, char *host, size_t size, char *port) {
    const char *start = strstr(endpoint, "://") ? strstr(endpoint, "://") + 3 : endpoint;
    size_t n = strcspn(start, "/");
    char *colon;
    snprintf(host, size, "%.*s", (int) n, start);
    colon = strrchr(host, ':');
    strcpy(port, "80");
    if (colon) {
        snprintf(port, 8, "%s", colon + 1);
        *colon = 0;
    }
}

/* GET path from the endpoint; 0 with the reply filled, else -1 with the reason in err. */
static int http_get(const char *endpoint, const char *path, struct reply *r, char *err, size_t errlen) {
    char host[256], port[8], *head, *end;
    struct addrinfo hints, *addr = NULL;
    struct timeval timeout = {30, 0};
    size_t cap = 65536, want = (size_t) -1;
    int fd = -1;
    ssize_t n;

    memset(r, 0, sizeof(*r));
    host_of(endpoint, host, sizeof(host), port);
    memset(&hints, 0, sizeof(hints));
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &addr) != 0 || !addr) {
        snprintf(err, errlen, "unknown host %s", host);
        return -1;
    }
    fd = socket(addr->ai_family, addr->ai_socktype, addr->ai_protocol);
    if (fd < 0 || connect(fd, addr->ai_addr, addr->ai_addrlen) != 0) {
        snprintf(err, errlen, "cannot connect to %s:%s", host, port);
        if (fd >= 0) close(fd);
        freeaddrinfo(addr);
        return -1;
    }
    freeaddrinfo(addr);
    setsockopt(fd, SOL_SOCKET, SO_RCVTIMEO, &timeout, sizeof(timeout));

    head = malloc(strlen(path) + strlen(host) + 64);
    sprintf(head, "GET %s HTTP/1.0\r\nHost: %s:%s\r\nConnection: close\r\n\r\n", path, host, port);
    n = send(fd, head, strlen(head), 0);
    free(head);
    if (n < 0) {
        snprintf(err, errlen, "cannot send to %s:%s", host, port);
        close(fd);
        return -1;
    }

    r->data = malloc(cap + 1);
    while (r->len < want) {
        if (r->len == cap) {
            cap *= 2;
            r->data = realloc(r->data, cap + 1);
        }
        n = recv(fd, r->data + r->len, cap - r->len, 0);
        if (n <= 0) break;
        r->len += (size_t) n;
        r->data[r->len] = 0;
        if (!r->body && (end = strstr(r->data, "\r\n\r\n")) != NULL) {
            char *length = strstr(r->data, "ontent-Length:");
            if (!length) length = strstr(r->data, "ontent-length:");
            r->body = end + 4;
            if (length && length < end) want = (size_t) (r->body - r->data) + strtoul(length + 14, NULL, 10);
        }
    }
    close(fd);
    r->data[r->len] = 0;
    if (!r->body || sscanf(r->data, "HTTP/%*s %d", &r->status) != 1) {
        snprintf(err, errlen, "no HTTP answer from %s:%s", host, port);
        free(r->data);
        r->data = NULL;
        return -1;
    }
    r->body_len = r->len - (size_t) (r->body - r->data);
    return 0;
}

/* The text between <tag> and </tag> from *from on (entities decoded), moving *from past it. */
static char *element(const char **from, const char *limit, const char *tag) {
    char open[32], close_tag[32], *text, *out;
    const char *start, *stop, *p;
    snprintf(open, sizeof(open), "<%s>", tag);
    snprintf(close_tag, sizeof(close_tag), "</%s>", tag);
    start = strstr(*from, open);
    if (!start || (limit && start >= limit)) return NULL;
    start += strlen(open);
    stop = strstr(start, close_tag);
    if (!stop) return NULL;
    *from = stop + strlen(close_tag);
    out = text = malloc((size_t) (stop - start) + 1);
    for (p = start; p < stop; p++) {
        static const char *entities[][2] = {{"&amp;", "&"}, {"&lt;", "<"}, {"&gt;", ">"}, {"&quot;", "\""}, {"&apos;", "'"}};
        size_t i, done = 0;
        for (i = 0; i < 5 && *p == '&'; i++) {
            size_t n = strlen(entities[i][0]);
            if (p + n <= stop && strncmp(p, entities[i][0], n) == 0) {
                *out++ = entities[i][1][0];
                p += n - 1;
                done = 1;
                break;
            }
        }
        if (!done) *out++ = *p;
    }
    *out = 0;
    return text;
}

static void start(JNIEnv *env, jobject thiz) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "requestStart", "()V");
    (*env)->CallVoidMethod(env, thiz, m);
}

static void complete(JNIEnv *env, jobject thiz, int status, const char *msg) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "requestComplete", "(ILjava/lang/String;)V");
    jstring text = (*env)->NewStringUTF(env, msg);
    (*env)->CallVoidMethod(env, thiz, m, (jint) status, text);
    (*env)->DeleteLocalRef(env, text);
}

static void list_data(JNIEnv *env, jobject thiz, const char *entry, int truncated, const char *marker) {
    jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "requestListBucketData",
                                      "(Ljava/lang/String;ZLjava/lang/String;)V");
    jstring e = (*env)->NewStringUTF(env, entry), k = (*env)->NewStringUTF(env, marker);
    (*env)->CallVoidMethod(env, thiz, m, e, (jboolean) (truncated ? JNI_TRUE : JNI_FALSE), k);
    (*env)->DeleteLocalRef(env, e);
    (*env)->DeleteLocalRef(env, k);
}

/* Ends a request that got an answer other than 2xx (or none). */
static void fail(JNIEnv *env, jobject thiz, struct reply *r, int got, const char *err) {
    if (got != 0) {
        complete(env, thiz, -1, err);
    } else {
        complete(env, thiz, r->status, r->body);
    }
}

JNIEXPORT void JNICALL
Java_com_dalvafen_s3library_S3Library_request(JNIEnv *env, jobject thiz, jstring url,
        jstring bucket, jstring object_key, jstring access_key, jstring secret_key, jstring session_token,
        jstring region, jint timeout) {
    char *endpoint = string_of(env, url), *b = string_of(env, bucket), *k = string_of(env, object_key);
    char *path = malloc(3 * (strlen(b) + strlen(k)) + 3), err[300];
    struct reply r;
    int got;
    (void) access_key; (void) secret_key; (void) session_token; (void) region; (void) timeout;

    path[0] = '/';
    encode(b, 0, path + 1);
    strcat(path, "/");
    encode(k, 1, path + strlen(path));
    start(env, thiz);
    got = (*env)->ExceptionCheck(env) ? -1 : http_get(endpoint, path, &r, err, sizeof(err));
    if (!(*env)->ExceptionCheck(env)) {
        if (got == 0 && r.status / 100 == 2) {
            jmethodID m = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, thiz), "requestData", "(I[B)V");
            jbyteArray data = (*env)->NewByteArray(env, (jsize) r.body_len);
            (*env)->SetByteArrayRegion(env, data, 0, (jsize) r.body_len, (const jbyte *) r.body);
            (*env)->CallVoidMethod(env, thiz, m, (jint) r.body_len, data);
            (*env)->DeleteLocalRef(env, data);
            if (!(*env)->ExceptionCheck(env)) complete(env, thiz, 0, "OK");
        } else {
            fail(env, thiz, &r, got, err);
        }
    }
    if (got == 0) free(r.data);
    free(path); free(endpoint); free(b); free(k);
}

JNIEXPORT void JNICALL
Java_com_dalvafen_s3library_S3Library_requestListBucket(JNIEnv *env, jobject thiz, jstring url,
        jstring bucket, jstring prefix, jstring access_key, jstring secret_key, jstring session_token,
        jstring region, jstring marker, jstring delimiter, jint max_keys, jint timeout) {
    char *endpoint = string_of(env, url), *b = string_of(env, bucket), *p = string_of(env, prefix);
    char *m = string_of(env, marker), *d = string_of(env, delimiter), err[300];
    char *path = malloc(3 * (strlen(b) + strlen(p) + strlen(m) + strlen(d)) + 64);
    struct reply r;
    int got;
    (void) access_key; (void) secret_key; (void) session_token; (void) region; (void) timeout;

    path[0] = '/';
    encode(b, 0, path + 1);
    strcat(path, "?prefix=");
    encode(p, 0, path + strlen(path));
    strcat(path, "&marker=");
    encode(m, 0, path + strlen(path));
    strcat(path, "&delimiter=");
    encode(d, 0, path + strlen(path));
    sprintf(path + strlen(path), "&max-keys=%d", (int) max_keys);
    start(env, thiz);
    got = (*env)->ExceptionCheck(env) ? -1 : http_get(endpoint, path, &r, err, sizeof(err));
    if (!(*env)->ExceptionCheck(env)) {
        if (got == 0 && r.status / 100 == 2) {
            const char *at = r.body, *block;
            int truncated = strstr(r.body, "<IsTruncated>true</IsTruncated>") != NULL;
            char *next = NULL, *last = NULL, *entry;
            const char *from = r.body;
            next = element(&from, NULL, "NextMarker");
            /* without a NextMarker the last key marks where the next page starts */
            if (!next) {
                from = r.body;
                while ((entry = element(&from, NULL, "Key")) != NULL) {
                    free(last);
                    last = entry;
                }
                next = last ? last : strdup("");
                last = NULL;
            }
            /* the page's keys and common prefixes, in the order the answer gives them */
            while (!(*env)->ExceptionCheck(env)) {
                const char *c = strstr(at, "<Contents>"), *cp = strstr(at, "<CommonPrefixes>");
                const char *stop;
                int is_key = c && (!cp || c < cp);
                block = is_key ? c : cp;
                if (!block) break;
                stop = strstr(block, is_key ? "</Contents>" : "</CommonPrefixes>");
                at = block;
                entry = element(&at, stop, is_key ? "Key" : "Prefix");
                if (!entry || !stop) {
                    free(entry);
                    break;
                }
                list_data(env, thiz, entry, truncated, truncated ? next : "");
                free(entry);
                at = stop;
            }
            free(next);
            if (!(*env)->ExceptionCheck(env)) complete(env, thiz, 0, "OK");
        } else {
            fail(env, thiz, &r, got, err);
        }
    }
    if (got == 0) free(r.data);
    free(path); free(endpoint); free(b); free(p); free(m); free(d);
}

static void hex_of(const uint8_t *p, size_t n, char *out) {
    static const char hex[] = "0123456789abcdef";
    for (; n > 0; n--, p++) {
        *out++ = hex[*p >> 4];
        *out++ = hex[*p & 15];
    }
    *out = 0;
}

static void hmac_text(const uint8_t *key, size_t key_len, const char *text, uint8_t out[32]) {
    hmac_sha256(key, key_len, (const uint8_t *) text, strlen(text), NULL, 0, out);
}

JNIEXPORT void JNICALL
Java_com_dalvafen_s3library_S3Library_requestSignedUrl(JNIEnv *env, jobject thiz, jstring url,
        jstring bucket, jstring object_key, jstring access_key, jstring secret_key, jstring session_token,
        jstring region) {
    char *endpoint = string_of(env, url), *b = string_of(env, bucket), *k = string_of(env, object_key);
    char *ak = string_of(env, access_key), *sk = string_of(env, secret_key), *token = string_of(env, session_token);
    char *area = string_of(env, region), *key = malloc(strlen(sk) + 5);
    const char *host = strstr(endpoint, "://") ? strstr(endpoint, "://") + 3 : endpoint;
    size_t room = strlen(endpoint) + 3 * (strlen(b) + strlen(k) + strlen(ak) + strlen(token) + strlen(area)) + 512;
    char *path = malloc(room), *query = malloc(room), *canonical = malloc(3 * room), *address = malloc(3 * room);
    char stamp[20], scope[300], hash[65], signature[65];
    uint8_t digest[32], signing[32];
    sha256_ctx ctx;
    struct tm utc;
    time_t now = time(NULL);

    gmtime_r(&now, &utc);
    strftime(stamp, sizeof(stamp), "%Y%m%dT%H%M%SZ", &utc);
    snprintf(scope, sizeof(scope), "%.8s/%s/s3/aws4_request", stamp, area);
    path[0] = '/';
    encode(b, 0, path + 1);
    strcat(path, "/");
    encode(k, 1, path + strlen(path));
    /* the query's parameters in the order of their names, each encoded */
    sprintf(query, "X-Amz-Algorithm=AWS4-HMAC-SHA256&X-Amz-Credential=");
    sprintf(canonical, "%s/%s", ak, scope);
    encode(canonical, 0, query + strlen(query));
    sprintf(query + strlen(query), "&X-Amz-Date=%s&X-Amz-Expires=%d", stamp, EXPIRES);
    if (*token) {
        strcat(query, "&X-Amz-Security-Token=");
        encode(token, 0, query + strlen(query));
    }
    strcat(query, "&X-Amz-SignedHeaders=host");
    sprintf(canonical, "GET\n%s\n%s\nhost:%.*s\n\nhost\nUNSIGNED-PAYLOAD", path, query, (int) strcspn(host, "/"), host);
    sha256_init(&ctx);
    sha256_update(&ctx, (const uint8_t *) canonical, strlen(canonical));
    sha256_final(&ctx, digest);
    hex_of(digest, 32, hash);
    sprintf(canonical, "AWS4-HMAC-SHA256\n%s\n%s\n%s", stamp, scope, hash);
    /* the signing key: "AWS4" + secret, then date, region, service and "aws4_request" in turn */
    sprintf(key, "AWS4%s", sk);
    snprintf(scope, sizeof(scope), "%.8s", stamp);
    hmac_text((const uint8_t *) key, strlen(key), scope, signing);
    hmac_text(signing, 32, area, signing);
    hmac_text(signing, 32, "s3", signing);
    hmac_text(signing, 32, "aws4_request", signing);
    hmac_text(signing, 32, canonical, digest);
    hex_of(digest, 32, signature);

    sprintf(address, "%s%.*s%s?%s&X-Amz-Signature=%s", strstr(endpoint, "://") ? "" : "http://",
            (int) (host - endpoint + strcspn(host, "/")), endpoint, path, query, signature);
    start(env, thiz);
    if (!(*env)->ExceptionCheck(env)) list_data(env, thiz, address, 0, "");
    if (!(*env)->ExceptionCheck(env)) complete(env, thiz, 0, "OK");
    free(address); free(canonical); free(query); free(path); free(key);
    free(endpoint); free(b); free(k); free(ak); free(sk); free(token); free(area);
}
