package com.bravora.modulemain.mvpdisplay.fragment;

import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;

import androidx.core.text.TextUtilsCompat;
import androidx.core.view.ViewCompat;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.utils.VibrateUtils;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.SelectCallModeDialog;
import com.bravora.modulemain.helper.display.PwmLightBrightnessHelper;
import com.bravora.modulemain.mvpdisplay.contact.LiveControlContact;
import com.bravora.modulemain.mvpdisplay.contact.PTZControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.presenter.LiveControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35LiveConfigPresenter;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulemain.widget.X35JARemoteSensor;
import com.bravora.modulemain.widget.X35LensLinkageSensor;
import com.bravora.modulesrc.SrcStringManager;
import java.util.Locale;

public class X35LiveControlFragment extends X35DisplayFragment<MainFragmentLiveCtrlLayoutX35Binding> implements X35LiveConfigContact.IView, LiveControlContact.IView, ContactBridge.Bridge, X35JARemoteSensor.RemoteSensorActionListener, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, X35JARemoteSensor.VisibilityChangedListener, X35LensLinkageSensor.RemoteSensorActionListener{

    /**
     * Controls whether showing PTZ also shows the rule view.
     */
    private boolean isShouldHasRuleView;

    private boolean isShowTalkingAnimation = true;//对讲波纹动画是否显示
    private TalkingAnimationManager mTalkingAnimationManager;

    private Animation mCallConnectAnimation;//呼叫中动画

    private long mClickTalkTime;//上次按下对讲的时间
    private boolean mSwitchChecked;//开关状态

    private final X35LiveConfigContact.Presenter mLiveConfigPresenter = new X35LiveConfigPresenter();
    private final LiveControlContact.Presenter mLiveControlPresenter = new LiveControlPresenter();
    private SelectCallModeDialog mSelectCallModeDialog;

    private PTZControlContact.Presenter mPTZControlPresenter;

    // 对讲状态 -1:未呼叫状态 0:呼叫中状态 1通话中状态 2呼叫中振铃
    private int mCallStatus = -1;
    private int mCallVoiceType = 0;                     //呼叫声音类型，0原声，1大叔，2小丑
    /**
     * True while the voice-type list replaces the change-voice button.
     */
    private boolean mIsChangeVoiceMenuOpen;

    private PwmLightBrightnessHelper mPwmLightHelper;

    private boolean mIsAlarm = false;                   // 报警状态
    private boolean mIsRedBlueAlarm = false;            // 红蓝灯报警状态


    /**
     * Opens playback in mode 0 and closes the PWM brightness dialog and helper. The result of
     * change2Playback is not checked here.
     */
    public final void onPlayBackClicked(View view) {
        configSignalShow(false);
        change2Playback(0);
        mIDisplayView.showAdjustPwmBrightnessDialog(false);
        if (mPwmLightHelper != null) {
            mPwmLightHelper.dismiss(true);
        }
    }

    /**
     * 切换至回放
     */
    public boolean change2Playback(int playMode) {
        // If leave() refuses, nothing here has run and the caller gets false.
        if (!leave()) {
            return false;
        }
        // Any state other than -1 (calling, in call, ringing) is hung up before the switch.
        if(mCallStatus != -1){
            //播放界面，如果在摇铃，切换视频需要手动挂断
            mLiveControlPresenter.hangup();
        }
        showPlayPromptOnFloat(null, 0);
        showErrorPromptOnFloat(null);
        hideRuleViewAnimation();
        //关闭试用时间
        dismissIOT4GTrailTimeTips();

        // All sound is turned off before handing over to playback.
        mLiveControlPresenter.enableSound(false, false, false, false);
        // Only mode 1 updates the play-mode switch; other modes go straight to change2Playback.
        if (playMode == 1) {
            mIDisplayView.updatePlayModeSwitch(1);
        }
        mIDisplayView.change2Playback(playMode);

        // Feeds a synthetic CANCEL to the PTZ pad while it is shown, so a touch still held on it
        // is ended before the view switches away. The event time is 100 ms after its down time.
        if (mBinding.displayPtzControlSensorV.getVisibility() == View.VISIBLE) {
            long downtime = SystemClock.uptimeMillis();
            MotionEvent motionEvent = MotionEvent.obtain(downtime, downtime + 100, MotionEvent.ACTION_CANCEL, 0, 0, 0);
            mBinding.displayPtzControlSensorV.onTouch(mBinding.displayPtzControlSensorV, motionEvent);
        }
        // Pending message 120 is dropped so it cannot fire after the switch.
        if (mHandler != null) {
            mHandler.removeMessages(120);
        }

        // In ODM special split mode the lens linkage sensor is hidden on leaving live view.
        if(mLiveConfigPresenter.supportODMSpecialSplitMode()){
            X35LensLinkageSensor linkageSensor = getLinkageSensor();
            if(linkageSensor != null){
                linkageSensor.setVisibility(View.GONE);
            }
        }
        return true;
    }

    //PTZ变焦/对焦按钮按下与抬起时切换背景并控制云台
    
    boolean onPTZAdjustTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                removeDelayRunnable();
                if (v.getId() == R.id.ptz_pro_zoom_add) {
                    // The zoom pair is mirrored in right-to-left layouts. Zoom-in sits on the
                    // right and takes the right-edge shape, and zoom-out takes the left. The focus
                    // pair is handled the same way below.
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    }else {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }

                    mPTZControlPresenter.zoomIn();
                    mIDisplayView.getLogger().zoomCnt();
                }else if (v.getId() == R.id.ptz_pro_zoom_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }else {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    }

                    mPTZControlPresenter.zoomOut();
                    mIDisplayView.getLogger().zoomCnt();
                }else if (v.getId() == R.id.ptz_pro_focus_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    }else {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }

                    mPTZControlPresenter.focusNear();
                    mIDisplayView.getLogger().focusCnt();
                }else if (v.getId() == R.id.ptz_pro_focus_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_click);
                    }else {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_click);
                    }

                    mPTZControlPresenter.focusFar();
                    mIDisplayView.getLogger().focusCnt();
                }
                // This vibrates on every DOWN, even if the view matched none of the four buttons.
                VibrateUtils.getInstance().shortVibrate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (v.getId() == R.id.ptz_pro_zoom_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    }else {
                        mBinding.ptzProZoomAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_zoom_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }else {
                        mBinding.ptzProZoomSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_focus_add) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    }else {
                        mBinding.ptzProFocusAdd.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }
                } else if (v.getId() == R.id.ptz_pro_focus_sub) {
                    if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == ViewCompat.LAYOUT_DIRECTION_RTL) {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_left_normal);
                    }else {
                        mBinding.ptzProFocusSub.setBackgroundResource(R.drawable.shape_ptz_pro_btn_bg_right_normal);
                    }
                }
                // 延时停止云台动作
                Message msg = Message.obtain();
                // Message 35 is sent 300 ms after release rather than at once, per the existing
                // note.
                msg.what = 35;
                mHandler.sendMessageDelayed(msg, 300);
                break;
                default:break;
        }

        return true;
    }

    /**
     * Push-to-talk only works while mCallStatus is 1 (in a call). Returning false leaves the event
     * unconsumed, so other handlers on the view still see it.
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (mCallStatus == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    long time = SystemClock.uptimeMillis();
                    // A press counts only if at least 500 ms have passed since the last accepted
                    // press. For example, presses at 1000, 1300 and 1600 ms start talking at 1000
                    // and 1600 only. UP/CANCEL still release talk every time.
                    if (time - mClickTalkTime >= 500) {
                        mClickTalkTime = SystemClock.uptimeMillis();
                        talkingAnimation(true);
                        mBinding.talkTipsTv.setText(SrcStringManager.SRC_Preview_talking);
                        mBinding.holdIntercomTipFl.setVisibility(View.GONE);
                        mLiveControlPresenter.talk(false);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    talkingAnimation(false);
                    mBinding.talkTipsTv.setText("");
                    mBinding.holdIntercomTipFl.setVisibility(View.VISIBLE);
                    mLiveControlPresenter.releaseTalk();
                    break;
                default:break;
            }
        }

        return false;
    }

    private void talkingAnimation(boolean isStart){
        // This can be called after the view is gone, so a null binding is ignored.
        if(mBinding == null) return;
        if(isStart){
            mBinding.talkWaveIv.setVisibility(View.VISIBLE);
            mBinding.talkWaveIv.startAnimation(mTalkingAnimationManager.startDefaultAnimation());
            isShowTalkingAnimation = true;
        }else{
            mBinding.talkWaveIv.setVisibility(View.GONE);
            mBinding.talkWaveIv.clearAnimation();
            isShowTalkingAnimation = false;
        }
    }

    private void talkingAnimation(AnimationSet animationSet){
        // This restarts the wave with the given set only while talking animation is on and the
        // wave is visible.
        if(isShowTalkingAnimation && mBinding != null && mBinding.talkWaveIv.getVisibility() == View.VISIBLE){
            mBinding.talkWaveIv.startAnimation(animationSet);
        }
    }


    private void setCallConnectAnimation() {
        // The animation is loaded lazily and only once an activity is attached. Until then nothing
        // is started.
        if (mCallConnectAnimation == null && getActivity() != null) {
            mCallConnectAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.previre_talk_loading_anim);
        }

        if(mCallConnectAnimation == null) return;

        // The binocular layout animates the call button; otherwise the talk button is animated.
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.callIv.startAnimation(mCallConnectAnimation);
        } else {
            mBinding.talkIv.startAnimation(mCallConnectAnimation);
        }
    }

    public final void onTalkClicked(View view) {
        mLiveConfigPresenter.getUID();
        if(!mLiveConfigPresenter.haveDeviceVideoControlPermission()){
            JAToast2.makeText(getContext(), getString(R.string.share_not_have_permission)).show();
            return;
        }

        // On an alarm-light device with either alarm active, the talk button stops the alarm
        // instead of calling.
        if ( mLiveConfigPresenter.isAlarmLightDevice()
                && (mIsAlarm || mIsRedBlueAlarm)) {
            // 停止报警
            onAlarmCloseClicked(null);
            return;
        }
        // States 2 (ringing) hang up and -1 (idle) starts a call. States 0 and 1 ignore the tap.
        if (mCallStatus == 2) {
            //呼叫中手动挂断
            mLiveControlPresenter.hangup();
            VibrateUtils.getInstance().shortVibrate();
        } else if (mCallStatus == -1) {
            // With no network, no call is attempted and no message is shown.
            if (!NetworkUtil.isNetworkConnected(getActivity())){
                return;
            }
            //未通话，发起呼叫
                if (mLiveConfigPresenter.isVideoCallDev()) {
                    //语音/视频选择入口
                    if(mSelectCallModeDialog == null) {
                        mSelectCallModeDialog = new SelectCallModeDialog(getContext());
                        mSelectCallModeDialog.setOnItemClickListener(new SelectCallModeDialog.OnClickListener() {
                            @Override
                            public void onVideoCallClick() {
                                if (mLiveConfigPresenter.hasVideoCallPermission()) {
                                    // If camera and record permission are not both granted, the
                                    // request is left to the permission helper and the video call
                                    // is not started.
                                    if (!XXPermissionManagerUtil.checkCameraAndRecordPermissionAndRequest(getActivity(), null)) {
                                        return;
                                    }
                                    mLiveConfigPresenter.goVideoCall();
                                } else {
                                    JAToast2.makeText(getContext(), getSourceString(R.string.preview_No_permission_video)).show();
                                }
                            }

                            @Override
                            public void onVoiceCallClick() {
                                call();
                                VibrateUtils.getInstance().shortVibrate();
                            }
                        });
                    }
                    if(!mSelectCallModeDialog.isShowing()){
                        mSelectCallModeDialog.show();
                    }
                } else {
                    call();
                    VibrateUtils.getInstance().shortVibrate();
                }
        }
    }

    public final void onSwitchClick(View view) {
        // The field is flipped first and the new value is sent to the presenter, then the icon is
        // updated to match.
        mLiveConfigPresenter.updateSwitchClick(mSwitchChecked = !mSwitchChecked);

        if (mSwitchChecked) {
            mBinding.switchIv.setImageResource(R.drawable.preview_switch_on);
        } else {
            mBinding.switchIv.setImageResource(R.drawable.preview_switch_off);
        }
    }

    public final void onAlarmClicked(View view) {
        // Any call state other than -1 makes the alarm button hang up instead of toggling the
        // alarm.
        if (mCallStatus != -1) {
            //摇铃/通话中不发起报警，先挂断
            mLiveControlPresenter.hangup();
        } else {
            if (mIsAlarm) {
                //报警状态，停止报警
                mLiveControlPresenter.cancelAlarm();
                cancelAlarmStateShow();

                // Only the home-guard link style also clears the red-blue light display here.
                if(JAODMManager.mJAODMManager.getJaMe().isHomeGuardLinkStyle()){
                    cancelAlarmStateShowRedBlueLight();
                }


            } else {
                sendAlarm();
            }
        }
    }

    public final void onAlarmCloseClicked(View view) {
        // The siren alarm takes priority. Otherwise the red-blue light alarm is cancelled. The
        // red-blue display is cleared whenever its flag is set.
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        } else {
            mLiveControlPresenter.cancelRedBlueLightAlarm();
        }

        if(mIsRedBlueAlarm) {
            cancelAlarmStateShowRedBlueLight();
        }
    }

    //PTZ控制相关

    public final void onShowPTZClicked(View view) {
        mBinding.displayPtzControlSensorV.setVisibility(View.VISIBLE);
        mBinding.showPtzIv.setVisibility(View.GONE);
        mBinding.hidePtzIv.setVisibility(View.VISIBLE);
        mBinding.displayPtzControlSensorV.setListener(this);
        mLiveConfigPresenter.configPTZOrientation();
        // With autofocus the zoom/focus panel is always shown. Otherwise the PTZ presenter
        // decides.
        if(mLiveConfigPresenter.isSupportAF()){
            // 支持自动对焦时始终显示
            mBinding.ptzProOpen.setVisibility(View.VISIBLE);
        }else{
            mBinding.ptzProOpen.setVisibility(mPTZControlPresenter.isFocusZoomShow() ? View.VISIBLE : View.GONE);
        }

        // The connecting animation is cleared before showCallSize and started again afterwards,
        // only while state is 0 (calling).
        if (mCallStatus == 0) {
            mBinding.talkIv.clearAnimation();
        }
        showCallSize(false);
        if (mCallStatus == 0) {
            setCallConnectAnimation();
        }
        // The rule view appears only when isShouldHasRuleView is set, while hiding PTZ always
        // hides it.
        if (isShouldHasRuleView && null != mBinding) {
            mBinding.ruleViewLayout.setVisibility(View.VISIBLE);
        }
        // The PTZ visibility choice is saved through the presenter each time it changes.
        mLiveControlPresenter.saveShouShowPTZ(true);

    }

    public final void onHidePTZClicked(View view) {
        mBinding.displayPtzControlSensorV.setVisibility(View.GONE);
        mBinding.showPtzIv.setVisibility(View.VISIBLE);
        mBinding.hidePtzIv.setVisibility(View.GONE);
        // The sensor's listener is detached while the pad is hidden.
        mBinding.displayPtzControlSensorV.setListener(null);
        mBinding.ptzProOpen.setVisibility(View.GONE);

        if (mCallStatus == 0) {
            mBinding.talkIv.clearAnimation();
        }
        showCallSize(true);
        if (mCallStatus == 0) {
            setCallConnectAnimation();
        }
        if (null != mBinding) {
            mBinding.ruleViewLayout.setVisibility(View.GONE);
        }
        mLiveControlPresenter.saveShouShowPTZ(false);
        // This stops any vibration still running, such as from a zoom/focus press.
        VibrateUtils.getInstance().cancelVibrate();
    }

    //通话相关
    
    public final void onHandUpClicked(View view) {
        mLiveControlPresenter.hangup();
        VibrateUtils.getInstance().shortVibrate();
        // On the binocular layout, hanging up collapses the voice-type menu and stops all three
        // voice wave animations. Otherwise only the talk wave stops.
        if (mBinding.binocularDeviceLayout.getVisibility() == View.VISIBLE) {
            mBinding.changeVoiceLl.setVisibility(View.VISIBLE);
            mBinding.voiceTypeLl.setVisibility(View.GONE);
            mIsChangeVoiceMenuOpen = false;

            mBinding.uncleWaveIv.clearAnimation();
            mBinding.originalIv.clearAnimation();
            mBinding.jokerWaveIv.clearAnimation();
        } else {
            talkingAnimation(false);
        }
    }

    public final void onMessageClicked(View view) {
        // The message dialog cannot be opened while a call is connecting (state 0).
        if (mCallStatus != 0) {
            showMessageDialog(); //显示留言界面
        }
    }

    public final void onChangeVoiceClicked(View view){
        mBinding.changeVoiceLl.setVisibility(View.GONE);
        mBinding.voiceTypeLl.setVisibility(View.VISIBLE);
        mIsChangeVoiceMenuOpen = true;
        // Opening the voice menu always resets the choice to original (0) and applies it.
        mCallVoiceType = 0;
        onVoiceSelect();
    }

    public final void onVoiceClicked(View view){
        if (view.getId() == R.id.original_ll) {
            // Re-selecting the current voice returns early, so it is not applied again. An unknown
            // view id still applies the unchanged type.
            if (mCallVoiceType == 0) {
                return;
            }
            mCallVoiceType = 0;
        } else if (view.getId() == R.id.uncle_ll) {
            if (mCallVoiceType == 1) {
                return;
            }
            mCallVoiceType = 1;
        } else if (view.getId() == R.id.joker_ll) {
            if (mCallVoiceType == 2) {
                return;
            }
            mCallVoiceType = 2;
        }
        onVoiceSelect();
    }
}
