package com.dalvafen.device.activity;

import android.Manifest;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.device.R;
import com.dalvafen.eseecloud30.application.MyApplication;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.stubserver.DeviceAddRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a camera that is on no network yet by QR-code pairing, from the main screen's "+":
 * its scanned code reports Wi-Fi and code pairing, the camera is not reached, so the confirm page
 * leads to the power-on page, the Wi-Fi page and the code page; the help for a camera that gave
 * no prompt tone is opened from there; the camera reads the code, joins with its session,
 * is reached, named and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class X35QrPairCodeActivityTest {

    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        support.start();
        support.signIn("user@example.com");
        // the camera was just reset: on no network
        DeviceAddRoutes.addCamera(support.server, "1000004", 1);
        DeviceAddRoutes.resetCamera(support.server, "1000004");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aCameraOnNoNetworkJoinsWithThePairingCodeAndIsListed() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.POST_NOTIFICATIONS);
        X35MainActivity main = support.openMainScreen();
        // the phone camera reads the camera's code (type 49: Wi-Fi and code pairing); the camera is
        // not reached: after the connect times out, power it on and give the Wi-Fi
        DeviceTestSupport.giveHomeWifi(DeviceTestSupport.scanToWifiPage(main, "1000004_31000A"));
        X35QrPairCodeActivity codePage = MainTestSupport.openNext(X35QrPairCodeActivity.class);
        View next = codePage.findViewById(R.id.next_tv);
        MainTestSupport.waitFor("no pairing code", next::isEnabled);

        // no tone heard: the help page lists its steps, each number coloured; then back
        codePage.findViewById(R.id.sound_wrong_tv).performClick();
        X35CodePairHelpActivity helpPage = MainTestSupport.openNext(X35CodePairHelpActivity.class);
        CharSequence step = ((TextView) helpPage.findViewById(R.id.title1_tv)).getText();
        assertEquals(2, ((Spanned) step).getSpanEnd(((Spanned) step).getSpans(0, step.length(), ForegroundColorSpan.class)[0]));
        helpPage.findViewById(R.id.common_title_back_fl).performClick();
        assertTrue(helpPage.isFinishing());

        // the camera reads the code, joins the network and reports the session to the cloud
        assertTrue(DeviceAddRoutes.joinWithSession(support.server, "1000004",
                DeviceAddRoutes.lastSession(support.server, "user@example.com")));
        next.performClick();
        MainTestSupport.openNext(X35ConnectQrPairDeviceActivity.class);
        X35DeviceNameActivity namePage = MainTestSupport.openNext(X35DeviceNameActivity.class);
        ((TextView) namePage.findViewById(R.id.name_edt)).setText("Nursery");
        namePage.findViewById(R.id.next_tv).performClick();
        MainTestSupport.waitFor("camera not listed", () -> {
            DeviceListManager.getDefault().refresh(null);
            return DeviceListManager.getDefault().findDevice("1000004") != null
                    && "Nursery".equals(DeviceListManager.getDefault().findDevice("1000004").getInfo().getNickname());
        });
    }
}
