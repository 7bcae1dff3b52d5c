package com.bravora.modulemain.mvpdisplay.fragment;
import android.app.Dialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RadioGroup;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.X35PlayDateRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.X35CalendarDialog;
import com.bravora.modulemain.helper.CloudEventPlayEmptyHelper;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35EventConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulesrc.SrcStringManager;
import java.util.List;

public class X35EventControlFragment extends X35DisplayFragment<MainFragmentEventCtrlLayoutX35Binding> implements EventConfigContact.IView, EventControlContact.IView, ContactBridge.Bridge, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, RadioGroup.OnCheckedChangeListener, X35PlayDateRecyclerAdapter.OnItemClickListener {

    private int mFromType;
    private int mFromTag;
    private boolean mIsCloud;
    private EventConfigContact.Presenter mEventConfigPresenter = new X35EventConfigPresenter();
    private EventControlContact.Presenter mEventControlPresenter;
    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();
    private CommonTipDialog mEnableMotionDialog;

    private X35PlayDateRecyclerAdapter mDateAdapter;
    private int mDateChangePlayTimeInSec;  //切换日历时的时间点
    private boolean mHasDateChanged = true;   //是否改变过日期
    private boolean mSearchAndPlay;

    private boolean mShowMsgReplay;
    private int mMsgPlayTimeStartInSec;
    private int mMSgPlayTimeEndInSec;
    private int mPlayTimeInSec;

    @Override
    public void showNoTFCardWithBuyCloud() {
        handleNoTFCard();
        showPlayErrorOnFloat(getString(SrcStringManager.SRC_playback_No_TFcard_found));
        // Only when mFromType is 7 and mFromTag is 1. Any pending message 66 is removed first so
        // at most one is queued, 3000 ms out.
        if (mFromType == 7 && mFromTag == 1) {
            if (mHandler != null) {
                mHandler.removeMessages(66);
                mHandler.sendEmptyMessageDelayed(66, 3000);
            }
        }
    }

    @Override
    public void showNormalTFCardLayout() {
        showPlayPromptOnFloat(null);
        mBinding.recordTypeContainer.setVisibility(View.VISIBLE);
        mBinding.eventTypeHumanChange.setVisibility(View.VISIBLE);
    }

    private void handleNoTFCard() {
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        hidePlayButton();
        dismissLoadingView();
        mBinding.recordTypeContainer.setVisibility(View.GONE);
    }

    @Override
    public void showUsingOtherCardError() {
        hidePlayButton();
        dismissLoadingView();
        showPlayErrorOnFloat(getSourceString(SrcStringManager.SRC_devicelist_not_supported));
        mBinding.recordTypeContainer.setVisibility(View.GONE);
    }

    @Override
    public void showNoRecord() {
        if (mIsCloud) {
            // Status depends on the timeline's current time and the active channel. Cases 2 to 4
            // also upload an empty log. Cases 5, 6 and default do not.
            int status = CloudEventPlayEmptyHelper.getDeviceCurrentStatus(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel(), mBinding.playbackTimeDtv.getCurrentTimeInMillis());
            switch (status) {
                // 套餐剩余时间不足
                case 1: {
                    int leftDay = CloudEventPlayEmptyHelper.getCloudLeftDay(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel());
                    // leftDay is inserted into the formatted expiry message only when it is
                    // positive.
                    if (leftDay > 0) {
                        showCloudBuyTipsOnFloat(getResources().getString(SrcStringManager.SRC_cloud_playback_will_expire, leftDay), "" + leftDay, getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    } else {
                        showCloudBuyTipsOnFloat(getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    }
                    break;
                }
                case 2:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_not_purchased_date) + "\n" + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 7);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(2, "设备回放页");
                    break;
                case 3:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_no_person_object_movement) + "\n" + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 8);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(3, "设备回放页");
                    break;
                case 4:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_is_starting) + "\n" + getSourceString(SrcStringManager.SRC_cloud_start_please_wait), R.mipmap.playback_icon_start, 9);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(4, "设备回放页");
                    break;
                case 5:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_no_video_upload_this_Date), R.mipmap.icon_video_package, 10);
                    break;
                case 6:
                    showCloudUpgradeTips();
                    break;
                default:
                    showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_no_video_this_time));
                    break;
            }
        } else { // 本地事件
            showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_no_video_this_time));
        }
        // Playback state is stopped in every branch. Recording is stopped only when
        // checkRecording(null) returns false.
        showStopPlayState();
        if (!mEventControlPresenter.checkRecording(null)) {
            mEventControlPresenter.stopRecord(false);
        }
    }

    @Override
    public void onSeekSuccess(int timeInSecond) {
        mBinding.playbackTimeDtv.setCurrentTime(timeInSecond);
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    private void showLoadingView() {
        int loadingSize = mBinding.playbackSearchLoadingV.getLayoutParams().width;
        // Slides from one view width left of the origin to the screen height plus one width,
        // repeating every 2000 ms.
        TranslateAnimation animation = new TranslateAnimation(-loadingSize, getScreenSize().getHeight() + loadingSize, 0, 0);
        animation.setDuration(2000);
        animation.setRepeatMode(Animation.RESTART);
        animation.setRepeatCount(Animation.INFINITE);
        animation.start();
        mBinding.playbackSearchLoadingV.setVisibility(View.VISIBLE);
        mBinding.playbackSearchLoadingV.setAnimation(animation);
    }

    private void dismissLoadingView() {
        mBinding.playbackSearchLoadingV.setVisibility(View.GONE);
        mBinding.playbackSearchLoadingV.clearAnimation();
    }

    @Override
    public void restart() {
        start();
    }

    @Override
    public void onSearchStart(int mills) {
        // mills is in seconds and is widened to long before comparing with the day start in
        // milliseconds. Searches for other days, such as the yesterday and tomorrow preloads,
        // leave the loading view and timeline untouched.
        if (mills * 1000L != DateUtil.getTheDateStartTime(mBinding.playbackTimeDtv.getCurrentTimeInMillis())) {
            return;
        }
        showLoading();
        showRecordDuration(0);
        mBinding.playbackTimeDtv.clearBlock();
        mBinding.playbackTotalTv.setClickable(false);
        mBinding.playbackTotalTv.setAlpha(0.7f);
        hideErrorPrompt();
    }

    @Override
    public boolean searchOnSameDay(int timeInSecond) {
        long baseTimeMillis = mBinding.playbackTimeDtv.getCurrentTimeInMillis();
        // Multiplies as long so that second values cannot overflow int.
        return DateUtil.getTheDateStartTime(timeInSecond * 1000L) == DateUtil.getTheDateStartTime(baseTimeMillis);
    }

    @Override
    public void showSearchResult(boolean success, List<EventProperty> events, int mills) {
        // Returns while hidden without dismissing the loading view. The mills == 0 case below
        // dismisses it first.
        if (!getUserVisibleHint()) {
            return;
        }
        dismissLoadingView();
        if (mills == 0) {
            return;
        }
        long baseTimeMillis = mBinding.playbackTimeDtv.getCurrentTimeInMillis();
        // Neighbouring days are the day start plus or minus 86400000 ms, which is 24 × 3600 ×
        // 1000.
        long yesterday = DateUtil.getTheDateStartTime(baseTimeMillis) - 86400000L;
        long tomorrow = DateUtil.getTheDateStartTime(baseTimeMillis) + 86400000L;
        long searchingTheDate = DateUtil.getTheDateStartTime(mills * 1000L);
        // Searches are chained by day. A result for the shown day starts playback and preloads
        // yesterday. Yesterday's result draws its blocks and preloads tomorrow. Tomorrow's result
        // draws its blocks and, for cloud, loads the record calendar. Results for any other day
        // are ignored.
        if (searchingTheDate == DateUtil.getTheDateStartTime(baseTimeMillis)) {
            if (!success || events == null || events.isEmpty()) {
                if (mIsCloud) {
                    mEventControlPresenter.loadRecordSchedule();
                }
                showEmpty();
            } else {
                showRecordDuration(getTotalDuration(events));
                // Orientation is unlocked only when events exist. The empty and no-card paths
                // force portrait.
                mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                mHasDateChanged = true;
                // This call runs before the check below because, in cloud mode, it can move
                // mPlayTimeInSec to the start of the last event when no event contains the
                // requested time. The value played below may therefore differ from the one
                // requested.
                showSearchResult(events, true);
                // A pending play time is used once and then reset to 0, so later searches fall
                // back to the specified time or to the newest event.
                if (mPlayTimeInSec > 0) {
                    if (mShowMsgReplay) {
                        mMsgPlayTimeStartInSec = mPlayTimeInSec;
                        EventProperty event = mEventControlPresenter.findEvent(mPlayTimeInSec);
                        if (event == null) {
                            // events is non-empty here because the empty case was handled above.
                            // When no event contains the play time, the message replay ends at the
                            // last event's end time.
                            event = events.get(events.size() - 1);
                        }
                        if (event != null) {
                            mMSgPlayTimeEndInSec = event.getEndTime();
                        }
                    }
                    mEventControlPresenter.startPlay(mPlayTimeInSec);
                    mSearchAndPlay = true;
                    mPlayTimeInSec = 0;
                } else {
                    long playTime = obtainSpecifiedPlaybackTime(mBinding.playbackTimeDtv.getCurrentTimeInMillis());
                    if (playTime > 0) {
                        JALog.i("X35EventControlFragment", "startPlay");
                        // Playback counts as replay when the chosen time is not on the current day
                        // in GMT.
                        boolean isReplayPlay = !DateUtil.isTheSameDay(System.currentTimeMillis(), playTime, "GMT");
                        mEventControlPresenter.startPlay((int) (playTime / 1000), isReplayPlay);
                        mSearchAndPlay = true;
                    } else {
                        JALog.i("X35EventControlFragment", "not startPlay");
                        // No automatic start while the timeline is being dragged.
                        if (mBinding.playbackTimeDtv.isMove()) {
                            return;
                        }
                        // The time saved on a date change is played once and then cleared.
                        if (mDateChangePlayTimeInSec > 0) {
                            mEventControlPresenter.startPlay(mDateChangePlayTimeInSec);
                            mDateChangePlayTimeInSec = 0;
                            return;
                        }
                        boolean hasTodayEvent = mEventControlPresenter.isOnToday(events.get(0).getStartTime() * 1000L);
                        //查询结果没有今天的事件.
                        boolean isReplay = !hasTodayEvent;
                        // When the first event is on today, playback starts at the final start
                        // point of the last event. Otherwise it starts at the start time of the
                        // first event. Only events.get(0) decides which case applies.
                        EventProperty event = events.get(!isReplay ? events.size() - 1 : 0);
                        int startTime = isReplay ? event.getStartTime() : event.getFinalStartTimePoint();
                        showPlayTime(startTime * 1000L);
                        mEventControlPresenter.startPlay(startTime);
                        mSearchAndPlay = true;
                        // After an automatic start on the shown day, the preload chain begins with
                        // yesterday.
                        mEventControlPresenter.preSearchSameDayRecord(yesterday);
                    }
                }
            }
        } else if (searchingTheDate == yesterday) {
            mBinding.playbackTimeDtv.setBlock(mEventControlPresenter.getRecords());
            mEventControlPresenter.preSearchSameDayRecord(tomorrow);
        } else if (searchingTheDate == tomorrow) {
            mBinding.playbackTimeDtv.setBlock(mEventControlPresenter.getRecords());
            // 预加载录像日历
            if (mIsCloud) {
                mEventControlPresenter.loadRecordSchedule();
            }
        }
    }

    private int getTotalDuration(List<EventProperty> events) {
        int totalDuration = 0;
        for (EventProperty event : events) {
            // Durations are summed as int. An empty list gives 0.
            totalDuration += event.getDuration();
        }
        return totalDuration;
    }

    private void showEmpty() {
        mIDisplayView.requestOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (mIsCloud) {
            int status = CloudEventPlayEmptyHelper.getDeviceCurrentStatus(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel(), mBinding.playbackTimeDtv.getCurrentTimeInMillis());
            switch (status) {
                // 套餐剩余时间不足
                case 1: {
                    int leftDay = CloudEventPlayEmptyHelper.getCloudLeftDay(mEventControlPresenter.getDeviceWrapper(), mEventControlPresenter.getCurrentChannel());
                    if (leftDay > 0) {
                        showCloudBuyTipsOnFloat(getResources().getString(SrcStringManager.SRC_cloud_playback_will_expire, leftDay), "" + leftDay, getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    } else {
                        showCloudBuyTipsOnFloat(getSourceString(SrcStringManager.SRC_cloud_expiration_record_be_deleted), getSourceString(SrcStringManager.SRC_deviceSetting_Open_now), false);
                    }
                    break;
                }
                case 2:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_not_purchased_date) + "\n" + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 7);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(2, "设备回放页");
                    break;
                case 3:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_no_person_object_movement) + "\n" + getSourceString(SrcStringManager.SRC_cloud_no_video_upload_cloud), R.mipmap.icon_video_package, 8);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(3, "设备回放页");
                    break;
                case 4:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_is_starting) + "\n" + getSourceString(SrcStringManager.SRC_cloud_start_please_wait), R.mipmap.playback_icon_start, 9);
                    mEventConfigPresenter.uploadCloudEventEmptyLog(4, "设备回放页");
                    break;
                case 5:
                    showCloudEventEmptyFloatTips(getSourceString(SrcStringManager.SRC_cloud_no_video_upload_this_Date), R.mipmap.icon_video_package, 10);
                    break;
                case 6:
                    showCloudUpgradeTips();
                    break;
                // Unknown statuses show the generic no-video prompt with the play button hidden,
                // like local mode.
                default: {
                    Bundle bundle = new Bundle();
                    bundle.putString("play_prompt", getSourceString(SrcStringManager.SRC_playback_no_video));
                    bundle.putBoolean("play_btn", false);
                    ContactBridge.send(mFloatViewBridge, bundle);
                }
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("play_prompt", getSourceString(SrcStringManager.SRC_playback_no_video));
            bundle.putBoolean("play_btn", false);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
        // Function views are disabled only if currently enabled, leaving the excluded keys
        // untouched.
        if (mViewHelper.isSetEnable()) {
            mViewHelper.setEnableStatus(false, getExcludeFunctionViewKeys());
        }
        showNvrTimeSyncTipsDialog();
        if (mIsCloud) {
            // The alarm check always goes to the cloud presenter, not to the active presenter
            // field.
            mCloudEventControlPresenter.checkAlarmEnable();
        }
    }

    private void showCloudEventEmptyFloatTips(String prompt, int promptImageResId, int errorCode) {
        Bundle emptyParams = new Bundle();
        emptyParams.putString("play_prompt", prompt);
        emptyParams.putInt("play_prompt_iv", promptImageResId);
        emptyParams.putBoolean("play_prompt_btn", true);
        emptyParams.putInt("bundle_show_tfcard_or_cloud_error_type", errorCode);
        emptyParams.putBoolean("play_btn", false);
        ContactBridge.send(mFloatViewBridge, emptyParams);
    }

    /**
     * 录像显示在时间窗中
     *
     * @param updatePromptStatus 是否更新提示状态
     */
    private void showSearchResult(List<EventProperty> events, boolean updatePromptStatus) {
        if (events != null && !events.isEmpty()) {
            dismissLoadingView();
            mBinding.playbackTotalTv.setClickable(true);
            mBinding.playbackTotalTv.setAlpha(1);
            // Cloud mode is detected by comparing the active presenter with
            // mCloudEventControlPresenter. The one-second interval is fixed only in that mode.
            mBinding.playbackTimeDtv.setFixOneSecondInterval(mEventControlPresenter.equals(mCloudEventControlPresenter));
            mBinding.playbackTimeDtv.setBlock(mEventControlPresenter.getRecords());
            if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                if (mPlayTimeInSec > 0) {
                    EventProperty cloudEvent = mEventControlPresenter.findEvent(mPlayTimeInSec);
                    if (cloudEvent == null) {
                        // The fallback is the start of the last event in the list.
                        mPlayTimeInSec = events.get(events.size() - 1).getStartTime();
                    }
                }
                if (updatePromptStatus) {
                    hideErrorPrompt();
                }
            }
        }
    }

    @Override
    public void showEnableMotionDialog(String devId, int devChannel) {
        // Only shown while the cloud presenter is active.
        if (!mEventControlPresenter.equals(mCloudEventControlPresenter)) {
            return;
        }
        if (mEnableMotionDialog != null && mEnableMotionDialog.isShowing()) {
            mEnableMotionDialog.dismiss();
        }
        // The dialog is built once and reused. Its confirm action keeps devId and devChannel from
        // the call that created it. A dialog that is already showing is dismissed and shown again.
        if (mEnableMotionDialog == null) {
            mEnableMotionDialog = new CommonTipDialog(requireContext());
            mEnableMotionDialog.show();
            mEnableMotionDialog.setCanceledOnTouchOutside(false);
            mEnableMotionDialog.mConfirmBtn.setText(getString(SrcStringManager.SRC_devicelist_go_to_open));
            mEnableMotionDialog.mCancelBtn.setText(getString(SrcStringManager.SRC_cancel));
            mEnableMotionDialog.mContentTv.setText(SrcStringManager.SRC_devicelist_cloud_device_detecte_prompt);
            mEnableMotionDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View source) {
                    RouterUtil.build("/ModuleMain/X35DevSettingDetectionAlarmActivity")
                            .withString("uid_key", devId)
                            .withInt("channel", devChannel)
                            .navigation(getContext());
                }

                @Override
                public void cancel(View source) {
                }

                @Override
                public void dismiss(boolean byCancel) {
                }
            });
        }
        mEnableMotionDialog.show();
    }

    @Override
    public void showRecordSchedule(List<EventProperty> records, int channelNOzero) {
        Dialog dialog = getCalendarDialog(true);
        if (dialog != null) {
            ((X35CalendarDialog) dialog).loadRecordSchedule(records);
        }
        JALog.d("TAG_CLOUD_EVENT", () -> "showRecordSchedule: " + channelNOzero);
        // 更新日历选择按钮状态
        if (mHandler != null && mDateAdapter != null) {
            // mDateAdapter is checked again because it may be cleared before the posted task runs.
            // Local mode passes null instead of the schedule.
            mHandler.post(() -> {
                if (mDateAdapter != null) {
                    mDateAdapter.updateWithSchedule(mIsCloud ? records : null);
                }
            });
        }
    }

    @Override
    public void show4FirstFrame(int channel) {
        // When not resumed, playback is paused and the play button shows only if the pause
        // succeeded.
        if (!isResumed()) {
            if (mEventControlPresenter.pausePlay()) {
                showPlayButton();
            }
            return;
        }
        // The first frame clears float prompts and re-enables every function view, with no
        // exclusions.
        if (!mViewHelper.isSetEnable()) {
            showPlayErrorOnFloat(null);
            showPlayPromptOnFloat(null);
            mViewHelper.setEnableStatus(true, new int[0]);
            hidePlayButton();
        }
        FunctionViewInfo soundInfo = mViewHelper.getFunctionView(27);
        // Sound follows the pressed state of function view 27 as the frame starts.
        mEventControlPresenter.enableSound(soundInfo.isPressed(), false);
        if (mHandler != null) {
            // Messages 77 and 88 are only sent for local playback. 88 is delayed by
            // DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION.
            if (!mIsCloud) {
                mHandler.sendEmptyMessage(77);
                mHandler.sendEmptyMessageDelayed(88, DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION);
            }
        }

        if (getUserVisibleHint()) {
            Bundle args = new Bundle();
            args.putBoolean("play_btn", true);
            args.putBoolean("play_state", true);
            ContactBridge.send(mFloatViewBridge, args);
        }
        if (!mIsCloud) {
            checkShouldShowSignalWeakTips();
        }
    }
}
