/*
 * Drives the camera settings screen under Robolectric to test the about-device row's firmware
 * check. When the published firmware is 1.0.0 the check answers with the latest-version toast and
 * no tip dialog. At 1.2.0 a tip dialog appears, and confirming it leads to the upgrade prompt and
 * an UpgradeFirmware operation on the camera. Before each test, setUp starts the shared support,
 * signs in, adds the device and refreshes the list; tearDown stops it.
 */
package com.bravora.modulemain.x350.view;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.dialog.FWUpgradePromptDialog;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.base.CommonOption;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import static com.bravora.modulemain.x350.view.SettingScreens.*;

/**
 * The firmware upgrade from a camera's settings: offered only when the server stand-in has
 * a newer firmware for it, and, when confirmed, started on the camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareUpgradeJobTest {
    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.signIn("owner@example.com");
        // Adds the camera under the same UID that settingsIntent passes, so the settings screen
        // opened in the test refers to it.
        support.addDevice(UID, "Porch", 1);
        support.refreshList();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void firmwareUpgradeIsOfferedOnlyWhenNewerAndStartedOnTheCamera() throws Exception {
        X35DevSettingSingleActivity settings = Robolectric.buildActivity(X35DevSettingSingleActivity.class, settingsIntent())
                .setup().get();
        String latest = settings.getString(SrcStringManager.SRC_me_version_latest);

        // The maker's newest firmware is the camera's own: nothing is offered.
        support.routes().publishFirmware("IPC-STANDIN", "1.0.0");
        tapRow(settings, "setting_item_single_about_device");
        // When nothing is newer, the check's only visible answer is a toast with the
        // latest-version text, so the test polls for that exact string.
        MainTestSupport.waitFor("no answer to the check", () -> latest.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CommonTipDialog);

        // A newer one is out: it is offered, and confirming tells the camera to upgrade.
        support.routes().publishFirmware("IPC-STANDIN", "1.2.0");
        tapRow(settings, "setting_item_single_about_device");
        // The isShowing check keeps a tip dialog that was created but already dismissed from
        // passing.
        MainTestSupport.waitFor("no upgrade offered", () -> ShadowDialog.getLatestDialog() instanceof CommonTipDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        MainTestSupport.waitFor("no upgrading notice", () -> ShadowDialog.getLatestDialog() instanceof FWUpgradePromptDialog);
        Options camera = readBack();
        // readBack makes a fresh get on each pass, so the camera gets up to 21 reads (one before
        // the loop, 20 in it) to report UpgradeFirmware before the assertion decides.
        for (int i = 0; i < 20 && !"UpgradeFirmware".equals(((CommonOption) camera).getGettingOptionObj().optString("Operation")); i++) {
            camera = readBack();
        }
        assertEquals("UpgradeFirmware", ((CommonOption) camera).getGettingOptionObj().optString("Operation"));
    }
}
