package com.bravora.modulemain.x350.view;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.x350.view.adapter.X35DevSettingDataBindingAdapter;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.modulelist.manager.DeviceListManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The setting screens as the user works them: opened as the device list opens them, rows found
 * and tapped, and what the camera stand-in answers to a new get.
 */
public class SettingScreens {
    static final String UID = "3000001";

    static Intent settingsIntent() {
        // What the device list's setting button passes.
        Intent intent = new Intent();
        intent.putExtra("uid_key", UID);
        intent.putExtra("channel", 0);
        return intent;
    }

    static X35DevSettingDataBindingAdapter adapterOf(X35DevSettingCommonListActivity<?> screen) {
        return (X35DevSettingDataBindingAdapter) ((RecyclerView) screen.findViewById(R.id.rv_content)).getAdapter();
    }

    static int positionOf(X35DevSettingCommonListActivity<?> screen, String tag) throws InterruptedException {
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
    static View row(X35DevSettingCommonListActivity<?> screen, String tag) throws InterruptedException {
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
    static void tapRow(X35DevSettingCommonListActivity<?> screen, String tag) throws InterruptedException {
        row(screen, tag).performClick();

    }

    /** Taps the switch of a row. */
    static void tapSwitch(X35DevSettingCommonListActivity<?> screen, String tag) throws InterruptedException {
        row(screen, tag).findViewById(R.id.cb_right).performClick();
    }

    /**
     * The device stand-in reports these options (a JSON object of option name to value): they are
     * set on it as the device itself would hold them.
     */
    public static void report(String uid, String options) throws InterruptedException {
        MonitorDevice device = DeviceListManager.getDefault().findDevice(uid).getDevice();
        device.connect(0);
        MainTestSupport.waitFor("the device did not connect", () -> device.isConnected(0));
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
            device.getConnector().sendSettingData(device.getConnectKey(),
                    "{\"Method\":\"set\",\"SessionId\":1,\"IPCam\":" + options + "}", 0, receiver, 5000, null);
            for (int j = 0; j < 20 && answer.get() == null; j++) {
                Thread.sleep(25);
            }
        }
        assertNotNull("the device did not answer", answer.get());
    }

    /** What the camera answers now (a new get of its settings, once the screen's own session is done). */
    static Options readBack() throws InterruptedException {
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

    /** The networks a camera sees (their names in Base64): two named and protected, one unnamed. */
    public static String networks() {
        java.util.Base64.Encoder base64 = java.util.Base64.getEncoder();
        return "[{\"Ssid\":\"" + base64.encodeToString("HomeNet".getBytes()) + "\",\"Rssi\":80,\"Encrypt\":true},"
                + "{\"Ssid\":\"" + base64.encodeToString("Office-5G".getBytes()) + "\",\"Rssi\":60,\"Encrypt\":true},"
                + "{\"Ssid\":\"\",\"Rssi\":40,\"Encrypt\":false}]";
    }

}
