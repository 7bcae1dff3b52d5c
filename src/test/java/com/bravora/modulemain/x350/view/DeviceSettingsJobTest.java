/*
 * Tests single-camera, gateway and Wi-Fi settings screens against a per-test support server and a
 * camera that reports options and has them read back. Each test changes a setting through the
 * screens, then checks the result in one of three places: on the camera through readBack, on the
 * server through onServer, or in the device list. Robolectric does not pass activity results or
 * run posted work on its own. The tests therefore call receiveResult and idle the main looper
 * where a screen depends on them. The static helpers at the end find a nested EditText, read a
 * row's right-hand text, and check which network-mode radio button is set.
 */
package com.bravora.modulemain.x350.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.setting.X35DeviceWifiInfoActivity;
import com.bravora.modulemain.dialog.X35DeviceEditDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.device.dialog.X35DeviceNoFlowTipsDialog;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.stubserver.LteRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;

import static com.bravora.modulemain.x350.view.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device settings on the real application: a camera's settings as the device list opens
 * them, their rows, two options and the time zone set on the camera stand-in and read back from
 * it; renames (in the settings and the list's Edit) and a new device password on the server; the
 * advanced settings' 'Connect new WIFI' hands the camera one of its networks, then another; the
 * header switches a camera with several networks to Wi-Fi (through the Wi-Fi page), refuses 4G
 * without a SIM and goes back to Auto; a 4G camera whose data is used up shows its tip; the base
 * station's Wi-Fi and Alexa rows open their pages.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobTest {
    /**
     * A new support instance per test, so each test starts with its own server.
     */
    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.signIn("owner@example.com");
        // Porch has one channel and the password "pwd1". The rename test later checks that this
        // password survives a rename.
        support.addDevice(UID, "Porch", 1, "pwd1");
        // Base, uid 3000004, has four channels and is the gateway used by
        // gatewaySettingsOpenTheirRows.
        support.addDevice("3000004", "Base", 4);
        support.refreshList();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void settingsOpenTheirRowsAndSetStatusLightAndDetectionOnTheCamera() throws Exception {
        X35DevSettingSingleActivity settings = Robolectric.buildActivity(X35DevSettingSingleActivity.class, settingsIntent())
                .setup().get();
        // Finds the storage row first so the settings rows exist before any row is tapped.
        positionOf(settings, "setting_item_single_storage_setting");

        // Advanced settings: the status light, off on the camera, is turned on.
        tapRow(settings, "setting_item_single_adv_setting");
        X35DevSettingAdvSettingActivity advanced = MainTestSupport.openNext(X35DevSettingAdvSettingActivity.class);
        // Keeps the adapter's own item, so polling its isChecked after the tap shows when the
        // screen has applied the change.
        X35SettingItem light = adapterOf(advanced).getData().get(positionOf(advanced, "adv_setting_status_indicator"));
        assertEquals(false, light.isChecked());
        tapSwitch(advanced, "adv_setting_status_indicator");
        MainTestSupport.waitFor("the status light was not set", light::isChecked);
        assertEquals(Boolean.TRUE, readBack().isLEDEnabled(false));
        // The time zone: GMT +8:00 is picked; back on the advanced settings, the row shows it.
        tapRow(advanced, "adv_setting_timezone_setting");
        X35DevSettingTimeZoneActivity zones = MainTestSupport.openNext(X35DevSettingTimeZoneActivity.class);
        // The zone row is tagged "800". The checks below expect it to show as "GMT +8:00" and to
        // reach the camera as timezone 800.
        tapRow(zones, "800");
        MainTestSupport.waitFor("the time zone was not set", zones::isFinishing);
        // Robolectric does not deliver a finished activity's result to the caller by itself. The
        // result is handed over here, and idling the main looper lets the advanced screen update
        // its row before it is read.
        shadowOf(advanced).receiveResult(zones.getIntent(), shadowOf(zones).getResultCode(), shadowOf(zones).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("GMT +8:00", ((TextView) row(advanced, "adv_setting_timezone_setting").findViewById(R.id.tv_right_text)).getText().toString());
        assertEquals(Integer.valueOf(800), readBack().getTimezone(false));

        // Detection alarm: detection, off on the camera, is turned on.
        tapRow(settings, "setting_item_single_detection_alarm");
        X35DevSettingDetectionAlarmActivity detection = MainTestSupport.openNext(X35DevSettingDetectionAlarmActivity.class);
        X35SettingItem detect = adapterOf(detection).getData().get(positionOf(detection, "detection_setting_item_det_alarm_on_off"));
        assertEquals(false, detect.isChecked());
        tapSwitch(detection, "detection_setting_item_det_alarm_on_off");
        Options camera = readBack();
        // Reads back up to 20 more times, with no pause, until push is on. The camera may apply
        // the toggle after the first read.
        for (int i = 0; i < 20 && !Boolean.TRUE.equals(camera.isPushEnabled(false)); i++) {
            camera = readBack();
        }
        assertEquals(Boolean.TRUE, camera.isMotionEnabled(false));
        assertEquals(Boolean.TRUE, camera.isPushEnabled(false));

        // The other rows open their screens.
        tapRow(settings, "setting_item_single_video_record_setting");
        MainTestSupport.openNext(X35DevSettingVideoRecordActivity.class);
        tapRow(settings, "setting_item_single_storage_setting");
        MainTestSupport.openNext(X35DevSettingStorageActivity.class);
    }

    @Test
    public void thePowerFrequencyDialogConfirmedAsShownKeepsTheCamerasFrequency() throws Exception {
        // The camera runs at 50 Hz; the dialog opens with 50 Hz checked and is confirmed.
        report(UID, "{\"PowerFrequency\":50}");
        readBack();
        X35DevSettingAntiFlickerActivity flicker = Robolectric.buildActivity(X35DevSettingAntiFlickerActivity.class, settingsIntent())
                .setup().get();
        tapRow(flicker, "frames_setting_item_power_frequency");
        // Runs pending main-thread work so the frequency dialog is showing before its right-hand
        // button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_btn_right).performClick();
        // Confirming without changing the selection must leave the camera at the 50 Hz it
        // reported.
        assertEquals(Integer.valueOf(50), readBack().getPowerFrequency());
    }

    @Test
    public void renamesInTheSettingsAndInTheListsEditReachTheServerAndTheList() throws Exception {
        X35MainActivity main = support.openMainScreen();
        // The settings, from the camera's row menu: the name above the rows is changed.
        MainTestSupport.tapRowMenu(main, "Porch", main.getString(SrcStringManager.SRC_setting));
        X35DevSettingSingleActivity settings = MainTestSupport.openNext(X35DevSettingSingleActivity.class);
        RecyclerView rows = settings.findViewById(R.id.rv_content);
        // The settings screen adds its name header later, so the test waits for it before looking
        // up position 0.
        MainTestSupport.waitFor("no name above the rows", () -> adapterOf(settings).getHeaderLayoutCount() > 0);
        row(settings, "setting_item_single_adv_setting"); // lays the rows out
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.header_name_layout).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_dev_name)).setText("Front porch");
        rename.findViewById(R.id.tv_confirm).performClick();
        MainTestSupport.waitFor("the list does not show the new name", () -> MainTestSupport.listRow(main, "Front porch") != null);
        assertEquals("Front porch", MainTestSupport.onServer(UID).getNickname());
        // A rename must not clear or change the device password on the server.
        assertEquals("pwd1", MainTestSupport.onServer(UID).getDevice_password());

        // The list's Edit.
        MainTestSupport.tapRowMenu(main, "Front porch", main.getString(SrcStringManager.SRC_edit));
        X35DeviceEditDialog edit = (X35DeviceEditDialog) ShadowDialog.getLatestDialog();
        ((EditText) MainTestSupport.findText(edit.getWindow().getDecorView(), "Front porch")).setText("Back porch");
        edit.mConfirmBtn.performClick();
        MainTestSupport.waitFor("the list does not show the edited name", () -> MainTestSupport.listRow(main, "Back porch") != null);
        assertEquals("Back porch", MainTestSupport.onServer(UID).getNickname());
    }

    @Test
    public void aNewDevicePasswordReachesTheServerAsThePassword() throws Exception {
        X35DevSettingSingleActivity settings = Robolectric.buildActivity(X35DevSettingSingleActivity.class, settingsIntent())
                .setup().get();
        tapRow(settings, "setting_item_single_adv_setting");
        X35DevSettingAdvSettingActivity advanced = MainTestSupport.openNext(X35DevSettingAdvSettingActivity.class);
        tapRow(advanced, "adv_setting_password_setting");
        // Runs pending work so the password dialog fragment is attached before it is taken from
        // the fragment manager.
        shadowOf(Looper.getMainLooper()).idle();
        // The old password, the new one and the new one again.
        DialogFragment dialog = (DialogFragment) advanced.getSupportFragmentManager().getFragments().get(0);
        RecyclerView fields = dialog.getDialog().findViewById(R.id.list_rv);
        // Robolectric does not lay out this list by itself. Measuring and laying it out at exactly
        // 1080×4000 creates the child views that getChildAt reads next.
        fields.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        fields.layout(0, 0, 1080, 4000);
        String[] typed = {"pwd1", "pwd2", "pwd2"};
        // Child 0 gets the old password "pwd1", and children 1 and 2 get the new password "pwd2"
        // twice.
        for (int i = 0; i < typed.length; i++) {
            editText(fields.getChildAt(i)).setText(typed[i]);
        }
        dialog.getDialog().findViewById(R.id.confirm_tv).performClick();
        String done = advanced.getString(SrcStringManager.SRC_password_reset_success);
        MainTestSupport.waitFor("the password was not changed", () -> done.equals(MainTestSupport.lastToast()));
        assertEquals("pwd2", MainTestSupport.onServer(UID).getDevice_password());
        // A password change must leave the nickname unchanged.
        assertEquals("Porch", MainTestSupport.onServer(UID).getNickname());
    }

    /**
     * A depth-first search that returns the view itself if it is an EditText, and otherwise the
     * first EditText among its descendants. It returns null if there is none. For a view that is
     * not a ViewGroup, the loop condition fails at once.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void connectNewWifiHandsTheCameraOneOfItsNetworksThenAnother() throws Exception {
        // a camera of its own: the camera stand-in keeps a camera's state for the run
        support.addDevice("3000005", "Hall", 1, "pwd5");
        support.refreshList();
        // Sets the camera's wireless access point list to the networks SettingScreens supplies,
        // which includes HomeNet and Office-5G.
        report("3000005", "{\"WirelessAPs\":" + networks() + "}");
        Intent hall = new Intent().putExtra("uid_key", "3000005").putExtra("channel", 0);
        X35DevSettingSingleActivity settings = Robolectric.buildActivity(X35DevSettingSingleActivity.class, hall).setup().get();
        tapRow(settings, "setting_item_single_adv_setting");
        X35DevSettingAdvSettingActivity advanced = MainTestSupport.openNext(X35DevSettingAdvSettingActivity.class);
        tapRow(advanced, "adv_setting_connect_new_wifi");
        X35DeviceWifiInfoActivity wifi = MainTestSupport.openNext(X35DeviceWifiInfoActivity.class);
        // the camera's named networks; HomeNet's password left empty is refused
        MainTestSupport.waitFor("the networks are not listed", () -> adapterOf(wifi).getData().stream()
                .filter(item -> "wifi_info_ap".equals(item.getItemTag())).count() == 2);
        MainTestSupport.rowOf(wifi.findViewById(R.id.rv_content), "HomeNet").performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        MainTestSupport.giveWifiPassword(password, "");
        // An empty password leaves the dialog open, so the same dialog is used again for the real
        // password.
        assertTrue(password.isShowing());
        MainTestSupport.giveWifiPassword(password, "home-pass");
        MainTestSupport.waitFor("the page does not show HomeNet", () -> "HomeNet".equals(network(wifi)));
        // The system property records joins as "uid:" followed by the Base64 of the network name's
        // bytes.
        assertTrue(System.getProperty("kdp.joined").contains("3000005:" + Base64.getEncoder().encodeToString("HomeNet".getBytes())));

        // then Office-5G; the page opened again shows it
        MainTestSupport.rowOf(wifi.findViewById(R.id.rv_content), "Office-5G").performClick();
        MainTestSupport.giveWifiPassword(ShadowDialog.getLatestDialog(), "office-pass");
        MainTestSupport.waitFor("the page does not show Office-5G", () -> "Office-5G".equals(network(wifi)));
        // Finishing the page and opening it again shows that the current network is read when the
        // page opens, not kept from the earlier page.
        wifi.finish();
        tapRow(advanced, "adv_setting_connect_new_wifi");
        X35DeviceWifiInfoActivity again = MainTestSupport.openNext(X35DeviceWifiInfoActivity.class);
        MainTestSupport.waitFor("the page opened again does not show Office-5G", () -> "Office-5G".equals(network(again)));
        assertTrue(System.getProperty("kdp.joined").contains("3000005:" + Base64.getEncoder().encodeToString("Office-5G".getBytes())));
    }

    /** The network the Wi-Fi page shows the camera on. */
    private static String network(X35DeviceWifiInfoActivity page) {
        try {
            return ((TextView) row(page, "wifi_info_current").findViewById(R.id.tv_right_text)).getText().toString();
        } catch (InterruptedException e) {
            // row throws InterruptedException. It is wrapped here so waitFor lambdas can call this
            // helper without a checked exception.
            throw new AssertionError(e);
        }
    }

    @Test
    public void theHeaderSwitchesANetworkModeAndA4gCameraWithoutDataShowsItsTip() throws Exception {
        // Porch has several networks, is in Auto and on no Wi-Fi; Cellar's 4G data is used up
        report(UID, "{\"SupportMultiNet\":true,\"NetworkModeV2\":\"Auto\",\"NetworkModesV2\":[\"Auto\",\"Gsm\",\"Wifi\"],"
                + "\"CurNetworkV2\":\"Gsm\",\"WirelessAPs\":" + networks() + "}");
        support.addDevice("3000002", "Cellar", 1, "pwd2");
        // Gives Cellar a SIM on the LTE routes. Its first argument is the same ICCID that Cellar
        // reports below.
        LteRoutes.of(support.server).addSim("3000002", "89860000000000000018", "860000000000018", "13800000018", 1024, 1024, 30);
        support.refreshList();
        report("3000002", "{\"LTEICCID\":\"89860000000000000018\"}");
        X35MainActivity main = support.openMainScreen();
        MainTestSupport.tapRowMenu(main, "Porch", main.getString(SrcStringManager.SRC_setting));
        X35DevSettingSingleActivity settings = MainTestSupport.openNext(X35DevSettingSingleActivity.class);
        MainTestSupport.waitFor("no header above the rows", () -> adapterOf(settings).getHeaderLayoutCount() > 0);
        row(settings, "setting_item_single_adv_setting"); // lays the rows out
        View header = ((RecyclerView) settings.findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(0).itemView;
        // Polls until exactly Auto is checked, meaning the other two mode buttons are off.
        MainTestSupport.waitFor("the header does not show Auto", () -> checked(header, R.id.rb_network_auto));

        // Wi-Fi: the tip leads to the Wi-Fi page, where the camera takes HomeNet; back, it is on Wi-Fi
        header.findViewById(R.id.rb_network_wifi).performClick();
        String setUp = settings.getString(SrcStringManager.SRC_Devicesetting_Setup_WiFi_network);
        // The tip is recognised by its content text, not just its type, because other
        // CommonTipDialogs may show.
        MainTestSupport.waitFor("no tip", () -> ShadowDialog.getLatestDialog() instanceof CommonTipDialog
                && setUp.contentEquals(((CommonTipDialog) ShadowDialog.getLatestDialog()).mContentTv.getText()));
        ((CommonTipDialog) ShadowDialog.getLatestDialog()).mConfirmBtn.performClick();
        X35DeviceWifiInfoActivity wifi = MainTestSupport.openNext(X35DeviceWifiInfoActivity.class);
        MainTestSupport.waitFor("HomeNet is not listed", () -> MainTestSupport.rowOf(wifi.findViewById(R.id.rv_content), "HomeNet") != null);
        MainTestSupport.rowOf(wifi.findViewById(R.id.rv_content), "HomeNet").performClick();
        MainTestSupport.giveWifiPassword(ShadowDialog.getLatestDialog(), "home-pass");
        MainTestSupport.waitFor("the camera did not take HomeNet", () -> "HomeNet".equals(network(wifi)));
        wifi.onBackPressed();
        // The Wi-Fi page's result is passed back by hand, as Robolectric does not deliver it.
        shadowOf(settings).receiveResult(wifi.getIntent(), shadowOf(wifi).getResultCode(), shadowOf(wifi).getResultIntent());
        MainTestSupport.waitFor("the header does not show Wi-Fi", () -> checked(header, R.id.rb_network_wifi));
        assertEquals("Wifi", readBack().getNetworkModeV2(false));

        // 4G, without a SIM: the toast, the mode stays; then Auto again
        header.findViewById(R.id.rb_network4g).performClick();
        String noSim = settings.getString(SrcStringManager.SRC_devicelist_not_recognized_4G);
        MainTestSupport.waitFor("no toast", () -> noSim.equals(MainTestSupport.lastToast()));
        // After the 4G refusal the header must return to Wi-Fi alone, and the camera must still
        // report "Wifi".
        MainTestSupport.waitFor("the header does not show Wi-Fi", () -> checked(header, R.id.rb_network_wifi));
        assertEquals("Wifi", readBack().getNetworkModeV2(false));
        header.findViewById(R.id.rb_network_auto).performClick();
        MainTestSupport.waitFor("the header does not show Auto", () -> checked(header, R.id.rb_network_auto));
        assertEquals("Auto", readBack().getNetworkModeV2(false));

        // Cellar's settings, once the list has read its card, tell that its data is used up
        MainTestSupport.waitFor("the card was not read", () -> DeviceListManager.getDefault().findDevice("3000002").getLTE().isPreSpeedLimited());
        MainTestSupport.tapRowMenu(main, "Cellar", main.getString(SrcStringManager.SRC_setting));
        X35DevSettingSingleActivity cellar = MainTestSupport.openNext(X35DevSettingSingleActivity.class);
        MainTestSupport.waitFor("no tip of no data", () -> ShadowDialog.getShownDialogs().stream()
                .anyMatch(dialog -> dialog instanceof X35DeviceNoFlowTipsDialog && dialog.isShowing()));
        // the page has read Cellar's options, so no answer of this test arrives in the next one
        MainTestSupport.waitFor("Cellar's options not read", () -> adapterOf(cellar).getHeaderLayoutCount() > 0);
    }

    /** Whether the header's network mode button is the only one checked. */
    private static boolean checked(View header, int button) {
        // Returns false as soon as any of the three buttons differs from "checked only if it is
        // the given one". Example: with button set to the Wi-Fi id, a checked Auto or an unchecked
        // Wi-Fi gives false. An id outside the three needs all three unchecked.
        for (int id : new int[]{R.id.rb_network_auto, R.id.rb_network4g, R.id.rb_network_wifi}) {
            if (((RadioButton) header.findViewById(id)).isChecked() != (id == button)) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void gatewaySettingsOpenTheirRows() throws Exception {
        report("3000004", "{\"WirelessEnable\":true,\"Alexa\":false}");
        Intent intent = new Intent().putExtra("uid_key", "3000004").putExtra("channel", 0);
        // The controller is kept so the gateway screen can be paused and stopped, then restarted,
        // around the Alexa page.
        ActivityController<X35DevSettingGatewayActivity> controller = Robolectric.buildActivity(X35DevSettingGatewayActivity.class, intent)
                .setup();
        X35DevSettingGatewayActivity settings = controller.get();
        tapRow(settings, "base_station_setting_time");
        MainTestSupport.openNext(X35DevSettingGwTimeSettingActivity.class);
        tapRow(settings, "base_station_setting_storage");
        MainTestSupport.openNext(X35DevSettingStorageActivity.class);
        tapRow(settings, "base_station_setting_wifi_connect");
        assertEquals("3000004", MainTestSupport.openNext(X35DeviceWifiInfoActivity.class).getIntent().getStringExtra("uid_key"));

        // Alexa, off, is turned on; back, its row shows it on
        tapRow(settings, "base_station_setting_alexa_setting");
        X35DevSettingAlexaActivity alexa = MainTestSupport.openNext(X35DevSettingAlexaActivity.class);
        // Moves the gateway screen to stopped, as if the Alexa page covered it.
        controller.pause().stop();
        tapSwitch(alexa, "alexa_switch");
        // Polls the list's copy of the device options until Alexa reads TRUE.
        MainTestSupport.waitFor("Alexa was not turned on", () -> Boolean.TRUE.equals(DeviceListManager.getDefault()
                .findDevice("3000004").getDevice().getOptions().getAlexa()));
        alexa.finish();
        // Restarting and resuming the gateway screen gives it the chance to show the changed Alexa
        // state in its row.
        controller.restart().resume();
        String on = settings.getString(SrcStringManager.SRC_play_open);
        MainTestSupport.waitFor("the Alexa row does not show it on", () -> on.equals(alexaState(settings)));
    }

    /** What the base station's Alexa row shows. */
    private static String alexaState(X35DevSettingGatewayActivity settings) {
        try {
            return ((TextView) row(settings, "base_station_setting_alexa_setting").findViewById(R.id.tv_right_text)).getText().toString();
        } catch (InterruptedException e) {
            // Wraps the InterruptedException from row so this helper can be called inside a
            // waitFor lambda.
            throw new AssertionError(e);
        }
    }
}
