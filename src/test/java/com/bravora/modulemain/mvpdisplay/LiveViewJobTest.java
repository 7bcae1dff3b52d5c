/*
 * Robolectric tests drive a device row's camera through its display screens and check what reaches
 * the camera by reading the JSON that `DisplayTestSupport.cameraState()` returns. Each test gets a
 * fresh `DisplayTestSupport`, started before it and stopped after it, and its server is set up
 * before the screen that should see those settings opens. Screens are opened from the intent a
 * device-row tap started, passing its extras to `DisplayTestSupport.open`. Waits poll a condition
 * through `waitFor` instead of sleeping for a guessed time. The `button` helper finds a
 * function-bar button by its text.
 */
package com.bravora.modulemain.mvpdisplay;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;

import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.dialog.ListApsDialog;
import com.bravora.modulesrc.SrcStringManager;
import com.bravora.modulemain.databinding.MainFragmentLiveCtrlLayoutX35Binding;
import com.bravora.modulemain.feature.binocular.mvpdisplay.activity.X35BinocularMessageCentreActivity;
import com.bravora.modulemain.feature.binocular.mvpdisplay.fragment.X35BinocularDeviceLiveControlFragment;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35DualCameraDeviceDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulemain.mvpdisplay.fragment.X35DualCameraDeviceEventControlFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LiveControl4LandFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LiveControlFragment;
import com.bravora.modulemain.x350.view.SettingScreens;
import com.dalvafen.device.activity.common.AddDeviceTypeActivity;
import com.dalvafen.device.activity.server.AddIDDeviceActivity;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.stubserver.DeviceAddRoutes;
import com.dalvafen.stubserver.SupportRoutes;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Live view of a device row's camera: a PTZ move, the PTZ panel opened from its control, a
 * preset saved and recalled (in the range the field hints), talk on and off reach the camera
 * stand-in, and the screen turns to landscape and back; a snapshot and a recording are saved
 * where the photos tab lists them; a two-lens camera's row opens its message centre, its live
 * view and playback; a camera added by its ID, on 4G in Auto mode, joins the Wi-Fi its live page
 * offers.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveViewJobTest {
    /**
     * One instance per test, shared by setup, teardown and the test body; tests reach its stub
     * server through `device.server` to set capabilities, goods, alarms and added cameras.
     */
    private final DisplayTestSupport support = new DisplayTestSupport();

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so any server state a test sets afterwards is seen only by
        // screens opened after that point.
        support.start();
    }

    @After
    public void tearDown() {
        // Only the support is stopped here; display controllers opened in a test are left as they
        // are, except the one the two-lens test destroys itself.
        support.stop();
    }

    @Test
    public void aTwoLensCameraOpensItsMessageCentreLiveViewAndPlayback() throws Exception {
        // the camera has two lenses: its picture opens its message centre, empty today
        SupportRoutes.of(support.device.server).setCapabilities(DisplayTestSupport.UID, 28);
        // The main screen opens only after the capabilities are set, so the list's refresh can
        // report the camera as two-lens.
        X35MainActivity main = DisplayTestSupport.openMainScreen();
        // the list shows the row before its refresh brings the camera's lenses
        DeviceTestSupport.waitFor("the camera's two lenses", () -> DeviceListManager.getDefault().findDevice(DisplayTestSupport.UID) != null
                && DeviceListManager.getDefault().findDevice(DisplayTestSupport.UID).isBinocularDevice());
        // The overload with a class returns the intent the row tap started for that activity;
        // building from it with `setup()` runs the centre through create, start and resume.
        Intent opened = DisplayTestSupport.tapDeviceRow(main, R.id.major_fl, X35BinocularMessageCentreActivity.class);
        X35BinocularMessageCentreActivity centre = Robolectric.buildActivity(X35BinocularMessageCentreActivity.class, opened)
                .setup().get();
        String none = centre.getString(SrcStringManager.SRC_message_No_alarm_message);
        // `contentEquals` compares the text as a CharSequence, because `getText()` need not return
        // a String.
        DeviceTestSupport.waitFor("the empty state", () -> centre.findViewById(R.id.no_alert_message_ll).isShown()
                && none.contentEquals(((TextView) centre.findViewById(R.id.no_alert_message_tv)).getText()));

        // two alarms come; pulling the list down shows them
        support.device.server.raiseAlarm(DisplayTestSupport.UID, 0, "motion");
        // The alarms are raised after the empty state was seen, so only the refresh below can
        // bring them into the list.
        support.device.server.raiseAlarm(DisplayTestSupport.UID, 0, "human");
        ((SmartRefreshLayout) centre.findViewById(R.id.msg_swipe_refresh)).autoRefresh();
        RecyclerView alarms = centre.findViewById(R.id.msg_recyclerview);
        // Two items, one for each alarm raised above.
        DeviceTestSupport.waitFor("the two alarms", () -> alarms.isShown() && alarms.getAdapter().getItemCount() == 2);

        // the centre's picture opens live view
        centre.findViewById(R.id.live_view_Cl).performClick();
        // The centre's picture starts the display activity with "from" 4, the same value the row's
        // picture gives in the PTZ test; the row's playback entry gives 5 instead.
        Bundle live = DisplayTestSupport.awaitStarted(RuntimeEnvironment.getApplication(), X35DualCameraDeviceDisplayActivity.class).getExtras();
        assertEquals(4, live.getInt("from"));
        ActivityController<X35DualCameraDeviceDisplayActivity> screen = DisplayTestSupport.open(X35DualCameraDeviceDisplayActivity.class, live);
        DeviceTestSupport.waitFor("camera connected", () -> DisplayTestSupport.camera().isConnected(0));
        assertTrue(DisplayTestSupport.fragment(screen.get(), X35BinocularDeviceLiveControlFragment.class).isVisible());
        // This screen is destroyed before the variable is reused, so only one display activity is
        // alive when playback opens.
        screen.pause().stop().destroy();

        // the row's playback entry opens the playback
        Bundle playback = DisplayTestSupport.tapDeviceRow(main, R.id.playback_tv, X35DualCameraDeviceDisplayActivity.class).getExtras();
        assertEquals(5, playback.getInt("from"));
        screen = DisplayTestSupport.open(X35DualCameraDeviceDisplayActivity.class, playback);
        assertTrue(DisplayTestSupport.fragment(screen.get(), X35DualCameraDeviceEventControlFragment.class).isVisible());
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void ptzPresetTalkAndRotationReachTheCamera() throws Exception {
        // Without a main screen argument, the tap happens on a list opened by the support, and its
        // result is the started intent.
        Intent opened = DisplayTestSupport.tapDeviceRow(R.id.major_fl);
        Bundle extras = opened.getExtras();
        assertEquals(DisplayTestSupport.UID, extras.getString("uid_key"));
        assertEquals(4, extras.getInt("from"));
        ActivityController<X35CommonDisplayActivity> screen = DisplayTestSupport.open(X35CommonDisplayActivity.class, extras);
        DeviceTestSupport.waitFor("camera connected", () -> DisplayTestSupport.camera().isConnected(0));
        X35LiveControlFragment live = DisplayTestSupport.fragment(screen.get(), X35LiveControlFragment.class);
        MainFragmentLiveCtrlLayoutX35Binding binding = DisplayTestSupport.binding(live);

        // a drag to the right on the picture turns the camera right
        live.onScroll(1);
        // A scroll of 1 moves the position to [1,0]; the scroll of 2 further down brings it back
        // to [0,0], so these two calls move the camera one step in opposite directions.
        assertEquals("[1,0]", DisplayTestSupport.cameraState().get("PTZPosition").toString());

        // the PTZ panel (zoom/focus, presets) shows once its open control is tapped, and its preset
        // field hints the numbers a preset may have; one outside is refused with that range
        assertFalse(binding.layoutPreset.isShown());
        binding.ptzProOpen.performClick();
        // The idle gives the panel time to show before its visibility is checked.
        DisplayTestSupport.idle(700);
        assertTrue(binding.layoutPreset.isShown() && binding.layoutZoomFocus.isShown());
        // The hint gives the accepted range, 7 to 255, so entering 3 falls below it and is refused
        // with a toast that names the range.
        assertEquals("7-255", binding.ptzProPresetEdit.getHint().toString());
        binding.ptzProPresetEdit.setText("3");
        live.onClickPtzProPresetFastSetting();
        assertTrue(DeviceTestSupport.toastShows("Enter a number between 7 and 255"));

        // preset 8 is the camera's position 7; going back to it after a move left
        binding.ptzProPresetEdit.setText("8");
        live.onClickPtzProPresetFastSetting();
        // The entered 8 is stored under the camera key `PTZPreset7`, one less than the field
        // value, holding the position [1,0] that the first scroll set.
        assertEquals("[1,0]", DisplayTestSupport.cameraState().get("PTZPreset7").toString());
        live.onScroll(2);
        assertEquals("[0,0]", DisplayTestSupport.cameraState().get("PTZPosition").toString());
        binding.ptzProPresetEdit.setText("8");
        // Recalling the same field value after the camera moved back to [0,0] returns it to [1,0],
        // which shows the preset saved and then called the same slot.
        live.onClickPtzProFastSetCall();
        assertEquals("[1,0]", DisplayTestSupport.cameraState().get("PTZPosition").toString());

        // talk on, then hang up
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        live.onTalkClicked(binding.getRoot());
        // The idle lets talk start before the camera state is read; hanging up is checked right
        // away, with no wait.
        DisplayTestSupport.idle(300);
        assertTrue(DisplayTestSupport.cameraState().getBoolean("Talking"));
        live.onHandUpClicked(binding.getRoot());
        assertFalse(DisplayTestSupport.cameraState().getBoolean("Talking"));

        // to landscape and back
        RuntimeEnvironment.setQualifiers("+land");
        // `setQualifiers` changes the application's resources; the activity sees the change only
        // once a copy of that configuration is passed to `configurationChange`.
        screen.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        DisplayTestSupport.idle(300);
        assertTrue(DisplayTestSupport.fragment(screen.get(), X35LiveControl4LandFragment.class).isVisible());
        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        DisplayTestSupport.idle(300);
        // The same portrait fragment instance is visible again after turning back.
        assertTrue(live.isVisible());
        assertFalse(screen.get().isFinishing());
    }

    @Test
    public void aSnapshotAndARecordingAppearInThePhotosTab() throws Exception {
        ActivityController<X35CommonDisplayActivity> screen = DisplayTestSupport.open(X35CommonDisplayActivity.class,
                DisplayTestSupport.tapDeviceRow(R.id.major_fl).getExtras());
        DeviceTestSupport.waitFor("camera connected", () -> DisplayTestSupport.camera().isConnected(0));
        MainFragmentLiveCtrlLayoutX35Binding binding =
                DisplayTestSupport.binding(DisplayTestSupport.fragment(screen.get(), X35LiveControlFragment.class));
        RecyclerView buttons = binding.displayFunctionControlTopRv;
        String snapshot = screen.get().getString(R.string.main_function_snapshot);
        String record = screen.get().getString(R.string.main_function_record);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO);

        // the snapshot is the picture shown: blank, as the camera sends no frames
        button(buttons, snapshot).performClick();
        DeviceTestSupport.waitFor("the snapshot told", () -> DeviceTestSupport.toastShows(
                screen.get().getString(SrcStringManager.SRC_play_screenshot_success)));
        // The image directory holds exactly one file, so the snapshot tap saved a single picture.
        File[] photos = new File(FileUtil.getDownloadImage(null)).listFiles();
        assertEquals(1, photos.length);
        byte[] jpeg = Files.readAllBytes(photos[0].toPath());
        Bitmap photo = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNotNull(photo);
        // 0xFF000000 is opaque black in ARGB, sampled at the centre of the decoded picture.
        assertEquals(0xFF000000, photo.getPixel(photo.getWidth() / 2, photo.getHeight() / 2));

        // a recording, started and stopped
        button(buttons, record).performClick();
        // About a second between the start and stop taps; the saved video only has to be
        // non-empty.
        DisplayTestSupport.idle(1000);
        button(buttons, record).performClick();
        File[] videos = new File(FileUtil.getDownloadVideo(null)).listFiles();
        assertEquals(1, videos.length);
        assertTrue(videos[0].length() > 0);

        // The photos screen groups files by day: one outer row for today, holding an inner list
        // with the snapshot and the recording.
        NativeResourcesActivity02 resources = Robolectric.buildActivity(NativeResourcesActivity02.class).setup().get();
        RecyclerView days = resources.findViewById(com.bradelor.moduleperson.R.id.resource_recyclerview);
        DeviceTestSupport.waitFor("the snapshot and the recording listed", () -> days.getChildCount() == 1
                && ((RecyclerView) days.getChildAt(0).findViewById(com.bradelor.moduleperson.R.id.item_resource_recyclerview))
                .getChildCount() == 2);
    }

    @Test
    public void theWhiteLightControlTurnsTheLightOnAndLeavesTheLightAlarmAsItWas() throws Exception {
        // the camera has a white light, off; its light alarm is off, for 30 s
        X35MainActivity main = DisplayTestSupport.openMainScreen();
        // These options are reported for the camera before its live page opens, so the page reads
        // the light as off and the light alarm as off, lasting 30 s.
        SettingScreens.report(DisplayTestSupport.UID, "{\"LightControl\":1,\"LightEnableV2\":false,"
                + "\"LightAlarmEnable\":false,\"LightAlarmDuration\":30}");
        ActivityController<X35CommonDisplayActivity> screen = DisplayTestSupport.open(X35CommonDisplayActivity.class,
                DisplayTestSupport.tapDeviceRow(main, R.id.major_fl, X35CommonDisplayActivity.class).getExtras());
        // Waits until the camera's options show the light off, so the tap is made against the
        // reported state and not a default.
        DeviceTestSupport.waitFor("the light's state", () -> Boolean.FALSE.equals(DisplayTestSupport.camera().getOptions().getLightEnableV2()));
        MainFragmentLiveCtrlLayoutX35Binding binding =
                DisplayTestSupport.binding(DisplayTestSupport.fragment(screen.get(), X35LiveControlFragment.class));
        View light = button(binding.displayFunctionControlTopRv, screen.get().getString(R.string.main_function_white_light));
        light.performClick();
        // The button's selected state is taken as the sign that the light is shown on.
        DeviceTestSupport.waitFor("the light shown on", light::isSelected);

        // the light is on; the light alarm is as it was
        JSONObject camera = DisplayTestSupport.cameraState();
        assertTrue("the light is not on", camera.getBoolean("LightEnableV2"));
        assertFalse("the light alarm was switched on", camera.getBoolean("LightAlarmEnable"));
        assertEquals("the light alarm's duration", 30, camera.getInt("LightAlarmDuration"));
    }

    @Test
    public void anAutoModeCameraAddedByIdJoinsTheWifiItsLivePageOffers() throws Exception {
        // The server knows camera "1000002" before it is added, so adding by its ID can succeed.
        DeviceAddRoutes.addCamera(support.device.server, "1000002", 1);
        ActivityController<X35MainActivity> main = MainTestSupport.launchMainScreen();
        // added by its ID from '+'; the main screen comes back to the front and lists it
        main.get().findViewById(R.id.add_ib).performClick();
        AddDeviceTypeActivity types = MainTestSupport.openNext(AddDeviceTypeActivity.class);
        MainTestSupport.clickText(types, types.getString(SrcStringManager.SRC_add_enter_device_ID));
        AddIDDeviceActivity<?> add = MainTestSupport.openNext(AddIDDeviceActivity.class);
        // its ID, name, user and password
        RecyclerView fields = add.findViewById(com.dalvafen.device.R.id.dev_item_rv);
        MainTestSupport.rowOf(fields, ""); // lays the fields out
        List<EditText> edits = new ArrayList<>();
        // One EditText is taken from each laid-out row in order, and the values below are put in
        // by index: ID, name, user, password. This needs at least four rows, in that order.
        for (int i = 0; i < fields.getChildCount(); i++) {
            edits.add(AccountTestSupport.find(fields.getChildAt(i), EditText.class));
        }
        String[] typed = {"1000002", "Kitchen", "admin", "abc123"};
        for (int i = 0; i < typed.length; i++) {
            edits.get(i).setText(typed[i]);
        }
        MainTestSupport.findText(add.getWindow().getDecorView(), add.getString(SrcStringManager.SRC_completed)).performClick();
        // Hands the intent that brought the main screen back to the existing controller, so its
        // list can show the new camera.
        main.newIntent(AccountTestSupport.awaitStarted(X35MainActivity.class));
        MainTestSupport.waitFor("the camera is not listed", () -> MainTestSupport.listRow(main.get(), "Kitchen") != null);

        // on 4G in Auto mode, it sees two named networks: its live page offers them
        SettingScreens.report("1000002", "{\"SupportMultiNet\":true,\"NetworkModeV2\":\"Auto\",\"CurNetworkV2\":\"Gsm\","
                + "\"WirelessAPs\":" + SettingScreens.networks() + "}");
        MainTestSupport.listRow(main.get(), "Kitchen").findViewById(R.id.major_fl).performClick();
        DisplayTestSupport.open(X35CommonDisplayActivity.class,
                DisplayTestSupport.awaitStarted(RuntimeEnvironment.getApplication(), X35CommonDisplayActivity.class).getExtras());
        DeviceTestSupport.waitFor("no Wi-Fi offer", () -> ShadowDialog.getLatestDialog() instanceof ListApsDialog
                && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView offer = AccountTestSupport.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        // Two entries, one for each named network the report listed.
        assertEquals(2, offer.getAdapter().getItemCount());
        MainTestSupport.rowOf(offer, "HomeNet").performClick();
        Dialog password = ShadowDialog.getLatestDialog();
        // An empty password is refused: the dialog stays open, as the next assertion checks.
        MainTestSupport.giveWifiPassword(password, "");
        assertTrue(password.isShowing());
        MainTestSupport.giveWifiPassword(password, "home-pass");
        // the camera joins it and is on Wi-Fi
        MainTestSupport.waitFor("no success", 20, () -> DeviceTestSupport.toastShows(
                add.getString(SrcStringManager.SRC_device_connectSuccess)));
        // The Wi-Fi name chosen in the dialog ends up in the listed device's options.
        assertEquals("HomeNet", DeviceListManager.getDefault().findDevice("1000002").getDevice().getOptions().getWirelessSSID());
    }

    /** The button of the bar that shows the text, which the bar is swiped to. */
    private static View button(RecyclerView bar, String text) throws InterruptedException {
        // A RecyclerView only has child views near the visible positions, so the bar is scrolled
        // to each adapter position in turn and idled before its attached children are searched.
        // The first child whose tree holds the text is returned; if none does after every
        // position, the AssertionError fails the test.
        for (int position = 0; position < bar.getAdapter().getItemCount(); position++) {
            bar.scrollToPosition(position);
            DisplayTestSupport.idle(100);
            for (int i = 0; i < bar.getChildCount(); i++) {
                if (AccountTestSupport.withText(bar.getChildAt(i), text) != null) {
                    return bar.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no button " + text);
    }
}
