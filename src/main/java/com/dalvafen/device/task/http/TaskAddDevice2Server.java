/*
 * Registers a configured device with the cloud account through the device HTTP API and turns the
 * server's answer into task callbacks. onTaskInit takes an access token and the setup info, and
 * onTaskStart sends the add request. mHttpTag holds the handle of the request in flight so
 * onTaskStop can cancel it. The response listener chooses requestComplete, requestError or
 * requestTimeout from the result type and the ack code, and records server-side failure messages
 * in the add-device log.
 */
package com.dalvafen.device.task.http;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nordatra.base.log.JALog;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.log.collector.AddDeviceLog;
import com.dalvafen.device.log.collector.AddDeviceLogCollector;
import com.dalvafen.device.log.collector.AddDeviceLogV3;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.task.base.BaseTask;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.device.AddDeviceInfo;

import java.io.IOException;

public class TaskAddDevice2Server extends BaseTask {
    private static final String TAG = "MyTaskAddDevice2Server";

    private String mAccessToken;

    /**
     * Handle of the pending add request, where 0 means none is in flight; both the response
     * listener and onTaskStop reset it.
     */
    private long mHttpTag;

    private DeviceSetupInfo mSetupInfo;

    public TaskAddDevice2Server(Context context, DeviceSetupTag deviceSetupTag, int protocolType) {
        super(context, deviceSetupTag, protocolType);
    }

    @Override
    protected boolean onTaskInit(Object... params) {
        try {
            // Expects the token at index 0 and the setup info at index 1. With fewer parameters or
            // wrong types, the exception is caught and init fails because mSetupInfo stays null.
            if (params != null) {
                mAccessToken = (String) params[0];
                mSetupInfo = (DeviceSetupInfo) params[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mSetupInfo != null;
    }

    @Override
    protected void onTaskStart() {
        addDevice2Server();
    }

    @Override
    protected void onTaskStop() {
        if (mHttpTag > 0) {
            JAHttpManager.getInstance().removeCall(mHttpTag);
            mHttpTag = 0;
        }
    }

    @Override
    protected void onTaskTimeout() {
        super.onTaskTimeout();
    }

    private void addDevice2Server() {
        String eseeId = mSetupInfo.getEseeId();
        int deviceType = mSetupInfo.getDeviceType();
        int channelCount = mSetupInfo.getChannelCount();
        // Outside local API mode, device type and channel count are sent as 0 unless the TUTK id
        // equals the esee id; for example, a null TUTK id sends 0 and 0.
        if (!DeviceSetupInfo.isLocalAPI) {
            // 非体验模式
            if (mSetupInfo.getTutkId() == null || !mSetupInfo.getTutkId().equals(eseeId)) {
                deviceType = 0;
                channelCount = 0;
            }
        }
        String devicePassword = mSetupInfo.getDevicePassword();
        boolean use;
        // Share mode is requested only when the setup info asks for it and the add mode is not 3;
        // otherwise the flag is false.
        if (mSetupInfo.shouldAddWithShareMode()) {
            // 使用共享
            use = mSetupInfo.getAddMode() != 3;
        } else {
            // 不使用共享
            use = false;
        }

        String serialId = mSetupInfo.getSerialId();

        JALog.i("MyTaskAddDevice2Server","添加设备至服务器：" + mSetupInfo.getEseeId() + " / " + mSetupInfo.getType() + " / " + use);

        mHttpTag = OpenAPIManager.getInstance().getDeviceController().addDevice(mAccessToken, mSetupInfo.getEseeId(), mSetupInfo.getTutkId(),
                mSetupInfo.getDeviceUser(), devicePassword, mSetupInfo.getDeviceNick(), deviceType, channelCount,
                mSetupInfo.getDetail(), serialId, use, AddDeviceInfo.class, new JAResultListener<Integer, AddDeviceInfo>() {
                    @Override
                    public void onResultBack(Integer type, AddDeviceInfo addDeviceInfo, IOException ioException) {
                        // Cleared first so a later onTaskStop does not try to cancel a finished
                        // call; results that arrive after the task stopped are then ignored.
                        mHttpTag = 0;
                        if (!mIsRunning) {
                            return;
                        }
                        // For type 1, local API mode completes with null whatever the body holds.
                        // Otherwise the ack decides: "200" with data completes with the new device
                        // id, "521" maps to error -5, and every other ack goes to requestError
                        // with the response, after its description is logged for "604".
                        if (type == 1) {
                            if (DeviceSetupInfo.isLocalAPI) {
                                JALog.i(TAG, "添加设备成功[体验模式]");
                                // 体验添加成功
                                requestComplete(null, true);
                            } else {
                                if ("200".equals(addDeviceInfo.getAck()) && addDeviceInfo.getData() != null) {
                                    JALog.i(TAG, "添加设备成功：" + addDeviceInfo.getData().getDeviceId() + " / " + addDeviceInfo.getData().getAddMode());
                                    requestComplete(addDeviceInfo.getData().getDeviceId(), true);
                                } else if ("521".equals(addDeviceInfo.getAck())) {
                                    requestError(-5);
                                } else {
                                    if ("604".equals(addDeviceInfo.getAck())) {
                                        recordAddDesc(addDeviceInfo);
                                    }
                                    JALog.i(TAG, "添加设备失败：" + addDeviceInfo.getAck() + " --> " + addDeviceInfo.getMsg());
                                    requestError(addDeviceInfo);
                                }
                            }
                        } else if (type == -1) {
                            if (ioException != null) {
                                requestTimeout(ioException, false);
                            } else {
                                requestTimeout(addDeviceInfo, false);
                            }
                        } else {
                            // Any other type fails with the response; when a response exists, its
                            // error description is appended to the restored log or to a new
                            // AddDeviceLog.
                            requestError(addDeviceInfo);
                            if (addDeviceInfo != null) {
                                AddDeviceLogCollector addDeviceLog = AddDeviceLogCollector.restore();
                                if (addDeviceLog == null) {
                                    addDeviceLog = new AddDeviceLog();
                                }
                                addDeviceLog.msg(addDeviceInfo.getError_description());
                            }
                        }
                    }
                });
    }

    /**
     * Re-parses the response's toString() as JSON to read a desc field and replaces the add-device
     * log messages with it. A parse failure or missing field is caught and ignored, leaving the
     * log unchanged.
     */
    private void recordAddDesc(AddDeviceInfo addDeviceInfo) {
        try {
            JsonObject jsonObject = new JsonParser().parse(addDeviceInfo.toString()).getAsJsonObject();
            String desc = jsonObject.get("desc").getAsString();
            if (!TextUtils.isEmpty(desc)) {
                AddDeviceLogCollector addDeviceLog = AddDeviceLogCollector.restore();
                if (addDeviceLog == null) {
                    addDeviceLog = new AddDeviceLogV3();
                }
                addDeviceLog.cleanMsg();
                addDeviceLog.msg(desc);
            }
        } catch (Exception e) {
        }
    }

}
