/*
 * Sends a format command for a device's TF card, then polls the card status on a background thread
 * until it sees success, a missing card, a status that stops changing or a timeout, and reports
 * the outcome through OnCheckStatusResult. The held status session's listener writes
 * mCurrentTFStatus, mUpdateStatusInMillis and mIsFormatOver, and the polling thread only reads
 * them. Polling starts only when the format command's listener gets cmd 0. forceStop clears the
 * result listener and interrupts the polling thread.
 */
package com.bravora.modulemain.utils;

import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.GetOptionSession;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.modulemain.ModuleMain;

public class TFCardForceFormatTool {

    private static final String TAG = "TFCardForceFormatTool";

    /**
     * This 90 s bound is used twice: for the total run time of the loop since its thread started
     * (wall clock), and for the time since the last status reply (uptime).
     */
    private static final long MAX_QUERY_TIME_IN_MILLS = 90000;
    /**
     * Set true by a status reply of "ok", reset to false when polling starts, and forced to true
     * by forceStop.
     */
    private boolean mIsFormatOver;
    private long mUpdateStatusInMillis;
    private Thread mQueryThread = null;

    private DeviceWrapper mWrapper;
    private GetOptionSession getTFStatusSession;
    private MonitorDevice mDevice;
    private int mChannel;
    private String mCurrentTFStatus;

    public TFCardForceFormatTool(DeviceWrapper wrapper, int channel) {
        mChannel = channel;
        mWrapper = wrapper;
        mDevice = wrapper.getDevice();
        // Seeds the status from the device's cached options so the polling thread has a baseline
        // before the first reply arrives.
        mCurrentTFStatus = mDevice.getOptions().getTFCardStatus();
    }

    /**
     * The listener is cleared first so a thread that is still finishing reports nothing, and the
     * interrupt makes its sleep throw, which ends the loop.
     */
    public void forceStop() {
        onCheckStatusResultListener = null;
        mIsFormatOver = true;
        if (mQueryThread != null) {
            if (mQueryThread.isAlive()) {
                mQueryThread.interrupt();
            }
            mQueryThread = null;
        }
    }

    public boolean forceFormatTFCard() {
        return forceFormatTFCard(false);
    }

    /**
     * @param isException 是否是异常状态下发起的格式化
     */
    public boolean forceFormatTFCard(boolean isException) {
        // The status query session is built once and held, and the polling thread commits it again
        // about every 5 s.
        if (getTFStatusSession == null) {
            getTFStatusSession = mDevice.getOptions().newGetSession()
                    .usePassword()
                    .appendTFCardManager(false)
                    .holdSession()
                    .addListener((device, cmd, msgID, result) -> {
                        // Only replies with cmd 0 update the shared state, so other replies leave
                        // the previous status in place.
                        if (cmd == 0) {
                            mUpdateStatusInMillis = SystemClock.uptimeMillis();
                            mCurrentTFStatus = device.getOptions().getTFCardStatus();
                            mIsFormatOver = "ok".equals(mCurrentTFStatus);
                        }
                    });
        }
        return doFormat(isException);
    }

    /**
     * Returns true only when committing the format command returns 0; the command's own result
     * comes later through the listener, and a non-zero cmd there reports (false, false) without
     * polling.
     */
    private boolean doFormat(boolean isException) {
        return mDevice.getOptions().newSetSession()
                .closeAfterFinish()
                .usePassword()
                .formatTFCard()
                .addListener((device, cmd, msgID, result) -> {
                    if (cmd == 0) {
                        JALog.d(TAG, ()->"begin loop check!");
                        checkTFCardStatus(isException);
                    } else if(onCheckStatusResultListener != null) {
                        onCheckStatusResultListener.onResult(false, false);
                    }
                }).commit() == 0;
    }

    /**
     * 循环监测格式化状态:
     * 1.格式化真正成功的判断必须是{@param mIsFormatOver} == true && {@link mCurrentTFStatus} == "ok"
     * 2.{@link mUpdateStatusInMillis}超过90s没有更新则判定为超时
     *
     * @param isException
     */
    private void checkTFCardStatus(boolean isException) {
        // Resetting before the thread runs means success can only come from a status reply
        // received after this point.
        mIsFormatOver = false;
        mUpdateStatusInMillis = SystemClock.uptimeMillis();
        // If a polling thread already exists, only the flags are reset and that thread keeps
        // running.
        if (mQueryThread == null) {
            mQueryThread = new Thread() {

                // Counts consecutive loop passes, each about one second apart, in which the status
                // did not change.
                private int mTfCardStatusRepeatCount;

                @Override
                public void run() {
                    String lastTFCardStatus = mCurrentTFStatus;
                    long startTime = System.currentTimeMillis();
                    long sendMSGTime = startTime;
                    while (!isInterrupted()) {
                        long currentTime = System.currentTimeMillis();
                        // A missing card ends the run with (false, false) only after 10 s, so a
                        // different status that arrives within the first 10 s can still replace
                        // it.
                        if ("no_tfcard".equals(mCurrentTFStatus) && currentTime - startTime > 10 * 1000) {
                            JALog.d(TAG, ()->"run: no_tfcard");
                            OnCheckStatusResult listener = onCheckStatusResultListener;
                            if (listener != null) {
                                listener.onResult(false, false);
                            }
                            mQueryThread = null;
                            return;
                        }
                        // lastTFCardStatus is only reassigned inside this block, so if the
                        // starting status is empty or null, repeat detection stays off for the
                        // whole run.
                        if (!TextUtils.isEmpty(lastTFCardStatus)) {
                            if (lastTFCardStatus.equals(mCurrentTFStatus)) {
                                mTfCardStatusRepeatCount++;
                                if (mTfCardStatusRepeatCount > 90) {
                                    JALog.d(TAG, ()-> "run: Status repeat, abort!!!");
                                    OnCheckStatusResult listener = onCheckStatusResultListener;
                                    if (listener != null) {
                                        listener.onResult(false, false);
                                    }
                                    mQueryThread = null;
                                    return;
                                }
                            } else {
                                mTfCardStatusRepeatCount = 0;
                                //不是进度的时候才切换状态循环比较
                                if (!"formatting".equals(mCurrentTFStatus)) {
                                    lastTFCardStatus = mCurrentTFStatus;
                                }
                            }
                        }
                        // Math.abs makes a backwards jump in wall clock time count as elapsed time
                        // too; this path reports mIsFormatOver as the result and isTimeout as
                        // false.
                        if (Math.abs(System.currentTimeMillis() - startTime) >= MAX_QUERY_TIME_IN_MILLS) {
                            JALog.d(TAG, ()-> "run: Query timeout: " + mIsFormatOver);
                            OnCheckStatusResult listener = onCheckStatusResultListener;
                            if (listener != null) {
                                listener.onResult(mIsFormatOver, false);
                            }
                            mQueryThread = null;
                            return;
                        }
                        // Status is checked and queried again only after more than 5 s, so with 1
                        // s sleeps the first check falls about 6 s after the thread starts.
                        if (currentTime - sendMSGTime > 5000) {
                            if (mIsFormatOver) {//success
                                JALog.i(TAG, "run: success");
                                OnCheckStatusResult listener = onCheckStatusResultListener;
                                if (listener != null) {
                                    listener.onResult("ok".equals(mCurrentTFStatus), false);
                                }

                                // Only for a format started from an exception state, a local
                                // broadcast carrying this device's UID signals the option change.
                                if (isException) {
                                    Intent intent = new Intent("DEVICE_OPTION_CHANGED");
                                    // 标志哪项选项变更
                                    intent.putExtra("OPTION_TYPE",
                                            8);
                                    intent.putExtra("uid_key", mWrapper.getUID());
                                    LocalBroadcastManager.getInstance(ModuleMain.getInstance().getAppContext()).sendBroadcast(intent);
                                }

                                mQueryThread = null;
                                return;
                            }
                            // This is the only path that reports isTimeout as true: no status
                            // reply for 90 s of uptime.
                            if (SystemClock.uptimeMillis() - mUpdateStatusInMillis >= MAX_QUERY_TIME_IN_MILLS) {
                                JALog.i(TAG, "run: time out");
                                OnCheckStatusResult listener = onCheckStatusResultListener;
                                if (listener != null) {
                                    listener.onResult(false, true);
                                }
                                mQueryThread = null;
                                return;
                            }
                            // The reply arrives through the listener set up in forceFormatTFCard
                            // and is read on a later pass.
                            getTFStatusSession.commit();
                            sendMSGTime = currentTime;
                        }

                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException interruptedException) {
                            // An interrupt from forceStop usually lands here during the sleep.
                            mQueryThread = null;
                            return;
                        }
                    }
                    mQueryThread = null;
                }
            };
            mQueryThread.start();
        }
    }


    /**
     * isSuccess is true only when the last status seen was "ok".
     */
    public interface OnCheckStatusResult {
        void onResult(boolean isSuccess, boolean isTimeout);
    }

    /**
     * The polling thread copies this field into a local before checking it, so a forceStop that
     * nulls it in between cannot cause a null call.
     */
    private OnCheckStatusResult onCheckStatusResultListener;

    /**
     * Results produced while no listener is set are dropped.
     */
    public void setOnCheckStatusResultListener(OnCheckStatusResult listener) {
        this.onCheckStatusResultListener = listener;
    }
}
