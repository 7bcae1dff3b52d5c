package com.bravora.modulemain.mvpdisplay.fragment;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.LiveMoreDialog;
import com.bravora.modulemain.mvpdisplay.activity.OfficialAccountRechargeActivity;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.PTZControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.utils.SoundSwitchDetector;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulemain.x350.view.X35DevSetting4gCardManagerActivity;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge, X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, X35JARemoteSensor.VisibilityChangedListener, X35LensLinkageSensor.RemoteSensorActionListener {

    private static final String TAG;

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();

    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();
    private final List<FunctionViewInfo> mMoreFunctionList = new ArrayList<>();

    private int mCallStatus = -1;

    private LiveMoreDialog mMoreDialog;

    private boolean mIsAlarm = false;
    private boolean mIsRedBlueAlarm = false;

    private PTZControlContact.Presenter mPTZControlPresenter;
    private RenderPipe mRenderPipe;

    private boolean mInitPtz;
    private boolean mShouldShowPtzWithODM;
    private boolean shouldShowPtzHideFunction;

    @Override
    public void bindPTZFunction(boolean support, boolean operating, boolean showPTZPro) {
        // HomeGuardLink风格的声光报警设备不绑定云台
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && mLiveConfigPresenter.isAlarmLightDevice()) {
            return;
        }
        // support and operating are reassigned below, so the lambda needs these effectively final
        // copies. The log shows the incoming values, before the style and split-mode overrides.
        boolean supportLog = support;
        boolean operatingLog = operating;
        JALog.d(TAG, () -> "bindPTZFunction: " + supportLog + ", " + operatingLog + ", " + showPTZPro);
        mInitPtz = true;
        // The PTZ presenter is created only once and reused across later binds. unbindPTZFunction
        // detaches it and sets it to null, so the next bind builds a new one. Without arguments it
        // stays null.
        if (mPTZControlPresenter == null && getArguments() != null) {
            mPTZControlPresenter = new PTZControlPresenter();
            mPTZControlPresenter.setArguments(getArguments());
            mPTZControlPresenter.selectChannel(getChannel());
        }
        // 猎聚风格按未连接处理
        if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
            support = false;
            operating = false;
        }
        if (mLiveConfigPresenter != null && mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            // In split mode 7, if the PTZ sensor has not been laid out yet (zero width or height),
            // the state is forced to operating. The sensor is then still shown, along with the
            // hide button.
            if (mRenderPipe != null && 7 == mRenderPipe.getSplitMode()) {
                if (mBinding.displayPtzControlSensorV.getWidth() == 0 || mBinding.displayPtzControlSensorV.getHeight() == 0) {
                    support = false;
                    operating = true;
                }
            }
        }
        // There are three display states. "support" shows the sensor with no show/hide buttons.
        // "operating" shows the sensor plus the hide button. Anything else collapses the sensor
        // and shows the show button.
        if (support) {
            mBinding.displayPtzControlSensorV.setVisibility(View.VISIBLE);
            mBinding.showPtzIv.setVisibility(View.GONE);
            mBinding.hidePtzIv.setVisibility(View.GONE);
            shouldShowPtzHideFunction = false;
            mBinding.displayPtzControlSensorV.setListener(this);

            mLiveConfigPresenter.configPTZOrientation();

            if (mLiveConfigPresenter.isSupportAF()) {
                mBinding.ptzProOpen.setVisibility(View.VISIBLE);
            } else {
                mBinding.ptzProOpen.setVisibility(showPTZPro ? View.VISIBLE : View.GONE);
            }

            showCallSize(false);
        } else if (operating) {
            mBinding.displayPtzControlSensorV.setVisibility(View.VISIBLE);
            mBinding.showPtzIv.setVisibility(View.GONE);
            mBinding.hidePtzIv.setVisibility(View.VISIBLE);
            shouldShowPtzHideFunction = true;
            mBinding.displayPtzControlSensorV.setListener(this);

            mLiveConfigPresenter.configPTZOrientation();

            if (mLiveConfigPresenter.isSupportAF()) {
                mBinding.ptzProOpen.setVisibility(View.VISIBLE);
            } else {
                mBinding.ptzProOpen.setVisibility(showPTZPro ? View.VISIBLE : View.GONE);
            }
            showCallSize(false);
        } else {
            mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
            mBinding.showPtzIv.setVisibility(View.VISIBLE);
            mBinding.hidePtzIv.setVisibility(View.GONE);
            shouldShowPtzHideFunction = true;
            mBinding.displayPtzControlSensorV.setListener(null);
            mBinding.ptzProOpen.setVisibility(View.GONE);
            showCallSize(true);
        }

        // This runs after the visibility changes above. unbindPTZFunction calls it with false.
        updateBottomMenuList(true);
        // ODM特殊分屏模式下的联动显示
        if (mRenderPipe != null && mLiveConfigPresenter != null && mLiveConfigPresenter.supportODMSpecialSplitMode() && (7 == mRenderPipe.getSplitMode() || 8 == mRenderPipe.getSplitMode())) {
            if (7 == mRenderPipe.getSplitMode()) {
                X35LensLinkageSensor linkageSensor = getLinkageSensor();
                if (linkageSensor != null) {
                    linkageSensor.setVisibility(View.VISIBLE);
                }
            }

            // This must run after the state branches. When the cloud status layout is visible in
            // split mode 7 or 8, it hides the PTZ controls again, overriding what the branches
            // set.
            if (mBinding.cloudStatusLayout.getVisibility() == View.VISIBLE) {
                mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
                mBinding.ptzProOpen.setVisibility(View.GONE);
                mBinding.hidePtzIv.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void unbindPTZFunction() {
        JALog.i("DEVICE_PREVIEW","unbindPTZFunction");
        // This is the same exclusion as in bindPTZFunction, so neither bind nor unbind changes PTZ
        // state for these devices.
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle() && mLiveConfigPresenter.isAlarmLightDevice()) {
            return;
        }
        // An unbind also counts as PTZ initialised. It hides every PTZ-related view, including
        // zoom/focus and preset.
        mInitPtz = true;
        mShouldShowPtzWithODM = false;
        mBinding.showPtzIv.setVisibility(View.GONE);
        mBinding.hidePtzIv.setVisibility(View.GONE);
        mBinding.ptzProOpen.setVisibility(View.GONE);
        mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
        mBinding.displayPtzControlSensorV.setListener(null);
        mBinding.layoutZoomFocus.setVisibility(View.GONE);
        mBinding.layoutPreset.setVisibility(View.GONE);

        if (mPTZControlPresenter != null) {
            mPTZControlPresenter.onDetach();
            mPTZControlPresenter = null;
        }
        showCallSize(true);

        updateBottomMenuList(false);

        if (mLiveConfigPresenter != null && mLiveConfigPresenter.supportODMSpecialSplitMode()) {
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if (linkageSensor != null) {
                linkageSensor.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void bindActiveDefenceFunction(boolean isActiveDefenceEnable) {
        // Function 148 is placed at position 6 and added only once. Its pressed state is still
        // refreshed on every call. The dialog is updated only when it already has an adapter.
        FunctionViewInfo fvi = mViewHelper.getFunctionView(148);
        fvi.setPosition(6);
        fvi.setPressed(isActiveDefenceEnable);
        if (!mMoreFunctionList.contains(fvi)) {
            mMoreFunctionList.add(fvi);
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
            }
        }
    }

    @Override
    public void unbindActiveDefenceFunction() {
        FunctionViewInfo fvi = mViewHelper.getFunctionView(148);
        // Removal happens only when the more dialog exists.
        if (mMoreFunctionList.contains(fvi) && mMoreDialog != null) {
            mViewHelper.unbindView(148, mMoreFunctionList);
        }
    }

    @Override
    public void bindRedBlueLightFunction() {
        if (JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()) return;

        // Function 145 is placed at position 8 and is skipped entirely for HomeGuardLink style.
        FunctionViewInfo redBlueLight = mViewHelper.getFunctionView(145);
        redBlueLight.setPosition(8);
        if (!mMoreFunctionList.contains(redBlueLight)) {
            mMoreFunctionList.add(redBlueLight);
            if (mMoreDialog != null && mMoreDialog.getFunctionAdapter() != null) {
                mMoreDialog.updateMoreList(mMoreFunctionList);
                mViewHelper.bindAdapter2View(mMoreDialog.getFunctionAdapter());
            }
        }
    }

    @Override
    public boolean onFunctionViewClicked(View v, FunctionViewInfo functionInfo, int position) {
        // A click on a bottom-menu function takes focus away from the preset number field.
        if (mBottomFunctionList.contains(functionInfo) && mBinding != null) {
            if (mBinding.ptzProPresetEdit.hasFocus()) {
                mBinding.ptzProPresetEdit.clearFocus();
            }
        }

        JALog.i("DEVICE_PREVIEW","onFunctionViewClicked:" + functionInfo.toString() + " position" + position);
        switch (functionInfo.getKey()) {
            case 15:
                // 切换分屏模式
                showSplitWindow(v);
                handleSoftInputKeyBoard();
                return true;
            case 9: {
                //检验录像状态
                boolean canSwitch = mLiveControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
                boolean isIOTTrial = mLiveConfigPresenter.isIOTOnTrialPackage(false);
                // On an IOT trial package only a toast is shown. The definition window also
                // requires no blocking recording and the presenter's permission.
                if (isIOTTrial) {
                    JAToast2.makeText(getContext(), getText(SrcStringManager.SRC_free_trial_4G_SD_viewing)).show();
                }
                if (canSwitch && !isIOTTrial && mLiveConfigPresenter.canSwitchDefinition()) {
                    // 显示分辨率切换框
                    showDefinitionWindow(v);
                }
                handleSoftInputKeyBoard();
                break;
            }
            case 24: {
                // 截图
                capture();
                return true;
            }
            case 27: {
                //声音开关
                if (mIDisplayView != null) {
                    // The new state is !isPressed(), read before anything changes it. The same
                    // value goes to the display view, the presenter, and mirrored function 28.
                    mIDisplayView.updateSoundStatus(!functionInfo.isPressed());
                    mIDisplayView.updateKeepCallSoundOpenStatus(false);
                }
                mLiveControlPresenter.enableSound(!functionInfo.isPressed(), false, true);
                mViewHelper.setPressStatus(28, !functionInfo.isPressed(), false);
                SoundSwitchDetector.detectDevSettingSoundEnable(requireContext(), mLiveControlPresenter.getDeviceWrapper(), mLiveControlPresenter.getCurrentChannel());
                handleSoftInputKeyBoard();
                return true;
            }
            case 30: {
                //录像
                record(!functionInfo.isPressed());
                break;
            }
            case 18: {
                //呼叫
                call();
                return true;
            }
            case 33: {
                //挂断
                if (!getUserVisibleHint()) {
                    return false;
                }
                mLiveControlPresenter.hangup();
                return true;
            }
            case 112: {
                //报警日志
                if (!leave()) {
                    return true;
                }
                mIDisplayView.getLogger().msgEntryCnt();
                mLiveControlPresenter.gotoAlarmMessage();
                return true;
            }
            case 115: {
                //相册
                if (!leave()) {
                    return true;
                }
                mIDisplayView.getLogger().albumCnt();
                mLiveControlPresenter.gotoAlbum();
                return true;
            }
            case 90: {
                // 云服务
                //离开界面
                if (!leave()) {
                    return true;
                }
                // In the plain cloud icon state the click is handled in place, with no screen
                // opened.
                if (functionInfo.getCurrentImageResId() == R.mipmap.preview_bottom_ic_cloud) {
                    // 云图标状态下只处理点击，不跳转
                    mLiveConfigPresenter.handleCloudServiceClick();
                    return true;
                } else {
                    Bundle param = mLiveConfigPresenter.handleCloudService();
                    // A null bundle means nothing to open.
                    if (param != null) {
                        int service = param.getInt("from");
                        // LieJu style always opens the 4G card manager, whatever "from" holds.
                        if (JAODMManager.mJAODMManager.getJaMe().isLieJuStyle()) {
                            Intent intent = new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class);
                            intent.putExtras(param);
                            startActivity(intent);
                        } else if (service == 24) {
                            //云存储
                            RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(param).navigation();
                        } else if (service == 22) {
                            String uid_key = param.getString("uid_key");
                            String recharge_url = param.getString("recharge_url");
                            // Service 22 goes to the cloud store only when uid_key is present and
                            // recharge_url is empty. Otherwise it opens the recharge activity.
                            if (uid_key != null && TextUtils.isEmpty(recharge_url)) {
                                RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(param).navigation();
                            } else {
                                Intent intent = new Intent(requireContext(), OfficialAccountRechargeActivity.class);
                                intent.putExtras(param);
                                startActivity(intent);
                            }
                        } else {
                            Intent intent = new Intent(requireContext(), X35DevSetting4gCardManagerActivity.class);
                            intent.putExtras(param);
                            startActivity(intent);
                        }
                    } else {
                        return true;
                    }
                }
                break;
            }
            case 158: {
                //补光灯
                if (mLiveConfigPresenter.isLightEnabled() && mLiveConfigPresenter.getPwmLightBrightness() != -1) {
                    mLiveConfigPresenter.toggleWhiteLight(false);
                } else {
                    if (functionInfo.isPressed() && HabitCache.getShowOffWhiteLight()) {
                        showWitheLightOffDialog(false);
                    } else {
                        showLoadingDialog();
                        mLiveConfigPresenter.toggleWhiteLight(false);
                    }
                }
                break;
            }
            case 118: {
                //更多
                showMoreDialog();
                return true;
            }
            case 103: {
                //报警开关
                if (mCallStatus != -1) {
                    mLiveControlPresenter.hangup();
                }

                if (mIsAlarm) {
                    mLiveControlPresenter.cancelAlarm();
                    cancelAlarmStateShow();
                    // Alarm-light devices also clear the red-blue light display when the alarm is
                    // cancelled.
                    if (mLiveConfigPresenter.isAlarmLightDevice()) {
                        cancelAlarmStateShowRedBlueLight();
                    }
                } else {
                    sendAlarm();
                }
                break;
            }
            case 175: {
                // Unlike key 103, hanging up here consumes the click and does not toggle the
                // red-blue alarm.
                if (mCallStatus != -1) {
                    mLiveControlPresenter.hangup();
                    return true;
                }

                if (mIsRedBlueAlarm) {
                    mLiveControlPresenter.cancelRedBlueLightAlarm();
                    cancelAlarmStateShowRedBlueLight();
                } else {
                    sendRedBlueLightAlarm();
                }
                return true;
            }
            case 48: {
                //预置点
                showPresetDialog();
                return true;
            }
            case 109: {
                //对讲
                handleSoftInputKeyBoard();
                // Landscape is requested, then the request is reset to unspecified, so orientation
                // is not left locked afterwards.
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                talkingAnimation(false);
                return true;
            }
            default:
                return true;
        }
        return false;
    }

    /**
     * Validates the typed preset number and moves the PTZ to it, clearing the field on success.
     */
    public final void onClickPtzProFastSetCall() {
        boolean isThirdPartyPtz = mPTZControlPresenter.isThirdPartyPtz();
        int resId = isThirdPartyPtz ? SrcStringManager.SRC_person_setting_preview_enter_number_ODM : SrcStringManager.SRC_person_setting_preview_enter_number_between;
        String s = getString(resId);
        int count = mPTZControlPresenter.getMaxPreset();
        // The prompt text has "255" written into it, which is swapped for the device's real
        // maximum. With getMaxPreset() returning 128, the prompt shows 128.
        s = s.replace("255", String.valueOf(count));
        String text = mBinding.ptzProPresetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            JAToast2.makeText(getActivity(), s).show();
            return;
        }
        int fastNum = Integer.parseInt(text);
        int minPreset = isThirdPartyPtz ? 0 : 6;
        // 校验预置点编号范围
        if (fastNum <= minPreset || fastNum > count) {
            JAToast2.makeText(getActivity(), s).show();
            return;
        }
        mBinding.ptzProPresetEdit.setText("");
        mPTZControlPresenter.go(fastNum - 1);
    }

    /**
     * Validates the typed preset number and saves the current position as that preset, clearing
     * the field on success.
     */
    public final void onClickPtzProPresetFastSetting() {
        boolean isThirdPartyPtz = mPTZControlPresenter.isThirdPartyPtz();
        int resId = isThirdPartyPtz ? SrcStringManager.SRC_person_setting_preview_enter_number_ODM : SrcStringManager.SRC_person_setting_preview_enter_number_between;
        String s = getString(resId);
        int count = mPTZControlPresenter.getMaxPreset();
        s = s.replace("255", String.valueOf(count));
        String text = mBinding.ptzProPresetEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            JAToast2.makeText(getActivity(), s).show();
            return;
        }
        int fastNum = Integer.parseInt(text);
        int minPreset = isThirdPartyPtz ? 0 : 6;
        // 校验预置点编号范围
        if (fastNum <= minPreset || fastNum > count) {
            JAToast2.makeText(getActivity(), s).show();
            return;
        }
        mBinding.ptzProPresetEdit.setText("");
        mPTZControlPresenter.addPreset(fastNum - 1);
    }

}
