package com.bravora.modulemain.mvpdisplay.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.app.jagles.util.Memory;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.X35PlayDateRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.X35CalendarDialog;
import com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35EventConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulesrc.SrcStringManager;
import java.util.ArrayList;
import java.util.List;

/**
 * Event playback control fragment for X35 devices: playback time updates, completion and
 * error handling, date and calendar selection, live switching, recording and capture actions,
 * and the floating prompt helpers.
 */
public class X35EventControlFragment extends X35DisplayFragment<MainFragmentEventCtrlLayoutX35Binding>
                                    implements EventConfigContact.IView,
                                            EventControlContact.IView,
                                            ContactBridge.Bridge,
                                            DisplayFunctionRecyclerAdapter.FunctionViewStateListener,
                                            RadioGroup.OnCheckedChangeListener,
                                            X35PlayDateRecyclerAdapter.OnItemClickListener{

    private int mMSgPlayTimeEndInSec;//消息录像的结束时间

    //播放时间选择的时间
    private int mPlayTimeSelectInSec;

    private int mDateChangePlayTimeInSec;

    private boolean mShowMsgReplay;

    private boolean mIsRecordTotalTimeShow;
    private String mRecordTotalTime;

    private int mClickCount;
    private long mStartClickTime;

    private X35PlayDateRecyclerAdapter mDateAdapter;

    private EventConfigContact.Presenter mEventConfigPresenter = new X35EventConfigPresenter();

    private EventControlContact.Presenter mEventControlPresenter;
    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();
    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();

    protected final List<FunctionViewInfo> mUsualFunctionList = new ArrayList<>();

    @Override
    public void showPlayTime(long playTime) {
        // Milliseconds are truncated to whole seconds, so 12999 ms gives 12.
        int currentTimeInSec = (int) (playTime / 1000);
        if (mBinding != null) {
            mBinding.playbackTimeDtv.setCurrentTime(currentTimeInSec);
        }

        int notifyLastItemPosition = mDateAdapter.notifyLastItem(playTime);
        // A negative position means there is no date item to bring into view.
        if (notifyLastItemPosition >= 0) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.playbackDateRv.getLayoutManager();
            if (null != layoutManager) {
                // Scroll only when the item is not fully visible, so the list does not jump on
                // every tick.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > notifyLastItemPosition || layoutManager.findLastCompletelyVisibleItemPosition() < notifyLastItemPosition) {
                    mBinding.playbackDateRv.scrollToPosition(notifyLastItemPosition);
                }
            }
        }

        // Fires only for message replay on the common presenter. The check is exact equality on
        // whole seconds, so it triggers only on a tick whose second matches the end of the message
        // recording. It then stops playback and asks the float view for the replay and play-next
        // prompt.
        if (mEventControlPresenter.equals(mCommonEventControlPresenter) && mShowMsgReplay && currentTimeInSec == mMSgPlayTimeEndInSec) {
            mEventControlPresenter.stopPlay();
            Bundle bundle = new Bundle();
            bundle.putBoolean("bundle_show_relay_and_play_next_prompt", true);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
    }

    @Override
    public void showPlayCompleted(boolean toleranceError) {
        // A true flag ends playback with a toast, a stopped state and the play button restored. A
        // false flag either prompts replay for message playback or moves on to the next clip.
        if(toleranceError){
            showStopPlayState();
            showPlayButton();
            showToast(SrcStringManager.SRC_cloud_video_play_over);

            if (!mEventControlPresenter.checkRecording(null)) {
                mEventControlPresenter.stopRecord(false);
            }

            Bundle  bundle = new Bundle();
            bundle.putBoolean("play_btn", true);
            bundle.putBoolean("play_fast", false);
            ContactBridge.send(mFloatViewBridge, bundle);
        }else{
            if (mShowMsgReplay) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("bundle_show_relay_and_play_next_prompt", true);
                ContactBridge.send(mFloatViewBridge, bundle);
            } else {
                autoPlayNext();
            }
        }

    }

    @Override
    public void showExpirePlayCompleted(boolean expired, boolean isFreeVideo) {
        showStopPlayState();
        String prompt = expired ? getSourceString(SrcStringManager.SRC_playback_cloud_expired_lost_benefits)
                : getSourceString(SrcStringManager.SRC_playback_cloud_expire_benefits);
        showCloudBuyTipsOnFloat(prompt,
                getString(SrcStringManager.SRC_cloud_immediately_renewal), isFreeVideo);

        if (!mEventControlPresenter.checkRecording(null)) {
            mEventControlPresenter.stopRecord(false);
        }

        FunctionViewInfo fastPlayViewInfo = mViewHelper.getFunctionView(93);
        // Fast play is undone only if view 93 is pressed and in the usual list. replayMode(false,
        // true) sends mode 0 to the presenter and restores sound.
        if (fastPlayViewInfo.isPressed() && mUsualFunctionList.contains(fastPlayViewInfo)) {
            mViewHelper.setPressStatus(fastPlayViewInfo, false, false);
            mViewHelper.setPressStatus(94, false, false);
            replayMode(false, true);
        }
    }

    @Override
    public void showCloudUpgradeTips() {
        showStopPlayState();
        showCloudUpgradeTipsOnFloat();

        if (!mEventControlPresenter.checkRecording(null)) {
            mEventControlPresenter.stopRecord(false);
        }

        FunctionViewInfo fastPlayViewInfo = mViewHelper.getFunctionView(93);
        if (fastPlayViewInfo.isPressed() && mUsualFunctionList.contains(fastPlayViewInfo)) {
            mViewHelper.setPressStatus(fastPlayViewInfo, false, false);
            mViewHelper.setPressStatus(94, false, false);
            replayMode(false, true);
        }
    }

    @Override
    public void showPlayError(int errorCode, int channel) {
        // Errors are ignored when there is no presenter or they belong to another channel.
        if (mEventControlPresenter == null || mEventControlPresenter.getCurrentChannel() != channel) {
            return;
        }
        mEventControlPresenter.recordPlotLog(errorCode, false);
        // These three codes only toast and advance to the next clip. They skip the error overlay
        // and do not disable controls.
        if (errorCode == -70) {
            showToast(SrcStringManager.SRC_cloud_video_corrupt);
            autoPlayNext();
        } else if (errorCode == -100) {
            showToast(SrcStringManager.SRC_cloud_recording_expired);
            autoPlayNext();
        } else if (errorCode == -140) {
            showToast(SrcStringManager.SRC_playback_cloud_video_buffering_failed);
            autoPlayNext();
        } else {
            String errorMessage;
            // This code first clears any error overlay and hides the play button. The dormant text
            // is then shown below like the other errors.
            if(errorCode == -60){//休眠
                showPlayErrorOnFloat(null);
                hidePlayButton();
                errorMessage = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
            }else {
                switch (errorCode) {
                    case -30:
                        errorMessage = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                        break;
                    case -40:
                        errorMessage = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
                        break;
                    case -150:
                        errorMessage = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                        // Cloud recording in progress is stopped, and message replay is cancelled,
                        // so a later play-completed event does not show the replay prompt.
                        if (mCloudEventControlPresenter.equals(mEventControlPresenter) && mViewHelper.getFunctionView(30).isPressed()) {
                            record(false, false);
                        }

                        if (mShowMsgReplay) {
                            mShowMsgReplay = false;
                        }
                        break;
                    case -20:
                        // Shared or monopoly devices get a different password text from owned
                        // devices.
                        errorMessage = mEventConfigPresenter.isShareDevice() || mEventConfigPresenter.isMonopolyDevice() ?
                                getSourceString(SrcStringManager.SRC_device_password_error) : getSourceString(SrcStringManager.SRC_preview_password_wrong_enter_correct);
                        break;
                    case -250:
                        errorMessage = getSourceString(SrcStringManager.SRC_devicelist_lte_recharge_remind);
                        break;
                    case -220:// 物联网卡试用
                        int time = mEventConfigPresenter.getIOTOnTrialCanUseTime();
                        // With no trial time left, the text says the trial is exhausted. Otherwise
                        // the remaining time is filled into the trial message.
                        errorMessage = time <= 0 ? getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted)
                                : "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, time + "");
                        break;
                    default:
                        errorMessage = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);

                        if (mCloudEventControlPresenter.equals(mEventControlPresenter) && mViewHelper.getFunctionView(30).isPressed()) {
                            record(false, false);
                        }

                        if (mShowMsgReplay) {
                            mShowMsgReplay = false;
                        }
                }
            }
            showPlayErrorOnFloat(errorMessage);

            dismissLoadingView();

            //停止和还原禁用状态
            mViewHelper.setEnableStatus(false, getExcludeFunctionViewKeys());

            // All records on the common presenter are stopped, whichever presenter is active.
            mCommonEventControlPresenter.stopAllRecord();
        }
    }

    @Override
    public void hideErrorPrompt() {
        showPlayErrorOnFloat(null);
        showPlayPromptOnFloat(null);
    }

    @Override
    public void handleHideLastPlayBack() {

        Bundle bundle = new Bundle();
        bundle.putBoolean("play_back_to_time_hide", true);
        ContactBridge.send(mFloatViewBridge, bundle);

    }

    private void autoPlayNext() {
        // Auto-advance happens only while the fragment is visible to the user.
        if(!getUserVisibleHint())
            return;
        if (mEventControlPresenter.stopPlay()) {
            hidePlayButton();
        }

        // Any pending message 55 is removed first, so repeated calls queue only one advance.
        mHandler.removeMessages(55);
        Message message = mHandler.obtainMessage();
        message.what = 55;
        // The advance is delayed 200 ms on the cloud presenter and sent at once otherwise.
        mHandler.sendMessageDelayed(message, mCloudEventControlPresenter.equals(mEventControlPresenter) ? 200L : 0L);
    }

    private void showStopPlayState() {
        mViewHelper.setEnableStatus(false, getExcludeFunctionViewKeys());
    }

    /**
     * Key 90 is always kept enabled. Key 173 is kept enabled as well only for cloud playback of a
     * non-shared device that has bought the service.
     */
    private int[] getExcludeFunctionViewKeys() {
        if (null != mEventControlPresenter && mEventControlPresenter.equals(mCloudEventControlPresenter) &&
                !mEventConfigPresenter.isShareDevice() && mEventConfigPresenter.hasBought()) {
            return new int[]{173, 90};
        } else {
            return new int[]{90};
        }
    }

    private void changeCloudManageEnableStatus() {
        FunctionViewInfo cloudManagerViewInfo = mViewHelper.getFunctionView(173);
        if (null != cloudManagerViewInfo) {
            // Enabled only for a non-shared device that has bought the service, the same rule used
            // for the exclude keys.
            mViewHelper.setEnableStatus(cloudManagerViewInfo, !mEventConfigPresenter.isShareDevice() && mEventConfigPresenter.hasBought());
        }
    }

    @Override
    public boolean onDateItemClicked(View view, X35PlayDateRecyclerAdapter.DateInfo dateInfo, int position) {
        removeDelayRunnable();
        // The date-change time and message replay are reset before leave() is checked, so they
        // stay reset even when leaving is refused.
        mDateChangePlayTimeInSec = 0;

        if (mShowMsgReplay) {
            mShowMsgReplay = false;
        }

        LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.playbackDateRv.getLayoutManager();
        if (layoutManager.findFirstCompletelyVisibleItemPosition() > position || layoutManager.findLastCompletelyVisibleItemPosition() < position) {
            mBinding.playbackDateRv.scrollToPosition(position);
        }

        if (!leave()) {
            return false;
        }

        // A date item without a start time opens the calendar instead of playing.
        if (dateInfo.getStartTimeInMillis() <= 0) {
            showCalendarDialog();
        } else {
            changeIOTOnTrialStatus();
            // A positive specified time is preferred; otherwise playback starts from the item's
            // start time.
            long time = obtainSpecifiedPlaybackTime(dateInfo.getStartTimeInMillis());
            if (time > 0) {
                start(time, false);
            } else {
                start(dateInfo.getStartTimeInMillis(), false);
            }
        }
        return true;
    }

    void onLiveClicked(View view) {
        if (!leave()) {
            return;
        }

        if (mIsRecordTotalTimeShow) {
            notifyRecordTime(null);
            mIsRecordTotalTimeShow = false;
        }

        if (mEventConfigPresenter.isLTEDevDisableOtherCard()) {
            showUsingOtherCard();
            return;
        }

        removeDelayRunnable();
        hideErrorPrompt();
        dismissBuyCloudTips();
        FunctionViewInfo fastPlayViewInfo = mViewHelper.getFunctionView(93);
        if (fastPlayViewInfo.isPressed() && mUsualFunctionList.contains(fastPlayViewInfo)) {
            mViewHelper.setPressStatus(fastPlayViewInfo, false, false);
            mViewHelper.setPressStatus(94, false, false);
            replayMode(false, true);
        }

        // A locked portrait orientation is released so the live view can rotate.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        mBinding.playbackTimeDtv.abortScroll();

        Bundle bundle = new Bundle();
        // A null timebar time is sent together with the channel signal flag.
        bundle.putString("timebar_move_time", null);
        bundle.putBoolean("device_channel_signal", true);
        ContactBridge.send(mFloatViewBridge, bundle);

        mEventControlPresenter.enableSound(false, false, false, false);

        mIDisplayView.change2Live();

        // Selected and date-change times are cleared so they do not carry over into later
        // playback.
        mPlayTimeSelectInSec = 0;
        mDateChangePlayTimeInSec = 0;

        if (mShowMsgReplay) {
            mShowMsgReplay = false;
        }

        controlIOT4GTrailTimeTips(true);

        if (null != mHandler) {
            // Pending message 88 is removed and the switch guide hidden when going live.
            mHandler.removeMessages(88);
        }
        mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
    }

    void onAllRecClicked(View view) {
        gotoDownload();
    }

    void onPlayBackContentClicked() {
        long currentTimeMillis = System.currentTimeMillis();
        // A tap more than 2400 ms after the first tap of a series starts a new series. Five taps
        // inside the window show the total record time once.
        if (currentTimeMillis - mStartClickTime > 2400) {
            mStartClickTime = currentTimeMillis;
            mClickCount = 1;
        } else {
            mClickCount++;
            if (mClickCount >= 5) {
                // Zeroing the start time makes the next tap begin a new series.
                mStartClickTime = 0;
                // Shown only when a total is known and it is not already visible.
                if (null != mRecordTotalTime && !mIsRecordTotalTimeShow) {
                    notifyRecordTime(mRecordTotalTime);
                    mIsRecordTotalTimeShow = true;
                }
            }
        }
    }

    public void clickCloudExpire(View view){
        mEventConfigPresenter.gotoCloudStoreIfCan();
    }

    /**
     * 云服务被关闭,用户点击图标跳转到云服务页面开启服务
     */
    void onCloudCloseGotoOpenClicked(View view) {
        Bundle bundle = mEventConfigPresenter.getCloudServiceBundle();
        Intent intent = new Intent(requireContext(), CloudServiceActivityV2.class);
        intent.putExtra("uid_key", bundle.getString("uid_key"));
        intent.putExtra("channel", bundle.getInt("channel"));
        startActivity(intent);
        // The close tips are hidden after the cloud service page is opened.
        if(mBinding.playbackCloudCloseTipsLl.getVisibility() == View.VISIBLE){
            mBinding.playbackCloudCloseTipsLl.setVisibility(View.GONE);
        }
    }

    private void notifyRecordTime(String time) {
        Bundle bundle = new Bundle();
        bundle.putString("record_total_time", time);
        ContactBridge.sendByStick(mFloatViewBridge, bundle);
    }

    @Override
    public void showRecordingResult(boolean success, long duration) {
        int durationSec = (int) (duration / 1000);
        int second = DateUtil.parseSecond(durationSec);
        int min = DateUtil.parseMinute(durationSec);
        int hour = DateUtil.parseHour(durationSec);
        String success_prompt = getSourceString(SrcStringManager.SRC_preview_record_completed);
        // Minutes are appended whenever hours are, so a zero minute still appears after an hour.
        // Seconds are always appended, even when zero.
        if (hour > 0) {
            success_prompt += String.format(getSourceString(SrcStringManager.cloud_renewal_fee_hour), hour);
        }
        if (min > 0 || hour > 0) {
            success_prompt += String.format(getSourceString(SrcStringManager.SRC_min), min);
        }
        success_prompt += second + getSourceString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);
        showToast(success_prompt);
    }

    private void sound(boolean enable) {
        if (enable) {
            // Sound cannot be turned on while view 93 is pressed. Turning it off is always
            // allowed.
            FunctionViewInfo fastPlayViewInfo = mViewHelper.getFunctionView(93);
            if (null != fastPlayViewInfo && fastPlayViewInfo.isPressed()) {
                showToast(getSourceString(SrcStringManager.SRC_playback_fast_forward_does_not_open_sound));
                return;
            }
        }
        mEventControlPresenter.enableSound(enable, false, true);
        mViewHelper.setPressStatus(27, enable, false);
        mViewHelper.setPressStatus(28, enable, false);
    }

    private void capture() {
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }

        // 52428800 bytes is 50 × 1024 × 1024, i.e. 50 MB.
        if (!Memory.hasEnoughMemory(52428800)) {//50M
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }

        mEventControlPresenter.capture();
    }

    private void record(boolean open, boolean isFull) {
        // Without write permission, even a stop request is not passed to the presenter.
        if (!PermissionUtil.isHasSDCardWritePermission(getContext(), true)) {
            requestSDWritePermission();
            return;
        }
        if (open) {
            mEventControlPresenter.startRecord();
        } else {
            mEventControlPresenter.stopRecord(isFull);
        }
    }

    private void replayMode(boolean fast, boolean send) {
        if (fast) {
            // Entering fast mode turns sound off, then sends mode 1 with the timeline's current
            // second.
            FunctionViewInfo soundViewInfo = mViewHelper.getFunctionView(27);
            if (soundViewInfo.isPressed()) {
                sound(false);
                showToast(getSourceString(SrcStringManager.SRC_playback_fast_forward_does_not_open_sound));
            }
            mEventControlPresenter.changeReplayMode(1,
                    mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        } else {
            // Leaving fast mode sends mode 0 only when send is true.
            if (send) {
                mEventControlPresenter.changeReplayMode(0,
                        mBinding.playbackTimeDtv.getCurrentTimeInSecond());
            }
        }

        // Views 93 and 94 are unpressed before sound is restored below. Otherwise sound(true)
        // would refuse because 93 was still pressed.
        mViewHelper.setPressStatus(93, fast, false);
        mViewHelper.setPressStatus(94, fast, false);
        sendReplayState(fast);

        //快进模式下，禁用声音;恢复后需要恢复声音状态
        if (!fast && null != mIDisplayView && mIDisplayView.getSoundStatus()) {
            sound(true);
        }
    }

    @Override
    public void showRecordStatus(int recType) {
        super.showRecordStatus(recType);
        mViewHelper.setPressStatus(30, true, false);
        mViewHelper.setPressStatus(31, true, false);
    }

    @Override
    public void hideRecordStatus() {
        super.hideRecordStatus();
        mViewHelper.setPressStatus(30, false, false);
        mViewHelper.setPressStatus(31, false, false);
    }

    private final void showRecordDuration(int duration){
        StringBuilder builder = new StringBuilder(getSourceString(SrcStringManager.SRC_src_device_playback_Total_video));
        // Durations of zero or less show "0". Otherwise 125 s gives 2'5", 120 s gives 2', and 45 s
        // gives 45".
        if (duration <= 0) {
            mRecordTotalTime = builder.append("0").toString();
        }else {
            int min = duration / 60;
            int second = duration % 60;
            if(min == 0){
                mRecordTotalTime = String.format(builder.append("%1$d\"").toString(), second);
            }else if(second == 0){
                mRecordTotalTime = String.format(builder.append("%1$d'").toString(), min);
            }else{
                mRecordTotalTime = String.format(builder.append("%1$d'%2$d\"").toString(), min, second);
            }
        }
        // A total that is already visible is refreshed with the new value.
        if (mIsRecordTotalTimeShow) {
            notifyRecordTime(mRecordTotalTime);
        }
    }

    private void showCalendarDialog() {
        Dialog dialog = getCalendarDialog(false);
        if (dialog == null) {
            return;
        }

        // Selection times are reset before the record schedule is loaded for the dialog.
        mPlayTimeSelectInSec = 0;
        mDateChangePlayTimeInSec = 0;
        mEventControlPresenter.loadRecordSchedule();
        X35CalendarDialog calendarDialog = (X35CalendarDialog) dialog;
        calendarDialog.enableLandMode(false);
        calendarDialog.setOnCalendarTimeSelectListener((chooseHour, selectedTime) -> {
            if (chooseHour) {
                changeIOTOnTrialStatus();
                // The chosen time arrives in milliseconds and is kept in seconds.
                mPlayTimeSelectInSec = (int) (selectedTime / 1000);
            }
            boolean seekSuccess = false;
            // Seeking in place is tried only when an hour was chosen and it falls on the same GMT
            // day as the timeline. Otherwise, or when the seek fails, playback restarts from the
            // selected time.
            if (chooseHour && DateUtil.isTheSameDay(mBinding.playbackTimeDtv.getCurrentTimeInSecond() * 1000L, selectedTime, "GMT")) {
                if (mEventControlPresenter.seekToTime((int) (selectedTime / 1000))) {
                    seekSuccess = true;
                    showPlayPromptOnFloat(null);
                }
            }
            if (!seekSuccess) {
                start(selectedTime, false);
            }

            if (mShowMsgReplay) {
                mShowMsgReplay = false;
            }

        });
        // The dialog is seeded with the timeline's current second.
        calendarDialog.setSelectedTime(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        dialog.show();

    }

    public void showPlayPromptOnFloat(String prompt) {
        showPlayPromptOnFloat(prompt, 0);
    }

    private void showPlayPromptOnFloat(String prompt, int promptIconId) {
        showPlayPromptOnFloat(prompt, promptIconId, false);
    }

    private void showPlayPromptOnFloat(String prompt, int promptIconId, boolean showPlayButton) {
        Bundle bundle = new Bundle();
        bundle.putString("play_prompt", prompt);
        bundle.putInt("play_prompt_iv", promptIconId);
        bundle.putBoolean("play_prompt_btn", showPlayButton);
        // Any non-null prompt, even an empty one, hides the float play button.
        if (null != prompt) {
            bundle.putBoolean("play_btn", false);
        }
        ContactBridge.send(mFloatViewBridge, bundle);
        // Only non-empty prompts can force orientation. At rotation 0 or 180, portrait is
        // requested unless it is already requested.
        if (!TextUtils.isEmpty(prompt) && getActivity() != null) {
            int rotation = getActivity().getWindowManager().getDefaultDisplay().getRotation();
            if (rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180) {
                if (getActivity().getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        }
    }

}
