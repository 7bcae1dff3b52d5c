package com.bravora.modulemain.mvpdisplay.fragment;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.blankj.utilcode.util.BarUtils;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.modulemain.R;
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
 * Handles the playback event controls: capture, recording, sound, replay modes,
 * cloud and TF card state display, and the guide overlays for switching record types.
 */
public class X35EventControlFragment extends X35DisplayFragment<MainFragmentEventCtrlLayoutX35Binding>
        implements EventConfigContact.IView, EventControlContact.IView, ContactBridge.Bridge
        , DisplayFunctionRecyclerAdapter.FunctionViewStateListener, RadioGroup.OnCheckedChangeListener
        , X35PlayDateRecyclerAdapter.OnItemClickListener{

    private EventConfigContact.Presenter mEventConfigPresenter = new X35EventConfigPresenter();
    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();
    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();

    @Override
    public void setEventBlockColor(int blockId, int color) {
        mBinding.playbackTimeDtv.putBlockColor(blockId, color);
    }

    /**
     * The active presenter, always one of the two fields above once set, and null until the first
     * selectPlayMode.
     */
    private EventControlContact.Presenter mEventControlPresenter;

    private int mPlayTimeSelectInSec;
    private int mDateChangePlayTimeInSec;

    private boolean mIsCloud;

    private X35PlayDateRecyclerAdapter mDateAdapter;

    private Controller mGuidanceController;
    protected final List<FunctionViewInfo> mUsualFunctionList = new ArrayList<>();
    private boolean mShowMsgReplay;
    private boolean mShouldCheckCloudMovement = true;

    /**
     * Cleared after the first switch guide is shown, limiting it to once per fragment instance.
     */
    private boolean mFirstShowSwitchEventGuideTip = true;

    @Override
    public boolean onFunctionViewClicked(View v, FunctionViewInfo entity, int position) {
        // Toggle keys (93, 27, 30) return false; screenshot, full screen, cloud management and
        // download return true.
        boolean consume = true;
        switch (entity.getKey()) {
            // fast replay
            case 93:
                if (mEventControlPresenter.isSupportFastMode()) {
                    // isPressed() is still the state before this click, so the new state is its
                    // negation.
                    replayMode(!entity.isPressed(), true);
                    if (mShowMsgReplay) {
                        mShowMsgReplay = false;
                    }
                } else {
                    // Without fast mode, the prompt depends on whether cloud is bought, then on
                    // isSupportAndWithoutCloud().
                    if (mEventConfigPresenter.hasBought()) {
                        showAsTopWindow(v, getSourceString(SrcStringManager.SRC_playback_switch_cloud_using));
                    } else {
                        if (mEventConfigPresenter.isSupportAndWithoutCloud()) {
                            showPlaybackFastBuyCloudTipsDialog();
                        } else {
                            JAToast2.makeText(getContext()
                                    , getSourceString(SrcStringManager.SRC_playback_device_not_support_speed_playback)
                                    , Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                }
                consume = false;
                break;
            // sound
            case 27:
                if (mIDisplayView != null) {
                    mIDisplayView.updateSoundStatus(!entity.isPressed());
                }
                sound(!entity.isPressed());
                mCloudEventControlPresenter.saveEnableEventSound(entity.isPressed());
                consume = false;
                break;
            // record
            case 30:
                record(!entity.isPressed(), true);
                consume = false;
                break;
            // screenshot
            case 24:
                capture();
                break;
            // full screen
            case 109:
                mIDisplayView.requestOrientation(6);
                mIDisplayView.requestOrientation(-1);
                break;
            // cloud service management
            case 173:
                Bundle bundle = mEventConfigPresenter.getCloudServiceBundle();
                // Nothing starts when the presenter gives no bundle. Only uid_key and channel are
                // forwarded.
                if (null != bundle) {
                    Intent intent = new Intent(requireContext(), CloudServiceActivityV2.class);
                    intent.putExtra("uid_key", bundle.getString("uid_key"));
                    intent.putExtra("channel", bundle.getInt("channel"));
                    startActivity(intent);
                }
                break;
            // download
            case 87:
                gotoDownload();
                break;
            default:
                break;
        }
        return consume;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        boolean isCloudMode = checkedId == R.id.playback_cloud_record_rb;
        EventControlContact.Presenter presenter = isCloudMode ? mCloudEventControlPresenter : mCommonEventControlPresenter;
        // Selecting TF hides the card switch guide.
        if (!isCloudMode && mBinding.eventSwitchGuideCl.getVisibility() == View.VISIBLE) {
            mBinding.eventSwitchGuideCl.setVisibility(View.GONE);
        }
        // Equal presenters mean the mode did not change, so selectPlayMode is skipped.
        if (presenter.equals(mEventControlPresenter)) {
            return;
        }

        selectPlayMode(isCloudMode);
    }

    /**
     * 更新云录回放开关，用于修改播放方式
     *
     * @param showBtn 是否显示按钮
     * @param playFrom 播放来源
     *                          2 -> 从存储卡回放
     *                          其他 -> 从云录回放
     */
    @Override
    public void updatePlayModeSwitch(boolean showBtn, int playFrom, int channel, String localRecordTitle) {
        // playFrom is reassigned further down, so the logging lambda needs this effectively final
        // copy.
        int playFromValue = playFrom;
        JALog.d("event",() -> "updatePlayModeSwitch() called with: showBtn = ["
                + showBtn + "], playFrom = [" + playFromValue + "], channel = [" + channel + "]");

        int drawableRes = mEventConfigPresenter.hasBought()
                ? R.drawable.replay_selector_rb_cloud_icon
                : R.drawable.replay_selector_rb_cloud_no_cloud_icon;
        Drawable drawable = getResources().getDrawable(drawableRes);
        mBinding.playbackCloudRecordRb.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);

        // Clears the event blocks on the time line while the fragment is not visible to the user.
        if (!getUserVisibleHint()) {
            if (null != mBinding){
                mBinding.playbackTimeDtv.clearBlock();
            }
        }

        if (null != mBinding){
            mBinding.playbackTfRecordRb.setText(localRecordTitle);
        }

        mBinding.playbackCloudRecordRb.setVisibility(showBtn ? View.VISIBLE : View.GONE);
        // Without the cloud button, playback is forced to the TF card and the cloud movement tip
        // is never checked.
        if (!showBtn) {
            mShouldCheckCloudMovement = false;
            playFrom = 2;
        }

        // The guide is shown at most once per fragment instance. The persisted count grows by one
        // each time it is shown, for showGuideTip() to read. TF playback gets the highlight
        // overlay; cloud playback gets the inline card tip.
        if (mFirstShowSwitchEventGuideTip && showBtn && mEventConfigPresenter.showGuideTip()) {
            int eventGuideTipCount = HabitCache.getEventGuideTipTimes();
            if (playFrom == 2) {
                showCanSwitchEventTabTips();
            } else {
                showCanSwitchCardEventTips();
            }
            mFirstShowSwitchEventGuideTip = false;
            HabitCache.saveEventGuideTipTimes(eventGuideTipCount + 1);
        }

        int checkedId = mBinding.playbackRecordTypeRg.getCheckedRadioButtonId();
        int targeId;
        // playFrom 2 means TF card playback and anything else means cloud, matching setPlayMode(2)
        // and setPlayMode(1) in selectPlayMode.
        if (playFrom == 2) {
            // The cloud movement tip is checked at most once, and only while starting on the TF
            // card. Choosing cloud or hiding the cloud button clears the flag for good.
            if (mShouldCheckCloudMovement) {
                mEventConfigPresenter.checkShouldShowCloudMovementTips();
                mShouldCheckCloudMovement = false;
            }
            // If the TF button is not yet checked, checking it and returning ends this call, and
            // the restart and explicit onCheckedChanged below are skipped.
            if (checkedId != R.id.playback_tf_record_rb) {
                mBinding.playbackTfRecordRb.setChecked(true);
                return;
            }
            targeId = R.id.playback_tf_record_rb;
        } else {
            mShouldCheckCloudMovement = false;
            if (checkedId != R.id.playback_cloud_record_rb) {
                mBinding.playbackCloudRecordRb.setChecked(true);
                return;
            }
            targeId = R.id.playback_cloud_record_rb;
        }
        // Runs only when the target button was already checked. restart() is the only effect if
        // the mode is unchanged, because onCheckedChanged then returns early on the equal
        // presenter.
        if (checkedId == targeId && getUserVisibleHint()) {
            restart();
        }
        onCheckedChanged(mBinding.playbackRecordTypeRg, targeId);
    }

    private void showCanSwitchCardEventTips() {
        mBinding.eventSwitchGuideCl.setVisibility(View.VISIBLE);
        String tfCardStr = getResources().getString(SrcStringManager.SRC_playback_Card_storage_simplify);
        // The card wording is chosen only when the TF button shows the card storage title; any
        // other title gets the device video wording.
        boolean isTFCardTip = tfCardStr.equals(mBinding.playbackTfRecordRb.getText().toString());
        mBinding.eventSwitchGuideTv.setText(getString(isTFCardTip ?
                R.string.playback_button_click_switch_card : R.string.playback_button_switch_device_video));
    }

    private void showCanSwitchEventTabTips() {
        HighlightOptions options = new HighlightOptions.Builder()
                .setOnHighlightDrewListener((canvas, rectF) -> {
                    Paint paint = new Paint();
                    paint.setColor(Color.parseColor("#F0F0F5"));
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(20.0f);
                    paint.setAntiAlias(true);
                    // CLEAR mode erases pixels. This cuts a 20 px wide rounded band, inset 3 px on
                    // each side of the highlight rect, out of the overlay.
                    paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
                    canvas.drawRoundRect(rectF.left + 3, rectF.top + 3, rectF.right - 3, rectF.bottom - 3, 50F, 50F, paint);
                })
                .build();
        // Not cancelable by touching anywhere, so the guide goes away only through the confirm
        // button or its controller.
        GuidePage page = GuidePage.newInstance()
                .setEverywhereCancelable(false)
                .setLayoutRes(R.layout.guide_page_event_switch_tag_tip_common)
                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                    @Override
                    public void onLayoutInflated(View view, Controller controller) {
                        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // Waits until the guide layout has a real height, then unregisters
                                // so the setup below runs once.
                                if (view.getHeight() <= 0) {
                                    return;
                                }
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                view.findViewById(R.id.event_switch_guild_confirm)
                                        .setOnClickListener(v -> {
                                            if (mGuidanceController != null) {
                                                mGuidanceController.remove();
                                                mGuidanceController = null;
                                            }
                                        });
                                ImageView imageView = view.findViewById(R.id.event_switch_guild_control);
                                // place the pointer image right below the record type switch
                                mBinding.eventCtrlRootLl.post(() -> {
                                    int rootViewHeight = mBinding.eventCtrlRootLl.getHeight();
                                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) mBinding.playbackRecordTypeRg.getLayoutParams();
                                    int diffNavHeight = (BarUtils.isNavBarVisible(requireActivity()) ? BarUtils.getNavBarHeight() : 0);
                                    // Screen height minus root height minus a visible nav bar
                                    // gives the root's top offset. The function list, switch
                                    // margin, switch height and 11 dp are added to that. Example:
                                    // 2400 - 1400 - 0 + 120 + 20 + 100 + 33 (11 dp at density 3) =
                                    // 1273 px.
                                    int controlTopMargin = getScreenSize().getHeight() - rootViewHeight - diffNavHeight
                                            + mBinding.displayFunctionControlRv.getHeight() + layoutParams.topMargin + layoutParams.height
                                            + (int) DisplayUtil.dp2px(requireContext(), 11);
                                    ViewGroup.MarginLayoutParams controlViewLayoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                                    controlViewLayoutParams.topMargin = controlTopMargin;
                                    // Right margin is the switch's right margin plus the TF button
                                    // width plus 2 dp, so the pointer sits over the TF button's
                                    // left edge.
                                    int controlRightMargin = (int) (layoutParams.rightMargin + mBinding.playbackTfRecordRb.getWidth())
                                            + (int) DisplayUtil.dp2px(requireContext(), 2);
                                    controlViewLayoutParams.rightMargin = controlRightMargin;
                                    imageView.setLayoutParams(controlViewLayoutParams);
                                });
                            }
                        });
                    }
                });
        page.addHighLightWithOptions(mBinding.playbackRecordTypeRg, HighLight.Shape.ROUND_RECTANGLE, 50, 8, options);

        // alwaysShow(true) means the label does not limit how often it appears. onRemoved drops
        // the controller so a later click does not remove it twice.
        mGuidanceController = NewbieGuide.with(this).addGuidePage(page).alwaysShow(true).setOnGuideChangedListener(new OnGuideChangedListener() {
            @Override
            public void onShowed(Controller controller) {
            }

            @Override
            public void onRemoved(Controller controller) {
                mGuidanceController = null;
            }
        }).setLabel("COMMON_EVENT_SWITCH_GUIDE").build();
        // When not visible, the guide is built but not shown.
        if (getUserVisibleHint()) {
            mGuidanceController.show();
        }
    }

    private void selectPlayMode(boolean playFromCloud) {
        // When leave() refuses, the opposite button is checked. This restores the previous
        // selection, since the group has already moved to the requested one.
        if (!leave()) {
            mBinding.playbackRecordTypeRg.check(playFromCloud ? R.id.playback_tf_record_rb : R.id.playback_cloud_record_rb);
            return;
        }

        EventControlContact.Presenter newPresenter = playFromCloud ? mCloudEventControlPresenter : mCommonEventControlPresenter;
        // While hidden, only the presenter is swapped. None of the layout, sound or ad setup below
        // runs, and mIsCloud keeps its old value.
        if (!getUserVisibleHint()) {
            mEventControlPresenter = newPresenter;
            return;
        }

        mIsCloud = playFromCloud;
        if (playFromCloud) {
            if (mHandler != null) {
                // Messages 88 and 99 are dropped from the handler only when switching to cloud.
                mHandler.removeMessages(88);
                mHandler.removeMessages(99);
            }
            if (null != mIDisplayView) {
                mIDisplayView.refreshDeviceSignalStatus(true);
            }
        }

        if (mBinding.adCloudBannerMiddleContainerFl.getVisibility() == View.VISIBLE) {
            mBinding.playbackTimeViewLl.setVisibility(View.VISIBLE);
            mBinding.adCloudBannerMiddleContainerFl.setVisibility(View.GONE);
        }

        FunctionViewInfo speedViewInfo = mViewHelper.getFunctionView(93);
        // Fast replay is reset only when it is pressed and present in the usual function list.
        // Keys 93 and 94 are both released.
        if (speedViewInfo.isPressed() && mUsualFunctionList.contains(speedViewInfo)) {
            mViewHelper.setPressStatus(speedViewInfo, false, false);
            mViewHelper.setPressStatus(94, false, false);
            replayMode(false, true);
        }
        // Record schedules from the previous source are cleared in the calendar and the date list.
        Dialog dialog = getCalendarDialog(true);
        if (null != dialog) {
            ((X35CalendarDialog) dialog).loadRecordSchedule(null);
        }
        if (null != mDateAdapter) {
            mDateAdapter.updateWithSchedule(null);
        }

        showRecordDuration(0);
        dismissLoadingView();
        hideErrorPrompt();
        mEventConfigPresenter.configCloudManageFunction(playFromCloud);

        if (null != mBinding){
            mBinding.playbackTimeDtv.clearBlock();
            mBinding.playbackTotalTv.setClickable(false);
            mBinding.playbackTotalTv.setAlpha(0.7f);
        }

        if (playFromCloud) {
            dismissBuyCloudTips();
            if (mBinding.cloudMovementTipsIv.getVisibility() == View.VISIBLE) {
                mBinding.cloudMovementTipsIv.setVisibility(View.GONE);
            }
            showNormalCloudLayout();
            if (null != mEventControlPresenter) {
                mEventControlPresenter.enableSound(false, false, false, false);
            }
            // Banner ads are swapped only for non-group devices. The TF banner is closed before
            // the cloud banner loads, and the reverse below.
            if (!mEventConfigPresenter.isGroup()) {
                closeTFBannerAd();
                mEventConfigPresenter.loadCloudBannerAd();
            }
            bindFastReplayFunction();
        } else {
            showNormalTFCardLayout();
            if (!mEventConfigPresenter.isGroup()) {
                closeCloudBannerAd();
                mEventConfigPresenter.loadTFBannerAd();
            }
            if (mBinding.playbackExpireTipsLl.getVisibility() == View.VISIBLE) {
                mBinding.playbackExpireTipsLl.setVisibility(View.GONE);
            }
            if (mBinding.playbackCloudCloseTipsLl.getVisibility() == View.VISIBLE) {
                mBinding.playbackCloudCloseTipsLl.setVisibility(View.GONE);
            }
            // On TF, fast replay stays bound only for battery devices.
            if (mEventConfigPresenter.isBatteryDevice()) {
                bindFastReplayFunction();
            } else {
                unbindFastReplayFunction();
            }
        }
        // Sound is turned off on both presenters, so neither keeps audio across the switch.
        mCommonEventControlPresenter.enableSound(false, false);
        mCloudEventControlPresenter.enableSound(false, false);

        // The outgoing presenter is disabled. On the very first switch there is none yet, so the
        // presenter that is not chosen is disabled instead.
        if (null != mEventControlPresenter) {
            mEventControlPresenter.setEnabled(false, true);
            if (mShowMsgReplay) {
                mShowMsgReplay = false;
            }
        } else {
            if (newPresenter.equals(mCommonEventControlPresenter)) {
                mCloudEventControlPresenter.setEnabled(false, true);
            } else {
                mCommonEventControlPresenter.setEnabled(false, true);
            }
        }

        mEventControlPresenter = newPresenter;
        // A replay mode of 1 counts as fast. The new presenter's own mode is restored, and the
        // second argument is true for cloud or fast replay.
        boolean replayFast = mEventControlPresenter.getCurrentReplayMode() == 1;
        replayMode(replayFast, playFromCloud || replayFast);
        setEnabled(true, true);

        // Both play time selections restart from 0 for the new source.
        mPlayTimeSelectInSec = 0;
        mDateChangePlayTimeInSec = 0;
        mEventConfigPresenter.setPlayMode(playFromCloud ? 1 : 2);
    }

    @Override
    public void showCloudCanMigration() {
        handleNoCloud();
        showPlayErrorOnFloat(getSourceString(SrcStringManager.SRC_playback_have_cloud_can_migrate));
        mBinding.playbackTimeViewLl.setVisibility(View.GONE);
        mEventConfigPresenter.loadCloudBannerMiddleAd();
    }

    @Override
    public void showNoCloudAndBuy() {
        handleNoCloud();
        showCloudBuyTipsOnFloat(getSourceString(SrcStringManager.SRC_playback_Open_cloud_benefits)
                , getString(SrcStringManager.SRC_deviceSetting_Open_now), false);
        mBinding.playbackTimeViewLl.setVisibility(View.GONE);
        mEventConfigPresenter.loadCloudBannerMiddleAd();
    }

    @Override
    public void showCloudDisabledWithShare() {
        showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_share_device_video),R.mipmap.icon_video_package);
        handleNoCloud();
    }

    @Override
    public void showCloudDisabledAndOpen() {
        // The tip is only made visible here and is never hidden by this method.
        if (mBinding.playbackCloudCloseTipsLl.getVisibility() == View.GONE) {
            mBinding.playbackCloudCloseTipsLl.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCloudExpiring(String tips) {
        // The text is set only when the tip goes from gone to visible, so later calls while it is
        // showing keep the old text.
        if (mBinding.playbackExpireTipsLl.getVisibility() == View.GONE) {
            mBinding.playbackExpireTipsLl.setVisibility(View.VISIBLE);
            mBinding.playbackExpireTipsTv.setText(tips);
        }
    }

    @Override
    public void showNormalCloudLayout() {
        showPlayPromptOnFloat(null);
        mBinding.recordTypeContainer.setVisibility(View.VISIBLE);
        mBinding.eventTypeHumanChange.setVisibility(View.GONE);
    }

    private void handleNoCloud() {
        mIDisplayView.requestOrientation(1);
        mBinding.recordTypeContainer.setVisibility(View.GONE);
    }

    @Override
    public void showNoTFCard() {
        handleNoTFCard();
        showPlayErrorOnFloat(getString(SrcStringManager.SRC_playback_No_TFcard_found));
    }

    @Override
    public void showTFCardError() {
        handleNoTFCard();
        showPlayErrorOnFloat(getString(SrcStringManager.SRC_alarm_tf_exception));
    }

    @Override
    public void showNoTFCardWithCloud() {
        handleNoTFCard();
        showPlayPromptOnFloat(getSourceString(SrcStringManager.SRC_playback_no_video));
    }
}
