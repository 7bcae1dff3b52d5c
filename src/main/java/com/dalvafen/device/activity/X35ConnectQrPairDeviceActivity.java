/*
 * Runs the QR-code pairing flow for a newly added device on top of the shared connect-device base
 * activity, which works through setup tasks keyed by DeviceSetupTag. getTaskParam supplies or
 * skips each task's arguments, and the onTask callbacks react to results, timeouts and errors.
 * When the scanned code reports Bluetooth matching and Bluetooth pairing was chosen, the generated
 * pair code is broadcast through a BLE peripheral service. That service is stopped on the success,
 * failure and destroy paths. The volatile progress value written by handleProgressChanged decides
 * how long a session-ID query may time out before it is given up.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import com.nordatra.base.log.JALog;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
import com.dalvafen.device.service.BLEPeripheralService;
import com.dalvafen.device.task.TaskExecParam;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.router.RouterUtil;
import com.bravora.modulesrc.SrcStringManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>Description: 扫码配对新添加设备的适配页面</p>
 */
public class X35ConnectQrPairDeviceActivity extends X35BaseConnectDeviceActivity {

    /**
     * Broadcasts the pair code while Bluetooth pairing runs; it is null when no broadcast is
     * active.
     */
    private BLEPeripheralService mBleService;
    /**
     * Set once the session-ID query is given up, either by timeout or by the other-account error,
     * so later query results no longer reach the base handler.
     */
    private boolean mExecFailed;
    /**
     * Last raw progress value reported, read by onTaskTimeout to decide whether a query timeout
     * may end the step.
     */
    protected volatile int mCurrentProgress;
    /**
     * Created on the first other-account error and reused by any later call.
     */
    private CommonTipDialog mMonopolizeDialog;

    private static final String TAG = "X35ConnectQrPairDeviceActivity";

    @Override
    protected void init() {
        super.init();
        initTimerHandler().setTimeout(99);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mStartTime = System.currentTimeMillis();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mEndTime = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The dialog is dismissed before the reference is dropped, so its window is not left
        // attached to a destroyed activity.
        if (mMonopolizeDialog != null) {
            if (mMonopolizeDialog.isShowing()) {
                mMonopolizeDialog.dismiss();
            }
            mMonopolizeDialog = null;
        }

        // Stops the BLE broadcast so it does not keep advertising after the page is gone.
        if (mBleService != null) {
            mBleService.stop();
            mBleService = null;
        }
    }

    @Override
    protected int handleProgressChanged(int process) {
        // Keeps the displayed progress from going backwards. A value not above the shown number
        // returns that number and changes nothing. A higher value is animated in and returns -1.
        // For example, with 40 shown, 30 returns 40, and 55 animates to 55 and returns -1. An
        // input of -1 resets both views to 0 and returns -1.
        int oldNumber = mBinding.progressNttv.getNumber();
        // Stored before the comparison, so mCurrentProgress holds the raw value even when the
        // display keeps a higher one.
        mCurrentProgress = process;
        if (process == -1) {
            mBinding.progressNttv.setNumber(0);
            mBinding.progressCpv.setProgress(0);
        } else {
            if (process <= oldNumber) {
                process = oldNumber;
            } else {
                mBinding.progressNttv.setNumberWithAnim(process);
                mBinding.progressCpv.setProgress(process);
                process = -1;
            }
        }
        return process;
    }

    @Override
    protected void getTaskParam(DeviceSetupTag tag, TaskExecParam param) {
        if (tag == DeviceSetupTag.QUERY_ID_BY_SESSION) {
            // The query receives the access token, the setup info and 5000L, in that order.
            param.objects = new Object[3];
            param.objects[0] = mAccessToken;
            param.objects[1] = mSetupInfo;
            param.objects[2] = 5000L;

            // The 1000 ms delay applies only when the code has extras, reports Bluetooth matching
            // and Bluetooth pairing was chosen; all three must hold.
            if (mSetupInfo.getCodeExtra() != null
                    && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()
                    && mSetupInfo.isUseBluePair()) {
                // 蓝牙配对时延迟执行
                param.delayTime = 1000L;
            }
        } else if (tag == DeviceSetupTag.SEARCH_DEVICE_ON_SERVER) {
            // 本地设备列表（不含IP/DDNS设备）
            DeviceTempListInfo info = new DeviceTempListInfo();
            // Builds a fresh snapshot from the local device list, leaving out wrappers without
            // info. It is stored in mSetupInfo with its count and capture time before the server
            // search runs.
            List<DeviceInfo> list = new ArrayList<>();
            for (DeviceWrapper wrapper : DeviceListManager.getDefault().getList()) {
                if (!wrapper.isIPDDNSDev()) {
                    DeviceInfo deviceInfo = wrapper.getInfo();
                    if (deviceInfo != null) {
                        list.add(deviceInfo);
                    }
                }
            }
            info.setList(list);
            info.setCount(list.size());
            info.setGotTime(System.currentTimeMillis());
            mSetupInfo.setDeviceList(info);

            // The search gets the token, the setup info, then false and true as its two flags.
            param.objects = new Object[4];
            param.objects[0] = mAccessToken;
            param.objects[1] = mSetupInfo;
            param.objects[2] = false;
            param.objects[3] = true;
        } else if (DeviceSetupTag.GENERATE_PAIR_QRCODE == tag) {
            // The pair QR code uses the same three-part Bluetooth condition as the delayed query;
            // any other device skips the step.
            if (mSetupInfo.getCodeExtra() != null
                    && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()
                    && mSetupInfo.isUseBluePair()) {
                // 生成配对二维码
                param.objects = new Object[2];
                param.objects[0] = mSetupInfo;
                param.objects[1] = true;
            } else {
                param.skip = true;
            }
        } else if (DeviceSetupTag.SWITCH_2_LINKVISUAL == tag) {
            // Devices that can match by Bluetooth but lack the Linkvisual ability skip the switch;
            // all others use the base parameters.
            if (mSetupInfo.getCodeExtra() != null
                    && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()
                    && !mSetupInfo.getCodeExtra().hasAbilityLinkvisual()) {
                param.skip = true;
            } else {
                super.getTaskParam(tag, param);
            }
        } else {
            super.getTaskParam(tag, param);
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object data, long execTime) {
        // Returning false keeps the query running. The limit is 85 when the code reports Bluetooth
        // matching, and 80 otherwise or without extras. With Bluetooth and progress 82 the query
        // continues; at 85 it is marked failed and the flow moves to the next task.
        if (tag == DeviceSetupTag.QUERY_ID_BY_SESSION) {
            JALog.d(TAG, () -> "run: " + tag + "\t timeout -- " + execTime);
            if (!isFinishing() && !isDestroyed()) {
                int limitProgress = 80;
                if (mSetupInfo.getCodeExtra() != null) {
                    limitProgress = mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch() ? 85 : 80;
                }
                if (mCurrentProgress < limitProgress) {
                    return false;
                }

                JALog.i(TAG, "run: " + tag + " [failed], session id: " + mSetupInfo.getDeviceId());
                mExecFailed = true;
                doNextTask();
            } else if (mTaskManager != null) {
                mTaskManager.clearTask();
            }
        } else {
            return super.onTaskTimeout(tag, data, execTime);
        }
        return true;
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object data) {
        if (tag == DeviceSetupTag.QUERY_ID_BY_SESSION) {
            if (isFinishing() || isDestroyed()) return;

            try {
                // Code 3803 stops the task queue and the timer, then shows the tip dialog instead
                // of the failure page. Data that is not an Integer throws on the cast, is caught,
                // and falls through to the failure page.
                if (data != null && (int) data == 3803) {
                    // 该设备归属另一个云账号，显示弹窗告知此情况
                    mExecFailed = true;
                    mTaskManager.clearTask();
                    stopTimer();
                    showDeviceMonopolizeTip();
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            goToFailedPage(tag, false);
        } else if (DeviceSetupTag.GENERATE_PAIR_QRCODE == tag) {
            // A QR-code error shows the network notice and retries the same task after 1000 ms. If
            // doTask returns -1, the queue is cleared and the failure page opened.
            postTimerRunnable(() -> {
                changeNetworkExceptionUI(true);
                if (doTask(tag) == -1) {
                    mTaskManager.clearTask();
                    goToFailedPage(tag, false);
                }
            }, 1000);
        } else {
            super.onTaskError(tag, data);
        }
    }

    private void changeNetworkExceptionUI(boolean show) {
        // Only showing the notice calls onNetworkException; hiding uses INVISIBLE, so the view
        // keeps its layout space.
        if (show) {
            onNetworkException();
        }
        mBinding.networkTv.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object data, boolean isSuccess) {
        if (tag == DeviceSetupTag.QUERY_ID_BY_SESSION) {
            if (data != null) {
                // Any returned setup info is kept. The method then returns before the base handler
                // if the query was already given up, so a late result cannot advance the flow.
                mSetupInfo = (DeviceSetupInfo) data;
            }
            if (mExecFailed) return;

            mExecFailed = false;
        } else if (DeviceSetupTag.GENERATE_PAIR_QRCODE == tag) {
            // 生成配对二维码
            mSetupInfo = (DeviceSetupInfo) data;

            // data is assigned without a null check, so this task must return setup info. When
            // Bluetooth pairing applies, a running broadcast is stopped before a new one
            // advertises the pair code at interval 300.
            if (mSetupInfo.getCodeExtra() != null
                    && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()
                    && mSetupInfo.isUseBluePair()) {
                if (mBleService != null) {
                    mBleService.stop();
                }
                mBleService = new BLEPeripheralService.Builder()
                        .with(this)
                        .configCodeText(mSetupInfo.getPairCode())
                        .interval(300)
                        .build();
                mBleService.run();
            }
            // Hides the network notice 100 ms later, clearing one shown by an earlier retry.
            postTimerRunnable(() -> changeNetworkExceptionUI(false), 100);
        }

        // Every tag reaches the base handler except a query that was already given up.
        super.onTaskChanged(tag, data, isSuccess);
    }

    @Override
    protected void goToFailedPage(DeviceSetupTag unmatchedTag, boolean isKeySync) {
        super.goToFailedPage(unmatchedTag, isKeySync);
        // Stopped after the base call; beforeGotoFailedPage and goToSuccessPage do the same, so
        // each exit ends the broadcast.
        if (mBleService != null) {
            mBleService.stop();
            mBleService = null;
        }
    }

    @Override
    protected void beforeGotoFailedPage() {
        super.beforeGotoFailedPage();
        if (mBleService != null) {
            mBleService.stop();
            mBleService = null;
        }
    }

    @Override
    protected void goToSuccessPage() {
        super.goToSuccessPage();
        if (mBleService != null) {
            mBleService.stop();
            mBleService = null;
        }
    }

    protected void showDeviceMonopolizeTip() {
        // The dialog is configured only once; later calls replace the listener and show it again
        // if it was hidden.
        if (mMonopolizeDialog == null) {
            mMonopolizeDialog = new CommonTipDialog(this);
            mMonopolizeDialog.show();
            mMonopolizeDialog.hideCancelBtn();
            mMonopolizeDialog.setContentMargins(-1, 15, -1, -1);
            mMonopolizeDialog.mConfirmBtn.setText(SrcStringManager.SRC_newbie_guide_text_1);
            mMonopolizeDialog.mTitleTv.setVisibility(View.VISIBLE);
            mMonopolizeDialog.mTitleTv.setTextSize(17);
            mMonopolizeDialog.mTitleTv.setTypeface(Typeface.DEFAULT_BOLD);
            mMonopolizeDialog.setTitleTopMargin(30);
            // The title is the localized message followed by the literal text (1000).
            mMonopolizeDialog.mTitleTv.setText(String.format("%1$s(1000)",
                    getSourceString(SrcStringManager.SRC_adddevice_device_tied_to_another_acount)));
            mMonopolizeDialog.mContentTv.setText(SrcStringManager.SRC_adddevice_contact_owner);
        }

        mMonopolizeDialog.setClickListener(new CommonTipDialog.ClickListener() {
            @Override
            public void cancel(View v) {
                if (mMonopolizeDialog.isShowing()) {
                    mMonopolizeDialog.dismiss();
                }
            }

            @Override
            public void confirm(View v) {
                if (mMonopolizeDialog.isShowing()) {
                    mMonopolizeDialog.dismiss();
                }
                // Confirm returns to the main screen with from set to 10, and CLEAR_TOP removes
                // the activities above it.
                RouterUtil.build("/ModuleMain/X35MainActivity")
                        .withInt("from", 10)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(X35ConnectQrPairDeviceActivity.this);
            }

            @Override
            public void dismiss(boolean isPressBack) {
                if (mMonopolizeDialog.isShowing()) {
                    mMonopolizeDialog.dismiss();
                }
            }
        });

        // A new dialog is already shown when created, so this matters when an existing one had
        // been dismissed.
        if (!mMonopolizeDialog.isShowing()) {
            mMonopolizeDialog.show();
        }
    }
}
