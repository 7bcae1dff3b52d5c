/*
 * Each test gets a fresh local vendor server holding one account, opens the main screen signed in
 * on its Me tab, and drives it by tapping views found through their string resources. The update
 * tests first set, through AccountRoutes, which app version the server offers and whether it is
 * forced, then follow the latest dialog, the intents the app starts, and the download's progress
 * bar. The header test puts goods, a device and an order on the server directly, taps each entry,
 * and checks which screen starts and its "from" extra. It ends by reading the order list page that
 * the store screen loaded.
 */
package com.bravora.modulemain;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.bradelor.moduleperson.activity.information.PersonalInformationActivity;
import com.bradelor.moduleperson.activity.order.MyOrderActivity;
import com.bradelor.moduleperson.activity.resource.NativeResourcesActivity02;
import com.bradelor.moduleperson.activity.share.DeviceShareManageActivity;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.modulelogin.dialog.VersionUpdateDialog2;
import com.dalvafen.stubserver.AccountRoutes;
import com.dalvafen.stubserver.VendorServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.dalvafen.modulelogin.AccountTestSupport.await;
import static com.dalvafen.modulelogin.AccountTestSupport.find;
import static com.dalvafen.modulelogin.AccountTestSupport.tap;
import static com.dalvafen.modulelogin.AccountTestSupport.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "Me" tab, signed in on the real application against the server stand-in: the version row
 * offers a newer version (later or update; exit instead of later when forced; offline, update
 * only says so) whose update is downloaded and handed to the installer, or says the app is the
 * newest; each entry of the header opens its screen, and My orders lists the
 * account's orders.
 */
@RunWith(RobolectricTestRunner.class)
public class MeUpdateJobsTest {
    /**
     * Set in setUp and stopped in tearDown, so no test sees another's versions, goods or orders.
     */
    private VendorServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = AccountTestSupport.startServer();
        // openMeTab signs in with these same credentials, so the account must exist before any
        // test opens the tab.
        mServer.addAccount("me@example.com", "secret1");
    }

    @After
    public void tearDown() {
        // JUnit runs this even when a test fails, so no server outlives its test.
        AccountTestSupport.stopServer(mServer);
    }

    /** Taps the version row and returns the update offer that opens. */
    private static View offeredUpdate(X35MainActivity main) throws InterruptedException {
        // The row is matched by its shown text; callers scroll the Me tab down first so the row is
        // laid out.
        tap(main.getWindow().getDecorView(), main.getString(SrcStringManager.SRC_version));
        // Checks both the type and isShowing, since getLatestDialog can still return a dialog that
        // was already dismissed.
        await("update offered", () -> ShadowDialog.getLatestDialog() instanceof VersionUpdateDialog2
                && ShadowDialog.getLatestDialog().isShowing());
        // The decor view is returned so that buttons and the progress bar inside the offer can be
        // looked up by text or type.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void theVersionRowOffersANewerVersionWhoseUpdateIsDownloaded() throws Exception {
        // Not forced, so the offer has later beside update.
        AccountRoutes.of(mServer).offerAppVersion("9.9.9", false);
        ActivityController<X35MainActivity> main = AccountTestSupport.openMeTab("me@example.com", "secret1");
        AccountTestSupport.scrollMeTabDown(main.get());
        String update = main.get().getString(com.dalvafen.modulelogin.R.string.login_version_update);

        // The offer: later or update.
        View offer = offeredUpdate(main.get());
        assertNotNull(withText(offer, main.get().getString(com.dalvafen.modulelogin.R.string.login_version_later)));
        tap(offer, update);
        // Fetched right after tapping update, so the later asserts read this same bar as it fills.
        ProgressBar progress = find(offer, ProgressBar.class);
        // The main screen (the one of its task) is asked to download; the package goes to the installer.
        shadowOf(main.get().getPackageManager()).setCanRequestPackageInstalls(true);
        // The tap restarts X35MainActivity; the captured intent is delivered to the already open
        // screen, which then runs the download.
        main.newIntent(AccountTestSupport.awaitStarted(X35MainActivity.class));
        // Each poll pops one started intent, so intents without the package MIME type are consumed
        // and skipped until the installer one arrives.
        await("the package is offered to install", () -> {
            Intent next = shadowOf(main.get().getApplication()).getNextStartedActivity();
            return next != null && "application/vnd.android.package-archive".equals(next.getType());
        });
        // The download's progress took the buttons' place (the offer closes once the package is in).
        assertEquals(View.VISIBLE, progress.getVisibility());
        // A full bar means the download reached its end before the package went to the installer.
        assertEquals(100, progress.getProgress());
    }

    @Test
    public void aForcedUpdateOffersExitInsteadOfLaterAndWaitsForTheNetwork() throws Exception {
        // Forced, so exit takes the place of later.
        AccountRoutes.of(mServer).offerAppVersion("9.9.9", true);
        X35MainActivity main = AccountTestSupport.openMeTab("me@example.com", "secret1").get();
        AccountTestSupport.scrollMeTabDown(main);
        String exit = main.getString(com.dalvafen.modulelogin.R.string.login_version_exit);
        String update = main.getString(com.dalvafen.modulelogin.R.string.login_version_update);

        View offer = offeredUpdate(main);
        assertNotNull(withText(offer, exit));
        assertNotNull(withText(offer, update));
        assertNull(withText(offer, main.getString(com.dalvafen.modulelogin.R.string.login_version_later)));
        // Offline, update only says so; the offer, which can't be closed, still offers exit and update.
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the same network can be restored after the offline tap.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        // With no active network, the app sees itself as offline.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        tap(offer, update);
        assertTrue(DeviceTestSupport.toastShows(main.getString(SrcStringManager.SRC_network_anomalies)));
        assertNotNull(withText(offer, exit));
        assertNotNull(withText(offer, update));
        // With the network back, update asks the main screen to download (the update job above).
        shadowOf(connectivity).setActiveNetworkInfo(online);
        tap(offer, update);
        // The offer is still open after the failed attempt, so the same view is tapped again; the
        // restart intent carries from = 28.
        assertEquals(28, AccountTestSupport.awaitStarted(X35MainActivity.class).getIntExtra("from", 0));
    }

    @Test
    public void theVersionRowSaysTheAppIsTheNewest() throws Exception {
        // No version is offered on the server here, so the app counts as the newest.
        X35MainActivity main = AccountTestSupport.openMeTab("me@example.com", "secret1").get();
        AccountTestSupport.scrollMeTabDown(main);
        tap(main.getWindow().getDecorView(), main.getString(SrcStringManager.SRC_version));

        String latest = main.getString(SrcStringManager.SRC_me_version_latest);
        // Any showing dialog containing the newest-version text passes; its type is not checked.
        await("newest said", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing() && withText(dialog.getWindow().getDecorView(), latest) != null;
        });
    }

    @Test
    public void eachHeaderEntryOpensItsScreenAndMyOrdersListsTheAccountsOrders() throws Exception {
        ActivityController<X35MainActivity> main = AccountTestSupport.openMeTab("me@example.com", "secret1");
        View me = main.get().getWindow().getDecorView();
        // An order of the account: a camera and its plan, bought on the store page (left unpaid).
        mServer.addGoods(2, "Cloud 30 days", 30, 1299);
        String token = UserCache.getInstance().getAccessToken();
        // The order below names this device's cloud id, 3000001, so the device is added to the
        // account first.
        MainTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController().addDevice(token, "3000001", "", "", "",
                "Porch", 0, 1, "", "", false, BaseInfo.class, l));
        // The order is placed straight through the store URL, and its order_id is looked for in
        // the order list at the end.
        JSONObject order = new JSONObject(MainTestSupport.fetch(mServer.getUrl() + "/cloudstore/order?access_token=" + token
                + "&eseeid=3000001&goods_id=2"));

        tap(me, main.get().getString(SrcStringManager.SRC_my_store));
        // Each of these entries starts the same store screen, so only the "from" extra tells them
        // apart; each assertion pairs an entry with its value.
        assertEquals(12, AccountTestSupport.awaitStarted(CloudStoreActivity03.class).getIntExtra("from", 0));
        tap(me, main.get().getString(SrcStringManager.SRC_cloud_buy_storage));
        assertEquals(53, AccountTestSupport.awaitStarted(CloudStoreActivity03.class).getIntExtra("from", 0));
        tap(me, main.get().getString(SrcStringManager.SRC_Person_4G_data_plan));
        assertEquals(54, AccountTestSupport.awaitStarted(CloudStoreActivity03.class).getIntExtra("from", 0));
        tap(me, main.get().getString(R.string.layouts_lte_cloud));
        assertEquals(56, AccountTestSupport.awaitStarted(CloudStoreActivity03.class).getIntExtra("from", 0));
        tap(me, main.get().getString(SrcStringManager.SRC_userInfo));
        AccountTestSupport.awaitStarted(PersonalInformationActivity.class);
        tap(me, main.get().getString(SrcStringManager.SRC_me_device_share));
        AccountTestSupport.awaitStarted(DeviceShareManageActivity.class);
        tap(me, main.get().getString(SrcStringManager.SRC_photos));
        AccountTestSupport.awaitStarted(NativeResourcesActivity02.class);
        // The AI alert entry shows in China only (by the phone's SIM): the header made anew there.
        shadowOf((TelephonyManager) main.get().getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("cn");
        // The header reads the SIM country when it is built, so the screen is recreated after the
        // country is changed.
        main.recreate();
        AccountTestSupport.idle();
        // Read again because the earlier decor view belongs to the instance that recreate
        // destroyed.
        me = main.get().getWindow().getDecorView();
        tap(me, main.get().getString(R.string.me_value_added_AI_intelligent_alert));
        assertEquals(55, AccountTestSupport.awaitStarted(CloudStoreActivity03.class).getIntExtra("from", 0));
        tap(me, main.get().getString(SrcStringManager.SRC_person_my_order));
        MyOrderActivity orders = AccountTestSupport.cover(main, MyOrderActivity.class).get();
        // The label is shown with ">" appended, so the match needs both.
        tap(orders.getWindow().getDecorView(), orders.getString(SrcStringManager.SRC_Cloud_storage_service_order_record) + ">");

        CloudStoreActivity03 store = AccountTestSupport.open(CloudStoreActivity03.class).get();
        // The last URL loaded in the web view, whose query must ask for the cloud order list.
        String page = shadowOf((WebView) store.findViewById(R.id.cloud_store_wv)).getLastLoadedUrl();
        assertEquals("true", Uri.parse(page).getQueryParameter("toCloudOrderList"));
        // A Robolectric web view draws no page, so the same URL is fetched over HTTP to check its
        // content.
        String html = MainTestSupport.fetch(page);
        // The HTML is the failure message, so a mismatch prints the whole page.
        assertTrue(html, html.contains("Order " + order.getInt("order_id") + ": <b>Cloud 30 days</b> for 3000001, 12.99, unpaid"));
    }
}
