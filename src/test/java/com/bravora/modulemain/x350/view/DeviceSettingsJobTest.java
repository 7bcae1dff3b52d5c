package com.bravora.modulemain.x350.view;

import android.content.Intent;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.dalvafen.bussiness.device.option.Options;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.bravora.modulemain.x350.view.SettingScreens.*;
import static org.junit.Assert.assertEquals;

/**
 * Device settings (J28) on the real application: a camera's settings as the device list opens
 * them, their rows, and two options set on the camera stand-in and read back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobTest {
    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.signIn("owner@example.com");
        support.addDevice(UID, "Porch", 1);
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
