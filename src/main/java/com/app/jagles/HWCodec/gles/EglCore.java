/*
 * Sets up an EGL display and a context that shares objects with another context, then makes window
 * surfaces on the chosen config and draws into them. The constructor initializes the default
 * display and tries GLES versions from the requested one down to 2, keeping the first config and
 * context that succeed. createWindowSurface needs that config, while makeCurrent, swapBuffers and
 * setPresentationTime need the display and context. release destroys the context and resets both
 * fields.
 */
package com.app.jagles.HWCodec.gles;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;

/**
 * An EGL display and context, shared with another context, for drawing into window surfaces
 * such as an encoder's input.
 */
public class EglCore {

    /**
     * Config attribute asking for a config whose surfaces an Android encoder can take as input;
     * chooseConfig requires it.
     */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    private EGLDisplay mDisplay = EGL14.EGL_NO_DISPLAY;
    private EGLContext mContext = EGL14.EGL_NO_CONTEXT;
    private EGLConfig mConfig;

    /**
     * @param version GLES version: 3 asks for GLES 3, falling back to 2
     */
    public EglCore(EGLContext sharedContext, int version) {
        // A null shared context becomes EGL_NO_CONTEXT, so the new context shares with nothing.
        if (sharedContext == null) {
            sharedContext = EGL14.EGL_NO_CONTEXT;
        }
        mDisplay = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] versions = new int[2];
        if (!EGL14.eglInitialize(mDisplay, versions, 0, versions, 1)) {
            throw new IllegalStateException("eglInitialize failed");
        }
        // Tries each version from max(2, version) down to 2 and stops at the first context made:
        // version 3 tries 3 then 2, while 0 or 1 tries only 2.
        for (int glVersion = Math.max(2, version); glVersion >= 2 && mContext == EGL14.EGL_NO_CONTEXT; glVersion--) {
            EGLConfig config = chooseConfig(glVersion);
            if (config == null) {
                continue;
            }
            EGLContext context = EGL14.eglCreateContext(mDisplay, config, sharedContext,
                    new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, glVersion, EGL14.EGL_NONE}, 0);
            // Success is judged by eglGetError right after eglCreateContext; on failure mConfig
            // and mContext stay unset and the next lower version is tried.
            if (EGL14.eglGetError() == EGL14.EGL_SUCCESS) {
                mConfig = config;
                mContext = context;
            }
        }
        if (mContext == EGL14.EGL_NO_CONTEXT) {
            throw new IllegalStateException("no EGL context");
        }
    }

    private EGLConfig chooseConfig(int version) {
        int renderable = version >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
        int[] attributes = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_ALPHA_SIZE, 8, EGL14.EGL_RENDERABLE_TYPE, renderable, EGL_RECORDABLE_ANDROID, 1,
                EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Asks for a single matching config; a failed call or zero matches gives null, and the
        // constructor then skips that version.
        if (!EGL14.eglChooseConfig(mDisplay, attributes, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            return null;
        }
        return configs[0];
    }

    public EGLSurface createWindowSurface(Object surface) {
        return EGL14.eglCreateWindowSurface(mDisplay, mConfig, surface, new int[]{EGL14.EGL_NONE}, 0);
    }

    public void makeCurrent(EGLSurface surface) {
        // The same surface serves for both drawing and reading.
        EGL14.eglMakeCurrent(mDisplay, surface, surface, mContext);
    }

    public void makeCurrent(EGLSurface draw, EGLSurface read, EGLContext context) {
        EGL14.eglMakeCurrent(mDisplay, draw, read, context);
    }

    public boolean swapBuffers(EGLSurface surface) {
        return EGL14.eglSwapBuffers(mDisplay, surface);
    }

    /**
     * Sets the time of the frame that the next swapBuffers on this surface submits.
     */
    public void setPresentationTime(EGLSurface surface, long nanos) {
        EGLExt.eglPresentationTimeANDROID(mDisplay, surface, nanos);
    }

    public void releaseSurface(EGLSurface surface) {
        EGL14.eglDestroySurface(mDisplay, surface);
    }

    public EGLDisplay getDisplay() {
        return mDisplay;
    }

    /**
     * Destroys the context; the display stays, since the shared context still uses it.
     */
    public void release() {
        // Guards a second release, since the first one sets the display to EGL_NO_DISPLAY.
        if (mDisplay != EGL14.EGL_NO_DISPLAY) {
            EGL14.eglDestroyContext(mDisplay, mContext);
        }
        mDisplay = EGL14.EGL_NO_DISPLAY;
        mContext = EGL14.EGL_NO_CONTEXT;
    }
}
