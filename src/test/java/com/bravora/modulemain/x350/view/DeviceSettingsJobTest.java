package com.bravora.modulemain.x350.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.view.adapter.X35DevSettingDataBindingAdapter;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.modulelist.manager.DeviceListManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Device settings (J28) on the real application: a camera's settings as the device list opens
 * them, their rows, and two options set on the camera stand-in and read back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsJobTest {
    private static final String UID = "3000001";

    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.signIn("owner@example.com");
        support.addDevice(UID, "Porch", 1);
        support.refreshList();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    private static Intent settingsIntent() {
        // What the device list's setting button passes.
        Intent intent = new Intent();
        intent.putExtra("uid_key", UID);
        intent.putExtra("channel", 0);
        return intent;
    }

    private static X35DevSettingDataBindingAdapter adapterOf(X35DevSettingCommonListActivity<?> screen) {
        return (X35DevSettingDataBindingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_content)).getAdapter();
    }

    private static int positionOf(X35DevSettingCommonListActivity<?> screen, String tag) throws InterruptedException {
        AtomicReference<Integer> position = new AtomicReference<>(-1);
        MainTestSupport.waitFor("no row " + tag, () -> {
            X35DevSettingDataBindingAdapter adapter = adapterOf(screen);
            for (int i = 0; i < adapter.getData().size(); i++) {
                if (tag.equals(adapter.getData().get(i).getItemTag())) {
                    position.set(i);
                    return true;
                }
            }
            return false;
        });
        return position.get();
    }

    /** The row of a tag, laid out in the list. */
    private static View row(X35DevSettingCommonListActivity<?> screen, String tag) throws InterruptedException {
        int position = positionOf(screen, tag);
        RecyclerView list = screen.findViewById(R.id.rv_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position + adapterOf(screen).getHeaderLayoutCount());
        assertNotNull("row not shown: " + tag, holder);
        return holder.itemView;
    }

    /** Taps a row as the user would. */
    private static void tapRow(X35DevSettingCommonListActivity<?> screen, String tag) throws InterruptedException {
        row(screen, tag).performClick();

    }

    /** Taps the switch of a row. */
    private static void tapSwitch(X35DevSettingCommonListActivity<?> screen, String tag) throws InterruptedException {
        row(screen, tag).findViewById(R.id.cb_right).performClick();
    }

    /** What the camera answers now (a new get of its settings, once the screen's own session is done). */
    private static Options readBack() throws InterruptedException {
        Options options = DeviceListManager.getDefault().findDevice(UID).getDevice().getOptions();
        for (int attempt = 0; attempt < 5; attempt++) {
            AtomicReference<Integer> result = new AtomicReference<>();
            options.newGetSession().usePassword().closeAfterFinish().autoConnect(true).appendModeSetting().appendAlarmSetting()
                    .addListener((device, code, error, requestCode) -> result.set(code)).commit();
            for (int i = 0; i < 60 && result.get() == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                Thread.sleep(20);
            }
            if (Integer.valueOf(0).equals(result.get())) {
                return options;
            }
        }
        throw new AssertionError("the camera did not answer");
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
}
