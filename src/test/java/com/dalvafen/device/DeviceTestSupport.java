package com.dalvafen.device;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.bravora.commonutils.CommonUtils;
import com.bravora.commonutils.dialog.CommonTipDialog;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.qrcode.ZxingQrCodeKit;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.nordatra.base.utils.phone.DeviceIdUtils;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.manager.AddDeviceLogManage;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.device.activity.DevPowerOnGuideActivity;
import com.dalvafen.device.activity.X35ConfigWifiActivity;
import com.dalvafen.device.activity.X35DevPowerOnActivity;
import com.dalvafen.device.activity.common.AddDeviceTypeActivity;
import com.dalvafen.device.activity.common.X35ConfirmScanDeviceActivity;
import com.dalvafen.device.activity.smartscan.SmartScanActivity;
import com.dalvafen.stubserver.VendorServer;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the vendor server stand-in on 127.0.0.1, points the app's host setting at it, sets up
 * what the application would, and runs the main looper while answers come.
 */
public class DeviceTestSupport {
    public final VendorServer server = new VendorServer("mix-app", "mix-cloud", 3600);

    public void start() throws Exception {
        server.start(0);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getUrl());
        ConfusionManager.JAPSS = "mix-app";
        ConfusionManager.ESEE_CLOUD = "mix-cloud";
        Application app = RuntimeEnvironment.getApplication();
        CommonUtils.initialize(app);
        UserCache.initialize(app);
        DeviceIdUtils.initialize(app);
        HabitCache.initialize(app);
        ApplicationHelper.initialize(app);
        ModuleHttp.initialize(app);
        JAHttpManager.initialize(app);
        OpenAPIManager.initialize(app);
        AddDeviceLogManage.initialize(app);
        // pages opened through ARouter open on this test's application
        AccountTestSupport.restartRouter();
    }

    public void stop() {
        // a list refresh still running ends on this server, not on the app's own host after it
        for (int i = 0; i < 200 && DeviceListManager.getDefault().isRefreshing(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            LockSupport.parkNanos(25_000_000L);
        }
        server.stop();
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /** The scan page's camera reads this code: the kit's decode thread hands it on. */
    public static void scanCode(SmartScanActivity scan, String code) throws Exception {
        Field kit = SmartScanActivity.class.getDeclaredField("mQrCodeKit");
        kit.setAccessible(true);
        ((ZxingQrCodeKit) kit.get(scan)).handleDecode(new Result(code, null, null, BarcodeFormat.QR_CODE), null, 1f, false);
    }

    /**
     * From the main screen's "+", the phone camera reads the code of a camera that is not reached:
     * after the confirm page's connect times out, the power-on pages lead to the Wi-Fi page.
     */
    public static X35ConfigWifiActivity scanToWifiPage(X35MainActivity main, String code) throws Exception {
        main.findViewById(com.bravora.modulemain.R.id.add_ib).performClick();
        AddDeviceTypeActivity types = MainTestSupport.openNext(AddDeviceTypeActivity.class);
        MainTestSupport.clickText(types, types.getString(SrcStringManager.SRC_addDevice_device_scan_code));
        scanCode(MainTestSupport.openNext(SmartScanActivity.class), code);
        MainTestSupport.openNext(X35ConfirmScanDeviceActivity.class);
        powerOn(MainTestSupport.openNext(DevPowerOnGuideActivity.class, 60));
        powerOn(MainTestSupport.openNext(X35DevPowerOnActivity.class));
        return MainTestSupport.openNext(X35ConfigWifiActivity.class);
    }

    /** The Wi-Fi page is given the home Wi-Fi and its password, and the user confirms them. */
    public static void giveHomeWifi(X35ConfigWifiActivity wifi) {
        ((TextView) wifi.findViewById(R.id.ssid_edt)).setText("HomeWifi");
        ((TextView) wifi.findViewById(R.id.pwd_edt)).setText("wifi-pass");
        wifi.findViewById(R.id.next_tv).performClick();
        ((CommonTipDialog) ShadowDialog.getLatestDialog()).mConfirmBtn.performClick();
    }

    /** Ticks a power-on page's confirmation (the device's light flashes) and goes on. */
    public static void powerOn(Activity page) {
        page.findViewById(R.id.select_ll).performClick();
        page.findViewById(R.id.next_tv).performClick();
    }

    /**
     * The phone is now on this Wi-Fi network (netId: a network not seen before), as Android tells
     * the app: its Wi-Fi connection, the active network and each network callback's onAvailable,
     * whose posts then run.
     */
    public static void joinWifi(String ssid, int netId) {
        Application app = RuntimeEnvironment.getApplication();
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        for (ConnectivityManager.NetworkCallback callback : shadowOf(connectivity).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(netId));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the last toast shows the text (JAToast draws it in a view of its own). */
    public static boolean toastShows(String text) {
        Toast toast = ShadowToast.getLatestToast();
        return toast != null && (text.equals(ShadowToast.getTextOfLatestToast()) || viewShows(toast.getView(), text));
    }

    private static boolean viewShows(View view, String text) {
        if (view instanceof TextView) {
            return text.contentEquals(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (viewShows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Runs a controller call and returns the info it answered. */
    public static <T extends BaseInfo> T call(Consumer<JAResultListener<Integer, T>> call) throws InterruptedException {
        AtomicReference<T> info = new AtomicReference<>();
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        call.accept((status, result, e) -> {
            info.set(result);
            done.set(true);
        });
        waitFor("no answer", done::get);
        return info.get();
    }

    /** Makes an account, logs in and keeps the token as the app does. */
    public String login() throws InterruptedException {
        server.addAccount("user@example.com", "secret1");
        LoginUserInfo info = call(l -> OpenAPIManager.getInstance().getUserController()
                .login("user@example.com", "secret1", LoginUserInfo.class, l));
        assertNotNull(info);
        UserCache.getInstance().setAccessToken(info.getAccess_token());
        return info.getAccess_token();
    }
}
