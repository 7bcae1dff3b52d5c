package com.dalvafen.device.activity;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.device.pojo.CodeExtra;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.eseecloud30.application.MyApplication;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.stubserver.DeviceAddRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Adding a device by QR-code pairing (J14): the pairing code carries the server's session, the
 * camera stand-in joins with it, the connect page finds and reaches that camera, and the naming
 * page saves it under the typed name. On the way the help for a camera that gave no prompt tone
 * (J21) is opened from the code page. (One test in the class: ARouter keeps the application it
 * was first started with, and the pages here are opened through it.)
 */
@RunWith(RobolectricTestRunner.class)
public class X35QrPairCodeActivityTest {

    private final DeviceTestSupport support = new DeviceTestSupport();

    @Before
    public void setUp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        support.start();
        support.login();
        DeviceAddRoutes.addCamera(support.server, "1000003", 1);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void qrPairingReachesTheCameraThatJoined() throws Exception {
        DeviceSetupInfo info = new DeviceSetupInfo();
        info.getUserWifi().setSSID("HomeWifi");
        info.getUserWifi().setPassword("wifi-pass");
        // the camera's scanned code tells it joins Wi-Fi and reads pairing codes
        info.setCodeExtra(new CodeExtra(CodeExtra.genExtraCodeWithParams("1000003", 0,
                CodeExtra.ABILITY_STA_WIFI | CodeExtra.ABILITY_QR_PAIRING)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), X35QrPairCodeActivity.class)
                .putExtra("INTENT_SETUP_INFO", info);
        X35QrPairCodeActivity codePage = Robolectric.buildActivity(X35QrPairCodeActivity.class, intent).setup().get();
        View next = codePage.findViewById(com.dalvafen.device.R.id.next_tv);
        DeviceTestSupport.waitFor("no pairing code", next::isEnabled);

        // no tone heard: the help page lists its steps, each number coloured
        codePage.findViewById(com.dalvafen.device.R.id.sound_wrong_tv).performClick();
        Intent help = awaitStarted();
        assertEquals(X35CodePairHelpActivity.class.getName(), help.getComponent().getClassName());
        X35CodePairHelpActivity helpPage = Robolectric.buildActivity(X35CodePairHelpActivity.class, help).setup().get();
        CharSequence step = ((TextView) helpPage.findViewById(com.dalvafen.device.R.id.title1_tv)).getText();
        assertEquals(2, ((Spanned) step).getSpanEnd(((Spanned) step).getSpans(0, step.length(), ForegroundColorSpan.class)[0]));

        // the camera reads the code, joins the network and reports the session to the cloud
        assertTrue(DeviceAddRoutes.joinWithSession(support.server, "1000003",
                DeviceAddRoutes.lastSession(support.server, "user@example.com")));
        next.performClick();
        Intent connect = awaitStarted();
        assertEquals(X35ConnectQrPairDeviceActivity.class.getName(), connect.getComponent().getClassName());
        Robolectric.buildActivity(X35ConnectQrPairDeviceActivity.class, connect).setup();

        Intent naming = awaitStarted();
        assertEquals(X35DeviceNameActivity.class.getName(), naming.getComponent().getClassName());
        X35DeviceNameActivity namePage = Robolectric.buildActivity(X35DeviceNameActivity.class, naming).setup().get();
        ((TextView) namePage.findViewById(com.dalvafen.device.R.id.name_edt)).setText("Nursery");
        namePage.findViewById(com.dalvafen.device.R.id.next_tv).performClick();

        DeviceTestSupport.waitFor("camera not saved", () -> {
            DeviceListManager.getDefault().refresh(null);
            return findListed("1000003") != null && "Nursery".equals(findListed("1000003").getInfo().getNickname());
        });
    }

    /** Runs the main looper until something has started an activity. */
    private static Intent awaitStarted() throws InterruptedException {
        AtomicReference<Intent> started = new AtomicReference<>();
        DeviceTestSupport.waitFor("no page opened", () -> {
            if (started.get() == null) {
                started.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
            return started.get() != null;
        });
        return started.get();
    }

    private static DeviceWrapper findListed(String uid) {
        return DeviceListManager.getDefault().findDevice(uid);
    }
}
