package com.bravora.modulemain.x350.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.setting.X35DeviceWifiInfoActivity;
import com.bravora.modulemain.dialog.X35DeviceEditDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.bussiness.device.option.Options;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Base64;

import static com.bravora.modulemain.x350.view.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device settings (J28) on the real application: a camera's settings as the device list opens
 * them, their rows, two options and the time zone set on the camera stand-in and read back from
 * it; renames (in the settings and the list's Edit) and a new device password on the server; the
 * advanced settings' 'Connect new WIFI' hands the camera one of its networks, then another.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobTest {
    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.signIn("owner@example.com");
        support.addDevice(UID, "Porch", 1, "pwd1");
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
        positionOf(settings, "setting_item_single_storage_setting");

        // Advanced settings: the status light, off on the camera, is turned on.
        tapRow(settings, "setting_item_single_adv_setting");
        X35DevSettingAdvSettingActivity advanced = MainTestSupport.openNext(X35DevSettingAdvSettingActivity.class);
        X35SettingItem light = adapterOf(advanced).getData().get(positionOf(advanced, "adv_setting_status_indicator"));
        assertEquals(false, light.isChecked());
        tapSwitch(advanced, "adv_setting_status_indicator");
        MainTestSupport.waitFor("the status light was not set", light::isChecked);
        assertEquals(Boolean.TRUE, readBack().isLEDEnabled(false));
        // The time zone: GMT +8:00 is picked; back on the advanced settings, the row shows it.
        tapRow(advanced, "adv_setting_timezone_setting");
        X35DevSettingTimeZoneActivity zones = MainTestSupport.openNext(X35DevSettingTimeZoneActivity.class);
        tapRow(zones, "800");
        MainTestSupport.waitFor("the time zone was not set", zones::isFinishing);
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
    public void renamesInTheSettingsAndInTheListsEditReachTheServerAndTheList() throws Exception {
        X35MainActivity main = support.openMainScreen();
        // The settings, from the camera's row menu: the name above the rows is changed.
        MainTestSupport.tapRowMenu(main, "Porch", main.getString(SrcStringManager.SRC_setting));
        X35DevSettingSingleActivity settings = MainTestSupport.openNext(X35DevSettingSingleActivity.class);
        RecyclerView rows = settings.findViewById(R.id.rv_content);
        MainTestSupport.waitFor("no name above the rows", () -> adapterOf(settings).getHeaderLayoutCount() > 0);
        row(settings, "setting_item_single_adv_setting"); // lays the rows out
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.header_name_layout).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_dev_name)).setText("Front porch");
        rename.findViewById(R.id.tv_confirm).performClick();
        MainTestSupport.waitFor("the list does not show the new name", () -> MainTestSupport.listRow(main, "Front porch") != null);
        assertEquals("Front porch", MainTestSupport.onServer(UID).getNickname());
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
        shadowOf(Looper.getMainLooper()).idle();
        // The old password, the new one and the new one again.
        DialogFragment dialog = (DialogFragment) advanced.getSupportFragmentManager().getFragments().get(0);
        RecyclerView fields = dialog.getDialog().findViewById(R.id.list_rv);
        fields.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        fields.layout(0, 0, 1080, 4000);
        String[] typed = {"pwd1", "pwd2", "pwd2"};
        for (int i = 0; i < typed.length; i++) {
            editText(fields.getChildAt(i)).setText(typed[i]);
        }
        dialog.getDialog().findViewById(R.id.confirm_tv).performClick();
        String done = advanced.getString(SrcStringManager.SRC_password_reset_success);
        MainTestSupport.waitFor("the password was not changed", () -> done.equals(MainTestSupport.lastToast()));
        assertEquals("pwd2", MainTestSupport.onServer(UID).getDevice_password());
        assertEquals("Porch", MainTestSupport.onServer(UID).getNickname());
    }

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
        report(UID, "{\"WirelessAPs\":" + networks() + "}");
        X35DevSettingSingleActivity settings = Robolectric.buildActivity(X35DevSettingSingleActivity.class, settingsIntent())
                .setup().get();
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
        assertTrue(password.isShowing());
        MainTestSupport.giveWifiPassword(password, "home-pass");
        MainTestSupport.waitFor("the page does not show HomeNet", () -> "HomeNet".equals(network(wifi)));
        assertTrue(System.getProperty("kdp.joined").contains(UID + ":" + Base64.getEncoder().encodeToString("HomeNet".getBytes())));

        // then Office-5G; the page opened again shows it
        MainTestSupport.rowOf(wifi.findViewById(R.id.rv_content), "Office-5G").performClick();
        MainTestSupport.giveWifiPassword(ShadowDialog.getLatestDialog(), "office-pass");
        MainTestSupport.waitFor("the page does not show Office-5G", () -> "Office-5G".equals(network(wifi)));
        wifi.finish();
        tapRow(advanced, "adv_setting_connect_new_wifi");
        X35DeviceWifiInfoActivity again = MainTestSupport.openNext(X35DeviceWifiInfoActivity.class);
        MainTestSupport.waitFor("the page opened again does not show Office-5G", () -> "Office-5G".equals(network(again)));
        assertEquals("Office-5G", readBack().getWirelessSSID());
    }

    /** The network the Wi-Fi page shows the camera on. */
    private static String network(X35DeviceWifiInfoActivity page) {
        try {
            return ((TextView) row(page, "wifi_info_current").findViewById(R.id.tv_right_text)).getText().toString();
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void gatewaySettingsOpenTheirRows() throws Exception {
        Intent intent = new Intent().putExtra("uid_key", "3000004").putExtra("channel", 0);
        X35DevSettingGatewayActivity settings = Robolectric.buildActivity(X35DevSettingGatewayActivity.class, intent)
                .setup().get();
        tapRow(settings, "base_station_setting_time");
        MainTestSupport.openNext(X35DevSettingGwTimeSettingActivity.class);
        tapRow(settings, "base_station_setting_storage");
        MainTestSupport.openNext(X35DevSettingStorageActivity.class);
    }
}
