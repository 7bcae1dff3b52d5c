/*
 * Implements the ServerAPI online-status query against the backend through OpenAPIManager's device
 * controller, reporting each result as eseeId, status and error code on a CommandResultListener.
 * getDeviceServerOnlineStatus goes through getDeviceState, which parses the raw response JSON and
 * maps each failure to a negative error code. getDeviceServer and getOnlineStatusFromServer form a
 * two-step path: look up the server for a serial number, then ask that server for the device
 * status. Each request retries once by calling itself with requestCount 1, and each attempt ends
 * in either one retry or one listener callback.
 */
package com.dalvafen.modulelist.helper;

import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.api.ServerAPI;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.device.DeviceServerInfo;
import com.dalvafen.http.pojo.device.DeviceServerListWrapperInfo;
import com.bravora.commonutils.cache.UserCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求后台接口
 */
public class ServerAPIHelper implements ServerAPI {
    private final static String TAG = "ServerAPIHelper";

    /**
     * A non-empty server list is used even if code signals an error; only when nothing usable came
     * back are retry and failure considered.
     */
    private void getDeviceServer(final String eseeId, final String sn, final int requestCount, final CommandResultListener listener) {
        List<String> snList = new ArrayList<>();
        snList.add(sn);
        final List<String> eseeIdList = new ArrayList<>();
        eseeIdList.add(eseeId);
        BaseDeviceController deviceController = OpenAPIManager.getInstance().getDeviceController();
        deviceController.getDeviceListServer(snList, DeviceServerListWrapperInfo.class, new JAResultListener<Integer, DeviceServerListWrapperInfo>() {
            @Override
            public void onResultBack(Integer code, DeviceServerListWrapperInfo obj, IOException e) {
                if (obj != null && obj.getData() != null) {
                    List<DeviceServerInfo> serverList = obj.getData().getList();
                    if (serverList != null && !serverList.isEmpty()) {
                        // Only the first server is used, and the status lookup starts its own
                        // retry count at 0.
                        getOnlineStatusFromServer(eseeIdList, serverList.get(0).getServer(), 0, listener);
                        return;
                    }
                }
                // Retries only for code -1 on the first attempt: -1 twice reports failure, any
                // other code reports failure without retrying.
                if (code == -1 && requestCount == 0) {
                    // 接口请求失败，重试一次
                    getDeviceServer(eseeId, sn, requestCount + 1, listener);
                    return;
                }
                // Here failure is status -1 with error code 0, unlike getDeviceState, which gives
                // a negative error code.
                listener.onCommandResult(eseeId, -1, 0);
            }
        });
    }

    private void getOnlineStatusFromServer(final List<String> eseeIdList, final String server, final int requestCount, final CommandResultListener listener) {
        BaseDeviceController deviceController = OpenAPIManager.getInstance().getDeviceController();
        // Queries the given server for the status of every id in the list, though only the first
        // returned device is reported.
        deviceController.getDeviceListStatus(server, eseeIdList, DeviceListInfo.class, new JAResultListener<Integer, DeviceListInfo>() {
            @Override
            public void onResultBack(Integer code, DeviceListInfo obj, IOException e) {
                if (obj != null) {
                    List<DeviceInfo> list = obj.getList();
                    if (list != null && !list.isEmpty()) {
                        DeviceInfo deviceInfo = list.get(0);
                        int status = deviceInfo.getStatus();
                        // 设备处于休眠且 status 为 0 时，按 1 返回
                        if (deviceInfo.getSleep_status() == 1 && status == 0) {
                            status = 1;
                        }
                        // Reports the eseeid from the response, not the one requested.
                        listener.onCommandResult(deviceInfo.getEseeid(), status, 0);
                        return;
                    }
                }
                if (code == -1 && requestCount == 0) {
                    // 接口请求失败，重试一次
                    getOnlineStatusFromServer(eseeIdList, server, requestCount + 1, listener);
                    return;
                }
                // On final failure the first requested id is reported with status -1.
                listener.onCommandResult(eseeIdList.get(0), -1, 0);
            }
        });
    }

    @Override
    public void getDeviceServerOnlineStatus(String uid, final String eseeId, final String sn, final CommandResultListener listener) {
        // 回调错误码：
        // -1 请求失败
        // -2 响应json data节点缺失
        // -3 响应json data.list节点为空
        // -4 响应json ack字段值不为200
        // -5 响应解析异常
        getDeviceState(eseeId, 0, listener);
    }

    private void getDeviceState(final String eseeId, final int requestCount, final CommandResultListener listener) {
        List<String> idList = new ArrayList<>();
        idList.add(eseeId);
        // The access token is read on each attempt, so a retry uses the current token.
        OpenAPIManager.getInstance().getDeviceController().getDeviceState(UserCache.getInstance().getAccessToken(), idList, BaseInfo.class, new JAResultListener<Integer, BaseInfo>() {
            @Override
            public void onResultBack(Integer code, BaseInfo baseInfo, IOException e) {
                // Code 1 is success; any other code goes to the retry branch.
                if (1 == code) {
                    try {
                        // The response is turned back into text with toString and parsed as JSON;
                        // text that does not parse ends in the -5 branch.
                        JSONObject obj = new JSONObject(baseInfo.toString());
                        String ack = obj.optString("ack");
                        JALog.e(TAG, "getDeviceState: ack - " + ack + ", msg - " + obj.optString("msg"));
                        // optString returns a numeric 200 as "200", so either form matches.
                        if ("200".equals(ack)) {
                            JSONObject dataObj = obj.optJSONObject("data");
                            if (dataObj == null) {
                                if (listener != null) {
                                    listener.onCommandResult(eseeId, -1, -2);
                                }
                                return;
                            }

                            JSONArray arr = dataObj.optJSONArray("list");
                            if (arr == null || arr.length() == 0) {
                                if (listener != null) {
                                    listener.onCommandResult(eseeId, -1, -3);
                                }
                                return;
                            }

                            // Only the first list entry counts; a missing status yields status -1
                            // with error code 0, so a caller cannot tell that from an offline code
                            // by error code alone.
                            int status = arr.getJSONObject(0).optInt("status", -1);
                            if (listener != null) {
                                listener.onCommandResult(eseeId, status, 0);
                            }
                        } else {
                            if (listener != null) {
                                listener.onCommandResult(eseeId, -1, -4);
                            }
                        }
                    } catch (JSONException e2) {
                        e2.printStackTrace();
                        if (listener != null) {
                            listener.onCommandResult(eseeId, -1, -5);
                        }
                    }
                } else {
                    // Unlike the other two requests this retries on any non-1 code: 0 then 0 again
                    // reports -1 with error code -1.
                    if (requestCount == 0) {
                        // 接口请求失败，重试一次
                        getDeviceState(eseeId, requestCount + 1, listener);
                    } else {
                        JALog.e(TAG, "getDeviceState: failed");
                        if (listener != null) {
                            listener.onCommandResult(eseeId, -1, -1);
                        }
                    }
                }
            }
        });
    }
}
