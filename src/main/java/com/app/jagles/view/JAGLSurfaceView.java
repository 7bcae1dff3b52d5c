package com.app.jagles.view;

import android.content.Context;
import android.util.AttributeSet;

import com.bravora.commonutils.weight.GLSurfaceViewOrg;

/**
 * The GL view that video is rendered into. It keeps a width/height aspect (0: none) that sets
 * its height from its width, and the loading mask laid over it.
 */
public class JAGLSurfaceView extends GLSurfaceViewOrg {

    private ILoadingMask mILoadingMask;
    private float mViewAspect;

    public JAGLSurfaceView(Context context) {
        super(context);
    }

    public JAGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ILoadingMask getILoadingMask() {
        return mILoadingMask;
    }

    public void setILoadingMask(ILoadingMask loadingMask) {
        mILoadingMask = loadingMask;
    }

    /**
     * @return true when the aspect changed, so the view must be laid out again
     */
    public boolean setViewAspect(float aspect) {
        if (aspect == mViewAspect) {
            return false;
        }
        mViewAspect = aspect;
        return true;
    }

    public void setNewViewAspect(float aspect) {
        if (setViewAspect(aspect)) {
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mViewAspect <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) (width / mViewAspect));
    }
}
