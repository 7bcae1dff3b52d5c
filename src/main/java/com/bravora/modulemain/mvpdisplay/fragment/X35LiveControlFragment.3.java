package com.bravora.modulemain.mvpdisplay.fragment;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.blankj.utilcode.util.KeyboardUtils;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.bravora.commonutils.dialog.AlertToast;
import com.bravora.commonutils.mvvmbase.LiveDataBus;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.helper.display.ViewHelper;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.DevSettingAction;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;
import java.util.Locale;

public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView,
        LiveControlContact.IView, ContactBridge.Bridge, X35JARemoteSensor.RemoteSensorActionListener,
        DisplayFunctionRecyclerAdapter.FunctionViewStateListener, X35JARemoteSensor.VisibilityChangedListener,
        X35LensLinkageSensor.RemoteSensorActionListener {

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private DisplayFunctionRecyclerAdapter mTopFunctionAdapter;
    private DisplayFunctionRecyclerAdapter mBottomFunctionAdapter;
    private MultiItemWrapperWindow mDefinitionWindow;
    private MultiItemWrapperWindow mSplitWindow;
    private boolean isShowPtzProAnimation;
    private AnimationSet mScaleAnimationSet;
    private ViewHelper mPTZSensorViewHelper2;
    private boolean mInitPtz;
    private int mBigCallSize;
    private int mBigCallTopMargin;
    private boolean mIsBigCall;


    private void initView() {
        // The adapters created in initAdapter() must exist before they are attached to the
        // RecyclerViews below.
        initAnimation();
        initAdapter();
        mBinding.displayFunctionControlTopRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.displayFunctionControlTopRv.setAdapter(mTopFunctionAdapter);
        mBinding.displayFunctionControlBottomRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        mBinding.displayFunctionControlBottomRv.setAdapter(mBottomFunctionAdapter);

        //fix rtl
        int direction = TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault());
        if (direction == ViewCompat.LAYOUT_DIRECTION_RTL) {
            mBinding.displayPlaybackLl.setBackgroundResource(R.drawable.shape_corner_right);
            mBinding.talkHandUpLl.setBackgroundResource(R.drawable.shape_corner_right);

            // In RTL the add and sub buttons swap their backgrounds, so the corner shapes follow
            // the mirrored layout. The temp variable keeps the first background from being lost.
            Drawable tempZoom = mBinding.ptzProZoomAdd.getBackground();
            mBinding.ptzProZoomAdd.setBackground(mBinding.ptzProZoomSub.getBackground());
            mBinding.ptzProZoomSub.setBackground(tempZoom);
            Drawable tempFocus = mBinding.ptzProFocusAdd.getBackground();
            mBinding.ptzProFocusAdd.setBackground(mBinding.ptzProFocusSub.getBackground());
            mBinding.ptzProFocusSub.setBackground(tempFocus);
        }

        mBinding.ptzProOpen.setOnClickListener(v -> showPTZProView());
        mBinding.ptzProClose.setOnClickListener(v -> hidePTZProView());

        mBinding.btnPztDo.setOnClickListener(v -> onClickPtzProFastSetCall());
        mBinding.btnPztSet.setOnClickListener(v -> onClickPtzProPresetFastSetting());

        mBinding.ptzProZoomAdd.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProZoomSub.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProFocusAdd.setOnTouchListener(this::onPTZAdjustTouch);
        mBinding.ptzProFocusSub.setOnTouchListener(this::onPTZAdjustTouch);

        mBinding.displayPlaybackLl.setOnClickListener(this::onPlayBackClicked);
        mBinding.talkIv.setOnClickListener(this::onTalkClicked);
        mBinding.closeAlarmIv.setOnClickListener(this::onAlarmCloseClicked);
        mBinding.showPtzIv.setOnClickListener(this::onShowPTZClicked);
        mBinding.hidePtzIv.setOnClickListener(this::onHidePTZClicked);

        mBinding.talkHandUpLl.setOnClickListener(this::onHandUpClicked);
        mBinding.talkIv.setOnTouchListener(this::onTouch);
        mBinding.switchIv.setOnClickListener(this::onSwitchClick);
        mBinding.alarmIv.setOnClickListener(this::onAlarmClicked);

        mBinding.messageLl.setOnClickListener(this::onMessageClicked);
        mBinding.callLl.setOnClickListener(this::onTalkClicked);
        mBinding.hangupLl.setOnClickListener(this::onHandUpClicked);
        mBinding.changeVoiceLl.setOnClickListener(this::onChangeVoiceClicked);
        mBinding.uncleLl.setOnClickListener(this::onVoiceClicked);
        mBinding.originalLl.setOnClickListener(this::onVoiceClicked);
        mBinding.jokerLl.setOnClickListener(this::onVoiceClicked);

        mBinding.messageLl.setOnClickListener(this::onMessageClicked);
        mBinding.callLl.setOnClickListener(this::onTalkClicked);
        mBinding.hangupLl.setOnClickListener(this::onHandUpClicked);
        mBinding.changeVoiceLl.setOnClickListener(this::onChangeVoiceClicked);
        mBinding.uncleLl.setOnClickListener(this::onVoiceClicked);
        mBinding.originalLl.setOnClickListener(this::onVoiceClicked);
        mBinding.jokerLl.setOnClickListener(this::onVoiceClicked);

        mBinding.messageLl.setOnClickListener(this::onMessageClicked);
        mBinding.callLl.setOnClickListener(this::onTalkClicked);
        mBinding.hangupLl.setOnClickListener(this::onHandUpClicked);
        mBinding.changeVoiceLl.setOnClickListener(this::onChangeVoiceClicked);
        mBinding.uncleLl.setOnClickListener(this::onVoiceClicked);
        mBinding.originalLl.setOnClickListener(this::onVoiceClicked);
        mBinding.jokerLl.setOnClickListener(this::onVoiceClicked);

        // Wait until the panel has been laid out before measuring it
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (mBinding == null) {
                    return;
                }
                // A width or height of 0 means the panel has not been laid out yet, so the check
                // is retried every 50 ms. It stops once the binding is gone, and otherwise keeps
                // polling until the panel has a size.
                if (mBinding.displayLiveControlFl.getWidth() > 0 && mBinding.displayLiveControlFl.getHeight() > 0) {
                    measureMainPanelSize();
                } else {
                    mBinding.displayLiveControlFl.postDelayed(this, 50);
                }
            }
        };
        mBinding.displayLiveControlFl.post(runnable);

        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_on_off", DevSettingAction.class)
                .observe(this, data -> {
                    // Events for other devices are ignored by comparing the event's id with this
                    // presenter's UID. The payload is cast to boolean, so anything other than a
                    // non-null Boolean throws here.
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())) {
                        // The function view can be missing from this layout, so the lookup is
                        // null-checked before it is pressed and refreshed.
                        FunctionViewInfo functionView = mViewHelper.getFunctionView(121);
                        if (functionView != null) {
                            functionView.setPressed((boolean) data.getData());
                            mViewHelper.notifyRelativeAdapter(functionView);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_follow_on_off", DevSettingAction.class)
                .observe(this, data -> {
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())) {
                        FunctionViewInfo functionView = mViewHelper.getFunctionView(124);
                        if (functionView != null) {
                            functionView.setPressed((boolean) data.getData());
                            mViewHelper.notifyRelativeAdapter(functionView);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("ptz_setting_item_ptz_focus_on-off", DevSettingAction.class)
                .observe(this, data -> {
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())
                            && mBinding != null) {
                        // This only reacts while the PTZ sensor is visible. When the pro panel is
                        // shown, it is closed through hidePTZProView() rather than just hiding its
                        // open button.
                        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
                            if ((boolean) data.getData()) {
                                mBinding.ptzProOpen.setVisibility(View.VISIBLE);
                            } else {
                                if (isShowPtzProAnimation){
                                    hidePTZProView();
                                }else {
                                    mBinding.ptzProOpen.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("item_det_alarm_sound_setting_sound_select_on_off", DevSettingAction.class)
                .observe(this, data -> {
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())) {
                        FunctionViewInfo functionView = mViewHelper.getFunctionView(165);
                        if (functionView != null) {
                            functionView.setPressed((boolean) data.getData());
                            mViewHelper.notifyRelativeAdapter(functionView);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("detection_setting_item_det_alarm_sound_active_defense", DevSettingAction.class)
                .observe(this, data -> {
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())) {
                        FunctionViewInfo functionView = mViewHelper.getFunctionView(148);
                        if (functionView != null) {
                            functionView.setPressed((boolean) data.getData());
                            mViewHelper.notifyRelativeAdapter(functionView);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("adv_setting_wifi_band_limit", DevSettingAction.class)
                .observe(this, data -> {
                    if (TextUtils.equals(data.getEseeId(), mLiveConfigPresenter.getUID())) {
                        FunctionViewInfo functionView = mViewHelper.getFunctionView(178);
                        if (functionView != null) {
                            functionView.setPressed((boolean) data.getData());
                            mViewHelper.notifyRelativeAdapter(functionView);
                        }
                    }
                });

        LiveDataBus.getInstance()
                .with("action_match_channel_result", Boolean.class)
                .observe(this, result -> {
                    // A null result would throw on unboxing. Only true triggers a channel status
                    // refresh.
                    if (result) {
                        mLiveConfigPresenter.updateChannelStatus();
                    }
                });

        mBinding.ptzProPresetEdit.setOnClickListener(v -> {
            // Focus is requested and the keyboard shown only when it is not already visible.
            if (!KeyboardUtils.isSoftInputVisible(getActivity())) {
                v.requestFocus();
                KeyboardUtils.showSoftInput(v);
            }
        });

        KeyboardUtils.registerSoftInputChangedListener(getActivity(), new KeyboardUtils.OnSoftInputChangedListener() {

            // The starting value of 0 means the first report of a hidden keyboard changes nothing.
            // Popups are repositioned only on the change from shown to hidden.
            int lastHeight = 0;

            @Override
            public void onSoftInputChanged(int height) {
                if (height == 0) {
                    if (lastHeight != 0) {
                        if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                            mDefinitionWindow.updateLocation();
                        }
                        if (mSplitWindow != null && mSplitWindow.isShowing()) {
                            mSplitWindow.updateLocation();
                        }
                    }
                }
                lastHeight = height;
            }
        });
        // Group views never register the visibility listener.
        if (!mLiveConfigPresenter.isGroup()) {
            mBinding.displayPtzControlSensorV.setVisibilityListener(this);
        }
        // When another card is in use or the LTE card is in an error state, playback is dimmed and
        // disabled.
        if (mLiveConfigPresenter.isUsingOtherCard() || mLiveConfigPresenter.isLteCardStateException()) {
            mBinding.displayPlaybackLl.setAlpha(0.5f);
            mBinding.displayPlaybackLl.setEnabled(false);
        }
        LiveDataBus.getInstance()
                .with("preview_cloud_buy_success", Integer.class)
                .observe(this, type -> updateCloudBuyResult(type));

        if (mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            X35LensLinkageSensor ptzSensorView2 = getLinkageSensor();
            if (ptzSensorView2 != null) {
                ptzSensorView2.setListener(this);
                // Returning false leaves touches unconsumed, so the linkage sensor's own touch
                // handling still runs.
                ptzSensorView2.setOnTouchListener((view, motionEvent) -> false);
                mPTZSensorViewHelper2 = new ViewHelper(getActivity(), ptzSensorView2);
                // The second helper is bound to the main helper and starts with the same enabled
                // state.
                mViewHelper.bindView(mPTZSensorViewHelper2);
                mPTZSensorViewHelper2.setEnable(mViewHelper.isSetEnable());
            }
        }
        //4G猎鹰在欧曼达隐藏对讲按钮
        if (JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle()
                && LocaleUtil.isOman()) {
            mBinding.talkIv.setVisibility(View.GONE);
        }
    }

    /**
     * The status view and the transfer flag are always updated. A toast appears only for status 1
     * or 4, and other values show none.
     */
    private void updateCloudBuyResult(Integer status) {
        showCloudStatusView(2);
        LiveDataBus.getInstance()
                .with("live_data_bus_key_transfer_cloud", Boolean.class)
                .postValue(false);
        // The toast is posted through mHandler. A null status throws on unboxing inside that
        // posted task, not here.
        mHandler.post(() -> {
            switch (status) {
                case 1:
                    AlertToast alertToast = new AlertToast(getContext());
                    alertToast.setImageResource(R.mipmap.icon_add_succeed_white);
                    alertToast.setImageText(getString(R.string.preview_cloud_storage_open_successfully));
                    alertToast.setDuration(1);
                    alertToast.show();
                    break;
                case 4:
                    JAToast2.makeText(getContext(), getSourceString(SrcStringManager.SRC_cloud_video_on_off_prompt)).show();
                    break;
                default:
                    break;
            }
        });
    }

    private void initAnimation() {
        // With true, the set shares one interpolator across its children.
        mScaleAnimationSet = new AnimationSet(true);
        // 缩放效果
        ScaleAnimation scaleAnimation = new ScaleAnimation(1, 1.3f, 1, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // The scale runs from 1x to 1.3x around the view centre and repeats forever. The 500 ms
        // set on the set is the length of each cycle.
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        mScaleAnimationSet.setDuration(500);
        mScaleAnimationSet.addAnimation(scaleAnimation);
    }

    /**
     * ptz遥感器和ptz补充按钮大小自适应
     */
    private void measureMainPanelSize() {
        // The dp conversions need the activity, so nothing is measured once the fragment is
        // detached.
        if (getActivity() == null) {
            return;
        }
        // Each dp value is truncated to an int on its own before the rows are subtracted. For
        // example, a 400 dp panel with two 50 dp rows leaves 300 dp for the sensor and call
        // buttons.
        int mainPanelHeightDP = (int) DisplayUtil.px2dp(getActivity(), mBinding.displayLiveControlFl.getHeight())
                - (int) DisplayUtil.px2dp(getActivity(), mBinding.displayFunctionControlTopRv.getHeight())
                - (int) DisplayUtil.px2dp(getActivity(), mBinding.displayFunctionControlBottomRv.getHeight());
        float mainPanelWidthDP = (int) DisplayUtil.px2dp(getActivity(), mBinding.displayLiveControlFl.getWidth());
        int ptzSensorLengthDP = 0;
        // The sensor only gets a size when the free height is at least 80% of a 16:9 height for
        // this width. For a 360 dp width that is (int)(202.5) * 0.8 = 161.6 dp, so 300 dp passes.
        // Otherwise the length stays 0 and the margin becomes 60% of the free height.
        if (mainPanelHeightDP >= (int) (mainPanelWidthDP * 9f / 16f) * 0.80f) {
            // The sensor is 56% of the width, capped at 70% of the free height. With 360 x 300 dp,
            // 201 / 300 = 0.67, so 201 dp is kept.
            ptzSensorLengthDP = (int) (mainPanelWidthDP * 0.56f);
            if (ptzSensorLengthDP * 1.0f / (mainPanelHeightDP) > 0.7f) {
                ptzSensorLengthDP = (int) (mainPanelHeightDP * 0.7f);
            }
        }
        int ptzSensorLength = (int) DisplayUtil.dp2px(getActivity(), ptzSensorLengthDP);
        // 60% of the space left over goes above the sensor, so it sits slightly below centre. With
        // 300 and 201 dp this gives (int)(99 * 0.6) = 59 dp.
        int ptzSensorMarginTop = (int) DisplayUtil.dp2px(getActivity(), (int) ((mainPanelHeightDP - ptzSensorLengthDP) * 0.6f));
        setPtzControlSensorLayout(ptzSensorLength, ptzSensorMarginTop);
        setPtzProLayout(mBinding.displayLiveControlFl.getWidth(), ptzSensorLength, ptzSensorMarginTop);

        // The call button is 30% of the width, capped at half the free height. With 360 x 300 dp,
        // 108 dp is kept, and its top margin is (int)(192 * 0.6) = 115 dp. A free height of 0
        // divides to infinity, so the size drops to 0.
        int callSize = (int) (mainPanelWidthDP * 0.3f);
        if (callSize * 1.0f / mainPanelHeightDP > 0.5f) {
            callSize = (int) (mainPanelHeightDP * 0.5f);
        }
        mBigCallSize = (int) DisplayUtil.dp2px(getActivity(), callSize);
        mBigCallTopMargin = (int) DisplayUtil.dp2px(getActivity(), (int) ((mainPanelHeightDP - callSize) * 0.6f));
        // Before PTZ setup the big call layout is always shown. After setup, only the special
        // split mode reapplies the stored mIsBigCall state.
        if (!mInitPtz) {
            showCallSize(true);
        }else if (mLiveConfigPresenter.supportODMSpecialSplitMode()){
            showCallSize(mIsBigCall);
        }
    }

}
