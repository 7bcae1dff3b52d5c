/*
 * Stand-in for libswscale, the picture conversion library that com.app.jagles.connect.JAConnectorV2
 * loads. It holds the connector's YUV conversion: covertYUV420_888ToNV21.
 */
#include <jni.h>
#include <stdlib.h>

/*
 * Converts the three planes of an Android YUV_420_888 image to NV21 (the Y plane, then V and U
 * interleaved at half resolution). A chroma row stride of at least the width means the chroma
 * samples are interleaved (pixel stride 2), otherwise planar (pixel stride 1). direction is the
 * camera's facing; the picture is not turned.
 */
JNIEXPORT jbyteArray JNICALL Java_com_app_jagles_connect_JAConnectorV2_covertYUV420_1888ToNV21(JNIEnv *env, jobject thiz, jint width, jint height, jbyteArray y, jbyteArray u, jbyteArray v, jint yStride, jint uStride, jint vStride, jint direction) {
    (void) thiz; (void) direction;
    int size = width * height;
    jbyteArray out = (*env)->NewByteArray(env, size + size / 2);
    if (!out) return NULL;
    jbyte *dst = malloc(size + size / 2);
    jbyte *ys = (*env)->GetByteArrayElements(env, y, NULL);
    jbyte *us = (*env)->GetByteArrayElements(env, u, NULL);
    jbyte *vs = (*env)->GetByteArrayElements(env, v, NULL);
    int u_len = (*env)->GetArrayLength(env, u);
    int v_len = (*env)->GetArrayLength(env, v);
    for (int row = 0; row < height; row++) {
        for (int col = 0; col < width; col++) {
            dst[row * width + col] = ys[row * yStride + col];
        }
    }
    int u_pixel = uStride >= width ? 2 : 1;
    int v_pixel = vStride >= width ? 2 : 1;
    jbyte *uv = dst + size;
    for (int row = 0; row < height / 2; row++) {
        for (int col = 0; col < width / 2; col++) {
            int ui = row * uStride + col * u_pixel;
            int vi = row * vStride + col * v_pixel;
            uv[row * width + 2 * col] = vi < v_len ? vs[vi] : 0;
            uv[row * width + 2 * col + 1] = ui < u_len ? us[ui] : 0;
        }
    }
    (*env)->ReleaseByteArrayElements(env, y, ys, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, u, us, JNI_ABORT);
    (*env)->ReleaseByteArrayElements(env, v, vs, JNI_ABORT);
    (*env)->SetByteArrayRegion(env, out, 0, size + size / 2, dst);
    free(dst);
    return out;
}
