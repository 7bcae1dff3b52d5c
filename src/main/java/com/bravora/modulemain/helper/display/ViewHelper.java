package com.bravora.modulemain.helper.display;

import android.content.Context;
import android.view.View;

/**
 * Drives one control of the display screens: enabled (a disabled control is drawn at half
 * opacity and takes no clicks), pressed and visible states.
 */
public class ViewHelper {

    protected final Context mContext;
    protected final View mView;
    protected int mNormalResId;
    protected int mPressedResId;

    public ViewHelper(Context context, View view) {
        mContext = context;
        mView = view;
    }

    public void setEnable(boolean enable) {
        mView.setEnabled(enable);
        mView.setAlpha(enable ? 1.0f : 0.5f);
    }

    public void setPressed(boolean pressed) {
        mView.setSelected(pressed);
        updateImage();
    }

    public boolean isPressed() {
        return mView.isSelected();
    }

    /**
     * The images for the normal and the pressed state; shown by the helpers of image controls.
     */
    public void setImageResId(int normalResId, int pressedResId) {
        mNormalResId = normalResId;
        mPressedResId = pressedResId;
        updateImage();
    }

    protected void updateImage() {
    }

    public boolean isVisible() {
        return mView.getVisibility() == View.VISIBLE;
    }

    public void show() {
        setVisibility(View.VISIBLE, false);
    }

    public void gone() {
        setVisibility(View.GONE, false);
    }

    /**
     * show() from any thread: runs on the view's UI thread.
     */
    public void showOnUI() {
        mView.post(this::show);
    }

    /**
     * gone() from any thread: runs on the view's UI thread.
     */
    public void goneOnUI() {
        mView.post(this::gone);
    }

    /**
     * With animate the control fades in or out before the new visibility is set.
     */
    public void setVisibility(int visibility, boolean animate) {
        mView.animate().cancel();
        if (!animate || mView.getVisibility() == visibility) {
            mView.setAlpha(mView.isEnabled() ? 1.0f : 0.5f);
            mView.setVisibility(visibility);
            return;
        }
        float target = mView.isEnabled() ? 1.0f : 0.5f;
        if (visibility == View.VISIBLE) {
            mView.setAlpha(0f);
            mView.setVisibility(View.VISIBLE);
            mView.animate().alpha(target).setDuration(200).start();
        } else {
            mView.animate().alpha(0f).setDuration(200)
                    .withEndAction(() -> {
                        mView.setVisibility(visibility);
                        mView.setAlpha(target);
                    }).start();
        }
    }
}
