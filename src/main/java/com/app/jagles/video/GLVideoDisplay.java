package com.app.jagles.video;

import android.content.Context;
import android.util.AttributeSet;

import com.app.jagles.view.JAGLSurfaceView;

/**
 * The video view of the display screens' layouts.
 */
public class GLVideoDisplay extends JAGLSurfaceView {

    public GLVideoDisplay(Context context) {
        super(context);
    }

    public GLVideoDisplay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
