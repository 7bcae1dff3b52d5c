/*
 * Turns one loosely typed map describing a device-add attempt into a single log entry and uploads
 * it. The static handleCompatDataAndUpload is the entry point: it creates a fresh logger, runs the
 * handle methods to copy or convert one key each into an entry, then calls upload. Every handler
 * catches its own cast failures, so a value of the wrong type only drops that entry. The Result
 * key sets mAddResult, which both chooses the Status text and makes verifySelf return true;
 * reportSLSLog passes the generated SLS parameters to AppDeviceReporter.reportAddDevice.
 */
package com.dalvafen.http.log.ans;

import android.text.TextUtils;

import com.dalvafen.http.log.sls.AppDeviceReporter;
import com.bravora.commonutils.utils.ANSConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Description : 添加设备---对儿童机提供的方法批量数据
 */

public class AddDeviceCompatLogger extends CommonANSLogger {


    /**
     * -100 means no Result was read; a Result of exactly -100 therefore looks the same as a
     * missing one to verifySelf.
     */
    private int mAddResult = -100;

    /**
     * Only a Result of 1 gives the success text; every other value, including the unset -100,
     * gives the failure text.
     */
    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        put("Status", mAddResult == 1 ? "成功" : "失败");
    }

    @Override
    protected boolean verifySelf() {
        return mAddResult != -100;
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportAddDevice(genSLSLogParams());
    }


    //////////////////////解析相关


    private void handleDeviceType(Map<String, Object> map) {

        // The value must be a boxed Integer; any other type fails the cast inside the try and no
        // DeviceType is put.
        if (null == map || !map.containsKey("DeviceType")) {
            return;
        }

        Object type = map.get("DeviceType");
        try {
            put("DeviceType", ANSConstant.covertDeviceTypeByCode((Integer) type));
        } catch (Exception ignored) {

        }
    }


    /**
     * Builds Ability from key presence alone, so a key mapped to false or null still counts. The
     * check order fixes the list order: a map holding APN and WiFi yields [WiFi, APN]. A null map
     * still puts an empty list, so every upload carries Ability.
     */
    private void extraCode(Map<String, Object> map) {
        List<String> list = new ArrayList<>();
        if (null == map) {
            put("Ability", list);
            return;
        }

        // 4G
        if (containsAbility(map, "4G")) {
            list.add("4G");
        }

        // WiFi
        if (containsAbility(map, "WiFi")) {
            list.add("WiFi");
        }

        // SW
        if (containsAbility(map, "SW")) {
            list.add("SW");
        }

        // QR
        if (containsAbility(map, "QR")) {
            list.add("QR");
        }

        // FE
        if (containsAbility(map, "FE")) {
            list.add("FE");
        }

        // 能力标签  被动
        // NVR
        if (containsAbility(map, "NVR")) {
            list.add("NVR");
        }

        // SIPC
        if (containsAbility(map, "SIPC")) {
            list.add("SIPC");
        }

        // BlueTooth
        if (containsAbility(map, "BlueTooth")) {
            list.add("BlueTooth");
        }


        // Multi
        if (containsAbility(map, "Multi")) {
            list.add("Multi");
        }

        // 5G WiFi
        if (containsAbility(map, "5GWiFi")) {
            list.add("5GWiFi");
        }

        // CloudCard
        if (containsAbility(map, "CloudCard")) {
            list.add("CloudCard");
        }

        // APN
        if (containsAbility(map, "APN")) {
            list.add("APN");
        }

        put("Ability", list);
    }

    /**
     * 检查是否包含能力
     */
    private boolean containsAbility(Map<String, Object> map, String abilityKey) {
        if (null == map) {
            return false;
        }

        return map.containsKey(abilityKey);
    }

    /**
     * Unlike handleWord, this has no null check and depends on the caller having checked the map;
     * a value that is not a String is skipped.
     */
    private void handleModel(Map<String, Object> map) {
        if (!map.containsKey("Model")) {
            return;
        }

        Object model = map.get("Model");
        try {
            Model((String) model);
        } catch (Exception ignored) {

        }
    }

    /**
     * Same precondition as handleModel: the map must be non-null, and a value that is not a String
     * is skipped by the caught cast.
     */
    private void handleDeviceID(Map<String, Object> map) {
        if (!map.containsKey("DeviceID")) {
            return;
        }

        Object deviceId = map.get("DeviceID");
        try {
            DeviceID((String) deviceId);
        } catch (Exception ignored) {
        }
    }


    /**
     * The value must be an Integer; anything else fails the cast and ChannelCnt is not set.
     */
    private void handleDeviceChannelCnt(Map<String, Object> map) {
        if (!map.containsKey("ChannelCnt")) {
            return;
        }

        Object channelCnt = map.get("ChannelCnt");
        try {
            ChannelCnt((Integer) channelCnt);
        } catch (Exception ignored) {
        }
    }

    private void handleWord(Map<String, Object> map) {
        if (null == map
                || !map.containsKey("Word")) {
            return;
        }

        try {
            put("Word", (String) map.get("Word"));// Word 添加设备时连接的wifi名称
        } catch (Exception ignored) {
        }
    }


    /**
     * A null AddType fails when it is unboxed into convertAddType's int parameter and is dropped.
     * An Integer that matches no case still puts the default text.
     */
    private void handleAddType(Map<String, Object> map) {
        if (null == map
                || !map.containsKey("AddType")) {
            return;
        }


        try {
            put("AddType", convertAddType((Integer) map.get("AddType")));// AddType 绑定类型 1 为蓝牙
        } catch (Exception ignored) {
        }
    }

    /**
     * Stores Result instead of putting it, because beforeGenContent derives Status from it later.
     * A null or non-Integer value throws, is caught, and leaves mAddResult at -100.
     */
    private void handleStatus(Map<String, Object> map) {
        if (null == map
                || !map.containsKey("Result")) {
            return;
        }

        try {
            mAddResult = (Integer) map.get("Result");
        } catch (Exception ignored) {
        }
    }


    /**
     * Splits Msg on '-' and converts each piece in order, so "x-y" gives two entries. String.split
     * drops trailing empty pieces: "x-y-" also gives two. A null value makes toString throw, which
     * leaves msgs null and puts no Msg.
     */
    private void handleErrorMessage(Map<String, Object> map) {
        if (null == map
                || !map.containsKey("Msg")) {
            return;
        }

        Object msg = map.get("Msg");
        List<String> contents = new ArrayList<>();
        String[] msgs = null;
        try {
            msgs = msg.toString().split("-");
        } catch (Exception ignored) {
        }
        if (null != msgs) {
            for (String message : msgs) {
                contents.add(ANSConstant.addDeviceMsg2Content(message));
            }
        }
        if (!contents.isEmpty()) {
            put("Msg", contents);
        }
    }

    /**
     * Event must be a JSONArray. An object adds a title only when its S is non-null; the first
     * four characters of its C string are then mapped, and empty titles are dropped. Any
     * exception, such as a missing C or one shorter than four characters, ends the loop but keeps
     * the titles already gathered.
     */
    private void handleEvent(Map<String, Object> map) {
        if (null == map
                || !map.containsKey("Event")) {
            return;
        }

        List<String> contents = new ArrayList<>();
        try {
            JSONArray jsonArray = (JSONArray) map.get("Event");
            JSONObject obj;
            String s;
            for (int i = 0; i < jsonArray.length(); i++) {
                obj = jsonArray.getJSONObject(i);
                if (null != obj && obj.opt("S") != null) {
                    s = ANSConstant.tagConvertTitle(obj.getString("C").substring(0, 4));
                    if (!TextUtils.isEmpty(s)) {
                        contents.add(s);
                    }
                }
            }
        } catch (Exception ignored) {
        }

        if (!contents.isEmpty()) {
            put("AddPath", contents);
        }
    }

    /**
     * Time must be a boxed Long; an Integer value fails the cast and puts no Time. Like
     * handleModel, it relies on the caller's null check.
     */
    private void handleTime(Map<String, Object> map) {
        if (!map.containsKey("Time")) {
            return;
        }

        Object time = map.get("Time");
        try {
            put("Time", ((Long) time).longValue());
        } catch (Exception ignored) {
        }
    }


    ////////////////// 对兼容方式 提供的入口方法
    /*
     * key (String)描述
     *
     * Model (String) 设备的型号类型
     *
     * ChannelCnt (int) 设备支持通道数
     *
     * Word (String) 添加设备时连接的wifi名称
     *
     * AddType (int) 添加方式，见 convertAddType
     *
     * Result (int) 结果， 1 为添加成功，其它值都为失败
     *
     * Msg (String) 错误信息，以中划线“-”分割
     *
     * Event (JsonArray) 添加路径
     *
     * Time 流程耗时
     */
    public static void handleCompatDataAndUpload(Map<String, Object> data) {

        // A new logger on every call means no entries or result carry over from a previous upload.
        AddDeviceCompatLogger logger = new AddDeviceCompatLogger();

        // extraCode runs before the null check because it handles a null map itself; the handlers
        // that follow assume a non-null map.
        logger.extraCode(data);
        if (null != data) {
            logger.handleAddType(data);// AddType
            logger.handleDeviceType(data);// DeviceType
            logger.handleModel(data);// Model
            logger.handleDeviceID(data);// DeviceID
            logger.handleDeviceChannelCnt(data);// ChannelCnt
            logger.handleWord(data);// Word
            logger.handleStatus(data);// Status 添加结果
            logger.handleErrorMessage(data);// Msg
            logger.handleEvent(data);// AddPath // Event
            logger.handleTime(data);// Time
        }

        // upload runs even when data is null; mAddResult then stays -100, so verifySelf returns
        // false.
        logger.upload();
    }

    /**
     * Maps add types 1 to 10 to display text; 0, negative numbers and anything above 10 fall to
     * the default text.
     */
    private String convertAddType(int type) {

        String addType;

        switch (type) {

            case 1:// 1. 蓝牙模式

                addType = "蓝牙远程使用";

                break;

            case 2:// 2. 录像机模式 已联网

                addType = "录像机/已联网";

                break;
            case 3:// 3.mini NVR 添加方式

                addType = "mini NVR";

                break;
            case 4:// 4.局域网添加

                addType = "局域网";

                break;
            case 5: // 5,分享

                addType = "分享";

                break;

            case 6: // 二维码远程使用

                addType = "设备扫码远程使用";

                break;
            case 7: // 二维码本地使用

                addType = "设备扫码本地使用";

                break;

            case 8: // 普通Ap模式 -- 远程

                addType = "普通(AP)远程使用";

                break;
            case 9: // 普通AP模式 -- 本地

                addType = "普通(AP)本地使用";

                break;
            case 10: // 蓝牙本地模式

                addType = "蓝牙本地使用";

                break;

            default:
                addType = "普通";

                break;
        }

        return addType;
    }

    @Override
    public String getSource() {
        return "AddDevice";
    }

    /**
     * Together with supportSLSReport, opts this source into SLS base-map injection and SLS
     * reporting, which pair with the reportSLSLog override.
     */
    @Override
    public boolean supportSLSInjectBaseMap() {
        return true;
    }

    @Override
    public boolean supportSLSReport() {
        return true;
    }
}
