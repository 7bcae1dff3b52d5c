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
 * 该Log是兼容配置耗时和退出配网上报，非配网成功
 */
public class ExitAddDeviceCompatLogger extends CommonANSLogger {
    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public void reportSLSLog() {
        AppDeviceReporter.reportExitAddDevice(genSLSLogParams());
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();
    }

    @Override
    public String getSource() {
        return "ExitAddDevice";
    }

    @Override
    public boolean supportSLSInjectBaseMap() {
        return true;
    }

    @Override
    public boolean supportSLSReport() {
        return true;
    }

    private void deviceType(Map<String, Object> kv) {
        if (kv != null && kv.containsKey("DeviceType")) {
            Object value = kv.get("DeviceType");
            try {
                put("DeviceType", ANSConstant.covertDeviceTypeByCode((int) value));
            } catch (Exception e) { }
        }
    }

    /**
     * 功能点名称使用特定code代替
     */
    private void extraCode(Map<String, Object> kv) {
        List<String> abilityList = new ArrayList<>();
        if (kv == null) {
            put("Ability", abilityList);
            return;
        }
        if (containsAbility(kv, "4G")) {
            abilityList.add("4G");
        }
        if (containsAbility(kv, "WiFi")) {
            abilityList.add("WiFi");
        }
        if (containsAbility(kv, "SW")) {
            abilityList.add("SW");
        }
        if (containsAbility(kv, "QR")) {
            abilityList.add("QR");
        }
        if (containsAbility(kv, "FE")) {
            abilityList.add("FE");
        }
        if (containsAbility(kv, "NVR")) {
            abilityList.add("NVR");
        }
        if (containsAbility(kv, "SIPC")) {
            abilityList.add("SIPC");
        }
        if (containsAbility(kv, "BlueTooth")) {
            abilityList.add("BlueTooth");
        }
        if (containsAbility(kv, "Multi")) {
            abilityList.add("Multi");
        }
        if (containsAbility(kv, "5GWiFi")) {
            abilityList.add("5GWiFi");
        }
        if (containsAbility(kv, "CloudCard")) {
            abilityList.add("CloudCard");
        }
        if (containsAbility(kv, "APN")) {
            abilityList.add("APN");
        }
        if (containsAbility(kv, "BlueTooth") && !abilityList.contains("BlueTooth")) {
            abilityList.add("BlueTooth");
        }
        put("Ability", abilityList);
    }

    private boolean containsAbility(Map<String, Object> kv, String key) {
        if (kv == null) {
            return false;
        }
        return kv.containsKey(key);
    }

    private void handleModel(Map<String, Object> kv) {
        if (kv.containsKey("Model")) {
            Object value = kv.get("Model");
            try {
                Model((String) value);
            } catch (Exception e) { }
        }
    }

    private void handleDeviceID(Map<String, Object> kv) {
        if (kv.containsKey("DeviceID")) {
            Object value = kv.get("DeviceID");
            try {
                DeviceID((String) value);
            } catch (Exception e) { }
        }
    }

    private void handleDeviceChannelCnt(Map<String, Object> kv) {
        if (kv.containsKey("ChannelCnt")) {
            Object value = kv.get("ChannelCnt");
            try {
                ChannelCnt((int) value);
            } catch (Exception e) { }
        }
    }

    private void handleEvent(Map<String, Object> kv) {
        if (kv == null) {
            return;
        }
        if (kv.containsKey("Event")) {
            List<String> pageTitleList = new ArrayList<>();

            try {
                JSONArray array = (JSONArray) kv.get("Event");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject record = array.getJSONObject(i);
                    if (record != null && record.opt("S") != null) {
                        String code = record.getString("C").substring(0, 4);
                        String title = ANSConstant.tagConvertTitle(code);
                        if (!TextUtils.isEmpty(title)) {
                            pageTitleList.add(title);
                        }
                    }
                }
            } catch (Exception e) { }
            if (!pageTitleList.isEmpty()) {
                put("PageTitle_Array", pageTitleList);
            }
        }
    }

    /**
     * 退出添加流程上报，Map数据
     */
    public static void handleCompatDataAndUpload(Map<String, Object> kv) {
        ExitAddDeviceCompatLogger logger = new ExitAddDeviceCompatLogger();
        if (kv != null) {
            logger.extraCode(kv);
            logger.deviceType(kv);
            logger.handleModel(kv);
            logger.handleDeviceID(kv);
            logger.handleDeviceChannelCnt(kv);
            logger.handleEvent(kv);
        }
        logger.upload();
    }
}
