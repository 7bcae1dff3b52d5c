package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.nordatra.base.utils.view.DisplayUtil;
import com.bravora.modulemain.databinding.LenslinkageScreenshotViewBinding;

import java.io.File;

/**
 * Thumbnail of a screenshot just taken on a lens-linkage device. It shows the picture for a few
 * seconds and then hides; the card is one picture high for one lens and two for a linked pair.
 */
public class LensLinkageScreenshotNotifyView extends FrameLayout {

    private static final long SHOW_DURATION = 3000;

    private final LenslinkageScreenshotViewBinding mBinding;
    private final Runnable mHideRunnable = () -> setVisibility(GONE);

    public LensLinkageScreenshotNotifyView(Context context) {
        this(context, null);
    }

    public LensLinkageScreenshotNotifyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = LenslinkageScreenshotViewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Shows the picture at path and hides it again after a few seconds.
     */
    public void setPath(String path) {
        removeCallbacks(mHideRunnable);
        Glide.with(getContext()).load(new File(path)).into(mBinding.screenshotIv);
        setVisibility(VISIBLE);
        postDelayed(mHideRunnable, SHOW_DURATION);
    }

    /**
     * Sizes the card for one picture (single) or two stacked pictures.
     */
    public void updateViewHeight(boolean single) {
        ViewGroup.LayoutParams lp = mBinding.screenshotLayout.getLayoutParams();
        int oneHeight = (int) DisplayUtil.dp2px(getContext(), 90) * 9 / 16;
        lp.height = single ? oneHeight : oneHeight * 2;
        mBinding.screenshotLayout.setLayoutParams(lp);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mHideRunnable);
        super.onDetachedFromWindow();
    }
}
