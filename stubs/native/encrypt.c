/*
 * Stand-in for libencrypt, the native side of com.nordatra.base.encryption.EncryptionUtil
 * (the maker's own library, not served by any registry). It does real work with its own keys;
 * a Java server stand-in can check or produce every value with javax.crypto.Mac("HmacSHA256")
 * and java.util.Base64. All text is taken and given as UTF-8.
 *
 * HMAC = HMAC-SHA256 (RFC 2104 over FIPS 180-4 SHA-256). Base64 = standard alphabet with "="
 * padding, no line breaks.
 *
 * Request signing, nativeSignViaIndex(args, sumLen, keyIndex), keyIndex 0..3:
 *   message = the UTF-8 bytes of the args joined in order with no separator (null args skipped)
 *   sign    = lower-case hex of HMAC(SIGN_KEY[keyIndex], message)   (64 characters)
 *   SIGN_KEY[0..3] = "standin-sign-key-0" .. "standin-sign-key-3" (ASCII)
 *   Any other keyIndex gives null. sumLen is the Java side's length hint and is not needed.
 *
 * Keyed stream cipher E(key, text) used for passwords and for the verify values:
 *   nonce = 8 random bytes; block i (i = 0, 1, ...) = HMAC(key, nonce || i as 4 bytes big-endian);
 *   cipher = UTF-8(text) XOR the concatenated blocks; result = Base64(nonce || cipher).
 *   D(key, s) reverses it; s that is not Base64 or decodes to fewer than 8 bytes gives null.
 *   nativeEncryptPassword / nativeDecryptPassword: key PASSWORD_KEY = "standin-password-key" (ASCII)
 *   nativeEncryptVerify / nativeDecryptVerify:     key = the 16 bytes of nativeRequestVerifyKeys,
 *                                                  VERIFY_KEY = "standin-verify-k" (ASCII)
 *
 * Values the Java side feeds to its own AES cipher (EncryptionUtil.decrypt):
 *   nativeRequestDecryptKey() = "standin-aes-key1" (16 ASCII bytes, AES-128)
 *   nativeRequestDecryptIV()  = "standin-aes-iv-1" (16 ASCII bytes)
 *   nativeRequestTransformation(0) = "AES/CBC/PKCS5Padding", (1) = "AES/ECB/PKCS5Padding", else null
 *
 * nativeTranslatePwdOfExtraData(data, len): turns the first len characters of a password that
 * another party hid in printable ASCII back into the password: for each character c at index i,
 * if 0x20 <= c <= 0x7E it becomes 0x20 + ((c - 0x20) - (PASSWORD_KEY[i % 20] % 95) mod 95),
 * other characters stay; hiding is the same with + instead of -.
 */
#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static const char *SIGN_KEYS[] = {
    "standin-sign-key-0", "standin-sign-key-1", "standin-sign-key-2", "standin-sign-key-3"
};
static const char PASSWORD_KEY[] = "standin-password-key";
static const char VERIFY_KEY[] = "standin-verify-k";
static const char AES_KEY[] = "standin-aes-key1";
static const char AES_IV[] = "standin-aes-iv-1";

#include "sha256.h"

/* ---------- Base64 ---------- */

static const char B64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static char *base64_encode(const uint8_t *p, size_t n) {
    char *out = malloc(4 * ((n + 2) / 3) + 1), *o = out;
    size_t i;
    for (i = 0; i + 2 < n; i += 3) {
        *o++ = B64[p[i] >> 2];
        *o++ = B64[((p[i] & 3) << 4) | (p[i + 1] >> 4)];
        *o++ = B64[((p[i + 1] & 15) << 2) | (p[i + 2] >> 6)];
        *o++ = B64[p[i + 2] & 63];
    }
    if (i < n) {
        *o++ = B64[p[i] >> 2];
        if (i + 1 < n) {
            *o++ = B64[((p[i] & 3) << 4) | (p[i + 1] >> 4)];
            *o++ = B64[(p[i + 1] & 15) << 2];
        } else {
            *o++ = B64[(p[i] & 3) << 4];
            *o++ = '=';
        }
        *o++ = '=';
    }
    *o = 0;
    return out;
}

/* Returns the decoded length, or -1 when s is not padded standard Base64. */
static long base64_decode(const char *s, size_t n, uint8_t *out) {
    size_t i;
    long len = 0;
    if (n % 4 != 0) return -1;
    for (i = 0; i < n; i += 4) {
        int v[4], j;
        for (j = 0; j < 4; j++) {
            const char *pos;
            char ch = s[i + j];
            if (ch == '=' && i + 4 == n && j >= 2 && (j == 3 || s[i + 3] == '=')) {
                v[j] = -1;
                continue;
            }
            pos = ch ? strchr(B64, ch) : NULL;
            if (pos == NULL) return -1;
            v[j] = (int) (pos - B64);
        }
        out[len++] = (uint8_t) ((v[0] << 2) | (v[1] >> 4));
        if (v[2] >= 0) out[len++] = (uint8_t) ((v[1] << 4) | (v[2] >> 2));
        if (v[3] >= 0) {
            if (v[2] < 0) return -1;
            out[len++] = (uint8_t) ((v[2] << 6) | v[3]);
        }
    }
    return len;
}

/* ---------- keyed stream cipher ---------- */

static void xor_stream(const char *key, const uint8_t nonce[8], uint8_t *data, size_t n) {
    uint8_t block[32], ctr[4];
    size_t off;
    uint32_t i = 0;
    for (off = 0; off < n; off += 32, i++) {
        size_t j;
        ctr[0] = (uint8_t) (i >> 24); ctr[1] = (uint8_t) (i >> 16);
        ctr[2] = (uint8_t) (i >> 8); ctr[3] = (uint8_t) i;
        hmac_sha256((const uint8_t *) key, strlen(key), nonce, 8, ctr, 4, block);
        for (j = 0; j < 32 && off + j < n; j++) data[off + j] ^= block[j];
    }
}

static void random_bytes(uint8_t *p, size_t n) {
    FILE *f = fopen("/dev/urandom", "rb");
    size_t got = f ? fread(p, 1, n, f) : 0;
    if (f) fclose(f);
    while (got < n) p[got++] = (uint8_t) rand();
}

/* ---------- JNI helpers: Java String <-> UTF-8 bytes ---------- */

/* The UTF-8 bytes of s (caller frees), length in *len; NULL for a null string. */
static uint8_t *utf8_of(JNIEnv *env, jstring s, size_t *len) {
    jclass cls;
    jmethodID get_bytes;
    jbyteArray arr;
    uint8_t *out;
    if (s == NULL) return NULL;
    cls = (*env)->GetObjectClass(env, s);
    get_bytes = (*env)->GetMethodID(env, cls, "getBytes", "(Ljava/lang/String;)[B");
    arr = (jbyteArray) (*env)->CallObjectMethod(env, s, get_bytes, (*env)->NewStringUTF(env, "UTF-8"));
    if (arr == NULL || (*env)->ExceptionCheck(env)) return NULL;
    *len = (size_t) (*env)->GetArrayLength(env, arr);
    out = malloc(*len + 1);
    (*env)->GetByteArrayRegion(env, arr, 0, (jsize) *len, (jbyte *) out);
    out[*len] = 0;
    return out;
}

static jstring string_of(JNIEnv *env, const uint8_t *p, size_t n) {
    jclass cls = (*env)->FindClass(env, "java/lang/String");
    jmethodID ctor = (*env)->GetMethodID(env, cls, "<init>", "([BLjava/lang/String;)V");
    jbyteArray arr = (*env)->NewByteArray(env, (jsize) n);
    (*env)->SetByteArrayRegion(env, arr, 0, (jsize) n, (const jbyte *) p);
    return (jstring) (*env)->NewObject(env, cls, ctor, arr, (*env)->NewStringUTF(env, "UTF-8"));
}

static jstring encrypt_with(JNIEnv *env, const char *key, jstring text) {
    size_t n = 0;
    uint8_t *plain = utf8_of(env, text, &n), *buf;
    char *b64;
    jstring result;
    if (plain == NULL) return NULL;
    buf = malloc(n + 8);
    random_bytes(buf, 8);
    memcpy(buf + 8, plain, n);
    xor_stream(key, buf, buf + 8, n);
    b64 = base64_encode(buf, n + 8);
    result = (*env)->NewStringUTF(env, b64);
    free(plain); free(buf); free(b64);
    return result;
}

static jstring decrypt_with(JNIEnv *env, const char *key, jstring text) {
    size_t n = 0;
    uint8_t *b64 = utf8_of(env, text, &n), *buf;
    long len;
    jstring result = NULL;
    if (b64 == NULL) return NULL;
    buf = malloc(n + 1);
    len = base64_decode((const char *) b64, n, buf);
    if (len >= 8) {
        xor_stream(key, buf, buf + 8, (size_t) len - 8);
        result = string_of(env, buf + 8, (size_t) len - 8);
    }
    free(b64); free(buf);
    return result;
}

/* ---------- natives of EncryptionUtil ---------- */

JNIEXPORT jstring JNICALL
Java_com_nordatra_base_encryption_EncryptionUtil_nativeSignViaIndex(JNIEnv *env, jclass clazz,
        jobjectArray args, jint sum_len, jint key_index) {
    uint8_t mac[32], *msg = NULL;
    size_t msg_len = 0;
    char hex[65];
    jsize count, i;
    (void) clazz; (void) sum_len;
    if (key_index < 0 || key_index > 3) return NULL;
    count = args == NULL ? 0 : (*env)->GetArrayLength(env, args);
    for (i = 0; i < count; i++) {
        size_t n = 0;
        jstring arg = (jstring) (*env)->GetObjectArrayElement(env, args, i);
        uint8_t *part = utf8_of(env, arg, &n);
        if (part == NULL) continue;
        msg = realloc(msg, msg_len + n + 1);
        memcpy(msg + msg_len, part, n);
        msg_len += n;
        free(part);
    }
    hmac_sha256((const uint8_t *) SIGN_KEYS[key_index], strlen(SIGN_KEYS[key_index]),
                msg == NULL ? (const uint8_t *) "" : msg, msg_len, NULL, 0, mac);
    free(msg);
    for (i = 0; i < 32; i++) sprintf(hex + 2 * i, "%02x", mac[i]);
    return (*env)->NewStringUTF(env, hex);
}

JNIEXPORT jstring JNICALL
Java_com_nordatra_base_encryption_EncryptionUtil_nativeEncryptPassword(JNIEnv *env, jclass clazz, jstring pwd) {
    (void) clazz;
    return encrypt_with(env, PASSWORD_KEY, pwd);
}

JNIEXPORT jstring JNICALL
Java_com_nordatra_base_encryption_EncryptionUtil_nativeDecryptPassword(JNIEnv *env, jclass clazz, jstring pwd) {
    (void) clazz;
    return decrypt_with(env, PASSWORD_KEY, pwd);
}

JNIEXPORT jstring JNICALL
Java_com_nordatra_base_encryption_EncryptionUtil_nativeRequestDecryptKey(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return (*env)->NewStringUTF(env, AES_KEY);
}

JNIEXPORT jstring JNICALL
Java_com_nordatra_base_encryption_EncryptionUtil_nativeRequestDecryptIV(JNIEnv *env, jclass clazz) {
    (void) clazz;
    return (*env)->NewStringUTF(env, AES_IV);
}

JNIEXPORT jstring JNICALL
Java_com_nordatra_base_encryption_EncryptionUtil_nativeRequestTransformation(JNIEnv *env, jclass clazz, jint seq) {
    (void) clazz;
    if (seq == 0) return (*env)->NewStringUTF(env, "AES/CBC/PKCS5Padding");
    if (seq == 1) return (*env)->NewStringUTF(env, "AES/ECB/PKCS5Padding");
    return NULL;
}

JNIEXPORT jbyteArray JNICALL
Java_com_nordatra_base_encryption_EncryptionUtil_nativeRequestVerifyKeys(JNIEnv *env, jclass clazz) {
    jsize n = (jsize) strlen(VERIFY_KEY);
    jbyteArray arr = (*env)->NewByteArray(env, n);
    (void) clazz;
    (*env)->SetByteArrayRegion(env, arr, 0, n, (const jbyte *) VERIFY_KEY);
    return arr;
}

JNIEXPORT jstring JNICALL
Java_com_nordatra_base_encryption_EncryptionUtil_nativeEncryptVerify(JNIEnv *env, jclass clazz, jstring data) {
    (void) clazz;
    return encrypt_with(env, VERIFY_KEY, data);
}

JNIEXPORT jstring JNICALL
Java_com_nordatra_base_encryption_EncryptionUtil_nativeDecryptVerify(JNIEnv *env, jclass clazz, jstring data) {
    (void) clazz;
    return decrypt_with(env, VERIFY_KEY, data);
}

JNIEXPORT jstring JNICALL
Java_com_nordatra_base_encryption_EncryptionUtil_nativeTranslatePwdOfExtraData(JNIEnv *env, jclass clazz,
        jstring data, jint len) {
    size_t n = 0, i, key_len = strlen(PASSWORD_KEY);
    uint8_t *text = utf8_of(env, data, &n);
    jstring result;
    (void) clazz;
    if (text == NULL) return NULL;
    if (len >= 0 && (size_t) len < n) n = (size_t) len;
    for (i = 0; i < n; i++) {
        uint8_t c = text[i];
        if (c >= 0x20 && c <= 0x7E) {
            int k = (uint8_t) PASSWORD_KEY[i % key_len] % 95;
            text[i] = (uint8_t) (0x20 + (((c - 0x20) - k) % 95 + 95) % 95);
        }
    }
    result = string_of(env, text, n);
    free(text);
    return result;
}
