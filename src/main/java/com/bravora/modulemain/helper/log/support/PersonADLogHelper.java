/*
 * At most once per GMT day, reports the user's personalized-ad switch together with one
 * "company_model" entry per cached device to a PersonalizedAdSettingLogger. upload() moves the
 * work onto the IO pool and checks the last-upload time kept in HabitCache. parseDataAndUpload
 * then joins three cached sources by device serial (eseeid): the device list, a model-to-serial
 * map and help-center company info. uploadLogger sends the status and the entries, and
 * getDeviceBelongCompanyCompat supplies the company when the bulk help-center data lacks a serial.
 */
package com.bravora.modulemain.helper.log.support;

import android.text.TextUtils;

import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.log.ans.PersonalizedAdSettingCollector;
import com.dalvafen.http.log.ans.PersonalizedAdSettingLogger;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.helpcenter.SupportCenterInfo;
import com.dalvafen.modulelist.cache.helpcenter.HelpCenterInfoCache;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.ModuleMain;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonADLogHelper {

    private static final String TAG = "PersonADLogHelper";

    /**
     * Per-device record. companyName and model default to empty strings, so an unknown value
     * leaves its side of the logged "company_model" string empty.
     */
    static class PersonADLogData {
        String id;
        String companyName = "";
        String model = "";
    }

    /**
     * Returns at once. All reading, parsing and sending happen on the IO pool, and any exception
     * thrown there is only logged.
     */
    public static void upload() {
        ThreadUtils.getIoThreadPool().execute(() -> {
            try {
                long currentTime = System.currentTimeMillis();
                long uploadTime = HabitCache.getUploadPersonalADStatusLogTime();
                // A stored time of zero or less means nothing has been uploaded yet. The time is
                // saved before parsing, so a later failure still suppresses retries until the day
                // changes.
                if (uploadTime <= 0L || !DateUtil.isTheSameDay(uploadTime, currentTime, "GMT")) {
                    HabitCache.setUploadPersonalADStatusLogTime(currentTime);
                    parseDataAndUpload();
                } else {
                    JALog.d(TAG, () -> "skip upload personAD log");
                }
            } catch (Exception e) {
                JALog.e(TAG, "parseDataAndUpload error!", e);
            }
        });
    }

    private static void parseDataAndUpload() {
        String deviceCache = HabitCache.getDeviceListCache();
        if (TextUtils.isEmpty(deviceCache)) {
            // 没有任何设备
            uploadLogger(GlobalCache.getADSetting().getPersonAdSwitch(), new ArrayList<>());
            return;
        }
        // A JSON parse failure leaves deviceList null and is handled like an empty cache, so the
        // switch status is still reported with no entries.
        List<DeviceInfo> deviceList = null;
        try {
            deviceList = JsonUtils.fromJsonToList(deviceCache, DeviceInfo.class);
        } catch (Exception ignore) {}
        if (deviceList == null || deviceList.isEmpty()) {
            // 没有任何设备
            uploadLogger(GlobalCache.getADSetting().getPersonAdSwitch(), new ArrayList<>());
            return;
        }
        // The model cache maps a model name to its serials. A missing or unparsable value leaves
        // the map null, and every device then keeps an empty model.
        String modelCache = HabitCache.getDeviceModelLink();
        Map<String, List<String>> model2SNListMap = null;
        if (!TextUtils.isEmpty(modelCache)) {
            try {
                model2SNListMap = JsonUtils.fromJsonToStringListMap(modelCache);
            } catch (Exception ignore) {
            }
        }
        SupportCenterInfo.DataBean companyInfo = HelpCenterInfoCache.getInstance().cache(ModuleMain.getInstance().getAppContext()).getAllDeviceCompanyInfo(false);
        List<SupportCenterInfo.DataBean.DeviceBelongListBean> belongListBeans = null;
        if (companyInfo != null) {
            belongListBeans = companyInfo.getDeviceBelongList();
        }
        // Inverts the model cache to serial → model for per-device lookup, skipping empty keys,
        // null or empty lists and empty serials. If a serial is listed under two models, the model
        // kept depends on the map's iteration order.
        HashMap<String, String> snModelMap = new HashMap<>();
        if (model2SNListMap != null) {
            for (Map.Entry<String, List<String>> entry : model2SNListMap.entrySet()) {
                if (entry == null || TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                List<String> snList = entry.getValue();
                if (snList == null || snList.isEmpty()) {
                    continue;
                }
                for (String sn : snList) {
                    if (TextUtils.isEmpty(sn)) {
                        continue;
                    }
                    snModelMap.put(sn, entry.getKey());
                }
            }
        }
        // Maps serial → company name from the bulk help-center data. For a duplicate serial, the
        // last entry in list order wins.
        HashMap<String, String> snCompanyMap = new HashMap<>();
        if (belongListBeans != null) {
            for (SupportCenterInfo.DataBean.DeviceBelongListBean belongBean : belongListBeans) {
                if (belongBean == null || TextUtils.isEmpty(belongBean.getEseeid())) {
                    continue;
                }
                snCompanyMap.put(belongBean.getEseeid(), belongBean.getCompany_name());
            }
        }
        StringBuilder logDeviceIds = new StringBuilder();
        List<String> logList = new ArrayList<>();
        // Devices without a serial are dropped entirely, so logList can hold fewer entries than
        // deviceList. For example, company "C1" with no model gives "C1_", and a device with
        // neither value known gives "_".
        for (DeviceInfo info : deviceList) {
            if (info == null || TextUtils.isEmpty(info.getEseeid())) {
                continue;
            }
            String sn = info.getEseeid();
            PersonADLogData data = new PersonADLogData();
            data.id = sn;
            String model = snModelMap.get(sn);
            if (!TextUtils.isEmpty(model)) {
                data.model = model;
            }
            String company = snCompanyMap.get(sn);
            if (!TextUtils.isEmpty(company)) {
                data.companyName = company;
            } else {
                // 支持中心接口里没有此数据，则找兼容的
                String compatCompany = getDeviceBelongCompanyCompat(sn);
                if (!TextUtils.isEmpty(compatCompany)) {
                    data.companyName = compatCompany;
                }
            }
            logDeviceIds.append(sn).append(",");
            logList.add(data.companyName + "_" + data.model);
        }
        // Strips the trailing comma: serials "A" and "B" build "A,B," and end as "A,B". Each
        // appended serial is non-empty, so the length is at least 2 whenever anything was
        // appended.
        if (logDeviceIds.length() > 1) {
            logDeviceIds.deleteCharAt(logDeviceIds.length() - 1);
        }
        JALog.d(TAG, () -> "parseDataAndUpload: " + logDeviceIds);
        uploadLogger(GlobalCache.getADSetting().getPersonAdSwitch(), logList);
    }

    /**
     * Builds a fresh collector on every call. recordStatus and recordDealerModel run before
     * upload, so both values are set before it is called.
     */
    private static void uploadLogger(boolean status, List<String> dealer2Model) {
        JALog.d(TAG, () -> "parseDataAndUpload: status = " + status + ", dealer2Model = " + dealer2Model);
        PersonalizedAdSettingCollector collector = new PersonalizedAdSettingLogger();
        collector.recordStatus(status);
        collector.recordDealerModel(dealer2Model);
        collector.upload();
    }

    /**
     * Per-serial fallback lookup. It returns an empty string when no entry is found, which the
     * caller treats the same as having no company.
     */
    private static String getDeviceBelongCompanyCompat(String eseeId) {
        SupportCenterInfo.DataBean.DeviceBelongListBean belongListBean = HelpCenterInfoCache.getInstance().cache(ModuleMain.getInstance().getAppContext()).getSingleDeviceCompanyInfo(eseeId, true);
        if (belongListBean != null) {
            JALog.d(TAG, () -> "getDeviceBelongCompanyCompat: eseeid = " + belongListBean.getEseeid() + ", company = " + belongListBean.getCompany_name());
            return belongListBean.getCompany_name();
        }
        return "";
    }
}
