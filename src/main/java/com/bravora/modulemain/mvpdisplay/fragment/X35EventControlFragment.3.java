package com.bravora.modulemain.mvpdisplay.fragment;
import android.app.Dialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.app.hubert.guide.core.Controller;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.player.RenderPipe;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.modulelist.helper.constant.AIPackageServiceStatus;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.X35PlayDateRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.X35CalendarDialog;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35EventConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulesrc.SrcStringManager;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * Event playback panel: switches between the local (common) and cloud event presenters and keeps
 * the date strip, the timeline and the function buttons in step with whichever one is active.
 */
public class X35EventControlFragment extends X35DisplayFragment<MainFragmentEventCtrlLayoutX35Binding> implements EventConfigContact.IView, EventControlContact.IView, ContactBridge.Bridge, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, RadioGroup.OnCheckedChangeListener, X35PlayDateRecyclerAdapter.OnItemClickListener {

    private RenderPipe mRenderPipe;

    private EventConfigContact.Presenter mEventConfigPresenter;

    private EventControlContact.Presenter mEventControlPresenter;

    private NewAliStatLog mAiExposeLog;

    private boolean mHasDateChanged;

    private boolean mShowMsgReplay;
    private int mMSgPlayTimeEndInSec;

    private boolean mSearchAndPlay;

    private int mFromType;

    private int mPlayTimeInSec;

    private int mPlayTimeSelectInSec;

    private int mDateChangePlayTimeInSec;

    private Controller mGuidanceController;

    private boolean mSupportChannelSwitch;

    private X35PlayDateRecyclerAdapter mDateAdapter;

    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();

    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();

    private DisplayFunctionRecyclerAdapter mUsualFunctionAdapter;

    protected final List<FunctionViewInfo> mUsualFunctionList = new ArrayList<>();

    {
        // mHasDateChanged starts true, so the first visible landscape switch sends
        // "event_date_changed_with_play" unless a search-and-play is pending.
        mEventConfigPresenter = new X35EventConfigPresenter();
        mHasDateChanged = true;
        mSupportChannelSwitch = false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (getUserVisibleHint()) {
                if (mEventControlPresenter != null) {
                    Bundle bundle = new Bundle();
                    // Code 1 marks the common presenter and 2 the cloud one; onContactAvailable
                    // maps 1 back to common and any other value to cloud.
                    bundle.putInt("event_type", mEventControlPresenter.equals(mCommonEventControlPresenter) ? 1 : 2);
                    bundle.putInt("event_time", mBinding.playbackTimeDtv.getCurrentTimeInSecond());
                    bundle.putFloat("event_scale", mBinding.playbackTimeDtv.getProgress());
                    // Only one of the two date keys is sent, so a receiver must check both.
                    if (mHasDateChanged && !mSearchAndPlay) {
                        bundle.putBoolean("event_date_changed_with_play", true);
                    } else {
                        bundle.putBoolean("event_date_changed", mHasDateChanged);
                    }
                    ContactBridge.sendByStick(this,bundle);
                    if (HabitCache.isEnableLandFullScreen()) {
                        mEventControlPresenter.switchFullScreen();
                        FunctionViewInfo infoLiveLand = mViewHelper.getFunctionView(154);
                        if (infoLiveLand != null) {
                            mViewHelper.setPressStatus(infoLiveLand, true, false);
                        }
                    }
                    //是否处于拼接模式
                    if (mEventControlPresenter.isChannelSplicing()) {
                        // In splicing mode the current channel stops keeping its aspect ratio so
                        // it can fill the landscape view.
                        mRenderPipe.enableKeepAspect(false, mEventControlPresenter.getCurrentChannel());
                    }
                }

                // This is sent on every visible landscape switch, even when no event presenter is
                // set yet.
                Bundle bundle = new Bundle();
                bundle.putBoolean("cruise_show2", false);
                ContactBridge.sendByStick(mFloatViewBridge,bundle);
                mHandler.sendEmptyMessage(44);
                if (mGuidanceController != null) {
                    mGuidanceController.remove();
                    mGuidanceController = null;
                }
                mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
            }
            // Reset on every landscape change, visible or not; only start() sets it true again.
            mHasDateChanged = false;
        }

        // Every orientation is forwarded, but only while the fragment is visible.
        if (getUserVisibleHint()) {
            if (mEventControlPresenter != null) {
                mEventControlPresenter.screenOrientationChange(newConfig.orientation);
            }
        }
    }

    @Override
    public Object onContactAvailable(Bundle bundle) {
        if (bundle.containsKey("event_type")) {
            int eventType = bundle.getInt("event_type", 1);
            // The active presenter is replaced before the keys below are read, so the later keys
            // act on the new presenter.
            mEventControlPresenter = (eventType == 1) ? mCommonEventControlPresenter : mCloudEventControlPresenter;
            if (eventType == 1) {
                if (!mBinding.playbackTfRecordRb.isChecked()) {
                    mBinding.playbackTfRecordRb.setChecked(true);
                }

                // Local records get the fast-replay button only on battery devices; cloud records
                // always get it.
                if (mEventConfigPresenter.isBatteryDevice()) {
                    bindFastReplayFunction();
                } else {
                    unbindFastReplayFunction();
                }
            } else {
                if (!mBinding.playbackCloudRecordRb.isChecked()) {
                    mBinding.playbackCloudRecordRb.setChecked(true);
                }
                bindFastReplayFunction();
            }
        }

        if (bundle.containsKey("event_time")) {
            // The time arrives in seconds; -1 means absent, and 0 is still applied. For example,
            // 3600 becomes 3,600,000 ms.
            int time = bundle.getInt("event_time", -1);
            if (time >= 0) {
                showPlayTime(time * 1000L);
                mBinding.playbackTimeDtv.markCurrentDate();
            }
            if (mBinding != null && mDateAdapter != null) {
                // Re-setting the adapter is posted, so the binding and the adapter are checked
                // again when it runs.
                mBinding.playbackDateRv.post(() -> {
                    if (mBinding != null && mDateAdapter != null) {
                        mBinding.playbackDateRv.setAdapter(mDateAdapter);
                    }
                });
            }
        }

        if (bundle.containsKey("event_scale")) {
            float scale = bundle.getFloat("event_scale", -1f);
            if (scale >= 0) {
                mBinding.playbackTimeDtv.setProgress(scale);
            }
        }

        if (bundle.containsKey("event_date_changed")) {
            boolean dateChanged = bundle.getBoolean("event_date_changed");
            if (dateChanged) {
                // Needs mEventControlPresenter to be set already, either earlier or by
                // "event_type" in this same bundle.
                List<EventProperty> events = mEventControlPresenter.getRecords();
                showSearchResult(events, false);
                if (events == null || events.isEmpty()) {
                    dismissLoadingView();
                }
            }
        }

        if (bundle.containsKey("event_type_hide_cloud")) {
            boolean hideCloud = bundle.getBoolean("event_type_hide_cloud", false);
            if (hideCloud) {
                // Hiding is one-way here; nothing in this class shows the cloud option again.
                mBinding.playbackCloudRecordRb.setVisibility(View.GONE);
            }
        }

        if (bundle.containsKey("event_not_buy_cloud")) {
            boolean notBuyCloud = bundle.getBoolean("event_not_buy_cloud", false);
            if (notBuyCloud) {
                mBinding.playbackTimeViewLl.setVisibility(View.GONE);
                mEventConfigPresenter.loadCloudBannerMiddleAd();
            }
        }
        return null;
    }

    @Override
    public void setEnabled(boolean enabled, boolean fromUIChange) {
        super.setEnabled(enabled, fromUIChange);
        if (mEventControlPresenter != null) {
            mEventControlPresenter.setEnabled(enabled, fromUIChange);
        }

        if (enabled) {
            if (fromUIChange) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("play_btn", true);
                if (mSupportChannelSwitch) {
                    bundle.putBoolean("play_channel_switch", true);
                }
                ContactBridge.send(mFloatViewBridge,bundle);

                if (isSurfaceCreated()) {
                    start();
                }
            }

            // mDateAdapter must be set before the fragment is enabled, because it is used without
            // a null check.
            int selectIndex = mDateAdapter.getSelectIndex();
            if (selectIndex >= 0) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) mBinding.playbackDateRv.getLayoutManager();
                // Scrolls only when the selected date is not fully visible, so a visible selection
                // does not jump.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > selectIndex
                        || layoutManager.findLastCompletelyVisibleItemPosition() < selectIndex) {
                    mBinding.playbackDateRv.scrollToPosition(selectIndex);
                }
            }

            FunctionViewInfo fastReplayInfo = mViewHelper.getFunctionView(93);
            // Function 93 is the fast-replay button. If it is bound and pressed, sound is forced
            // off. Otherwise, for a UI change, sound follows the cloud presenter's event-sound
            // setting.
            if (!mUsualFunctionList.contains(fastReplayInfo) || !fastReplayInfo.isPressed()) {
                if (mIDisplayView != null && fromUIChange) {
                    mIDisplayView.updateSoundStatus(mCloudEventControlPresenter.isEnableEventSound());
                    mViewHelper.setPressStatus(27, mIDisplayView.getSoundStatus(), false);
                    mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
                }
            } else {
                FunctionViewInfo soundInfo = mViewHelper.getFunctionView(27);
                if (soundInfo.isPressed()) {
                    sound(!soundInfo.isPressed());
                }
            }
            // Both pending selection times are cleared on every enable.
            mPlayTimeSelectInSec = mDateChangePlayTimeInSec = 0;
        } else if (fromUIChange) {
            Bundle bundle = new Bundle();
            // Null strings clear any prompt or error left on the float view.
            bundle.putString("play_prompt", null);
            bundle.putString("play_error", null);
            bundle.putBoolean("play_btn", false);
            bundle.putBoolean("play_channel_switch", false);
            ContactBridge.send(mFloatViewBridge,bundle);

            hidePlayButton();
        }
    }

    @Override
    public void start() {
        long time;
        // Zero or a negative value means no stored time, so playback starts at the current local
        // wall-clock time. getRawOffset ignores daylight saving: in UTC+8 it adds 28,800,000 ms.
        if (mPlayTimeInSec > 0) {
            time = mPlayTimeInSec * 1000L;
        } else {
            time = System.currentTimeMillis() + TimeZone.getDefault().getRawOffset();
        }

        // The search touches views, so it runs on the UI thread. From another thread getActivity()
        // must not be null.
        if (Thread.currentThread().getName().equals("main")) {
            start(time, true);
        } else {
            getActivity().runOnUiThread(() -> start(time, true));
        }
    }

    public void start(long time, boolean loadSchedule) {
        showPlayTime(time);
        mBinding.playbackTimeDtv.markCurrentDate();

        showStopPlayState();
        hidePlayButton();
        mViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionList, true);
        // The render layout is reset only when loading the schedule and in display mode 0.
        if (loadSchedule && mRenderPipe.getDisplayMode() == 0) {
            mRenderPipe.setSplit(0);
            mRenderPipe.enableScroll(true);
            mRenderPipe.enableDoubleClick(false);
        }
        mSearchAndPlay = false;
        // Marks the date as changed so a later landscape switch asks the receiver to play.
        mHasDateChanged = true;
        // The current playback is stopped before the new search for the same day.
        mEventControlPresenter.stopPlay();
        mEventControlPresenter.searchSameDayRecord(time);
        if (loadSchedule) {
            mEventControlPresenter.loadRecordSchedule();
        }
    }

    @Override
    public boolean back(boolean realBack) {
        boolean ready2Landscape = true;
        if (getUserVisibleHint()) {
            // A back press turns into a switch to live view unless it is a real back, the source
            // type is 5, 6, 7 or 21, or function 66 is disabled.
            ready2Landscape = !realBack && mFromType != 5
                    && mFromType != 6
                    && mFromType != 7
                    && mFromType != 21
                    && mViewHelper.getFunctionView(66).isEnabled();

            if (mEventControlPresenter != null) {
                // An ongoing recording can veto the action; false keeps the user on this screen.
                if (!mEventControlPresenter.checkRecording(getSourceString(ready2Landscape ? SrcStringManager.SRC_preview_close_recording_operate : SrcStringManager.SRC_preview_video_stop))) {
                    return false;
                }
            }

            if (ready2Landscape) {
                onLiveClicked(mBinding.displayLiveLl);
                return false;
            }
        }
        return super.back(realBack);
    }

    @Override
    public boolean leave() {
        if (mEventControlPresenter != null) {
            if (!mEventControlPresenter.checkRecording(getSourceString(SrcStringManager.SRC_preview_close_recording_operate))) {
                return false;
            }
        }
        return super.leave();
    }

    @Override
    public void exit(boolean stopAllRecord) {
        if (stopAllRecord) {
            // With stopAllRecord set, mEventControlPresenter must be non-null; only the next call
            // checks for null.
            mEventControlPresenter.stopAllRecord();
        }
        if (mEventControlPresenter != null && mBinding != null){
            mEventControlPresenter.rememberLastBackToTime(mBinding.playbackTimeDtv.getCurrentTimeInSecond());
        }
    }

    @Override
    public void onRenderInit(RenderPipe render) {
        mRenderPipe = render;
        super.onRenderInit(render);
    }

    @Override
    public void onSelectScreenChanged(boolean byUser, int previous, int current) {
        if (byUser) {
            // Only user-driven channel changes clear the timeline, the dialogs, the ads and the
            // tips. Both presenters follow the channel either way.
            removeDelayRunnable();

            hideErrorPrompt();
            dismissLoadingView();
            showRecordDuration(0);
            if (mBinding != null) {
                //清楚天块数据
                mBinding.playbackTimeDtv.clearBlock();
                //时间失效
                mBinding.playbackTotalTv.setClickable(false);
                mBinding.playbackTotalTv.setAlpha(0.7f);
            }

            //清楚日期选择
            Dialog dialog = getCalendarDialog(true);
            if (dialog != null) {
                ((X35CalendarDialog) dialog).loadRecordSchedule(null);
            }

            if (mDateAdapter != null) {
                mDateAdapter.updateWithSchedule(null);
            }

            // The message replay flag is cleared only when an end time came with it.
            if (mShowMsgReplay && mMSgPlayTimeEndInSec != 0) {
                //销毁从消息传递过来的时间信息
                mShowMsgReplay = false;
            }

            //兼容通道切换，关闭中间广告
            if (mBinding.adCloudBannerMiddleContainerFl.getVisibility() == View.VISIBLE) {
                // The time view is restored whenever the middle ad was showing, because
                // onContactAvailable hides it when the ad loads.
                mBinding.playbackTimeViewLl.setVisibility(View.VISIBLE);
                mBinding.adCloudBannerMiddleContainerFl.setVisibility(View.GONE);
            }

            if (mBinding.playbackExpireTipsLl.getVisibility() == View.VISIBLE) {
                mBinding.playbackExpireTipsLl.setVisibility(View.GONE);
            }

            if (mBinding.playbackCloudCloseTipsLl.getVisibility() == View.VISIBLE) {
                mBinding.playbackCloudCloseTipsLl.setVisibility(View.GONE);
            }
        }
        mCommonEventControlPresenter.selectChannel(current);
        mCloudEventControlPresenter.selectChannel(current);
        // The second argument can be true only for a change not made by the user, once playback
        // has been created.
        mEventConfigPresenter.selectChannel(current, !byUser && mIDisplayView.isPlaybackCreated(false, true));
        changeCloudManageEnableStatus();
        mBinding.playbackTimeDtv.abortScroll();
        mPlayTimeSelectInSec = mDateChangePlayTimeInSec = 0;
    }

    private void removeDelayRunnable() {
        if (mHandler != null) {
            // Delayed messages 33, 55 and 66 are dropped so they cannot act on the old channel.
            mHandler.removeMessages(33);
            mHandler.removeMessages(55);
            mHandler.removeMessages(66);
        }

        Bundle bundle = new Bundle();
        bundle.putBoolean("event_event_stop", true);
        ContactBridge.sendByStick(this,bundle);
    }

    @Override
    public void bindChangeChannelFunction() {
        // Remembered so that setEnabled re-sends the switch flag if the fragment is not visible
        // now.
        mSupportChannelSwitch = true;
        if (getUserVisibleHint()) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("play_channel_switch", true);
            ContactBridge.send(mFloatViewBridge, bundle);
        }
    }

    @Override
    public void bindCloudManageFunction() {
        FunctionViewInfo bindInfo = mViewHelper.getFunctionView(93);
        // Index 1 keeps fast replay at position 0 when it is bound.
        int index = mUsualFunctionList.indexOf(bindInfo) > -1 ? 1 : 0;
        mViewHelper.bindView(173, mUsualFunctionList, index, false, mUsualFunctionAdapter);
    }

    @Override
    public void unbindCloudManageFunction() {
        mViewHelper.unbindView(173, mUsualFunctionList);
    }

    /**
     * 禁用下载录像按钮
     */
    @Override
    public void unbindDownloadVideoFunction() {
        mViewHelper.unbindView(87, mUsualFunctionList);
    }

    /**
     * 启用下载录像按钮
     */
    @Override
    public void bindDownloadVideoFunction() {
        FunctionViewInfo bindInfo = mViewHelper.getFunctionView(93);
        int index = mUsualFunctionList.indexOf(bindInfo) > -1 ? 1 : 0;
        mViewHelper.bindView(87, mUsualFunctionList, index, false, mUsualFunctionAdapter);
    }

    @Override
    public void bindFastReplayFunction() {
        FunctionViewInfo bindInfo = mViewHelper.getFunctionView(93);
        // The list is checked first, so fast replay is never bound twice.
        if (mUsualFunctionList.indexOf(bindInfo) > -1) {
            return;
        }

        // Under the ASMT style both bind and unbind are skipped, so the list is left unchanged.
        if (!JAODMManager.mJAODMManager.getJaMe().isASMTStyle()) {
            mViewHelper.bindView(93, mUsualFunctionList, 0, false, mUsualFunctionAdapter);
        }
    }

    @Override
    public void unbindFastReplayFunction() {
        FunctionViewInfo bindInfo = mViewHelper.getFunctionView(93);
        if (mUsualFunctionList.indexOf(bindInfo) < 0) {
            return;
        }

        if (!JAODMManager.mJAODMManager.getJaMe().isASMTStyle()) {
            mViewHelper.unbindView(93, mUsualFunctionList);
        }
    }

    /**
     * 根据AI套餐状态切换回放AI事件类型筛选与引导视图的显示
     */
    @Override
    public void configAITypeViews(DeviceWrapper deviceWrapper) {
        configAITypeViews(false, deviceWrapper);
    }

    public void configAITypeViews(boolean supportGuide, DeviceWrapper deviceWrapper) {
        // Only the AI state at index 0 is consulted.
        AIPackageServiceStatus status = deviceWrapper.getAIHelper().getAISimpleState(0);
        // The filter shows when the service is active, or when guides are supported and the status
        // is anything but NOT_ACTIVATED, NOT_SUPPORTED included. Exactly one language variant of
        // each view is visible.
        if ((supportGuide && status != AIPackageServiceStatus.NOT_ACTIVATED) || status == AIPackageServiceStatus.IN_SERVICE) {
            if (LanguageUtil.isZh(getContext())) {
                mBinding.aiEventTypeZh.setVisibility(View.VISIBLE);
                mBinding.aiEventTypeNotZh.setVisibility(View.GONE);
            } else {
                mBinding.aiEventTypeZh.setVisibility(View.GONE);
                mBinding.aiEventTypeNotZh.setVisibility(View.VISIBLE);
            }
            mBinding.eventTypeAiGuide.setVisibility(View.GONE);
            mBinding.aiTips.setVisibility(View.GONE);
            mBinding.eventTypeAiGuideEn.setVisibility(View.GONE);
            mBinding.aiTipsEn.setVisibility(View.GONE);
        } else if (status == AIPackageServiceStatus.NOT_SUPPORTED) {
            mBinding.aiEventTypeZh.setVisibility(View.GONE);
            mBinding.aiEventTypeNotZh.setVisibility(View.GONE);
            mBinding.eventTypeAiGuide.setVisibility(View.GONE);
            mBinding.aiTips.setVisibility(View.GONE);
            mBinding.eventTypeAiGuideEn.setVisibility(View.GONE);
            mBinding.aiTipsEn.setVisibility(View.GONE);
        } else {
            // An exposure log is created each time the guide branch runs.
            mAiExposeLog = new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_ALARM_TYPE_PLAYBACK_FILTER_EXPOSURE, "ConstraintLayout");
            if (LanguageUtil.isZh(getContext())) {
                mBinding.eventTypeAiGuide.setVisibility(View.VISIBLE);
                mBinding.aiTips.setVisibility(View.VISIBLE);
                mBinding.eventTypeAiGuideEn.setVisibility(View.GONE);
                mBinding.aiTipsEn.setVisibility(View.GONE);
            } else {
                mBinding.eventTypeAiGuide.setVisibility(View.GONE);
                mBinding.aiTips.setVisibility(View.GONE);
                mBinding.eventTypeAiGuideEn.setVisibility(View.VISIBLE);
                mBinding.aiTipsEn.setVisibility(View.VISIBLE);
            }
            mBinding.aiEventTypeZh.setVisibility(View.GONE);
            mBinding.aiEventTypeNotZh.setVisibility(View.GONE);
        }
    }

}
