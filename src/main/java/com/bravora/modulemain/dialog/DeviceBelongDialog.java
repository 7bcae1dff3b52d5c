package com.bravora.modulemain.dialog;

import android.content.Context;
import android.widget.ImageView;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bumptech.glide.Glide;

/**
 * Shows a picture about whom the device belongs to; the caller handles clicks on the image.
 */
public class DeviceBelongDialog extends CommonDialog {

    public final ImageView mImageIv;

    public DeviceBelongDialog(Context context) {
        super(context);
        mImageIv = new ImageView(context);
        mImageIv.setAdjustViewBounds(true);
        setContentView(mImageIv);
    }

    public void setImage(String url) {
        Glide.with(getContext()).load(url).into(mImageIv);
    }
}
