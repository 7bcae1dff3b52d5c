/*
 * Fills the router's path table for the add-device group. loadInto puts one RouteMeta per screen
 * into the map it is given, keyed by the mixed-case path that a caller navigates to. Every entry
 * is an ACTIVITY route in group "moduledevice" with a null parameter-type map, priority -1 and
 * extra Integer.MIN_VALUE, so entries differ only in their key, stored path and target class.
 * Nothing here keeps state between calls, and the whole table goes in during the one call.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.dalvafen.device.activity.CloudPromotionActivity;
import com.dalvafen.device.activity.CloudSimCardApnActivity;
import com.dalvafen.device.activity.CloudSimConfigActivity;
import com.dalvafen.device.activity.CloudSimPairQRCodeActivity;
import com.dalvafen.device.activity.CloudSimPowerOnActivity;
import com.dalvafen.device.activity.CloudSimQuestionActivity;
import com.dalvafen.device.activity.DevPowerOnGuideActivity;
import com.dalvafen.device.activity.DeviceCodeActivity;
import com.dalvafen.device.activity.DeviceHotSpotsActivity;
import com.dalvafen.device.activity.DeviceMatchActivity;
import com.dalvafen.device.activity.SelectWifiForQrPairActivity;
import com.dalvafen.device.activity.X35AddMultiNetFailedActivity;
import com.dalvafen.device.activity.X35CodePairHelpActivity;
import com.dalvafen.device.activity.X35ConfigAPNActivity;
import com.dalvafen.device.activity.X35Connect4GDeviceActivity;
import com.dalvafen.device.activity.X35ConnectDeviceAPGuidedActivity;
import com.dalvafen.device.activity.X35ConnectQrDeviceHostActivity;
import com.dalvafen.device.activity.X35ConnectQrPairDeviceActivity;
import com.dalvafen.device.activity.X35ConnectSpecialMonoDevActivity;
import com.dalvafen.device.activity.X35DevAddHelpH5Activity;
import com.dalvafen.device.activity.X35DevInstallationGuideActivity;
import com.dalvafen.device.activity.X35DevPowerOnActivity;
import com.dalvafen.device.activity.X35DevTamperAlarmActivity;
import com.dalvafen.device.activity.X35GuideAddBaseStationActivity;
import com.dalvafen.device.activity.X35ManualConnectDeviceApGuideActivity;
import com.dalvafen.device.activity.X35SelectConnectActivity;
import com.dalvafen.device.activity.common.AddDeviceTypeActivity;
import com.dalvafen.device.activity.common.AddDeviceTypeActivityV2;
import com.dalvafen.device.activity.connect.ConnectQrPairDeviceODMActivity;
import com.dalvafen.device.activity.scan.CodeScanV2Activity;
import com.dalvafen.device.activity.scan.CodeScanV4Activity;
import com.dalvafen.device.activity.server.AddQrPairDeviceSuccessActivity;
import com.dalvafen.device.activity.server.GroupNameInputActivity;
import com.dalvafen.device.activity.smartscan.SmartScanActivity;
import com.dalvafen.device.mvp.activity.X35BaseStationAddChannelActivity;

import java.util.Map;

/**
 * The add-device screens, group "ModuleDevice". The two ODM paths lead to the ODM copies of the
 * cloud-SIM screens in com.dalvafen.device.activity.apn.
 */
public class ARouter$$Group$$ModuleDevice implements IRouteGroup {
  /**
   * The router passes in the path map for this group. Each put replaces whatever was already under
   * that key. All 37 keys below are distinct, so the order of the puts does not change the map
   * that results.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Arguments to RouteMeta.build, in order: route type, target activity class, the path stored
    // inside the meta (the map key lowercased), group name, parameter-type map (null on every
    // entry here), priority and extra flags.
    atlas.put("/ModuleDevice/AddDeviceTypeActivity", RouteMeta.build(RouteType.ACTIVITY, AddDeviceTypeActivity.class, "/moduledevice/adddevicetypeactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // This entry and the next break the alphabetical order of the others. With distinct keys, the
    // map comes out the same whatever the order.
    atlas.put("/ModuleDevice/GroupNameInputActivity", RouteMeta.build(RouteType.ACTIVITY, GroupNameInputActivity.class, "/moduledevice/groupnameinputactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // Same target package as the first entry, under its own path with the V2 suffix, so both
    // screens stay reachable at once.
    atlas.put("/ModuleDevice/AddDeviceTypeActivityV2", RouteMeta.build(RouteType.ACTIVITY, AddDeviceTypeActivityV2.class, "/moduledevice/adddevicetypeactivityv2", "moduledevice", null, -1, Integer.MIN_VALUE));
    // The target class comes from the server subpackage, as does GroupNameInputActivity above.
    atlas.put("/ModuleDevice/AddQrPairDeviceSuccessActivity", RouteMeta.build(RouteType.ACTIVITY, AddQrPairDeviceSuccessActivity.class, "/moduledevice/addqrpairdevicesuccessactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/CloudPromotionActivity", RouteMeta.build(RouteType.ACTIVITY, CloudPromotionActivity.class, "/moduledevice/cloudpromotionactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/CloudSimCardApnActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSimCardApnActivity.class, "/moduledevice/cloudsimcardapnactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/CloudSimConfigActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSimConfigActivity.class, "/moduledevice/cloudsimconfigactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // The simple name here resolves to the imported com.dalvafen.device.activity class, not to the
    // apn class of the same name.
    atlas.put("/ModuleDevice/CloudSimPairQRCodeActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSimPairQRCodeActivity.class, "/moduledevice/cloudsimpairqrcodeactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // The class is written fully qualified because the simple name CloudSimPairQRCodeActivity is
    // already imported from com.dalvafen.device.activity for the line above. This path opens the
    // copy in the apn package.
    atlas.put("/ModuleDevice/CloudSimPairQRCodeODMActivity", RouteMeta.build(RouteType.ACTIVITY, com.dalvafen.device.activity.apn.CloudSimPairQRCodeActivity.class, "/moduledevice/cloudsimpairqrcodeodmactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // The imported power-on screen. The next line's ODM path targets the apn class of the same
    // simple name.
    atlas.put("/ModuleDevice/CloudSimPowerOnActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSimPowerOnActivity.class, "/moduledevice/cloudsimpoweronactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // Fully qualified for the same reason as the QR-code ODM entry: the simple name
    // CloudSimPowerOnActivity is taken by the import used on the line above.
    atlas.put("/ModuleDevice/CloudSimPowerOnODMActivity", RouteMeta.build(RouteType.ACTIVITY, com.dalvafen.device.activity.apn.CloudSimPowerOnActivity.class, "/moduledevice/cloudsimpoweronodmactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/CloudSimQuestionActivity", RouteMeta.build(RouteType.ACTIVITY, CloudSimQuestionActivity.class, "/moduledevice/cloudsimquestionactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // The two code-scan screens both come from the scan subpackage and are registered under
    // separate paths, one for each version suffix.
    atlas.put("/ModuleDevice/CodeScanV2Activity", RouteMeta.build(RouteType.ACTIVITY, CodeScanV2Activity.class, "/moduledevice/codescanv2activity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/CodeScanV4Activity", RouteMeta.build(RouteType.ACTIVITY, CodeScanV4Activity.class, "/moduledevice/codescanv4activity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // Unlike the two ODM paths above, this one targets a class imported from the connect
    // subpackage, so its simple name is enough.
    atlas.put("/ModuleDevice/ConnectQrPairDeviceODMActivity", RouteMeta.build(RouteType.ACTIVITY, ConnectQrPairDeviceODMActivity.class, "/moduledevice/connectqrpairdeviceodmactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/DevPowerOnGuideActivity", RouteMeta.build(RouteType.ACTIVITY, DevPowerOnGuideActivity.class, "/moduledevice/devpoweronguideactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/DeviceCodeActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceCodeActivity.class, "/moduledevice/devicecodeactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/DeviceHotSpotsActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceHotSpotsActivity.class, "/moduledevice/devicehotspotsactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/DeviceMatchActivity", RouteMeta.build(RouteType.ACTIVITY, DeviceMatchActivity.class, "/moduledevice/devicematchactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/SelectWifiForQrPairActivity", RouteMeta.build(RouteType.ACTIVITY, SelectWifiForQrPairActivity.class, "/moduledevice/selectwififorqrpairactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // The only target from the smartscan subpackage.
    atlas.put("/ModuleDevice/SmartScanActivity", RouteMeta.build(RouteType.ACTIVITY, SmartScanActivity.class, "/moduledevice/smartscanactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35AddMultiNetFailedActivity", RouteMeta.build(RouteType.ACTIVITY, X35AddMultiNetFailedActivity.class, "/moduledevice/x35addmultinetfailedactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // The only target from the mvp.activity package. Its route still belongs to the moduledevice
    // group like every other entry.
    atlas.put("/ModuleDevice/X35BaseStationAddChannelActivity", RouteMeta.build(RouteType.ACTIVITY, X35BaseStationAddChannelActivity.class, "/moduledevice/x35basestationaddchannelactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35CodePairHelpActivity", RouteMeta.build(RouteType.ACTIVITY, X35CodePairHelpActivity.class, "/moduledevice/x35codepairhelpactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35ConfigAPNActivity", RouteMeta.build(RouteType.ACTIVITY, X35ConfigAPNActivity.class, "/moduledevice/x35configapnactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // The "4G" in the class name appears lowercased as "4g" in the stored path, like every other
    // letter.
    atlas.put("/ModuleDevice/X35Connect4GDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, X35Connect4GDeviceActivity.class, "/moduledevice/x35connect4gdeviceactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35ConnectDeviceAPGuidedActivity", RouteMeta.build(RouteType.ACTIVITY, X35ConnectDeviceAPGuidedActivity.class, "/moduledevice/x35connectdeviceapguidedactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35ConnectQrDeviceHostActivity", RouteMeta.build(RouteType.ACTIVITY, X35ConnectQrDeviceHostActivity.class, "/moduledevice/x35connectqrdevicehostactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35ConnectQrPairDeviceActivity", RouteMeta.build(RouteType.ACTIVITY, X35ConnectQrPairDeviceActivity.class, "/moduledevice/x35connectqrpairdeviceactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35ConnectSpecialMonoDevActivity", RouteMeta.build(RouteType.ACTIVITY, X35ConnectSpecialMonoDevActivity.class, "/moduledevice/x35connectspecialmonodevactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // The "H5" suffix of the class name is kept in the key and lowercased in the stored path, like
    // the rest.
    atlas.put("/ModuleDevice/X35DevAddHelpH5Activity", RouteMeta.build(RouteType.ACTIVITY, X35DevAddHelpH5Activity.class, "/moduledevice/x35devaddhelph5activity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35DevInstallationGuideActivity", RouteMeta.build(RouteType.ACTIVITY, X35DevInstallationGuideActivity.class, "/moduledevice/x35devinstallationguideactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35DevPowerOnActivity", RouteMeta.build(RouteType.ACTIVITY, X35DevPowerOnActivity.class, "/moduledevice/x35devpoweronactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35DevTamperAlarmActivity", RouteMeta.build(RouteType.ACTIVITY, X35DevTamperAlarmActivity.class, "/moduledevice/x35devtamperalarmactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35GuideAddBaseStationActivity", RouteMeta.build(RouteType.ACTIVITY, X35GuideAddBaseStationActivity.class, "/moduledevice/x35guideaddbasestationactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    atlas.put("/ModuleDevice/X35ManualConnectDeviceApGuideActivity", RouteMeta.build(RouteType.ACTIVITY, X35ManualConnectDeviceApGuideActivity.class, "/moduledevice/x35manualconnectdeviceapguideactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
    // Last entry. Adding a screen means one more put in the same form, with the stored path equal
    // to the key lowercased.
    atlas.put("/ModuleDevice/X35SelectConnectActivity", RouteMeta.build(RouteType.ACTIVITY, X35SelectConnectActivity.class, "/moduledevice/x35selectconnectactivity", "moduledevice", null, -1, Integer.MIN_VALUE));
  }
}
