/*
 * Keeps a config presenter and two playback presenters, card (common) and cloud, alive together,
 * and sends each timeline, date and lifecycle call to whichever one mEventControlPresenter holds.
 * The config presenter reports the mode through updatePlayModeSwitch, and selectPlayMode swaps the
 * active presenter and starts it. start turns a time into a day search. The presenter answers
 * through onSearchStart, showSearchResult and show4FirstFrame, which draw the timeline blocks and
 * begin playback at the timeline's second. Until a mode is chosen, the timeline, lifecycle,
 * bridge, exit and start calls do nothing. mFloatBridge carries play and pause from the floating
 * view and sends play state and errors back to it.
 */
package com.bravora.modulemain.mvpdisplay.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.X35PlayDateRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentEventCtrl4LandLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35EventConfigPresenter;
import com.bravora.modulemain.widget.DateTimeBarViewScale;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.modulelist.pojo.list.ADInfo;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.bussiness.player.RenderPipe;
import com.bravora.modulesrc.SrcStringManager;

import java.util.List;
import java.util.TimeZone;

/**
 * Event (playback) control shown while the display is in landscape, on its landscape layout: the
 * date row, the timeline of the chosen day, the way back to live view and back to portrait. Like
 * {@link X35LiveControl4LandFragment} beside its portrait sibling, it runs its own presenters; the
 * activities keep one instance of each orientation and switch between them on rotation. The
 * banners, tips and source switch of the portrait layout have no place here, so their calls
 * leave this view unchanged.
 */
public class X35EventControl4LandFragment extends X35DisplayFragment<MainFragmentEventCtrl4LandLayoutX35Binding>
        implements EventConfigContact.IView, EventControlContact.IView, X35PlayDateRecyclerAdapter.OnItemClickListener {

    /**
     * All three presenters are created with the fragment and registered in addPresenters. The
     * inactive playback presenter therefore stays registered and keeps following the channel.
     */
    private final EventConfigContact.Presenter mEventConfigPresenter = new X35EventConfigPresenter();
    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();
    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();
    /**
     * The common or the cloud presenter, chosen by updatePlayModeSwitch as in portrait; null until
     * then.
     */
    protected EventControlContact.Presenter mEventControlPresenter;

    private X35PlayDateRecyclerAdapter mDateAdapter;
    private RenderPipe mRenderPipe;
    /**
     * Set together with the active presenter. It decides whether the date row shows the schedule
     * and whether the timeline fixes one-second intervals.
     */
    private boolean mIsCloud;
    /**
     * Start time from the "timestamp" argument, in seconds. A value of 0 means start() uses the
     * current local time instead.
     */
    private int mPlayTimeInSec;

    /**
     * The floating view (its play button sends "play_action"), and where this page's prompts for
     * it go: while shown, it plays from the timeline's time or pauses, as in portrait.
     */
    private final ContactBridge.Bridge mFloatBridge = new ContactBridge.Bridge() {
        @Override
        public String bridgeTag() {
            return "float";
        }

        @Override
        public Object onContactAvailable(Bundle bundle) {
            // The bridge ignores bundles while the page is hidden, before a mode is chosen, or
            // when they have no "play_action" key, and returns null for them. When an action runs
            // it returns true, and play resumes from the timeline's current second.
            if (!getUserVisibleHint() || mEventControlPresenter == null || !bundle.containsKey("play_action")) {
                return null;
            }
            if (bundle.getBoolean("play_action")) {
                mEventControlPresenter.startPlay(mBinding.playbackTimeLandDtv.getCurrentTimeInSecond());
            } else {
                mEventControlPresenter.pausePlay();
            }
            return true;
        }
    };

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        // timestamp is read in seconds and defaults to 0. The presenters receive the arguments
        // only while no play mode has been chosen, so later arguments change only the start time.
        if (args != null) {
            mPlayTimeInSec = args.getInt("timestamp", 0);
            if (mEventControlPresenter == null) {
                mEventConfigPresenter.setArguments(args);
                mCommonEventControlPresenter.setArguments(args);
                mCloudEventControlPresenter.setArguments(args);
            }
        }
    }

    @Override
    protected MainFragmentEventCtrl4LandLayoutX35Binding bindView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, boolean attachToRoot) {
        // Uses the fragment's own inflater and never attaches the view; the container only
        // supplies layout parameters.
        return MainFragmentEventCtrl4LandLayoutX35Binding.inflate(getLayoutInflater(), container, false);
    }

    @Override
    protected void addPresenters() {
        addToPresenters(mEventConfigPresenter);
        addToPresenters(mCommonEventControlPresenter);
        addToPresenters(mCloudEventControlPresenter);
    }

    @Override
    public void onRenderInit(RenderPipe render) {
        mRenderPipe = render;
        super.onRenderInit(render);
    }

    @Override
    protected void init() {
        mDateAdapter = new X35PlayDateRecyclerAdapter(getContext());
        mDateAdapter.setOnItemClickListener(this);
        // With reverseLayout set to true, items are laid out from the right end, so the adapter's
        // first date sits at the right edge.
        mBinding.playbackDateLandRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mBinding.playbackDateLandRv.setAdapter(mDateAdapter);
        mDateAdapter.appendData();
        mBinding.displayFunctionEventControlLandRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mBinding.displayLiveLandLl.setOnClickListener(view -> {
            // leave refuses while the recording check holds the page, so landscape live view is
            // requested only once the active presenter allows leaving.
            if (leave() && mIDisplayView != null) {
                mIDisplayView.change2LandLive();
            }
        });
        mBinding.titleBackFl.setOnClickListener(view -> back(true));
        // Dragging the timeline stops playback; letting go searches a new day or plays from the
        // chosen second, as in portrait.
        mBinding.playbackTimeLandDtv.setOnTimeBarMoveListener(new DateTimeBarViewScale.OnTimeBarMoveListener() {
            @Override
            public void onTimeBarStart(int currentTime) {
            }

            @Override
            public void onTimeBarMove(int currentTimeInSecond) {
                // This runs for every move step, so playback stops as soon as the drag starts
                // moving.
                if (mEventControlPresenter != null) {
                    mEventControlPresenter.stopPlay();
                }
            }

            @Override
            public void onTimeBarMoveStop(boolean dateChanged) {
                // With no active presenter, letting go of the bar does nothing.
                if (mEventControlPresenter == null) {
                    return;
                }
                // A drag that lands on another day reruns start with the new time but does not
                // reload the schedule. A drag within the same day only restarts play at the second
                // where it was dropped.
                if (dateChanged) {
                    start(mBinding.playbackTimeLandDtv.getCurrentTimeInMillis(), false);
                } else if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
                    mEventControlPresenter.startPlay(mBinding.playbackTimeLandDtv.getCurrentTimeInSecond());
                } else {
                    mEventControlPresenter.startPlay(mBinding.playbackTimeLandDtv.getCurrentTimeInSecond(), true);
                }
            }

            @Override
            public void onTimeBarScale(int currentTime, boolean start) {
            }
        });
        // The arrows beside the timeline show which way it was scaled, as in portrait.
        mBinding.playbackTimeLandDtv.setOnScaleChangeListener(isShrink -> {
            mBinding.scaleImgLeftIv.setImageResource(isShrink ? R.mipmap.playback_timeline_arrow_left : R.mipmap.playback_timeline_arrow_right);
            mBinding.scaleImgRightIv.setImageResource(isShrink ? R.mipmap.playback_timeline_arrow_right : R.mipmap.playback_timeline_arrow_left);
        });
        // Registered here and unregistered in onDestroyView, as the live landscape page does.
        ContactBridge.register(mFloatBridge);
        mEventConfigPresenter.configFunction(true);
        // If the surface already exists, the current channel is pushed to the presenters as a
        // change not made by the user, so the blocks and the loading view are not cleared.
        if (isSurfaceCreated()) {
            onSelectScreenChanged(false, 0, getChannel());
        }
        // Before a mode is chosen, only the base class sees this call. Once a mode is chosen,
        // selectPlayMode does the enabling and starting itself.
        setEnabled(true, false);
    }

    /**
     * Both presenters follow the channel, and the config presenter then chooses the play mode
     * through updatePlayModeSwitch.
     */
    @Override
    public void onSelectScreenChanged(boolean byUser, int previous, int current) {
        // A channel change made by the user clears the old channel's loading view and blocks; the
        // call from init keeps them.
        if (byUser && mBinding != null) {
            hideErrorPrompt();
            mBinding.playbackTimeLandDtv.clearBlock();
        }
        mCommonEventControlPresenter.selectChannel(current);
        mCloudEventControlPresenter.selectChannel(current);
        mEventConfigPresenter.selectChannel(current);
    }

    @Override
    public void setEnabled(boolean enabled, boolean fromUIChange) {
        super.setEnabled(enabled, fromUIChange);
        // Before a mode is chosen, only the base class is told. Enabling while the binding exists
        // restarts the day search through start().
        if (mEventControlPresenter != null) {
            mEventControlPresenter.setEnabled(enabled, fromUIChange);
            if (enabled && mBinding != null) {
                start();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the visible page forwards lifecycle calls to its presenter, as in portrait.
        if (getUserVisibleHint() && mEventControlPresenter != null) {
            mEventControlPresenter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (getUserVisibleHint() && mEventControlPresenter != null) {
            // When pausePlay reports true, recordings are stopped and the play button returns
            // before the presenter's own onPause runs; a false result skips straight to onPause.
            if (mEventControlPresenter.pausePlay()) {
                mEventControlPresenter.stopAllRecord();
                showPlayButton();
            }
            mEventControlPresenter.onPause();
        }
    }

    @Override
    public void onDestroyView() {
        // Only an active cloud presenter on the visible page is stopped here; card playback is not
        // stopped when the view goes away.
        if (getUserVisibleHint() && mCloudEventControlPresenter.equals(mEventControlPresenter)) {
            mEventControlPresenter.stopPlay();
        }
        super.onDestroyView();
        // Unregistered on every view teardown, matching the registration in init.
        ContactBridge.unregister(mFloatBridge);
    }

    @Override
    public void exit(boolean stopAllRecord) {
        // With no active presenter nothing is stopped or saved. Otherwise the timeline's current
        // second is remembered as the back-to time, but only while the binding exists.
        if (mEventControlPresenter == null) {
            return;
        }
        if (stopAllRecord) {
            mEventControlPresenter.stopAllRecord();
        }
        if (mBinding != null) {
            mEventControlPresenter.rememberLastBackToTime(mBinding.playbackTimeLandDtv.getCurrentTimeInSecond());
        }
    }

    @Override
    public boolean checkRecording() {
        // Before a mode is chosen, the base class answers.
        if (null != mEventControlPresenter) {
            return mEventControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate));
        }
        return super.checkRecording();
    }

    @Override
    public boolean back(boolean realBack) {
        // Back in landscape turns the screen to portrait, as the live sibling does.
        if (getUserVisibleHint() && mIDisplayView != null) {
            mIDisplayView.requestOrientation(1);
            mIDisplayView.requestOrientation(-1);
            return false;
        }
        return super.back(realBack);
    }

    @Override
    public boolean leave() {
        // Leaving is refused when the active presenter's recording check returns false; otherwise
        // the base class decides.
        if (mEventControlPresenter != null
                && !mEventControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate))) {
            return false;
        }
        return super.leave();
    }

    @Override
    public boolean isPlayback() {
        return true;
    }

    @Override
    public void start() {
        // A timestamp argument takes priority: 1,700,000,000 s becomes 1,700,000,000,000 ms.
        // Without one, the time is now plus the zone's raw offset, which gives local wall-clock
        // milliseconds; a UTC+8 zone adds 28,800,000 ms. getRawOffset leaves daylight saving out.
        long time = mPlayTimeInSec > 0 ? mPlayTimeInSec * 1000L
                : System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        start(time, true);
    }

    /**
     * The time is set on the timeline and date row first, so the timeline's day, which
     * onSearchStart, searchOnSameDay and showSearchResult compare against, is the searched day.
     * Then any play is stopped and that day is searched. Only start() passes true to load the
     * schedule.
     */
    private void start(long time, boolean loadSchedule) {
        if (mEventControlPresenter == null) {
            return;
        }
        showPlayTime(time);
        mBinding.playbackTimeLandDtv.markCurrentDate();
        mEventControlPresenter.stopPlay();
        mEventControlPresenter.searchSameDayRecord(time);
        if (loadSchedule) {
            mEventControlPresenter.loadRecordSchedule();
        }
    }

    @Override
    public boolean onDateItemClicked(View view, X35PlayDateRecyclerAdapter.DateInfo dateInfo, int position) {
        // The recording check runs first, and a refusal returns false without starting anything. A
        // date whose start time is 0 or less is accepted but starts nothing.
        if (!leave()) {
            return false;
        }
        if (dateInfo.getStartTimeInMillis() > 0) {
            start(dateInfo.getStartTimeInMillis(), false);
        }
        return true;
    }

    /**
     * A disabled switch always means card, because enable false gives selectPlayMode(false). With
     * enable true, type 1 gives cloud. Only the first two arguments are read.
     */
    @Override
    public void updatePlayModeSwitch(boolean enable, int type, int currentMode, String formatTime) {
        // Type 2 is the card, anything else cloud, as the portrait source switch reads it.
        selectPlayMode(enable && type != 2);
    }

    /**
     * Makes the cloud or the common presenter the active one and, while shown, searches the day
     * with it.
     */
    protected void selectPlayMode(boolean cloud) {
        // Choosing the presenter that is already active returns at once, so repeated mode reports
        // do not restart playback.
        EventControlContact.Presenter presenter = cloud ? mCloudEventControlPresenter : mCommonEventControlPresenter;
        if (presenter.equals(mEventControlPresenter)) {
            return;
        }
        // The previous presenter is stopped before the swap, so its play does not continue beside
        // the new one.
        if (mEventControlPresenter != null) {
            mEventControlPresenter.stopPlay();
        }
        mIsCloud = cloud;
        mEventControlPresenter = presenter;
        // A hidden page only records the choice; a later setEnabled(true) enables the presenter
        // and calls start.
        if (getUserVisibleHint()) {
            mEventControlPresenter.setEnabled(true, false);
            start();
        }
    }

    @Override
    public void showRecordSchedule(List<EventProperty> records, int channel) {
        // Only cloud mode marks the date row with the schedule; card mode passes null. The channel
        // argument is not read.
        if (mDateAdapter != null) {
            mDateAdapter.updateWithSchedule(mIsCloud ? records : null);
        }
    }

    @Override
    public void showPlayTime(long playTime) {
        // The timeline takes whole seconds: 1,700,000,000,123 ms becomes 1,700,000,000. The date
        // row is updated even when there is no binding.
        if (mBinding != null) {
            mBinding.playbackTimeLandDtv.setCurrentTime((int) (playTime / 1000));
        }
        if (mDateAdapter != null) {
            mDateAdapter.notifyLastItem(playTime);
        }
    }

    @Override
    public void onSearchStart(int mills) {
        // mills is treated as seconds here. Only a search whose value equals the start of the
        // timeline's day shows the loading view and clears the old blocks: if the shown day starts
        // at S seconds, only exactly S qualifies.
        if (mills * 1000L != DateUtil.getTheDateStartTime(mBinding.playbackTimeLandDtv.getCurrentTimeInMillis())) {
            return;
        }
        showLoading();
        mBinding.playbackTimeLandDtv.clearBlock();
    }

    @Override
    public boolean searchOnSameDay(int timeInSecond) {
        // Both sides are reduced to the start of their day, so any time within the timeline's day
        // gives true.
        return DateUtil.getTheDateStartTime(timeInSecond * 1000L)
                == DateUtil.getTheDateStartTime(mBinding.playbackTimeLandDtv.getCurrentTimeInMillis());
    }

    @Override
    public void showSearchResult(boolean success, List<EventProperty> events, int mills) {
        // A result that reaches a hidden page, or one without a binding, is dropped and the
        // loading view is left as it was.
        if (!getUserVisibleHint() || mBinding == null) {
            return;
        }
        hideErrorPrompt();
        // A result with mills 0 only hides the loading view.
        if (mills == 0) {
            return;
        }
        long dayStart = DateUtil.getTheDateStartTime(mBinding.playbackTimeLandDtv.getCurrentTimeInMillis());
        if (DateUtil.getTheDateStartTime(mills * 1000L) != dayStart) {
            // The neighbouring days' results are drawn beside the shown day, as in portrait.
            mBinding.playbackTimeLandDtv.setBlock(mEventControlPresenter.getRecords());
            return;
        }
        // For the shown day, a failure or a null or empty list clears the timeline instead of
        // playing.
        if (!success || events == null || events.isEmpty()) {
            showEmptyTimeline();
            return;
        }
        // The blocks come from the presenter's records, not from the events argument, and play
        // starts at the second the timeline already shows.
        mBinding.playbackTimeLandDtv.setFixOneSecondInterval(mIsCloud);
        mBinding.playbackTimeLandDtv.setBlock(mEventControlPresenter.getRecords());
        mEventControlPresenter.startPlay(mBinding.playbackTimeLandDtv.getCurrentTimeInSecond());
    }

    @Override
    public void onSeekSuccess(int timeInSecond) {
        mBinding.playbackTimeLandDtv.setCurrentTime(timeInSecond);
    }

    @Override
    public void showLoading() {
        mBinding.playbackSearchLoadingV.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideErrorPrompt() {
        if (mBinding != null) {
            mBinding.playbackSearchLoadingV.setVisibility(View.GONE);
        }
    }

    @Override
    public void restart() {
        // Goes through the full start(), so the schedule is reloaded as well.
        start();
    }

    /**
     * Nothing recorded at the chosen time (the contract's "no record this minute", e.g. after the
     * day's last record): the day's records stay on the timeline.
     */
    @Override
    public void showNoRecord() {
        hideErrorPrompt();
    }

    private void showEmptyTimeline() {
        hideErrorPrompt();
        // Serves empty search results and every card and cloud error state alike.
        mBinding.playbackTimeLandDtv.clearBlock();
    }

    @Override
    public void showPlayCompleted(boolean toleranceError) {
        // As in portrait: a true flag ends playback, otherwise the next clip plays.
        if (toleranceError) {
            showPlayButton();
            showToast(SrcStringManager.SRC_cloud_video_play_over);
        } else {
            mEventControlPresenter.playNext();
        }
    }

    // Card and cloud states have their prompts on the portrait layout only; landscape shows the
    // empty timeline.
    @Override
    public void showNoTFCard() {
        showEmptyTimeline();
    }

    @Override
    public void showNoTFCardWithCloud() {
        showEmptyTimeline();
    }

    @Override
    public void showNoTFCardWithBuyCloud() {
        showEmptyTimeline();
    }

    @Override
    public void showTFCardError() {
        showEmptyTimeline();
    }

    @Override
    public void showUsingOtherCardError() {
        showEmptyTimeline();
    }

    @Override
    public void showBatteryReconnectTips() {
    }

    @Override
    public void handleHideLastPlayBack() {
    }

    @Override
    public void requestSDWritePermissions() {
    }

    @Override
    public void showTFCardForceFormatTips(boolean show, boolean success, boolean isAutoFormat) {
    }

    @Override
    public void showNormalCloudLayout() {
    }

    @Override
    public void showCloudDisabledAndOpen() {
    }

    @Override
    public void showCloudDisabledWithShare() {
    }

    @Override
    public void showNoCloudAndBuy() {
    }

    @Override
    public void showNormalTFCardLayout() {
    }

    @Override
    public void showCloudCanMigration() {
    }

    @Override
    public void showBatteryInfo(String desc, int battery, boolean isCharging) {
    }

    @Override
    public void show4FirstFrame(int channel) {
        // As in portrait: behind another screen playback pauses under the play button; in front
        // the button goes, an error shown before is cleared and the floating view shows playing.
        if (!isResumed()) {
            if (mEventControlPresenter.pausePlay()) {
                showPlayButton();
            }
            return;
        }
        hidePlayButton();
        if (getUserVisibleHint()) {
            // Sent only while the page is visible, so a hidden page leaves the floating view as it
            // is.
            Bundle args = new Bundle();
            args.putString("play_error", null);
            args.putBoolean("play_btn", true);
            args.putBoolean("play_state", true);
            ContactBridge.send(mFloatBridge, args);
        }
    }

    /**
     * As in portrait, for this page's channel: a corrupt, expired or unbuffered cloud clip is
     * told and the next one plays; any other error shows its text on the floating view, with the
     * play button.
     */
    @Override
    public void showPlayError(int error, int channel) {
        // Errors for another channel, or errors arriving before a mode is chosen, are ignored.
        if (mEventControlPresenter == null || mEventControlPresenter.getCurrentChannel() != channel) {
            return;
        }
        mEventControlPresenter.recordPlotLog(error, false);
        if (error == -70 || error == -100 || error == -140) {
            showToast(error == -70 ? SrcStringManager.SRC_cloud_video_corrupt : error == -100
                    ? SrcStringManager.SRC_cloud_recording_expired : SrcStringManager.SRC_playback_cloud_video_buffering_failed);
            mEventControlPresenter.playNext();
            return;
        }
        String text;
        switch (error) {
            case -60:
                text = getSourceString(SrcStringManager.SRC_playback_camera_dormant);
                break;
            case -30:
                text = getSourceString(SrcStringManager.SRC_preview_fail_to_play_channel_full);
                break;
            case -40:
                text = getSourceString(SrcStringManager.SRC_preview_no_video_service_off);
                break;
            case -150:
                text = getSourceString(SrcStringManager.SRC_devicelist_Device_offline_1);
                break;
            case -20:
                // Shared or monopoly devices get the plain password-error text; other devices get
                // the text asking for the correct password.
                text = getSourceString(mEventConfigPresenter.isShareDevice() || mEventConfigPresenter.isMonopolyDevice()
                        ? SrcStringManager.SRC_device_password_error : SrcStringManager.SRC_preview_password_wrong_enter_correct);
                break;
            case -250:
                text = getSourceString(SrcStringManager.SRC_devicelist_lte_recharge_remind);
                break;
            case -220:
                // When no trial time remains, the exhausted text is shown. Otherwise the time is
                // formatted into the trial-over text with the fixed prefix in front: a time of 3
                // gives the prefix followed by that text with "3".
                int time = mEventConfigPresenter.getIOTOnTrialCanUseTime();
                text = time <= 0 ? getSourceString(SrcStringManager.SRC_devicelist_number_trial_been_exhausted)
                        : "iot_on_trail_count_timeout" + getString(SrcStringManager.SRC_preview_trial_playback_over, time + "");
                break;
            default:
                text = getSourceString(SrcStringManager.SRC_Devicelist_Network_error);
        }
        // The network error of card playback offers reconnect and stops playback, as in portrait.
        boolean reconnect = mEventControlPresenter.equals(mCommonEventControlPresenter)
                && text.equals(getSourceString(SrcStringManager.SRC_Devicelist_Network_error));
        if (reconnect) {
            mEventControlPresenter.stopPlay();
        }
        // The reconnect check compares texts, so in card mode the default branch, meaning any code
        // not listed, sets play_need_connect and stops playback. Listed card codes and all cloud
        // errors do not.
        Bundle bundle = new Bundle();
        bundle.putString("play_error", text);
        bundle.putBoolean("play_need_connect", reconnect);
        ContactBridge.send(mFloatBridge, bundle);
        // Whatever the error, the loading view is hidden, the play button returns and recordings
        // are stopped.
        mBinding.playbackSearchLoadingV.setVisibility(View.GONE);
        showPlayButton();
        mEventControlPresenter.stopAllRecord();
    }

    @Override
    public void showRecordingResult(boolean success, long duration) {
    }

    @Override
    public void configAITypeViews(DeviceWrapper wrapper) {
    }

    @Override
    public void bindDownloadVideoFunction() {
    }

    @Override
    public void unbindDownloadVideoFunction() {
    }

    @Override
    public void bindCloudServiceFunction() {
    }

    @Override
    public void unbindCloudServiceFunction() {
    }

    @Override
    public void bindCloudManageFunction() {
    }

    @Override
    public void unbindCloudManageFunction() {
    }

    @Override
    public void bindCruiseFunction() {
    }

    @Override
    public void unbindCruiseFunction() {
    }

    @Override
    public void bindPanoramaFunction() {
    }

    @Override
    public void unbindPanoramaFunction() {
    }

    @Override
    public void unbindInstallModeFunction() {
    }

    @Override
    public void bindAspectFunction() {
    }

    @Override
    public void bindChangeChannelFunction() {
    }

    @Override
    public void bindFastReplayFunction() {
    }

    @Override
    public void unbindFastReplayFunction() {
    }

    @Override
    public void showTFBannerAd(View bannerView, View closeView) {
    }

    @Override
    public void closeTFBannerAd() {
    }

    @Override
    public void showCloudBannerAd(View bannerView, View closeView) {
    }

    @Override
    public void closeCloudBannerAd() {
    }

    @Override
    public void clickBannerAd(ADInfo.DataBean data, int pos) {
    }

    @Override
    public void startBrowserWithIntent(Uri uri) {
        // Opens the URI in whatever app handles a view intent.
        startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, uri));
    }

    @Override
    public void setEventBlockColor(int blockId, int color) {
        mBinding.playbackTimeLandDtv.putBlockColor(blockId, color);
    }

    @Override
    public void showIOTOnTrialTips(DeviceWrapper wrapper, int playOnCount, String text) {
    }

    @Override
    public void hideIOTOnTrialTips(DeviceWrapper wrapper, int playOnCount, boolean showTips) {
    }
}
