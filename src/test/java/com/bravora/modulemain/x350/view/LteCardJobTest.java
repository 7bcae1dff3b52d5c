package com.bravora.modulemain.x350.view;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35DevSetting4gCardManagerVM;
import com.dalvafen.stubserver.LteRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import static com.bravora.modulemain.x350.view.SettingScreens.*;
import static org.junit.Assert.assertEquals;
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
        SettingScreens.report(UID, "{\"LTEICCID\":\"" + ICCID + "\",\"LteModuleIMEI\":\"" + IMEI + "\",\"LTEOperator\":\"CMCC\"}");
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
}
