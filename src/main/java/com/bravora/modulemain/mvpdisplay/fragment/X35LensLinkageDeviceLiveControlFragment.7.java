package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.helper.display.PwmLightBrightnessHelper;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.utils.SoundSwitchDetector;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Live-control fragment for lens-linkage devices. It handles bottom-bar and more-dialog function
 * clicks, PTZ and preset input, talk and alarm buttons, and switching to playback.
 */
public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView,
        LiveControlContact.IView, ContactBridge.Bridge, X35LensLinkageSensor.RemoteSensorActionListener,
        X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
        TimeoutManager.TimeoutCallback {

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    private PTZControlContact.Presenter mPTZControlPresenter;

    private boolean isShouldHasRuleView;

    /*对话 -start- */
    private int mCallStatus = -1;
    /*对话 -end- */
    private LiveMoreDialog mMoreDialog;
    /*报警 -start-*/
    private boolean mIsAlarm = false;
    private boolean mIsRedBlueAlarm = false;
    private PwmLightBrightnessHelper mPwmLightHelper;
    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mMoreFunctionList = new ArrayList<>();

    /*-- 底部菜单功能栏 --*/

    @Override
    public void bindRedBlueLightFunction() {
        // The contains check keeps key 145 from being added twice when this is bound again. The
        // open dialog is refreshed only if it already has an adapter.
        FunctionViewInfo viewInfo = mViewHelper.getFunctionView(145);
        viewInfo.setPosition(8);
        if (!mMoreFunctionList.contains(viewInfo)) {
            mMoreFunctionList.add(viewInfo);
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
            }
        }
    }

    /**
     * Handles a function-item click by key. Keys that break out of the switch (30, 158, 9, and 90
     * after navigating) return false. Alarm (103) returns false, and hang-up (33) returns false
     * when the fragment is not visible. Every other path, including unknown keys, returns true.
     */
    @Override
    public boolean onFunctionViewClicked(View view, FunctionViewInfo viewInfo, int position) {
        // A bottom-bar click takes focus away from the preset input, so its soft keyboard does not
        // linger.
        if (mBottomFunctionList.contains(viewInfo)) {
            if (mBinding != null && mBinding.ptzProPresetEdit.hasFocus()) {
                mBinding.ptzProPresetEdit.clearFocus();
            }
        }
        JALog.i("DEVICE_PREVIEW", "onFunctionViewClicked:" + viewInfo.toString() + " position" + position);
        switch (viewInfo.getKey()) {
            case 18: // 对讲
                call();
                return true;
            case 24: // 截图
                capture();
                return true;
            case 30: // 录像
                // Passes the inverse of the current pressed state, so a pressed button stops
                // recording and an unpressed one starts it.
                record(!viewInfo.isPressed());
                break;
            case 158: // 白光灯
                // With the light enabled and a known brightness (not -1), the toggle is sent with
                // no dialog or loading. Otherwise, turning off a pressed light asks for
                // confirmation when the habit setting requests it. Any other toggle shows loading
                // first.
                if (mLiveConfigPresenter.isLightEnabled() && mLiveConfigPresenter.getPwmLightBrightness() != -1) {
                    mLiveConfigPresenter.toggleWhiteLight(false);
                } else {
                    if (viewInfo.isPressed() && HabitCache.getShowOffWhiteLight()) {
                        showWitheLightOffDialog(false);
                    } else {
                        showLoadingDialog();
                        mLiveConfigPresenter.toggleWhiteLight(false);
                    }
                }
                break;
            case 118: // 更多
                showMoreDialog();
                return true;
            case 109: // 云台
                handleSoftInputKeyBoard();
                // Landscape is requested first and then released to unspecified. Per its existing
                // comment, this case is the PTZ (云台) item.
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                talkingAnimation(false);
                return true;
            case 103: // 报警
                // Any call in progress or pending is hung up before the alarm is toggled.
                if (mCallStatus != -1) {
                    mLiveControlPresenter.hangup();
                }
                if (mIsAlarm) {// 当前处于报警状态，需要取消报警
                    mLiveControlPresenter.cancelAlarm();
                    cancelAlarmStateShow();
                    if (mLiveConfigPresenter.isAlarmLightDevice()) {
                        cancelAlarmStateShowRedBlueLight();
                    }
                } else {
                    sendAlarm();
                }
                return false;
            case 48: // 预置点
                showPresetDialog();
                return true;
            case 9: // 清晰度
                // On an IoT trial package, a toast is shown and the definition window is never
                // opened. The keyboard is handled either way.
                boolean onIOTOnTrialPackage = mLiveConfigPresenter.isIOTOnTrialPackage(false);
                if (onIOTOnTrialPackage) {
                    JAToast2.makeText(getContext(), getText(SrcStringManager.SRC_free_trial_4G_SD_viewing)).show();
                }
                if (!onIOTOnTrialPackage && mLiveConfigPresenter.canSwitchDefinition()) {
                    showDefinitionWindow(view);
                }
                handleSoftInputKeyBoard();
                break;
            case 33: // 挂断
                // A hang-up from a fragment the user cannot see is ignored and reported as
                // unhandled.
                if (!getUserVisibleHint()) {
                    return false;
                }
                mLiveControlPresenter.hangup();
                return true;
            case 90: // 云服务
                // When leave() refuses, the click is consumed with no navigation. Keys 112, 115
                // and change2Playback follow the same gate.
                if (!leave()) {
                    return true;
                }

                // The current icon picks the path. With the cloud icon, the presenter handles the
                // click. Otherwise a parameter bundle decides where to navigate.
                if(viewInfo.getCurrentImageResId() == R.mipmap.preview_bottom_ic_cloud){
                    mLiveConfigPresenter.handleCloudServiceClick();
                    return true;
                } else {
                    // A null bundle means there is nowhere to go, so the click is consumed.
                    Bundle param = mLiveConfigPresenter.handleCloudService();
                    if(param != null) {
                        int from = param.getInt("from");
                        // The LieJu style check wins over "from". Otherwise 24 goes to the cloud
                        // store. 22 goes to the recharge page only when "recharge_url" is
                        // non-empty, else to the store. Anything else opens the 4G card manager.
                        if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                            startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(param));
                        } else if (from == 24) {
                            RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                    .with(param)
                                    .navigation();
                        } else if (from == 22) {
                            if (TextUtils.isEmpty(param.getString("recharge_url"))) {
                                RouterUtil.build("/ModuleMain/CloudStoreActivity03")
                                        .with(param)
                                        .navigation();
                            } else {
                                startActivity(new Intent(requireContext(), OfficialAccountRechargeActivity.class).putExtras(param));
                            }
                        } else {
                            startActivity(new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class).putExtras(param));
                        }
                    } else {
                        return true;
                    }
                }
                break;
            case 15: // 分屏
                showSplitWindow(view);
                handleSoftInputKeyBoard();
                return true;
            case 112: // 报警消息
                if (!leave()) {
                    return true;
                }
                mIDisplayView.getLogger().msgEntryCnt();
                mLiveControlPresenter.gotoAlarmMessage();
                return true;
            case 115: // 相册
                if (!leave()) {
                    return true;
                }
                mIDisplayView.getLogger().albumCnt();
                mLiveControlPresenter.gotoAlbum();
                return true;
            case 27: // 声音
                if (mIDisplayView != null) {
                    // Sound is set to the inverse of the pressed state, and key 28's press state
                    // is set to match.
                    mIDisplayView.updateSoundStatus(!viewInfo.isPressed());
                    mIDisplayView.updateKeepCallSoundOpenStatus(false);
                }
                mLiveControlPresenter.enableSound(!viewInfo.isPressed(), false, true);
                mViewHelper.setPressStatus(28, !viewInfo.isPressed(), false);
                handleSoftInputKeyBoard();
                SoundSwitchDetector.detectDevSettingSoundEnable(requireContext(), mLiveControlPresenter.getDeviceWrapper(), mLiveControlPresenter.getCurrentChannel());
                return true;
            default:
                return true;
        }
        return false;
    }

    /**
     * @description :发送预置点并跳转到预置点
     */
    public final void onClickPtzProFastSetCall() {
        // The same validation is used in onClickPtzProPresetFastSetting. Empty text only shows a
        // toast.
        String hand = mBinding.ptzProPresetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(hand)) {
            JAToast2.makeText(getActivity(), getContext().getString(SrcStringManager.SRC_person_setting_preview_enter_number_between)).show();
            return;
        }
        // parseInt throws NumberFormatException for text that is not a valid int, such as a value
        // above 2147483647. This method does not catch it.
        int preset = Integer.parseInt(hand);
        // Accepted presets are 7 to 255 inclusive. The index sent is one lower, so 7 becomes 6 and
        // 255 becomes 254.
        if (!(preset > 6 && preset <= 255)) {
            JAToast2.makeText(getActivity(), getContext().getString(SrcStringManager.SRC_person_setting_preview_enter_number_between)).show();
            return;
        }
        // The input is cleared only after validation, so rejected text stays for correction.
        mBinding.ptzProPresetEdit.setText("");
        mPTZControlPresenter.go(preset - 1);
    }

    /**
     * @description : 发送预置点
     */
    public final void onClickPtzProPresetFastSetting() {
        String hand = mBinding.ptzProPresetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(hand)) {
            JAToast2.makeText(getActivity(), getContext().getString(SrcStringManager.SRC_person_setting_preview_enter_number_between)).show();
            return;
        }
        int preset = Integer.parseInt(hand);
        if (!(preset > 6 && preset <= 255)) {
            JAToast2.makeText(getActivity(), getContext().getString(SrcStringManager.SRC_person_setting_preview_enter_number_between)).show();
            return;
        }
        mBinding.ptzProPresetEdit.setText("");
        mPTZControlPresenter.addPreset(preset - 1);
    }

    /*---云台操作相关-start-*/

    /**
     * @description : 云台可放大缩小，可对焦聚焦的点击事件
     */
    boolean onPTZAdjustTouch(View v, MotionEvent event) {
        // ACTION_DOWN sends the zoom or focus command and shows the pressed background. UP and
        // CANCEL restore the normal background and schedule the hide. Every event is consumed.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Cancels a pending delayed task so a new press is not interrupted by an earlier
                // release.
                removeDelayRunnable();
                if (v.getId() == R.id.ptz_pro_zoom_add) {
                    // In right-to-left layouts, each button takes the opposite left or right
                    // background, because the pair's visual sides are swapped.
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    } else {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }
                    mPTZControlPresenter.zoomIn();
                    mIDisplayView.getLogger().zoomCnt();
                } else if (v.getId() == R.id.ptz_pro_zoom_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    } else {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    }
                    mPTZControlPresenter.zoomOut();
                    mIDisplayView.getLogger().zoomCnt();
                } else if (v.getId() == R.id.ptz_pro_focus_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    } else {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }
                    mPTZControlPresenter.focusNear();
                    mIDisplayView.getLogger().focusCnt();
                } else if (v.getId() == R.id.ptz_pro_focus_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    } else {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    }
                    mPTZControlPresenter.focusFar();
                    mIDisplayView.getLogger().focusCnt();
                }
                // The vibration fires on every press, even when the view id matches none of the
                // four buttons.
                VibrateUtils.getInstance().shortVibrate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getId() == R.id.ptz_pro_zoom_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    } else {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_zoom_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    } else {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_focus_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    } else {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_focus_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    } else {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    }

                }
                // 延时隐藏云台view
                Message message = Message.obtain();
                message.what = 35;
                // Message 35 is handled 300 ms after release. A quick new press cancels the
                // pending task through removeDelayRunnable.
                mHandler.sendMessageDelayed(message, 300L);
                break;
        }
        return true;
    }

    public final void onPlayBackClicked(View view) {
        configSignalShow(false);
        change2Playback(0);
        mIDisplayView.showAdjustPwmBrightnessDialog(false);
        if (mPwmLightHelper != null) {
            mPwmLightHelper.dismiss(true);
        }
    }

    /**
     * 切换单设备成回显
     *
     * @param mode 播放模式
     */
    public boolean change2Playback(int mode) {
        // Returns false with no side effects when leave() refuses or a surface animation is
        // running. The caller can rely on nothing having changed in that case.
        if (!leave()) {
            return false;
        }
        if (inSurfaceChangeAnimation()) {
            return false;
        }
        /*对讲 -start- */
        if (mCallStatus != -1) {// 正在通话或通话请求中，取消
            mLiveControlPresenter.hangup();
        }
        /*对讲 -end- */
        showPlayPromptOnFloat(null, 0);
        showErrorPromptOnFloat(null);
        hideRuleViewAnimation();
        dismissIOT4GTrailTimeTips();
        changeIOT4GTrailTipsLocation();

        // Sound is forced off before leaving live view.
        mLiveControlPresenter.enableSound(false, false, false,false);

        // Only mode 1 updates the play-mode switch. Mode 0, used by onPlayBackClicked, leaves it
        // as it is.
        if (mode == 1)
            mIDisplayView.updatePlayModeSwitch(1);
        mIDisplayView.change2Playback(mode);
        // Dispatches a synthetic ACTION_CANCEL straight to the visible sensor view. The event has
        // down time now, event time now+100, coordinates (0,0) and no meta state. It stops a held
        // linkage from continuing once playback takes over.
        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) { // 模拟事件补发off，防止联动一直存在
            long now = SystemClock.uptimeMillis();
            MotionEvent motionEvent = MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            mBinding.displayPtzControlSensorV.onTouch(mBinding.displayPtzControlSensorV, motionEvent);
        }
        return true;
    }

    /**
     * @description : 触发对讲
     */
    public final void onTalkClicked(View view) {
        // Without video-control permission, the click only shows a toast.
        if (!mLiveConfigPresenter.haveDeviceVideoControlPermission()) {
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show();
            return;
        }
        // On an alarm-light device with an active alarm, the talk button cancels the alarm and
        // does not start a call. When both flags are set, only cancelAlarm is sent, but the
        // red-blue display is still cleared.
        if (mLiveConfigPresenter.isAlarmLightDevice() && (mIsAlarm || mIsRedBlueAlarm)) {
            if (mIsAlarm) {// 当前处于报警状态，需要取消报警
                mLiveControlPresenter.cancelAlarm();
                cancelAlarmStateShow();
            } else {
                mLiveControlPresenter.cancelRedBlueLightAlarm();
            }
            if (mIsRedBlueAlarm) {
                cancelAlarmStateShowRedBlueLight();
            }
        } else {
            // Status 2 hangs up. -1 starts a call only when the network is connected. Any other
            // status is ignored here.
            if (mCallStatus == 2) {
                mLiveControlPresenter.hangup();
                VibrateUtils.getInstance().shortVibrate();
            } else if (mCallStatus == -1) {
                if (!NetworkUtil.isNetworkConnected(getActivity())) {
                    return;
                }
                call();
                VibrateUtils.getInstance().shortVibrate();
            }
        }
    }

    /**
     * @description : 触发云台控制，显示云台按钮事件
     */
    public final void onShowPTZClicked(View view) {
        mBinding.displayPtzControlSensorV.setVisibility(View.VISIBLE);
        mBinding.showPtzIv.setVisibility(View.GONE);
        mBinding.hidePtzIv.setVisibility(View.VISIBLE);
        mBinding.displayPtzControlSensorV.setListener(this);
        mLiveConfigPresenter.configPTZOrientation();
        // AF devices always show the pro panel. Other devices show it only when the presenter
        // allows focus and zoom and the device is not a close-up device.
        if (mLiveConfigPresenter.isSupportAF()) {
            mBinding.ptzProOpen.setVisibility(View.VISIBLE);
        } else {
            boolean closeupDevice = mLiveConfigPresenter.isCloseupDevice();
            mBinding.ptzProOpen.setVisibility((mPTZControlPresenter.isFocusZoomShow() && !closeupDevice) ? View.VISIBLE : View.GONE);
        }
        // For status 0, the talk animation is cleared before showCallSize and restarted after it,
        // so the resize does not leave a stale animation.
        if (mCallStatus == 0) {
            mBinding.talkIv.clearAnimation();
        }
        showCallSize(false);
        if (mCallStatus == 0) {
            setCallConnectAnimation();
        }
        if (isShouldHasRuleView && mBinding != null) {
            mBinding.ruleViewLayout.setVisibility(View.VISIBLE);
        }
        // The shown state is saved through the presenter.
        mLiveControlPresenter.saveShouShowPTZ(true);
    }

}
