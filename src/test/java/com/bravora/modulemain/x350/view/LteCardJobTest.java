package com.bravora.modulemain.x350.view;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35DevSetting4gCardManagerVM;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.stubserver.LteRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import static com.bravora.modulemain.x350.view.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The 4G card (J32) on the real application: a 4G camera whose SIM and data plan are on the card
 * service stand-in, its card screen opened as the device settings open it.
 */
@RunWith(RobolectricTestRunner.class)
public class LteCardJobTest {
    private static final String ICCID = "89860000000000000017";
    private static final String IMEI = "860000000000017";
    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.signIn("owner@example.com");
        support.addDevice(UID, "Porch", 1);
        // A 1024 MB plan for 30 days, 256 MB of it used.
        LteRoutes.of(support.server).addSim(UID, ICCID, IMEI, "13800000017", 1024, 256, 30);
        support.refreshList();
        reportModule("{\"LTEICCID\":\"" + ICCID + "\",\"LteModuleIMEI\":\"" + IMEI + "\",\"LTEOperator\":\"CMCC\"}");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void cardScreenShowsTheSimNumbersOperatorAndDataLeft() throws Exception {
        X35DevSetting4gCardManagerActivity screen = Robolectric.buildActivity(X35DevSetting4gCardManagerActivity.class,
                settingsIntent()).setup().get();
        positionOf(screen, X35DevSetting4gCardManagerVM.TAG_RECHARGE);
        StringBuilder shown = new StringBuilder();
        for (X35SettingItem item : adapterOf(screen).getData()) {
            shown.append(item.getTitle()).append('=').append(item.getRightText()).append('\n');
        }
        assertTrue(shown.toString(), shown.toString().contains("ICCID=" + ICCID + "\n"));
        assertTrue(shown.toString(), shown.toString().contains("IMEI=" + IMEI + "\n"));
        assertTrue(shown.toString(), shown.toString().contains("Operator: CMCC="));
        assertTrue(shown.toString(), shown.toString().contains("=768.00 / 1024.00\n"));
    }

    /** The camera stand-in's 4G module reports its card: the options are set on the camera. */
    private static void reportModule(String lteOptions) throws Exception {
        MonitorDevice camera = DeviceListManager.getDefault().findDevice(UID).getDevice();
        camera.connect(0);
        MainTestSupport.waitFor("the camera did not connect", () -> camera.isConnected(0));
        AtomicReference<String> answer = new AtomicReference<>();
        VconEventDispatchEntry receiver = new VconEventDispatchEntry() {
            @Override
            public void dispatchVconEvent(String content, int index) {
                answer.set(content);
            }

            @Override
            public void dispatchVconResendEvent(int scene, int bps, int height, int width, int messageType, int length) {
            }
        };
        // The connector registers the receiver once the request is sent: an answer that came first
        // is asked for again (a set of the same values).
        for (int i = 0; i < 10 && answer.get() == null; i++) {
            camera.getConnector().sendSettingData(camera.getConnectKey(),
                    "{\"Method\":\"set\",\"SessionId\":1,\"IPCam\":" + lteOptions + "}", 0, receiver, 5000, null);
            for (int j = 0; j < 20 && answer.get() == null; j++) {
                Thread.sleep(25);
            }
        }
        assertNotNull("the camera did not answer", answer.get());
    }
}
