/*
 * Turns device, group, alarm, firmware, push and demo requests into HTTP requests to the vendor's
 * server, or into requests to the local database through DataBus. Server requests go through post,
 * which joins the host read fresh from VRCamOpenApi.getHostName() with a fixed path and fills the
 * body from params; list and array arguments first become JSON text through json. The built
 * request is handed to the inherited doCall under the ESEE client tag. Database requests carry a
 * BusCallback made by local, which passes the database's status and JSON text, or its IOException,
 * to the inherited resultCallback. Methods that can work without an account check the inherited
 * sLocalAPIEnabled flag first and, when it is set, return 0 without making any HTTP call.
 */
package com.dalvafen.http.api.device;

import android.content.Context;

import com.dalvafen.bussiness.bus.BusCallback;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.request.JARequestBuild;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.http.pojo.device.AddDeviceReportBean;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.LocalDevice2XInfo;
import com.dalvafen.http.pojo.device.ThumbListInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Device calls of the vendor's server (device list and its changes, groups, alert messages,
 * firmware, push, product info) and the device data kept on the phone, which goes through DataBus
 * to the local database. Every server call is a form POST under VRCamOpenApi.getHostName() that
 * carries the access token. In the local mode (no account) the device list, its changes and the
 * groups are kept in the local database instead.
 */
public class EseeDeviceController extends BaseDeviceController {

    /**
     * Tag passed to doCall on every server request below, so all of them go through the same ESEE
     * client of JAHttpManager.
     */
    private static final JAHttpManager.ClientTag CLIENT_TAG = JAHttpManager.ClientTag.ESEE;

    /**
     * Builds the request fields from alternating key and value arguments. Even positions are keys
     * and must be Strings, or the cast throws ClassCastException; odd positions are values. A pair
     * whose value is null is left out, so optional fields are absent from the request rather than
     * sent empty. Example: params("a", 1, "b", null) gives {a=1}. A repeated key keeps its last
     * value, and HashMap keeps no field order.
     */
    private static Map<String, Object> params(Object... keyValues) {
        Map<String, Object> params = new HashMap<>();
        // The bound i + 1 < length skips an unpaired last key. With 5 arguments the loop runs only
        // for i = 0 and i = 2, and the fifth argument is ignored.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            if (keyValues[i + 1] != null) {
                params.put((String) keyValues[i], keyValues[i + 1]);
            }
        }
        return params;
    }

    /**
     * Joins host and path and returns whatever doCall returns for the built request. The host is
     * read again on each call, so a change to the vrcam.host or vrcam.beta.host property, or to
     * USE_BETA_HOST, takes effect on the next request. Example: with no property set, /device/list
     * is appended to the default local host.
     */
    private <T extends BaseInfo> long post(String path, Map<String, Object> params, Type type, JAResultListener<Integer, T> listener) {
        JARequestBuild build = new JARequestBuild();
        build.setUrl(VRCamOpenApi.getHostName() + path);
        // The map becomes the request body as it is, so fields dropped by params are not in it at
        // all.
        build.setEntity(params);
        return doCall(CLIENT_TAG, build.build(), type, listener);
    }

    /**
     * Local database answers come back as JSON text with their own status, which is passed on as
     * it is.
     */
    private static <T extends BaseInfo> BusCallback<T> local(Type type, JAResultListener<Integer, T> listener) {
        // DataBus calls this with the database's status code, its JSON text and an IOException. A
        // non-null exception takes priority, and the text is then not parsed. In both branches the
        // status reaches the listener unchanged. type may be null, as readAllGlobalDeviceInfo and
        // readCloudVideoInfo pass it.
        return new BusCallback<T>() {
            @Override
            public void onDataAvailable(int status, String result, IOException e) {
                if (e != null) {
                    resultCallback(status, e, listener);
                } else {
                    resultCallback(status, result, type, listener);
                }
            }
        };
    }

    /**
     * Turns a list or array into a single JSON text field, using a new Gson on each call. Example:
     * a list of a and b becomes the text ["a","b"]. Gson writes a null argument as the text null,
     * so params still sends that field instead of leaving it out.
     */
    private static String json(Object value) {
        return new Gson().toJson(value);
    }

    /**
     * The first argument is sent in the access_token field. password is never sent to the server
     * and only reaches the local database request. Flags are sent as numbers: isValid true and
     * sortByAddTime false give valid=1 and sort_by_add_time=0.
     */
    @Override
    public <T extends BaseInfo> long getDeviceList(String account, String password, int begin, boolean isValid, boolean sortByAddTime, Type type, JAResultListener<Integer, T> listener) {
        // In the local mode no HTTP request is made, so 0 is returned instead of doCall's value.
        // The answer arrives later, through the listener wrapped by local.
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.GET_DEVICE_LIST, local(type, listener), account, password, begin, isValid, sortByAddTime);
            return 0;
        }
        return post("/device/list", params("access_token", account, "begin", begin, "valid", isValid ? 1 : 0,
                "sort_by_add_time", sortByAddTime ? 1 : 0), type, listener);
    }

    /**
     * Same path as getDeviceList, with group_id and status added; a null groupId drops the group
     * field. In the local mode it uses the same GET_DEVICE_LIST tag, and the database receives the
     * five values by position, in the order passed here.
     */
    @Override
    public <T extends BaseInfo> long getDeviceListV3(String accessToken, String groupId, int startNum, boolean isValid, boolean status, Type type, JAResultListener<Integer, T> listener) {
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.GET_DEVICE_LIST, local(type, listener), accessToken, groupId, startNum, isValid, status);
            return 0;
        }
        return post("/device/list", params("access_token", accessToken, "group_id", groupId, "begin", startNum,
                "valid", isValid ? 1 : 0, "status", status ? 1 : 0), type, listener);
    }

    /**
     * Same list path again, marked by temp=1, with account sent as its own field beside the token.
     */
    @Override
    public <T extends BaseInfo> long getTempDeviceList(String accessToken, String account, Type type, JAResultListener<Integer, T> listener) {
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.GET_TEMP_DEVICE_LIST, local(type, listener), accessToken, account);
            return 0;
        }
        return post("/device/list", params("access_token", accessToken, "account", account, "temp", 1), type, listener);
    }

    @Override
    public <T extends BaseInfo> long queryQrDevice(String accessToken, String qrCode, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/query_qr", params("access_token", accessToken, "qrcode", qrCode), type, listener);
    }

    /**
     * No token is sent, only device_id; a null deviceId leaves the body empty.
     */
    @Override
    public <T extends BaseInfo> long getDeviceInfo(String deviceId, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/info", params("device_id", deviceId), type, listener);
    }

    /**
     * A null tutkId, detail or serialId is dropped from the body. use is sent as 1 or 0.
     */
    @Override
    public <T extends BaseInfo> long addDevice(String accessToken, String eseeId, String tutkId, String user, String password,
                                               String nickname, int deviceType, int channelCount, String detail, String serialId,
                                               boolean use, Type type, JAResultListener<Integer, T> listener) {
        // the order of TaskAddDevice2Server, the one caller
        return post("/device/add", params("access_token", accessToken, "device_id", eseeId, "tutk_id", tutkId, "user", user,
                "password", password, "nickname", nickname, "devicetype", deviceType, "channel_count", channelCount,
                "detail", detail, "serial_id", serialId, "use", use ? 1 : 0), type, listener);
    }

    /**
     * The description is sent as nickname, and the device type is sent as text in a type field,
     * unlike the numeric devicetype of addDevice. isInner is sent as inner=1 or 0.
     */
    @Override
    public <T extends BaseInfo> long userAddDevice(String accessToken, String deviceId, String describe, String pwd, String deviceType, int viewCount,
                                                   boolean isInner, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/add", params("access_token", accessToken, "device_id", deviceId, "nickname", describe,
                "password", pwd, "type", deviceType, "channel_count", viewCount, "inner", isInner ? 1 : 0), type, listener);
    }

    /**
     * Adds a device found by the add-device screens to the account (or, in the local mode, to the
     * phone's list).
     */
    @Override
    public <T extends BaseInfo> long addDeviceWithType(String accessToken, String eseeId, String name, String user, String password, String nickname,
                                                       int deviceType, int channelCount, String detail, String serialId, int addType, String status,
                                                       boolean isRequest, String userName, Type type, JAResultListener<Integer, T> listener) {
        // The local request carries all fourteen values in this order, including name and
        // isRequest, which the server request leaves out.
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.ADD_DEVICE_WITH_TYPE, local(type, listener), accessToken, eseeId, name, user,
                    password, nickname, deviceType, channelCount, detail, serialId, addType, status, isRequest, userName);
            return 0;
        }
        // name is sent only as a fallback: a non-null nickname takes precedence. With nickname
        // null and name Door, the body has nickname=Door; if both are null the field is left out.
        // isRequest is not sent, and userName is sent as account.
        return post("/device/add", params("access_token", accessToken, "device_id", eseeId, "user", user, "password", password,
                "nickname", nickname != null ? nickname : name, "devicetype", deviceType, "channel_count", channelCount,
                "detail", detail, "serial_id", serialId, "add_type", addType, "status", status, "account", userName), type, listener);
    }

    @Override
    public <T extends BaseInfo> long modifyDevice(String accessToken, long recordId, String ip, String user, String password, String nick,
                                                  int deviceType, int channelCount, String serialId, boolean temp, Type type, JAResultListener<Integer, T> listener) {
        // The local request puts nick before ip and leaves out temp, which only the server body
        // carries, as temp=1 or 0.
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.MODIFY_DEVICE, local(type, listener), accessToken, recordId, nick, ip, user,
                    password, deviceType, channelCount, serialId);
            return 0;
        }
        // The record is chosen by the long recordId, sent as id, not by a device id string.
        return post("/device/modify", params("access_token", accessToken, "id", recordId, "nickname", nick, "ip", ip,
                "user", user, "password", password, "devicetype", deviceType, "channel_count", channelCount, "serial_id", serialId,
                "temp", temp ? 1 : 0), type, listener);
    }

    @Override
    public <T extends BaseInfo> long modifyCamera(String accessToken, int sharedId, String sharedDeviceId, String sharedCameraAlias, Type type, JAResultListener<Integer, T> listener) {
        // The local request passes the three values in parameter order. The server body below
        // sends them as camera_id, name and remark.
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.MODIFY_CAMERA, local(type, listener), accessToken, sharedId, sharedDeviceId, sharedCameraAlias);
            return 0;
        }
        // Its callers pass the camera's id, its new name and its remark.
        return post("/device/modify_camera", params("access_token", accessToken, "camera_id", sharedId,
                "name", sharedDeviceId, "remark", sharedCameraAlias), type, listener);
    }

    /**
     * deleteCog is sent to the server as delete_cog=1 or 0. It is not passed in the local mode,
     * where only the token and the record id are given.
     */
    @Override
    public <T extends BaseInfo> long deleteDevice(String accessToken, long recordId, boolean deleteCog, Type type, JAResultListener<Integer, T> listener) {
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.DELETE_DEVICE, local(type, listener), accessToken, recordId);
            return 0;
        }
        return post("/device/delete", params("access_token", accessToken, "id", recordId, "delete_cog", deleteCog ? 1 : 0), type, listener);
    }

    @Override
    public <T extends BaseInfo> long deviceAddErrorReport(String accessToken, List<AddDeviceReportBean> reportBeanList, Type type, JAResultListener<Integer, T> listener) {
        // The whole report list is sent as one JSON text field named list. An empty list sends []
        // and a null list sends the text null.
        return post("/device/add_error_report", params("access_token", accessToken, "list", json(reportBeanList)), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getSessionId(String accessToken, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/session", params("access_token", accessToken), type, listener);
    }

    /**
     * context and password are not used. Only app_id, account and data reach the server, and no
     * token is sent.
     */
    @Override
    public <T extends BaseInfo> long checkFirmware(Context context, String appId, String account, String password, String data, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/firmware/check", params("app_id", appId, "account", account, "data", data), type, listener);
    }

    @Override
    public <T extends BaseInfo> long checkFWVersion(DeviceFWInfo[] deviceFWInfoArray, Type type, JAResultListener<Integer, T> listener) {
        // The firmware info array is sent as a single JSON text field, with each element written
        // out by Gson.
        return post("/device/firmware/version", params("list", json(deviceFWInfoArray)), type, listener);
    }

    @Override
    public <T extends BaseInfo> long checkNvrFwShouldFix(String[] list, Type type, JAResultListener<Integer, T> listener) {
        // This list goes to nvr_check, and the same shape goes to nvr_fix in requestFixNvr.
        // Neither request sends a token.
        return post("/device/firmware/nvr_check", params("list", json(list)), type, listener);
    }

    @Override
    public <T extends BaseInfo> long requestFixNvr(String[] list, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/firmware/nvr_fix", params("list", json(list)), type, listener);
    }

    @Override
    public <T extends BaseInfo> long enablePush(String accessToken, String deviceId, boolean enable, Type type, JAResultListener<Integer, T> listener) {
        // enable true sends enable=1 and false sends enable=0. getPushStatus reads the setting
        // back with the same two ids.
        return post("/device/push", params("access_token", accessToken, "device_id", deviceId, "enable", enable ? 1 : 0), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getPushStatus(String accessToken, String deviceId, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/push_status", params("access_token", accessToken, "device_id", deviceId), type, listener);
    }

    /**
     * Only account and customer are sent, with no token.
     */
    @Override
    public <T extends BaseInfo> long distributorMallCustomization(String account, String customer, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/mall_customization", params("account", account, "customer", customer), type, listener);
    }

    @Override
    public <T extends BaseInfo> long checkDeviceAllowBeAdded(String accessToken, String account, String sn, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/allow_add", params("access_token", accessToken, "account", account, "sn", sn), type, listener);
    }

    /**
     * The device id is a long here. getDemoList pages through the list by begin and count instead.
     */
    @Override
    public <T extends BaseInfo> long updateDemoList(long deviceId, Type type, JAResultListener<Integer, T> listener) {
        return post("/demo/update", params("device_id", deviceId), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDemoList(int startNum, int pageNum, String lang, Type type, JAResultListener<Integer, T> listener) {
        // startNum is sent as begin and pageNum as count; for example, 20 and 10 send begin=20 and
        // count=10.
        return post("/demo/list", params("begin", startNum, "count", pageNum, "lang", lang), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getVideoDemoToList(String accessToken, String lang, Type type, JAResultListener<Integer, T> listener) {
        return post("/demo/video_list", params("access_token", accessToken, "lang", lang), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getShareIdToPlayCount(long shareId, Type type, JAResultListener<Integer, T> listener) {
        return post("/demo/play_count", params("share_id", shareId), type, listener);
    }

    @Override
    public <T extends BaseInfo> long uploadDeviceThirdId(String accessToken, String thirdIds, Type type, JAResultListener<Integer, T> listener) {
        // thirdIds is already text and is sent as it is under list. Unlike the other list fields
        // in this class, it does not go through json.
        return post("/device/third_id", params("access_token", accessToken, "list", thirdIds), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getSingleTutkBond(String deviceId, Type type, JAResultListener<Integer, T> listener) {
        // Both tutk_bond requests share this path. This one sends a single device_id, while
        // getGroupTutkBond sends a JSON list under list.
        return post("/device/tutk_bond", params("device_id", deviceId), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getGroupTutkBond(List<String> stringList, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/tutk_bond", params("list", json(stringList)), type, listener);
    }

    @Override
    public <T extends BaseInfo> long updateGroupTutkBond(List<DeviceInfo> deviceList, Type type, JAResultListener<Integer, T> listener) {
        // Never calls the server. The list always goes to the local database, whatever
        // sLocalAPIEnabled is, and 0 is returned.
        DataBus.requestForResult(DataBus.RequestTag.UPDATE_GROUP_TUTK, local(type, listener), deviceList);
        return 0;
    }

    @Override
    public <T extends BaseInfo> long getAlertMessages(String accessToken, String deviceId, int startNum, int endNum, String lan, Type type, JAResultListener<Integer, T> listener) {
        // startNum and endNum bound the page and are sent as begin and end; lan is sent as lang.
        return post("/alarm/list", params("access_token", accessToken, "device_id", deviceId, "begin", startNum, "end", endNum, "lang", lan), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getAlertMessagesWithPushNode(String accessToken, String deviceId, String pushNode, int startNum, int endNum, String lan,
                                                                  String timezoneStr, int startYear, int startDate, Type type, JAResultListener<Integer, T> listener) {
        // Adds push_node, timezone, year and date to the alarm/list body. A null string drops its
        // field, but the int fields are always sent, 0 included.
        return post("/alarm/list", params("access_token", accessToken, "device_id", deviceId, "push_node", pushNode,
                "begin", startNum, "end", endNum, "lang", lan, "timezone", timezoneStr, "year", startYear, "date", startDate), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getAlertMessagesWithPushNodeV6(String accessToken, String deviceId, String[] pushNodes, int startNum, int endNum,
                                                                    int bylabel, List<Integer> classes, Type type, JAResultListener<Integer, T> listener) {
        // pushNodes and classes become JSON text. A null classes list still sends the text null,
        // because json turns it into a non-null string before params sees it.
        return post("/alarm/list", params("access_token", accessToken, "device_id", deviceId, "push_nodes", json(pushNodes),
                "begin", startNum, "end", endNum, "bylabel", bylabel, "classes", json(classes)), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getAlertSimpleMessagesWithPushNodeV6(String accessToken, String deviceId, int startNum, int endNum, int bylabel,
                                                                          List<Integer> classes, Type type, JAResultListener<Integer, T> listener) {
        // Like the V6 request without push nodes, with simple=1 added.
        return post("/alarm/list", params("access_token", accessToken, "device_id", deviceId, "begin", startNum, "end", endNum,
                "bylabel", bylabel, "classes", json(classes), "simple", 1), type, listener);
    }

    @Override
    public <T extends BaseInfo> long cleanHistoryWarningMsg(String deviceId, String accessToken, Type type, JAResultListener<Integer, T> listener) {
        // The parameters come device first, then token, the reverse of most methods here. Because
        // the body names each field, only call sites depend on this order.
        return post("/alarm/clean", params("access_token", accessToken, "device_id", deviceId), type, listener);
    }

    @Override
    public <T extends BaseInfo> long checkExistMessage(String deviceId, String accessToken, long systemCacheConfStr, long loginTime, Type type, JAResultListener<Integer, T> listener) {
        // Both longs are sent unchanged: systemCacheConfStr as conf_time and loginTime as
        // login_time.
        return post("/alarm/exist", params("access_token", accessToken, "device_id", deviceId, "conf_time", systemCacheConfStr, "login_time", loginTime), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getSystemMessageList(String deviceId, String cameraId, int startNum, int pageNum, String lang, Type type, JAResultListener<Integer, T> listener) {
        // The one caller (X35SystemMessagePresenter) passes the message kind and the access token.
        return post("/message/system", params("msg_type", deviceId, "access_token", cameraId, "begin", startNum, "count", pageNum, "lang", lang), type, listener);
    }

    @Override
    public <T extends BaseInfo> long updateThirdBindStatus(String accessToken, boolean isManual, Type type, JAResultListener<Integer, T> listener) {
        // isManual is sent as manual=1 or 0, together with the token.
        return post("/device/third_bind", params("access_token", accessToken, "manual", isManual ? 1 : 0), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceStatus(String accessToken, long deviceId, Type type, JAResultListener<Integer, T> listener) {
        // deviceId is a long here and is sent as id, as in modifyDevice, not as device_id.
        return post("/device/status", params("access_token", accessToken, "id", deviceId), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceVersion(List<String> list, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/version", params("list", json(list)), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getGroupList(String accessToken, boolean alert, boolean status, Type type, JAResultListener<Integer, T> listener) {
        // alert and status are sent to the server as 1 or 0, and to the database as booleans in
        // the local mode.
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.GET_GROUP_LIST, local(type, listener), accessToken, alert, status);
            return 0;
        }
        return post("/group/list", params("access_token", accessToken, "alert", alert ? 1 : 0, "status", status ? 1 : 0), type, listener);
    }

    @Override
    public <T extends BaseInfo> long addGroup(String accessToken, String groupId, String groupName, String groupAlias, Type type, JAResultListener<Integer, T> listener) {
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.ADD_GROUP, local(type, listener), accessToken, groupId, groupName, groupAlias);
            return 0;
        }
        return post("/group/add", params("access_token", accessToken, "group_id", groupId, "name", groupName, "alias", groupAlias), type, listener);
    }

    @Override
    public <T extends BaseInfo> long modifyGroup(String accessToken, String password, String groupId, String groupName, String list, Type type, JAResultListener<Integer, T> listener) {
        // password only reaches the local database request. The server body carries the token, the
        // group id, the name and the list text.
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.MODIFY_GROUP, local(type, listener), accessToken, password, groupId, groupName, list);
            return 0;
        }
        return post("/group/modify", params("access_token", accessToken, "group_id", groupId, "name", groupName, "list", list), type, listener);
    }

    @Override
    public <T extends BaseInfo> long deleteGroup(String accessToken, String groupId, Type type, JAResultListener<Integer, T> listener) {
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.DELETE_GROUP, local(type, listener), accessToken, groupId);
            return 0;
        }
        return post("/group/delete", params("access_token", accessToken, "group_id", groupId), type, listener);
    }

    @Override
    public <T extends BaseInfo> long addGroupCamera(String accessToken, String password, String groupId, Type type, JAResultListener<Integer, T> listener) {
        // The second string argument is sent as the list field and nowhere else. deleteGroupCamera
        // does the same on its delete path.
        return post("/group/add_camera", params("access_token", accessToken, "group_id", groupId, "list", password), type, listener);
    }

    @Override
    public <T extends BaseInfo> long deleteGroupCamera(String accessToken, String password, String groupId, Type type, JAResultListener<Integer, T> listener) {
        return post("/group/delete_camera", params("access_token", accessToken, "group_id", groupId, "list", password), type, listener);
    }

    @Override
    public <T extends BaseInfo> long addGroupDevices(List<LocalDevice2XInfo> devices, Type type, JAResultListener<Integer, T> listener) {
        // Always local, like updateGroupTutkBond: there is no server request, and 0 is returned in
        // either mode.
        DataBus.requestForResult(DataBus.RequestTag.ADD_GROUP_DEVICES, local(type, listener), devices);
        return 0;
    }

    @Override
    public <T extends BaseInfo> long queryBatteryIPCInfo(String deviceId, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/battery_ipc", params("device_id", deviceId), type, listener);
    }

    @Override
    public <T extends BaseInfo> long uploadModel(String mid, String token, Type type, JAResultListener<Integer, T> listener) {
        // Only mid and the token are sent; no device id goes with them.
        return post("/device/model", params("mid", mid, "access_token", token), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getPrivateStore(String accessToken, boolean isSelectAll, Type type, JAResultListener<Integer, T> listener) {
        // isSelectAll is sent to the server as all=1 or 0, and as a boolean in the local mode.
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.GET_PRIVATE_STORE, local(type, listener), accessToken, isSelectAll);
            return 0;
        }
        return post("/user/private_store", params("access_token", accessToken, "all", isSelectAll ? 1 : 0), type, listener);
    }

    @Override
    public <T extends BaseInfo> long setPrivateStore(String accessToken, String data, Type type, JAResultListener<Integer, T> listener) {
        // data is sent as the text it is given; it does not go through json.
        if (sLocalAPIEnabled) {
            DataBus.requestForResult(DataBus.RequestTag.SET_PRIVATE_STORE, local(type, listener), accessToken, data);
            return 0;
        }
        return post("/user/private_store/set", params("access_token", accessToken, "data", data), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceGuideInfoPower(String accessToken, String account, String sn, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/guide_power", params("access_token", accessToken, "account", account, "sn", sn), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceBelong(String accessToken, String sn, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/belong", params("access_token", accessToken, "sn", sn), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceBelongV2(String accessToken, String sn, Type type, JAResultListener<Integer, T> listener) {
        // Same path as getDeviceBelong, told apart only by the extra v=2 field.
        return post("/device/belong", params("access_token", accessToken, "sn", sn, "v", 2), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceBelongPhoneNumber(String accessToken, String number, int bindLevel, Type type, JAResultListener<Integer, T> listener) {
        // The number is sent in the sn field, with bind_level beside it.
        return post("/device/belong_phone", params("access_token", accessToken, "sn", number, "bind_level", bindLevel), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getIotPfDevProductInfo(String accessToken, String brand, int serialNumber, Type type, JAResultListener<Integer, T> listener) {
        // serialNumber is an int and is sent as serial, next to brand.
        return post("/device/product_info", params("access_token", accessToken, "brand", brand, "serial", serialNumber), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getActionCompletionRedirectUrl(String accessToken, String number, String code, String desc, int source, String brand,
                                                                    Type type, JAResultListener<Integer, T> listener) {
        // All six values are sent in one body; any null string among them is dropped.
        return post("/device/redirect_url", params("access_token", accessToken, "sn", number, "code", code, "desc", desc,
                "source", source, "brand", brand), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceListServer(List<String> list, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/server", params("list", json(list)), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceListStatus(String accessToken, List<String> list, Type type, JAResultListener<Integer, T> listener) {
        // Two overloads share list_status. This one adds the token, and the next one sends only
        // the JSON list.
        return post("/device/list_status", params("access_token", accessToken, "list", json(list)), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceListStatus(List<String> list, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/list_status", params("list", json(list)), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceState(String accessToken, List<String> list, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/state", params("access_token", accessToken, "list", json(list)), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getPushNodeServer(String[] pushNodes, String lang, Type type, JAResultListener<Integer, T> listener) {
        // Arrays.asList wraps the array, so a null pushNodes throws NullPointerException here
        // instead of sending null. The JSON text is the same as for the array itself.
        return post("/push/node_server", params("push_nodes", json(Arrays.asList(pushNodes)), "lang", lang), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getAppService(String customer, int serviceType, String lang, Type type, JAResultListener<Integer, T> listener) {
        return post("/app/service", params("customer", customer, "type", serviceType, "lang", lang), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getAppWarningVoiceList(String accessToken, String lang, Type type, JAResultListener<Integer, T> listener) {
        return post("/app/warning_voice", params("access_token", accessToken, "lang", lang), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceThirdParam(String deviceId, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/third_param", params("device_id", deviceId), type, listener);
    }

    @Override
    public <T extends BaseInfo> long getDeviceOnLineStatus(String deviceId, Type type, JAResultListener<Integer, T> listener) {
        return post("/device/online", params("device_id", deviceId), type, listener);
    }

    @Override
    public <T extends BaseInfo> long iotThirdChannelLogin(int channel, String accessToken, Type type, JAResultListener<Integer, T> listener) {
        // channel is sent as an int together with the token, on a path under user rather than
        // device.
        return post("/user/third_channel_login", params("channel", channel, "access_token", accessToken), type, listener);
    }

    // ---- data kept on the phone (DataBus → local database) ----

    @Override
    public <T extends BaseInfo> void readLog(Type type, JAResultListener<Integer, T> listener) {
        // From here on, methods return nothing and their results arrive only through the listener.
        // They do not check sLocalAPIEnabled, so they behave the same with or without an account.
        DataBus.requestForResult(DataBus.RequestTag.READ_OSS_LOG, local(type, listener));
    }

    @Override
    public <T extends BaseInfo> void removeLog(int logId, Type type, JAResultListener<Integer, T> listener) {
        DataBus.requestForResult(DataBus.RequestTag.REMOVE_OSS_LOG, local(type, listener), logId);
    }

    @Override
    public <T extends BaseInfo> void saveLog(int errorType, String errorCode, String error, String deviceId, int deviceON, Type type, JAResultListener<Integer, T> listener) {
        // The five values go to the database in this order. The two ints and three strings are
        // passed as they are, with no mapping to field names.
        DataBus.requestForResult(DataBus.RequestTag.SAVE_OSS_LOG, local(type, listener), errorType, errorCode, error, deviceId, deviceON);
    }

    @Override
    public <T extends BaseInfo> void readGlobalDeviceInfo(String deviceOriginalId, Type type, JAResultListener<Integer, T> listener) {
        DataBus.requestForResult(DataBus.RequestTag.READ_GLOBAL_DEVICE_INFO, local(type, listener), deviceOriginalId);
    }

    /**
     * No callback is given to DataBus.request, so the caller gets nothing back from this save.
     */
    @Override
    public void saveGlobalDeviceInfo(String connectKey, String serialId, String model, String fwVersion, int channelCount, String pushNode) {
        // null (and a channel count of 0) keep what is stored; the connected flag is left as it is.
        DataBus.request(DataBus.RequestTag.SAVE_GLOBAL_DEVICE_INFO, connectKey, serialId, model, fwVersion, channelCount, pushNode, null);
    }

    @Override
    public void deleteGlobalDeviceInfo(String deviceOriginalId) {
        DataBus.request(DataBus.RequestTag.DEL_GLOBAL_DEVICE_INFO, deviceOriginalId);
    }

    @Override
    public <T extends BaseInfo> void readAllGlobalDeviceInfo(JAResultListener<Integer, T> listener) {
        // There is no Type parameter, so local receives null, and resultCallback gets no target
        // type from this method.
        DataBus.requestForResult(DataBus.RequestTag.GET_GLOBAL_DEVICE_INFO, local(null, listener));
    }

    @Override
    public <T extends BaseInfo> void updateMessageReadCount(String deviceId, String cameraId, int channel, boolean isNvr, Type type, JAResultListener<Integer, T> listener) {
        // The two ids, the channel and the NVR flag are passed in this order. getMessageReadCount
        // reads the count back using only the two ids.
        DataBus.requestForResult(DataBus.RequestTag.UPDATE_MSG_READ_COUNT, local(type, listener), deviceId, cameraId, channel, isNvr);
    }

    @Override
    public <T extends BaseInfo> void getMessageReadCount(String deviceId, String cameraId, Type type, JAResultListener<Integer, T> listener) {
        DataBus.requestForResult(DataBus.RequestTag.GET_MSG_READ_COUNT, local(type, listener), deviceId, cameraId);
    }

    @Override
    public void saveCloudVideoInfo(CloudVideoInfo info) {
        // Sent with no callback. deleteCloudVideoInfo and readCloudVideoInfo find the record again
        // by its key text.
        DataBus.request(DataBus.RequestTag.SAVE_CLOUD_VIDEO_INFO, info);
    }

    @Override
    public void deleteCloudVideoInfo(String cloudVideoInfoPK) {
        DataBus.request(DataBus.RequestTag.DEL_CLOUD_VIDEO_INFO, cloudVideoInfoPK);
    }

    @Override
    public <T extends BaseInfo> void readCloudVideoInfo(String cloudVideoInfoPK, JAResultListener<Integer, T> listener) {
        DataBus.requestForResult(DataBus.RequestTag.READ_CLOUD_VIDEO_INFO, local(null, listener), cloudVideoInfoPK);
    }

    @Override
    public <T extends BaseInfo> void putFishParam(String deviceId, int channel, float paramInterval, float paramStructure, float paramImageRotation,
                                                  float param5, float param6, float param7, byte[] param8, int param9, int param10,
                                                  Type type, JAResultListener<Integer, T> listener) {
        // The eleven values, including the byte array, go to the database by position in this
        // order.
        DataBus.requestForResult(DataBus.RequestTag.PUT_FISH_PARAM, local(type, listener), deviceId, channel, paramInterval,
                paramStructure, paramImageRotation, param5, param6, param7, param8, param9, param10);
    }

    @Override
    public <T extends BaseInfo> void getThumb(String deviceId, int channel, Type type, JAResultListener<Integer, T> listener) {
        DataBus.requestForResult(DataBus.RequestTag.GET_THUMB, local(type, listener), deviceId, channel);
    }

    @Override
    public <T extends BaseInfo> void updateThumb(String deviceId, int channel, String path, long time, boolean isNvr, int width, int height,
                                                 Type type, JAResultListener<Integer, T> listener) {
        // Seven values are passed by position in this order. updateThumbs sends a whole
        // ThumbListInfo as a single value instead.
        DataBus.requestForResult(DataBus.RequestTag.UPDATE_THUMB, local(type, listener), deviceId, channel, path, time, isNvr, width, height);
    }

    @Override
    public <T extends BaseInfo> void updateThumbs(ThumbListInfo thumbListInfo, Type type, JAResultListener<Integer, T> listener) {
        DataBus.requestForResult(DataBus.RequestTag.UPDATE_THUMBS, local(type, listener), thumbListInfo);
    }
}
