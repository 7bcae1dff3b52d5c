package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.blankj.utilcode.util.KeyboardUtils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.device.pojo.APHotShotInfo;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.ListApsDialog;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.DevSettingAction;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.RuleView;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulemain.widget.X35LensLinkageView;
import java.util.List;
import java.util.Locale;

/**
 * Live-view controls for lens linkage devices: PTZ panel layout, digital zoom rule view,
 * lens linkage and nearby AP selection.
 */
public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding>
        implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge,
        X35LensLinkageSensor.RemoteSensorActionListener,
        X35JARemoteSensor.RemoteSensorActionListener,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        TimeoutManager.TimeoutCallback {

    private static final String TAG;

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();

    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter;
    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;


    private boolean mInitPtz;

    private MultiItemWrapperWindow mDefinitionWindow;
    private MultiItemWrapperWindow mSplitWindow;

    private int mBigCallSize, mBigCallTopMargin;

    private boolean mShouldAlwaysShowPTZ;

    private boolean isShouldHasRuleView;

    private RenderPipe mRenderPipe;

    private void initView(){
        initAdapter();

        mBinding.displayFunctionControlTopRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBinding.displayFunctionControlTopRv.setAdapter(mTopFunctionAdapter);

        mBinding.displayFunctionControlBottomRv.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        mBinding.displayFunctionControlBottomRv.setAdapter(mBottomFunctionAdapter);

        // In RTL the plus/minus pairs swap backgrounds, so each drawable keeps its mirrored side.
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL){
            mBinding.displayPlaybackLl.setBackgroundResource(R.drawable.shape_corner_right);

            Drawable tempDrawable = mBinding.ptzProZoomAdd.getBackground();
            mBinding.ptzProZoomAdd.setBackground(mBinding.ptzProZoomSub.getBackground());
            mBinding.ptzProZoomSub.setBackground(tempDrawable);

            tempDrawable = mBinding.ptzProFocusAdd.getBackground();
            mBinding.ptzProFocusAdd.setBackground(mBinding.ptzProFocusSub.getBackground());
            mBinding.ptzProFocusSub.setBackground(tempDrawable);
        }

        Runnable measureRunnable = new Runnable() {
            @Override
            public void run() {
                if (mBinding != null){

                    // Retries every 50ms until the panel has a non-zero size. It stops once the
                    // binding is gone.
                    if (mBinding.displayLiveControlFl.getWidth() > 0 && mBinding.displayLiveControlFl.getHeight() > 0){
                        measureMainPanelSize();
                    }else {
                        mBinding.displayLiveControlFl.postDelayed(this, 50);
                    }

                }
            }
        };
        mBinding.displayLiveControlFl.post(measureRunnable);

        mBinding.ptzProOpen.setOnClickListener(view -> showPTZProView());
        mBinding.ptzProClose.setOnClickListener(view -> hidePTZProView());

        mBinding.btnPztDo.setOnClickListener(view -> onClickPtzProFastSetCall());
        mBinding.btnPztSet.setOnClickListener(view -> onClickPtzProPresetFastSetting());

        mBinding.ptzProZoomAdd.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProZoomSub.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProFocusAdd.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProFocusSub.setOnTouchListener(this::onPTZAdjustTouch);

        mBinding.displayPlaybackLl.setOnClickListener(this::onPlayBackClicked);
        mBinding.talkIv.setOnClickListener(this::onTalkClicked);
        mBinding.showPtzIv.setOnClickListener(this::onShowPTZClicked);
        mBinding.hidePtzIv.setOnClickListener(this::onHidePTZClicked);
        mBinding.talkHandUpLl.setOnClickListener(this::onHandUpClicked);
        mBinding.talkIv.setOnTouchListener(this::onTouch);

        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_on_off", DevSettingAction.class)
                .observe(this, devSettingAction -> {
                    // Events for other devices are ignored. The payload is cast to Boolean, so any
                    // other type throws here.
                    if (TextUtils.equals(devSettingAction.getEseeId(), mLiveConfigPresenter.getUID())){
                        FunctionViewInfo view = mViewHelper.getFunctionView(121);

                        if (view != null){
                            view.setPressed((Boolean) devSettingAction.getData());

                            mViewHelper.notifyRelativeAdapter(view);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_follow_on_off", DevSettingAction.class)
                .observe(this, devSettingAction -> {
                    if (TextUtils.equals(devSettingAction.getEseeId(), mLiveConfigPresenter.getUID())){
                        FunctionViewInfo view = mViewHelper.getFunctionView(124);

                        if (view != null){
                            view.setPressed((Boolean) devSettingAction.getData());

                            mViewHelper.notifyRelativeAdapter(view);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("item_det_alarm_sound_setting_sound_select_on_off", DevSettingAction.class)
                .observe(this, devSettingAction -> {
                    if (TextUtils.equals(devSettingAction.getEseeId(), mLiveConfigPresenter.getUID())){
                        FunctionViewInfo view = mViewHelper.getFunctionView(165);

                        if (view != null){
                            view.setPressed((Boolean) devSettingAction.getData());

                            mViewHelper.notifyRelativeAdapter(view);
                        }
                    }
                });

        // This key drives the same function view as the follow on/off key above.
        LiveDataBus.getInstance()
                .with("setting_item_single_alarm_lens_linkage", DevSettingAction.class)
                .observe(this, devSettingAction -> {
                    if (TextUtils.equals(devSettingAction.getEseeId(), mLiveConfigPresenter.getUID())){
                        FunctionViewInfo view = mViewHelper.getFunctionView(124);

                        if (view != null){
                            view.setPressed((Boolean) devSettingAction.getData());

                            mViewHelper.notifyRelativeAdapter(view);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_sound_active_defense", DevSettingAction.class)
                .observe(this, devSettingAction -> {
                    if (TextUtils.equals(devSettingAction.getEseeId(), mLiveConfigPresenter.getUID())){
                        FunctionViewInfo view = mViewHelper.getFunctionView(148);

                        if (view != null){
                            view.setPressed((Boolean) devSettingAction.getData());

                            mViewHelper.notifyRelativeAdapter(view);
                        }
                    }
                });

        // Focus and keyboard are requested only while the keyboard is hidden, so a tap with it
        // already open does nothing.
        mBinding.ptzProPresetEdit.setOnClickListener(view -> {
            if (!KeyboardUtils.isSoftInputVisible(getActivity())){
                view.requestFocus();
                KeyboardUtils.showSoftInput(view);
            }
        });

        // Popups are moved only on a keyboard hide, meaning a non-zero height followed by zero.
        // Repeated zero reports do not move them.
        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {
            int lastHeight = 0;

            @Override
            public void onSoftInputChanged(int height) {
                if (height == 0){
                    if (lastHeight != 0 && mDefinitionWindow != null && mDefinitionWindow.isShowing()){
                        mDefinitionWindow.updateLocation();
                    }

                    if (lastHeight != 0 && mSplitWindow != null && mSplitWindow.isShowing()){
                        mSplitWindow.updateLocation();
                    }
                }

                lastHeight = height;
            }
        });

        // Playback is dimmed and disabled for another card or a faulty LTE card state.
        if (mLiveConfigPresenter.isUsingOtherCard() || mLiveConfigPresenter.isLteCardStateException()){
            mBinding.displayPlaybackLl.setAlpha(0.5F);
            mBinding.displayPlaybackLl.setEnabled(false);
        }
        if (JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman()){
            mBinding.talkIv.setVisibility(View.GONE);
        }

    }

    /**
     * Must run after layout. Everything is computed in dp and converted to px only for the final
     * sizes and margins.
     */
    private void measureMainPanelSize(){
        if (getActivity() == null){
            return;
        }
        // Each view is converted and truncated separately, so the free height is the panel minus
        // both function bars, in whole dp.
        int height = (int) DisplayUtil.px2dp(getActivity(), mBinding.displayLiveControlFl.getHeight()) -
                (int) DisplayUtil.px2dp(getActivity(), mBinding.displayFunctionControlTopRv.getHeight()) -
                (int) DisplayUtil.px2dp(getActivity(), mBinding.displayFunctionControlBottomRv.getHeight());

        int width = (int) DisplayUtil.px2dp(getActivity(), mBinding.displayLiveControlFl.getWidth());

        int sensorWidth, sensorTopMargin;
        // The sensor only fits when the free height reaches 80% of a 16:9 frame of the panel
        // width. For example, width 360dp gives int(202.5) = 202, times 0.8 = 161.6, so a height
        // of 161dp or less gets no sensor and keeps PTZ always shown.
        if (height >= (int) (width * 9F / 16) * 0.8F) {
            sensorWidth = (int) (width * 0.56F);
            // Sensor width starts at 56% of the width and is capped at 80% of the height. For
            // example, 360dp wide gives 201; with height 200 that is 1.005 > 0.8, so it drops to
            // 160.
            if (sensorWidth * 1F / height > 0.8F) {
                //如果计算出来的大小超过80%的区域，那么以80%为准

                sensorWidth = (int) (height * 0.8f);
            }

        } else {
            sensorWidth = 0;
            mShouldAlwaysShowPTZ = true;

        }

        // 上边距按dp尺寸计算，之后再转换为px
        sensorTopMargin = (int) DisplayUtil.dp2px(getActivity(),
                (int) ((height - sensorWidth) / 4F));
        sensorWidth = (int) DisplayUtil.dp2px(getActivity(), sensorWidth);

        setPtzControlSensorLayout(sensorWidth, sensorTopMargin);
        setPtzProLayout(mBinding.displayLiveControlFl.getWidth(), sensorWidth, sensorTopMargin);

        //呼叫窗口尺寸计算
        sensorWidth = (int) (width * 0.3F);
        if (sensorWidth * 1F / height > 0.5F) {
            sensorWidth = (int) (height * 0.5F);
        }
        mBigCallSize = (int) DisplayUtil.dp2px(getActivity(), sensorWidth);
        mBigCallTopMargin = (int) DisplayUtil.dp2px(getActivity(), (int) ((height - sensorWidth) / 3F));

        // The call size is applied only while PTZ has not been set up.
        if (!mInitPtz){
            showCallSize(true);
        }
    }

    /**
     * Turns on pinch scaling and the vertical rule view. The right margin for the sensor and the
     * hide button is half of the sensor's top margin, and unBindDigitalZoom sets it back to 0.
     */
    @Override
    public void bindDigitalZoom(int style, float initValue, boolean shouldShow) {
        JALog.d(TAG, () -> "bindDigitalZoom: " + style + ", " + initValue);

        // This flag records that the rule view is bound, and unBindDigitalZoom clears it.
        isShouldHasRuleView = true;
        mRenderPipe.handleTouchScale(true);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        // Only the right margin changes. The top margin from measureMainPanelSize is kept.
        layoutParams.setMargins(0, layoutParams.topMargin, layoutParams.topMargin / 2, 0);
        mBinding.displayPtzControlSensorV.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams hideParams = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        hideParams.rightMargin = layoutParams.topMargin / 2;
        mBinding.hidePtzIv.setLayoutParams(hideParams);

        // The label never shows below 1, but the rule view still receives the raw initValue.
        mBinding.verticalRuleViewText.setText(formatZoomValue(Float.compare(initValue, 1F) == -1 ? 1F : initValue));
        mBinding.verticalRuleView.setDataStyle(style, initValue);
        mBinding.verticalRuleView.setOnValueChangedListener(new RuleView.OnValueChangedListener() {
            @Override
            public void onValueChanged(float value) {
                // Changes are dropped while the fragment is not visible to the user.
                if (!getUserVisibleHint()){
                    return;
                }

                String s = formatZoomValue(value);

                mBinding.verticalRuleViewText.setText(s);

                Bundle bundle = new Bundle();
                bundle.putString("ruleview_value", s);
                // The float bridge gets the same formatted text as the label.
                ContactBridge.send(mFloatBridge, bundle);
            }

            @Override
            public void onComplete(float value) {
                if (!getUserVisibleHint()){
                    return;
                }

                JALog.d(TAG, () -> "rule view onComplete: " + value);

                // The final value goes to the handler before the label updates and the animation
                // starts.
                mHandler.obtainMessage(118, value).sendToTarget();

                String s = formatZoomValue(value);

                mBinding.verticalRuleViewText.setText(s);
                tryStartRuleViewAnimation(s);

                // The render scale is reset over 500ms after each completed change.
                mRenderPipe.resetScaleScreenInDuration(500);
            }
        });

        if (shouldShow){
            mBinding.ruleViewLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reverses bindDigitalZoom. Pinch scaling is not turned off here.
     */
    @Override
    public void unBindDigitalZoom() {
        JALog.d(TAG, () -> "unBindDigitalZoom: ");

        isShouldHasRuleView = false;

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mBinding.displayPtzControlSensorV.getLayoutParams();
        layoutParams.setMargins(0, layoutParams.topMargin, 0, 0);
        mBinding.displayPtzControlSensorV.setLayoutParams(layoutParams);

        FrameLayout.LayoutParams hideParams = (FrameLayout.LayoutParams) mBinding.hidePtzIv.getLayoutParams();
        hideParams.rightMargin = 0;
        mBinding.hidePtzIv.setLayoutParams(hideParams);

        // Clearing the listener stops callbacks after the view is hidden.
        mBinding.verticalRuleView.setOnValueChangedListener(null);
        mBinding.ruleViewLayout.setVisibility(View.GONE);

        hideRuleViewAnimation();
    }

    @Override
    public void bindLensLinkageView(double x, double y) {
        // Does nothing when the display view has no linkage view.
        X35LensLinkageView view = mIDisplayView.getLinkageView();

        if (view != null){
            view.setPosition((float) x, (float) y);
        }

    }

    private ListApsDialog mListApsDialog;
    /**
     * Does nothing without a context. The dialog is built once and reused, so later calls only
     * replace the list and reshow it if it was dismissed.
     */
    @Override
    public void showNearAps(List<APHotShotInfo> aps) {
        if (getContext() == null){
            return;
        }

        if (mListApsDialog == null){
            mListApsDialog = new ListApsDialog(getContext());
            mListApsDialog.show();
            mListApsDialog.setClickListener(new ListApsDialog.ClickListener() {
                @Override
                public void itemClick(int position, APHotShotInfo apHotShotInfo) {
                    // Picking an AP closes the list and asks for that AP's Wi-Fi password.
                    mListApsDialog.dismiss();
                    showInputWifiPwdDialog(apHotShotInfo);
                }

                @Override
                public void cancelClick(){
                    // Cancelling releases the portrait lock set below.
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                }
            });
        }

        mListApsDialog.setApList(aps);

        if (!mListApsDialog.isShowing()) {
            mListApsDialog.show();
        }

        // The screen stays in portrait while the list is up.
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

}
