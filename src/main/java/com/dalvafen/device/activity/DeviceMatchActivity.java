/*
 * Pairs one channel of a device and reports whether pairing succeeded. It resolves the device by
 * uid and takes the channel from the intent, or else the lowest idle channel. It then opens a
 * session that starts the add-channel operation, runs a SearchTimer countdown, and polls channel
 * info every five seconds until the channel reports enabled or the countdown ends. The content
 * frame holds children tagged search, success and failed; switchLayoutWithTag shows one of them
 * and handleLayoutChange aligns the title, buttons, timer and polling with it. Session and
 * connection callbacks are posted to mHandler, which onDestroy nulls so that late results are
 * dropped.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.view.DisplayUtil;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.base.BaseActivity;
import com.dalvafen.device.databinding.DeviceActivityDeviceMatchBinding;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 找码
 */
public class DeviceMatchActivity extends BaseActivity {

    private static final String TAG = "DeviceMatchActivity";

    /**
     * Message id used only for the periodic channel-info query.
     */
    private static final int WHAT_QUERY_LOOP = 28;
    /**
     * 5000 ms between polls and before the first poll.
     */
    private static final long QUERY_LOOP_DELAY = 5 * 1000;

    /**
     * These values must equal the View tags set on the children of contentRootFl.
     */
    private static final String TAG_SEARCH = "search";
    private static final String TAG_SUCCESS = "success";
    private static final String TAG_FAILED = "failed";

    private DeviceWrapper mWrapper;
    /**
     * -1 means no channel has been chosen.
     */
    private int mChannelIndex = -1;

    /**
     * Channels paired on this screen; shouldKeepOnMatch skips them when choosing the next one.
     */
    private List<Integer> mMatchIndexList;
    private CommonTipDialog mExitDialog;
    private SearchTimer mTimer;
    private Handler mHandler;
    /**
     * Sent to the main screen as "result"; it turns true on the first success and is never reset.
     */
    private boolean mMatchResult;

    private DeviceActivityDeviceMatchBinding mBinding;

    /**
     * Exists only when this screen had to start a connection; onDestroy uses it to decide whether
     * to unregister and disconnect.
     */
    private DeviceEventCallback mDeviceEventCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DeviceActivityDeviceMatchBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        String uid = getIntent().getStringExtra("uid_key");
        if (TextUtils.isEmpty(uid)) {
            finish();
            return;
        }
        mWrapper = DeviceListManager.getDefault().findDevice(uid);
        if (null == mWrapper) {
            finish();
            return;
        }
        initData();
        initView();
        initEvent();
    }

    private void initData() {
        mChannelIndex = getIntent().getIntExtra("channel", -1);
        // shouldKeepOnMatch may assign the first idle channel; mMatchIndexList is still null here,
        // so no channel is skipped. The return below only leaves initData, and initEvent's -1
        // check stops pairing from starting.
        if (mChannelIndex == -1) {
            shouldKeepOnMatch();
            if (mChannelIndex == -1) {
                finish();
                return;
            }
        }

        // Created on the thread running onCreate, so every posted callback and loop message runs
        // on the UI thread.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHAT_QUERY_LOOP) {
                    queryChannelInfo(true);
                }
            }
        };

        mMatchIndexList = new ArrayList<>();
    }

    private void initView() {
        bindBack();

        mBinding.searchTv.setText(SrcStringManager.SRC_devicelist_code_please_wait);

        mBinding.matchFailedTv.setText(SrcStringManager.SRC_devicelist_code_matching_fail);
        mBinding.checkTv.setText(SrcStringManager.SRC_devicelist_check_following);
        mBinding.step1Tv.setText(SrcStringManager.SRC_devicelist_check_following_describe_1);
        mBinding.step2Tv.setText(SrcStringManager.SRC_devicelist_check_following_describe_2);
        mBinding.matchSuccessTv.setText(SrcStringManager.SRC_devicelist_Matching_code_succeed);
        mBinding.matchResultTv.setText(SrcStringManager.SRC_completed);

        mBinding.restartTv.setOnClickListener(this::onClick);
        mBinding.endTv.setOnClickListener(this::onClick);

        // Animated search image shown while waiting for the device.
        Glide.with(this).asGif().load(R.mipmap.icon_add_search_device)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.DATA).fitCenter())
                .into(mBinding.searchIv);

        // mTimer is still null here, so showing the search layout starts no countdown.
        switchLayoutWithTag(TAG_SEARCH);
    }

    private void initEvent() {
        if (mChannelIndex != -1) {
            startPairChannel();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and nulling mHandler makes pending session callbacks find no
        // handler and return without touching the views.
        super.onDestroy();
        if (null != mExitDialog) {
            if (mExitDialog.isShowing()) {
                mExitDialog.dismiss();
            }
            mExitDialog = null;
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }
        if (null != mMatchIndexList) {
            mMatchIndexList.clear();
            mMatchIndexList = null;
        }
        // The device is disconnected only when this screen connected it and the wrapper was not
        // pre-connected.
        if (null != mDeviceEventCallback) {
            mWrapper.getDevice().unregisterEventCallback(mDeviceEventCallback);
            mDeviceEventCallback = null;
            if (!mWrapper.isPreConnect()) {
                mWrapper.getDevice().disconnect();
            }
        }
    }

    public void onClick(View v) {
        // After a success, shouldKeepOnMatch has already moved mChannelIndex to the next idle
        // channel, so restart pairs that channel; after a failure, the same channel is retried.
        // mTimer is null in both cases, so the new countdown comes from startPairChannel.
        if (R.id.end_tv == v.getId()) {
            performExit();
        } else {
            switchLayoutWithTag(TAG_SEARCH);
            startPairChannel();
        }
    }

    @Override
    protected boolean onBackClicked() {
        // Returning true consumes the click so the base class does not close the screen.
        handleBackClicked();

        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackClicked();

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void switchLayoutWithTag(String tag) {
        // Each child is shown only if its tag matches, so untagged children are always hidden.
        for (int index = 0; index < mBinding.contentRootFl.getChildCount(); index++) {
            View child = mBinding.contentRootFl.getChildAt(index);
            child.setVisibility(tag.equals(child.getTag()) ? View.VISIBLE : View.GONE);
        }
        handleLayoutChange(tag);
    }

    private void handleLayoutChange(String tag) {
        // Any layout change closes an open exit dialog.
        if (null != mExitDialog && mExitDialog.isShowing()) {
            mExitDialog.dismiss();
        }

        mBinding.matchLl.setVisibility(View.GONE);

        switch (tag) {
            case TAG_SEARCH: {
                setBaseTitle(getSourceString(SrcStringManager.SRC_devicelist_Matching_code));

                mBinding.restartTv.setVisibility(View.GONE);
                mBinding.endTv.setVisibility(View.GONE);
                mBinding.endTv.setText(SrcStringManager.SRC_devicelist_End_code_matching);
                // endTv stays hidden until SearchTimer reveals it after five seconds.
                mBinding.timeTv.setText("");

                // This only restarts an existing timer; a new one is created in startPairChannel.
                if (null != mTimer) mTimer.start();
                break;
            }
            case TAG_SUCCESS: {
                // Stop the countdown and pending polls so no late query overrides the result.
                if (null != mTimer) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if (null != mHandler) mHandler.removeMessages(WHAT_QUERY_LOOP);
                mMatchResult = true;

                // The model row is shown only when the device reports a name for this channel.
                String matchName = mWrapper.getDevice().getOptions().getChannelModel(mChannelIndex);
                if (!TextUtils.isEmpty(matchName)) {
                    mBinding.matchLl.setVisibility(View.VISIBLE);
                    mBinding.matchModelTv.setText(matchName);
                }
                if (null != mMatchIndexList) mMatchIndexList.add(mChannelIndex);

                setBaseTitle(getSourceString(SrcStringManager.SRC_devicelist_Matching_code_completed));

                // Besides deciding visibility, this call sets mChannelIndex to the next idle
                // channel, or leaves it unchanged when none is left.
                mBinding.restartTv.setVisibility(shouldKeepOnMatch() ? View.VISIBLE : View.GONE);
                mBinding.endTv.setVisibility(View.VISIBLE);
                mBinding.restartTv.setText(SrcStringManager.SRC_devicelist_Keep_adding);
                mBinding.endTv.setText(SrcStringManager.SRC_completion);
                break;
            }
            case TAG_FAILED: {
                if (null != mTimer) {
                    mTimer.cancel();
                    mTimer = null;
                }
                if (null != mHandler) mHandler.removeMessages(WHAT_QUERY_LOOP);

                setBaseTitle(getSourceString(SrcStringManager.SRC_devicelist_Matching_code_failed));

                mBinding.restartTv.setVisibility(View.VISIBLE);
                mBinding.endTv.setVisibility(View.VISIBLE);
                mBinding.restartTv.setText(SrcStringManager.SRC_adddevice_re_add);
                mBinding.endTv.setText(SrcStringManager.SRC_devicelist_End_code_matching);

                // Device-reported error codes replace the generic reason list when there is at
                // least one.
                Options options = mWrapper.getDevice().getOptions();
                List<String> errorList = options.getAddChannelErrorCode();
                if (!errorList.isEmpty()) {
                    mBinding.commonReasonLl.setVisibility(View.GONE);
                    handleErrorInfo(errorList);
                    mBinding.receiveReasonLl.setVisibility(View.VISIBLE);
                } else {
                    mBinding.commonReasonLl.setVisibility(View.VISIBLE);
                    mBinding.receiveReasonLl.setVisibility(View.GONE);
                }
                break;
            }
        }
    }

    private void handleErrorInfo(List<String> errorList) {
        mBinding.receiveReasonLl.removeAllViews();

        LinearLayout.LayoutParams itemParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 5 dp gap above each error line.
        itemParams.topMargin = (int) DisplayUtil.dp2px(this, 5);
        for (String error : errorList) {
            TextView errorTv = new TextView(this);
            errorTv.setTextColor(getResources().getColor(R.color.src_text_c39));
            errorTv.setTextSize(13);
            errorTv.setText(getTranslateInfoWithErrMsg(error));
            mBinding.receiveReasonLl.addView(errorTv, itemParams);
        }
    }

    /**
     * Unknown codes map to an empty string, which gives a blank row.
     */
    private String getTranslateInfoWithErrMsg(String errorMsg) {
        String result = "";
        switch (errorMsg) {
            case "not support":
                result = getSourceString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_1);
                break;
            case "gateway wifi module error":
                result = getSourceString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_2);
                break;
            case "IPC wifi module error":
                result = getSourceString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_3);
                break;
            case "ipc not support":
                result = getSourceString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_4);
                break;
            case "invalid mac":
                result = getSourceString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_5);
                break;
            case "invalid uid":
                result = getSourceString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_6);
                break;
            default:
                break;
        }

        return result;
    }

    /**
     * Checks only the first child carrying the tag; false if no child has it.
     */
    private boolean isTagLayoutShow(String tag) {
        boolean result = false;
        for (int index = 0; index < mBinding.contentRootFl.getChildCount(); index++) {
            View child = mBinding.contentRootFl.getChildAt(index);
            if (tag.equals(child.getTag())) {
                result = View.VISIBLE == child.getVisibility();
                break;
            }
        }

        return result;
    }

    /**
     * Returns the tag of the first visible child, or the search tag if none is visible.
     */
    private String getShowLayoutTag() {
        for (int index = 0; index < mBinding.contentRootFl.getChildCount(); index++) {
            View child = mBinding.contentRootFl.getChildAt(index);
            if (View.VISIBLE == child.getVisibility()) {
                return (String) child.getTag();
            }
        }

        return TAG_SEARCH;
    }

    private void handleBackClicked() {
        // Leaving mid-search asks for confirmation; otherwise the screen exits directly.
        if (isTagLayoutShow(TAG_SEARCH)) {
            showExitDialog();
        } else {
            performExit();
        }
    }

    private void performExit() {
        // mTimer is non-null only while a countdown runs, so the device is told to abort only
        // during an active search.
        if (null != mTimer) endPairChannel();

        // CLEAR_TOP brings the main screen forward with the pairing result and the source code 25.
        RouterUtil.build("/ModuleMain/X35MainActivity")
                .withInt("from", 25)
                .withBoolean("result", mMatchResult)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .navigation(this);
    }

    private void showExitDialog() {
        // Built once and reused; show() here already displays it, so the later check only reshows
        // it after a dismissal.
        if (null == mExitDialog) {
            mExitDialog = new CommonTipDialog(this);
            mExitDialog.show();

            mExitDialog.setContentMargins(-1, 34, -1, 30);
            mExitDialog.mContentTv.setText(SrcStringManager.SRC_devicelist_code_are_sure_exit);
            mExitDialog.mConfirmBtn.setText(SrcStringManager.SRC_cloud_error_tips_drop);
            mExitDialog.mConfirmBtn.setTextColor(getResources().getColor(R.color.src_c32));
            mExitDialog.setClickListener(new CommonTipDialog.ClickListener() {
                @Override
                public void confirm(View view) {
                    performExit();
                }

                @Override
                public void cancel(View view) {
                }

                @Override
                public void dismiss(boolean byUser) {
                }
            });
        }
        if (!mExitDialog.isShowing()) mExitDialog.show();
    }

    /**
     * Requires fetched options and add-channel support. It picks the lowest channel whose status
     * is 0 and that is not in mMatchIndexList, stores it in mChannelIndex and returns true.
     * Example: statuses [1,0,0] with list [1] selects channel 2; with no such channel, it returns
     * false and leaves mChannelIndex as it was.
     */
    private boolean shouldKeepOnMatch() {
        Options options = mWrapper.getDevice().getOptions();
        if (options.isGot() && options.supportAddChannel()) {
            for (int index = 0; index < mWrapper.getChannelCount(); index++) {
                Integer status = options.getChannelStatus(index);
                if (null != status && 0 == status) {
                    if (null == mMatchIndexList || !mMatchIndexList.contains(index)) {
                        mChannelIndex = index;

                        return true;
                    }
                }
            }
        }

        return false;
    }

    private void startPairChannel() {
        // When not connected, checkChannelConnect starts a connection and calls this method again
        // once the state changes.
        if (checkChannelConnect()) {
            JALog.d(TAG, () -> "startPairChannel: " + mChannelIndex);
            mWrapper.getDevice().getOptions().newGetSession()
                    .usePassword()
                    .closeAfterFinish()
                    .setVersion("1.2.0")
                    .addChannelOperation(mChannelIndex)
                    .addListener((device, resultCode, arg1, arg2) -> {
                        // The handler is read once; after onDestroy it is null and the result is
                        // discarded.
                        Handler handler = mHandler;
                        if (null == handler) return;
                        handler.post(() -> {
                            if (isFinishing()) return;
                            boolean pairChannelSuccess = false;
                            // Success needs code 0, status "adding" and a positive remaining
                            // timeout. Example: a timeout of 120 starts a 120,000 ms countdown
                            // ticking each second, with the first poll 5 s later. Anything else
                            // shows the failed layout.
                            if (0 == resultCode && "adding".equals(device.getOptions().getAddChannelStatus())) {
                                Integer leftTimeout = device.getOptions().getAddChannelLeftTimeout();
                                if (leftTimeout > 0) {
                                    pairChannelSuccess = true;
                                    mTimer = new SearchTimer(leftTimeout * 1000, 1000);
                                    mTimer.start();
                                    if (null != mHandler) {
                                        mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_QUERY_LOOP), QUERY_LOOP_DELAY);
                                    }
                                }
                            }
                            if (!pairChannelSuccess) {
                                switchLayoutWithTag(TAG_FAILED);
                            }
                        });
                    })
                    .commit();
        }
    }

    private boolean checkChannelConnect() {
        // Counts as connected when pre-connected or when channel 0 reports connected.
        boolean connValue = mWrapper.isPreConnect() || mWrapper.getDevice().isConnected(0);
        JALog.d(TAG, () -> "checkChannelConnect: " + mChannelIndex + " / " + connValue);
        if (!connValue) {
            // The loading indicator stays up until the connection callback dismisses it.
            showLoading();
            if (null == mDeviceEventCallback) {
                // Registered at most once, though connect(0) is called on every failed check.
                mDeviceEventCallback = new DeviceEventCallback() {
                    @Override
                    public void onConnectChanged(MonitorDevice device, int oldState, int newState) {
                        super.onConnectChanged(device, oldState, newState);
                        JALog.d(TAG, () -> "onConnectChanged: " + oldState + " / " + newState);
                        // Reacts to any change out of state 6, whatever the new state, by retrying
                        // pairing, which checks the connection again.
                        if (6 == oldState && null != mHandler) {
                            mHandler.post(() -> {
                                dismissLoading();
                                startPairChannel();
                            });
                        }
                    }

                    @Override
                    public int onRegisterParamGet() {
                        return 1;
                    }
                };
                mWrapper.getDevice().registerEventCallback(mDeviceEventCallback);
            }
            mWrapper.getDevice().connect(0);
        }

        return connValue;
    }

    private void endPairChannel() {
        JALog.d(TAG, () -> "endPairChannel: " + mChannelIndex);
        // Cancelling first stops the countdown's onFinish from triggering a final query after the
        // abort.
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        mWrapper.getDevice().getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .setVersion("1.2.0")
                .abortAddChannelOperation()
                .commit();
    }

    private void queryChannelInfo(boolean needRetry) {
        JALog.d(TAG, () -> "queryChannelInfo: " + mChannelIndex + " / " + needRetry);
        // Fetches channel management and channel info so isChannelEnabled reflects the current
        // device state.
        mWrapper.getDevice().getOptions().newGetSession()
                .usePassword()
                .closeAfterFinish()
                .setVersion("1.2.0")
                .appendChannelManager()
                .appendChannelInfo()
                .addListener((device, resultCode, arg1, arg2) -> {
                    Handler handler = mHandler;
                    if (null == handler) return;
                    handler.post(() -> {
                        if (isFinishing()) return;
                        // An enabled channel means success. Otherwise, a retrying query schedules
                        // another poll in 5 s, and the final non-retrying query shows failure.
                        if (device.getOptions().isChannelEnabled(mChannelIndex)) {
                            switchLayoutWithTag(TAG_SUCCESS);
                        } else if (needRetry) {
                            if (null != mHandler) {
                                mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_QUERY_LOOP), QUERY_LOOP_DELAY);
                            }
                        } else {
                            switchLayoutWithTag(TAG_FAILED);
                        }
                    });
                })
                .commit();
    }

    private class SearchTimer extends CountDownTimer {

        /**
         * Total duration, kept so onTick can measure elapsed time.
         */
        private long mStartMils;

        public SearchTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

            mStartMils = millisInFuture;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Truncates to whole seconds; 119,600 ms shows as "119s".
            int second = (int) (millisUntilFinished / 1000);
            mBinding.timeTv.setText(second + "s");

            // Reveals the end button once at least five seconds have passed. Example: with 120,000
            // ms total, it appears when 115,000 ms or less remain.
            if (mStartMils - millisUntilFinished >= 5000 && mBinding.endTv.getVisibility() != View.VISIBLE) {
                mBinding.endTv.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFinish() {
            // The final query runs without retry, so it settles on success or failure; mTimer is
            // nulled so exit does not send an abort.
            queryChannelInfo(false);
            mTimer = null;
        }
    }
}
