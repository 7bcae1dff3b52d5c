/*
 * Stand-in for libs3-lib, the native S3 client behind com.dalvafen.s3library.S3Library (the
 * maker's own library, not served by any registry). No S3 service can be reached from here, so
 * every request (object fetch, bucket listing, signed URL) tells the Java side it started and
 * then completes with status -1 and a message naming the bucket and object; it delivers no data
 * and never reports success.
 * Arguments are read in the order the only caller (com.dalvafen.http.s3.S3Client) passes them:
 * url, bucket, object key, access key, secret key, session token, region, then the rest; the
 * parameter names in S3Library's declarations follow another order.
 */
#include <jni.h>
#include <stdio.h>

static void fail_request(JNIEnv *env, jobject thiz, const char *what, jstring bucket, jstring object) {
    char msg[512];
    const char *b = bucket ? (*env)->GetStringUTFChars(env, bucket, NULL) : NULL;
    const char *o = object ? (*env)->GetStringUTFChars(env, object, NULL) : NULL;
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID start = (*env)->GetMethodID(env, cls, "requestStart", "()V");
    jmethodID complete = (*env)->GetMethodID(env, cls, "requestComplete", "(ILjava/lang/String;)V");
    snprintf(msg, sizeof(msg), "%s failed: S3 service not reachable (bucket %s, object %s)",
             what, b ? b : "", o ? o : "");
    if (b) (*env)->ReleaseStringUTFChars(env, bucket, b);
    if (o) (*env)->ReleaseStringUTFChars(env, object, o);
    (*env)->CallVoidMethod(env, thiz, start);
    if ((*env)->ExceptionCheck(env)) return;
    (*env)->CallVoidMethod(env, thiz, complete, (jint) -1, (*env)->NewStringUTF(env, msg));
}

JNIEXPORT void JNICALL
Java_com_dalvafen_s3library_S3Library_request(JNIEnv *env, jobject thiz, jstring url,
        jstring bucket, jstring object_key, jstring access_key, jstring secret_key, jstring session_token,
        jstring region, jint timeout) {
    (void) url; (void) access_key; (void) secret_key; (void) session_token; (void) region; (void) timeout;
    fail_request(env, thiz, "object request", bucket, object_key);
}

JNIEXPORT void JNICALL
Java_com_dalvafen_s3library_S3Library_requestListBucket(JNIEnv *env, jobject thiz, jstring url,
        jstring bucket, jstring prefix, jstring access_key, jstring secret_key, jstring session_token,
        jstring region, jstring marker, jstring delimiter, jint max_keys, jint timeout) {
    (void) url; (void) access_key; (void) secret_key; (void) session_token; (void) region;
    (void) marker; (void) delimiter; (void) max_keys; (void) timeout;
    fail_request(env, thiz, "bucket listing", bucket, prefix);
}

JNIEXPORT void JNICALL
Java_com_dalvafen_s3library_S3Library_requestSignedUrl(JNIEnv *env, jobject thiz, jstring url,
        jstring bucket, jstring object_key, jstring access_key, jstring secret_key, jstring session_token,
        jstring region) {
    (void) url; (void) access_key; (void) secret_key; (void) session_token; (void) region;
    fail_request(env, thiz, "signed URL", bucket, object_key);
}
