/*
 * Sends the pairing session from a scanned QR code to a temporary device built from the setup
 * info, along with the phone's time zone and a language looked up in a bundled comparison table,
 * then maps the device's reply onto task states and callbacks. onTaskInit stores the setup info
 * and an optional retry delay, and onTaskStart runs sendSession. The set session's listener
 * reports the outcome asynchronously through requestComplete, requestError or requestTimeout.
 */
package com.dalvafen.device.task.dev;

import android.content.Context;
import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.option.SetOptionSession;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.LanguageComparison;
import com.dalvafen.device.task.TaskStateHelper;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.device.utils.LanguageTool;
import com.dalvafen.device.utils.TimeZoneTool;
import com.dalvafen.http.database.request.DeviceDBDataServer;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.bravora.commonutils.utils.FileUtil;

import java.util.List;

public class TaskSendSessionByP2P extends BaseTask{
    private static final String TAG = "TaskSendSessionByP2P";

    /**
     * Delay in milliseconds that is handed to requestTimeout when the device replies with status
     * 4; it defaults to 5000 and can be replaced by the second init parameter.
     */
    private long mDelayTime = 5 * 1000;

    private DeviceSetupInfo mSetupInfo;

    public TaskSendSessionByP2P(Context context, DeviceSetupTag deviceSetupTag, int protocolType) {
        super(context, deviceSetupTag, protocolType);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            // params[0] must be a DeviceSetupInfo and params[1], if given, a boxed Long. An
            // Integer there throws ClassCastException, which is caught, so the default delay is
            // kept while the already stored setup info still lets init succeed.
            if (params.length > 0) {
                mSetupInfo = (DeviceSetupInfo) params[0];
            }
            if (params.length > 1) {
                mDelayTime = (long) params[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        sendSession();
    }

    protected void sendSession() {
        final DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setEseeid(mSetupInfo.getEseeId());
        deviceInfo.setTutkid(mSetupInfo.getTutkId());
        deviceInfo.setSystem(!TextUtils.isEmpty(mSetupInfo.getTutkId())?"TUTK":"");
        deviceInfo.setDevice_user(mSetupInfo.getDeviceUser());
        deviceInfo.setDevice_password(mSetupInfo.getDevicePassword());
        deviceInfo.setVerify(DeviceDBDataServer.genDeviceVerify(System.currentTimeMillis(),deviceInfo.getDevice_user(),mSetupInfo.getDevicePassword()));
        deviceInfo.setChannel_count(mSetupInfo.getChannelCount());
        deviceInfo.setThirdDeviceInfo(mSetupInfo.getThirdDeviceInfo());
        final DeviceWrapper deviceWrapper = DeviceListManager.getDefault().createTemporaryDevice(deviceInfo);
        // The four precondition checks below all end the same way: ERROR state and
        // requestError(-33).
        if (deviceWrapper == null) {
            updateState(TaskStateHelper.COMMON.ERROR);
            requestError(-33);
            return;
        }
        if (TextUtils.isEmpty(mSetupInfo.getQrSession())) {
            updateState(TaskStateHelper.COMMON.ERROR);
            requestError(-33);
            return;
        }

        JALog.d(TAG, () -> "sendSession! QrSession:" + mSetupInfo.getQrSession());

        // The language sent to the device comes from a JSON list bundled as an app asset; a
        // missing asset, or one that parses to no entries, aborts the task like the other checks.
        String str = FileUtil.getAssetFileToString(mContext, "language_comparison_table.json");
        List<LanguageComparison> languageComparisonList = null;
        if (!TextUtils.isEmpty(str)) {
            languageComparisonList = JsonUtils.fromJsonToList(str, LanguageComparison.class);
        }
        if (languageComparisonList == null || languageComparisonList.isEmpty()) {
            updateState(TaskStateHelper.COMMON.ERROR);
            requestError(-33);
            return;
        }
        MonitorDevice device = deviceWrapper.getDevice();
        if (device == null) {
            updateState(TaskStateHelper.COMMON.ERROR);
            requestError(-33);
            return;
        }
        // The three values are queued on this channel-0 session, and nothing reaches the device
        // until commit() at the end of the chain.
        SetOptionSession setSession = device.getOptions(0).newSetSession();
        setSession.setDeviceAddSession(mSetupInfo.getQrSession())
                .setDeviceAddTimeZone(TimeZoneTool.getTimezoneStr())
                .setDeviceAddLanguage(LanguageTool.getLanguageCountry(languageComparisonList));
        setSession.usePassword().closeAfterFinish()
                .addListener((device1, resultCode, errorCode, status) -> {
            // The outcome is chosen by status, not resultCode; resultCode and errorCode are only
            // logged. The state is reset to DEFAULT before the final state is set.
            updateState(TaskStateHelper.COMMON.DEFAULT);
            JALog.d(TAG, () -> "sendSession! resultCode:" + resultCode + ", errorCode:" + errorCode);
            switch (status) {
                // Status 4 reports a timeout carrying mDelayTime instead of an error.
                case 4: {
                    updateState(TaskStateHelper.VCON.FAILED);
                    requestTimeout(mSetupInfo, mDelayTime);
                } break;
                case 0: {
                    updateState(TaskStateHelper.VCON.GOT);
                    requestComplete(mSetupInfo, true);
                } break;
                default: {
                    // Status 2 first reports AUTH_FAILED and error 3803, then continues to the
                    // generic FAILED state and requestError(mSetupInfo), so in that case the
                    // listener issues two error calls.
                    if (status == 2) {
                        updateState(TaskStateHelper.VCON.AUTH_FAILED);
                        requestError(3803);
                    }
                    updateState(TaskStateHelper.VCON.FAILED);
                    requestError(mSetupInfo);
                } break;
            }
        }).commit();
        // Set right after commit while the reply is pending; the listener replaces it once the
        // device answers.
        updateState(TaskStateHelper.VCON.NO_RESPONSE);
    }

    @Override
    protected void onTaskStop() {
    }

}
