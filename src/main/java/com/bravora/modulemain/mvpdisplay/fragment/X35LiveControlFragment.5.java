package com.bravora.modulemain.mvpdisplay.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.core.text.TextUtilsCompat;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.utils.AnimationReverseInterpolator;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import java.util.Locale;

public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView
        , LiveControlContact.IView
        , ContactBridge.Bridge
        , X35JARemoteSensor.RemoteSensorActionListener
        , DisplayFunctionRecyclerAdapter.FunctionViewStateListener, X35JARemoteSensor.VisibilityChangedListener, X35LensLinkageSensor.RemoteSensorActionListener {

    private static final String TAG = X35LiveControlFragment.class.getSimpleName();

    private PTZControlContact.Presenter mPTZControlPresenter;

    private AnimatorSet mSensorAnimatorSet;
    private boolean shouldShowPlayBackFunction;
    private boolean shouldShowPtzHideFunction;

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();

    private boolean mIsShowCloudStatusView = false;

    private boolean isShowPtzProAnimation;

    private AnimatorSet mPtzProLayoutAnimatorSet;


    private void startSensorAnimation() {
        // In RTL the sensor moves right and in LTR it moves left, by a quarter of the container
        // width.
        int deltaX = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL ? finalPtzProSensorLeftOffset : -finalPtzProSensorLeftOffset;


        ObjectAnimator animX = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "translationX", 0f, deltaX);
        ObjectAnimator animY = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "translationY", 0f, -finalPtzProSensorTopOffset);

        ObjectAnimator animSx = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "scaleX", 1.0f, 0.8f);
        ObjectAnimator animSy = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "scaleY", 1.0f, 0.8f);

        mSensorAnimatorSet = new AnimatorSet();
        mSensorAnimatorSet.play(animX).with(animY)
                .with(animSx)
                .with(animSy);
        // This duration matches the PTZ pro layout set (line 152), so the sensor and the layouts
        // move together.
        mSensorAnimatorSet.setDuration(600);
        mSensorAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                JALog.d(TAG, () -> "onAnimationStart: mSensorAnimatorSet " + isShowPtzProAnimation);
                // The same listener runs for both the forward play and the reversed play.
                // isShowPtzProAnimation picks the direction: start work happens only when showing,
                // and end work only when hiding. hidePTZProView clears the flag before reversing.
                if (!isShowPtzProAnimation) {
                    return;
                }
                if (mBinding != null && mBinding.ptzProOpen.getVisibility() != View.GONE) {
                    mBinding.ptzProOpen.setVisibility(View.GONE);
                }
                if (mBinding != null && mBinding.displayPlaybackLl.getVisibility() == View.VISIBLE) {
                    mBinding.displayPlaybackLl.setVisibility(View.GONE);
                }
                if (mBinding != null && mBinding.hidePtzIv.getVisibility() != View.GONE) {
                    mBinding.hidePtzIv.setVisibility(View.GONE);
                }
                if (mBinding != null && mIsShowCloudStatusView) {
                    mBinding.serviceStatusContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                JALog.d(TAG, () -> "onAnimationEnd: mSensorAnimatorSet " + isShowPtzProAnimation);
                if (isShowPtzProAnimation) {
                    return;
                }
                if (mBinding != null && mBinding.ptzProOpen.getVisibility() != View.VISIBLE && mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
                    // mPTZControlPresenter must be set by now. The open button comes back only
                    // while the sensor itself is visible, and only if AF or focus/zoom is
                    // supported.
                    mBinding.ptzProOpen.setVisibility(mLiveConfigPresenter.isSupportAF() || mPTZControlPresenter.isFocusZoomShow() ? View.VISIBLE : View.GONE);
                }
                if (mBinding != null && mBinding.displayPlaybackLl.getVisibility() == View.GONE && shouldShowPlayBackFunction) {
                    mBinding.displayPlaybackLl.setVisibility(View.VISIBLE);
                }
                // The hide button is restored only when the show button is also gone, so the two
                // never appear together.
                if (mBinding != null && mBinding.hidePtzIv.getVisibility() == View.GONE && mBinding.showPtzIv.getVisibility() == View.GONE && shouldShowPtzHideFunction) {
                    mBinding.hidePtzIv.setVisibility(View.VISIBLE);
                }
                if (mBinding != null && mIsShowCloudStatusView) {
                }
                // Dropping the set means a later hidePTZProView only logs, until a new show
                // animation builds a fresh set.
                mSensorAnimatorSet.addListener(null);
                mSensorAnimatorSet = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mSensorAnimatorSet.start();
    }

    private void startPtzProLayoutAnimation() {

        float startX = 0f;
        float endX = -finalPtzProZoomFocusLayoutLeftOffset;

        // In LTR the zoom/focus layout slides from 0 to -offset. In RTL it slides from -offset
        // back to 0, so both reach the same visible spot.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            startX = -finalPtzProZoomFocusLayoutLeftOffset;
            endX = 0f;
        }

        ObjectAnimator animX = ObjectAnimator.ofFloat(mBinding.layoutZoomFocus, "translationX", startX, endX);

        // Animates the preset layout's top margin from its current value to the target. The margin
        // can't be animated as a property, so each frame rewrites it through movePreSetLayout.
        ValueAnimator animSx = ValueAnimator.ofInt(((ViewGroup.MarginLayoutParams) mBinding.layoutPreset.getLayoutParams()).topMargin, finalPtzProPresetLayoutTopMargin);
        animSx.setInterpolator(new LinearInterpolator());
        animSx.addUpdateListener(valueAnimator -> {
            int progress = (int) valueAnimator.getAnimatedValue();
            movePreSetLayout(mBinding.layoutPreset, progress);
        });


        ObjectAnimator animAlphaZoom = ObjectAnimator.ofFloat(mBinding.layoutZoomFocus, "alpha", 0f, 1.0f);


        ObjectAnimator animAlphaPreset = ObjectAnimator.ofFloat(mBinding.layoutPreset, "alpha", 0f, 1.0f);

        mPtzProLayoutAnimatorSet = new AnimatorSet();
        mPtzProLayoutAnimatorSet.play(animX).with(animSx)
                .with(animAlphaZoom)
                .with(animAlphaPreset);
        mPtzProLayoutAnimatorSet.setDuration(600);
        mPtzProLayoutAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                JALog.d(TAG, () -> "onAnimationStart: mPtzProLayoutAnimatorSet " + isShowPtzProAnimation);
                if (!isShowPtzProAnimation) {
                    return;
                }
                // The layouts are made visible before their alpha fades in. On hide they are set
                // to GONE only after the reversed fade-out ends.
                if (mBinding != null && mBinding.layoutPreset.getVisibility() != View.VISIBLE) {
                    mBinding.layoutPreset.setVisibility(View.VISIBLE);
                }
                if (mBinding != null && mBinding.layoutZoomFocus.getVisibility() != View.VISIBLE) {
                    mBinding.layoutZoomFocus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                JALog.d(TAG, () -> "onAnimationEnd: mPtzProLayoutAnimatorSet " + isShowPtzProAnimation);
                if (isShowPtzProAnimation) {
                    return;
                }

                if (mBinding != null && mBinding.layoutPreset.getVisibility() != View.GONE) {
                    mBinding.layoutPreset.setVisibility(View.GONE);
                }
                if (mBinding != null && mBinding.layoutZoomFocus.getVisibility() != View.GONE) {
                    mBinding.layoutZoomFocus.setVisibility(View.GONE);
                }
                mPtzProLayoutAnimatorSet.addListener(null);
                mPtzProLayoutAnimatorSet = null;
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        mPtzProLayoutAnimatorSet.start();
    }

    /**
     * These offsets stay 0 until setPtzProLayout runs. An animation built earlier moves and slides
     * nothing.
     */
    int finalPtzProZoomFocusLayoutLeftOffset = 0;

    int finalPtzProSensorTopOffset = 0;

    int finalPtzProPresetLayoutTopMargin = 0;

    int finalPtzProSensorLeftOffset = 0;

    private void movePreSetLayout(View view, int topMargin) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        // Only the top margin changes. setLayoutParams is needed so the new margin triggers a
        // relayout.
        lp.setMargins(lp.leftMargin, topMargin, lp.rightMargin, lp.bottomMargin);
        view.setLayoutParams(lp);
    }

    /**
     * The flag must be cleared before the sets are reversed, or their listeners would take the
     * show branch again.
     */
    public final void hidePTZProView() {
        isShowPtzProAnimation = false;

        handleSoftInputKeyBoard();

        if (mBinding != null) {
            if (mSensorAnimatorSet != null) {
                // AnimatorSet.reverse() is public only from API 26. Older devices restart the set
                // with AnimationReverseInterpolator set on it instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    mSensorAnimatorSet.reverse();
                } else {
                    mSensorAnimatorSet.setInterpolator(new AnimationReverseInterpolator());
                    mSensorAnimatorSet.start();
                }
            } else {
                JALog.d(TAG, () -> "hidePTZProView: mSensorAnimatorSet = null");
            }
            if (mPtzProLayoutAnimatorSet != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    mPtzProLayoutAnimatorSet.reverse();
                } else {
                    mPtzProLayoutAnimatorSet.setInterpolator(new AnimationReverseInterpolator());
                    mPtzProLayoutAnimatorSet.start();
                }
            } else {
                JALog.d(TAG, () -> "hidePTZProView: mPtzProLayoutAnimatorSet = null");
            }
        }
    }

    /**
     * @param size      side length of the sensor view
     * @param marginTop top margin of the sensor view
     */
    private void setPtzControlSensorLayout(int size, int marginTop) {
        FrameLayout.LayoutParams sensorLp = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        sensorLp.width = size;
        sensorLp.height = size;
        sensorLp.setMargins(0, marginTop, 0, 0);
        mBinding.displayPtzControlSensorV.setLayoutParams(sensorLp);

        FrameLayout.LayoutParams hidePTZLP = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        // The hide button sits directly below the square sensor. It collapses to 0x0 when size is
        // 0 or less.
        hidePTZLP.setMargins(0, size + marginTop, 0, 0);

        if (size > 0) {
            hidePTZLP.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            hidePTZLP.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        } else {
            hidePTZLP.width = 0;
            hidePTZLP.height = 0;
        }
        mBinding.hidePtzIv.setLayoutParams(hidePTZLP);

        FrameLayout.LayoutParams ptzProOpenLP = (FrameLayout.LayoutParams) mBinding.ptzProOpen.getLayoutParams();
        ptzProOpenLP.height = ptzProOpenLP.width = (int) (size * 0.3f);
        // Example: size 400, marginTop 100 gives a 120x120 open button at left 180, top 105.
        ptzProOpenLP.setMargins((int) (size * 0.45f), (int) (marginTop * 1.05f), 0, 0);
        mBinding.ptzProOpen.setLayoutParams(ptzProOpenLP);

        FrameLayout.LayoutParams ruleViewLayoutLP = (FrameLayout.LayoutParams) mBinding.ruleViewLayout.getLayoutParams();
        // The width never drops below 175. Size 400 gives 175 rather than 120, and size 1000 gives
        // 300.
        ruleViewLayoutLP.width = Math.max((int) (size * 0.3), 175);
        // A 0.075 top offset plus 0.85 height leaves 0.075 below, so the rule view is vertically
        // centered on the sensor.
        ruleViewLayoutLP.height = (int) (size * 0.85f);
        boolean isRTL = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL;
        // The 10sp gap goes on the end side: the right in LTR, the left in RTL.
        ruleViewLayoutLP.setMargins(isRTL ? DisplayUtil.sp2px(getContext(), 10f) : 0, (int) (size * 0.075f) + marginTop, isRTL ? 0 : DisplayUtil.sp2px(getContext(), 10f), 0);
        mBinding.ruleViewLayout.setLayoutParams(ruleViewLayoutLP);
    }

    /**
     * Sizes the zoom/focus layout and computes the offsets used by the PTZ pro animations.
     *
     * @param containerWidth width of the container
     */
    private void setPtzProLayout(int containerWidth, int sensorSize, int sensorTopMargin) {
        int zoomLayoutWidth = (int) (sensorSize * 0.75f);
        int zoomLayoutHeight = (int) (sensorSize * 0.77f);

        ViewGroup.MarginLayoutParams zoomLayoutLP = (ViewGroup.MarginLayoutParams) mBinding.layoutZoomFocus.getLayoutParams();
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
            // In LTR a left margin of the full container width starts the layout just past the
            // container's edge. In RTL it is pinned to the end by gravity.
            zoomLayoutLP.setMargins((int) (containerWidth * 1.0f), zoomLayoutLP.topMargin, zoomLayoutLP.rightMargin, zoomLayoutLP.bottomMargin);
        } else {
            ((FrameLayout.LayoutParams) zoomLayoutLP).gravity = Gravity.END;
        }
        zoomLayoutLP.height = zoomLayoutHeight;
        zoomLayoutLP.width = zoomLayoutWidth;
        mBinding.layoutZoomFocus.setLayoutParams(zoomLayoutLP);

        // Example: sensorSize 400, top margin 20 gives a 300x308 layout and a slide offset of 320.
        finalPtzProZoomFocusLayoutLeftOffset = zoomLayoutWidth + zoomLayoutLP.topMargin;

        // Example: containerWidth 1080 gives 270. With sensorTopMargin 100, the sensor rises 200 +
        // 100 - (154 + 40) = 106, and the preset margin becomes 308 + 40 = 348.
        finalPtzProSensorLeftOffset = (int) (containerWidth * 0.25f);

        // vertical distance the sensor moves so its center lines up with the zoom/focus layout
        finalPtzProSensorTopOffset = sensorSize / 2 + sensorTopMargin - (zoomLayoutHeight / 2 + zoomLayoutLP.topMargin * 2);

        // target top margin of the preset layout
        finalPtzProPresetLayoutTopMargin = zoomLayoutHeight + zoomLayoutLP.topMargin * 2;
    }
}
