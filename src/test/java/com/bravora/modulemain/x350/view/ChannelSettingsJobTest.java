/*
 * Tests the settings of a single recorder channel, reached three ways: through the device list's
 * row menu and the recorder's settings, by building the channel screen directly from an intent, or
 * from the live-video float widget. Before each test a fresh support server signs in, adds
 * recorder 3000008 and reports its options. The SpNvrRemoteSet value each test reports decides the
 * path. When it is true, the gateway and channel settings screens are used, and these offer a
 * channel delete. When it is false, the widget opens X35DevSettingNvrActivity, which has no
 * delete. Rename tests confirm a change by refreshing the list and reading channel 0's camera
 * name.
 */
package com.bravora.modulemain.x350.view;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulemain.mvpdisplay.presenter.X35FloatWidgetPresenter;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.modulelist.manager.DeviceListManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static com.bravora.modulemain.x350.view.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * The settings of one camera (channel) of a recorder on the real application: opened from
 * the recorder's settings, which its row menu in the device list opens, their rows, and a rename
 * that reaches the server stand-in and comes back in the device list; for a recorder that takes
 * no settings from the app, the screen the live video's settings open.
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelSettingsJobTest {
    /**
     * The recorder's uid, shared by setUp and every test.
     */
    private static final String NVR = "3000008";
    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.signIn("owner@example.com");
        // Adds the recorder with four channels and the password "pwd1". The options reported just
        // below assume it already exists in the list.
        support.addDevice(NVR, "Recorder", 4, "pwd1");
        support.refreshList();
        // A recorder of four cameras, two of them connected.
        report(NVR, "{\"MaxChannel\":4,\"SupportChannelSetting\":true,\"ChannelEnabled_0\":true,"
                + "\"ChannelEnabled_1\":true,\"WorkMode\":\"normalMode\","
                + "\"ChannelSerialNum_0\":\"SN-0001\",\"ChannelFWVersion_0\":\"1.0.0\"}");
    }

    @After
    public void tearDown() {
        // Stops the support after each test, so each test gets a new server and sign-in.
        support.stop();
    }

    @Test
    public void channelSettingsOpenTheirRowsAndRenameTheCameraOnTheServer() throws Exception {
        // With SpNvrRemoteSet true, the recorder's settings offer the channel row that opens
        // X35DevSettingGwChannelSettingActivity. Compare this with the false case in the last
        // test.
        report(NVR, "{\"SpNvrRemoteSet\":true}");
        // The recorder's settings, from its row menu in the device list.
        X35MainActivity main = support.openMainScreen();
        MainTestSupport.tapRowMenu(main, "Recorder", main.getString(SrcStringManager.SRC_setting));
        X35DevSettingGatewayActivity recorder = MainTestSupport.openNext(X35DevSettingGatewayActivity.class);
        tapRow(recorder, "base_station_setting_channel");
        // Each tap below is followed by openNext for the screen that tap should start, so taps and
        // checks stay paired in order.
        X35DevSettingGwChannelSettingActivity channel = MainTestSupport.openNext(X35DevSettingGwChannelSettingActivity.class);

        tapRow(channel, "base_station_smart_alarm");
        MainTestSupport.openNext(X35DevSettingDetectionAlarmActivity.class);
        tapRow(channel, "base_station_setting_record");
        MainTestSupport.openNext(X35DevSettingVideoRecordActivity.class);
        tapRow(channel, "base_station_setting_storage");
        MainTestSupport.openNext(X35DevSettingStorageActivity.class);
        // Below the rows, the channel can be deleted from the recorder.
        assertNotNull(channel.findViewById(R.id.rv_content).findViewById(R.id.reset_tv));

        // The name above the rows is tapped and the camera renamed.
        RecyclerView list = channel.findViewById(R.id.rv_content);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.header_name_layout).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_dev_name)).setText("Driveway");
        rename.findViewById(R.id.tv_confirm).performClick();
        // The dialog closing is the sign that the rename was accepted before the list is
        // refreshed.
        MainTestSupport.waitFor("the rename dialog stayed open", () -> !rename.isShowing());

        // Refreshes the list so the channel name is read again from the server rather than kept
        // from before the rename.
        support.refreshList();
        assertEquals("Driveway", DeviceListManager.getDefault().findDevice(NVR).getCameraInfo(0).getName());
    }

    @Test
    public void aCameraRenamedToTheRecordersNameGetsThatNameOnTheServer() throws Exception {
        report(NVR, "{\"SpNvrRemoteSet\":true}");
        Intent intent = new Intent().putExtra("uid_key", NVR).putExtra("channel", 0);
        X35DevSettingGwChannelSettingActivity channel = Robolectric.buildActivity(X35DevSettingGwChannelSettingActivity.class, intent)
                .setup().get();
        // Looks up a row first so the rows are bound. findViewHolderForAdapterPosition(0) returns
        // null for a position that has not been laid out yet.
        positionOf(channel, "base_station_setting_storage");

        // The camera, "Recorder 1", takes the recorder's own name.
        RecyclerView list = channel.findViewById(R.id.rv_content);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.header_name_layout).performClick();
        Dialog rename = ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.et_dev_name)).setText("Recorder");
        rename.findViewById(R.id.tv_confirm).performClick();
        MainTestSupport.waitFor("the rename dialog stayed open", () -> !rename.isShowing());

        support.refreshList();
        // A channel given exactly the recorder's own name keeps that name, rather than being
        // rejected or changed.
        assertEquals("Recorder", DeviceListManager.getDefault().findDevice(NVR).getCameraInfo(0).getName());
    }

    @Test
    public void aPtzCameraOnARecorderOfAnOlderOptionVersionGetsItsPtzRow() throws Exception {
        // An older option Version together with ChannelSupportPtzV2_0 for channel 0 is the only
        // setup here. The row lookup below is the test's only check.
        report(NVR, "{\"SpNvrRemoteSet\":true,\"Version\":\"1.1.0\",\"ChannelSupportPtzV2_0\":true}");
        Intent intent = new Intent().putExtra("uid_key", NVR).putExtra("channel", 0);
        X35DevSettingGwChannelSettingActivity channel = Robolectric.buildActivity(X35DevSettingGwChannelSettingActivity.class, intent)
                .setup().get();
        row(channel, "setting_item_single_ptz_setting");
    }

    @Test
    public void recorderWithoutRemoteSettingsGetsItsChannelScreenWithoutChannelDelete() throws Exception {
        report(NVR, "{\"SpNvrRemoteSet\":false}");
        // The settings button over the recorder's live video.
        Bundle arguments = new Bundle();
        arguments.putString("uid_key", NVR);
        X35CommonDisplayActivity live = Robolectric.buildActivity(X35CommonDisplayActivity.class,
                new Intent().putExtras(arguments)).setup().get();
        X35FloatWidgetPresenter widget = new X35FloatWidgetPresenter();
        // The presenter is attached with a null view and the live activity as context. It reads
        // the recorder's uid from the same arguments bundle the activity was built with.
        widget.onAttach(null, live);
        widget.setArguments(arguments);
        widget.goSetting();
        X35DevSettingNvrActivity channel = MainTestSupport.openNext(X35DevSettingNvrActivity.class);

        tapRow(channel, "base_station_smart_alarm");
        MainTestSupport.openNext(X35DevSettingDetectionAlarmActivity.class);
        tapRow(channel, "base_station_setting_storage");
        MainTestSupport.openNext(X35DevSettingStorageActivity.class);
        // Unlike the remote-settings screen in the first test, no delete view is found below the
        // rows.
        assertNull(channel.findViewById(R.id.rv_content).findViewById(R.id.reset_tv));
    }
}
