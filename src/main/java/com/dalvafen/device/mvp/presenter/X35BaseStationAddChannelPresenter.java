/*
 * Pairs one base-station channel with a camera and reports the outcome to the view. setArgument
 * resolves the device, the channel and where to return afterwards. startPairChannel connects first
 * if needed, then asks the device to start adding the channel. While the device reports "adding",
 * a countdown timer and a 5-second handler loop poll channel info until the channel shows as
 * enabled or the window runs out. Each matched index goes into mMatchIndexList, so canKeepOnPair
 * moves mChannelIndex to another free channel. Device callbacks are posted onto mHandler and stop
 * once onDetach has nulled it or the view is gone.
 */
package com.dalvafen.device.mvp.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.device.mvp.contact.X35BaseStationAddChannelContact;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.mvpbase.BasePresenter;
import com.bravora.modulesrc.SrcStringManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class X35BaseStationAddChannelPresenter extends BasePresenter<X35BaseStationAddChannelContact.IView>
        implements X35BaseStationAddChannelContact.Presenter {

    private static final String TAG = "X35GWAddChnPresenter";
    /**
     * 匹配轮询消息
     */
    private static final int WHAT_QUERY_LOOP = 28;
    /**
     * 匹配等待队列的循环查询延时，单位毫秒
     */
    private static final long QUERY_LOOP_DELAY = 5 * 1000;
    /**
     * 设备对象
     */
    private DeviceWrapper mWrapper;
    /**
     * 当前正在配对的通道索引
     */
    private int mChannelIndex;
    /**
     * 主线程消息Handler
     */
    private Handler mHandler;
    /**
     * 配对倒计时时钟
     */
    private SearchTimer mTimer;
    /**
     * 是否配对成功
     */
    private boolean mMatchResult;
    /**
     * 成功配对的通道列表，避免重复配对
     */
    private List<Integer> mMatchIndexList;
    /**
     * 配对结束后应当返回的界面
     */
    private boolean mBackToMain = true;
    /**
     * Created only by checkChannelConnect when the device is not connected; a non-null value also
     * tells onDetach to unregister it and, unless the device is pre-connected, to disconnect.
     */
    private DeviceEventCallback mDeviceEventCallback;

    @Override
    protected void init() {
        mMatchIndexList = new ArrayList<>();
        // Each WHAT_QUERY_LOOP message runs one polling query; that query schedules the next
        // message itself while the channel is still not enabled, which is what keeps the loop
        // going.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == WHAT_QUERY_LOOP) {
                    queryChannelInfo(true);
                }
            }
        };
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Nulling these fields, not just clearing them, is what the late device and HTTP callbacks
        // test (mHandler == null, getView() == null) to drop their work after detach.
        if (mMatchIndexList != null) {
            mMatchIndexList.clear();
            mMatchIndexList = null;
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        if (mDeviceEventCallback != null) {
            mWrapper.getDevice().unregisterEventCallback(mDeviceEventCallback);
            mDeviceEventCallback = null;
            if (!mWrapper.isPreConnect()) {
                mWrapper.getDevice().disconnect();
            }
        }
    }

    @Override
    public void setArgument(Intent intent) {
        String devUid = intent.getStringExtra("uid_key");
        // A missing uid or unknown device ends the page at once with configEnd(false), so the
        // pairing flow never starts.
        if (TextUtils.isEmpty(devUid)) {
            getView().configEnd(false);
            return;
        }

        mWrapper = DeviceListManager.getDefault().findDevice(devUid);
        if (mWrapper == null) {
            getView().configEnd(false);
            return;
        }

        mChannelIndex = intent.getIntExtra("channel", -1);
        // With no "channel" extra, shouldKeepOnMatch picks the first free channel; if none
        // qualifies mChannelIndex stays -1 and the page ends.
        if (mChannelIndex == -1) {
            shouldKeepOnMatch();
            if (mChannelIndex == -1) {
                getView().configEnd(false);
            }
        }

        // Only "from" == 10 makes this false; any other value or a missing extra (-1) gives true.
        // A false value also makes queryChannelInfo ask for channel status.
        mBackToMain = intent.getIntExtra("from", -1) != 10;
    }

    @Override
    public boolean getMatchResult() {
        return mMatchResult;
    }

    @Override
    public void startPairChannel() {
        // A running timer means a pairing window is already open, so repeated calls are ignored
        // until it ends.
        if (mTimer != null) {
            return;
        }

        // When not connected, checkChannelConnect starts a connection and returns false; its
        // connect callback calls this method again later.
        if (!checkChannelConnect()) {
            return;
        }

        JALog.d(TAG, () -> "startPairChannel: " + mChannelIndex);
        // The session listener runs on whatever thread the device layer uses, so its work is
        // posted onto mHandler before touching the view or fields.
        mWrapper.getDevice().getOptions().newGetSession()
                .usePassword().closeAfterFinish().setVersion("1.2.0")
                .addChannelOperation(mChannelIndex)
                .addListener((device, isSuccess, errorCode, paintedData) -> {
                    if (mHandler == null) {
                        return;
                    }
                    mHandler.post(() -> {
                        if (getView() == null) {
                            return;
                        }
                        // Clears any earlier timer and pending poll so a fresh reply can never
                        // leave two windows running.
                        interceptLoop();
                        // Only code 0 with status "adding" and a positive remaining time opens a
                        // window: for 60 seconds a 60000 ms timer ticking every 1000 ms starts,
                        // and the first poll runs after 5000 ms. Every other case falls through to
                        // the failure report.
                        if (isSuccess == 0 && "adding".equals(device.getOptions().getAddChannelStatus())) {
                            Integer seconds = device.getOptions().getAddChannelLeftTimeout();
                            if (seconds > 0) {
                                mTimer = new SearchTimer(seconds * 1000, 1000);
                                mTimer.start();
                                if (mHandler != null) {
                                    mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_QUERY_LOOP), QUERY_LOOP_DELAY);
                                }
                                return;
                            }
                        }
                        List<String> errorList = mWrapper.getDevice().getOptions().getAddChannelErrorCode();
                        // An empty error list reports failure with null reasons; otherwise each
                        // device error string is mapped to a localized message.
                        if (errorList.isEmpty()) {
                            /* 无失败原因返回，展示失败 */
                            getView().configResult(false, null);
                            return;
                        }
                        List<String> reasonList = new ArrayList<>();
                        for (String errContent : errorList) {
                            reasonList.add(getTranslateInfoWithErrMsg(errContent));
                        }
                        getView().configResult(false, reasonList);
                    });
                }).commit();
    }

    @Override
    public void stopPairChannel() {
        // The abort request is sent only while a window is open, but the view is told to end
        // either way.
        if (mTimer != null) {
            endPairChannel();
        }
        getView().configEnd(mBackToMain);
    }

    @Override
    public int getPairChannelIndex() {
        // After at least one success this returns the last matched index rather than
        // mChannelIndex, which canKeepOnPair may already have moved to the next free channel.
        if (mMatchIndexList == null || mMatchIndexList.isEmpty()) {
            return mChannelIndex;
        }
        return mMatchIndexList.get(mMatchIndexList.size() - 1);
    }

    @Override
    public String getMatchChannelId() {
        if (mWrapper != null) {
            return mWrapper.getDevice().getOptions().getChannelSerialNum(getPairChannelIndex());
        }
        return null;
    }

    @Override
    public boolean canKeepOnPair() {
        // On true mChannelIndex has already moved to the next free channel; on false it is
        // unchanged.
        return shouldKeepOnMatch();
    }

    @Override
    public void modifyChannelName(String name, X35BaseStationAddChannelContact.ModifyListener listener) {
        // The index is fixed before the request, so the rename applies to the channel that was
        // current at call time even if mChannelIndex changes meanwhile.
        final int index = getPairChannelIndex();
        OpenAPIManager.getInstance().getDeviceController()
                .modifyCamera(UserCache.getInstance().getAccessToken(),
                (int) mWrapper.getCameraInfo(index).getCamera_id(),
                name,
                mWrapper.getCameraInfo(index).getRemark(),
                BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
                    @Override
                    public void onResultBack(Integer state, BaseInfo result, IOException e) {
                        if (getView() == null) {
                            return;
                        }
                        if (mHandler == null) {
                            return;
                        }
                        mHandler.post(() -> {
                            if (getView() == null) {
                                return;
                            }
                            // State 1 counts as success. Only then is the cached camera name
                            // updated, and the listener receives the same flag.
                            if (state == 1) {
                                mWrapper.getCameraInfo(index).setName(name);
                            }
                            if (listener != null) {
                                listener.modifyResult(state == 1);
                            }
                        });
                    }
                });
    }

    @Override
    public Intent getHelpPageIntent() {
        // The help target depends on service-SDK support. The message shows the channel 1-based,
        // so index 0 appears as "1".
        if (mWrapper.isSupportServiceSdk()) {
            String msg ="当前设备通道 " + (mChannelIndex + 1) + "配对失败";
            Bundle bundle = new Bundle();
            bundle.putString("extra_msg", msg);
            bundle.putBoolean("is_send_message", true);
            bundle.putString("esee_id", mWrapper.getInfo().getEseeid());


            Intent sdkintent = new Intent();
            sdkintent.setClassName(getContext(), "com.bradelor.moduleperson.activity.supportcenter.SupportCenterActivity");
            sdkintent.putExtra("go_uri", "HelpCenter_Chat");
            sdkintent.putExtra("esee_id", mWrapper.getInfo().getEseeid());
            sdkintent.putExtra("is_on_line_service", true);
            sdkintent.putExtra("extra_bundle", bundle);
            return sdkintent;
        } else {
            Intent intent = new Intent();
            intent.setClassName(getContext(), "com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity");
            intent.putExtra("newhelpandfeedback", false);
            return intent;
        }
    }

    @Override
    public boolean shouldBackToMain() {
        return mBackToMain;
    }

    /**
     * 尝试寻找一个可配对的通道
     *
     * @return 状态
     */
    private boolean shouldKeepOnMatch() {
        Options options = mWrapper.getDevice().getOptions();
        // Searching needs fetched options with add-channel support; otherwise it returns false and
        // leaves mChannelIndex alone. A channel qualifies when its status is exactly 0 and it is
        // not in mMatchIndexList, and the lowest such index wins.
        if (options.isGot() && options.supportAddChannel()) {
            Integer channelStatus;
            for (int i = 0; i < mWrapper.getChannelCount(); i++) {
                channelStatus = options.getChannelStatus(i);
                if (channelStatus != null && channelStatus == 0 &&
                        (mMatchIndexList == null || !mMatchIndexList.contains(i))) {
                    mChannelIndex = i;
                    return true;
                }
            }
        }
        return false;
    }

    private boolean checkChannelConnect() {
        // A pre-connected wrapper counts as connected; otherwise the device's connection on
        // channel 0 decides.
        final boolean connected = mWrapper.isPreConnect() || mWrapper.getDevice().isConnected(0);
        JALog.d(TAG, () -> "checkChannelConnect: " + mChannelIndex + " / " + connected);
        if (!connected) {
            // The callback is registered only once, so repeated calls just ask the device to
            // connect(0) again.
            if (mDeviceEventCallback == null) {
                mDeviceEventCallback = new DeviceEventCallback() {
                    @Override
                    public void onConnectChanged(MonitorDevice device, int channel, int status) {
                        super.onConnectChanged(device, channel, status);
                        JALog.d(TAG, () -> "onConnectChanged: " + channel + " / " + status);
                        // Only a change reported on channel 6 retries pairing, whatever the
                        // status; startPairChannel checks the connection again before sending
                        // anything.
                        if (6 == channel) {
                            if (mHandler != null) {
                                mHandler.post(() -> {
                                    if (getView() == null) {
                                        return;
                                    }
                                    X35BaseStationAddChannelPresenter.this.startPairChannel();
                                });
                            }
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
            return false;
        }
        return true;
    }

    /**
     * 结束当前正在添加的通道
     */
    private void endPairChannel() {
        JALog.d(TAG, () -> "endPairChannel: " + mChannelIndex);
        // Cancelling the timer first stops its onFinish from running a final query after the
        // abort; the abort session has no listener, so its result is not observed.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        Options options = mWrapper.getDevice().getOptions();
        options.newGetSession().usePassword().closeAfterFinish().setVersion("1.2.0")
                .abortAddChannelOperation()
                .commit();
    }

    /**
     * 查询通道状态
     *
     * @param loop 需要轮询
     */
    private void queryChannelInfo(boolean loop) {
        JALog.d(TAG, () -> "queryChannelInfo: " + mChannelIndex + " / " + loop);
        // Channel manager and channel info are fetched in one session; the listener then decides
        // from isChannelEnabled on the current mChannelIndex.
        GetOptionSession session = mWrapper.getDevice().getOptions().newGetSession()
                .usePassword().closeAfterFinish().setVersion("1.2.0")
                .appendChannelManager()
                .appendChannelInfo()
                .addListener((device, errorCode, i, paintedData) -> {
                    if (mHandler == null) {
                        return;
                    }
                    mHandler.post(() -> {
                        if (getView() == null) {
                            return;
                        }
                        // Enabled means success and the index is recorded. Otherwise a looping
                        // call (loop true, from the handler) polls again in 5 s, while the timer's
                        // final call (loop false) reports failure with the device's reasons.
                        if (device.getOptions().isChannelEnabled(mChannelIndex)) {
                            interceptLoop();
                            mMatchResult = true;
                            if (mMatchIndexList != null) {
                                mMatchIndexList.add(mChannelIndex);
                            }
                            getView().configResult(true, null);
                        } else if (loop) {
                            if (mHandler != null) {
                                mHandler.sendMessageDelayed(mHandler.obtainMessage(WHAT_QUERY_LOOP), QUERY_LOOP_DELAY);
                            }
                        } else {
                            interceptLoop();
                            List<String> errorList = mWrapper.getDevice().getOptions().getAddChannelErrorCode();
                            if (errorList.isEmpty()) {
                                /* 无失败原因返回，展示失败 */
                                getView().configResult(false, null);
                                return;
                            }
                            List<String> reasonList = new ArrayList<>();
                            for (String errContent : errorList) {
                                reasonList.add(getTranslateInfoWithErrMsg(errContent));
                            }
                            getView().configResult(false, reasonList);
                        }
                    });
                });
        // Channel status is added to the query only when mBackToMain is false, that is when the
        // page was opened with "from" == 10.
        if (!mBackToMain) {
            session.appendChannelStatus();
        }
        session.commit();
    }

    /**
     * 阻止消息循环
     */
    private void interceptLoop() {
        // Stops both the timeout and the polling, so neither can produce another query or result.
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mHandler != null) {
            mHandler.removeMessages(WHAT_QUERY_LOOP);
        }
    }

    /**
     * 将错误失败原因转成对应的报错提示
     *
     * @param errorTips 返回的errmsg
     * @return 对应的提示语
     */
    private String getTranslateInfoWithErrMsg(String errorTips) {
        // Unknown strings map to an empty string, so the reason list passed to the view can
        // contain empty entries.
        switch (errorTips) {
            case "not support":
                return getContext().getString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_1);
            case "gateway wifi module error":
                return getContext().getString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_2);
            case "IPC wifi module error":
                return getContext().getString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_3);
            case "ipc not support":
                return getContext().getString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_4);
            case "invalid mac":
                return getContext().getString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_5);
            case "invalid uid":
                return getContext().getString(SrcStringManager.SRC_devicelist_code_matching_fail_reason_6);
            default:
                return "";
        }
    }

    /**
     * Counts down the window the device reported. onTick does nothing, and onFinish runs one last
     * non-looping query.
     */
    private class SearchTimer extends CountDownTimer {

        public SearchTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            queryChannelInfo(false);
            // Clearing the reference lets a later startPairChannel call open a new window, since
            // that method returns early while mTimer is set.
            mTimer = null;
        }
    }
}
