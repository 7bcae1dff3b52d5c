/*
 * Drives the app end to end under Robolectric, against a new VendorServer for each test whose URL
 * is passed in through VRCamOpenApi.HOST_PROPERTY. setUp starts the app on the privacy dialog,
 * accepts it and logs in with an account registered on the server, then keeps the access token.
 * Each test then reaches X35MainActivity through openMainScreen, which starts the launcher again
 * and closes the first-run guide. The tests check the tabs, the guide's page binding, the device
 * and group lists fed by server-side data, and Bluetooth setup. In that setup the nested Camera
 * class plays the device's side of the scan, the GATT write packets and the reply notification.
 * Waits on background work go through MainTestSupport.waitFor with a condition lambda.
 */
package com.bravora.modulemain;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.modulemain.adapter.X35MainFragmentAdapter;
import com.bravora.modulemain.dialog.X35NewGuideDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.device.activity.X35ConfigWifiActivity;
import com.dalvafen.device.activity.X35ConnectQrPairDeviceActivity;
import com.dalvafen.device.activity.X35DeviceNameActivity;
import com.dalvafen.device.activity.common.AddDeviceTypeActivity;
import com.dalvafen.device.activity.discover.AddBleDeviceV3Activity;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelogin.business.login.account.AccountLoginViewModel;
import com.dalvafen.stubserver.DeviceAddRoutes;
import com.dalvafen.stubserver.VendorServer;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

import static com.bravora.modulemain.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The main screen and the device list, reached from the start: the real application,
 * the launcher with its terms, a login, then the launcher again, on the server stand-in. From its
 * "+", a camera found over Bluetooth is given the Wi-Fi over its link, Robolectric's
 * Bluetooth shadows being the phone's radio.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    /**
     * The server is an instance field, so each test gets a server with its own accounts and
     * devices, started in setUp and stopped in tearDown.
     */
    private final VendorServer server = new VendorServer("", "", 3600);
    /**
     * The access token from setUp's login; the server-side setup calls in the tests pass it.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        server.start(0);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getUrl());
        // The first start: the privacy terms are accepted, then the user logs in.
        Robolectric.buildActivity(SplashActivity.class).setup();
        // The first launch shows the terms dialog; its positive button accepts them.
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The launcher may already have started an activity; clearing that list lets
        // openMainScreen see only the start that follows the login.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        server.addAccount("user@example.com", "secret1");
        new AccountLoginViewModel().login(0, "user@example.com", "secret1");
        // Login runs off the calling thread, so the token is polled for until the user cache has
        // one.
        waitFor("no login", () -> !TextUtils.isEmpty(UserCache.getInstance().getAccessToken()));
        token = UserCache.getInstance().getAccessToken();
    }

    @After
    public void tearDown() {
        server.stop();
        // Clearing the property keeps the stopped server's address from reaching the next test,
        // whose setUp sets a new one.
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
    }

    @Test
    public void eachTabOfTheMainScreenOpens() throws Exception {
        X35MainActivity main = openMainScreen();
        TabLayout tabs = main.findViewById(R.id.menu_tl);
        ViewPager2 pages = main.findViewById(R.id.content_vp2);
        // The adapter holds the page fragments in order, so the current pager index picks the
        // fragment that the selected tab brought up.
        List<BaseMVPFragment> fragments = ((X35MainFragmentAdapter<BaseMVPFragment>) pages.getAdapter()).getFragments();
        List<Object> tags = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tags.add(tabs.getTabAt(i).getTag());
        }
        // odm/index.json puts the demo centre in "Me"; odm/me.json keeps photos a tab of its own.
        assertEquals(Arrays.asList("tab_device", "tab_photo", "tab_message", "tab_me"), tags);

        // Tabs are selected from last to first, and each select is followed by idle() so the pager
        // change and fragment resume are done before the checks.
        for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            tab.select();
            shadowOf(Looper.getMainLooper()).idle();
            if ("tab_photo".equals(tab.getTag())) {
                // a button: it opens the photos and videos and goes back to the tab before
                Intent photos = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                assertEquals(NativeResourcesActivity02.class.getName(), photos.getComponent().getClassName());
                // The photos screen must come up without finishing at once, which would happen if
                // the launch Intent lacked what it needs.
                assertFalse(Robolectric.buildActivity(NativeResourcesActivity02.class, photos).setup().get().isFinishing());
                // After 300 ms the tab selection has moved back off the photo tab, since that tab
                // only launches a screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
                assertFalse(tab.isSelected());
            } else {
                BaseMVPFragment page = fragments.get(pages.getCurrentItem());
                assertEquals(tab.getTag(), page.getCustomTag());
                assertTrue(tab.getTag() + " not shown", page.isResumed() && page.getView().isShown());
            }
        }
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void theGuidesFirstPageShowsNoSubtitleInAPageViewALaterPageUsed() throws Exception {
        openMainScreen();
        // The guide opened by openMainScreen is still in the list of dialogs that were shown, even
        // after it closed, so its adapter can be used here.
        Dialog guide = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof X35NewGuideDialog).findFirst().get();
        RecyclerView pages = guide.findViewById(R.id.content_rv);
        RecyclerView.Adapter adapter = pages.getAdapter();
        // Swiped back, the list binds the first page into a page view that showed a later one.
        RecyclerView.ViewHolder page = adapter.createViewHolder(pages, adapter.getItemViewType(1));
        adapter.bindViewHolder(page, 1);
        TextView subtitle = page.itemView.findViewById(R.id.subtitle_tv);
        assertEquals(guide.getContext().getString(R.string.Lead_page_describe_2), subtitle.getText().toString());
        adapter.bindViewHolder(page, 0);
        // An empty subtitle after binding page 0 proves the bind clears the text left from page 1
        // rather than keeping it.
        assertEquals("", subtitle.getText().toString());
    }

    @Test
    public void theDeviceListShowsTheAccountsDevicesAndGroups() throws Exception {
        // The devices and the group are created through the API before the main screen opens, so
        // its first load from the server already has them.
        addDevice("1000001", "Hall");
        addDevice("1000002", "Garage");
        AtomicReference<BaseInfo> group = new AtomicReference<>();
        OpenAPIManager.getInstance().getDeviceController().addGroup(token, "g1", "Downstairs", "", BaseInfo.class,
                (status, info, e) -> group.set(info));
        waitFor("group not added", () -> group.get() != null);
        X35MainActivity main = openMainScreen();
        RecyclerView list = main.findViewById(R.id.list_rv);
        waitFor("devices not listed", () -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2);
        // The rows are read as the user scrolls down the list.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and laid out before its rows are searched, since only
            // rows on screen have views.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            for (String name : Arrays.asList("Hall", "Garage")) {
                if (shows(list, name)) {
                    shown.add(name);
                }
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("Hall", "Garage")), shown);

        // The group radio button switches the page to the group list, which has to show the group
        // added through the API.
        main.findViewById(R.id.group_rb).performClick();
        waitFor("groups not listed", () -> shows(main.findViewById(R.id.group_list_rv), "Downstairs"));
    }

    @Test
    public void bluetoothSetupConfiguresTheScannedCameraWhichJoinsAndIsNamed() throws Exception {
        // Registers camera 1000007 on the server, so the later join and save steps can find it.
        DeviceAddRoutes.addCamera(server, "1000007", 1);
        Application app = RuntimeEnvironment.getApplication();
        // The scan and advertising paths check these runtime permissions and that location is on,
        // so all of them are granted and GPS is enabled before the add flow starts.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.POST_NOTIFICATIONS);
        shadowOf(app.getSystemService(LocationManager.class)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        adapter.enable();
        // The Camera wraps the remote device at a fixed address and hooks its GATT connection, so
        // the connect the app makes later reaches this object.
        Camera camera = new Camera(adapter.getRemoteDevice("00:11:22:33:44:55"));

        X35MainActivity main = openMainScreen();
        main.findViewById(R.id.add_ib).performClick();
        AddDeviceTypeActivity types = MainTestSupport.openNext(AddDeviceTypeActivity.class);
        MainTestSupport.clickText(types, types.getString(com.dalvafen.device.R.string.adddevice_auto_discover));
        AddBleDeviceV3Activity discover = MainTestSupport.openNext(AddBleDeviceV3Activity.class);
        // The found device is given to every scan callback the app registered, just as a real scan
        // result would be.
        for (ScanCallback scan : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scan.onScanResult(0, camera.advertisement());
        }
        // The add button is present only once the scanned camera is shown in the list.
        waitFor("camera not listed", () -> discover.findViewById(com.dalvafen.device.R.id.device_add_tv) != null);
        discover.findViewById(com.dalvafen.device.R.id.device_add_tv).performClick();

        X35ConfigWifiActivity wifi = MainTestSupport.openNext(X35ConfigWifiActivity.class);
        ((TextView) wifi.findViewById(com.dalvafen.device.R.id.ssid_edt)).setText("HomeWifi");
        ((TextView) wifi.findViewById(com.dalvafen.device.R.id.pwd_edt)).setText("wifi-pass");
        wifi.findViewById(com.dalvafen.device.R.id.next_tv).performClick();
        ((CommonTipDialog) ShadowDialog.getLatestDialog()).mConfirmBtn.performClick();
        MainTestSupport.openNext(X35ConnectQrPairDeviceActivity.class);

        // the camera takes the Wi-Fi over its link, then reads the pairing code the phone advertises
        waitFor("no pairing code advertised", () -> camera.values.size() == 2
                && shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData() != null);
        // Keys 1 and 2 are the packet types, not positions in a list, so these are the name and
        // the password.
        assertEquals("HomeWifi", camera.values.get(1));
        assertEquals("wifi-pass", camera.values.get(2));
        // The pairing code is the first manufacturer-specific entry in what the phone last
        // advertised, decoded as UTF-8.
        byte[] code = shadowOf(adapter.getBluetoothLeAdvertiser()).getLastAdvertisingData().getManufacturerSpecificData().valueAt(0);
        // Joining with that code on the server makes the camera count as online, which the naming
        // page then needs.
        assertTrue(DeviceAddRoutes.joinWithSession(server, "1000007", new String(code, StandardCharsets.UTF_8)));

        X35DeviceNameActivity namePage = MainTestSupport.openNext(X35DeviceNameActivity.class);
        ((TextView) namePage.findViewById(com.dalvafen.device.R.id.name_edt)).setText("Nursery");
        namePage.findViewById(com.dalvafen.device.R.id.next_tv).performClick();
        // The list is refreshed on every poll until the saved device has the nickname typed on the
        // naming page.
        waitFor("camera not saved", () -> {
            DeviceListManager.getDefault().refresh(null);
            return DeviceListManager.getDefault().findDevice("1000007") != null
                    && "Nursery".equals(DeviceListManager.getDefault().findDevice("1000007").getInfo().getNickname());
        });
    }

    /** The camera's side of the radio: its advertisement and the GATT service it takes the Wi-Fi on. */
    private static class Camera {
        /**
         * The remote device that the scan result and the GATT connection both refer to.
         */
        final BluetoothDevice device;
        /** What the phone wrote, by packet type (1 the Wi-Fi name, 2 its password). */
        final Map<Integer, String> values = new ConcurrentHashMap<>();
        /**
         * Payload bytes collected so far for each packet type whose last packet has not yet
         * arrived.
         */
        private final Map<Integer, ByteArrayOutputStream> parts = new ConcurrentHashMap<>();

        Camera(BluetoothDevice device) {
            this.device = device;
            // The interceptor runs for each GATT connection to this device. It builds a primary
            // service with a write characteristic that feeds take and a notify characteristic that
            // carries replies. The UUIDs are random, so the app cannot depend on fixed ones to
            // find them.
            shadowOf(device).setGattConnectionInterceptor(gatt -> {
                BluetoothGattService service = new BluetoothGattService(UUID.randomUUID(), BluetoothGattService.SERVICE_TYPE_PRIMARY);
                BluetoothGattCharacteristic reply = new BluetoothGattCharacteristic(UUID.randomUUID(),
                        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
                service.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(),
                        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE) {
                    @Override
                    public boolean setValue(byte[] packet) {
                        take(gatt, reply, packet);
                        return super.setValue(packet);
                    }
                });
                service.addCharacteristic(reply);
                // The service is made discoverable, so service discovery on this connection
                // returns it.
                shadowOf(gatt).addDiscoverableService(service);
                // the link comes up a few hundred milliseconds after the connect call
                new Handler(Looper.getMainLooper()).postDelayed(() -> shadowOf(gatt).notifyConnection(device.getAddress()), 300);
            });
        }

        /**
         * The scan record holds one advertising structure whose length byte is the name's length
         * plus one, for the type byte. Type 0x09 is the BLE Complete Local Name, followed by the
         * name bytes. The name starts with the ID registered on the server.
         */
        ScanResult advertisement() {
            byte[] name = "1000007_01200A_B".getBytes(StandardCharsets.US_ASCII);
            byte[] record = new byte[name.length + 2];
            record[0] = (byte) (name.length + 1);
            record[1] = 0x09;
            System.arraycopy(name, 0, record, 2, name.length);
            // RSSI -50 and timestamp 0 go into the scan result; the scan record is all the app
            // needs to list the camera.
            return new ScanResult(device, ScanRecord.parseFromBytes(record), -50, 0);
        }

        /** A packet: 0xA0, type, count (0 for one), index, length, payload, checksum. */
        private void take(BluetoothGatt gatt, BluetoothGattCharacteristic reply, byte[] packet) {
            // The payload starts at offset 5 and its length is byte 4. Each packet's payload is
            // appended to the buffer for its type, byte 1.
            parts.computeIfAbsent((int) packet[1], k -> new ByteArrayOutputStream()).write(packet, 5, packet[4]);
            // The transfer ends when the index reaches the count. Example: one packet of type 1
            // with count 0, index 0, length 8 and payload "HomeWifi" gives 0 >= 0, so values[1] =
            // "HomeWifi".
            if (packet[3] >= packet[2]) {
                values.put((int) packet[1], parts.remove((int) packet[1]).toString());
            }
            // Two finished values, the Wi-Fi name and its password, trigger the join reply.
            if (values.size() == 2) {
                // joined: success (0x01) and its ID frame (0x04), one of one
                byte[] id = "IPC1000007".getBytes(StandardCharsets.US_ASCII);
                // The frame is 6 header bytes, then the 10 ID bytes, then one checksum byte: 17 in
                // all.
                byte[] frame = new byte[id.length + 7];
                byte[] head = {(byte) 0xB0, 0x01, 0x04, 1, 1, (byte) id.length};
                System.arraycopy(head, 0, frame, 0, head.length);
                System.arraycopy(id, 0, frame, 6, id.length);
                int sum = 0;
                for (int i = 0; i < frame.length - 1; i++) {
                    sum += frame[i];
                }
                // The last byte is minus the sum of the bytes before it, so all 17 bytes add up to
                // 0 modulo 256.
                frame[frame.length - 1] = (byte) -sum;
                reply.setValue(frame);
                // The notification is posted to the main looper, so the app gets it after its own
                // write call returns, as a real device's notification would arrive.
                new Handler(Looper.getMainLooper()).post(() -> shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, reply, frame));
            }
        }
    }

    private X35MainActivity openMainScreen() throws Exception {
        // Terms were accepted and a token is cached, so this launch goes on to the main screen.
        Robolectric.buildActivity(SplashActivity.class).setup();
        AtomicReference<Intent> next = new AtomicReference<>();
        // getNextStartedActivity removes what it returns, so the first Intent it finds is kept and
        // polling stops once it is set.
        waitFor("the launcher opened nothing", () -> {
            if (next.get() == null) {
                next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
            return next.get() != null;
        });
        assertEquals(X35MainActivity.class.getName(), next.get().getComponent().getClassName());
        X35MainActivity main = Robolectric.buildActivity(X35MainActivity.class, next.get()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first time, the guide shows its pages; its last page closes it.
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide instanceof X35NewGuideDialog);
        ViewGroup dots = guide.findViewById(R.id.indicator_ll);
        // The last indicator dot jumps to the guide's last page, the page that shows the complete
        // button.
        dots.getChildAt(dots.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        guide.findViewById(R.id.complete_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(guide.isShowing());
        return main;
    }

    private void addDevice(String id, String name) throws Exception {
        AtomicReference<BaseInfo> added = new AtomicReference<>();
        OpenAPIManager.getInstance().getDeviceController().addDevice(token, id, "", "", "pwd", name, 1, 1, "", "", false,
                BaseInfo.class, (status, info, e) -> added.set(info));
        waitFor("device not added", () -> added.get() != null);
        // An error of 0 is the server's success code; a device that was not added would leave the
        // list test without that device.
        assertEquals(0, added.get().getError());
    }


    /** Whether a view under root shows exactly this text. */
    private static boolean shows(View root, String text) {
        // contentEquals compares the text, so styled text also matches, and isShown requires this
        // view and all its ancestors to be visible.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return true;
        }
        // A depth-first search that stops at the first child tree holding a match. A view that is
        // neither a TextView nor a ViewGroup gives false.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
