package com.dalvafen.device.activity;

import android.Manifest;
import android.widget.TextView;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.common.AddDeviceTypeActivity;
import com.dalvafen.device.activity.discover.AddBleDeviceV3Activity;
import com.dalvafen.eseecloud30.application.MyApplication;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.stubserver.DeviceAddRoutes;
import com.dalvafen.stubserver.LanCameras;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a camera through its own hotspot, joined by hand, from the main screen's "+": a
 * camera just reset, "Add hotspot camera" on the Bluetooth page, power-on, the home Wi-Fi and the
 * hotspot guide. Back from the Wi-Fi settings on the home Wi-Fi, the guide tips that the phone is
 * not on the hotspot; back on the hotspot, the camera is found there, handed the home Wi-Fi,
 * joins it, is reached, named and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class X35ConnectDeviceAPGuidedActivityTest {

    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        support.start();
        support.signIn("user@example.com");
        // the camera was just reset: on no network, its hotspot up
        DeviceAddRoutes.addCamera(support.server, "1000011", 1);
        DeviceAddRoutes.resetCamera(support.server, "1000011");
        LanCameras.start(support.server);
        DeviceTestSupport.joinWifi("HomeWifi", 100);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aCameraJoinedOnItsHotspotByHandTakesTheWifiAndIsListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        X35MainActivity main = support.openMainScreen();
        main.findViewById(com.bravora.modulemain.R.id.add_ib).performClick();
        AddDeviceTypeActivity types = MainTestSupport.openNext(AddDeviceTypeActivity.class);
        MainTestSupport.clickText(types, types.getString(R.string.adddevice_auto_discover));
        AddBleDeviceV3Activity ble = MainTestSupport.openNext(AddBleDeviceV3Activity.class);
        MainTestSupport.clickText(ble, ble.getString(SrcStringManager.SRC_add_hotspot_camera));
        DeviceTestSupport.powerOn(MainTestSupport.openNext(DevPowerOnGuideActivity.class));
        DeviceTestSupport.powerOn(MainTestSupport.openNext(X35DevPowerOnActivity.class));
        DeviceTestSupport.giveHomeWifi(MainTestSupport.openNext(X35ConfigWifiActivity.class));
        ActivityController<X35ConnectDeviceAPGuidedActivity> guide =
                MainTestSupport.launchNext(X35ConnectDeviceAPGuidedActivity.class, 15);
        // the page takes no Wi-Fi event in its first second (by the wall clock)
        Thread.sleep(1000);

        // in the Wi-Fi settings the phone joins the home Wi-Fi again, not the hotspot: back, a tip
        goToWifiSettings(guide);
        DeviceTestSupport.joinWifi("HomeWifi", 101);
        guide.restart().resume();
        MainTestSupport.waitFor("no not-connected tip", () -> ShadowDialog.getLatestDialog() instanceof CommonTipDialog
                && ShadowDialog.getLatestDialog().isShowing() && guide.get().getString(SrcStringManager.SRC_addevice_disconnect_hotspot)
                .contentEquals(((CommonTipDialog) ShadowDialog.getLatestDialog()).mContentTv.getText()));
        ((CommonTipDialog) ShadowDialog.getLatestDialog()).mConfirmBtn.performClick();

        // then it joins the camera's hotspot: the camera is found there and handed the Wi-Fi
        goToWifiSettings(guide);
        DeviceTestSupport.joinWifi("IPC1000011", 102);
        DeviceAddRoutes.phoneOnHotspot(support.server, "1000011");
        guide.restart().resume();
        MainTestSupport.openNext(X35ConnectWiredDeviceActivity.class);
        // it joins the home Wi-Fi, its hotspot goes and the phone is back on the home Wi-Fi
        MainTestSupport.waitFor("the camera did not join the home Wi-Fi", () -> isOnline("1000011"));
        DeviceAddRoutes.phoneOnHotspot(support.server, null);
        DeviceTestSupport.joinWifi("HomeWifi", 103);
        X35DeviceNameActivity namePage = MainTestSupport.openNext(X35DeviceNameActivity.class, 60);
        ((TextView) namePage.findViewById(R.id.name_edt)).setText("Garden");
        namePage.findViewById(R.id.next_tv).performClick();
        // saved, the main screen comes back to the front
        support.mainScreen().newIntent(AccountTestSupport.awaitStarted(X35MainActivity.class));
        MainTestSupport.waitFor("the camera is not listed", () -> MainTestSupport.listRow(main, "Garden") != null);
        assertEquals("Garden", MainTestSupport.onServer("1000011").getNickname());
    }

    /** Whether the cloud sees the camera online. */
    private static boolean isOnline(String eseeId) {
        try {
            return MainTestSupport.<DeviceInfo>call(l -> OpenAPIManager.getInstance().getDeviceController()
                    .getDeviceOnLineStatus(eseeId, DeviceInfo.class, l)).getStatus() == 1;
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** "Go to set": the system's Wi-Fi settings come in front of the guide. */
    private static void goToWifiSettings(ActivityController<X35ConnectDeviceAPGuidedActivity> guide) {
        guide.get().findViewById(R.id.setting_tv).performClick();
        assertEquals("android.settings.WIFI_SETTINGS",
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getAction());
        guide.pause().stop();
    }
}
