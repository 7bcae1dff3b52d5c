/*
 * Static helpers for code holding a current GL context. createProgram builds a program from vertex
 * and fragment source through loadShader, and checkGlError runs after each compile and link to log
 * an error flag under the tag GlUtil.
 */
package com.app.jagles.HWCodec;

import android.opengl.GLES20;
import android.util.Log;

/**
 * GL helpers.
 */
public final class GlUtil {

    private static final String TAG = "GlUtil";

    private GlUtil() {
    }

    /**
     * Logs the pending GL error, if any, with the operation that caused it.
     *
     * @return whether there was one
     */
    public static boolean checkGlError(String op) {
        // glGetError returns and clears one error flag per call, so each check logs at most one
        // pending error.
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
            return true;
        }
        return false;
    }

    /**
     * Both shaders are compiled before the program exists. The program id is returned whatever
     * checkGlError reports, so callers get an id even when a step logged an error.
     */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        checkGlError("glLinkProgram");
        return program;
    }

    /**
     * Returns the new shader id after compile. Its compile result is checked only through the GL
     * error flag.
     */
    private static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        checkGlError("glCompileShader");
        return shader;
    }
}
