package com.bravora.modulemain.x350.view;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.activity.help.HelpAndFeedBackActivity;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.alertmessage.AlertMessageDisplayActivity;
import com.bravora.modulemain.dialog.FWUpgradePromptDialog;
import com.bravora.modulemain.feature.binocular.mvvm.model.X35DevSettingBinocularViewModel;
import com.bravora.modulemain.feature.binocular.mvvm.view.X35DevSettingBinocularActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulemain.x350.view.dialog.X35DevSettingModifyPwdDialog;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.stubserver.SupportRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

import static com.bravora.modulemain.x350.view.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A two-lens camera's settings on the real application: the alert page's alarm-notify link
 * goes through them to the push settings; from the device list they show the header, rename the
 * camera on the server, offer a newer firmware, open their rows, ask a camera without a password
 * for one before sharing, and reboot and reset the camera through their confirm dialogs; the reset
 * camera leaves the account.
 */
@RunWith(RobolectricTestRunner.class)
public class BinocularSettingsJobTest {
    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.signIn("owner@example.com");
        support.addDevice(UID, "Porch", 1);
        SupportRoutes.of(support.server).setCapabilities(UID, 28);
        support.refreshList();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void alertLinkAndListOpenTheSettingsWhichRenameUpgradeRebootAndReset() throws Exception {
        report(UID, "{\"SupportReboot\":true,\"SupportResetDefault\":true,\"Alexa\":false,\"ChannelFWMagic_0\":\"DB-STANDIN\","
                + "\"ChannelFWVersion_0\":\"1.0.0\",\"ChannelODMNum_0\":\"1\",\"ChannelSerialNum_0\":\"DB0001\"}");
        X35MainActivity main = support.openMainScreen();
        assertTrue(DeviceListManager.getDefault().findDevice(UID).isBinocularDevice());

        // The alert page's settings link goes through the settings to the alarm push settings.
        Intent alert = new Intent().putExtra("uid_key", UID).putExtra("channel", 0).putExtra("from", 7);
        AlertMessageDisplayActivity page = Robolectric.buildActivity(AlertMessageDisplayActivity.class, alert).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        page.findViewById(R.id.title_setting_iv).performClick();
        X35DevSettingBinocularActivity linked = MainTestSupport.openNext(X35DevSettingBinocularActivity.class);
        MainTestSupport.openNext(X35DevSettingPushActivity.class);
        assertTrue(linked.isFinishing());

        // From the list: the header names the camera; an empty name is refused, 'Porch 2' reaches the server.
        MainTestSupport.tapRowMenu(main, "Porch", main.getString(SrcStringManager.SRC_setting));
        X35DevSettingBinocularActivity settings = MainTestSupport.openNext(X35DevSettingBinocularActivity.class);
        row(settings, "setting_item_single_help");
        RecyclerView rows = settings.findViewById(R.id.rv_content);
        TextView name = rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_dev_name);
        assertEquals("Porch", name.getText().toString());
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.header_name_layout).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_dev_name)).setText(" ");
        rename.findViewById(R.id.tv_confirm).performClick();
        String empty = settings.getString(SrcStringManager.SRC_devicelist_name_cannot_be_empty);
        MainTestSupport.waitFor("an empty name was taken", () -> empty.equals(MainTestSupport.lastToast()));
        ((EditText) rename.findViewById(R.id.et_dev_name)).setText("Porch 2");
        rename.findViewById(R.id.tv_confirm).performClick();
        MainTestSupport.waitFor("the header keeps the old name", () -> "Porch 2".contentEquals(name.getText()) && !rename.isShowing());
        assertEquals("Porch 2", MainTestSupport.onServer(UID).getNickname());

        // The firmware line offers the camera's newer firmware; confirmed, the camera is told to upgrade.
        support.routes().publishFirmware("DB-STANDIN", "1.2.0");
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.header_fw_layout).performClick();
        confirmLatestDialog("no upgrade offered");
        AtomicReference<Dialog> notice = new AtomicReference<>();
        MainTestSupport.waitFor("no upgrading notice", () -> ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof FWUpgradePromptDialog && d.isShowing()).peek(notice::set).count() > 0);
        cameraTold("UpgradeFirmware");
        // Once the notice is closed nothing is left over the page: a row opens and the back key leaves it.
        notice.get().findViewById(CommonDialog.POSITIVE_ID).performClick();
        MainTestSupport.waitFor("a loading is left on the page", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        tapRow(settings, "setting_item_single_time_setting");
        MainTestSupport.openNext(X35DevSettingGwTimeSettingActivity.class);
        settings.onBackPressed();
        assertTrue(settings.isFinishing());

        // Opened again, the other rows open their screens; About checks the firmware again.
        MainTestSupport.tapRowMenu(main, "Porch 2", main.getString(SrcStringManager.SRC_setting));
        X35DevSettingBinocularActivity reopened = MainTestSupport.openNext(X35DevSettingBinocularActivity.class);
        tapRow(reopened, "base_station_setting_alexa_setting");
        MainTestSupport.openNext(X35DevSettingAlexaActivity.class);
        tapRow(reopened, "setting_item_single_help");
        MainTestSupport.openNext(HelpAndFeedBackActivity.class);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        tapRow(reopened, "setting_item_single_about_device");
        MainTestSupport.waitFor("About offers no upgrade", () -> ShadowDialog.getLatestDialog() != upgrade
                && ShadowDialog.getLatestDialog() instanceof CommonTipDialog);
        ShadowDialog.getLatestDialog().dismiss();
        // Sharing a camera without a password asks for one first.
        tapRow(reopened, "setting_item_single_share_device");
        MainTestSupport.waitFor("no password dialog", () -> reopened.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof X35DevSettingModifyPwdDialog && ((X35DevSettingModifyPwdDialog) f).getDialog().isShowing()));

        // Reboot and reset, each confirmed, reach the camera; each returns to the main screen, the reset
        // camera deleted from the account and the list.
        reopened.findViewById(R.id.reboot_tv).performClick();
        confirmLatestDialog("no reboot confirm");
        cameraTold("Reboot");
        startedMain();
        reopened.findViewById(R.id.reset_tv).performClick();
        confirmLatestDialog("no reset confirm");
        cameraTold("ResetDefault");
        support.mainScreen().newIntent(startedMain());
        assertTrue(reopened.isFinishing());
        MainTestSupport.waitFor("the reset camera is still listed", () -> DeviceListManager.getDefault().findDevice(UID) == null
                && MainTestSupport.listRow(main, "Porch 2") == null);
        assertThrows(AssertionError.class, () -> MainTestSupport.onServer(UID));
    }

    @Test
    public void theCamerasOwnUpgradeReportMovesItsProgress() throws Exception {
        X35DevSettingBinocularActivity settings = Robolectric.buildActivity(X35DevSettingBinocularActivity.class, settingsIntent())
                .setup().get();
        row(settings, "setting_item_single_help");
        X35DevSettingBinocularViewModel model = new ViewModelProvider(settings).get(X35DevSettingBinocularViewModel.class);
        // The camera itself (index 0) upgrades and reports 40%.
        report(UID, "{\"UpgradeStatus\":\"upgrading_device\",\"UpgradeIndex\":0,\"UpgradeProgress\":40}");
        model.updateFirmware(false);
        model.checkChannelStatus(false);
        MainTestSupport.waitFor("the camera's progress is not shown", () -> Integer.valueOf(40).equals(model.firmWareUpdateProgress.get()));
        assertEquals("upgrading_device", model.firmWareUpdateStatus.get());
    }

    private static void confirmLatestDialog(String what) throws InterruptedException {
        MainTestSupport.waitFor(what, () -> ShadowDialog.getLatestDialog() instanceof CommonTipDialog
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
    }

    /** Waits until the camera's last operation is this one. */
    private static void cameraTold(String operation) throws InterruptedException {
        for (int i = 0; i < 20 && !operation.equals(((CommonOption) readBack()).getGettingOptionObj().optString("Operation")); i++) {
            Thread.sleep(50);
        }
        assertEquals(operation, ((CommonOption) readBack()).getGettingOptionObj().optString("Operation"));
    }

    /** Waits until the main screen is asked for; the last request for it. */
    private static Intent startedMain() throws InterruptedException {
        AtomicReference<Intent> main = new AtomicReference<>();
        MainTestSupport.waitFor("the main screen was not opened", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (X35MainActivity.class.getName().equals(next.getComponent().getClassName())) {
                    main.set(next);
                }
            }
            return main.get() != null;
        });
        return main.get();
    }
}
