package com.bravora.commonutils.weight;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * The surface that the video renderer draws into: a GLSurfaceView for OpenGL ES 2.
 */
public class GLSurfaceViewOrg extends GLSurfaceView {

    public GLSurfaceViewOrg(Context context) {
        super(context);
        setEGLContextClientVersion(2);
    }

    public GLSurfaceViewOrg(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }
}
