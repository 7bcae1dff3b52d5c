/*
 * Renders video into this TextureView through a GLRenderHelper backed by a GLRendererImpl. The
 * helper is built when the view's surface texture becomes available and destroyed when that
 * surface is destroyed, so getRenderHelper returns null before the first surface and after each
 * destruction. Code that needs the helper registers an OnPrepareCallBack. A callback added while
 * no helper exists is queued and run once when the next helper is built. A callback added while a
 * helper exists runs immediately on the caller's thread.
 */
package com.app.jagles.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.TextureView;

import com.app.jagles.video.GLRenderHelper;
import com.app.jagles.video.GLRendererImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * A texture view that video is rendered into by its own GLRenderHelper, which exists once the
 * view's surface does.
 */
public class GLTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    /**
     * Told once the render helper exists.
     */
    public interface OnPrepareCallBack {
        void onPrepared();
    }

    /**
     * Callbacks waiting for the next helper. The list is emptied each time a helper is built, so a
     * queued callback never runs twice.
     */
    private final List<OnPrepareCallBack> mPrepareCallBacks = new ArrayList<>();
    private GLRenderHelper mRenderHelper;

    public GLTextureView(Context context) {
        this(context, null);
    }

    public GLTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view listens to its own surface; without this registration no helper is ever built
        // and queued callbacks never run.
        setSurfaceTextureListener(this);
    }

    public GLRenderHelper getRenderHelper() {
        return mRenderHelper;
    }

    /**
     * Runs the callback when the render helper exists: at once if it does already.
     */
    public void addOnPrepareCallBack(OnPrepareCallBack callBack) {
        // The helper's presence is the test, so after the surface is destroyed new callbacks queue
        // again until a new surface arrives.
        if (mRenderHelper != null) {
            callBack.onPrepared();
        } else {
            mPrepareCallBacks.add(callBack);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // A fresh helper is built for every new surface, using the surface texture handed in by
        // TextureView.
        mRenderHelper = new GLRenderHelper(surface, new GLRendererImpl(getContext()));
        // The queue is copied and cleared before any callback runs. While a callback runs the
        // helper already exists, so a callback that adds another one gets it run immediately
        // instead of being queued.
        List<OnPrepareCallBack> callBacks = new ArrayList<>(mPrepareCallBacks);
        mPrepareCallBacks.clear();
        for (OnPrepareCallBack callBack : callBacks) {
            callBack.onPrepared();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        if (mRenderHelper != null) {
            mRenderHelper.destory();
            mRenderHelper = null;
        }
        // Returning true tells TextureView to release the SurfaceTexture itself once the helper is
        // destroyed.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
