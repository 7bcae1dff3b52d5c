package com.bravora.modulemain.mvpdisplay.fragment;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import com.app.jagles.util.Memory;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLenslinkageLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 镜头联动设备直播控制界面
 */
public class X35LensLinkageDeviceLiveControlFragment extends X35DisplayFragment<MainFragmentLenslinkageLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge, X35LensLinkageSensor.RemoteSensorActionListener, X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, TimeoutManager.TimeoutCallback {
    private RenderPipe mRenderPipe;
    private TalkingAnimationManager mTalkingAnimationManager;
    //是否显示对讲动画
    private boolean isShowTalkingAnimation = true;
    private boolean isShouldHasRuleView;
    /**
     * 显示方案Presenter
     */
    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    /**
     * 直播控制Presenter
     */
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    /**
     * 底部功能键数据列表
     */
    private final List<FunctionViewInfo> mBottomFunctionList = new ArrayList<>();
    /**
     * 分屏功能选择窗口
     */
    private MultiItemWrapperWindow mSplitWindow;
    /**
     * 清晰度选择窗口
     */
    private MultiItemWrapperWindow mDefinitionWindow;
    /**
     * 是否收到过对讲失败的状态
     */
    private boolean mIsRequestCall = false;
    /**
     * 当前设备的对讲状态，其取值为|-1：未对讲|0：连接中|1、2：通话中|
     */
    private int mCallStatus = -1;

    /**
     * 云台控制联动Bridge
     */
    private final ContactBridge.Bridge mPtzChangeBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            // This bridge is only used for sending: notifyPtzEnableStatusChange sends the enable
            // state through it, and incoming bundles are ignored.
            return "PTZ_CHANGE";
        }

        @Override
        public Object onContactAvailable(Bundle bundle) {
            return null;
        }
    };
    private boolean mIsAlarm = false;
    /**
     * 是否开启了红蓝警示灯
     */
    private boolean mIsRedBlueAlarm = false;
    /**
     * 报警倒计时定时器
     */
    private CountDownTimer mAlarmCountdownTimer;
    /**
     * 红蓝警示灯倒计时定时器
     */
    private CountDownTimer mRedBlueCountdownTimer;


    private void handleCallResult(boolean isPermitSound) {
        mBinding.talkTipsTv.setVisibility(View.VISIBLE);
        mBinding.talkTipsTv.setTextColor(getResources().getColor(R.color.src_text_c2));
        // Clears any animation left on talkIv, such as the loading one set when status 0 arrived,
        // before the calling or talking image is shown.
        mBinding.talkIv.clearAnimation();

        if (mLiveConfigPresenter.isSupportTwoWayTalk()) {
            mBinding.talkTipsTv.setText(SrcStringManager.SRC_devicesetting_calling);
            mBinding.holdIntercomTipRl.setVisibility(View.GONE);
            mBinding.talkIv.setImageResource(R.mipmap.preview_icon_calling_big);
            mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_calling_bg);
            talkingAnimation(true);
        } else {
            mBinding.talkTipsTv.setText("");
            mBinding.holdIntercomTipRl.setVisibility(View.VISIBLE);
            mBinding.talkIv.setImageResource(R.mipmap.preview_icon_talking_big);
            mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_talking_bg);
            mBinding.talkHandUpLl.setVisibility(View.VISIBLE);
        }

        // Only callers passing true turn sound on. The bridge path passes false and leaves sound
        // untouched. Buttons 27 and 28 are always pressed as a pair.
        if (isPermitSound) {
            if (mIDisplayView != null) {
                mIDisplayView.updateSoundStatus(true);
            }
            //接通后打开声音
            mViewHelper.setPressStatus(27, true, false);
            mViewHelper.setPressStatus(28, true, false);
            mLiveControlPresenter.enableSound(true, false);
        }
        //解除警报
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
    }

    /**
     * 处理结束拨号的结果
     */
    public void handleHangupResult(boolean isForbidSound) {
        resetNormalStatus();
        mBinding.talkTipsTv.setVisibility(View.GONE);
        mBinding.holdIntercomTipRl.setVisibility(View.GONE);

        // Sound is turned off only when true is passed, and buttons 27 and 28 are released
        // together.
        if (isForbidSound) {
            if (mIDisplayView != null) {
                mIDisplayView.updateSoundStatus(false);
            }
            mViewHelper.setPressStatus(27, false, false);
            mViewHelper.setPressStatus(28, false, false);
            mLiveControlPresenter.enableSound(false, false);
        }
    }

    @Override
    public void showRecordingResult(boolean success, long time) {
        // Milliseconds are truncated, so 1999 ms gives 1 s.
        int second = (int) (time / 1000);
        int recordSecond = DateUtil.parseSecond(second);
        int recordMinute = DateUtil.parseMinute(second);
        int recordHour = DateUtil.parseHour(second);
        String result = getSourceString(SrcStringManager.SRC_preview_record_completed);
        if (recordHour > 0) {
            result += String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), recordHour);
        }
        // Minutes are printed whenever hours are, so a zero-minute part still shows after a
        // nonzero hour. Seconds are always appended, even 0.
        if (recordMinute > 0 || recordHour > 0) {
            result += String.format(getSourceString(SrcStringManager.SRC_min), recordMinute);
        }
        result += (recordSecond + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS));
        showToast(result);
    }

    @Override
    public void showRecordStatus(int time) {
        //更新录像按钮的按下状态
        mViewHelper.setPressStatus(30, true, false);
        mViewHelper.setPressStatus(31, true, false);
        super.showRecordStatus(time);
    }

    @Override
    public void hideRecordStatus() {
        //恢复录像按钮的按下状态
        mViewHelper.setPressStatus(30, false, false);
        mViewHelper.setPressStatus(31, false, false);
        super.hideRecordStatus();
        //功能不可用时，录像按钮置为不可用
        if(mViewHelper.isSetEnable())
            return;
        FunctionViewInfo firstView = mViewHelper.getFunctionView(30);
        FunctionViewInfo secondView = mViewHelper.getFunctionView(31);
        mViewHelper.setEnableStatus(firstView, false);
        mViewHelper.setEnableStatus(secondView, false);
    }

    @Override
    public void showEventPreSearch(boolean firstTime) {
        if (mBinding == null){
            return;
        }
        // Turns from 0 to -359 degrees, counter-clockwise about the view centre, over 1.5 s and
        // plays once. onAnimationEnd clears it so the icon comes to rest.
        RotateAnimation rotateAnimation = new RotateAnimation(0f, -359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnimation.setDuration(1500);
        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBinding.displayPlaybackIv.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        mBinding.displayPlaybackIv.setAnimation(rotateAnimation);
        mBinding.displayPlaybackIv.setBackgroundColor(Color.TRANSPARENT);
        rotateAnimation.start();
    }

    private void call() {
        // The alarm is cancelled before the record-audio permission check, so it stays off even
        // when the call is then dropped for lack of permission.
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
        hidePTZProView();
        // 申请录音权限
        if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(getActivity())) {
            return;
        }

        //单向对讲时，按当前旋转角度锁定屏幕方向
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            // Rotation 0 maps to portrait, 90 to landscape, 180 to reverse portrait and 270 to
            // reverse landscape, so the current screen orientation is held.
            switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    break;
                case Surface.ROTATION_90:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
                case Surface.ROTATION_180:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
                    break;
                case Surface.ROTATION_270:
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                    break;
                default:
                    break;
            }
        }
        mLiveControlPresenter.call();
        // Status 0 (connecting) is set after the presenter call and before notifyCallStatusChange,
        // so listeners receive 0.
        mCallStatus = 0;
        showCallConnecting();
        notifyCallStatusChange();
        //单向对讲设备，在发起之后就认为已经开始通话了，通知外部
        if (!mLiveConfigPresenter.isSupportTwoWayTalk()) {
            notifyCallingStatusChange(true);
        }
    }

    @Override
    public int getDisplayType() {
        return mIDisplayView.getDisplayType();
    }

    @Override
    public boolean inSurfaceChangeAnimation() {
        return mIDisplayView.inSurfaceChangeAnimation();
    }

    private void capture() {
        // Write permission is checked first. When it is missing, a request is made and nothing is
        // captured.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }

        // 52428800 bytes is 50 × 1024 × 1024, that is 50 MiB. Below that the screenshot is refused
        // with a toast.
        if (!Memory.hasEnoughMemory(52428800)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }

        mLiveControlPresenter.capture();
    }

    private void record(boolean isStart) {
        // Without write permission neither start nor stop reaches the presenter.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }

        if (isStart) {
            mLiveControlPresenter.startRecord();
        } else {
            mLiveControlPresenter.stopRecord(mViewHelper.isSetEnable());
        }

    }
    /**
     * 展示电池信息
     *
     * @param prompt 文字提示
     * @param level  电池电量
     */
    @Override
    public void showBatteryInfo(String prompt, int level, boolean isCharging) {
        showBatteryOnFloat(prompt, level, isCharging);
    }
    @Override
    public void showLTEInfo(float lte) {
        showLTEOnFloat(lte);
    }


    /**
     * 开始显示分屏选项界面
     * @param map 分屏选项数据，map的key表示分屏值，value表示分屏显示
     */
    @Override
    public void updateSplitDialog(Map<Integer, Integer> map) {
        // Data arriving before the window exists is dropped.
        if (mSplitWindow == null) {
            return;
        }
        if (map != null) {
            List<MultiItemData> dataList = new ArrayList<>();
            Set<Integer> set = map.keySet();
            for (int tempInt : set) {
                MultiItemData temp = new MultiItemData();
                temp.setValue(tempInt);
                temp.setTitle(map.get(tempInt) + "");
                dataList.add(temp);
            }

            // The shown order is the reverse of the map's key iteration order, so it depends on
            // the Map implementation passed in.
            Collections.reverse(dataList);
            mSplitWindow.setData(dataList);
            mSplitWindow.setLandMode(true, 2);
        }
    }
    private void showSplitWindow(View view) {
        if (mSplitWindow == null) {
            mSplitWindow = new MultiItemWrapperWindow(getContext(), 89);
            mSplitWindow.setWrapTextType();
            mSplitWindow.setMultiItemClickListener((viewType, itemData, position) -> {
                setDisplaySplitMode(itemData.getValue());
                mLiveConfigPresenter.saveSplitOption(itemData.getValue());
                return false;
            });
            mSplitWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mSplitWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mSplitWindow.setBackground(new ColorDrawable(Color.TRANSPARENT));
            mSplitWindow.setSelectedBackgroundColor(Color.TRANSPARENT);
            mSplitWindow.setViewBackground(getResources().getDrawable(R.drawable.circle_white_bg));
            // mSplitWindow is assigned before the options are requested, so the null check in
            // updateSplitDialog does not discard them. Options are requested only once, when the
            // window is first built.
            mLiveConfigPresenter.configSplitOption();
        }

        //根据当前情况，选中相对应的分屏模式
        mSplitWindow.setPositionViaValue(mRenderPipe.getSplitMode());
        mSplitWindow.show(view, 0, -((int) DisplayUtil.dp2px(getContext(), 10)));
    }


    /**
     * Keys are handled in order within one bundle, but the alarm and alarm-light branches return
     * early, so any later keys in the same bundle, such as digital_zoom, are skipped whenever one
     * of those branches returns.
     */
    @Override
    public Object onContactAvailable(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        if (bundle.containsKey("call_status")) {
            int status = bundle.getInt("call_status");
            // A status equal to the stored one is not reapplied. mCallStatus is written only after
            // the switch, so the handlers still see the previous value while they run. A status of
            // -1 or any unknown value hangs up with false, so sound is left as it is.
            if (mCallStatus != status) {
                switch (status) {
                    case 1:
                    case 2:
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18));
                        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, true);
                        handleCallResult(false);
                        break;
                    case 0:
                        mViewHelper.setEnableStatus(mViewHelper.getFunctionView(18), false);
                        mBinding.talkIv.setImageResource(R.mipmap.preview_talk_loading);
                        setCallConnectAnimation(); //loading动画
                        hidePTZProView();
                        break;
                    case -1:
                    default:
                        handleHangupResult(false);
                        break;
                }
                mCallStatus = status;
            } else {
                //状态未变且对讲动画已停止时，恢复通话动画
                if ((mCallStatus == 1 || mCallStatus == 2) && !isShowTalkingAnimation && mLiveConfigPresenter.isSupportTwoWayTalk()) {
                    talkingAnimation(true);
                }
            }
        }

        if (bundle.containsKey("calling_fail_status")) {
            // This flag is only ever set to true here, and the key's value is not read.
            mIsRequestCall = true;
        }

        if (bundle.containsKey("alarm_action")) {
            boolean isAlarm = bundle.getBoolean("alarm_action");
            // On devices without an alarm light and with function view 103 absent from the bottom
            // list, only the flag is kept. No countdown or view change happens.
            if (!mLiveConfigPresenter.isAlarmLightDevice() && !mBottomFunctionList.contains(mViewHelper.getFunctionView(103))) {
                mIsAlarm = isAlarm;
                return null;
            }
            // When detached, or when the state did not change, the flag is still stored so later
            // messages compare against the latest value.
            if (!isAdded() || isDetached() || isAlarm == mIsAlarm) {
                mIsAlarm = isAlarm;
                return null;
            }
            if (isAlarm) {
                alarmCountdown(false, 0);
            } else {
                // The flag is cleared before the timer is cancelled and the view reset.
                mIsAlarm = false;
                if (mAlarmCountdownTimer != null) {
                    mAlarmCountdownTimer.cancel();
                }
                resetAlarmView();
            }
        }

        if (bundle.containsKey("alarm_light_action")) {
            boolean isAlarmLight = bundle.getBoolean("alarm_light_action");
            if (!mLiveConfigPresenter.isAlarmLightDevice()) {
                mIsRedBlueAlarm = isAlarmLight;
                return null;
            }
            // A message arriving while detached, or one repeating the current state, leaves
            // mIsRedBlueAlarm unchanged.
            if (!isAdded() || isDetached() || isAlarmLight == mIsRedBlueAlarm) {
                return null;
            }
            if (isAlarmLight) {
                alarmRedBlueLightCountdown(false, 0);
            } else {
                if (mRedBlueCountdownTimer != null) {
                    mRedBlueCountdownTimer.cancel();
                }
                mIsRedBlueAlarm = false;
                hideAlarmTips();
            }
        }

        if (bundle.containsKey("digital_zoom")) {
            float scale = bundle.getFloat("digital_zoom");
            // Zoom updates are ignored until the binding exists and the rule view is enabled.
            if (mBinding != null && isShouldHasRuleView) {
                mBinding.verticalRuleView.setCurrentValue(scale);
                mBinding.verticalRuleViewText.setText(formatZoomValue(scale));
            }
        }

        if (bundle.containsKey("digital_zoom_guild")) {
            if (isShouldHasRuleView) {
                // The first-visit flag is cleared before the guidance call.
                HabitCache.setKeyDigitalZoomFirstCome(false);
                showGuidanceIfIsFirstTimeComeHere();
            }
        }
        return null;
    }

    /**
     * 通知外部当前对讲状态
     */
    private void notifyCallStatusChange() {
        Bundle bundle = new Bundle();
        bundle.putInt("call_status", mCallStatus);
        // The call status goes out through sendByStick, while calling_status below uses send.
        ContactBridge.sendByStick(this, bundle);
    }

    /**
     * 通知外部当前通话状态
     */
    private void notifyCallingStatusChange(boolean isCalling) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("calling_status", isCalling);
        ContactBridge.send(this, bundle);
    }

    private void notifyPtzEnableStatusChange() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("bundle_enable_state", mViewHelper.isSetEnable());
        ContactBridge.send(mPtzChangeBridge, bundle);
    }

    private void showPlayPromptOnFloat(String prompt, int resId) {
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", prompt);
        bundle.putInt("play_prompt_iv", resId);
        bundle.putBoolean("play_prompt_btn", true);
        ContactBridge.send(mFloatBridge, bundle);
        //有提示时，竖直方向下请求竖屏
        if (!TextUtils.isEmpty(prompt) && getActivity() != null) {
            switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                default:
            }
        }
    }

    private void showErrorPromptOnFloat(String prompt) {
        Bundle bundle = new Bundle();
        bundle.putString("play_error", prompt);
        //仅针对单屏时才有连接功能
        if (prompt != null && mLiveConfigPresenter.isSingleChannel()) {
            boolean isNeedConnect = prompt.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error)) || prompt.equals(
                    getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full));
            bundle.putBoolean("play_need_connect", isNeedConnect);
            if (isNeedConnect || getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(prompt)) {
                //需要重新连接或处于网络配置中时，停止播放
                mLiveControlPresenter.stopPlay();
            }
            bundle.putBoolean("play_error_btn",
                    !getSourceString(SrcStringManager.SRC_Devicesetting_Network_configura_progress).equals(prompt));
        }
        ContactBridge.send(mFloatBridge, bundle);
        //有错误提示时，竖直方向下请求竖屏
        if (!TextUtils.isEmpty(prompt) && getActivity() != null) {
            switch (getActivity().getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_0:
                case Surface.ROTATION_180:
                    if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    }
                    break;
                default:
            }
        }
    }
    private void showLTEOnFloat(float lte) {
        Bundle bundle = new Bundle();
        bundle.putFloat("lte_flow", lte);
        ContactBridge.send(mFloatBridge, bundle);
    }
    @Override
    public void onPageChanged(int pageCount, int currentPage, int screenMode, int screenIndex) {
        super.onPageChanged(pageCount, currentPage, screenMode, screenIndex);
        // Only the visible fragment clears the float prompts and forwards the page change.
        if (getUserVisibleHint()){
            showPlayPromptOnFloat(null, 0);
            showErrorPromptOnFloat(null);
            mLiveConfigPresenter.pageChange(pageCount, currentPage, screenMode, screenIndex);
        }
    }

    private void showDefinitionWindow(View view) {
        if (mDefinitionWindow == null) {
            mDefinitionWindow = new MultiItemWrapperWindow(getContext(), 112, true, false);
            mDefinitionWindow.setWidth((int)DisplayUtil.dp2px(getContext(), 70));
            mDefinitionWindow.setTextType();
            mDefinitionWindow.setTextSize(DisplayUtil.sp2px(getContext(), 13));
            mDefinitionWindow.setTextBold();
            mDefinitionWindow.showSelectLine(false);
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mDefinitionWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mDefinitionWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mDefinitionWindow.setData(mLiveConfigPresenter.getDefinitionWindowData());
            mDefinitionWindow.setMultiItemClickListener((viewType, itemData, position) -> {
                // isChanged must be read before changeStream. Once the stream is changed its type
                // already equals the picked value, and the switch would never be logged.
                boolean isChanged = mLiveControlPresenter.getStreamType() != itemData.getValue();
                mLiveControlPresenter.changeStream(itemData.getValue());
                updateSteamIcon(itemData.getValue());

                //保持高清样式时，码流0使用单独的选中颜色
                if (mLiveConfigPresenter.isKeepHDStyle()) {
                    mDefinitionWindow.setSelectedTextColor(getResources().getColor(itemData.getValue() == 0 ? R.color.src_text_c63 : R.color.src_c1));
                }

                //更换码流，日志回传
                if(isChanged) {
                    getLogger().switchStream();
                }
                return false;
            });
        }
        // The stream-0 colour is reapplied on each show because the stream may have changed since
        // the window was built.
        if (mLiveConfigPresenter.isKeepHDStyle()) {
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(mLiveControlPresenter.getStreamType() == 0 ? R.color.src_text_c63 : R.color.src_c1));
        }

        mDefinitionWindow.setPositionViaValue(mLiveControlPresenter.getStreamType());
        // Worked example: with a view height of 100 px and density 3, 10 dp is 30 px, so the y
        // offset is -(50 - 30) = -20 and the x offset is 5 dp = 15 px. view.getHeight() / 2 is
        // integer division, so odd heights round down.
        mDefinitionWindow.show(view, (int) DisplayUtil.dp2px(getContext(), 5), -((int)(view.getHeight() / 2 - DisplayUtil.dp2px(getContext(), 10))));
    }

    private void sendAlarm() {
        // An alarm is sent only while no call is active or connecting (status -1). call() and
        // handleCallResult both cancel a running alarm, which keeps alarm and talk apart.
        if (mCallStatus == -1) {
            mLiveControlPresenter.alarm();
            mIDisplayView.getLogger().alarmCnt();
        }
    }

}
