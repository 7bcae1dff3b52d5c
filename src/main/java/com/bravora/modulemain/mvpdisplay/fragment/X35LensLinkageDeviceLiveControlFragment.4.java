package com.bravora.modulemain.mvpdisplay.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.TextUtilsCompat;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnHighlightDrewListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.blankj.utilcode.util.BarUtils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.LoadSettingDialog;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;
import java.util.Locale;

public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView, LiveControlContact.IView
        , ContactBridge.Bridge, X35LensLinkageSensor.RemoteSensorActionListener, X35JARemoteSensor.RemoteSensorActionListener
        , DisplayFunctionRecyclerAdapter.FunctionViewStateListener, TimeoutManager.TimeoutCallback {

    private static final String TAG = X35LensLinkageDeviceLiveControlFragment.class.getSimpleName();

    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    private LoadSettingDialog mSettingDialog;
    private int mCallStatus = -1;

    private AnimatorSet mSensorAnimatorSet;
    private AnimatorSet mPtzProLayoutAnimatorSet;
    private boolean isShowPtzProAnimation;

    int finalPtzProZoomFocusLayoutLeftOffset = 0;
    int finalPtzProSensorTopOffset = 0;
    int finalPtzProPresetLayoutTopMargin = 0;
    int finalPtzProSensorLeftOffset = 0;

    private Controller mGuidanceController;

    private boolean shouldShowPlayBackFunction;
    private boolean shouldShowPtzHideFunction;

    @Override
    public void wifiSetResult(boolean result) {
        // Network state is read before the dialog is dismissed and decides both the failure branch
        // and whether playback restarts below.
        boolean hasNetwork = getContext() != null && NetworkUtil.isNetworkConnected(getContext());
        if (mSettingDialog != null && mSettingDialog.isShowing()) {
            mSettingDialog.dismiss();
        }

        if (result) {
            mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_device_connectSuccess)).show();
        } else {
            if (!hasNetwork) {
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_devicesetting_setup_fail)).show();
            } else {
                // A failure with a network present shows a dialog instead of a toast and keeps the
                // requested orientation unchanged.
                showWifiSetFailedDialog();
            }
        }

        // Playback restarts on any result as long as the phone has a network, so a failed setup
        // still resumes the preview.
        if (hasNetwork) {
            IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
            mLiveControlPresenter.startPlay();
            showErrorPromptOnFloat(null);
        }
    }

    @Override
    public void requestExitWhenSetWifi() {
        if (getActivity() == null) {
            return;
        }
        // Recording is stopped before the back press, while the fragment is still attached to its
        // activity.
        mLiveControlPresenter.stopRecord(false);
        getActivity().onBackPressed();
    }

    @Override
    public void showGuidanceIfIsFirstTimeComeHere() {
        HighlightOptions highlightOptions = new HighlightOptions.Builder()
                .setOnHighlightDrewListener(new OnHighlightDrewListener() {
                    @Override
                    public void onHighlightDrew(Canvas canvas, RectF rectF) {
                        // With CLEAR mode the paint color has no effect: the stroke erases pixels,
                        // cutting a transparent rounded ring just inside the highlight bounds.
                        Paint paint = new Paint();
                        paint.setColor(Color.parseColor("#F0F0F5"));
                        paint.setStyle(Paint.Style.STROKE);
                        paint.setStrokeWidth(20f);
                        paint.setAntiAlias(true);
                        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

                        // The asymmetric insets (+3 on left/top, -5 on right/bottom) pull the ring
                        // inside the highlighted rule view.
                        canvas.drawRoundRect(rectF.left + 3, rectF.top + 3, rectF.right - 5, rectF.bottom - 5, 5.0f, 5.0f, paint);
                    }
                })
                .build();
        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_page_digital_zoom)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener can fire before the guide layout has a height, so
                                // it waits for a real layout and then detaches so the setup runs
                                // only once.
                                if (view.getHeight() <= 0) {
                                    return;
                                }
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                TextView tvConfirm = (TextView) view.findViewById(R.id.digital_zoom_guild_confirm);
                                tvConfirm.setOnClickListener(v -> {
                                    if (mGuidanceController != null) {
                                        // remove() also triggers onRemoved below, which makes the
                                        // playback layout visible again.
                                        mGuidanceController.remove();
                                        mGuidanceController = null;
                                    }
                                });

                                TextView tvTips = (TextView) view.findViewById(R.id.digital_zoom_guild_tips);
                                tvTips.setText(SrcStringManager.SRC_preview_swipeup_down_change_lens_magnifica);
                                ImageView ivControl = (ImageView) view.findViewById(R.id.digital_zoom_guild_control);
                                FrameLayout tipsLayout = (FrameLayout) view.findViewById(R.id.digital_zoom_guild_tips_layout);

                                // Posting to the live control layout defers the measurements until
                                // its own layout pass has set the heights read here.
                                mBinding.displayLiveControlFl.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ViewGroup.MarginLayoutParams marginLayoutParams;
                                        int backgroundHeight = mBinding.displayLiveControlFl.getHeight();
                                        // 根据rule控件高度和顶部边距计算出tip控件的顶部边距
                                        ViewGroup.MarginLayoutParams rv = (ViewGroup.MarginLayoutParams) mBinding.ruleViewLayout.getLayoutParams();
                                        // Example: screen 2000, layout 1200, function list 100,
                                        // visible nav bar 80, rule top margin 40, rule height 200,
                                        // icon height 120 gives 2000 - 1200 + 100 - 80 + 40 + 40 =
                                        // 900.
                                        int topMargin = (getScreenSize().getHeight()) // 屏幕高度
                                                - backgroundHeight // 减去FrameLayout的高度
                                                + mBinding.displayFunctionControlTopRv.getHeight() // 功能列表的高度
                                                - (BarUtils.isNavBarVisible(getActivity()) ? BarUtils.getNavBarHeight() : 0) // 减去虚拟按键的高度
                                                + rv.topMargin  // rule控件的顶部边距
                                                + (rv.height - ivControl.getHeight()) / 2; // rule控件的高度居中

                                        marginLayoutParams = (ViewGroup.MarginLayoutParams) ivControl.getLayoutParams();
                                        marginLayoutParams.topMargin = topMargin;
                                        ivControl.setLayoutParams(marginLayoutParams);

                                        // 大焦距tip控件的顶部边距为背景高度的20%，再加上dp2px(10)
                                        marginLayoutParams = (ViewGroup.MarginLayoutParams) tipsLayout.getLayoutParams();
                                        // Example: a 1000 px background gives 200 px plus 10 dp.
                                        marginLayoutParams.topMargin = (int) (backgroundHeight * 0.2f + DisplayUtil.dp2px(getContext(), 10));
                                        tipsLayout.setLayoutParams(marginLayoutParams);

                                        // 控件高度 + 控件上边距 + 功能列表高度 > 布局高度 - 控件的下边距 - 控件高度 时隐藏display_playback_ll
                                        marginLayoutParams = (ViewGroup.MarginLayoutParams) mBinding.displayPlaybackLl.getLayoutParams();
                                        // The playback layout is hidden only while the guide
                                        // covers it; onRemoved sets it back to VISIBLE without
                                        // checking this condition again.
                                        if ((rv.topMargin + rv.height + mBinding.displayFunctionControlTopRv.getHeight()) > (backgroundHeight - marginLayoutParams.bottomMargin - marginLayoutParams.height)) {
                                            mBinding.displayPlaybackLl.setVisibility(View.GONE);
                                        }
                                    }
                                });
                            }
                        });
                    }
                })
                .addHighLightWithOptions(mBinding.ruleViewLayout
                        , HighLight.Shape.ROUND_RECTANGLE
                        , 5
                        , 0
                        , highlightOptions);

        mGuidanceController = NewbieGuide.with(this)
                .addGuidePage(page)
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {
                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Clearing the reference here stops a later confirm click from calling
                        // remove() again on a finished controller.
                        mGuidanceController = null;
                        mBinding.displayPlaybackLl.setVisibility(View.VISIBLE);
                    }
                })
                .setLabel("NEW_DIGITAL_ZOOM_GUIDE")
                .build();

        // The controller is always built, but it is shown only when the fragment is visible to the
        // user.
        if (getUserVisibleHint()) {
            mGuidanceController.show();
        }
    }

    /**
     * 显示ptz pro
     */
    public final void showPTZProView() {
        // -1 is the initial call status; any other value means a call is in progress, and PTZ pro
        // mode is refused.
        if (mCallStatus != -1) {
            JALog.d(TAG, () -> "showPTZProView failed : calling");
            JAToast2.makeText(getActivity(), getString(SrcStringManager.SRC_preview_call_hangup_Promode)).show();
            return;
        }
        // The binding may already be gone when this is called after the view is destroyed.
        if (mBinding != null) {
            // 显示ptzpro
            isShowPtzProAnimation = true;
            // 开启卷轴动画
            startPtzProLayoutAnimation();
            // 开启吸附动画
            startSensorAnimation();

            // Both sets use a 600 ms duration, so the layout scroll and the sensor snap finish
            // together.
            VibrateUtils.getInstance().shortVibrate();
        }
    }

    private void startSensorAnimation() {
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isRTL = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        ObjectAnimator sensorLeftAnimation = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "translationX",
                0f, isRTL ? 1f * finalPtzProSensorLeftOffset : -1f * finalPtzProSensorLeftOffset);
        ObjectAnimator sensorTopAnimation = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "translationY",
                0f, -1f * finalPtzProSensorTopOffset);
        ObjectAnimator sensorScaleXAnimation = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "scaleX",
                1f, 0.8f);
        ObjectAnimator sensorScaleYAnimation = ObjectAnimator.ofFloat(mBinding.displayPtzControlSensorV, "scaleY",
                1f, 0.8f);

        mSensorAnimatorSet = new AnimatorSet();
        mSensorAnimatorSet.play(sensorLeftAnimation).with(sensorTopAnimation).with(sensorScaleXAnimation).with(sensorScaleYAnimation);
        mSensorAnimatorSet.setDuration(600);
        mSensorAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                JALog.d(TAG, () -> "onAnimationStart: mSensorAnimatorSet " + isShowPtzProAnimation);
                // In the show direction, the controls that the sensor moves over are hidden as
                // soon as it starts.
                if (!isShowPtzProAnimation) {
                    return;
                }
                // 隐藏pro打开的按钮
                if (mBinding != null && mBinding.ptzProOpen.getVisibility() != View.GONE) {
                    mBinding.ptzProOpen.setVisibility(View.GONE);
                }
                // 隐藏云台回放按钮
                if (mBinding != null && mBinding.displayPlaybackLl.getVisibility() == View.VISIBLE) {
                    mBinding.displayPlaybackLl.setVisibility(View.GONE);
                }
                // 隐藏显示隐藏云台按钮
                if (mBinding != null && mBinding.hidePtzIv.getVisibility() != View.GONE) {
                    mBinding.hidePtzIv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                JALog.d(TAG, () -> "onAnimationEnd: mSensorAnimatorSet " + isShowPtzProAnimation);
                // While showing, the set is kept and its listener stays attached; the controls are
                // restored and the reference dropped only when the flag is false at the end.
                if (isShowPtzProAnimation) {
                    return;
                }
                if (mBinding != null && mBinding.displayPlaybackLl.getVisibility() == View.GONE) {
                    // The playback and hide-PTZ buttons come back only if their feature flags
                    // allow it. The hide button is skipped when the show button is already
                    // visible.
                    if (shouldShowPlayBackFunction) {
                        mBinding.displayPlaybackLl.setVisibility(View.VISIBLE);
                    }
                }
                if (mBinding != null && mBinding.hidePtzIv.getVisibility() == View.GONE
                        && mBinding.showPtzIv.getVisibility() == View.GONE) {
                    if (shouldShowPtzHideFunction) {
                        mBinding.hidePtzIv.setVisibility(View.VISIBLE);
                    }
                }

                mSensorAnimatorSet.addListener(null);
                mSensorAnimatorSet = null;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        mSensorAnimatorSet.start();
    }

    private void startPtzProLayoutAnimation() {
        int layoutDirection = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        boolean isRTL = layoutDirection == View.LAYOUT_DIRECTION_RTL;
        // In RTL the start and end values are swapped. With offset 120: LTR slides 0 to -120, RTL
        // slides -120 to 0.
        float translationXEnd = isRTL ? 0 : -1f * finalPtzProZoomFocusLayoutLeftOffset;
        float translationXStart = isRTL ? -1f * finalPtzProZoomFocusLayoutLeftOffset : 0;

        ObjectAnimator zoomLeftAnimation = ObjectAnimator.ofFloat(mBinding.layoutZoomFocus, "translationX", translationXStart, translationXEnd);
        // A margin is not an animatable property, so a ValueAnimator drives it through layout
        // param updates. The start value is the margin at the moment the set is built.
        ValueAnimator presetTopMarginAnimation = ValueAnimator.ofInt(((ViewGroup.MarginLayoutParams) mBinding.layoutPreset.getLayoutParams()).topMargin
                , finalPtzProPresetLayoutTopMargin);
        // Only this child is made linear; the other children keep their own default interpolator.
        presetTopMarginAnimation.setInterpolator(new LinearInterpolator());
        presetTopMarginAnimation.addUpdateListener(animation -> {
            int topMargin = (int) animation.getAnimatedValue();
            movePreSetLayout(mBinding.layoutPreset, topMargin);
        });
        ObjectAnimator zoomAlphaAnimation = ObjectAnimator.ofFloat(mBinding.layoutZoomFocus, "alpha", 0f, 1f);
        ObjectAnimator presetAlphaAnimation = ObjectAnimator.ofFloat(mBinding.layoutPreset, "alpha", 0f, 1f);

        mPtzProLayoutAnimatorSet = new AnimatorSet();
        mPtzProLayoutAnimatorSet.play(zoomLeftAnimation)
                .with(presetTopMarginAnimation)
                .with(zoomAlphaAnimation)
                .with(presetAlphaAnimation)
        ;
        mPtzProLayoutAnimatorSet.setDuration(600);
        mPtzProLayoutAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                JALog.d(TAG, () -> "onAnimationStart: mPtzProLayoutAnimatorSet " + isShowPtzProAnimation);
                if (!isShowPtzProAnimation) {
                    return;
                }
                // The layouts are made visible before the first frame; otherwise their fade in
                // from alpha 0 would not be seen.
                if (mBinding != null && mBinding.layoutPreset.getVisibility() != View.VISIBLE) {
                    mBinding.layoutPreset.setVisibility(View.VISIBLE);
                }
                if (mBinding != null && mBinding.layoutZoomFocus.getVisibility() != View.VISIBLE) {
                    mBinding.layoutZoomFocus.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                JALog.d(TAG, () -> "onAnimationEnd: mPtzProLayoutAnimatorSet " + isShowPtzProAnimation);
                // As with the sensor set, nothing is hidden or released when the animation ends in
                // the show direction.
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
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        mPtzProLayoutAnimatorSet.start();
    }
}
