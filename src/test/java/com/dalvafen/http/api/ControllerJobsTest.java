/*
 * Each test runs an account, device, cloud or share job through the controllers that
 * OpenAPIManager hands out, against a local VendorServer. HttpTestSupport.await blocks until the
 * listener answers and hands back its status and parsed info; a status of 1 is what every success
 * check expects. Tokens come from register or login answers and are fed into later calls, so the
 * steps inside a test depend on the order they are written in. setUp starts a fresh server with
 * two accounts and tearDown stops it, so no test sees another test's devices.
 */
package com.dalvafen.http.api;

import android.app.Application;

import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.database.DBDataAdapter;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.base.CommonBaseBean;
import com.dalvafen.http.pojo.base.CommonDataListBean;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.share.ShareDeviceInfo;
import com.dalvafen.http.pojo.share.ShareQRCodeInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;

/**
 * The account (register, log in), device-list (online and local mode), cloud order and share jobs
 * through the real controllers against the server stand-in and the phone's database.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ControllerJobsTest {
    /**
     * JUnit builds a new test object for each test method, so each test gets its own support and
     * therefore its own server.
     */
    private final HttpTestSupport support = new HttpTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // The second account is only used by the share test, which needs a distinct recipient.
        support.server.addAccount("owner@example.com", "pw1");
        support.server.addAccount("guest@example.com", "pw2");
    }

    @After
    public void tearDown() {
        // stop also clears the host property, so later tests cannot send requests to a server that
        // has stopped.
        support.stop();
    }

    /**
     * Fetches page 1 of the device list for the given token and fails the test at once unless the
     * status is 1, so callers can index into the list directly.
     */
    private static DeviceListInfo deviceList(String token) throws InterruptedException {
        HttpTestSupport.Result<DeviceListInfo> r = HttpTestSupport.await(l -> OpenAPIManager.getInstance()
                .getDeviceController().getDeviceListV3(token, "", 1, true, false, DeviceListInfo.class, l));
        assertEquals(1, r.status);
        return r.info;
    }

    @Test
    public void registerWithCodeThenAddRenameAndListDevices() throws Exception {
        HttpTestSupport.Result<LoginUserInfo> sent = HttpTestSupport.await(l -> OpenAPIManager.getInstance().getUserController()
                .getRegisterVerifyCode("new@example.com", false, "captcha", 7, LoginUserInfo.class, l));
        assertEquals(1, sent.status);
        // The verify code is read from the server itself, which keeps the code it issued for the
        // "register" purpose and this address; no other way to obtain it exists in the test.
        String code = support.server.getVerifyCode("register", "new@example.com");
        HttpTestSupport.Result<LoginUserInfo> registered = HttpTestSupport.await(l -> OpenAPIManager.getInstance().getUserController()
                .register("new@example.com", code, "pw3", 0, LoginUserInfo.class, l));
        assertEquals(1, registered.status);
        // The register answer already carries an access token, so the new account is used without
        // a separate login.
        String token = registered.info.getAccess_token();

        HttpTestSupport.Result<BaseInfo> added = HttpTestSupport.await(l -> OpenAPIManager.getInstance().getDeviceController()
                .addDevice(token, "1234567", "", "", "", "Door", 0, 1, "", "", false, BaseInfo.class, l));
        assertEquals(1, added.status);
        // A freshly registered account owns only the device just added, so index 0 is that device.
        DeviceInfo device = deviceList(token).getList().get(0);
        assertEquals("1234567", device.getEseeid());
        assertEquals("Door", device.getNickname());

        HttpTestSupport.Result<BaseInfo> renamed = HttpTestSupport.await(l -> OpenAPIManager.getInstance().getDeviceController()
                .modifyDevice(token, device.getDevice_id(), null, null, null, "Garden", -1, 0, null, false, BaseInfo.class, l));
        assertEquals(1, renamed.status);
        // The new name is read back through a new list call, so the check covers what the server
        // stored, not the local DeviceInfo object.
        assertEquals("Garden", deviceList(token).getList().get(0).getNickname());
    }

    @Test
    public void localModeKeepsAddedDevicesOnThePhone() throws Exception {
        // DataBus is given a database adapter over the Robolectric application before local mode
        // is switched on; in local mode the device calls are expected to read and write through
        // it.
        DataBus.initialize(new DBDataAdapter(RuntimeEnvironment.getApplication()));
        OpenAPIManager.getInstance().enableLocalAPI(true);
        try {
            HttpTestSupport.Result<BaseInfo> added = HttpTestSupport.await(l -> OpenAPIManager.getInstance().getDeviceController()
                    .addDeviceWithType("", "7000001", null, "admin", "", "Porch", 0, 1, "", "SN1", 0, null, true, "",
                            BaseInfo.class, l));
            assertEquals(1, added.status);
            // The token is empty because in local mode the list comes from the phone's store, not
            // from an account.
            DeviceInfo device = deviceList("").getList().get(0);
            assertEquals("7000001", device.getEseeid());
            assertEquals("Porch", device.getNickname());
        } finally {
            // Local mode is a setting on the OpenAPIManager singleton, so it is turned off in
            // finally; otherwise it would carry over into the tests that run after this one.
            OpenAPIManager.getInstance().enableLocalAPI(false);
        }
    }

    @Test
    public void orderedCloudPlanStaysUnpaid() throws Exception {
        // This registers goods id 1, with the numbers 7 and 499 as the argument names suggest.
        support.server.addGoods(1, "Cloud 7 days", 7, 499);
        String token = support.login("owner@example.com", "pw1");
        HttpTestSupport.Result<BaseInfo> goods = HttpTestSupport.await(l -> OpenAPIManager.getInstance().getCloudController()
                .getGoodsList(VRCamOpenApi.REAL_APP_BUNDLE, BaseInfo.class, l));
        assertEquals(1, new JSONObject(goods.info.getResult()).getJSONArray("list").length());

        HttpTestSupport.Result<BaseInfo> ordered = HttpTestSupport.await(l -> OpenAPIManager.getInstance().getCloudController()
                .getRenewOrder(VRCamOpenApi.REAL_APP_BUNDLE, token, 1, 2, "1234567", "[0]", BaseInfo.class, l));
        // getResult holds the answer's JSON as a string, so the order id has to be parsed out of
        // it.
        int orderId = new JSONObject(ordered.info.getResult()).getInt("order_id");
        HttpTestSupport.Result<BaseInfo> order = HttpTestSupport.await(l -> OpenAPIManager.getInstance().getCloudController()
                .getOrderInfo(orderId, BaseInfo.class, l));
        JSONObject json = new JSONObject(order.info.getResult());
        assertEquals(998, json.getInt("price"));
        // Creating the order does not pay for it: pay_status stays 0.
        assertEquals(0, json.getInt("pay_status"));
    }

    @Test
    public void shareDeviceByQrCode() throws Exception {
        String ownerToken = support.login("owner@example.com", "pw1");
        HttpTestSupport.await(l -> OpenAPIManager.getInstance().getDeviceController()
                .addDevice(ownerToken, "7654321", "", "", "", "Hall", 0, 1, "", "", false, BaseInfo.class, l));
        HttpTestSupport.Result<ShareQRCodeInfo> code = HttpTestSupport.await(l -> OpenAPIManager.getInstance().getShareController()
                .getQRCode(ownerToken, "7654321", 1, 0, 3600, ShareQRCodeInfo.class, Collections.singletonList(1), l));
        assertEquals(1, code.status);

        // HttpTestSupport.login also stores the guest's token in UserCache, replacing the owner's
        // token there.
        String guestToken = support.login("guest@example.com", "pw2");
        HttpTestSupport.Result<BaseInfo> used = HttpTestSupport.await(l -> OpenAPIManager.getInstance().getShareController()
                .useQRCodeNew(code.info.getToken(), guestToken, BaseInfo.class, l));
        assertEquals(1, used.status);
        assertEquals("7654321", deviceList(guestToken).getList().get(0).getEseeid());

        // The owner's signed "/NewAppApi" list shows the share.
        support.login("owner@example.com", "pw1");
        // getShareDeviceList takes no token. It works with whatever token UserCache currently
        // holds, which is why the owner logs in again first.
        HttpTestSupport.Result<CommonBaseBean<CommonDataListBean<ShareDeviceInfo>>> shares = HttpTestSupport.await(l ->
                OpenAPIManager.getInstance().getShareController().getShareDeviceList(l));
        // This endpoint reports success as ack "200" inside a CommonBaseBean, not as the listener
        // status used elsewhere.
        assertEquals("200", shares.info.getAck());
        assertEquals(1, shares.info.getData().getList().size());
    }
}
