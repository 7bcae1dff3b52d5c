/*
 * Shows one pushed alert message and picks how to play it. The activity first requests the
 * messages within ten minutes of the alert time and fetches the alert's snapshot file with Glide.
 * An alert younger than 30 seconds, or any alert from a binocular device, is handled by a separate
 * rule: a young alert opens live preview, and a binocular alert always counts as old. Other alerts
 * show the snapshot and then the recorded clip, or go straight to recorded playback when there is
 * no snapshot. mPlayMode records which path is active, and most handlers branch on it: live
 * actions go to mLiveControlPresenter, while playback actions go to the inherited event
 * presenters. mCallStatus gates the siren, talk and hang-up controls, and the lifecycle callbacks
 * pause, resume and tear down whichever stream is running.
 */
package com.bravora.modulemain.alertmessage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.jagles.util.Memory;
import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.phone.NetworkUtil;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.device.dialog.DevicePwdDialog;
import com.dalvafen.http.log.ans.MessageCenterPlotLogger;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.dalvafen.http.pojo.message.AlertMessageList;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.base.RequestCallback;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.dialog.X35LoadingDialog;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.permission.XXPermissionManagerUtil;
import com.bravora.commonutils.pojo.ThumbInfo;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.utils.LanguageUtil;
import com.bravora.commonutils.utils.LocaleUtil;
import com.bravora.commonutils.utils.Opt;
import com.bravora.commonutils.utils.PermissionUtil;
import com.bravora.commonutils.utils.TimeoutManager;
import com.bravora.commonutils.weight.JAToast;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.X35MessageItemAdapter;
import com.bravora.modulemain.databinding.ActivityPushAlertMessageDisplayBinding;
import com.bravora.modulemain.dialog.IOT4GTrailTimeTipsPopupWindow;
import com.bravora.modulemain.dialog.MultiItemWrapperWindow;
import com.bravora.modulemain.dialog.X35LteCardExceptionDialog;
import com.bravora.modulemain.helper.display.DisplayConstants;
import com.bravora.modulemain.mvpdisplay.contact.PushAlertMessageControlContact;
import com.bravora.modulemain.mvpdisplay.contact.X35AlertThumbGalleryContact;
import com.bravora.modulemain.mvpdisplay.contact.X35LiveConfigContact;
import com.bravora.modulemain.mvpdisplay.fragment.X35AlertThumbGalleryFragment;
import com.bravora.modulemain.mvpdisplay.presenter.PushAlertMessageControlPresenter;
import com.bravora.modulemain.pojo.MultiItemData;
import com.bravora.modulemain.utils.TalkingAnimationManager;
import com.bravora.modulesrc.SrcStringManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Serves both the push-alert control view and the thumbnail gallery's action view. The gallery is
 * fed from mAdapter, which holds only the single current message, so the gallery's refresh and
 * paging hooks below simply report that nothing more is available.
 */
public class PushAlertMessageDisplayActivity extends BaseAlertMessageDisplayActivity<ActivityPushAlertMessageDisplayBinding>
        implements PushAlertMessageControlContact.IView, X35AlertThumbGalleryContact.IActionView {

    /**
     * Alert age threshold in milliseconds (30 × 1000 = 30000). initData compares it with the time
     * elapsed since the message's handled time to set isAfter30s.
     */
    private static final int PUSH_TIME_30_SECOND = 30 * 1000;

    /**
     * PLAY_MODE_LOAD_PICTURE means the snapshot is shown and a clip may be loading behind it.
     * onFirstFrame moves the mode from this value to PLAY_MODE_PLAY_VIDEO once recorded video
     * actually renders, so picture mode is a transient state on the stored path.
     */
    private static final int PLAY_MODE_LOAD_PICTURE = 0;
    private static final int PLAY_MODE_LIVE = 1;
    private static final int PLAY_MODE_PLAY_VIDEO = 2;

    /**
     * Call state: -1 idle, 0 connecting (set by call()), 1 hold-to-talk intercom, 2 two-way call
     * (both set by showCallResult). Any value other than -1 blocks the siren and forces a hang-up
     * on destroy.
     */
    private int mCallStatus = -1;
    private int mPlayMode = PLAY_MODE_LOAD_PICTURE;
    /**
     * True while the 15-second siren countdown runs. It is set by alarmCountdown and cleared by
     * the timer's onFinish or by cancelAlarmStateShow; onPause, call() and a trial timeout cancel
     * the siren when this is set.
     */
    private boolean mIsAlarm = false;
    /**
     * Set only by talkingAnimation(boolean). The AnimationSet overload and the orientation
     * handlers restart the sound-wave animation only while this is true.
     */
    private boolean isShowTalkingAnimation;
    private X35LoadingDialog mLoadingDialog;
    private CommonTipDialog mAlarmTipsDialog;
    /**
     * Created lazily on the first countdown and then reused; each start() restarts it from 15
     * seconds.
     */
    private CountDownTimer mAlarmCountdownTimer;
    /**
     * Uptime of the last accepted talk press. A new press counts only if at least 500 ms have
     * passed since that time.
     */
    private long mClickTalkTime;
    /**
     * Loaded lazily from resources on first use and shared by the portrait and landscape talk
     * buttons.
     */
    private Animation mCallConnectAnimation;
    /**
     * Stream-definition popup, built on first open. Several paths dismiss it (rotation, menu fade,
     * destroy), so it never outlives the menu it belongs to.
     */
    private MultiItemWrapperWindow mDefinitionWindow;
    /**
     * List adapter that always holds exactly one item, the current mMessageInfo.
     */
    private X35MessageItemAdapter mAdapter;
    private TalkingAnimationManager mTalkingAnimationManager;

    /**
     * Decides between live preview and the stored snapshot or recording. Computed in initData; it
     * is also read by initView, shouldLoadMessageGif and the error handler.
     */
    private boolean isAfter30s;
    /**
     * Wall-clock time at which recording started, used to refuse stops within one second. The
     * local variable of the same name in requestAlertMessageList is unrelated.
     */
    private long startTime;

    @Override
    protected ActivityPushAlertMessageDisplayBinding bindView() {
        return ActivityPushAlertMessageDisplayBinding.inflate(getLayoutInflater());
    }

    @Override
    protected void addPresenters() {
        // Adds the live presenter to the inherited presenter list, after the presenters the base
        // class adds.
        super.addPresenters();
        addToPresenters(mLiveControlPresenter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Live preview resumes only after the render surface exists and only if the trial
        // countdown has not already timed out. Otherwise a timed-out trial would silently start
        // streaming again.
        if (mPlayMode == PLAY_MODE_LIVE && isSurfaceCreated()) {
            if (!maybeOnTrialTipsTimeOut()) {
                mLiveControlPresenter.startPlay();
            }
        } else if (mPlayMode == PLAY_MODE_PLAY_VIDEO
                && mIsVideoPlaying
                && !mIsPause) {
            mEventControlPresenter.startPlay(mPlayTimeInSec + mPlayProgress);
        }
        // Once video has loaded, re-arms the 5-second fade task so the control menu fades again
        // after returning to the page.
        if (mPlayMode != PLAY_MODE_LOAD_PICTURE
                && mLoadVideoSuccess) {
            cancelAlphaAnimator();
            TimeoutManager.getInstance().doTask(mDisappearTag);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The siren is cancelled on the device as well as in the UI, so it does not keep sounding
        // while the page is hidden.
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
        // Live preview is stopped and muted. The mute keeps the audio state consistent, because
        // onFirstFrame re-applies mIsSoundOn when the stream restarts.
        if (mPlayMode == PLAY_MODE_LIVE) {
            mLiveControlPresenter.stopPlay();
            mLiveControlPresenter.enableSound(false);
        } else if (mPlayMode == PLAY_MODE_PLAY_VIDEO
                && mIsVideoPlaying) {
            if (!mIsPause) {
                mEventControlPresenter.stopPlay(true);
            }
            // Ends a recording without a toast when checkRecording(null) reports false, so a
            // recording does not run on while paused.
            if (!mEventControlPresenter.checkRecording(null)) {
                stopRecord(false);
            }
            if (mIsSoundOn) {
                mEventControlPresenter.enableSound(false, true);
            }
        }
        // Cancels the pending fade so it cannot fire while the page is in the background; onResume
        // re-arms it.
        if (mPlayMode != PLAY_MODE_LOAD_PICTURE
                && mLoadVideoSuccess) {
            cancelAlphaAnimator();
            TimeoutManager.getInstance().cancelTask(mDisappearTag);
        }
    }

    @Override
    protected void onDestroy() {
        // The handler is drained and nulled first; the later guarded uses (beforeGotoOtherPage,
        // onFirstFrame, the traffic toast) then do nothing, so no delayed toast appears after
        // teardown.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        LocalBroadcastManager.getInstance(getApplication())
                .unregisterReceiver(mDeviceNetWorkChangeReceiver);
        // Any call state other than idle, including a call still connecting, is hung up before the
        // streams stop.
        if (mCallStatus != -1) {
            mLiveControlPresenter.hangup();
        }
        mLiveControlPresenter.stopPlay();
        mEventControlPresenter.stopPlay(true);
        if (mGifControlPresenter != null) {
            mGifControlPresenter.stopPlayGif();
        }

        // The fade task is removed entirely here, whereas onPause only cancels it.
        TimeoutManager.getInstance().removeTask(mDisappearTag);
        // Records how long the user stayed before the logger uploads its collected counters.
        mAlertMessageLogger.Stay();
        mAlertMessageLogger.upload();
        // The popup is dismissed and dropped so it is not left attached to a destroyed window.
        if (mDefinitionWindow != null) {
            if (mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
            mDefinitionWindow = null;
        }
        super.onDestroy();
    }

    @Override
    protected void initBase(Intent bundle) {
        super.initBase(bundle);
        // The alert arrives as a serialized AlertMessageInfo under "extra", and the full extras
        // bundle is also handed to the live presenter.
        mMessageInfo = (AlertMessageInfo) bundle.getSerializableExtra("extra");
        mLiveControlPresenter.setArguments(bundle.getExtras());

        mAlertMessageLogger.Page(5004);

        // Listens for local "net_work_change" broadcasts to re-check trial data usage; the
        // receiver is unregistered in onDestroy.
        IntentFilter intentFilterDeviceNetWorkChange = new IntentFilter("net_work_change");
        LocalBroadcastManager.getInstance(getApplication()).registerReceiver(mDeviceNetWorkChangeReceiver, intentFilterDeviceNetWorkChange);
    }

    @Override
    protected void initAnimation() {
        super.initAnimation();

        // One fade animator covers the portrait menu, the landscape menu and the landscape talk
        // frame.
        mPlayDisappearAnimation = getHideAnimator(mBinding.alertMessageFunctionMenuFl, mBinding.alertMessageFunctionMenuFlLand, mBinding.talkFlLand);
        // Registers a 5000 ms timeout task that starts the fade on the UI thread. The returned tag
        // is later used with doTask to re-arm it, cancelTask to pause it and removeTask to drop
        // it.
        mDisappearTag = TimeoutManager.getInstance().addTask(5000,
                millis -> runOnUiThread(() -> mPlayDisappearAnimation.start()));
    }

    @Override
    protected ObjectAnimator getHideAnimator(View... targetView) {
        // The animator drives alpha on the first view only; the update listener copies each
        // animated value to every target so they fade together.
        ObjectAnimator o = ObjectAnimator.ofFloat(targetView[0], "alpha", 1f, 0f);
        o.addUpdateListener(a -> {
            for (View v : targetView) {
                // During a call in landscape, the talk frame is exempt from fading so the user can
                // still reach the call button.
                if (!(isLandscapeDisplay() && v == mBinding.talkFlLand && mCallStatus != -1)) {
                    v.setAlpha((float) a.getAnimatedValue());
                }
            }
        });
        o.setDuration(500L);
        o.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                for (View view : targetView) {
                    // Hidden views are set to GONE and then reset to alpha 1, so the next time
                    // they are shown they appear fully opaque rather than invisible.
                    if (isLandscapeDisplay() && view == mBinding.talkFlLand && mCallStatus != -1) {
                        //当处于对讲中以横屏的方式隐藏UI细节，保证对讲icon还能显示
                    } else {
                        view.setVisibility(View.GONE);
                    }
                    view.setAlpha(1f);

                }
                // After the menu hides, the thin progress bar takes its place while a clip is
                // playing.
                if (mIsVideoPlaying) {
                    mProgressSbHide.setVisibility(View.VISIBLE);
                }
                if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                    mDefinitionWindow.dismiss();
                }
            }
        });
        return o;
    }

    @Override
    protected void initView() {
        super.initView();
        // Without a selected device the method returns before any click listener is attached,
        // leaving the page inert.
        if (mConfigPresenter.getSelectDevice() == null) {
            return;
        }
        // Dual-camera devices show the floating second pane, except triple-camera devices, whose
        // pane appears only after the first frame or a picture layout change. Binocular devices
        // also show a divider and lose the playback link.
        if (mConfigPresenter.getSelectDevice().isDualCameraDevice()) {
            if (!mConfigPresenter.getSelectDevice().isTripleCameraDevice()) {
                mDisplayAreaFlFloat.setVisibility(View.VISIBLE);
            }
            if (mConfigPresenter.getSelectDevice().isBinocularDevice()) {
                mBinding.diverView.setVisibility(View.VISIBLE);
                mBinding.alertMessageCheckPlaybackTv.setVisibility(View.GONE);
            }

        }
        // For an older doorbell alert with the one-key-call guide pending, the playback link is
        // hidden in favour of that guide.
        if (mConfigPresenter.getSelectDevice().isDoorBellDev() && isAfter30s && mConfigPresenter.shouldShowOneKeyCallGuideTips()) {
            mBinding.alertMessageCheckPlaybackTv.setVisibility(View.GONE);
        }

        // Portrait and landscape variants of each control share one handler, so behaviour never
        // depends on which layout was tapped.
        mBinding.alertMessageFullScreenLiveIv.setOnClickListener(v -> onFullScreenClicked());
        mBinding.alertMessageFullScreenIv.setOnClickListener(v -> onFullScreenClicked());
        mBinding.titleBackLandIv.setOnClickListener(v -> onFullScreenClicked());
        mBinding.cloudBuyTipsRl.setOnClickListener(v -> onCloudBuyTipsClicked());
        mBinding.oneKeyCallLayout.setOnClickListener(v -> onOneKeyCallTipsClicked());
        mBinding.alertMessageCallNotifyTv.setOnClickListener(v -> onCallTipsClicked());
        mBinding.oneKeyCallTipsClose.setOnClickListener(v -> onOneKeyCallTipsCloseClicked());
        mBinding.alertMessageRecordLl.setOnClickListener(view -> onClickRecord());
        mBinding.alertMessageRecordLandCb.setOnClickListener(view -> onClickRecord());
        mBinding.moreEventsTv.setOnClickListener(view -> onClickMoreEvent());
        mBinding.alertMessageStretchingIv.setOnClickListener(view -> onStretchingClicked());
        mBinding.alertMessageScreenShotLl.setOnClickListener(view -> onClickCapture());
        mBinding.alertMessageScreenShotLandIv.setOnClickListener(view -> onClickCapture());
        mBinding.alertMessageSaveTv.setOnClickListener(view -> onClickSave());
        mBinding.alertMessageCheckPlaybackTv.setOnClickListener(view -> onClickCheckPlayback());
        mBinding.alertMessageVoiceLiveIv.setOnClickListener((v) -> onSoundClicked());
        mBinding.alertMessageVoiceIv.setOnClickListener((v) -> onSoundClicked());
        mBinding.alertMessageVoiceLandIv.setOnClickListener((v) -> onSoundClicked());
        mBinding.alertMessageDefinitionLiveIv.setOnClickListener(this::onDefinitionClicked);
        mBinding.alertMessageDefinitionLandIv.setOnClickListener(this::onDefinitionClicked);
        mBinding.sirenLl.setOnClickListener((v) -> onSirenClicked());
        mBinding.alertMessageSirenLandIv.setOnClickListener((v) -> onSirenClicked());
        mBinding.talkLl.setOnClickListener((v) -> onTalkClicked());
        mBinding.talkIvLand.setOnClickListener((v) -> onTalkClicked());
        mBinding.talkHandUpLl.setOnClickListener((v) -> onHangUpClicked());
        mBinding.talkHandUpIvLand.setOnClickListener((v) -> onHangUpClicked());
        mBinding.talkingIv.setOnClickListener(this::onTalkingClicked);
        mBinding.displayAreaDownFl.setOnClickListener((v) -> onDisplayAreaFloatClicked());
        // Touch listeners drive hold-to-talk. They coexist with the click listener on talkingIv
        // because onTalkingTouched does not consume the event.
        mBinding.talkingIv.setOnTouchListener(this::onTalkingTouched);
        mBinding.talkIvLand.setOnTouchListener(this::onTalkingTouched);

        // Sets the definition icon to match the stream type the live presenter currently holds.
        updateSteamIcon(mLiveControlPresenter.getStreamType());

        recordCheckStatus(false);

        // Locale.US keeps the timestamp digits and separators in a fixed form, whatever the device
        // language.
        AlertMessageInfo.HandledTime handledTime = mMessageInfo.getHandledTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        mBinding.timeTv.setText(dateFormat.format(handledTime.time()));

        initMessageInfoView();

        // Runs the talking wave animation. show() turns the last level, the measured dB and the
        // sampling time into an animation; animationEnd falls back to the default animation so the
        // wave keeps moving. Both post to talkWaveIv so the work runs on the UI thread, and both
        // skip when the binding is gone.
        mTalkingAnimationManager = new TalkingAnimationManager() {
            @Override
            public void show(int collectDataTime, float db, float lastShow) {
                if (mBinding == null) {
                    return;
                }
                mBinding.talkWaveIv.post(() -> {
                    talkingAnimation(transformAnimation(lastShow, db, collectDataTime));
                });
            }

            @Override
            protected void animationEnd(Animation animation) {
                if (mBinding == null) {
                    return;
                }
                mBinding.talkWaveIv.post(() -> {
                    talkingAnimation(startDefaultAnimation());
                });

            }

            @Override
            public String returnCallBackId() {
                return "TAG";
            }
        };
        mLiveControlPresenter.registerTalkingCallback(mTalkingAnimationManager, false);

        // The talk entry is hidden for the Falcon4GStyle configuration when the locale check
        // isOman passes; toggle and landscape code repeat this same check.
        if (JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman()) {
            mBinding.talkLl.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // A missing device aborts loading entirely, so no list request or image fetch is made.
        if (mConfigPresenter.getSelectDevice() == null) {
            return;
        }
        // Example: an alert handled 40 seconds ago gives 40000 > 30000, so isAfter30s is true and
        // the stored snapshot or recording path is used. At 10 seconds it is false and live
        // preview opens, unless the device is binocular, which always takes the stored path.
        long l = mMessageInfo.getHandledTime().time();
        isAfter30s = mConfigPresenter.getSelectDevice().isBinocularDevice() ||
                System.currentTimeMillis() - l > PUSH_TIME_30_SECOND;
        // Certain alert types add a tip before loading: low battery and both TF-card states hide
        // the bottom functions and the cloud banner. A missed call shows the one-key-call guide
        // only for older alerts, and doorbell alerts show an underlined call-notify link. Any
        // other type changes nothing here.
        switch (mMessageInfo.getType()) {
            case "bc_lowpower2":
                showTipsView(getString(SrcStringManager.SRC_message_Equipment_low_battery), "");
                mBinding.bottomFunctionLl.setVisibility(View.GONE);
                mBinding.cloudBuyTipsRl.setVisibility(View.GONE);
                break;
            case "call_no_answer":
                if (mConfigPresenter.shouldShowOneKeyCallGuideTips()
                        && isAfter30s) {
                    mBinding.oneKeyCallLayout.setVisibility(View.VISIBLE);
                    mBinding.guideTipsLl.setVisibility(View.VISIBLE);
                }
                break;
            case "tf_not_exist":
                showTipsView(getString(SrcStringManager.SRC_playback_No_TFcard_found));
                mBinding.bottomFunctionLl.setVisibility(View.GONE);
                mBinding.cloudBuyTipsRl.setVisibility(View.GONE);
                break;
            case "doorbell_no_answer":
            case "doorbell_call":
                if (mConfigPresenter.shouldShowOneKeyCallGuideTips()) {
                    mBinding.alertMessageCallNotifyTv.setVisibility(View.VISIBLE);
                    mBinding.alertMessageCallNotifyTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                }
                break;
            case "tf_error":
                showTipsView(getString(SrcStringManager.SRC_alarm_tf_exception),
                        getString(SrcStringManager.SRC_playback_Immediate_repair));
                mBinding.bottomFunctionLl.setVisibility(View.GONE);
                mBinding.cloudBuyTipsRl.setVisibility(View.GONE);
                break;
        }
        // The skeleton view stays up until the snapshot fetch completes inside
        // showAlertMessageListResult.
        showLoadImageView();
        requestAlertMessageList();
    }

    private void requestAlertMessageList() {
        // Builds a window of ±600 seconds around the alert in epoch seconds. Example: handled at
        // 1,700,000,000,000 ms gives 1,700,000,000 s, so the window runs from 1,699,999,400 to
        // 1,700,000,600; the end value is passed twice.
        int currentTime = (int) (mMessageInfo.getHandledTime().time() / 1000);
        int startTime = currentTime - (10 * 60);
        int endTime = currentTime + (10 * 60);

        // The filter is null when the message has child warning types; otherwise it is an array
        // holding only the message's own type.
        String[] childWarningTypes = mMessageInfo.getChildWarningTypes() != null ? null :
                new String[]{mMessageInfo.getType()};

        mConfigPresenter.requestAlertMessageList(false, startTime, endTime, endTime,
                childWarningTypes, null, null);
    }

    @Override
    public void updateTwoWayTalk() {
        // The label and both icons switch between call and intercom according to whether the
        // device supports two-way talk.
        mBinding.talkTv.setText(mLiveControlPresenter.isSupportTwoWayTalk() ?
                SrcStringManager.SRC_preview_call : SrcStringManager.SRC_preview_intercom);
        mBinding.talkIv.setImageResource(mLiveControlPresenter.isSupportTwoWayTalk() ?
                R.mipmap.alert_message_ic_call : R.mipmap.alert_message_ic_talk);
        mBinding.talkIvLand.setImageResource(mLiveControlPresenter.isSupportTwoWayTalk() ?
                R.mipmap.preview_icon_call_big : R.mipmap.preview_icon_talk_big);
    }

    @Override
    public void showAlertMessageListResult(boolean success, boolean isMoreListItem, AlertMessageList result) {
        // Returns early once finishing, because the network result can arrive after the user has
        // left.
        if (isFinishing()) {
            return;
        }

        if (success) {
            // The fresh copy is matched by exact handled-time equality, and its image and
            // attachment URLs replace the pushed ones, since the push payload may carry stale or
            // missing links. Only the first match is used.
            List<AlertMessageInfo> alertMessageList = result.getList();
            for (int i = 0; i < alertMessageList.size(); i++) {
                AlertMessageInfo messageInfo = alertMessageList.get(i);
                if (mMessageInfo.getHandledTime().time() == messageInfo.getHandledTime().time()) {
                    mMessageInfo.setPerSignAttachUrlList(messageInfo.getPerSignAttachUrlList());
                    mMessageInfo.setAttachurl(messageInfo.getAttachurl());
                    mMessageInfo.setImg_url(messageInfo.getImg_url());
                    mMessageInfo.setOssImageUrl(messageInfo.getOssImageUrl());
                    break;
                }
            }
            mConfigPresenter.analyseMsgInfo(alertMessageList);
        }

        // The traffic check and the image fetch run even when the list request failed, so the page
        // still falls back to the pushed URLs.
        mLiveControlPresenter.checkIotTraffic((s, startTime, endTime) -> {
            getImage(mMessageInfo, (success1, result1) -> {
                // The image callback may arrive off the main thread, so UI work is posted to it
                // and rechecks whether the activity is finishing.
                runOnUiThread(() -> {
                    if (isFinishing()) {
                        return;
                    }
                    hideLoadImageView();
                    // For older alerts a fetched snapshot leads to picture-then-clip. Without a
                    // snapshot, recorded playback starts unless noNeedPlay(true) says otherwise.
                    // For alerts under 30 seconds the image result is ignored and live preview
                    // starts.
                    if (isAfter30s) {
                        if (!success1) {
                            if (mLiveControlPresenter.noNeedPlay(true)) {
                                return;
                            }
                            handleNoImage();
                        } else {
                            handleHaveImage(result1);
                        }
                    } else {
                        playLive();
                    }
                });
            });
        });
    }

    private void getImage(AlertMessageInfo messageInfo, RequestCallback<ThumbInfo> callback) {
        // Only the OSS image URL is used. An empty or null value fails immediately without
        // touching Glide.
        String now = messageInfo.getOssImageUrl();
        if (TextUtils.isEmpty(now)) {
            if (callback != null) {
                callback.result(false, null);
            }
        } else {
            // Glide downloads the image as a cached file, and submit() starts the request without
            // a view target. The listeners return false, which lets Glide finish its normal
            // handling. The MIME type is recorded as JPEG whatever the file contains.
            Glide.with(this)
                    .asFile()
                    .load(now)
                    .addListener(new RequestListener<File>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                            if (callback != null)
                                callback.result(false, null);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                            if (callback != null) {
                                ThumbInfo thumbInfo = new ThumbInfo();
                                thumbInfo.setMimeType("image/jpeg");
                                thumbInfo.setFilePath(resource.getAbsolutePath());
                                callback.result(true, thumbInfo);
                            }
                            return false;
                        }
                    }).submit();
        }
    }

    private void handleNoImage() {
        // Recorded playback starts with capture and record disabled; onFirstFrame enables them
        // once video renders.
        showPlaybackView();
        enablePlaybackFunction(false);
        mPlayMode = PLAY_MODE_PLAY_VIDEO;
        // The channel is pushed to the config presenter and to both event presenters, so whichever
        // of the cloud or common presenter ends up playing uses the alert's channel.
        mConfigPresenter.selectChannel(mMessageInfo.getChannel());
        mCloudEventControlPresenter.selectChannel(mMessageInfo.getChannel());
        mCommonEventControlPresenter.selectChannel(mMessageInfo.getChannel());
        startVideoPlay();
    }

    private void handleHaveImage(ThumbInfo result1) {
        // The thumb is stored before refreshing the list item, because the adapter row and
        // loadPictureAndPlayVideo both read the new snapshot.
        mThumbInfo = result1;
        updateMessageItemThumb();
        loadPictureAndPlayVideo();
    }

    private void loadPictureAndPlayVideo() {
        // The mode is set to picture even when no thumb exists; in that case the method stops
        // after the picture view is prepared.
        mPlayMode = PLAY_MODE_LOAD_PICTURE;
        showLoadPictureView();

        if (mThumbInfo == null) {
            return;
        }
        mConfigPresenter.selectChannel(mMessageInfo.getChannel());
        mCloudEventControlPresenter.selectChannel(mMessageInfo.getChannel());
        mCommonEventControlPresenter.selectChannel(mMessageInfo.getChannel());
        // Triple-camera devices hide the floating pane while a still picture is shown; if the GL
        // surface is not the large one, the panes are swapped back first.
        if (mConfigPresenter.getSelectDevice().isTripleCameraDevice()) {
            mDisplayAreaFlFloat.setVisibility(View.GONE);
            if (!isGLSurfaceViewBigScreen()) {
                changePipViewLayoutParams(mDisplayFl, mDisplayAreaFlFloat, false);
            }
        }
        mConfigPresenter.loadPicture(mThumbInfo.getFilePath(), mMessageInfo.getChannel());

        // The clip loads behind the snapshot unless the presenter's noNeedPlay(false) check says
        // to stop at the picture.
        if (mLiveControlPresenter.noNeedPlay(false)) {
            return;
        }
        startVideoPlay();
    }

    private void playLive() {
        mPlayMode = PLAY_MODE_LIVE;
        showLiveView();
        hidePlayButton();
        hideTipsView();
        // Any earlier play status is reset to 0, so the list item does not show stale playback
        // state during live preview.
        if (mMessageInfo.getPlayStatus() != 0) {
            updatePlayStatus(0);
        }
        // Live functions stay disabled until onFirstFrame, so record, capture, talk and siren
        // cannot act on a stream that has not rendered.
        enableLiveFunction(false);
        if (mLiveControlPresenter.noNeedPlay(true)) {
            return;
        }
        mLiveControlPresenter.startPlay();
    }

    private void startVideoPlay() {
        // Compares the device's connect description with the wrong-password string resource. On a
        // match a password tip is shown instead of playing, and tapping that tip routes to
        // onClickedTipsBtn's password branch.
        if (SrcStringManager.SRC_devicelist_wrong_user_name_password ==
                mConfigPresenter.getSelectDevice().getConnectDescription()) {
            showTipsView(getString(SrcStringManager.SRC_device_password_error));
            return;
        }
        playVideo(mMessageInfo);
    }

    private void showLoadImageView() {
        // Full loading overlay plus skeleton placeholders, shown while the list and image requests
        // are in flight.
        mLoadingFL.setVisibility(View.VISIBLE);
        mBinding.loadingSkeletonLl.setVisibility(View.VISIBLE);
    }

    private void hideLoadImageView() {
        mLoadingFL.setVisibility(View.GONE);
        mBinding.loadingSkeletonLl.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldLoadMessageGif() {
        // The message GIF is allowed only on the stored path; live preview for recent alerts never
        // loads it.
        return isAfter30s && super.shouldLoadMessageGif();
    }

    @Override
    protected void changeLandView() {
        // When channels are spliced into one picture, keep-aspect is disabled in landscape; live
        // mode also turns off the full-screen keep-aspect switch. The channel argument comes from
        // the event presenter in both branches.
        if (mPlayMode == PLAY_MODE_LIVE) {
            if (mLiveControlPresenter.isChannelSplicing()) {
                mRenderPipe.enableKeepAspect(false, mEventControlPresenter.getCurrentChannel());
                mRenderPipe.switchFullScreenEnableKeepAspect(false);
            }
        } else {
            if (mEventControlPresenter.isChannelSplicing()) {
                mRenderPipe.enableKeepAspect(false, mEventControlPresenter.getCurrentChannel());
            }
        }

        if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
            mDefinitionWindow.dismiss();
        }
        // Rotation swaps which wave and talk views are visible, so the two-way wave and the
        // connecting spinner are restarted on the landscape pair.
        if (isShowTalkingAnimation && mCallStatus == 2) {
            mBinding.talkWaveIvLand.setVisibility(View.VISIBLE);
            mBinding.talkWaveIvLand.startAnimation(mTalkingAnimationManager.startDefaultAnimation());
        }
        if (mCallStatus == 0) {
            setCallConnectAnimation();
        }
        mTitleFl.setVisibility(View.GONE);
        mDisplayScreenshotSnv.setVisibility(View.GONE);
        // Dual-camera devices re-lay out their picture-in-picture panes, and binocular ones drop
        // the divider. Single-lens devices just stretch the display to full height.
        if (mConfigPresenter.getSelectDevice().isDualCameraDevice()) {
            changeOrientationPipViewLayoutParams();
            if (mConfigPresenter.getSelectDevice().isBinocularDevice()) {
                mBinding.diverView.setVisibility(View.GONE);
            }
        } else {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDisplayFl.getLayoutParams();
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            mDisplayFl.setLayoutParams(layoutParams);
        }
        mBinding.alertMessageFunctionMenuFlLand.setVisibility(View.VISIBLE);
        // Landscape controls match the active mode: live shows siren, definition and talk; picture
        // and playback use the playback set.
        if (mPlayMode == PLAY_MODE_LIVE) {
            showLiveLandView();
        } else {
            showPlaybackLandView();
        }

        // In landscape the trial countdown popup sits at a fixed 50 dp from the top instead of the
        // cached portrait offset.
        if (trialTipsTarget != null) {
            // 设定倒计时view位置
            trialTipsTarget.showTop((int) DisplayUtil.dp2px(this, 50));
        }
    }

    @Override
    protected void changePortView() {
        if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
            mDefinitionWindow.dismiss();
        }
        if (isShowTalkingAnimation && mCallStatus == 2) {
            mBinding.talkWaveIv.setVisibility(View.VISIBLE);
            mBinding.talkWaveIv.startAnimation(mTalkingAnimationManager.startDefaultAnimation());
        }
        if (mCallStatus == 0) {
            setCallConnectAnimation();
        }
        mDisplayScreenshotSnv.setVisibility(View.GONE);
        // Binocular devices stack their two panes vertically in portrait. The main pane is
        // mDisplayAreaHeight tall, and the float pane sits below it at that height plus 0.5 dp
        // with the divider between. Reordering is disabled, borders are removed and scaling is
        // enabled on both panes.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mDisplayFl.getLayoutParams();
        if (mConfigPresenter.getSelectDevice().isDualCameraDevice()) {
            if (mConfigPresenter.getSelectDevice().isBinocularDevice()) {
                layoutParams.height = mDisplayAreaHeight;
                layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                layoutParams.setMargins(0, 0, 0, 0);
                FrameLayout.LayoutParams paramsF = (FrameLayout.LayoutParams) mDisplayAreaFlFloat.getLayoutParams();
                paramsF.width = FrameLayout.LayoutParams.MATCH_PARENT;
                paramsF.height = mDisplayAreaHeight;
                paramsF.gravity = 0;
                paramsF.topMargin = mDisplayAreaHeight + (int) DisplayUtil.dp2px(this, 0.5f);
                paramsF.rightMargin = 0;
                mBinding.diverView.setVisibility(View.VISIBLE);
                mRootFl.setShouldChangeOrder(false);
                showBorder(false, mFloatMcv);
                showBorder(false, mContainerMcv);
                changeScaleEnabled(true, true);
            } else {
                changeOrientationPipViewLayoutParams();
            }
        } else {
            // Uses the default height dimension when mDisplayAreaHeight is still 0, for example if
            // rotation happens before it was measured.
            layoutParams.height = mDisplayAreaHeight == 0 ?
                    getResources().getDimensionPixelSize(R.dimen.main_display_area_default_height) :
                    mDisplayAreaHeight;
            mDisplayFl.setLayoutParams(layoutParams);
        }
        mTitleFl.setVisibility(View.VISIBLE);
        mBinding.alertMessageFunctionMenuFlLand.setVisibility(View.GONE);
        mBinding.alertMessageFunctionMenuFl.setVisibility(View.VISIBLE);
        // Recorded playback restores the portrait sound and full-screen icons that
        // showPlaybackLandView hid, while other modes hide the landscape talk frame.
        if (mPlayMode == PLAY_MODE_PLAY_VIDEO) {
            mSoundIv.setVisibility(View.VISIBLE);
            mFullScreenIv.setVisibility(View.VISIBLE);
            mBinding.surfaceTypePlaybackLand.setVisibility(View.GONE);
        } else {
            mBinding.talkFlLand.setVisibility(View.GONE);
        }

        if (trialTipsTarget != null) {
            // 设定倒计时view位置
            if (trialTimeTipsOffset == 0) {
                // The offset is title height + display height − seek-bar height − 34 dp, computed
                // once while it is still 0. showIOTOnTrialTipsFromLive uses 32 dp, so whichever
                // path runs first fixes the value.
                trialTimeTipsOffset = mTitleFl.getHeight() + mDisplay.getHeight() -
                        mProgressSb.getHeight() - (int) DisplayUtil.dp2px(this, 34);
            }
            trialTipsTarget.showTop(trialTimeTipsOffset);
        }
    }

    @Override
    void onClickedTipsBtn() {
        // The action is chosen by comparing the tip and button texts with localized strings, so
        // the text passed to showTipsView is what routes the tap. The playback button text is
        // compared with ">" appended because showTipsView adds that suffix.
        if (mTipsBtn.getText().equals(getString(SrcStringManager.SRC_message_View_playback_video) + ">")) {
            goPlayback();
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_alarm_tf_exception))) {
            // TF卡异常
            beforeGotoOtherPage("TfCardSetting");
            mConfigPresenter.gotoTfCardSetting();
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_playback_No_TFcard_found))) {
            String title = mTipsTv.getText().toString();
            showPlayErrorDialog(title, getString(SrcStringManager.SRC_playback_check_following_questions), getString(SrcStringManager.SRC_playback_check_following_questions_1), getString(SrcStringManager.SRC_playback_check_following_questions_2), getString(SrcStringManager.SRC_playback_check_following_questions_3));
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_device_password_error))) {
            // Password errors fork three ways: shared devices get help text, devices that are not
            // monopoly devices can have their password re-entered, and monopoly devices are told
            // to delete, reset and re-add.
            if (mConfigPresenter.getSelectDevice().isFromShare()) {
                showPlayErrorDialog(getString(SrcStringManager.SRC_help), getString(SrcStringManager.SRC_adddevice_change_device_password_add));
                return;
            }
            if (!mConfigPresenter.getSelectDevice().isMonopolyDevice()) {
                showInputPasswordDialog();
            } else {
                showPlayErrorDialog(getString(SrcStringManager.SRC_help), getString(SrcStringManager.SRC_adddevice_delete_reset_add));
            }
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_Uploading_video_wait)) ||
                mTipsTv.getText().equals(getString(SrcStringManager.SRC_Recording_video_wait))) {
            // 重试
            playVideo(mMessageInfo);
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_message_Video_loading_failed))) {
            // A failed load retries live by stop-then-start only in live mode; otherwise the
            // recorded clip is requested again.
            if (mPlayMode == PLAY_MODE_LIVE) {
                //点击重新加载时先取消直播，再开启直播
                hideTipsView();
                mLiveControlPresenter.stopPlay();
                mLiveControlPresenter.startPlay();
            } else {
                playVideo(mMessageInfo);
            }
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_preview_no_video_service_off))) {
            goSetting(false);
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_preview_fail_to_play_channel_full))
                || mTipsTv.getText().equals(getString(SrcStringManager.SRC_preview_video_played_onwatched_affect_informa_security))
                || mTipsTv.getText().equals(getString(SrcStringManager.SRC_playback_camera_dormant))
                || mTipsTv.getText().equals(getString(SrcStringManager.SRC_Devicelist_Network_error))) {
            //点击重连时，先暂停再播
            hideTipsView();
            mLiveControlPresenter.stopPlay();
            mLiveControlPresenter.startPlay();
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G))) {
            // The 4G card-abnormal tip opens a card exception dialog for the current device
            // wrapper.
            new X35LteCardExceptionDialog(this, mCommonEventControlPresenter.getDeviceWrapper());
        } else if (mTipsTv.getText().equals(getString(SrcStringManager.SRC_devicelist_not_supported))) {
            showLimitOtherCardDialog();
        }
    }

    @Override
    void onFullScreenClicked() {
        // Flips the requested orientation; the landscape and portrait layout work is in
        // changeLandView and changePortView.
        if (isLandscapeDisplay()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    void onCloudBuyTipsClicked() {
        // Opens the cloud store with the alarm-detail banner refer tag and counts the banner tap.
        goCloudStoreWithTag(ReferConstant.CloudStoreV03.REFER_ALARM_MESSAGE_DETAIL_BANNER.referTag);
        mAlertMessageLogger.CloudBannerNum();
    }

    void onOneKeyCallTipsClicked() {
        if (mBinding != null) {
            // The guide is dismissed before leaving for settings, so it is gone on return.
            mBinding.oneKeyCallLayout.setVisibility(View.GONE);
        }
        goSetting(false);
    }

    void onCallTipsClicked() {
        if (mBinding != null) {
            mBinding.alertMessageCallNotifyTv.setVisibility(View.GONE);
        }
        // beforeGotoOtherPage runs first, so a two-way call is hung up and logs are flushed before
        // call settings open.
        beforeGotoOtherPage("Setting");
        mConfigPresenter.goCallSetting();
    }

    void onOneKeyCallTipsCloseClicked() {
        if (mBinding != null) {
            mBinding.oneKeyCallLayout.setVisibility(View.GONE);
        }
    }

    void onClickRecord() {
        // Both the portrait and landscape record controls flip the portrait check box, which
        // onRecordCheckedChanged then mirrors to the other box.
        mRecordCb.setChecked(!mRecordCb.isChecked());
        onRecordCheckedChanged(mRecordCb.isChecked());
    }

    void onRecordCheckedChanged(boolean isChecked) {
        // Without write permission the request is raised and both boxes are forced off, so a
        // recording is never shown as started.
        if (!PermissionUtil.isHasSDCardWritePermission(this, true)) {
            PermissionUtil.requestSDCardWrite(this, true);
            mRecordCb.setChecked(false);
            mRecordLandCb.setChecked(false);
            return;
        }
        // Copies the new state to the check box of the other orientation, keeping both in step.
        if (isLandscapeDisplay()) {
            mRecordCb.setChecked(isChecked);
        } else {
            mRecordLandCb.setChecked(isChecked);
        }

        if (isChecked) {
            // Starting is refused when the clip is not playing or is paused, or when live video
            // has not loaded; the boxes are unchecked again.
            if ((mPlayMode == PLAY_MODE_PLAY_VIDEO && (!mIsVideoPlaying || mIsPause)) ||
                    (mPlayMode == PLAY_MODE_LIVE && !mLoadVideoSuccess)) {
                showToast(SrcStringManager.SRC_preview_wait_tips);
                mRecordCb.setChecked(false);
                mRecordLandCb.setChecked(false);
                return;
            }
            recordCheckStatus(true);
            startRecord();
            startTime = System.currentTimeMillis();
        } else {
            // Stops within one second of starting are refused and the boxes are re-checked.
            // Example: start at t and stop at t + 600 ms gives 600 < 1000, so a toast appears and
            // recording continues.
            if (System.currentTimeMillis() - startTime < 1000) {
                JAToast.show(this, SrcStringManager.SRC_deviceSetting_time_too_short_prompt);
                mRecordCb.setChecked(true);
                mRecordLandCb.setChecked(true);
                return;
            }
            stopRecord(true);
            recordCheckStatus(false);
        }
    }

    private void showLimitOtherCardDialog() {
        // Reuses the device password dialog as a plain notice: the password field is hidden, the
        // title is centred with 33/22 dp margins and 31 dp side padding, and the button only
        // dismisses.
        DevicePwdDialog devicePwdDialog = new DevicePwdDialog(this);
        devicePwdDialog.show();
        devicePwdDialog.mCommitBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
        devicePwdDialog.mPwdEt.setVisibility(View.GONE);

        devicePwdDialog.mTitleTv.setText(SrcStringManager.SRC_devicelist_not_supported_prompt);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) devicePwdDialog.mTitleTv.getLayoutParams();
        layoutParams.topMargin = ConvertUtils.dp2px(33);
        layoutParams.bottomMargin = ConvertUtils.dp2px(22);
        devicePwdDialog.mTitleTv.setLayoutParams(layoutParams);
        devicePwdDialog.mTitleTv.setGravity(Gravity.CENTER);
        devicePwdDialog.mTitleTv.setPaddingRelative(ConvertUtils.dp2px(31), 0, ConvertUtils.dp2px(31), 0);
        devicePwdDialog.setCanceledOnTouchOutside(true);

        devicePwdDialog.setOnClickBtnListener((title, pwd) -> {
            devicePwdDialog.dismiss();
        });
        devicePwdDialog.show();
    }

    private void recordCheckStatus(boolean isStart) {
        // Recording tints the label and check-box background in the record colour; stopping
        // restores the idle text colour and removes the tint.
        if (isStart) {
            int recordColor = getResources().getColor(R.color.src_c96);
            mBinding.alertMessageRecordTv.setTextColor(recordColor);
            mRecordCb.getBackground().setColorFilter(recordColor, PorterDuff.Mode.SRC_ATOP);
        } else {
            int stopRecordColor = getResources().getColor(R.color.src_text_c77);
            mBinding.alertMessageRecordTv.setTextColor(stopRecordColor);
            mRecordCb.getBackground().clearColorFilter();
        }
    }

    @Override
    protected void checkStopRecord(boolean autoPlay) {
        // Ends the recording and resets its styling only when checkRecording(null) returns false.
        if (!mEventControlPresenter.checkRecording(null)) {
            stopRecord(autoPlay);
            recordCheckStatus(false);
        }
    }

    @Override
    public void showPlayCompleted(boolean isCompleted) {
        super.showPlayCompleted(isCompleted);
        // When play completes, the menus are hidden so the inherited completion view is not
        // covered.
        if (isLandscapeDisplay()) {
            mBinding.alertMessageFunctionMenuFlLand.setVisibility(View.GONE);
        }
        mBinding.alertMessageFunctionMenuFl.setVisibility(View.GONE);
    }

    void onClickMoreEvent() {
        // Blocked while recording, because the navigation below finishes this page.
        if (mRecordCb.isChecked()) {
            showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
            return;
        }
        mAlertMessageLogger.MoreMsgCnt();
        Bundle bundle = new Bundle();
        bundle.putString("uid_key", mMessageInfo.getEseeid());
        bundle.putInt("channel", mMessageInfo.getChannel());
        bundle.putSerializable("extra", mMessageInfo);
        // CLEAR_TOP with CLEAR_TASK clears the task before the full message list opens with this
        // device, channel and message; finish() then ends this page.
        RouterUtil.build("/ModuleMain/AlertMessageDisplayActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                .with(bundle)
                .navigation(this);
        finish();
    }

    @Override
    void onStretchingClicked() {
        // Uses the same readiness rule as recording: playback must be running and unpaused, and
        // live must have loaded.
        if ((!mIsVideoPlaying || mIsPause) && mPlayMode == PLAY_MODE_PLAY_VIDEO
                || (!mLoadVideoSuccess && mPlayMode == PLAY_MODE_LIVE)) {
            showToast(SrcStringManager.SRC_preview_wait_tips);
            return;
        }
        // Spliced channel layouts are left alone; otherwise the full-screen mode flips and the
        // choice is stored as a habit for later pages.
        if (mPlayMode == PLAY_MODE_LIVE) {
            if (mLiveControlPresenter.isChannelSplicing()) {
                return;
            }
        } else {
            if (mEventControlPresenter.isChannelSplicing()) {
                return;
            }
        }
        mConfigPresenter.switchFullScreen();
        mIsFullScreen = !mIsFullScreen;
        HabitCache.setEnableLandFullScreen(mIsFullScreen);
        mStretchingIv.setImageResource(mIsFullScreen ? R.mipmap.horizontal_btn_adaptation : R.mipmap.horizontal_btn_stretching);
    }

    void onClickCapture() {
        if (!PermissionUtil.isHasSDCardWritePermission(this, true)) {
            PermissionUtil.requestSDCardWrite(this, true);
            return;
        }

        // Capture needs 50 MB free (50 × 1024 × 1024 = 52,428,800 bytes) before anything is
        // attempted.
        int LIMIT_SPACE = 50 * 1024 * 1024;
        if (!Memory.hasEnoughMemory(LIMIT_SPACE)) {
            showToast(SrcStringManager.SRC_play_screenshot_fail);
            return;
        }
        // Live capture goes through the live presenter. Playback capture goes through the event
        // presenter and is the only capture counted by the logger.
        if (mPlayMode == PLAY_MODE_LIVE) {
            if (!mLoadVideoSuccess) {
                showToast(SrcStringManager.SRC_preview_wait_tips);
                return;
            }
            mLiveControlPresenter.capture();
        } else {
            if (!mIsVideoPlaying || mIsPause) {
                showToast(SrcStringManager.SRC_preview_wait_tips);
                return;
            }
            mEventControlPresenter.capture();
            mAlertMessageLogger.ScreenShotNum();
        }
    }

    void onClickSave() {
        if (!PermissionUtil.isHasSDCardWritePermission(this, true)) {
            PermissionUtil.requestSDCardWrite(this, true);
            return;
        }
        // savePhoto stores the alert snapshot shown in picture mode; the save button is visible
        // only there.
        savePhoto();
    }

    void onClickCheckPlayback() {
        // Blocked while recording, because leaving for playback would interrupt the recording.
        if (mRecordCb.isChecked()) {
            showToast(getString(SrcStringManager.SRC_preview_close_recording_operate));
            return;
        }
        goPlayback();
        mAlertMessageLogger.PlaybackNum();
    }

    @Override
    protected void goPlayback() {
        // In live mode the playback page opens at mPlayTimeInSec, which falls back to the alarm
        // time in seconds when it is 0. Example: 1,700,000,000,500 ms becomes 1,700,000,000.
        if (mPlayMode == PLAY_MODE_LIVE) {
            if (mPlayTimeInSec == 0) {
                mPlayTimeInSec = (int) (mAlarmTimeInMillis / 1000);
            }
            beforeGotoOtherPage("PlayBack");
            mConfigPresenter.gotoCompleteVideo(mPlayTimeInSec, mConfigPresenter.supportCloud(), getDisplayViewTag());
        } else {
            super.goPlayback();
        }
    }

    public void startRecord() {
        // Routes to whichever presenter owns the current stream; only playback recordings are
        // counted by the logger.
        if (mPlayMode == PLAY_MODE_LIVE) {
            mLiveControlPresenter.startRecord();
        } else {
            mEventControlPresenter.startRecord();
            mAlertMessageLogger.RecordNum();
        }

    }

    public void stopRecord(boolean tips) {
        if (mPlayMode == PLAY_MODE_LIVE) {
            mLiveControlPresenter.stopRecord(tips);
        } else {
            mEventControlPresenter.stopRecord(tips);
        }
        // On multi-channel devices, scrolling on the render pipe is turned off again once
        // recording stops.
        if (mConfigPresenter.getSelectDevice().getChannelCount() > 1) {
            mRenderPipe.enableScroll(false);
        }
    }

    @Override
    protected void beforeGotoOtherPage(String tag) {
        // Only an active two-way call is hung up before leaving; a connecting or intercom state is
        // left to its own flow.
        if (mCallStatus == 2) {
            mLiveControlPresenter.hangup();
        }
        // Reports whether the destination is playback together with the completion count, then
        // resets the count so it is not reported twice.
        mConfigPresenter.uploadANSPlayBackLog("PlayBack".equals(tag), playCompleteCnt);
        playCompleteCnt = 0;
        // The plot log goes out at most once; onFirstFrame may already have sent it and set
        // hasUpLoadPlotLog.
        if ("Exit".equals(tag) && !hasUpLoadPlotLog) {
            hasUpLoadPlotLog = true;
            mConfigPresenter.uploadANSPlayPlotLog();
        }
        // Cancels any queued traffic-usage toast so it cannot appear on the next page.
        if (mHandler != null) {
            mHandler.removeMessages(PushAlertMessageControlContact.HANDLE_MSG_WHAT_SHOW_USE_TRAFFIC_2_MIN_TOAST);
        }
    }

    void onSoundClicked() {
        // Toggles the shared mute flag and applies it to the presenter for the current mode.
        // handleCallResult and handleHangupResult force a state by presetting the flag to the
        // opposite value before calling this.
        mIsSoundOn = !mIsSoundOn;
        if (mPlayMode == PLAY_MODE_LIVE) {
            mLiveControlPresenter.enableSound(mIsSoundOn);
        } else {
            mEventControlPresenter.enableSound(mIsSoundOn, false, true);
        }
        mSoundIv.setImageResource(mIsSoundOn ? R.mipmap.video_ic_sound : R.mipmap.video_ic_mute);
        mBinding.alertMessageVoiceLiveIv.setImageResource(mIsSoundOn ? R.mipmap.video_ic_sound : R.mipmap.video_ic_mute);
        mSoundLandIv.setImageResource(mIsSoundOn ? R.mipmap.video_ic_sound : R.mipmap.video_ic_mute);
    }

    void onDefinitionClicked(View view) {
        // Switching definition is blocked while the live presenter is recording and during a 4G
        // trial package, which shows a trial notice instead.
        if (mLiveControlPresenter.isRecording()) {
            JAToast.show(this, getString(SrcStringManager.SRC_preview_close_recording_operate));
            return;
        }
        if (mLiveControlPresenter.isIOTOnTrialPackage(false)) {
            JAToast2.makeText(this, getText(SrcStringManager.SRC_free_trial_4G_SD_viewing)).show();
            return;
        }
        showDefinitionWindow(view);
    }

    void onSirenClicked() {
        // The siren is refused during any call state; otherwise a tap toggles between cancelling
        // and sending.
        if (mCallStatus != -1) {
            showToast(SrcStringManager.SRC_Preview_call_hangup_using_siren);
            return;
        }
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        } else {
            sendAlarm();
        }
    }

    void onTalkClicked() {
        // Viewers without video-control permission are stopped before any call state is touched.
        if (!mConfigPresenter.haveDeviceVideoControlPermission()) {
            JAToast2.makeText(this, getString(R.string.share_not_have_permission)).show();
            return;
        }
        // A two-way call hangs up and an idle state dials; states 0 and 1 are ignored here, and
        // hold-to-talk in state 1 is driven by touch.
        if (mCallStatus == 2) {
            mLiveControlPresenter.hangup();
        } else if (mCallStatus == -1) {
            call();
        }
    }

    private void call() {
        // The siren is stopped before dialling, since the two cannot run together.
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
        // Returns when record-audio permission is missing, which also triggers the permission
        // request.
        if (!XXPermissionManagerUtil.checkRecordAudioPermissionAndRequest(this)) {
            return;
        }
        mLiveControlPresenter.call();
        // Moves to the connecting state before the result arrives; showCallResult later sets 1, 2
        // or back to -1.
        mCallStatus = 0;
        showCallConnecting();
    }

    void onHangUpClicked() {
        // Hangs up in any state; the UI is reset when the presenter reports back through
        // showHangupResult.
        mLiveControlPresenter.hangup();
    }

    public final void onTalkingClicked(View v) {
        // Tapping the in-call button ends only a two-way call; in intercom mode the same button is
        // held to talk.
        if (mCallStatus == 2) {
            mLiveControlPresenter.hangup();
        }
    }

    boolean onTalkingTouched(View v, MotionEvent event) {
        // Hold-to-talk applies only in intercom state. A press less than 500 ms after the last
        // accepted one is ignored, but release or cancel always releases talk.
        if (mCallStatus == 1) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (((SystemClock.uptimeMillis() - mClickTalkTime) >= 500L)) {
                        mClickTalkTime = SystemClock.uptimeMillis();
                        talkingAnimation(true);
                        mBinding.talkTipsTv.setText(SrcStringManager.SRC_Preview_talking);
                        mLiveControlPresenter.talk(false);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    talkingAnimation(false);
                    mBinding.talkTipsTv.setText(SrcStringManager.SRC_preview_hold_intercom);
                    mLiveControlPresenter.releaseTalk();
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the view's click handling still runs
        // after touch.
        return false;
    }

    private void talkingAnimation(boolean start) {
        if (mBinding == null) {
            return;
        }
        // Starting animates only the wave view for the current orientation; stopping clears both,
        // so a rotation cannot leave one running.
        if (start) {
            if (isLandscapeDisplay()) {
                mBinding.talkWaveIvLand.setVisibility(View.VISIBLE);
                mBinding.talkWaveIvLand.startAnimation(mTalkingAnimationManager.startDefaultAnimation());
            } else {
                mBinding.talkWaveIv.setVisibility(View.VISIBLE);
                mBinding.talkWaveIv.startAnimation(mTalkingAnimationManager.startDefaultAnimation());
            }
            isShowTalkingAnimation = true;
        } else {
            mBinding.talkWaveIvLand.setVisibility(View.GONE);
            mBinding.talkWaveIvLand.clearAnimation();
            mBinding.talkWaveIv.setVisibility(View.GONE);
            mBinding.talkWaveIv.clearAnimation();
            isShowTalkingAnimation = false;
        }
    }

    private void talkingAnimation(AnimationSet animationSet) {
        // Applies a level-based animation only while talking is active, to whichever wave views
        // are currently visible.
        if (!isShowTalkingAnimation) {
            return;
        }
        if (mBinding != null && mBinding.talkWaveIv.getVisibility() == View.VISIBLE) {
            mBinding.talkWaveIv.startAnimation(animationSet);
        }
        if (mBinding != null && mBinding.talkWaveIvLand.getVisibility() == View.VISIBLE) {
            mBinding.talkWaveIvLand.startAnimation(animationSet);
        }
    }

    private void setCallConnectAnimation() {
        if (mBinding == null) {
            return;
        }
        // The animation is not loaded once the activity is finishing, and the second null check
        // covers that case.
        if (mCallConnectAnimation == null && !isFinishing()) {
            mCallConnectAnimation = AnimationUtils.loadAnimation(this, R.anim.previre_talk_loading_anim);
        }
        if (mCallConnectAnimation == null) {
            return;
        }
        // The spinner runs on the talk button of the current orientation; the rotation handlers
        // call this again for the other one.
        if (isLandscapeDisplay()) {
            mBinding.talkIvLand.startAnimation(mCallConnectAnimation);
        } else {
            mBinding.talkingIv.startAnimation(mCallConnectAnimation);
        }
    }

    private void sendAlarm() {
        // The alarm is sent only while no call is in any state.
        if (mCallStatus == -1) {
            mLiveControlPresenter.alarm();
        }
    }

    @Override
    public void showLoading() {
        // On the picture path a small spinner overlays the snapshot and hides the menu; live
        // preview and the no-snapshot path use the full loading text.
        if (mThumbInfo != null && mPlayMode != PLAY_MODE_LIVE) {
            mDisplayLoadingLl.setVisibility(View.VISIBLE);
            mDisplayLoadingIv.startAnimation(mLoadingAnimation);
            mBinding.alertMessageFunctionMenuFl.setVisibility(View.GONE);
        } else {
            mLoadingFL.setVisibility(View.VISIBLE);
            mLoadingTv.setVisibility(View.VISIBLE);
            mLoadingTv.setText(getString(SrcStringManager.SRC_message_Loading_video));
        }
    }

    @Override
    public void showLoadingDialog() {
        // The dialog is created once and reused, and is not created while finishing.
        if (mLoadingDialog == null && !isFinishing()) {
            mLoadingDialog = new X35LoadingDialog(this);
        }
        if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    @Override
    public void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected int getDisplayViewTag() {
        // Identifies this page as display view 1 for the buy-cloud tip schedule and for the
        // playback page it opens.
        return 1;
    }

    @Override
    public void showNoTFCardWithBuyCloud() {
        super.showNoTFCardWithBuyCloud();
        // The message GIF may still play where no TF card exists, but only on the stored path.
        if (shouldLoadMessageGif() && mGifControlPresenter != null) {
            loadMessageGifAndPlay();
        }
        // The cloud purchase banner appears only when today's schedule allows it and the device
        // has no cloud service; showNoTFCard below skips the schedule check.
        if (mConfigPresenter.checkTodayShouldShowBuyCloudTips(getDisplayViewTag()) && !mConfigPresenter.supportCloud()) {
            mBinding.cloudBuyTipsRl.setVisibility(View.VISIBLE);
            mBinding.guideTipsLl.setVisibility(View.VISIBLE);
        }
        mAlertMessageLogger.Loaded(false);
    }

    @Override
    public void showNoTFCard() {
        super.showNoTFCard();
        if (!mConfigPresenter.supportCloud()) {
            mBinding.cloudBuyTipsRl.setVisibility(View.VISIBLE);
            mBinding.guideTipsLl.setVisibility(View.VISIBLE);
        }
        mAlertMessageLogger.Loaded(false);
    }

    @Override
    public void showNoRecord() {
        // The load fails only when trySearchTFCardRecord returns false; otherwise that search
        // continues the attempt.
        if (!trySearchTFCardRecord()) {
            showLoadFailTips();
            hideLoading();
            mIsVideoPlaying = false;
            mAlertMessageLogger.Loaded(false);
            recordLogInfoAndUpload(false, false, "无录像");
        }
    }

    @Override
    protected void showTipsView(String s, String... str) {
        // Defaults to the underlined link style; the error handler uses the private overload for
        // the flat-button style.
        showTipsView(s, true, str);
    }

    private void showTipsView(String s, boolean isUnderLineStyle, String... str) {
        // Runs on the UI thread because presenter callbacks call this from other threads.
        runOnUiThread(() -> {
            mTipsTv.setText(s);
            // An empty first argument, or the View-playback text, hides the button. Otherwise the
            // button shows the first argument plus ">", or the default help text when no argument
            // is given.
            if (str.length > 0 && (str[0].equals("") || str[0].equals(getString(SrcStringManager.SRC_message_View_playback_video)))) {
                mTipsBtn.setVisibility(View.GONE);
            } else {
                mTipsBtn.setText(str.length == 0 ? getString(SrcStringManager.SRC_devicelist_Offline_help_view) : str[0] + ">");
            }
            if (isUnderLineStyle) {
                mTipsBtn.setPaintFlags(mTipsBtn.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            } else {
                // The flat-button style uses a pill background, 5.23 × 16.73 dp padding, white
                // text and no ">" suffix. Example: "See details" becomes "See details>" and then
                // "See details".
                mTipsBtn.setBackgroundResource(R.drawable.main_item_x35_event_selector_16);
                int vPadding = ConvertUtils.dp2px(5.23f);
                int hPadding = ConvertUtils.dp2px(16.73f);
                mTipsBtn.setPaddingRelative(hPadding, vPadding, hPadding, vPadding);
                mTipsBtn.setTextColor(Color.WHITE);
                String btnStr = mTipsBtn.getText().toString();
                if (!TextUtils.isEmpty(btnStr)) {
                    mTipsBtn.setText(btnStr.replace(">", ""));
                }
            }
            mTipsLl.setVisibility(View.VISIBLE);

            hidePlayButton();
        });
    }

    @Override
    public void showPlayError(int error, int channel) {
        // The error is logged before any filtering, so swallowed errors are still reported.
        recordLogInfoAndUpload(false, false, "" + error);
        if (handlerUsingOtherCardOrLteStateException(error, channel)) {
            return;
        }
        // Only live errors get a tip here; playback errors pass through without one.
        if (mPlayMode == PLAY_MODE_LIVE) {
            enableLiveFunction(false);
            togglePlayInfoView(false);
            mLoadVideoSuccess = false;
            hideLoading();
            // 先检查本地网络
            if (!NetworkUtil.isNetworkConnected(this)) {
                showTipsView(getString(SrcStringManager.SRC_Devicelist_Network_error), getString(SrcStringManager.SRC_me_cloudStore_reload));
                return;
            }
            switch (error) {
                case -20:
                    // 预览鉴权失败
                    showTipsView(getString(SrcStringManager.SRC_device_password_error));
                    break;
                case -30:
                    // 超出同时预览个数
                    showTipsView(getString(SrcStringManager.SRC_preview_fail_to_play_channel_full), getString(SrcStringManager.SRC_preview_Reconnect));
                    break;
                case -40:
                    // 未开启直播权限
                    showTipsView(getString(SrcStringManager.SRC_preview_no_video_service_off), getString(SrcStringManager.SRC_playback_go_to_open));
                    break;
                case -60:
                    // 设备休眠
                    showTipsView(getString(SrcStringManager.SRC_playback_camera_dormant), getString(SrcStringManager.SRC_preview_wake_up_camera));
                    // A dormant camera clears the trial-decrement flag, so the next first frame
                    // re-checks trial usage.
                    hasSendOnTrialDecrement = false;
                    break;
                default:
                    showTipsView(getString(SrcStringManager.SRC_message_Video_loading_failed), getString(SrcStringManager.SRC_me_cloudStore_reload));
                    break;
            }
        }
    }

    private boolean handlerUsingOtherCardOrLteStateException(int error, int channel) {
        // An older alert that already shows a snapshot swallows every error, so the picture stays
        // on screen instead of an error tip.
        if (isAfter30s && mThumbInfo != null) {
            return true;
        }
        switch (error) {
            // Card error -230 and unsupported-card error -180 use the flat-button tip; the button
            // then routes to the card dialogs in onClickedTipsBtn.
            case -230:
                showTipsView(getString(SrcStringManager.SRC_devicelist_Card_status_abnormal_4G), false,
                        getString(SrcStringManager.SRC_devicesetting_see_details));
                return true;
            case -180:
                showTipsView(getString(SrcStringManager.SRC_devicelist_not_supported), false,
                        getString(SrcStringManager.SRC_devicesetting_see_details));
                return true;
            default:
                return false;
        }
    }

    @Override
    public void showUsingOtherCardError() {
    }

    @Override
    protected void onFirstFrame(int msgType) {
        // Runs on the UI thread; hides tips and loading, then marks video as loaded, which the
        // readiness checks for record, capture and stretch rely on.
        runOnUiThread(() -> {
            hideTipsView();
            hideLoading();

            mLoadVideoSuccess = true;

            if (mPlayMode == PLAY_MODE_LIVE) {
                mLiveControlPresenter.enableSound(mIsSoundOn);
                enableLiveFunction(true);
                // The trial check is sent when there is no countdown popup, when it has timed out,
                // or when the flag was cleared by a dormancy, disconnect or network change.
                if (trialTipsTarget == null || trialTipsTarget.hasTimeOut() || !hasSendOnTrialDecrement) {
                    hasSendOnTrialDecrement = true;
                    mLiveControlPresenter.checkIOTOnTrialInfo();
                }
                // Schedules the data-usage toast after the configured delay for live preview.
                if (mHandler != null) {
                    mHandler.sendEmptyMessageDelayed(PushAlertMessageControlContact.HANDLE_MSG_WHAT_SHOW_USE_TRAFFIC_2_MIN_TOAST, DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION);
                }
            } else {
                if (!mIsVideoPlaying) {
                    mIsVideoPlaying = true;
                }
                // On the stored path this is where picture mode becomes playback mode, and the
                // history GIF gives way to video.
                mPlayMode = PLAY_MODE_PLAY_VIDEO;
                showPlaybackView();
                enablePlaybackFunction(true);
                // 隐藏历史图片Gif
                if (mGifControlPresenter != null) {
                    mGifControlPresenter.stopPlayGif();
                }
                // The plot log is sent once, marked as cloud or card load depending on which event
                // presenter is current.
                if (!hasUpLoadPlotLog) {
                    if (mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                        MessageCenterPlotLogger.get().CloudLD();
                        MessageCenterPlotLogger.get().cloudLoadStatus(true);
                    } else {
                        MessageCenterPlotLogger.get().TFLD();
                        MessageCenterPlotLogger.get().cardLoadStatus(true);
                    }
                    mConfigPresenter.uploadANSPlayPlotLog();
                    hasUpLoadPlotLog = true;
                }
                mAlertMessageLogger.Loaded(true);
                mAlertMessageLogger.LoadDuration();
                mEventControlPresenter.enableSound(mIsSoundOn, false);
                updatePlayStatus(1);
                if (trialTipsTarget == null || trialTipsTarget.hasTimeOut() || !hasSendOnTrialDecrement) {
                    hasSendOnTrialDecrement = true;
                    mConfigPresenter.checkIOTOnTrialInfo();
                }
                // The data-usage toast is scheduled only for common (non-cloud) playback.
                if (mHandler != null && mEventControlPresenter.equals(mCommonEventControlPresenter)) {
                    mHandler.sendEmptyMessageDelayed(PushAlertMessageControlContact.HANDLE_MSG_WHAT_SHOW_USE_TRAFFIC_2_MIN_TOAST, DisplayConstants.USE_TRAFFIC_2_MIN_SHOW_DURATION);
                }
            }
            togglePlayInfoView(true);
            // Triple-camera devices reveal the floating pane only now, after
            // loadPictureAndPlayVideo hid it.
            if (mConfigPresenter.getSelectDevice().isTripleCameraDevice()) {
                mDisplayAreaFlFloat.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    protected void togglePlayInfoView(boolean... auto) {
        // Does nothing in picture mode, in portrait before video has loaded, or while both the
        // buy-cloud tip and the play-end view are visible.
        if (mPlayMode == PLAY_MODE_LOAD_PICTURE
                || (!isLandscapeDisplay() && !mLoadVideoSuccess)
                || (mAlertMessageBuyCloudTipsLl.getVisibility() == View.VISIBLE
                && mPlayEndLL.getVisibility() == View.VISIBLE)) {
            return;
        }
        // opera stays -1 when no argument is given, which means toggle the current menu; auto[0]
        // forces shown or hidden.
        int opera = -1;
        if (auto.length > 0) {
            opera = auto[0] ? View.VISIBLE : View.GONE;
        }
        if (isLandscapeDisplay()) {
            if (opera < 0) {
                opera = mBinding.alertMessageFunctionMenuFlLand.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            }
            mBinding.alertMessageFunctionMenuFlLand.setVisibility(opera);
            // Landscape playback also uses the portrait menu as its bottom bar, while landscape
            // live keeps the talk frame visible during any call.
            if (mPlayMode == PLAY_MODE_PLAY_VIDEO) {
                mBinding.alertMessageFunctionMenuFl.setVisibility(opera);
            } else if (!(JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman())) {
                if (mCallStatus != -1) {
                    mBinding.talkFlLand.setVisibility(View.VISIBLE);
                } else {
                    mBinding.talkFlLand.setVisibility(opera);
                }
            }

        } else {
            if (opera < 0) {
                opera = mBinding.alertMessageFunctionMenuFl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
            }
            mBinding.alertMessageFunctionMenuFl.setVisibility(opera);
        }
        // Showing re-arms the 5-second fade; hiding brings back the thin progress bar during
        // playback and closes the definition popup.
        if (opera == View.VISIBLE) {
            mProgressSbHide.setVisibility(View.GONE);
            cancelAlphaAnimator();
            TimeoutManager.getInstance().doTask(mDisappearTag);
        } else {
            if (mIsVideoPlaying) {
                mProgressSbHide.setVisibility(View.VISIBLE);
            }
            if (mDefinitionWindow != null && mDefinitionWindow.isShowing()) {
                mDefinitionWindow.dismiss();
            }
        }
    }

    @Override
    public void showCallResult(boolean success, boolean enableSound) {
        if (isFinishing()) {
            return;
        }
        if (success) {
            // A successful call enters two-way state with talk held open, or intercom state when
            // two-way is not supported.
            handleCallResult(enableSound);
            if (mLiveControlPresenter.isSupportTwoWayTalk()) {
                mLiveControlPresenter.talk(true);
                mCallStatus = 2;
            } else {
                mCallStatus = 1;
            }
        } else {
            // A failed call restores the idle UI with a toast matching the call type.
            resetNormalStatus();
            if (mLiveControlPresenter.isSupportTwoWayTalk()) {
                showToast(SrcStringManager.SRC_preview_call_fail);
            } else {
                JAToast.show(this, SrcStringManager.SRC_preview_intercom_fail);
            }
            mCallStatus = -1;
        }
        // Re-enables the talk buttons that showCallConnecting disabled, whatever the result.
        mBinding.talkingIv.setEnabled(true);
        mBinding.talkIvLand.setEnabled(true);
    }

    private void handleCallResult(boolean enableSound) {
        mBinding.talkingIv.clearAnimation();
        mBinding.talkIvLand.clearAnimation();
        mBinding.talkTipsTv.setVisibility(View.VISIBLE);
        // Two-way calls show the calling icons and start the wave, while intercom shows
        // hold-to-talk with a hang-up button.
        if (mLiveControlPresenter.isSupportTwoWayTalk()) {
            mBinding.talkTipsTv.setText(SrcStringManager.SRC_devicesetting_calling);
            mBinding.talkingIv.setImageResource(R.mipmap.preview_icon_calling_big);
            mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_calling_bg);
            mBinding.talkHandUpIvLand.setVisibility(View.GONE);
            mBinding.talkIvLand.setImageResource(R.mipmap.preview_icon_calling_big);
            mBinding.talkWaveIvLand.setImageResource(R.drawable.shape_preview_calling_bg);
            talkingAnimation(true);
        } else {
            mBinding.talkTipsTv.setText(SrcStringManager.SRC_preview_hold_intercom);
            mBinding.talkHandUpLl.setVisibility(View.VISIBLE);
            mBinding.talkingIv.setImageResource(R.mipmap.preview_icon_talking_big);
            mBinding.talkWaveIv.setImageResource(R.drawable.shape_preview_talking_bg);
            mBinding.talkHandUpIvLand.setVisibility(View.VISIBLE);
            mBinding.talkIvLand.setImageResource(R.mipmap.horizontal_button_talking);
            mBinding.talkWaveIvLand.setImageResource(R.drawable.shape_preview_talking_bg);
        }
        // Forces sound on by presetting the flag to false before toggling.
        if (enableSound) {
            mIsSoundOn = false;
            onSoundClicked();
        }
        if (mIsAlarm) {
            mLiveControlPresenter.cancelAlarm();
            cancelAlarmStateShow();
        }
    }

    public void handleHangupResult(boolean disableSound) {
        resetNormalStatus();
        // Forces sound off by presetting the flag to true before toggling.
        if (disableSound) {
            mIsSoundOn = true;
            onSoundClicked();
        }
    }

    private void resetNormalStatus() {
        // Restores the idle talk UI: stops animations, re-enables buttons, hides call views and
        // shows the live function row. In landscape the menu is hidden as well.
        mBinding.talkingIv.clearAnimation();
        mBinding.talkIvLand.clearAnimation();
        mBinding.talkingIv.setEnabled(true);
        mBinding.talkIvLand.setEnabled(true);
        mBinding.talkHandUpLl.setVisibility(View.GONE);
        mBinding.talkTipsTv.setVisibility(View.GONE);
        mBinding.talkingFl.setVisibility(View.GONE);
        mBinding.liveFunctionLl.setVisibility(View.VISIBLE);
        mBinding.talkIvLand.setImageResource(mLiveControlPresenter.isSupportTwoWayTalk() ? R.mipmap.preview_icon_call_big : R.mipmap.preview_icon_talk_big);
        mBinding.talkHandUpIvLand.setVisibility(View.GONE);
        talkingAnimation(false);
        if (isLandscapeDisplay()) {
            togglePlayInfoView(false);
        }
    }

    private void showCallConnecting() {
        // Swaps the live function row for the call panel with a spinner; the buttons stay disabled
        // until showCallResult.
        mBinding.talkingFl.setVisibility(View.VISIBLE);
        mBinding.liveFunctionLl.setVisibility(View.GONE);
        mBinding.talkingIv.setImageResource(R.mipmap.preview_talk_loading);
        mBinding.talkIvLand.setImageResource(R.mipmap.preview_talk_loading);
        setCallConnectAnimation();
        mBinding.talkingIv.setEnabled(false);
        mBinding.talkIvLand.setEnabled(false);
    }

    @Override
    public void showHangupResult(boolean disableSound) {
        // Releases talk only when a two-way call was active, then marks idle before resetting the
        // UI.
        if (mLiveControlPresenter.isSupportTwoWayTalk() && mCallStatus == 2) {
            mLiveControlPresenter.releaseTalk();
        }
        mCallStatus = -1;
        handleHangupResult(disableSound);
    }

    @Override
    public void showAlarmDialog() {
        // The dialog is built once on first request and later only re-shown. Its text states 15
        // seconds, matching the countdown length. Both buttons disable future tips, and only
        // confirm sends the alarm.
        if (mAlarmTipsDialog == null) {
            mAlarmTipsDialog = new CommonTipDialog(this);
            mAlarmTipsDialog.show();
            mAlarmTipsDialog.setCancelable(false);
            mAlarmTipsDialog.mTitleTv.setText(SrcStringManager.SRC_cloud_tips_cozy);
            mAlarmTipsDialog.mTitleTv.setVisibility(View.VISIBLE);
            mAlarmTipsDialog.setTitleTopMargin(19);
            String alertString = String.format(getString(SrcStringManager.SRC_Preview_open_alarm), "15");
            mAlarmTipsDialog.mContentTv.setText(alertString);
            mAlarmTipsDialog.mConfirmBtn.setText(getString(SrcStringManager.SRC_confirm));
            mAlarmTipsDialog.mCancelBtn.setText(getString(SrcStringManager.SRC_cancel));
            mAlarmTipsDialog.setContentMargins(17, 14, 17, 14);
            mAlarmTipsDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    mLiveControlPresenter.disablePreviewAlarmTips();
                    sendAlarm();
                }

                @Override
                public void cancel(View view) {
                    mLiveControlPresenter.disablePreviewAlarmTips();
                }

                @Override
                public void dismiss(boolean quickDismiss) {

                }
            });
        } else {
            mAlarmTipsDialog.show();
        }
    }

    @Override
    public void showCountdown() {
        alarmCountdown(true);
    }

    private void alarmCountdown(boolean isNeedToSendCommand) {
        mIsAlarm = true;
        if (mAlarmCountdownTimer == null) {
            // Counts down 15 s in 1 s ticks and displays remaining/1000 + 1. Example: 14,998 ms
            // gives 14 + 1 = 15, so the label runs from 15 down to 1. On finish the siren is
            // cancelled on the device too.
            mAlarmCountdownTimer = new CountDownTimer(15000L, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (isFinishing()) {
                        return;
                    }
                    mBinding.sirenNumTv.setText(String.valueOf(millisUntilFinished / 1000 + 1));
                }

                @Override
                public void onFinish() {
                    if (isFinishing()) {
                        return;
                    }
                    mBinding.sirenNumTv.setVisibility(View.GONE);
                    mBinding.alertMessageSirenLandIv.setImageResource(R.mipmap.horizontal_screen_ic_siren_off);
                    mLiveControlPresenter.cancelAlarm();
                    mIsAlarm = false;
                }
            };
        }
        mAlarmCountdownTimer.start();
        mBinding.sirenNumTv.setVisibility(View.VISIBLE);
        mBinding.alertMessageSirenLandIv.setImageResource(R.mipmap.horizontal_screen_ic_siren_on);
    }

    @Override
    public void cancelAlarmStateShow() {
        // Only acts while a siren runs and the activity is alive; the timer stops and the
        // landscape icon returns to off.
        if (!isFinishing() && mIsAlarm) {
            if (mAlarmCountdownTimer != null) {
                mAlarmCountdownTimer.cancel();
            }
            mBinding.sirenNumTv.setVisibility(View.GONE);
            mBinding.alertMessageSirenLandIv.setImageResource(R.mipmap.horizontal_screen_ic_siren_off);
            mIsAlarm = false;
        }
    }

    @Override
    public void connectStatusChange() {
        // Refreshes the single list row's thumbnail when the device connection changes.
        if (mAdapter != null) {
            mAdapter.refreshItemThumb();
        }
    }

    @Override
    public void showSteamDisconnectStatus() {
        // A stream disconnect clears the trial flag and shows a continue tip, which
        // onClickedTipsBtn handles as a live stop-then-start.
        hasSendOnTrialDecrement = false;
        showTipsView(getString(SrcStringManager.SRC_preview_video_played_onwatched_affect_informa_security),
                getString(SrcStringManager.SRC_palyback_keep_playing));
        enableLiveFunction(false);
    }

    private void showLoadPictureView() {
        // Picture mode labels the display as the alarm screen, offers save instead of capture and
        // record, and hides both menus.
        mBinding.liveStatusV.setVisibility(View.GONE);
        mBinding.surfaceTypeTv.setText(SrcStringManager.SRC_message_Alarm_screen);
        mBinding.liveFunctionLl.setVisibility(View.GONE);
        mBinding.alertMessageDisplayBottomLiveLl.setVisibility(View.VISIBLE);
        mBinding.alertMessageSaveTv.setVisibility(View.VISIBLE);
        mBinding.alertMessageScreenShotLl.setVisibility(View.GONE);
        mBinding.alertMessageRecordLl.setVisibility(View.GONE);
        mBinding.alertMessageFunctionMenuFl.setVisibility(View.GONE);
        mBinding.alertMessageFunctionMenuFlLand.setVisibility(View.GONE);
    }

    private void showLiveView() {
        // Live mode hides the cloud banner and the alert time and shows the live controls; in
        // landscape it also switches to the live landscape controls.
        if (mBinding.cloudBuyTipsRl.getVisibility() == View.VISIBLE) {
            mBinding.cloudBuyTipsRl.setVisibility(View.GONE);
        }
        mBinding.surfaceTypeLl.setVisibility(View.VISIBLE);
        mBinding.liveStatusV.setVisibility(View.VISIBLE);
        mBinding.surfaceTypeTv.setText(SrcStringManager.SRC_message_Live_screen);
        mBinding.timeTv.setVisibility(View.GONE);
        mBinding.liveFunctionLl.setVisibility(View.VISIBLE);
        mBinding.alertMessageDisplayBottomLiveLl.setVisibility(View.VISIBLE);
        mBinding.alertMessageDisplayBottomPlaybackLl.setVisibility(View.GONE);
        mBinding.alertMessageSaveTv.setVisibility(View.GONE);
        mBinding.alertMessageScreenShotLl.setVisibility(View.VISIBLE);
        mBinding.alertMessageRecordLl.setVisibility(View.VISIBLE);
        mBinding.moreEventsTv.setVisibility(View.GONE);
        if (isLandscapeDisplay()) {
            showLiveLandView();
        }
    }

    private void showLiveLandView() {
        // The landscape talk frame obeys the same Falcon4GStyle and isOman rule as portrait.
        boolean isFalcon4GStyle = JAODMManager.mJAODMManager.getJaMe().isFalcon4GStyle() && LocaleUtil.isOman();
        mBinding.alertMessageSirenLandIv.setVisibility(View.VISIBLE);
        mBinding.alertMessageDefinitionLandIv.setVisibility(View.VISIBLE);
        if (!isFalcon4GStyle) {
            mBinding.talkFlLand.setVisibility(View.VISIBLE);
        }
        mBinding.surfaceTypeLiveLand.setVisibility(View.VISIBLE);
        mBinding.alertMessageFunctionMenuFl.setVisibility(View.GONE);
    }

    private void enableLiveFunction(boolean enable) {
        // Disabled controls are dimmed to half opacity.
        mBinding.alertMessageScreenShotLl.setEnabled(enable);
        mBinding.alertMessageScreenShotLl.setAlpha(enable ? 1.0f : 0.5f);
        mBinding.alertMessageRecordLl.setEnabled(enable);
        mBinding.alertMessageRecordLl.setAlpha(enable ? 1.0f : 0.5f);
        mBinding.talkLl.setEnabled(enable);
        mBinding.talkLl.setAlpha(enable ? 1.0f : 0.5f);
        mBinding.sirenLl.setEnabled(enable);
        mBinding.sirenLl.setAlpha(enable ? 1.0f : 0.5f);
        //禁用功能时若正在录像，将录像停掉
        if (!enable && isRecording()) {
            mRecordCb.setChecked(false);
            mRecordLandCb.setChecked(false);
            stopRecord(false);
        }
    }

    private void showPlaybackView() {
        // Playback mode hides the cloud banner and save, shows capture and record, and applies the
        // landscape variant when rotated.
        mBinding.cloudBuyTipsRl.setVisibility(View.GONE);
        mBinding.alertMessageDisplayBottomPlaybackLl.setVisibility(View.VISIBLE);
        mBinding.alertMessageDisplayBottomLiveLl.setVisibility(View.GONE);
        mBinding.alertMessageSaveTv.setVisibility(View.GONE);
        mBinding.alertMessageScreenShotLl.setVisibility(View.VISIBLE);
        mBinding.alertMessageRecordLl.setVisibility(View.VISIBLE);
        if (isLandscapeDisplay()) {
            showPlaybackLandView();
        }
    }

    private void showPlaybackLandView() {
        mBinding.alertMessageSirenLandIv.setVisibility(View.GONE);
        mBinding.alertMessageDefinitionLandIv.setVisibility(View.GONE);
        mBinding.talkFlLand.setVisibility(View.GONE);
        mBinding.surfaceTypeLiveLand.setVisibility(View.GONE);
        mBinding.alertMessageFunctionMenuFl.setVisibility(View.VISIBLE);
        // The full-screen icon is INVISIBLE rather than GONE, so it keeps its space in the bar;
        // changePortView makes it visible again.
        mSoundIv.setVisibility(View.GONE);
        mFullScreenIv.setVisibility(View.INVISIBLE);
    }

    private void enablePlaybackFunction(boolean enable) {
        // Affects only capture and record; sound and stretch follow play state through
        // enableFunction.
        mBinding.alertMessageScreenShotLl.setEnabled(enable);
        mBinding.alertMessageScreenShotLl.setAlpha(enable ? 1.0f : 0.5f);
        mBinding.alertMessageRecordLl.setEnabled(enable);
        mBinding.alertMessageRecordLl.setAlpha(enable ? 1.0f : 0.5f);
    }

    @Override
    public void showRecordingResult(boolean isSuccess, long duration) {
        // The duration is reduced to whole seconds and split by DateUtil. The hour part appears
        // only when above 0, the minute part when the minute or hour is above 0, and seconds
        // always. Example: parts 0 h, 0 min, 42 s produce only the seconds text.
        int seconds = (int) (duration / 1000);
        int mSec = DateUtil.parseSecond(seconds);
        int mMin = DateUtil.parseMinute(seconds);
        int mHour = DateUtil.parseHour(seconds);
        String tips = getString(SrcStringManager.SRC_preview_record_completed);
        if (mHour > 0) {
            tips += String.format(getString(SrcStringManager.cloud_renewal_fee_hour), mHour);
        }
        if (mMin > 0 || mHour > 0) {
            tips += String.format(getString(SrcStringManager.SRC_min), mMin);
        }
        tips += mSec + getString(SrcStringManager.SRC_deviceSetting_videoBackup_startTimeSS);
        showToast(tips);
    }

    @Override
    public void hideRecordStatus() {
        super.hideRecordStatus();
        // Also resets the record styling whenever the base class hides the record status.
        recordCheckStatus(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void updatePlayStatus(int status) {
        mMessageInfo.setPlayStatus(status);
        // Only status 1 counts as playing; every other value, 0 included, counts as paused and
        // disables the controls.
        mIsPause = status != 1;
        mPauseIv.setImageResource(mIsPause ? R.mipmap.video_ic_pause_1 : R.mipmap.video_ic_playing);
        enableFunction(!mIsPause);

        if (mAdapter != null) {
            // A "playStatus" payload tells the adapter to update only that part of the row.
            mAdapter.notifyItemChanged(mAdapter.getSelectedIndex(), "playStatus");
        }
    }

    private void enableFunction(boolean enable) {
        mBinding.alertMessageScreenShotLl.setEnabled(enable);
        // Paused controls are dimmed to 0.3, fainter than the 0.5 used for not-yet-loaded
        // controls.
        mBinding.alertMessageScreenShotLl.setAlpha(enable ? 1.0f : 0.3f);
        mBinding.alertMessageRecordLl.setEnabled(enable);
        mBinding.alertMessageRecordLl.setAlpha(enable ? 1.0f : 0.3f);
        mBinding.alertMessageScreenShotLandIv.setEnabled(enable);
        mBinding.alertMessageScreenShotLandIv.setAlpha(enable ? 1.0f : 0.3f);
        mRecordLandCb.setEnabled(enable);
        mRecordLandCb.setAlpha(enable ? 1.0f : 0.3f);
        mSoundIv.setEnabled(enable);
        mSoundIv.setAlpha(enable ? 1.0f : 0.3f);
        mSoundLandIv.setEnabled(enable);
        mSoundLandIv.setAlpha(enable ? 1.0f : 0.3f);
        mStretchingIv.setEnabled(enable);
        mStretchingIv.setAlpha(enable ? 1.0f : 0.3f);
    }

    @Override
    protected void updateVideoDuration(long duration) {
        // Keeps the first positive duration and ignores later reports.
        if (mMessageInfo.getVideoDuration() > 0) {
            return;
        }
        mMessageInfo.setVideoDuration(duration);

        if (mAdapter != null) {
            mAdapter.notifyItemChanged(mAdapter.getSelectedIndex(), "duration");
        }
    }

    @Override
    protected void onPwdModifySuccess() {
        if (mPlayMode == PLAY_MODE_LIVE) {
            mLiveControlPresenter.startPlay();
        } else {
            // Outside live mode, initData runs again, which recomputes the alert age and
            // re-requests the list and snapshot.
            initData();
        }
    }

    public String getCurrentDeviceUid() {
        // Returns null when no presenter or device is available.
        if (mConfigPresenter != null && mConfigPresenter.getSelectDevice() != null) {
            return mConfigPresenter.getSelectDevice().getUID();
        }
        return null;
    }

    public boolean isRecording() {
        // Reads recording state from the portrait check box, which the record handlers keep in
        // step with the landscape one.
        return mRecordCb != null && mRecordCb.isChecked();
    }

    private void showDefinitionWindow(View view) {
        if (mDefinitionWindow == null) {
            // The popup offers SD (value 1) and UHD (value 0). Picking one changes the live stream
            // and the icon, and with keep-HD style the text colour is adjusted for HD.
            mDefinitionWindow = new MultiItemWrapperWindow(this, 112);
            mDefinitionWindow.setWidth((int) DisplayUtil.dp2px(this, 60));
            mDefinitionWindow.setTextType();
            mDefinitionWindow.setTextSize(DisplayUtil.sp2px(this, 13));
            mDefinitionWindow.setTextBold();
            List<MultiItemData> dataList = new ArrayList<>();
            MultiItemData sData = new MultiItemData();
            sData.setValue(0x01);
            sData.setTitle(getString(SrcStringManager.SRC_SD));
            sData.setUnselectedImgResId(R.mipmap.video_icon_sd);
            sData.setSelectedImgResId(R.mipmap.video_icon_sd_highlight);
            dataList.add(sData);
            MultiItemData hData = new MultiItemData();
            hData.setValue(0x00);
            hData.setTitle(getString(SrcStringManager.SRC_Preview_UHD));
            hData.setUnselectedImgResId(R.mipmap.video_icon_hd);
            hData.setSelectedImgResId(R.mipmap.video_icon_hd_highlight);
            dataList.add(hData);
            mDefinitionWindow.showSelectLine(false);
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(R.color.src_c1));
            mDefinitionWindow.setUnselectedTextColor(Color.parseColor("#4a576a"));
            mDefinitionWindow.setSelectedBackgroundColor(getResources().getColor(R.color.src_trans));
            mDefinitionWindow.setBackground(getResources().getDrawable(R.drawable.circle_white_bg));
            mDefinitionWindow.setData(dataList);
            mDefinitionWindow.setMultiItemClickListener((lastPosition, data, extra) -> {
                mLiveControlPresenter.changeStream(data.getValue());
                updateSteamIcon(data.getValue());
                if (mConfigPresenter.isKeepHDStyle()) {
                    mDefinitionWindow.setSelectedTextColor(getResources().getColor(data.getValue() == 0 ?
                            R.color.src_text_c63 : R.color.src_c1));
                }
                return false;
            });
        }
        // Each open re-syncs the colour and selected row with the stream actually in use.
        if (mConfigPresenter.isKeepHDStyle()) {
            mDefinitionWindow.setSelectedTextColor(getResources().getColor(mLiveControlPresenter.getStreamType() == 0 ?
                    R.color.src_text_c63 : R.color.src_c1));
        }
        mDefinitionWindow.setPositionViaValue(mLiveControlPresenter.getStreamType());
        // Landscape drops the popup four button heights plus 10 dp below the button; portrait
        // lifts it by half the button height.
        if (isLandscapeDisplay()) {
            int h = (int) DisplayUtil.dp2px(this, 10);
            mDefinitionWindow.show(view, 0, view.getHeight() * 4 + h);
        } else {
            mDefinitionWindow.show(view, 0, -(view.getHeight() / 2));
        }
    }

    private void updateSteamIcon(int streamType) {
        // Unknown stream types keep the SD icon; 0 picks an HD icon, with a distinct keep-HD
        // variant, and Chinese locales get their own artwork.
        int resId = LanguageUtil.isZh(this) ? R.mipmap.preview_clarity_sd : R.mipmap.preview_icon_sd;
        switch (streamType) {
            case 0:
                if (mConfigPresenter.isKeepHDStyle()) {
                    resId = LanguageUtil.isZh(this) ? R.mipmap.preview_icon_hd_chinese : R.mipmap.preview_icon_hd_english;
                } else {
                    resId = LanguageUtil.isZh(this) ? R.mipmap.preview_clarity_hd : R.mipmap.preview_icon_hd;
                }
                break;
            case 1:
                resId = LanguageUtil.isZh(this) ? R.mipmap.preview_clarity_sd : R.mipmap.preview_icon_sd;
                break;
            default:
                break;
        }
        mBinding.alertMessageDefinitionLiveIv.setImageResource(resId);
        mBinding.alertMessageDefinitionLandIv.setImageResource(resId);
    }

    @Override
    protected void updateDisplayRelativeLayout() {
        super.updateDisplayRelativeLayout();
        // In landscape a binocular float pane fills the height. In portrait it sits below the main
        // pane, with the divider at mDisplayAreaHeight.
        if (mConfigPresenter.getSelectDevice().isDualCameraDevice()) {
            FrameLayout.LayoutParams paramsF;
            if (mConfigPresenter.getSelectDevice().isBinocularDevice()) {
                paramsF = (FrameLayout.LayoutParams) mDisplayAreaFlFloat.getLayoutParams();
                FrameLayout.LayoutParams bView = (FrameLayout.LayoutParams) mBinding.diverView.getLayoutParams();
                if (isLandscapeDisplay()) {
                    paramsF.height = FrameLayout.LayoutParams.MATCH_PARENT;
                } else {
                    bView.topMargin = mDisplayAreaHeight;
                    paramsF.height = mDisplayAreaHeight;
                    paramsF.topMargin = mDisplayAreaHeight + (int) DisplayUtil.dp2px(this, 0.5f);
                }
                mDisplayAreaFlFloat.setLayoutParams(paramsF);
                mBinding.diverView.setLayoutParams(bView);
            } else {
                // Lens-linkage devices put the float pane in the main role when laying out the
                // picture-in-picture; triple-camera devices also show the third pane and its
                // divider.
                if (mConfigPresenter.getSelectDevice().isLensSupportLinkageDevice()) {
                    changePipViewLayoutParams(mDisplayAreaFlFloat, mDisplayFl, false);
                } else {
                    changePipViewLayoutParams(mDisplayFl, mDisplayAreaFlFloat, false);
                }
                if (mConfigPresenter.getSelectDevice().isTripleCameraDevice()) {
                    mDisplayViewFloat1Layout.setVisibility(View.VISIBLE);
                    mDiverView1.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onDisplayAreaClicked() {
        // Binocular panes in portrait are fixed side by side, so taps there do not swap panes.
        if (mConfigPresenter.getSelectDevice().isBinocularDevice()) {
            if (!isLandscapeDisplay()) {
                return;
            }
        }
        // Tapping the main area swaps the panes back only when it is not already the big one.
        if (!isGLSurfaceViewBigScreen()) {
            changePipViewLayoutParams(mDisplayFl, mDisplayAreaFlFloat, false);
        }
    }

    @Override
    public void onDisplayAreaFloatClicked() {
        // For binocular portrait and for a small float pane, the tap toggles the menu; tapping a
        // float pane that is big swaps the panes.
        if (mConfigPresenter.getSelectDevice().isBinocularDevice()) {
            if (!isLandscapeDisplay()) {
                togglePlayInfoView();
                return;
            }
        }
        if (isGLSurfaceViewBigScreen()) {
            changePipViewLayoutParams(mDisplayAreaFlFloat, mDisplayFl, false);
        } else {
            togglePlayInfoView();
        }
    }

    @Override
    public void updateOnTrialTipsFromLive(int packageType) {
        // Only a positive package type refreshes the trial tips.
        if (packageType > 0) {
            updateOnTrialTips();
        }
    }

    @Override
    public void showIOTOnTrialTipsFromLive(DeviceWrapper deviceWrapper, String info) {
        // In live mode the countdown popup is created once, and tapping it opens the recharge
        // store. It starts counting only if not already shown, then resumes, and the new trial
        // count is broadcast with the device UID.
        if (mPlayMode == PLAY_MODE_LIVE) {
            if (trialTipsTarget == null) {
                trialTipsTarget = new IOT4GTrailTimeTipsPopupWindow(this, mDisplay);
                trialTipsTarget.setLayoutClickListener(v -> {
                    goIOTStoreRecharge(1);
                });
            }
            trialTipsTarget.setDeviceWrapper(deviceWrapper);
            if (trialTimeTipsOffset == 0) {
                trialTimeTipsOffset = mTitleFl.getHeight() + mDisplay.getHeight() - mProgressSb.getHeight() - (int) DisplayUtil.dp2px(this, 32);
            }
            if (!trialTipsTarget.isShow()) {
                trialTipsTarget.showWithCount(trialTimeTipsOffset, mLiveControlPresenter.getIOTOnTrialPlayOnce());
                trialTipsTarget.updateInfo(info);
            }
            trialTipsTarget.resumeCount();

            if (trialTipsTarget != null) {
                Intent intent = new Intent("on_trial_times_change");
                if (deviceWrapper != null) {
                    intent.putExtra("uid_key", deviceWrapper.getUID());
                }
                LocalBroadcastManager.getInstance(getApplicationContext())
                        .sendBroadcast(intent);
            }
        } else if (mPlayMode == PLAY_MODE_PLAY_VIDEO) {
            // Playback mode uses the inherited trial tip with the trial-number package type.
            showIOTOnTrialTips(deviceWrapper, X35LiveConfigContact.ON_TRIAL_PACKAGE_TYPE_NUM, info);
        }
    }

    @Override
    protected void handleTrialTimeout() {
        // A live trial timeout stops recording, calls, siren, stream and sound before showing the
        // overlay, so nothing keeps running in the background.
        if (mPlayMode == PLAY_MODE_LIVE) {
            mLoadVideoSuccess = false;
            //直播有可能在录像
            checkStopRecord(false);
            if (mCallStatus != -1) {
                mLiveControlPresenter.hangup();
            }
            if (mIsAlarm) {
                mLiveControlPresenter.cancelAlarm();
                cancelAlarmStateShow();
            }
            mLiveControlPresenter.stopPlay();
            mLiveControlPresenter.enableSound(false);

            enableLiveFunction(false);
            // With no remaining uses, the overlay offers a package purchase; otherwise it offers
            // to continue, which clears the trial flag, resets the countdown, restarts live and
            // hides the overlay.
            int canUseTime = mLiveControlPresenter.getIOTOnTrialCanUseTime();
            if (canUseTime <= 0) {
                if (trialTipsTarget != null && trialTipsTarget.isShow()) {
                    trialTipsTarget.dismissImmediately();
                }
                // 试用次数已用完：提示购买套餐
                mOnTrialTimeOutTipsTitle.setText(SrcStringManager.SRC_devicelist_number_trial_been_exhausted);
                mOnTrialTimeOutTipsBtn.setText(SrcStringManager.SRC_preview_Purchase_Package);
                mOnTrialTimeOutTipsBtn.setOnClickListener(v -> {
                    goIOTStoreRecharge(-1);
                });
            } else {
                // 存在剩余次数：提示继续播放
                mOnTrialTimeOutTipsTitle.setText(getString(SrcStringManager.SRC_preview_trial_playback_over, "" + canUseTime));
                mOnTrialTimeOutTipsBtn.setText(SrcStringManager.SRC_palyback_keep_playing);
                mOnTrialTimeOutTipsBtn.setOnClickListener(v -> {
                    // 继续播放：重置时长并重新开始直播
                    hasSendOnTrialDecrement = false;
                    if (trialTipsTarget != null) {
                        trialTipsTarget.resetCountWithMax(mLiveControlPresenter.getIOTOnTrialPlayOnce());
                    }
                    mLiveControlPresenter.startPlay();
                    mOnTrialTimeOutTipsLayout.setVisibility(View.GONE);
                });
            }
            // 消费点击事件
            mOnTrialTimeOutTipsLayout.setOnClickListener(v -> {
            });
            mOnTrialTimeOutTipsLayout.setVisibility(View.VISIBLE);
        } else if (mPlayMode == PLAY_MODE_PLAY_VIDEO) {
            super.handleTrialTimeout();
            enableLiveFunction(false);
        }
    }

    @Override
    public void hideIOTOnTrialTipsFromLive(DeviceWrapper deviceWrapper, int type, boolean reset) {
        // Live mode dismisses the popup, resets its count to the per-play maximum and hides the
        // timeout overlay; playback defers to the base class.
        if (mPlayMode == PLAY_MODE_LIVE) {
            if (trialTipsTarget != null && trialTipsTarget.isShow()) {
                trialTipsTarget.dismissImmediately();
                trialTipsTarget.resetCountWithMax(mLiveControlPresenter.getIOTOnTrialPlayOnce());
                mOnTrialTimeOutTipsLayout.setVisibility(View.GONE);
            }
        } else {
            super.hideIOTOnTrialTips(deviceWrapper, type, reset);
        }
    }

    private boolean maybeOnTrialTipsTimeOut() {
        // True only when the popup is showing and its count has run out; onResume uses this to
        // avoid restarting a trial that is over.
        return trialTipsTarget != null && trialTipsTarget.isShow() && trialTipsTarget.hasTimeOut();
    }

    @Override
    public void changeStream(int streamType) {
        updateSteamIcon(streamType);
    }

    @Override
    public void reconnectedAutoPlay() {
        if (mPlayMode == PLAY_MODE_LIVE) {
            mHandler.post(() -> {
                showLoading();
                hideTipsView();
                mLiveControlPresenter.startPlay();
            });
        } else {
            super.reconnectedAutoPlay();

            if (mMessageInfo != null) {
                mMessageInfo.setPlayStatus(0);
                mAdapter.notifyItemChanged(mAdapter.getSelectedIndex(), "playStatus");
            }
        }
    }

    @Override
    public void onDeviceHangUp() {
        if (isFinishing()) {
            return;
        }
        // Posted to the root view and re-checked, so a device hang-up arriving during teardown is
        // dropped; otherwise it runs the local hang-up with a toast.
        mBinding.getRoot().post(() -> {
            if (isFinishing()) {
                return;
            }
            onHangUpClicked();
            JAToast2.makeText(this, getString(R.string.preview_Hang_up)).show();
        });
    }

    public void initMessageInfoView() {
        // The adapter is configured once from the device's channel and lens traits. Tapping the
        // row pauses while status is 1 or 2 and replays when it is 3; thumbnail taps do nothing.
        if (mAdapter == null) {
            mAdapter = new X35MessageItemAdapter(mConfigPresenter.getSelectDevice().getChannelCount() > 1,
                    mConfigPresenter.getSelectDevice().isDualCameraDevice(),
                    mConfigPresenter.getSelectDevice().isTripleCameraDevice(),
                    mConfigPresenter.getSelectDevice().isLensSupportLinkageDevice(),
                    true,
                    mConfigPresenter.getSelectDevice().canHdSnapshot());
            mAdapter.setOnItemClickListener(new X35MessageItemAdapter.OnItemClickListener() {
                @Override
                public void thumbClick(AlertMessageInfo item, int pos) {

                }

                @Override
                public void expandClick(AlertMessageInfo item, int pos) {
                    showThumbGalleryFragment(item);
                }

                @Override
                public void itemClick(AlertMessageInfo item, int pos) {
                    if (mMessageInfo.getPlayStatus() == 1
                            || mMessageInfo.getPlayStatus() == 2) {
                        onClickedPause();
                    } else if (mMessageInfo.getPlayStatus() == 3) {
                        onReplayClicked();
                    }
                }
            });
            mAdapter.setFocusTextColor(true);
            mBinding.eventListRv.setAdapter(mAdapter);
            mBinding.eventListRv.setLayoutManager(new LinearLayoutManager(this));
        }
        // The list is rebuilt with only this message, marked unread, and selected as row 0.
        List<AlertMessageInfo> messageInfoList = new ArrayList<>();
        mMessageInfo.setRead(false);
        messageInfoList.add(mMessageInfo);
        mAdapter.setMessageItems(messageInfoList);
        mAdapter.setSelectedIndex(0);
    }

    private void updateMessageItemThumb() {
        // Resetting the same single message makes the row pick up the URLs and thumb refreshed by
        // showAlertMessageListResult.
        if (mAdapter != null) {
            List<AlertMessageInfo> messageInfoList = new ArrayList<>();
            messageInfoList.add(mMessageInfo);
            mAdapter.setMessageItems(messageInfoList);
            mAdapter.setSelectedIndex(0);
        }
    }

    /**
     * The gallery has no refresh source here, so false reports that nothing was loaded.
     */
    @Override
    public boolean thumbFragmentRefreshData(Opt.Consumer<Boolean> callback) {
        return false;
    }

    @Override
    public boolean thumbFragmentRequestMoreData(Opt.Consumer<Boolean> callback) {
        // Paging is unsupported for a single pushed message.
        return false;
    }

    /**
     * True while the thumbnail gallery is on screen; onBackPressed uses it to close the gallery
     * before leaving.
     */
    private boolean fragmentShow;

    private void showThumbGalleryFragment(AlertMessageInfo messageInfo) {
        mBinding.thumbGalleryFragmentContainer.setVisibility(View.VISIBLE);
        // An existing tagged fragment is re-shown and refreshed; otherwise a new one is added
        // under "thumb_gallery". In both cases markLoadNoData tells it no further pages exist.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("thumb_gallery");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().show(fragment).commit();
            fragmentShow = true;

            if (fragment instanceof X35AlertThumbGalleryFragment && mAdapter != null) {
                X35AlertThumbGalleryFragment fragment2 = (X35AlertThumbGalleryFragment) fragment;
                fragment2.updateImgInfo(mConfigPresenter.getSelectDevice().getChannelCount() > 1,
                        mConfigPresenter.getSelectDevice().isDualCameraDevice(),
                        mConfigPresenter.getSelectDevice().isTripleCameraDevice(),
                        mConfigPresenter.getSelectDevice().isLensSupportLinkageDevice());
                fragment2.setData(mAdapter.getDataList(), true);
                fragment2.setCurrentItem(messageInfo, true);
                fragment2.markLoadNoData();
            }
        } else {
            X35AlertThumbGalleryFragment fragment2 = new X35AlertThumbGalleryFragment(false);
            fragment2.updateImgInfo(mConfigPresenter.getSelectDevice().getChannelCount() > 1,
                    mConfigPresenter.getSelectDevice().isDualCameraDevice(),
                    mConfigPresenter.getSelectDevice().isTripleCameraDevice(),
                    mConfigPresenter.getSelectDevice().isLensSupportLinkageDevice());
            fragment2.bindActionView(this);

            getSupportFragmentManager().beginTransaction().add(R.id.thumb_gallery_fragment_container, fragment2, "thumb_gallery").commit();
            fragmentShow = true;

            if (mAdapter != null) {
                fragment2.setData(mAdapter.getDataList(), true);
                fragment2.setCurrentItem(messageInfo, true);
                fragment2.markLoadNoData();
            }
        }

    }

    @Override
    public void thumbFragmentClickClose() {
        // The gallery is hidden rather than removed, so the next expand reuses it.
        fragmentShow = false;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("thumb_gallery");
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commit();
        }
        mBinding.thumbGalleryFragmentContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean thumbFragmentCheckSDPermission() {
        // Returns false and requests write permission when it is missing, letting the gallery
        // abort its save.
        if (!PermissionUtil.isHasSDCardWritePermission(this, true)) {
            PermissionUtil.requestSDCardWrite(this, true);
            return false;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back closes an open gallery first and leaves the page only when none is showing.
        if (fragmentShow) {
            thumbFragmentClickClose();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Created at field initialisation, so it exists before initBase and addPresenters use it.
     */
    private final PushAlertMessageControlContact.Presenter mLiveControlPresenter = new PushAlertMessageControlPresenter();

    /**
     * Treats the mode "Gsm" as mobile data. Leaving mobile data re-checks trial info right away,
     * while switching to it clears the flag so the next first frame re-checks.
     */
    private final BroadcastReceiver mDeviceNetWorkChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && "net_work_change".equals(intent.getAction())) {
                String mode = intent.getStringExtra("current_net_work");
                JALog.d("NetworkMode", () -> "push onChanged: " + mode);
                boolean is4G = "Gsm".equals(mode);
                if (!is4G) {
                    if (mPlayMode == PLAY_MODE_LIVE) {
                        mConfigPresenter.checkIOTOnTrialInfo();
                    } else {
                        mConfigPresenter.checkIOTOnTrialInfo();
                    }
                } else {
                    hasSendOnTrialDecrement = false;
                }
            }
        }
    };

    /**
     * Main-looper handler for the delayed data-usage toast. The toast shows only if the
     * presenter's shouldShowUseTraffic2MinToast check passes, and other queued copies are removed
     * first so it appears once.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PushAlertMessageControlContact.HANDLE_MSG_WHAT_SHOW_USE_TRAFFIC_2_MIN_TOAST:
                    if (!isFinishing() && mLiveControlPresenter.shouldShowUseTraffic2MinToast()) {
                        if (mHandler != null) {
                            mHandler.removeMessages(PushAlertMessageControlContact.HANDLE_MSG_WHAT_SHOW_USE_TRAFFIC_2_MIN_TOAST);
                        }
                        JAToast2.makeText(PushAlertMessageDisplayActivity.this, getString(
                                SrcStringManager.SRC_preview_data_consumed_fast), 1
                        ).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
