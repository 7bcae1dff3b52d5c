package com.bravora.modulemain.helper.display;

import android.content.Context;
import android.widget.ImageView;

/**
 * A ViewHelper for an image control: it shows the normal or the pressed image of its state.
 */
public class ImageViewHelper extends ViewHelper {

    public ImageViewHelper(Context context, ImageView view) {
        super(context, view);
    }

    @Override
    protected void updateImage() {
        int resId = isPressed() ? mPressedResId : mNormalResId;
        if (resId != 0) {
            ((ImageView) mView).setImageResource(resId);
        }
    }
}
