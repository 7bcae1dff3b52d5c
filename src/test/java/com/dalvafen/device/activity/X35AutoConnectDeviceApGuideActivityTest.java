package com.dalvafen.device.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.device.R;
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
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a just-reset camera through its own hotspot, joined by the app: from the main
 * screen's "+", the scanned code of a hotspot camera (type 00) leads past power-on and the home
 * Wi-Fi to the page that joins the camera's hotspot "IPC&lt;id&gt;"; the camera, found there, is
 * handed the home Wi-Fi, then named and listed on the main screen and the server; a camera that
 * does not answer there ends on the failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class X35AutoConnectDeviceApGuideActivityTest {

    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        support.start();
        support.signIn("user@example.com");
        // the camera was just reset: on no network, only its hotspot is up
        DeviceAddRoutes.addCamera(support.server, "1000004", 1);
        DeviceAddRoutes.resetCamera(support.server, "1000004");
        LanCameras.start(support.server);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aResetCameraIsFoundOnItsHotspotTakesTheHomeWifiAndIsListed() throws Exception {
        X35MainActivity main = support.openMainScreen();
        joinTheCamerasHotspot(main, true);

        // found on its hotspot, the camera is handed the home Wi-Fi and joins it; its hotspot goes
        // and the phone is back on the home Wi-Fi
        MainTestSupport.openNext(X35ConnectWiredDeviceActivity.class);
        X35DeviceNameActivity namePage = MainTestSupport.openNext(X35DeviceNameActivity.class, 60);
        DeviceAddRoutes.phoneOnHotspot(support.server, null);
        DeviceTestSupport.joinWifi("HomeWifi", 102);
        ((TextView) namePage.findViewById(R.id.name_edt)).setText("Hall");
        namePage.findViewById(R.id.next_tv).performClick();
        // saved; the motion detection offer is declined and the main screen comes back to the front
        MainTestSupport.openNext(DetectionGuideActivity.class).findViewById(R.id.cancel_tv).performClick();
        support.mainScreen().newIntent(AccountTestSupport.awaitStarted(X35MainActivity.class));
        MainTestSupport.waitFor("the camera is not listed", () -> MainTestSupport.listRow(main, "Hall") != null);
        assertEquals("Hall", MainTestSupport.onServer("1000004").getNickname());
        assertEquals(1, MainTestSupport.<DeviceInfo>call(l -> OpenAPIManager.getInstance().getDeviceController()
                .getDeviceOnLineStatus("1000004", DeviceInfo.class, l)).getStatus());
    }

    @Test
    public void aCameraThatDoesNotAnswerOnItsHotspotEndsOnTheFailurePage() throws Exception {
        joinTheCamerasHotspot(support.openMainScreen(), false);
        // the search on the hotspot gives up after twice its timeout (5 s)
        MainTestSupport.openNext(X35AutoConnectApFailedActivity.class, 15);
    }

    /**
     * From "+", the camera's code (type 00: set up through its hotspot); the camera is not reached,
     * so after the connect times out it is powered on and the Wi-Fi given. The next page asks to
     * join the camera's hotspot: it asks Android for that network, which the phone joins, and
     * Android tells the new Wi-Fi connection; the camera there answers or not.
     */
    private void joinTheCamerasHotspot(X35MainActivity main, boolean cameraAnswers) throws Exception {
        DeviceTestSupport.giveHomeWifi(DeviceTestSupport.scanToWifiPage(main, "1000004_00000A"));
        X35AutoConnectDeviceApGuideActivity apPage = MainTestSupport.openNext(X35AutoConnectDeviceApGuideActivity.class);
        ConnectivityManager connectivity = (ConnectivityManager) apPage.getSystemService(Context.CONNECTIVITY_SERVICE);
        int callbacks = shadowOf(connectivity).getNetworkCallbacks().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_btn).performClick();
        assertEquals("no network asked for", callbacks + 1, shadowOf(connectivity).getNetworkCallbacks().size());
        if (cameraAnswers) {
            DeviceAddRoutes.phoneOnHotspot(support.server, "1000004");
        }
        DeviceTestSupport.joinWifi("IPC1000004", 101);
        apPage.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_NETWORK_INFO, connectivity.getActiveNetworkInfo()));
    }
}
