package com.bravora.modulemain.mvpdisplay.fragment;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.core.text.TextUtilsCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.blankj.utilcode.util.SizeUtils;
import com.dalvafen.bussiness.bus.ContactBridge;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.http.log.stat.EventOperationDefine;
import com.dalvafen.http.log.stat.EventSourceDefine;
import com.dalvafen.http.log.stat.NewAliStatLog;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.modulelist.util.IOTOnTrialTipsTool;
import com.dalvafen.modulelist.util.ReportSLSDeviceParamUtils;
import com.bravora.commonutils.dialog.CommonCheckDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.odm.ReferConstant;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.commonutils.weight.X35LoadingDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.adapter.DisplayFunctionRecyclerAdapter;
import com.bravora.modulemain.adapter.X35PlayDateRecyclerAdapter;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.dialog.CloudEquityTipsDialog;
import com.bravora.modulemain.dialog.CloudEventEmptyHelpDialog;
import com.bravora.modulemain.mvpdisplay.contact.EventConfigContact;
import com.bravora.modulemain.mvpdisplay.contact.EventControlContact;
import com.bravora.modulemain.mvpdisplay.presenter.CloudEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.CommonEventControlPresenter;
import com.bravora.modulemain.mvpdisplay.presenter.X35EventConfigPresenter;
import com.bravora.modulemain.pojo.FunctionViewInfo;
import com.bravora.modulemain.widget.DateTimeBarViewScale;
import com.bravora.modulesrc.SrcStringManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This fragment shows event playback with live view, a time bar, a date list and function buttons.
 * It holds both a common and a cloud presenter and routes control through whichever one is active.
 */
public class X35EventControlFragment extends X35DisplayFragment<MainFragmentEventCtrlLayoutX35Binding> implements EventConfigContact.IView, EventControlContact.IView, ContactBridge.Bridge, DisplayFunctionRecyclerAdapter.FunctionViewStateListener, RadioGroup.OnCheckedChangeListener, X35PlayDateRecyclerAdapter.OnItemClickListener {

    /**
     * The adapter and updateAdapterData work on this same list instance.
     */
    protected final List<FunctionViewInfo> mUsualFunctionList = new ArrayList<>();
    private DisplayFunctionRecyclerAdapter mUsualFunctionAdapter;

    private X35PlayDateRecyclerAdapter mDateAdapter;

    /**
     * This is null until a source is chosen, then refers to either the common or the cloud
     * presenter. Behaviour branches by comparing it with equals.
     */
    private EventControlContact.Presenter mEventControlPresenter;
    private EventConfigContact.Presenter mEventConfigPresenter = new X35EventConfigPresenter();
    private final EventControlContact.Presenter mCommonEventControlPresenter = new CommonEventControlPresenter();
    private final EventControlContact.Presenter mCloudEventControlPresenter = new CloudEventControlPresenter();
    private CommonTipDialog mEnableMotionDialog;
    private CloudEventEmptyHelpDialog mCloudEventEmptyHelpDialog;
    private CommonTipDialog mOtherCardDialog;
    private CommonCheckDialog mNvrTimeSyncTipsDialog;
    private CloudEquityTipsDialog mPlaybackFastBuyCloudTipsDialog;
    private X35LoadingDialog mTFCardFormatLoadingDialog;
    private CommonTipDialog mTFCardFormatTipsDialog;
    protected SimpleDateFormat mTimeFormat;


    private void initView() {
        /*初始化业务所需的Adapter*/
        initAdapter();

        /*实时预览区域*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).displayLiveTv.setText(SrcStringManager.SRC_playback_Live_view);

        /*查看全部录像*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackTotalTv.setVisibility(View.VISIBLE);
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackTotalTv.setClickable(false);
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackTotalTv.setAlpha(0.7f);
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackTotalTv.setText(SrcStringManager.SRC_playback_View_all_playbacks);

        /*易于交互控件初始化*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).displayFunctionControlRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).displayFunctionControlRv.setAdapter(mUsualFunctionAdapter);

        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackDateRv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackDateRv.setAdapter(mDateAdapter);
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackDateRv.post(() -> {
            // The posted action can run after the view has been destroyed, so a cleared binding
            // ends it here.
            if (mBinding == null) {
                return;
            }
            // The list width is only known after layout, which is why this runs inside post().
            mDateAdapter.enablePortraitSpecialMode(((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackDateRv.getWidth());
            mDateAdapter.appendData();
            ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackDateRv.scrollToPosition(0);
        });

        /*实时预览控件点击监听*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).displayLiveLl.setOnClickListener(this::onLiveClicked);
        /*查看全部录像控件点击监听*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackTotalTv.setOnClickListener(this::onAllRecClicked);
        /*录像区域点击监听*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackContentFl.setOnClickListener(view -> onPlayBackContentClicked());
        /*购买云存点击监听，云存过期和关闭时使用同一控件*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackExpireTipsLl.setOnClickListener(this::clickCloudExpire);
        /*云存关闭状态前往开启的点击监听*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackCloudCloseTipsOpenTv.setOnClickListener(this::onCloudCloseGotoOpenClicked);

        /*处理RTL语系适配，实时预览 —— 录像 按钮顺序反向*/
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL)
            ((MainFragmentEventCtrlLayoutX35Binding) mBinding).displayLiveLl.setBackgroundResource(R.drawable.shape_corner_right);

        // While another card is in use, live view is dimmed and disabled.
        if (mCommonEventControlPresenter.isUsingOtherCard()) {
            ((MainFragmentEventCtrlLayoutX35Binding) mBinding).displayLiveLl.setAlpha(0.5f);
            ((MainFragmentEventCtrlLayoutX35Binding) mBinding).displayLiveLl.setEnabled(false);
        }
        /*区间时间条初始化*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackTimeDtv.setOnTimeBarMoveListener(new DateTimeBarViewScale.OnTimeBarMoveListener() {
            @Override
            public void onTimeBarStart(int time) {
                removeDelayRunnable();

                if (mEventControlPresenter != null) {
                    List<EventProperty> records = mEventControlPresenter.getRecords();
                    if (null != records && !records.isEmpty()) {
                        if (!isPlayButtonShowing()) {
                            showStopPlayState();
                        }
                    }

                    // Sound is muted when a drag starts only for the common presenter. The cloud
                    // presenter keeps its sound state.
                    if (mEventControlPresenter.equals(mCommonEventControlPresenter)) {
                        mEventControlPresenter.enableSound(false, false);
                    }
                }
            }

            @Override
            public void onTimeBarMove(int timeInSecond) {
                /*防止时间跳变，移除之前延迟的时间刷新消息*/
                if (mHandler != null) {
                    // updateTimeText posts message 44 one second ahead. Removing the pending one
                    // on every move means it fires only 1s after the last move, which keeps the
                    // time display from jumping.
                    mHandler.removeMessages(44);
                }
                if (mEventControlPresenter != null) {
                    // For this third-party device type, playback is always stopped and the UI
                    // reset. On the other path the UI is reset only when stopPlay reports that it
                    // stopped something.
                    if (mEventControlPresenter.equals(mCommonEventControlPresenter) && mEventControlPresenter.isThirdDevice("2")) {
                        /*第三方设备直接终止播放*/
                        mEventControlPresenter.stopPlay();
                        hideErrorPrompt();
                        showStopPlayState();
                        mViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionList, true);
                    } else {
                        // The preview-with-playback timeout tag is only considered while the
                        // common presenter is active. onDestroyView resets it to false.
                        boolean isPlayWithRecTipsTimeout = mEventControlPresenter.equals(mCommonEventControlPresenter) && IOTOnTrialTipsTool.getDefault().getTipsTimeOutTag("preview_with_playback", false);
                        if (mEventControlPresenter.stopPlay(isPlayWithRecTipsTimeout)) {
                            showStopPlayState();
                            mViewHelper.updateAdapterData(mUsualFunctionAdapter, mUsualFunctionList, true);
                        }
                    }
                }

                // The time bar reports seconds and updateTimeText expects milliseconds, so 90s
                // becomes 90000ms.
                updateTimeText(timeInSecond * 1000L);
            }

            @Override
            public void onTimeBarMoveStop(boolean isDateChange) {
                // Message 33 carries the boxed isDateChange flag and is handled one second after
                // the drag stops.
                Message message = Message.obtain();
                message.what = 33;
                message.obj = isDateChange;
                mHandler.sendMessageDelayed(message, 1000L);
            }

            @Override
            public void onTimeBarScale(int progress, boolean byUser) {

            }
        });

        /*放缩比例变化时箭头动画执行*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackTimeDtv.setOnScaleChangeListener(isShrink -> {
            /*放缩变化时箭头朝向也需要修改*/
            ((MainFragmentEventCtrlLayoutX35Binding) mBinding).scaleImgLeftIv.setImageResource(isShrink ? R.mipmap.playback_timeline_arrow_left : R.mipmap.playback_timeline_arrow_right);
            ((MainFragmentEventCtrlLayoutX35Binding) mBinding).scaleImgRightIv.setImageResource(isShrink ? R.mipmap.playback_timeline_arrow_right : R.mipmap.playback_timeline_arrow_left);

            // On shrink the left arrow slides from 0 to -100 px and the right from 0 to 100.
            // Expanding runs the reverse. Both fade from 1 to 0 over 1000ms either way.
            float leftFromValue = isShrink ? 0 : -100;
            float leftToValue = isShrink ? -100 : 0;
            PropertyValuesHolder leftTransActHolder = PropertyValuesHolder.ofFloat("translationX", leftFromValue, leftToValue);
            float rightFromValue = isShrink ? 0 : 100;
            float rightToValue = isShrink ? 100 : 0;
            PropertyValuesHolder rightTransActHolder = PropertyValuesHolder.ofFloat("translationX", rightFromValue, rightToValue);
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            // Each animator gets its own alpha holder. Both animate alpha from 1 to 0.
            PropertyValuesHolder alphaFisHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);

            ValueAnimator leftAnim = ObjectAnimator.ofPropertyValuesHolder(((MainFragmentEventCtrlLayoutX35Binding) mBinding).scaleImgLeftIv, leftTransActHolder, alphaHolder);
            ValueAnimator rightAnim = ObjectAnimator.ofPropertyValuesHolder(((MainFragmentEventCtrlLayoutX35Binding) mBinding).scaleImgRightIv, rightTransActHolder, alphaFisHolder);

            leftAnim.setDuration(1000);
            leftAnim.start();

            rightAnim.setDuration(1000);
            rightAnim.start();
        });

        /*timebar 展示 AI 类录像*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackTimeDtv.setOnBlockInfoTypeListener(new DateTimeBarViewScale.OnBlockInfoTypeListener() {
            @Override
            public void aiType(boolean hasAi) {
                // AI-type views are reconfigured whenever the time bar reports whether its blocks
                // contain AI records.
                configAITypeViews(hasAi, mEventConfigPresenter.getDeviceWrapper());
            }

            @Override
            public void humanoidType(boolean hasHumanoid) {

            }
        });

        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackCloudRecordRb.setText(SrcStringManager.SRC_playback_storage_simplify);
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackTfRecordRb.setText(SrcStringManager.SRC_playback_Card_storage_simplify);

        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackRecordTypeRg.setOnCheckedChangeListener(this);

        /*录像类型过滤曝光*/
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackCloudRecordRb.setOnTouchListener(new CustomRadioButtonTouchListener() {
            @Override
            void onClick(View v) {
                // The exposure log is sent before the check, so it records the state shown when
                // the user tapped.
                uploadAIExposeLog();
                ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackRecordTypeRg.check(R.id.playback_cloud_record_rb);
            }
        });
        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackTfRecordRb.setOnTouchListener(new CustomRadioButtonTouchListener() {

            @Override
            void onClick(View v) {
                uploadAIExposeLog();
                ((MainFragmentEventCtrlLayoutX35Binding) mBinding).playbackRecordTypeRg.check(R.id.playback_tf_record_rb);
            }
        });

        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).eventTypeAiGuide.setOnClickListener(v -> {
            gotoAIStore();
        });

        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).aiTips.setOnClickListener(v -> {
            gotoAIStore();
        });

        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).eventTypeAiGuideEn.setOnClickListener(v -> {
            gotoAIStore();
        });

        ((MainFragmentEventCtrlLayoutX35Binding) mBinding).aiTipsEn.setOnClickListener(v -> {
            gotoAIStore();
        });
    }

    /**
     * 点击AI功能提示，跳转云存商城.
     */
    private void gotoAIStore() {
        // 上报遥测
        new NewAliStatLog(EventOperationDefine.CLICK, EventSourceDefine.AI_ALARM_TYPE_PLAYBACK_FILTER_CLICK, "FrameLayout")
                .putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mEventConfigPresenter.getDeviceWrapper()))
                .upload();

        DeviceWrapper device = mEventConfigPresenter.getDeviceWrapper();
        Bundle bundle = new Bundle();
        // The store page receives the device UID, the refer tag for the record-type selection
        // entry and from=59.
        bundle.putString("uid_key", device.getUID());
        bundle.putString(ReferConstant.REFER_FROM, ReferConstant.CloudStoreV03.REFER_PLAYBACK_RECORDING_TYPE_SELECTION.referTag);
        bundle.putInt("from", 59);
        RouterUtil.build("/ModuleMain/CloudStoreActivity03").with(bundle).navigation();
    }

    private NewAliStatLog mAiExposeLog;

    /**
     * AI类型曝光打点.
     */
    private void uploadAIExposeLog() {
        // Exposure is logged only when the record-type container is visible and at least one AI
        // tip, localized or En, is visible.
        if (((MainFragmentEventCtrlLayoutX35Binding) mBinding).recordTypeContainer.getVisibility() != View.VISIBLE ||
                (((MainFragmentEventCtrlLayoutX35Binding) mBinding).aiTips.getVisibility() != View.VISIBLE
                        && ((MainFragmentEventCtrlLayoutX35Binding) mBinding).aiTipsEn.getVisibility() != View.VISIBLE)) {
            return;
        }

        int hasBought = mEventConfigPresenter.getDeviceWrapper().getCloud().hasBought(0) ? 1 : 0;
        // This is inverted: 1 means the card is usable, 0 means it is missing or abnormal.
        int cardStoreStatus = isDeviceNoTFCard() ? 0 : 1;// 注意取反
        // The log object is created once and reused. Each upload refills its device map and status
        // items.
        if (mAiExposeLog == null) {
            mAiExposeLog = new NewAliStatLog(EventOperationDefine.LOAD, EventSourceDefine.AI_ALARM_TYPE_PLAYBACK_FILTER_EXPOSURE, "ConstraintLayout");
        }
        mAiExposeLog.putStatMap(ReportSLSDeviceParamUtils.genDeviceParamMap(mEventConfigPresenter.getDeviceWrapper()))
                .putStatItem("CloudStatus", hasBought)
                .putStatItem("CardStorageStatus", cardStoreStatus);
        mAiExposeLog.upload();
    }

    /**
     * 判断设备TF卡是否不可用（没有安装或状态异常）.
     * @return true-不可用；false-可用
     */
    private boolean isDeviceNoTFCard() {
        DeviceWrapper deviceWrapper = mEventConfigPresenter.getDeviceWrapper();
        // If the device or its first camera is unknown, the card is treated as usable, so
        // CardStorageStatus reports 1.
        if (deviceWrapper == null || deviceWrapper.getDevice() == null || deviceWrapper.getDevice().getCamera(0) == null) {
            return false;
        }
        String tfCardStatus = deviceWrapper.getDevice().getCamera(0).getOptions().getTFCardStatus();
        // Only these three statuses mean unusable. A null or any other status returns false.
        return "no_tfcard".equals(tfCardStatus)
                || "exception".equals(tfCardStatus)
                || "abnormal".equals(tfCardStatus);
    }

    /**
     * 更新时间显示.
     *
     * @param time ms为单位
     */
    private void updateTimeText(long time) {
        // In landscape neither the bridge update nor message 44 is sent.
        if (isLandscapeDisplay()) {
            return;
        }

        /*防止时间跳变，延迟1s刷新一次*/
        String formatTime = mTimeFormat.format(time);

        Bundle bundle = new Bundle();
        bundle.putString("timebar_move_time", formatTime);
        ContactBridge.send(mFloatViewBridge, bundle);

        // This pairs with removeMessages(44) in onTimeBarMove, so only the last scheduled refresh
        // survives a drag.
        Message message = new Message();
        message.what = 44;
        mHandler.sendMessageDelayed(message, 1000L);
    }

    private void initAdapter() {
        // spanCount is passed with the screen width to setSameMarginLayout.
        int spanCount = 2;
        int screenWidth = mIDisplayView.getScreenSize().getWidth();

        FunctionViewInfo soundInfo = mViewHelper.getFunctionView(27);

        // The sound state comes from the cloud presenter's setting. Functions 27 and 28 both get
        // the same pressed state.
        if (null != mIDisplayView) {
            mIDisplayView.updateSoundStatus(mCloudEventControlPresenter.isEnableEventSound());
            mViewHelper.setPressStatus(27, mIDisplayView.getSoundStatus(), false);
            mViewHelper.setPressStatus(28, mIDisplayView.getSoundStatus(), false);
        }

        // The order added here is the order shown in the horizontal function row, with sound
        // first.
        mUsualFunctionList.add(soundInfo);
        mUsualFunctionList.add(mViewHelper.getFunctionView(24));
        mUsualFunctionList.add(mViewHelper.getFunctionView(30));
        mUsualFunctionList.add(mViewHelper.getFunctionView(109));
        mUsualFunctionAdapter = new DisplayFunctionRecyclerAdapter(getContext());
        mUsualFunctionAdapter.setViewType(5);
        mUsualFunctionAdapter.setSameMarginLayout(spanCount, screenWidth);
        mUsualFunctionAdapter.setFunctionViewStateListener(this);
        mUsualFunctionAdapter.setData(mUsualFunctionList);

        mDateAdapter = new X35PlayDateRecyclerAdapter(getContext());
        mDateAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(mDeviceNetWorkChangeReceiver);
        // The preview-with-playback tag and its countdown are cleared so the next view does not
        // inherit them.
        IOTOnTrialTipsTool.getDefault().setTipsTimeOutTag("preview_with_playback", false);
        IOTOnTrialTipsTool.getDefault().setTipsTimeCounting("preview_with_playback", false);

        ContactBridge.unregister(this);
        ContactBridge.unregister(mFloatViewBridge);

        if (mHandler != null) {
            // This drops any pending 33 and 44 messages so they never run after the view is gone.
            // Nulling the handler makes the null checks in onTimeBarMove skip it.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        // Cloud playback is stopped here only when the fragment is visible and the cloud presenter
        // is the active one.
        if (getUserVisibleHint()) {
            if (mEventControlPresenter != null && mEventControlPresenter.equals(mCloudEventControlPresenter)) {
                mEventControlPresenter.stopPlay();
            }
        }

        if (mOtherCardDialog != null && mOtherCardDialog.isShowing()) {
            mOtherCardDialog.dismiss();
        }
        if (mNvrTimeSyncTipsDialog != null) {
            if (mNvrTimeSyncTipsDialog.isShowing()) {
                mNvrTimeSyncTipsDialog.dismiss();
            }
            mNvrTimeSyncTipsDialog = null;
        }
        if (mTFCardFormatTipsDialog != null) {
            if (mTFCardFormatTipsDialog.isShowing()) {
                mTFCardFormatTipsDialog.dismiss();
            }
            mTFCardFormatTipsDialog = null;
        }
        if (mTFCardFormatLoadingDialog != null) {
            if (mTFCardFormatLoadingDialog.isShowing()) {
                mTFCardFormatLoadingDialog.dismiss();
            }
            mTFCardFormatLoadingDialog = null;
        }

        if (mPlaybackFastBuyCloudTipsDialog != null) {
            if (mPlaybackFastBuyCloudTipsDialog.isShowing()) {
                mPlaybackFastBuyCloudTipsDialog.dismiss();
            }
            mPlaybackFastBuyCloudTipsDialog = null;
        }

        if (mEnableMotionDialog != null) {
            if (mEnableMotionDialog.isShowing()) {
                mEnableMotionDialog.dismiss();
            }
            mEnableMotionDialog = null;
        }
        if (mCloudEventEmptyHelpDialog != null) {
            if (mCloudEventEmptyHelpDialog.isShowing()) {
                mCloudEventEmptyHelpDialog.dismiss();
            }
            mCloudEventEmptyHelpDialog = null;
        }

        dismissBuyCloudTips();

        // super runs last, after receivers, bridges, the handler and every dialog have been
        // released.
        super.onDestroyView();
    }

    /**
     * This listener turns a touch into a click only if the finger lifts within 10dp of where it
     * went down.
     */
    public static abstract class CustomRadioButtonTouchListener implements View.OnTouchListener {

        /**
         * The 10dp threshold is converted to pixels once, when the listener is created.
         */
        private final int MAX_CLICK_DISTANCE = SizeUtils.dp2px(10);

        private float downX;
        private float downY;

        boolean isPressed = true;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isPressed = true;
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    if (isPressed) {
                        float upX = event.getX();
                        float upY = event.getY();
                        float absDx = Math.abs(upX - downX);
                        float absDy = Math.abs(upY - downY);
                        // Each axis is tested on its own with a strict less-than. At density 3,
                        // 10dp is 30px, so a 29px drift still counts as a click and 30px does not.
                        // Only the down and up points are compared, so a finger that wanders off
                        // and returns still clicks.
                        if (absDx < MAX_CLICK_DISTANCE && absDy < MAX_CLICK_DISTANCE) {
                            onClick(v);
                        }
                    }

                    isPressed = false;
                    break;
                // A cancelled gesture clears the flag, so a later UP without a fresh DOWN cannot
                // fire onClick.
                case MotionEvent.ACTION_CANCEL:
                    isPressed = false;
                    break;
            }

            // Returning true consumes every event, so the RadioButton never runs its own click or
            // check handling; onClick has to call check() on the group itself.
            return true;
        }

        abstract void onClick(View v);
    }

}
