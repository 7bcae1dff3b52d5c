/*
 * Reports device-related app events to JAReporter as AppDeviceEvent instances. Most methods cover
 * the add-device flow: they tag the event with operation AddDevice and attach the caller's map
 * after copying it with SLSEventHelper.deepCopy, so a null map yields an event with no extra
 * attributes. The last two methods belong to the DeviceUse group and add one fixed attribute each
 * instead of taking a map.
 */
package com.dalvafen.http.log.sls;

import com.nordatra.base.report.JAReporter;
import com.nordatra.base.report.event.AppDeviceEvent;

import java.util.Map;

public class AppDeviceReporter {

    /**
     * The map-based methods from here on differ only in the identifier and description they pass;
     * the attached keys are whatever the caller supplies, so the caller decides the attributes for
     * each step.
     */
    public static void reportBluetoothSearch(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("BluetoothSearch", "蓝牙搜索设备");
        event.setOperation("AddDevice");
        // Copying first gives the event a fresh top-level map rather than the caller's instance;
        // nested values are still shared.
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportSelectWiFi(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("SelectWiFi", "选择WiFi");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportConfigureNetwork(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("ConfigureNetwork", "配置网络");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportAddDeviceSuccess(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("AddDeviceSuccess", "添加设备成功");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportAddDeviceFail(Map<String, Object> map) {
        // Takes a free-form map like every step here; failure detail is reported separately by
        // reportCollectFailMsg below.
        AppDeviceEvent event = new AppDeviceEvent("AddDeviceFail", "添加设备失败");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportCollectFailMsg(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("collect_fail_msg", "设备配网失败原因");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportScanDeviceQRCode(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("ScanDeviceQRCode", "扫设备二维码");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportScanBluetoothSearch(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("ScanBluetoothSearch", "扫一扫添加蓝牙检索");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportDeviceScansAppCode(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("DeviceScansAppCode", "设备扫APP码");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportAutoConnDeviceWiFi(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("AutoConnDeviceWiFi", "自动连接热点");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportLocalNetAddDevice(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("LocalNetAddDevice", "局域网添加");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportIPDDNSAddDevice(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("IPDDNSAddDevice", "IP/DDNS添加");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportIDAddDevice(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("IDAddDevice", "ID添加设备");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    public static void reportSignStateGain(Map<String, Object> map) {
        // The signal check during network setup is also tagged AddDevice, not DeviceUse.
        AppDeviceEvent event = new AppDeviceEvent("Signstate_Gain", "配网信号检测");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    /**
     * Leaving the flow shares the AddDevice operation with every step above.
     */
    public static void reportExitAddDevice(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("ExitAddDevice", "退出添加设备");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    /**
     * The identifier and the operation are the same string, AddDevice.
     */
    public static void reportAddDevice(Map<String, Object> map) {
        AppDeviceEvent event = new AppDeviceEvent("AddDevice", "添加设备");
        event.setOperation("AddDevice");
        event.addAll(SLSEventHelper.deepCopy(map));
        JAReporter.report(event);
    }

    /**
     * Switches to the DeviceUse operation group; only the device id is attached, and a null
     * deviceId is passed to add unchanged.
     */
    public static void reportGetAlarmBtnStatus(String deviceId) {
        AppDeviceEvent event = new AppDeviceEvent("GetAlarmBtnStatus", "获取警报侦测开关状态");
        event.setOperation("DeviceUse");
        event.add("DeviceID", deviceId);
        JAReporter.report(event);
    }

    public static void reportEnterDeviceSetting(boolean isSuccess) {
        AppDeviceEvent event = new AppDeviceEvent("EnterDeviceSetting", "进入设备设置");
        event.setOperation("DeviceUse");
        // Status is sent as a string, 成功 for true and 失败 for false, not through addBoolean as
        // AccountReporter.reportOverseasUserLogin does for IsNew.
        event.add("Status", isSuccess ? "成功" : "失败");
        JAReporter.report(event);
    }
}
