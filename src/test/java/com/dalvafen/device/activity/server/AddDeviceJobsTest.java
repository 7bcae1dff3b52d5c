/*
 * Drives the device-add screens, the setup task chain and the Bluetooth scan service under
 * Robolectric, against the server held by DeviceTestSupport, which setUp starts, logs in to and
 * seeds with camera 1000003, and tearDown stops. Screen cases fill the page adapter's items by
 * key, press complete through the title bar text or onCompleteClicked, then poll with waitFor
 * until the page finishes, a toast shows, or DeviceListManager finds the id under the typed
 * nickname. Other cases run DeviceTaskManager directly through setUpToTheTimeZone, or check
 * results through cloud calls made with the login token. DeviceListManager.getDefault(),
 * OpenAPIManager's local mode and the static DeviceSetupInfo.passwordSetupType are shared
 * process-wide, so cases that change the last two put them back.
 */
package com.dalvafen.device.activity.server;


import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.device.R;
import com.dalvafen.device.activity.CloudSimCardHelpActivity;
import com.dalvafen.device.activity.DevPowerOnGuideActivity;
import com.dalvafen.device.activity.X35ConfigAPNActivity;
import com.dalvafen.device.activity.X35Connect4GDeviceActivity;
import com.dalvafen.device.activity.X35DevPowerOnActivity;
import com.dalvafen.device.activity.X35QrPairCodeActivity;
import com.dalvafen.device.activity.X35DeviceNameActivity;
import com.dalvafen.device.activity.common.X35ConfirmScanDeviceActivity;
import com.dalvafen.device.activity.discover.AddLanDeviceActivityV2;
import com.dalvafen.device.activity.smartscan.SmartScanActivity;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.dev.PasswordSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.service.BlueToothScanService;
import com.dalvafen.device.task.DeviceTaskManager;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.eseecloud30.application.MyApplication;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.stubserver.DeviceAddRoutes;
import com.dalvafen.stubserver.LanCameras;
import com.dalvafen.stubserver.MiscRoutes;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;


/**
 * Adding a device through the add screens, on the server and camera
 * stand-ins: by cloud ID, by IP address, by scanning a camera's ID code (the 4G connect page), by
 * scanning the code of a 4G camera whose SIM needs an APN (it gets it from the APN page, through a
 * code it reads) and from the LAN search, each ending with the device saved under the typed name and in the list; a
 * base station added with no password takes the one set on its password step; under forced random
 * passwords the same camera gets a new password each time it is set up; wrong ids and
 * addresses refused with the screens' own messages.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {

    /**
     * Owns the server and the helpers; JUnit builds a new test instance for each case, so each
     * case gets a fresh support object.
     */
    private final DeviceTestSupport support = new DeviceTestSupport();
    /**
     * Session token from the login, passed to the direct cloud calls (getDeviceListV3,
     * setPrivateStore, addDevice, deleteDevice) that prepare or check server state without going
     * through a screen.
     */
    private String token;

    @Before
    public void setUp() throws Exception {
        // Fails at once if Robolectric did not build the app's own Application class, which the
        // screens below run under.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        // The server must be started before login, and login before any route is seeded.
        support.start();
        // Kept for the cloud calls; a case that needs the account's state on the server reads it
        // through this token.
        token = support.login();
        // Camera 1000003 is the one used by the ID add, the task-chain and the temporary-device
        // cases; cases that need other cameras add them themselves.
        DeviceAddRoutes.addCamera(support.server, "1000003", 1);
    }

    @After
    public void tearDown() {
        // Stops the server whether the case passed or failed, so the next case starts from an
        // empty server.
        support.stop();
    }

    @Test
    public void idAddSavesTheCameraUnderTheTypedName() throws Exception {
        // setup() runs create, start and resume, so mAdapter already holds the form items when
        // they are filled in below.
        AddIDDeviceActivity<?> page = Robolectric.buildActivity(AddIDDeviceActivity.class).setup().get();
        // Items are looked up by their adapter key; setContent stands for what the user types into
        // that row.
        page.mAdapter.getData("item_dev_id").setContent("1000003");
        page.mAdapter.getData("item_dev_name").setContent("Porch");
        page.mAdapter.getData("item_dev_user").setContent("admin");
        page.mAdapter.getData("item_dev_psw").setContent("abc123");

        // the title bar's complete action, as a user taps it
        MainTestSupport.findText(page.getWindow().getDecorView(), page.getString(SrcStringManager.SRC_completed)).performClick();

        // Either sign of success ends the wait: the page closing after the save, or the entry
        // already being in the list.
        DeviceTestSupport.waitFor("device not saved", () -> page.isFinishing() || findListed("1000003") != null);
        // The list is fetched again here, because the entry may have been saved on the server
        // without the in-memory list having picked it up.
        DeviceListManager.getDefault().refresh(null);
        DeviceTestSupport.waitFor("device not listed", () -> findListed("1000003") != null);
        // The nickname comes from the name row, so a listed entry under another name means the
        // typed name was lost.
        assertEquals("Porch", findListed("1000003").getInfo().getNickname());
    }

    @Test
    public void ipAddSavesTheAddressUnderTheTypedName() throws Exception {
        // Same form as the ID page, but keyed by address; no port is typed, so the page's default
        // port is the one that gets saved.
        AddIPDeviceActivity<?> page = Robolectric.buildActivity(AddIPDeviceActivity.class).setup().get();
        page.mAdapter.getData("item_dev_ip").setContent("127.0.0.1");
        page.mAdapter.getData("item_dev_name").setContent("Garage");
        page.mAdapter.getData("item_dev_user").setContent("admin");
        page.mAdapter.getData("item_dev_psw").setContent("abc123");

        MainTestSupport.findText(page.getWindow().getDecorView(), page.getString(SrcStringManager.SRC_completed)).performClick();

        // Only the page closing is awaited here; the list check follows after a refresh.
        DeviceTestSupport.waitFor("address not saved", page::isFinishing);
        DeviceListManager.getDefault().refresh(null);
        DeviceTestSupport.waitFor("address not listed", () -> findListed("127.0.0.1:10000") != null);
        assertEquals("Garage", findListed("127.0.0.1:10000").getInfo().getNickname());
    }

    @Test
    public void localModeListsAnAddressAddedAfterTheStartPreload() throws Exception {
        // Switches the API layer to its local mode for this case only; the finally block turns it
        // off again because OpenAPIManager is a singleton shared by later cases.
        OpenAPIManager.getInstance().enableLocalAPI(true);
        try {
            // the start preloads the list from the cache only
            DeviceListManager.getDefault().refresh(DeviceListManager.CACHE, null);
            // The page is opened after the cache-only preload, so the address is added to a list
            // that was loaded before it existed.
            AddIPDeviceActivity<?> page = Robolectric.buildActivity(AddIPDeviceActivity.class).setup().get();
            page.mAdapter.getData("item_dev_ip").setContent("127.0.0.1");
            page.mAdapter.getData("item_dev_name").setContent("Shed");
            page.mAdapter.getData("item_dev_user").setContent("admin");
            page.mAdapter.getData("item_dev_psw").setContent("abc123");
            MainTestSupport.findText(page.getWindow().getDecorView(), page.getString(SrcStringManager.SRC_completed)).performClick();

            // Waits for the save to end before looking at the list.
            DeviceTestSupport.waitFor("address not saved", page::isFinishing);
            // Refreshes on every poll rather than once, since a single refresh could finish before
            // the saved address is readable.
            DeviceTestSupport.waitFor("address not listed", () -> {
                DeviceListManager.getDefault().refresh(null);
                return findListed("127.0.0.1:10000") != null;
            });
            assertEquals("Shed", findListed("127.0.0.1:10000").getInfo().getNickname());
        } finally {
            // Runs even when an assertion fails, so no other case runs in local mode.
            OpenAPIManager.getInstance().enableLocalAPI(false);
        }
    }

    @Test
    public void scannedCameraPassesTheApnStepAndIsListed() throws Exception {
        // A second camera, separate from the one setUp adds, so this case's listing proves nothing
        // about 1000003.
        DeviceAddRoutes.addCamera(support.server, "1000005", 1);
        // Granted before the scan page is built, so the page does not stop at a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Built and resumed directly rather than reached from the main screen.
        SmartScanActivity scan = Robolectric.buildActivity(SmartScanActivity.class).setup().get();
        // the phone camera reads the camera's ID code: the kit's decode thread hands it on
        DeviceTestSupport.scanCode(scan, "1000005");

        // Each openNext names the screen expected next, so the order confirm page, 4G connect
        // page, naming page is checked step by step.
        Activity confirm = MainTestSupport.openNext(X35ConfirmScanDeviceActivity.class);
        // the connect page runs the 4G chain; the camera has no APN to take, so that step passes
        Activity connect = MainTestSupport.openNext(X35Connect4GDeviceActivity.class);
        Activity naming = MainTestSupport.openNext(X35DeviceNameActivity.class);
        ((TextView) naming.findViewById(R.id.name_edt)).setText("Barn");
        // Submits the typed name; the listing poll below is what proves the save.
        naming.findViewById(R.id.next_tv).performClick();

        // Success needs both the entry and the typed name, since the camera might be listed under
        // a default name.
        DeviceTestSupport.waitFor("scanned camera not listed", () -> {
            DeviceListManager.getDefault().refresh(null);
            return findListed("1000005") != null && "Barn".equals(findListed("1000005").getInfo().getNickname());
        });
    }

    @Test
    public void aScanned4gCameraWhoseSimNeedsAnApnGetsItFromTheApnPageAndIsListed() throws Exception {
        // A camera seeded separately so its APN requirement does not affect the other cases.
        DeviceAddRoutes.addCamera(support.server, "1000015", 1);
        // The camera needs the APN "internet"; the same value is typed on the APN page below.
        DeviceAddRoutes.needApn(support.server, "1000015", "internet");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Permissions are granted first so the scan page opens straight onto scanning.
        SmartScanActivity scan = Robolectric.buildActivity(SmartScanActivity.class).setup().get();
        // its code: a 4G camera that takes its APN from a code
        DeviceTestSupport.scanCode(scan, "1000015_011001");

        // the camera is not reached: after the confirm page's connect times out, power it on
        MainTestSupport.openNext(X35ConfirmScanDeviceActivity.class);
        // The longer wait passed to openNext covers the confirm page's connect attempt running out
        // before the power-on guide opens.
        DeviceTestSupport.powerOn(MainTestSupport.openNext(DevPowerOnGuideActivity.class, 60));
        // Both power-on screens come in turn and each must be passed.
        DeviceTestSupport.powerOn(MainTestSupport.openNext(X35DevPowerOnActivity.class));
        // the connect step fails: the help for an own SIM card, and from it the APN page
        MainTestSupport.openNext(X35Connect4GDeviceActivity.class);
        // The help page only opens after the connect step has failed, hence the longer wait again.
        Activity help = MainTestSupport.openNext(CloudSimCardHelpActivity.class, 60);
        // From the help page the same button id leads on to the APN page.
        help.findViewById(R.id.real_sim_card_help_turn_to_apn).performClick();
        Activity apnPage = MainTestSupport.openNext(X35ConfigAPNActivity.class);
        // Pressed with an empty field first: the page must refuse it with the enter-APN toast
        // instead of moving on.
        apnPage.findViewById(R.id.real_sim_card_help_turn_to_apn).performClick();
        DeviceTestSupport.waitFor("empty APN taken", () -> DeviceTestSupport.toastShows(apnPage.getString(SrcStringManager.SRC_add_enter_APN_click_next)));
        ((TextView) apnPage.findViewById(R.id.sim_card_apn_ed_apn)).setText("internet");
        // Pressed again now that the APN is filled in, which moves the flow to the power-on step.
        apnPage.findViewById(R.id.real_sim_card_help_turn_to_apn).performClick();

        // restarted, the camera reads the APN code the phone shows and comes online
        DeviceTestSupport.powerOn(MainTestSupport.openNext(X35DevPowerOnActivity.class));
        // The code page that shows the APN code for the camera to read.
        Activity codePage = MainTestSupport.openNext(X35QrPairCodeActivity.class);
        // The image view that holds the code once it has been drawn.
        ImageView code = codePage.findViewById(R.id.qr_code_iv);
        // The code is drawn asynchronously, so the drawable is polled for before it is read.
        DeviceTestSupport.waitFor("no APN code shown", () -> code.getDrawable() != null);
        // Decodes the shown bitmap as a camera would and hands the text to the server, which must
        // accept it as the right APN code.
        assertTrue(DeviceAddRoutes.readApnCode(support.server, "1000015", read(((BitmapDrawable) code.getDrawable()).getBitmap())));
        // Next is pressed only after the camera has read the code, so the connect step that
        // follows can succeed.
        codePage.findViewById(R.id.next_tv).performClick();

        // The 4G connect page opens again and now succeeds.
        MainTestSupport.openNext(X35Connect4GDeviceActivity.class);
        Activity naming = MainTestSupport.openNext(X35DeviceNameActivity.class);
        ((TextView) naming.findViewById(R.id.name_edt)).setText("Shed");
        naming.findViewById(R.id.next_tv).performClick();
        // Polls with a refresh each time until the camera is listed under the typed name.
        DeviceTestSupport.waitFor("4G camera not listed", () -> {
            DeviceListManager.getDefault().refresh(null);
            return findListed("1000015") != null && "Shed".equals(findListed("1000015").getInfo().getNickname());
        });
    }

    @Test
    public void theLanSearchListsTheCameraAndAddsIt() throws Exception {
        // Seeded before the search starts, so it is among the cameras that answer.
        DeviceAddRoutes.addCamera(support.server, "1000009", 1);
        // Makes the server's cameras answer on the LAN so the search page can find them.
        LanCameras.start(support.server);
        AddLanDeviceActivityV2 search = Robolectric.buildActivity(AddLanDeviceActivityV2.class).setup().get();
        // the cameras on the LAN answer; the one just made is picked
        AtomicReference<View> row = new AtomicReference<>();
        // Scans the rows laid out at the time of each poll; a row is kept once found, so a later
        // poll that misses it still passes.
        DeviceTestSupport.waitFor("the camera not found", () -> {
            RecyclerView list = search.findViewById(R.id.scan_list_rv);
            // getChildCount counts only the rows the RecyclerView has laid out, not every item in
            // its adapter.
            for (int i = 0; i < list.getChildCount(); i++) {
                if ("1000009".contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.content_tv)).getText())) {
                    row.set(list.getChildAt(i));
                }
            }
            return row.get() != null;
        });
        // Presses the add button on the found row.
        row.get().findViewById(R.id.add_btn).performClick();

        AddIDDeviceActivity<?> page = MainTestSupport.openNext(AddIDDeviceActivity.class);
        // The id found by the search must be carried onto the ID page, so the user does not type
        // it again.
        assertEquals("1000009", page.mAdapter.getData("item_dev_id").getContent());
        page.mAdapter.getData("item_dev_name").setContent("Attic");
        page.mAdapter.getData("item_dev_user").setContent("admin");
        page.mAdapter.getData("item_dev_psw").setContent("abc123");
        // Calls the complete handler directly rather than pressing the title bar text.
        page.onCompleteClicked();
        DeviceTestSupport.waitFor("found camera not listed", () -> {
            DeviceListManager.getDefault().refresh(null);
            return findListed("1000009") != null && "Attic".equals(findListed("1000009").getInfo().getNickname());
        });
    }

    @Test
    public void aBaseStationAddedWithoutPasswordTakesTheOneSetOnItsPasswordStep() throws Exception {
        // a base station (serial "JAG...") that reported its model to the cloud
        DeviceAddRoutes.addCamera(support.server, "1000008", 4, "JAG1000008");
        // Reports a model and version for 1000008, so the cloud holds its model before the add.
        MiscRoutes.of(support.server).reportVersion("1000008", "G4H", "1.0.0");
        AddIDDeviceActivity<?> page = Robolectric.buildActivity(AddIDDeviceActivity.class).setup().get();
        page.mAdapter.getData("item_dev_id").setContent("1000008");
        page.mAdapter.getData("item_dev_name").setContent("Hub");
        page.mAdapter.getData("item_dev_user").setContent("admin");
        // No password row is filled in, so the add must stop at the password step instead of
        // saving.
        page.onCompleteClicked();

        // Both the container must be shown and the new-password field must be in the view tree
        // before they are typed into.
        DeviceTestSupport.waitFor("no password step", () -> page.findViewById(R.id.set_pwd_container).isShown()
                && page.findViewById(R.id.new_pwd_edt) != null);
        ((TextView) page.findViewById(R.id.new_pwd_edt)).setText("Hub2024x");
        ((TextView) page.findViewById(R.id.confirm_pwd_edt)).setText("Hub2024x");
        // Confirms the password; the page then sends it to the camera and the cloud and finishes.
        page.findViewById(R.id.confirm_tv).performClick();

        // the password reaches the camera, then the cloud (as the device's password)
        DeviceTestSupport.waitFor("the page did not finish", page::isFinishing);
        // Reads the device list back from the cloud through the token, not from the app's own
        // list.
        DeviceListInfo list = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                .getDeviceListV3(token, "", 1, true, false, DeviceListInfo.class, l));
        // Exactly one entry: 1000003 was only seeded on the server, never added, so the base
        // station is the only device of the account.
        assertEquals(1, list.getList().size());
        // The cloud's stored password must be the one typed on the password step.
        assertEquals("Hub2024x", list.getList().get(0).getDevice_password());
    }

    @Test
    public void wrongIdsAndBadAddressesAreRefused() throws Exception {
        // One ID page is reused for both wrong ids; the user and password rows stay filled in
        // across the attempts.
        AddIDDeviceActivity<?> idPage = Robolectric.buildActivity(AddIDDeviceActivity.class).setup().get();
        idPage.mAdapter.getData("item_dev_user").setContent("admin");
        idPage.mAdapter.getData("item_dev_psw").setContent("abc123");
        // too short for an ESee id, then one the cloud does not know
        idPage.mAdapter.getData("item_dev_id").setContent("12345");
        // A five-digit id is refused before any request, with the illegal-ID toast.
        idPage.onCompleteClicked();
        DeviceTestSupport.waitFor("short id taken", () -> DeviceTestSupport.toastShows(idPage.getString(SrcStringManager.SRC_cloud_ID_illegal)));
        idPage.mAdapter.getData("item_dev_id").setContent("7654321");
        // A seven-digit id passes the length check but is not on the server, so the add fails with
        // the add-failure toast.
        idPage.onCompleteClicked();
        DeviceTestSupport.waitFor("unknown id taken", () -> DeviceTestSupport.toastShows(idPage.getString(SrcStringManager.SRC_addDevice_add_failure)));

        // A fresh IP page for the address checks; user and password are filled so only the address
        // can be faulted.
        AddIPDeviceActivity<?> ipPage = Robolectric.buildActivity(AddIPDeviceActivity.class).setup().get();
        ipPage.mAdapter.getData("item_dev_user").setContent("admin");
        ipPage.mAdapter.getData("item_dev_psw").setContent("abc123");
        // 300 is above 255, so the address is not a valid IPv4 address and the format toast shows.
        ipPage.mAdapter.getData("item_dev_ip").setContent("300.1.1.1");
        ipPage.onCompleteClicked();
        DeviceTestSupport.waitFor("bad address taken", () -> DeviceTestSupport.toastShows(ipPage.getString(SrcStringManager.SRC_addDevice_IP_formatFail)));
        // an address the account already holds (in its private store, where IP adds save them)
        BaseInfo saved = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController().setPrivateStore(token,
                "{\"ipList\":[{\"device_id\":\"5\",\"eseeid\":\"127.0.0.1\",\"port\":\"10000\",\"nickname\":\"Gate\"}]}",
                BaseInfo.class, l));
        // The store write must report error 0 before the duplicate check is tried.
        assertEquals(0, saved.getError());
        // Same address, and the port left at its default matches the stored "10000", so the page
        // reports the address as existing.
        ipPage.mAdapter.getData("item_dev_ip").setContent("127.0.0.1");
        ipPage.onCompleteClicked();
        DeviceTestSupport.waitFor("taken address taken", () -> DeviceTestSupport.toastShows(ipPage.getString(SrcStringManager.SRC_addDevice_IP_existed)));
        // 70000 is above 65535, the largest TCP port, so the port error shows.
        ipPage.mAdapter.getData("item_dev_port").setContent("70000");
        ipPage.onCompleteClicked();
        DeviceTestSupport.waitFor("bad port taken", () -> DeviceTestSupport.toastShows(ipPage.getString(SrcStringManager.SRC_port_number_error)));

        // Reads the account's device list from the cloud.
        DeviceListInfo list = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                .getDeviceListV3(token, "", 1, true, false, DeviceListInfo.class, l));
        // None of the refused attempts may have left a device on the account.
        assertTrue(list.getList().isEmpty());
    }

    @Test
    public void aSharedAddWithNoPasswordToSetKeepsTheDevicePassword() throws Exception {
        // adding in share mode (the default), where the password step left no password to set
        DeviceSetupInfo.passwordSetupType = PasswordSetupType.USER_INPUT;
        // Set up as the QR chain would leave it just before connecting.
        DeviceSetupInfo info = new DeviceSetupInfo();
        info.setEseeId("1000003");
        info.setChannelCount(1);
        info.setDeviceUser("admin");
        info.setDevicePassword("abc123");
        // No password to set is given, so the chain has nothing new to write.
        info.setPasswordNeedToSet("");
        // Runs the chain from its connect step to the time zone step.
        setUpToTheTimeZone(info);
        // The device password must still be the one given, since nothing replaced it.
        assertEquals("abc123", info.getDevicePassword());
    }

    @Test
    public void aForcedRandomPasswordIsNewEachTimeTheSameCameraIsSetUp() throws Exception {
        // Static mode, read by every DeviceSetupInfo; the finally block restores it so later cases
        // run in user-input mode.
        DeviceSetupInfo.passwordSetupType = PasswordSetupType.FORCE_RANDOM;
        try {
            String[] passwords = new String[2];
            // Two runs, each with a fresh info for the same camera and the same starting password.
            for (int run = 0; run < 2; run++) {
                DeviceSetupInfo info = new DeviceSetupInfo();
                info.setEseeId("1000003");
                info.setChannelCount(1);
                info.setDeviceUser("admin");
                info.setDevicePassword("abc123");
                setUpToTheTimeZone(info);
                // The password the chain set on this run, kept for the comparison below.
                passwords[run] = info.getDevicePassword();
            }
            // The first run must have replaced the given password.
            assertNotEquals("abc123", passwords[0]);
            // The two runs must differ; equal passwords would mean the random value is tied to the
            // camera.
            assertNotEquals("the same camera got the same password twice", passwords[0], passwords[1]);
        } finally {
            // Runs even when an assertion fails, so the static mode never outlives this case.
            DeviceSetupInfo.passwordSetupType = PasswordSetupType.USER_INPUT;
        }
    }

    @Test
    public void aTemporaryDeviceEditTheCloudRefusesIsNotShownAsSaved() throws Exception {
        // Leaves 1000003 listed as temporary while the cloud no longer has it.
        listTemporaryDeviceTheCloudDropped();

        // The "uid_key" extra opens the ID page for the listed 1000003 instead of an empty form.
        AddIDDeviceActivity<?> page = Robolectric.buildActivity(AddIDDeviceActivity.class,
                new Intent().putExtra("uid_key", "1000003")).setup().get();
        // Only the password is changed before saving.
        page.mAdapter.getData("item_dev_psw").setContent("abc124");
        page.onCompleteClicked();

        // The cloud refuses the change, so the save-failed toast must show instead of a success.
        DeviceTestSupport.waitFor("refused edit shown as saved",
                () -> DeviceTestSupport.toastShows(page.getString(SrcStringManager.SRC_setting_save_failed)));
    }

    @Test
    public void aTemporaryDeviceNamedAfterTheCloudDroppedItIsNotShownAsAdded() throws Exception {
        // The returned cloud id is the one the naming page will try to update.
        long id = listTemporaryDeviceTheCloudDropped();

        DeviceSetupInfo info = new DeviceSetupInfo();
        info.setEseeId("1000003");
        info.setDeviceId("1000003");
        info.setDeviceUser("admin");
        info.setDevicePassword("abc123");
        // Marked temporary with the dropped cloud id, as the chain would hand it to the naming
        // page.
        info.setTemp(true);
        info.setlDeviceId(id);
        // The setup info reaches the page through the intent extra, as it does from the connect
        // pages.
        X35DeviceNameActivity naming = Robolectric.buildActivity(X35DeviceNameActivity.class,
                new Intent().putExtra("INTENT_SETUP_INFO", info)).setup().get();
        ((TextView) naming.findViewById(R.id.name_edt)).setText("Porch");
        // Submitting the name makes the page try to save a device the cloud no longer has.
        naming.findViewById(R.id.next_tv).performClick();

        // The add-failure toast must show instead of the add being reported as done.
        DeviceTestSupport.waitFor("refused edit shown as added",
                () -> DeviceTestSupport.toastShows(naming.getString(SrcStringManager.SRC_addDevice_add_failure)));
        // The page stays open, so the user is not sent on as if the device had been added.
        assertTrue(!naming.isFinishing());
    }

    @Test
    public void aBleScanFindsTheCameraBeingSetUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        // Turns the shadow Bluetooth adapter on before the service is built.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // Built as a service and created, not started through an intent.
        BlueToothScanService service = Robolectric.buildService(BlueToothScanService.class).create().get();
        ((BlueToothScanService.BluetoothScanBinder) service.onBind(new Intent())).getService(app);
        // The info only carries the id that the scan is matched against.
        DeviceSetupInfo info = new DeviceSetupInfo();
        info.setDeviceId("1000003");
        // Gives the service the setup info whose id a scan result must carry.
        service.setmSetupInfo(info);
        AtomicReference<Object> found = new AtomicReference<>();
        // Records whatever the service notifies its observers with; only the last value is kept.
        service.getObservable().addObserver((o, arg) -> found.set(arg));
        // Starting the scan registers the callbacks that the loop below feeds.
        service.startScan();

        // the camera advertises over BLE under a name that carries its id
        BluetoothDevice camera = ShadowBluetoothDevice.newInstance("11:22:33:44:55:66");
        // The advertised name carries the camera's id, which is what ties it to the setup info.
        shadowOf(camera).setName("IPC-1000003");
        // Marked as a Bluetooth LE device.
        shadowOf(camera).setType(BluetoothDevice.DEVICE_TYPE_LE);
        // Feeds the result to every callback the scanner holds, since which one the service
        // registered is not fixed.
        for (ScanCallback callback : shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE))
                .getAdapter().getBluetoothLeScanner()).getScanCallbacks()) {
            // Callback type 0, no scan record and an RSSI of -50, so only the device itself
            // identifies the camera.
            callback.onScanResult(0, new ScanResult(camera, null, -50, 0));
        }

        // The observer must get back the very setup info given to the service.
        assertEquals(info, found.get());
        // The found device's MAC address is written into the setup info.
        assertEquals("11:22:33:44:55:66", info.getDeviceAddress());
    }

    /** Runs the QR chain from its connect step: the camera is reached, then takes the time zone (and its password). */
    private static void setUpToTheTimeZone(DeviceSetupInfo info) throws InterruptedException {
        // Set from the chain's callback, which may run on another thread; waitFor reads it on this
        // one.
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        // A new manager each call, so two runs in one case share no task state.
        DeviceTaskManager manager = new DeviceTaskManager(RuntimeEnvironment.getApplication());
        // The QR chain, whose tags include CONNECT_DEVICE_2.
        manager.setType(DeviceSetupType.QR);
        manager.setCallback(new OnTaskChangedListener() {
            @Override
            public void onTaskChanged(DeviceSetupTag tag, Object object, boolean next) {
                // When the connect step reports, the chain is moved one step on and run with the
                // same info.
                if (tag == DeviceSetupTag.CONNECT_DEVICE_2) {
                    manager.nextTask();
                    manager.doTask(0, info);
                } else {
                    // Any later tag ends the wait; the password assertions above then read what
                    // the chain wrote into the info.
                    done.set(true);
                }
            }

            @Override
            public void onTaskError(DeviceSetupTag tag, Object error) {
            }

            @Override
            public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long time) {
                // Returning false on a timeout; a stalled chain also ends in the wait timing out.
                return false;
            }
        });
        // Starts from the connect step rather than from the first task of the chain.
        manager.moveTo(DeviceSetupTag.CONNECT_DEVICE_2);
        // Runs the connect step with the info; the callback drives the rest.
        manager.doTask(0, info, true);

        // Blocks until the callback sets the flag.
        DeviceTestSupport.waitFor("time zone not set", done::get);
    }

    /** What a camera reads from a QR code on the phone's screen. */
    private static String read(Bitmap shown) throws Exception {
        // One int per pixel, width times height.
        int[] pixels = new int[shown.getWidth() * shown.getHeight()];
        // Copies the whole bitmap row by row, using the width as the stride.
        shown.getPixels(pixels, 0, shown.getWidth(), 0, 0, shown.getWidth(), shown.getHeight());
        // ZXing binarizes the pixels and decodes the QR code; decode throws if no code is found,
        // which fails the case.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(shown.getWidth(), shown.getHeight(), pixels)))).getText();
    }

    /** Lists camera 1000003 as a temporary device that the cloud has meanwhile dropped; returns its cloud id. */
    private long listTemporaryDeviceTheCloudDropped() throws Exception {
        // Adds 1000003 to the account directly through the cloud.
        DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                .addDevice(token, "1000003", "", "admin", "abc123", "Porch", 0, 1, "", "", false, BaseInfo.class, l));
        // the refresh is waited for, so the entry is not one an earlier case left
        AtomicBoolean refreshed = new AtomicBoolean();
        // refresh returns false while another refresh runs, which the assert turns into a failure.
        assertTrue("a refresh is still running", DeviceListManager.getDefault().refresh(new ListChangedCallback() {
            @Override
            public void onRefreshCompleted(int refreshParam, boolean fromCache) {
                // Stays true once a non-cache refresh has completed; a later cache-only completion
                // does not reset it.
                refreshed.set(refreshed.get() || !fromCache);
            }
        }));
        // Waits for both the fresh refresh and the entry, so the entry comes from this refresh.
        DeviceTestSupport.waitFor("device not listed", () -> refreshed.get() && findListed("1000003") != null);
        // The temporary flag is set on the listed in-memory entry.
        findListed("1000003").getInfo().setTemp(true);
        // The cloud id is read before the delete, so it can be returned.
        long id = findListed("1000003").getInfo().getDevice_id();
        // The cloud now drops the device while the app still lists it.
        DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                .deleteDevice(token, id, false, BaseInfo.class, l));
        return id;
    }

    private static DeviceWrapper findListed(String uid) {
        // Returns null when the id is not listed, which the waits above rely on.
        return DeviceListManager.getDefault().findDevice(uid);
    }
}
