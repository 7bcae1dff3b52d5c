package com.bravora.modulemain;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.dialog.X35NewGuideDialog;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.dalvafen.bussiness.helper.DevSettingOptionsHelper;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.modulelogin.activity.SplashActivity;
import com.dalvafen.stubserver.MessageShareRoutes;
import com.dalvafen.stubserver.VendorServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of the main module's jobs on the real application: the vendor server stand-in on
 * 127.0.0.1 (with this brand's empty mix strings), an account signed in as the login screen
 * leaves it, its devices on the server and in the device list.
 */
public class MainTestSupport {
    public final VendorServer server = new VendorServer("", "", 3600);
    private ActivityController<X35MainActivity> mMain;

    public void start() throws Exception {
        server.start(0);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getUrl());
        AccountTestSupport.restartRouter();
    }

    public void stop() {
        // The program ends: the main screen lets its devices go, and which devices had their
        // settings read in this run is forgotten (as the main screen does when it closes).
        if (mMain != null) {
            mMain.pause().stop().destroy();
        }
        DevSettingOptionsHelper.getInstance().clearDevSettingInitFlag();
        DeviceListManager.getDefault().clear();
        server.stop();
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
    }

    public MessageShareRoutes routes() {
        return MessageShareRoutes.of(server);
    }

    /** Makes the account if needed, signs in and keeps the token as the login screen does. */
    public String signIn(String account) throws InterruptedException {
        server.addAccount(account, "secret1");
        LoginUserInfo info = call(l -> OpenAPIManager.getInstance().getUserController()
                .login(account, "secret1", LoginUserInfo.class, l));
        assertNotNull(info.getAccess_token());
        UserCache.getInstance().setAccessToken(info.getAccess_token());
        UserCache.getInstance().setUserName(account);
        UserCache.getInstance().setLoginTime(System.currentTimeMillis());
        return info.getAccess_token();
    }

    /** Adds a camera to the signed-in account on the server. */
    public void addDevice(String eseeId, String name, int channels) throws InterruptedException {
        addDevice(eseeId, name, channels, "");
    }

    /** Adds a camera with its device password (the device list opens no screen of one without). */
    public void addDevice(String eseeId, String name, int channels, String password) throws InterruptedException {
        BaseInfo info = call(l -> OpenAPIManager.getInstance().getDeviceController().addDevice(
                UserCache.getInstance().getAccessToken(), eseeId, "", "", password, name, 0, channels, "", "", false,
                BaseInfo.class, l));
        assertEquals(0, info.getError());
    }

    /** The account's device of this cloud id as the server lists it. */
    public static DeviceInfo onServer(String eseeId) throws InterruptedException {
        DeviceListInfo list = call(l -> OpenAPIManager.getInstance().getDeviceController().getDeviceListV3(
                UserCache.getInstance().getAccessToken(), "", 1, true, false, DeviceListInfo.class, l));
        for (DeviceInfo device : list.getList()) {
            if (eseeId.equals(device.getEseeid())) {
                return device;
            }
        }
        throw new AssertionError(eseeId + " is not on the server");
    }

    /**
     * The main screen as the launcher opens it for the signed-in account on a fresh install: the
     * privacy terms accepted, the first-run guide closed.
     */
    public X35MainActivity openMainScreen() throws Exception {
        mMain = launchMainScreen();
        return mMain.get();
    }

    /** The main screen openMainScreen opened, to hand it a request that brings it to the front. */
    public ActivityController<X35MainActivity> mainScreen() {
        return mMain;
    }

    /** As {@link #openMainScreen()}, for a test that lets the screen end with it. */
    public static ActivityController<X35MainActivity> launchMainScreen() throws Exception {
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor("the launcher opened nothing", () -> next.get() != null
                || next.compareAndSet(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) && next.get() != null);
        assertEquals(X35MainActivity.class.getName(), next.get().getComponent().getClassName());
        ActivityController<X35MainActivity> main = Robolectric.buildActivity(X35MainActivity.class, next.get()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog guide = ShadowDialog.getLatestDialog();
        if (guide instanceof X35NewGuideDialog && guide.isShowing()) {
            ViewGroup dots = guide.findViewById(R.id.indicator_ll);
            dots.getChildAt(dots.getChildCount() - 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            guide.findViewById(R.id.complete_tv).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        return main;
    }

    /** The device list's row showing this name, or null. */
    public static View listRow(X35MainActivity main, String name) {
        return rowOf(main.findViewById(R.id.list_rv), name);
    }

    /** The row of a list showing this text, laid out, or null. */
    public static View rowOf(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (findText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Taps the menu of the device row showing this name, then the menu's item of this label. */
    public static void tapRowMenu(X35MainActivity main, String name, String item) throws InterruptedException {
        waitFor(name + " is not listed", () -> listRow(main, name) != null);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        listRow(main, name).findViewById(R.id.menu_iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View label = findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), item);
        assertNotNull(name + "'s menu offers no " + item, label);
        ((View) label.getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Refreshes the device list from the server, as the device list screen does. */
    public void refreshList() throws InterruptedException {
        AtomicReference<Boolean> done = new AtomicReference<>(false);
        ListChangedCallback callback = new ListChangedCallback() {
            @Override
            public void onRefreshCompleted(int refreshParam, boolean fromCache) {
                if (!fromCache) {
                    done.set(true);
                }
            }
        };
        // A refresh already running (the screens start their own) is waited out first.
        AtomicReference<Boolean> started = new AtomicReference<>(false);
        waitFor("the device list was not refreshed", () -> started.get() || !DeviceListManager.getDefault().isRefreshing()
                && started.compareAndSet(false, DeviceListManager.getDefault().refresh(callback)) && started.get());
        waitFor("the device list was not refreshed", done::get);
    }

    /** Runs the main looper until the condition holds. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        waitFor(what, 15, condition);
    }

    /** Runs the main looper until the condition holds, for at most the seconds given of its clock. */
    public static void waitFor(String what, int seconds, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < seconds * 20 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(what, condition.getAsBoolean());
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

    /** Waits for the next screen started and opens it. */
    public static <A extends Activity> A openNext(Class<A> expected) throws Exception {
        return openNext(expected, 15);
    }

    /**
     * As {@link #openNext(Class)}, for a screen opened after a step has timed out: it waits for
     * at most the seconds given of the main looper's clock.
     */
    public static <A extends Activity> A openNext(Class<A> expected, int seconds) throws Exception {
        return launchNext(expected, seconds).get();
    }

    /** As {@link #openNext(Class, int)}, for a test that takes the screen through its lifecycle. */
    public static <A extends Activity> ActivityController<A> launchNext(Class<A> expected, int seconds) throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        waitFor("no screen opened", seconds, () -> {
            if (next.get() == null) {
                next.set(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            }
            return next.get() != null;
        });
        assertEquals(expected.getName(), next.get().getComponent().getClassName());
        return Robolectric.buildActivity(expected, next.get()).setup();
    }

    /** Reads a page as a web view would (its address's other characters escaped). */
    public static String fetch(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(new java.net.URI(url).toASCIIString()).openStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The text of the last toast (JAToast2 draws it in a view of its own). */
    public static String lastToast() {
        android.widget.Toast toast = org.robolectric.shadows.ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() == null) {
            return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
        }
        View text = firstText(toast.getView());
        return text == null ? null : ((TextView) text).getText().toString();
    }

    private static View firstText(View view) {
        if (view instanceof TextView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = firstText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the password into the Wi-Fi password dialog of a picked network and confirms it. */
    public static void giveWifiPassword(Dialog dialog, String password) {
        View root = dialog.getWindow().getDecorView();
        AccountTestSupport.find(root, android.widget.EditText.class).setText(password);
        AccountTestSupport.tap(root, dialog.getContext().getString(com.bravora.modulesrc.SrcStringManager.SRC_confirm));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the first clickable view around the one showing the text. */
    public static void clickText(Activity page, String text) {
        View view = findText(page.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The first visible view under root showing exactly this text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.getVisibility() == View.VISIBLE) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
