/*
 * Declares the device operations a concrete controller must supply: device lists and records,
 * logs, firmware checks, push and alert messages, groups, thumbnails, global-device records and
 * cloud-video records. Most methods are generic in T extends BaseInfo and pair a
 * java.lang.reflect.Type with a JAResultListener<Integer, T>. Because T is erased at run time,
 * that Type is the only run-time form of T a call carries. Nothing in these signatures makes the
 * compiler check the Type against T, so the caller must keep the two matching. Most methods return
 * a long; the void ones give the caller nothing back except through a listener, where they take
 * one.
 */
package com.dalvafen.http.api.base;

import android.content.Context;

import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.database.CloudVideoInfo;
import com.dalvafen.http.pojo.device.AddDeviceReportBean;
import com.dalvafen.http.pojo.device.DeviceFWInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.LocalDevice2XInfo;
import com.dalvafen.http.pojo.device.ThumbListInfo;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 项目主要的设备操作控制虚类
 */
public abstract class BaseDeviceController extends BaseAPI {

    public abstract <T extends BaseInfo> long getDeviceList(String account, String password, int begin, boolean isValid, boolean sortByAddTime,
                                                            Type type, JAResultListener<Integer, T> listener);

    /**
     * readLog, removeLog and saveLog return void, unlike most methods here, so any result reaches
     * the caller only through the listener.
     */
    public abstract <T extends BaseInfo> void readLog(Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> void removeLog(int logId, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> void saveLog(int errorType, String errorCode, String error, String deviceId, int deviceON, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long queryQrDevice(String account, String password, Type type, JAResultListener<Integer, T> listener);

    /**
     * In this method and most below, the String named type is an ordinary argument and the
     * reflective Type is named type1. Swapping those two will not compile, but swapping two String
     * arguments, such as type and type_ in addDevice, compiles without complaint.
     */
    public abstract <T extends BaseInfo> long getDeviceInfo(String type, Type type1, JAResultListener<Integer, T> listener);

    /**
     * addDevice takes a long positional run of Strings, including type, type_ and appId, with port
     * and viewCount as its only ints, so an argument passed in the wrong String slot is not caught
     * by the compiler.
     */
    public abstract <T extends BaseInfo> long addDevice(String type, String account, String deviceId, String deviceNick, String iP, String password, int port, int viewCount, String type_, String appId, boolean enableNvrInfo, Type type1, JAResultListener<Integer, T> listener);

    /**
     * Unlike addDevice, the device is picked by a long recordId rather than a String deviceId, and
     * there is no appId. deleteDevice below also selects by recordId.
     */
    public abstract <T extends BaseInfo> long modifyDevice(String type, long recordId, String nick, String iP, String account, String password, int port, int viewCount, String type_, boolean enableNvrInfo, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long modifyCamera(String type, int sharedId, String sharedDeviceId, String sharedCameraAlias, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long deleteDevice(String type, long recordId, boolean deleteCog, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long deviceAddErrorReport(String type, List<AddDeviceReportBean> reportBeanList, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getSessionId(String type, Type type1, JAResultListener<Integer, T> listener);

    /**
     * checkFirmware is the only method in this class that takes an Android Context, so callers
     * need one at hand for this call alone.
     */
    public abstract <T extends BaseInfo> long checkFirmware(Context context, String appId, String account, String password, String data, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long enablePush(String type, String acc, boolean enable, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> void readGlobalDeviceInfo(String deviceOriginalId, Type type, JAResultListener<Integer, T> listener);

    /**
     * saveGlobalDeviceInfo and deleteGlobalDeviceInfo take neither a Type nor a listener and
     * return void, so callers get no completion signal from them. readAllGlobalDeviceInfo takes a
     * listener but no Type, so the implementation receives no run-time description of T.
     */
    public abstract void saveGlobalDeviceInfo(String account, String password, String type, String deviceId, int status, String description);

    public abstract void deleteGlobalDeviceInfo(String deviceOriginalId);

    public abstract <T extends BaseInfo> void readAllGlobalDeviceInfo(JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> void updateMessageReadCount(String deviceId, String cameraId, int channel, boolean isNvr, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> void getMessageReadCount(String deviceId, String cameraId, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long distributorMallCustomization(String account, String customer, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long checkDeviceAllowBeAdded(String type, String acc, String sn, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getPushStatus(String type, String account, Type type1, JAResultListener<Integer, T> listener);

    /**
     * updateDemoList and getDeviceStatus identify the device by a long deviceId, while most other
     * methods here take deviceId as a String.
     */
    public abstract <T extends BaseInfo> long updateDemoList(long deviceId, Type type, JAResultListener<Integer, T> listener);

    /**
     * The cloud-video trio follows the same pattern as the global-device trio: save and delete
     * give nothing back, and readCloudVideoInfo answers through a listener without a Type. The
     * same String key, cloudVideoInfoPK, is used both to delete and to read.
     */
    public abstract void saveCloudVideoInfo(CloudVideoInfo info);

    public abstract void deleteCloudVideoInfo(String cloudVideoInfoPK);

    public abstract <T extends BaseInfo> void readCloudVideoInfo(String cloudVideoInfoPK, JAResultListener<Integer, T> listener);

    /**
     * The parameters after paramImageRotation are positional only: three floats, a byte array and
     * two ints. Their order must match the implementation exactly, and the method returns void.
     */
    public abstract <T extends BaseInfo> void putFishParam(String acc, int channel, float paramInterval, float paramStructure, float paramImageRotation, float param5, float param6, float param7, byte[] param8, int param9, int param10, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long uploadDeviceThirdId(String account, String password, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getVideoDemoToList(String type, String type1, Type type2, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getShareIdToPlayCount(long shareId, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long checkFWVersion(DeviceFWInfo[] deviceFWInfoArray, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getSingleTutkBond(String type, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getGroupTutkBond(List<String> stringList, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long updateGroupTutkBond(List<DeviceInfo> deviceList, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getAlertMessages(String type, String deviceId, int startNum, int endNum, String lan, Type type1, JAResultListener<Integer, T> listener);

    /**
     * This variant adds a single pushNode, timezoneStr, startYear and startDate to the
     * getAlertMessages parameters. The V6 form below replaces them with a String array of push
     * nodes, an int bylabel and a List of Integer classes, and it drops lan.
     */
    public abstract <T extends BaseInfo> long getAlertMessagesWithPushNode(String type, String deviceId, String pushNode, int startNum, int endNum, String lan, String timezoneStr, int startYear, int startDate, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getAlertMessagesWithPushNodeV6(String type, String deviceId, String[] pushNodes, int startNum, int endNum, int bylabel, List<Integer> classes, Type type1, JAResultListener<Integer, T> listener);

    /**
     * Takes the same arguments as getAlertMessagesWithPushNodeV6, minus the pushNodes array.
     */
    public abstract <T extends BaseInfo> long getAlertSimpleMessagesWithPushNodeV6(String type, String deviceId, int startNum, int endNum, int bylabel, List<Integer> classes, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long updateThirdBindStatus(String type, boolean isManual, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long userAddDevice(String type, String deviceId, String describe, String pwd, String type_, int viewCount, boolean isInner, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDeviceStatus(String type, long deviceId, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDeviceVersion(List<String> list, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getSystemMessageList(String deviceId, String cameraId, int startNum, int pageNum, String lang, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getGroupList(String acc, boolean alert, boolean status, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long addGroup(String acc, String groupId, String groupName, String groupAlias, Type type, JAResultListener<Integer, T> listener);

    /**
     * Here list is a single String, not a List. addGroupDevices below takes an actual List of
     * LocalDevice2XInfo.
     */
    public abstract <T extends BaseInfo> long modifyGroup(String account, String password, String groupId, String groupName, String list, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long deleteGroup(String account, String groupId, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long addGroupCamera(String account, String password, String groupId, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long addGroupDevices(List<LocalDevice2XInfo> devices, Type type, JAResultListener<Integer, T> listener);

    /**
     * systemCacheConfStr is declared long despite its name, so callers pass a number; loginTime is
     * a long as well.
     */
    public abstract <T extends BaseInfo> long checkExistMessage(String deviceId, String account, long systemCacheConfStr, long loginTime, Type type, JAResultListener<Integer, T> listener);

    /**
     * Here type is an int and the reflective Type is type1, while status is a String and isRequest
     * a boolean. The signature has no deviceId parameter.
     */
    public abstract <T extends BaseInfo> long addDeviceWithType(String account, String password, String name, String detailName, String description, String remark, int port, int viewCount, String ip, String model, int type, String status, boolean isRequest, String appName, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long deleteGroupCamera(String account, String password, String groupId, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long queryBatteryIPCInfo(String deviceId, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long uploadModel(String mid, String token, Type type, JAResultListener<Integer, T> listener);

    /**
     * Here type and type1 are both Strings and the reflective Type is named type2, a shape that
     * getVideoDemoToList also uses.
     */
    public abstract <T extends BaseInfo> long getDeviceListV3(String type, String type1, int startNum, boolean isValid, boolean status, Type type2, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDemoList(int startNum, int pageNum, String lang, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getPrivateStore(String account, boolean isSelectAll, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long setPrivateStore(String account, String password, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDeviceGuideInfoPower(String type, String account, String sn, Type type_, JAResultListener<Integer, T> listener);

    /**
     * checkNvrFwShouldFix and requestFixNvr share one signature taking a String array, while
     * checkFWVersion takes DeviceFWInfo objects instead.
     */
    public abstract <T extends BaseInfo> long checkNvrFwShouldFix(String[] list, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long requestFixNvr(String[] list, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long cleanHistoryWarningMsg(String deviceId, String account, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getTempDeviceList(String account, String password, Type type, JAResultListener<Integer, T> listener);

    /**
     * getDeviceBelong and getDeviceBelongV2 have identical parameter lists, so only the method
     * name chooses between them.
     */
    public abstract <T extends BaseInfo> long getDeviceBelong(String type, String sn, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDeviceBelongV2(String type, String sn, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDeviceBelongPhoneNumber(String type, String number, int bindLevel, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getIotPfDevProductInfo(String type, String brand, int serialNumber, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getActionCompletionRedirectUrl(String type, String number, String code, String desc, int source, String brand, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDeviceListServer(List<String> list, Type type, JAResultListener<Integer, T> listener);

    /**
     * getDeviceListStatus is overloaded: this form takes four arguments, beginning with a String
     * type, and the form below takes three. Java therefore picks between them by argument count.
     * getDeviceState shares this four-argument shape.
     */
    public abstract <T extends BaseInfo> long getDeviceListStatus(String type, List<String> list, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDeviceState(String type, List<String> list, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDeviceListStatus(List<String> list, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getPushNodeServer(String[] push_nodes, String lang, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getAppService(String customer, int type, String lang, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getAppWarningVoiceList(String fileType, String lang, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDeviceThirdParam(String type, Type type1, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> long getDeviceOnLineStatus(String type, Type type1, JAResultListener<Integer, T> listener);

    /**
     * Three differently typed parameters share the type stem: type is an int, type1 a String and
     * type2 the reflective Type.
     */
    public abstract <T extends BaseInfo> long iotThirdChannelLogin(int type, String type1, Type type2, JAResultListener<Integer, T> listener);

    /**
     * The thumbnail methods return void and report only through the listener. updateThumb takes
     * one thumbnail's fields (deviceId, channel, path, time, isNvr, width and height), while
     * updateThumbs takes a whole ThumbListInfo.
     */
    public abstract <T extends BaseInfo> void getThumb(String deviceId, int channel, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> void updateThumb(String deviceId, int channel, String path, long time, boolean isNvr, int width, int height, Type type, JAResultListener<Integer, T> listener);

    public abstract <T extends BaseInfo> void updateThumbs(ThumbListInfo thumbListInfo, Type type, JAResultListener<Integer, T> listener);

}
