package com.bradelor.moduleperson.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * Surface for playing a local recording. It keeps the video's width to height ratio inside the
 * space it gets; before a size is set it measures like a plain surface.
 */
public class VideoSurfaceView extends SurfaceView {

    private int mVideoWidth;
    private int mVideoHeight;

    public VideoSurfaceView(Context context) {
        super(context);
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoWidth(int videoWidth) {
        mVideoWidth = videoWidth;
    }

    public void setVideoHeight(int videoHeight) {
        mVideoHeight = videoHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mVideoWidth <= 0 || mVideoHeight <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        // Shrink the side that is too long for the video's ratio.
        if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
            height = (int) ((long) width * mVideoHeight / mVideoWidth);
        } else {
            width = (int) ((long) height * mVideoWidth / mVideoHeight);
        }
        setMeasuredDimension(width, height);
    }
}
