/*
 * Runs the shared connect-device flow, adjusted for devices that isMonopolyBluetoothGateWay
 * detects (code device type 55 with Bluetooth matching). For these gateways, getTaskParam also
 * generates a pair QR code, and onTaskChanged passes over the second search and connect tasks. For
 * every device, getTaskParam gives the session send only the setup info and skips the server
 * modify step. The session steps tolerate timeouts until progress reaches 85. An other-account
 * error opens a tip dialog that leads back to the main screen.
 */
package com.dalvafen.device.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;

import com.nordatra.base.log.JALog;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.DeviceTempListInfo;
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
 * <p>Description: 蓝牙独占网关设备的连接页</p>
 */
public class X35ConnectSpecialMonoDevActivity extends X35BaseConnectDeviceActivity {

    private static final String TAG = "X35SpecialMonopoly";
    /**
     * Set when a session step is given up, so later QUERY_ID_BY_SESSION results stop before the
     * base handler.
     */
    private boolean mExecFailed;
    /**
     * Last raw progress value, compared with 85 by onTaskTimeout.
     */
    protected volatile int mCurrentProgress;
    /**
     * Created on the first other-account error and reused afterwards.
     */
    private CommonTipDialog mMonopolizeDialog;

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

        // The dialog is dismissed before the reference is dropped, so its window does not outlive
        // the activity.
        if (mMonopolizeDialog != null) {
            if (mMonopolizeDialog.isShowing()) {
                mMonopolizeDialog.dismiss();
            }
            mMonopolizeDialog = null;
        }
    }

    @Override
    protected int handleProgressChanged(int process) {
        // Keeps the shown progress from going backwards. With 60 shown, 60 returns 60 and changes
        // nothing, while 72 animates to 72 and returns -1. An input of -1 resets both views to 0
        // and returns -1.
        int oldNumber = mBinding.progressNttv.getNumber();
        // Saved before the comparison, so the timeout check sees the raw value.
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
            // The query receives the token, the setup info and 5000L; Bluetooth pairing adds a
            // 1000 ms delay.
            param.objects = new Object[3];
            param.objects[0] = mAccessToken;
            param.objects[1] = mSetupInfo;
            param.objects[2] = 5000L;

            if (mSetupInfo.getCodeExtra() != null
                    && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()
                    && mSetupInfo.isUseBluePair()) {
                // 蓝牙配对时延迟执行
                param.delayTime = 1000L;
            }
        } else if (tag == DeviceSetupTag.SEARCH_DEVICE_ON_SERVER) {
            // 本地设备列表（不含IP/DDNS设备）
            DeviceTempListInfo info = new DeviceTempListInfo();
            // Snapshot of local devices with info, leaving out IP/DDNS entries, stored with count
            // and time in mSetupInfo before the server search.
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

            param.objects = new Object[4];
            param.objects[0] = mAccessToken;
            param.objects[1] = mSetupInfo;
            param.objects[2] = false;
            param.objects[3] = true;
        } else if (DeviceSetupTag.GENERATE_PAIR_QRCODE == tag) {
            // The QR code is generated for Bluetooth pairing or for gateways, with the same
            // arguments in both branches; other devices skip it.
            if (mSetupInfo.getCodeExtra() != null
                    && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()
                    && mSetupInfo.isUseBluePair()) {
                // 生成配对二维码
                param.objects = new Object[2];
                param.objects[0] = mSetupInfo;
                param.objects[1] = true;
            } else if (isMonopolyBluetoothGateWay()) {
                param.objects = new Object[2];
                param.objects[0] = mSetupInfo;
                param.objects[1] = true;
            } else {
                param.skip = true;
            }
        } else if (DeviceSetupTag.SWITCH_2_LINKVISUAL == tag) {
            // Bluetooth-matching devices without the Linkvisual ability skip the switch.
            if (mSetupInfo.getCodeExtra() != null
                    && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch()
                    && !mSetupInfo.getCodeExtra().hasAbilityLinkvisual()) {
                param.skip = true;
            } else {
                super.getTaskParam(tag, param);
            }
        } else if (DeviceSetupTag.SEND_SESSION_TO_DEVICE_BY_OPT == tag) {
            // The session send gets only the setup info.
            param.objects = new Object[1];
            param.objects[0] = mSetupInfo;
        } else if (DeviceSetupTag.MODIFY_ON_SERVER == tag) {
            // The server modify step is skipped for every device on this page.
            param.skip = true;
        } else {
            super.getTaskParam(tag, param);
        }
    }

    @Override
    public boolean onTaskTimeout(DeviceSetupTag tag, Object data, long execTime) {
        // The three session steps share one rule. Returning false keeps them running while
        // progress is below 85. At 85 or above, the step is marked failed and the flow moves to
        // the next task; if the page is closing, tasks are cleared instead.
        switch (tag) {
            case SEND_SESSION_TO_DEVICE_BY_OPT:
            case QUERY_ID_BY_SESSION:
            case GET_APP_ADD_MODE:
                JALog.d(TAG, () -> "run: " + tag + "\t timeout -- " + execTime);
                if (!isFinishing() && !isDestroyed()) {
                    if (mCurrentProgress < 85) {
                        return false;
                    }

                    JALog.i(TAG, "run: " + tag + " [failed], session id: " + mSetupInfo.getDeviceId());
                    mExecFailed = true;
                    doNextTask();
                } else if (mTaskManager != null) {
                    mTaskManager.clearTask();
                }
                return true;
            case CONNECT_DEVICE_2:
                // The second connect fails once it has run 36000 ms; shorter timeouts are ignored.
                if (execTime >= 36000L) {
                    goToFailedPage(tag, false);
                    return true;
                }
                return false;
            default:
                return super.onTaskTimeout(tag, data, execTime);
        }
    }

    @Override
    public void onTaskError(DeviceSetupTag tag, Object data) {
        // A closing page ignores every error, including tags the base class would otherwise
        // handle.
        if (isFinishing() || isDestroyed()) return;
        switch (tag) {
            case SEND_SESSION_TO_DEVICE_BY_OPT:
            case QUERY_ID_BY_SESSION:
                try {
                    // Code 3803 clears the tasks, stops the timer and shows the tip dialog instead
                    // of failing. Data that is not an Integer is caught and falls through to the
                    // failure page.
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
                break;
            case GET_APP_ADD_MODE:
            case SEARCH_DEVICE_ON_SERVER:
            case CONNECT_DEVICE_2:
            case GENERATE_PAIR_QRCODE:
                // These steps fail at once without retry, after the remaining tasks are cleared.
                mTaskManager.clearTask();
                goToFailedPage(tag, false);
                break;
            default:
                super.onTaskError(tag, data);
                break;
        }
    }

    @Override
    public void onTaskChanged(DeviceSetupTag tag, Object data, boolean isSuccess) {
        if (tag == DeviceSetupTag.QUERY_ID_BY_SESSION) {
            if (data != null) {
                // Null data keeps the current setup info; a given-up query stops here.
                mSetupInfo = (DeviceSetupInfo) data;
            }
            if (mExecFailed) return;
        } else if (DeviceSetupTag.GENERATE_PAIR_QRCODE == tag) {
            // 生成配对二维码
            if (data != null) {
                // Null data keeps the current setup info, unlike the QR-pair page.
                mSetupInfo = (DeviceSetupInfo) data;
            }
        } else if (DeviceSetupTag.SEND_SESSION_TO_DEVICE_BY_OPT == tag) {
            if (data != null) {
                mSetupInfo = (DeviceSetupInfo) data;
            }
        } else if ((DeviceSetupTag.SEARCH_DEVICE_2 == tag || DeviceSetupTag.CONNECT_DEVICE_2 == tag)
                && isMonopolyBluetoothGateWay()) {
            // 蓝牙独占网关跳过重新搜索和连接这两个环节
            doNextTask();
            // For gateways this moves to the next task and returns, so the base handler never sees
            // SEARCH_DEVICE_2 or CONNECT_DEVICE_2 results.
            return;
        }

        // All other tags, and non-gateway search and connect results, reach the base handler.
        super.onTaskChanged(tag, data, isSuccess);
    }

    protected void showDeviceMonopolizeTip() {
        // Configured once; later calls replace the listener and reshow the dialog if needed.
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
                // Confirm goes to the main screen with from set to 10, and CLEAR_TOP drops the
                // activities above it.
                RouterUtil.build("/ModuleMain/X35MainActivity")
                        .withInt("from", 10)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .navigation(X35ConnectSpecialMonoDevActivity.this);
            }

            @Override
            public void dismiss(boolean isPressBack) {
                if (mMonopolizeDialog.isShowing()) {
                    mMonopolizeDialog.dismiss();
                }
            }
        });

        // Needed when an existing dialog had been dismissed, since a new one is shown on creation.
        if (!mMonopolizeDialog.isShowing()) {
            mMonopolizeDialog.show();
        }
    }

    private boolean isMonopolyBluetoothGateWay() {
        // Null setup info or extras give false; the device type must be 55 and Bluetooth matching
        // must also be reported.
        return mSetupInfo != null && mSetupInfo.getCodeExtra() != null
                && mSetupInfo.getCodeExtra().getDeviceType() == 55
                && mSetupInfo.getCodeExtra().hasAbilityBlueToothMatch();
    }
}
