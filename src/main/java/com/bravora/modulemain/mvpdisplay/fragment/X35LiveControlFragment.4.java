package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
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
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.ListApsDialog;
import com.bravora.modulemain.dialog.LoadSettingDialog;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.widget.RuleView;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;
import java.util.List;
import java.util.Locale;

public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge,
        X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, X35JARemoteSensor.VisibilityChangedListener, X35LensLinkageSensor.RemoteSensorActionListener {

    private static final String TAG;

    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    private PTZControlContact.Presenter mPTZControlPresenter;
    private RenderPipe mRenderPipe;
    private boolean isShouldHasRuleView;//放大条是否应该展示
    private LoadSettingDialog mSettingDialog; //正在设置对话框
    private ListApsDialog mListApsDialog; //查询到的可用AP列表对话框

    //引导控制器
    private Controller mGuidanceController;

    /**
     * 呼叫状态
     */
    private int mCallStatus = -1;
    private boolean isShowPtzProAnimation;//是否显示PTZPro


    @Override
    public void bindDigitalZoom(int controlStyle, float initValue, boolean shouldShow) {
        JALog.d(TAG, () -> "bindDigitalZoom: " + controlStyle + ", " + initValue);
        isShouldHasRuleView = true;
        // 更改渲染策略，处理数字放大
        mRenderPipe.handleTouchScale(true);
        // 更改Ptz方向模式键位位置
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (direction != View.LAYOUT_DIRECTION_RTL) {
            // Mirrored for RTL: the outer side margin becomes half the top margin (top 40 gives a
            // side of 20). setMargins also resets the bottom margin to 0.
            params.setMargins(0, params.topMargin, params.topMargin / 2, 0);
        } else {
            params.setMargins(params.topMargin / 2, params.topMargin, 0, 0);
        }
        mBinding.displayPtzControlSensorV.setLayoutParams(params);
        // 更改显示隐藏方向键按钮
        FrameLayout.LayoutParams hideParams = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        // Follows the sensor's top margin, which setMargins left unchanged, so both controls move
        // by the same half amount.
        hideParams.rightMargin = params.topMargin / 2;
        mBinding.hidePtzIv.setLayoutParams(hideParams);
        // The label never shows a zoom below 1.0 (an initValue of 0.5 shows as 1.0), but the rule
        // view still gets the raw initValue.
        mBinding.verticalRuleViewText.setText(formatZoomValue(Float.compare(initValue, 1.0f) >= 0 ? initValue : 1.0f));
        mBinding.verticalRuleView.setDataStyle(controlStyle, initValue);
        // 处理尺子监听
        mBinding.verticalRuleView.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                // Value changes are ignored while the fragment is not visible to the user, so
                // hidden pages neither update text nor notify the float window.
                if (!getUserVisibleHint()) {
                    return;
                }
                String text = formatZoomValue(value);
                mBinding.verticalRuleViewText.setText(text);
                Bundle bundle = new Bundle();
                bundle.putString("ruleview_value", text);
                // Use Float Window
                ContactBridge.send(mFloatBridge, bundle);
            }

            @Override
            public void onComplete(float value) {
                if (!getUserVisibleHint()) {
                    return;
                }
                JALog.d(TAG, () -> "rule view onComplete: " + value);
                // The zoom value is passed to the handler only when a gesture completes, not on
                // every intermediate change, so there is one update per drag.
                mHandler.obtainMessage(118, value).sendToTarget();
                String text = formatZoomValue(value);
                mBinding.verticalRuleViewText.setText(text);
                tryStartRuleViewAnimation(text);
                // 恢复渲染策略
                mRenderPipe.resetScaleScreenInDuration(500);
            }
        });

        // The ruler is shown only when requested and the ODM style is not isLieJuStyle.
        if (shouldShow && !JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
            mBinding.ruleViewLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void unBindDigitalZoom() {
        JALog.d(TAG, () -> "unBindDigitalZoom: ");
        // The listener is cleared before hiding, so no late value callbacks reach the render pipe
        // after unbinding.
        isShouldHasRuleView = false;
        // 恢复Ptz方向模式键位位置
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        // Undoes bindDigitalZoom by zeroing both side margins while keeping the top margin.
        params.setMargins(0, params.topMargin, 0, 0);
        mBinding.displayPtzControlSensorV.setLayoutParams(params);
        // 恢复显示隐藏方向键按钮
        params = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        params.rightMargin = 0;
        mBinding.hidePtzIv.setLayoutParams(params);
        // 释放监听
        mBinding.verticalRuleView.setOnValueChangedListener(null);
        // 隐藏
        mBinding.ruleViewLayout.setVisibility(View.GONE);
        hideRuleViewAnimation();
    }

    @Override
    public void showNearAps(List<APHotShotInfo> apList) {
        if (getContext() == null) {
            return;
        }
        // The dialog and its listener are created only once and then reused; later calls only
        // refresh the list. The isShowing check avoids a second show on first creation.
        if (mListApsDialog == null) {
            mListApsDialog = new ListApsDialog(getContext());
            mListApsDialog.show();
            mListApsDialog.setClickListener(new ListApsDialog.ClickListener() {
                @Override
                public void itemClick(int position, APHotShotInfo item) {
                    mListApsDialog.dismiss();
                    //弹出输入密码对话框
                    showInputWifiPwdDialog(item);
                }

                @Override
                public void cancelClick() {
                    //设置横竖屏
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }
        mListApsDialog.setApList(apList);
        if (!mListApsDialog.isShowing()) {
            mListApsDialog.show();
        }
        //设置横竖屏
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void wifiSetResult(boolean success) {
        // Network state is read once, before dialogs change, and decides both the failure branch
        // and whether playback restarts.
        boolean networkConnected = getContext() != null && NetworkUtil.isNetworkConnected(getContext());
        if (mSettingDialog != null && mSettingDialog.isShowing()) { //结束加载对话框
            mSettingDialog.dismiss();
        }
        if (success) { //设置成功
            mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);  //设置横竖屏
            JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_device_connectSuccess)).show();
        } else {
            if (!networkConnected) { //未连接到网络
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);  //设置横竖屏
                JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_devicesetting_setup_fail)).show();
            } else {    //手机已经连接上网络
                showWifiSetFailedDialog();   //弹出设置失败对话框
            }
        }

        // Playback restarts whenever the phone is online, whether or not the setting succeeded.
        if (networkConnected) {
            // 手机已联网时重新播放
            mLiveControlPresenter.startPlay();
            //清除故障提示
            showErrorPromptOnFloat(null);
        }
    }

    @Override
    public void requestExitWhenSetWifi() {
        if (getActivity() == null) {
            return;
        }
        // Recording is stopped before leaving the screen.
        mLiveControlPresenter.stopRecord(false);
        getActivity().onBackPressed();
    }

    @Override
    public void showGuidanceIfIsFirstTimeComeHere() {
        HighlightOptions options = new HighlightOptions.Builder().setOnHighlightDrewListener(new OnHighlightDrewListener() {
            @Override
            public void onHighlightDrew(Canvas canvas, RectF rectF) {
                Paint paint = new Paint();
                paint.setColor(Color.parseColor("#F0F0F5"));
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(20.0f);
                paint.setAntiAlias(true);
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                // In CLEAR mode the stroke erases a 20px band along the highlight outline instead
                // of painting, so the paint colour has no visible effect. The rect is inset 3px on
                // the left and top and 5px on the right and bottom.
                canvas.drawRoundRect(rectF.left + 3, rectF.top + 3, rectF.right - 5, rectF.bottom - 5, 5, 5, paint);
            }
        }).build();

        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_page_digital_zoom)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Waits until the guide view has a real height, then removes the
                                // listener so this setup runs only once.
                                if (view.getHeight() <= 0) {
                                    return;
                                }
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                                TextView confirm = (TextView) view.findViewById(R.id.digital_zoom_guild_confirm);
                                confirm.setOnClickListener((View v) -> {
                                    if (mGuidanceController != null) {
                                        mGuidanceController.remove();
                                        mGuidanceController = null;
                                    }
                                });

                                TextView tips = (TextView) view.findViewById(R.id.digital_zoom_guild_tips);
                                tips.setText(SrcStringManager.SRC_preview_swipeup_down_change_lens_magnifica);

                                ImageView controlIv = (ImageView) view.findViewById(R.id.digital_zoom_guild_control);
                                FrameLayout tipsLayout = (FrameLayout) view.findViewById(R.id.digital_zoom_guild_tips_layout);
                                // Posted so the live control layout has been measured before its
                                // height is read.
                                mBinding.displayLiveControlFl.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        int liveViewHeight = mBinding.displayLiveControlFl.getHeight();

                                        ViewGroup.MarginLayoutParams rulerLayoutParams = (ViewGroup.MarginLayoutParams) mBinding.ruleViewLayout.getLayoutParams();
                                        // Places the guide icon level with the ruler's centre.
                                        // Example: screen 2000, live area 1200, top bar 100, no
                                        // navigation bar, ruler top margin 50, ruler height 300,
                                        // icon 100 gives 800 + 100 + 50 + 100 = 1050.
                                        int top = getScreenSize().getHeight() - liveViewHeight + mBinding.displayFunctionControlTopRv.getHeight()
                                                - (BarUtils.isNavBarVisible(getActivity()) ? BarUtils.getNavBarHeight() : 0)
                                                + rulerLayoutParams.topMargin + (rulerLayoutParams.height - controlIv.getHeight()) / 2;
                                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) controlIv.getLayoutParams();
                                        layoutParams.topMargin = top;
                                        controlIv.setLayoutParams(layoutParams);

                                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) tipsLayout.getLayoutParams();
                                        // Tips sit at 20% of the live area height plus 10dp. For
                                        // example, a height of 1200 gives 240px + 10dp.
                                        params.topMargin = (int) (liveViewHeight * 0.2f + DisplayUtil.dp2px(getContext(), 10.0f));
                                        tipsLayout.setLayoutParams(params);

                                        ViewGroup.MarginLayoutParams playbackParams = (ViewGroup.MarginLayoutParams) mBinding.displayPlaybackLl.getLayoutParams();
                                        // If the ruler's bottom edge (plus the top bar) reaches
                                        // below the top of the playback bar, the bar is hidden
                                        // while the guide shows. onRemoved makes it visible again.
                                        if (rulerLayoutParams.topMargin + rulerLayoutParams.height + mBinding.displayFunctionControlTopRv.getHeight() > liveViewHeight
                                                - playbackParams.bottomMargin - playbackParams.height) {
                                            mBinding.displayPlaybackLl.setVisibility(View.GONE);
                                        }

                                    }
                                });


                            }
                        });
                    }
                });
        page.addHighLightWithOptions(mBinding.ruleViewLayout, HighLight.Shape.ROUND_RECTANGLE, 5, 0, options);
        // alwaysShow(true) means showing is not limited by the library's stored record for this
        // label.
        mGuidanceController = NewbieGuide.with(this)
                .addGuidePage(page)
                .alwaysShow(true)
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Clearing the reference lets the confirm button and later calls see that
                        // no guide is active. It also restores the playback bar hidden during
                        // layout.
                        mGuidanceController = null;
                        mBinding.displayPlaybackLl.setVisibility(View.VISIBLE);
                    }
                })
                .setLabel("NEW_DIGITAL_ZOOM_GUIDE")
                .build();

        // The guide is built either way but shown only while the fragment is visible to the user.
        if (getUserVisibleHint()) {
            mGuidanceController.show();
        }
    }

    /**
     * 展示PTZPro界面
     */
    public final void showPTZProView() {
        // -1 means no call is in progress. Pro mode is refused during a call, and this check runs
        // even before the binding check.
        if (mCallStatus != -1) {
            JALog.d(TAG, () -> "showPTZProView failed : calling");
            JAToast2.makeText(getActivity(), getString(SrcStringManager.SRC_preview_call_hangup_Promode)).show();
            return;
        }
        if (mBinding == null) {
            return;
        }
        if (mPTZControlPresenter.isThirdPartyPtz()) {
            mBinding.ptzProPresetEdit.setHint("1-255");
        }
        // The "255" in the hint is replaced by the device's maximum preset; for example, a maximum
        // of 128 turns "1-255" into "1-128". Third-party PTZ first resets the hint, so the text
        // always contains "255".
        String hintValue = mBinding.ptzProPresetEdit.getHint().toString().replace("255", String.valueOf(mPTZControlPresenter.getMaxPreset()));
        mBinding.ptzProPresetEdit.setHint(hintValue);
        // The flag is set before the animations start.
        isShowPtzProAnimation = true;
        startPtzProLayoutAnimation();
        startSensorAnimation();
        VibrateUtils.getInstance().shortVibrate();
    }
}
