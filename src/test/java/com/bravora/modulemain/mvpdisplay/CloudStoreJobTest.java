package com.bravora.modulemain.mvpdisplay;

import android.content.pm.PackageInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.helper.google.GooglePayDB;
import com.bravora.modulemain.mvpdisplay.activity.CloudStoreActivity03;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.pojo.cloud.ChannelStatusInfoList;
import com.dalvafen.stubserver.SupportRoutes;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cloud entry of a camera's row in the device list opens the cloud store, a web page of
 * the vendor's server for that device and account; it offers the server's plans, and buying one
 * creates an order the app pays through Google Play. Play's billing service is not on this phone,
 * so the app reports the failure back to the page and the device's channel stays without a plan.
 * The web view runs no page here: the test reads the page the store loads and does what its buy
 * button does (the order call, then the app's bridge).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudStoreJobTest {
    private final DisplayTestSupport support = new DisplayTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.device.server.addGoods(1, "Cloud 7 days", 7, 499);
        support.device.server.addGoods(2, "Cloud 30 days", 30, 1299);
        SupportRoutes.of(support.device.server).setCapabilities(DisplayTestSupport.UID, 5);
        // the phone has Play services (but no Play billing service)
        PackageInfo gms = new PackageInfo();
        gms.packageName = "com.google.android.gms";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aPlanBoughtInTheStoreStaysUnpaid() throws Exception {
        CloudStoreActivity03 store = Robolectric.buildActivity(CloudStoreActivity03.class,
                DisplayTestSupport.tapDeviceRow(R.id.cloud_tv, CloudStoreActivity03.class)).setup().get();
        WebView web = store.findViewById(R.id.cloud_store_wv);
        Uri page = Uri.parse(shadowOf(web).getLastLoadedUrl());
        String token = UserCache.getInstance().getAccessToken();
        assertEquals(VRCamOpenApi.getHostName() + "/cloudstore/index.html", page.buildUpon().clearQuery().toString());
        assertEquals(token, page.getQueryParameter("access_token"));
        assertEquals(DisplayTestSupport.UID, page.getQueryParameter("eseeid"));
        assertEquals("true", page.getQueryParameter("SureGoogle_Play"));
        String html = MainTestSupport.fetch(page.toString());
        assertTrue(html, html.contains("Front door") && html.contains("<b>Cloud 30 days</b> 30 days, 12.99"));

        // the page's buy button of the 30-day plan
        JSONObject order = new JSONObject(MainTestSupport.fetch(VRCamOpenApi.getHostName() + "/cloudstore/order?access_token=" + token
                + "&eseeid=" + DisplayTestSupport.UID + "&app_bundle=" + page.getQueryParameter("app_bundle") + "&goods_id=2"));
        Object bridge = shadowOf(web).getJavascriptInterface("androidNative");
        bridge.getClass().getMethod("evocateGooglePay", String.class).invoke(bridge,
                "{\"orderId\":\"" + order.getInt("order_id") + "\",\"orderType\":\"1\",\"paymentId\":\"google_play\"}");
        // Play billing unavailable (3), reported as a failure of the product query (scene 2)
        DeviceTestSupport.waitFor("the payment's result on the page", () ->
                shadowOf(web).getLastLoadedUrl().matches("javascript:GooglePlayResult\\(\"3\", \".*\", \"2\"\\)"));

        ChannelStatusInfoList status = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getCloudController()
                .getCloudStatus(token, DisplayTestSupport.UID, ChannelStatusInfoList.class, l));
        assertEquals(Integer.valueOf(0), status.getList().get(0).getType());
        int[] kept = {-1};
        Thread query = new Thread(() -> kept[0] = GooglePayDB.instance(store).googlePayDao()
                .getGooglePayRequestData(token.substring(token.lastIndexOf('-') + 1)).size());
        query.start();
        query.join();
        assertEquals(0, kept[0]);
    }
}
