package com.bravora.modulemain.x350.view;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.bradelor.moduleperson.activity.order.MyOrderActivity;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.lte.LteRechargeActivity;
import com.bravora.modulemain.helper.google.GooglePayHelper;
import com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03;
import com.bravora.modulemain.pojo.X35SettingItem;
import com.bravora.modulemain.x350.model.X35DevSetting4gCardManagerVM;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.stubserver.LteRoutes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.bravora.modulemain.x350.view.SettingScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The 4G card on the real application: a 4G camera whose SIM and data plan are on the card
 * service stand-in, its card screen opened as the device settings open it, and the data plan shop
 * of its recharge screens, whose orders My orders lists. The web views run no page here: the test
 * reads the page a screen loads and does what its buy button does (the plans and order calls, then
 * the app's bridge).
 */
@RunWith(RobolectricTestRunner.class)
public class LteCardJobTest {
    private static final String ICCID = "89860000000000000017";
    private static final String IMEI = "860000000000017";
    private final MainTestSupport support = new MainTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        AccountTestSupport.restartRouter();
        support.signIn("owner@example.com");
        support.addDevice(UID, "Porch", 1);
        // A 1024 MB plan for 30 days, 256 MB of it used.
        LteRoutes.of(support.server).addSim(UID, ICCID, IMEI, "13800000017", 1024, 256, 30);
        support.refreshList();
        SettingScreens.report(UID, "{\"LTEICCID\":\"" + ICCID + "\",\"LteModuleIMEI\":\"" + IMEI + "\",\"LTEOperator\":\"CMCC\"}");
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void cardScreenShowsTheSimNumbersOperatorAndDataLeft() throws Exception {
        String shown = rowsOf(Robolectric.buildActivity(X35DevSetting4gCardManagerActivity.class, settingsIntent()).setup().get());
        assertTrue(shown, shown.contains("ICCID=" + ICCID + "\n"));
        assertTrue(shown, shown.contains("IMEI=" + IMEI + "\n"));
        assertTrue(shown, shown.contains("Operator: CMCC="));
        String traffic = RuntimeEnvironment.getApplication().getString(SrcStringManager.SRC_devicelist_Traffic);
        assertTrue(shown, shown.contains(traffic + "=768.00 / 1024.00\n"));

        // Under 300 MB left, the data row says the data runs short.
        LteRoutes.of(support.server).addSim(UID, ICCID, IMEI, "13800000017", 1024, 924, 30);
        shown = rowsOf(Robolectric.buildActivity(X35DevSetting4gCardManagerActivity.class, settingsIntent()).setup().get());
        String insufficient = RuntimeEnvironment.getApplication().getString(SrcStringManager.SRC_devicesetting_Insufficient_flow);
        assertTrue(shown, shown.contains(insufficient + "=100.00 / 1024.00\n"));
    }

    @Test
    public void bothRechargePagesOfferTheCardsPlansAndABuyStaysUnpaid() throws Exception {
        LteRoutes.of(support.server).addDataPlan(ICCID, 7, "10 GB a month", 10240, 30, 1999);
        // The phone has Play services (but no Play billing service).
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
        // What the main screen does at its start when the phone has Play services.
        GooglePayHelper.getInstance().init(RuntimeEnvironment.getApplication());

        // "Recharge now" on the card screen: the shop in the cloud store, paid through Google Play.
        X35DevSetting4gCardManagerActivity screen = Robolectric.buildActivity(X35DevSetting4gCardManagerActivity.class,
                settingsIntent()).setup().get();
        tapRow(screen, X35DevSetting4gCardManagerVM.TAG_RECHARGE);
        WebView store = MainTestSupport.openNext(CloudStoreActivity03.class).findViewById(R.id.cloud_store_wv);
        String order = buyOnPage(shadowOf(store).getLastLoadedUrl(), "/cloudshop/");
        Object bridge = shadowOf(store).getJavascriptInterface("androidNative");
        bridge.getClass().getMethod("evocateGooglePay", String.class).invoke(bridge,
                "{\"orderId\":\"" + order + "\",\"orderType\":\"3\",\"paymentId\":\"google_play\"}");
        // Play billing unavailable (3), reported as a failure of the product query (scene 2).
        MainTestSupport.waitFor("the payment's result on the page", () ->
                shadowOf(store).getLastLoadedUrl().matches("javascript:GooglePlayResult\\(\"3\", \".*\", \"2\"\\)"));

        // The recharge screen's shop, paid through Alipay, which is not on this phone.
        WebView shop = Robolectric.buildActivity(LteRechargeActivity.class, settingsIntent()).setup().get()
                .findViewById(R.id.iotshop_wv);
        String second = buyOnPage(shadowOf(shop).getLastLoadedUrl(), "/iotshopapp/index.html");
        Object shopBridge = shadowOf(shop).getJavascriptInterface("androidNative");
        java.lang.reflect.Method aliPay = shopBridge.getClass().getMethod("evocateAliPay", String.class);
        aliPay.setAccessible(true);
        aliPay.invoke(shopBridge, second);
        MainTestSupport.waitFor("the payment's result on the page", () ->
                ("javascript:withoutAlipay(\"" + second + "\")").equals(shadowOf(shop).getLastLoadedUrl()));

        // My orders' 4G card lists both orders of the card, unpaid.
        MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        AccountTestSupport.tap(orders.getWindow().getDecorView(), orders.getString(SrcStringManager.SRC_Person_4G_data_plan) + ">");
        WebView list = MainTestSupport.openNext(CloudStoreActivity03.class).findViewById(R.id.cloud_store_wv);
        String html = MainTestSupport.fetch(shadowOf(list).getLastLoadedUrl());
        for (String id : new String[]{order, second}) {
            assertTrue(html, html.contains("Order " + id + ": <b>10 GB a month</b> for card " + ICCID + ", 19.99, unpaid"));
        }
    }

    private static String rowsOf(X35DevSetting4gCardManagerActivity screen) throws InterruptedException {
        positionOf(screen, X35DevSetting4gCardManagerVM.TAG_RECHARGE);
        StringBuilder shown = new StringBuilder();
        for (X35SettingItem item : adapterOf(screen).getData()) {
            shown.append(item.getTitle()).append('=').append(item.getRightText()).append('\n');
        }
        return shown.toString();
    }

    /**
     * Reads the shop page a screen loaded (its parameters follow the "#") and does what its buy
     * button does: the card's plans, then an order of its plan; answers the order's id.
     */
    private String buyOnPage(String url, String path) throws Exception {
        Uri address = Uri.parse(url);
        assertEquals(support.server.getUrl() + path, address.buildUpon().fragment(null).toString());
        assertTrue(MainTestSupport.fetch(url).contains("<ul id=\"plans\">"));
        Uri hash = Uri.parse(address.getFragment());
        String query = "access_token=" + hash.getQueryParameter("access_token") + "&iccid=" + hash.getQueryParameter("iccid")
                + "&app_bundle=" + hash.getQueryParameter("app_bundle");
        JSONObject plans = new JSONObject(MainTestSupport.fetch(support.server.getUrl() + "/iotshopapp/plans?" + query));
        assertEquals(768, plans.getInt("left_mb"));
        JSONObject plan = plans.getJSONArray("plans").getJSONObject(0);
        assertEquals("10 GB a month", plan.getString("name"));
        JSONObject order = new JSONObject(MainTestSupport.fetch(support.server.getUrl() + "/iotshopapp/order?" + query + "&plan_id=" + plan.getInt("plan_id")));
        return String.valueOf(order.getInt("order_id"));
    }
}
