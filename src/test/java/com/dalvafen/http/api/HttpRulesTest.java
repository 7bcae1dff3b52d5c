/*
 * Calls BaseAPI.resultCallback directly on hand-made answers, then provokes two refusals from the
 * server through real calls. Every message.what the client posts to the handler installed in setUp
 * is recorded in order. That handler runs on the main looper, so messages only show up after
 * drainHandler idles it. The local-mode flag and the handler are static on BaseAPI, so setUp and
 * tearDown reset both of them.
 */
package com.dalvafen.http.api;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceListInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.stubserver.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The rules that the jobs rest on: how BaseAPI.resultCallback classifies answers and tells the
 * app's handler, an expired token, and the nonce / verify step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRulesTest {
    private final HttpTestSupport support = new HttpTestSupport();
    /**
     * Holds the message codes in the order the client posted them; the assertions compare whole
     * lists, so both order and duplicates matter.
     */
    private final List<Integer> handled = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.server.addAccount("user@example.com", "secret");
        // The flag is static, so it is forced to online mode here in case an earlier test left it
        // on.
        BaseAPI.updateLocalAPI(false);
        BaseAPI.updateHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                handled.add(msg.what);
            }
        });
    }

    @After
    public void tearDown() {
        // Clearing the handler stops later tests from posting into this test's list.
        BaseAPI.updateHandler(null);
        BaseAPI.updateLocalAPI(false);
        support.stop();
    }

    private static int classify(boolean local, int code, String body) {
        // A null listener is passed because only the returned status is checked.
        return BaseAPI.resultCallback(local, code, body, BaseInfo.class, null);
    }

    private void drainHandler() {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    @Test
    public void resultCallbackMapsStatusAndTellsHandler() {
        assertEquals(1, classify(false, 200, "{\"error\":0}"));
        // The same empty object classified with local set to true gives 2 instead of 1.
        assertEquals(2, classify(true, 200, "{}"));
        // Empty and malformed bodies still parse to defaults.
        assertEquals(1, classify(false, 200, ""));
        assertEquals(1, classify(false, 200, "<html>"));
        // The body "null" gives -1, while an empty body or an HTML body still gives 1.
        assertEquals(-1, classify(false, 200, "null"));
        // An HTTP 500 gives -2 even though the body is a valid empty object.
        assertEquals(-2, classify(false, 500, "{}"));
        assertEquals(-2, classify(false, 200, "{\"errcode\":7}"));
        assertEquals(-2, classify(false, 200, "{\"error\":305}"));
        assertEquals(-2, classify(false, 200, "{\"ack\":\"302\"}"));
        assertEquals(1, classify(false, 200, "{\"ack\":\"200\"}"));
        drainHandler();
        // Only 305 and 302 reached the handler, in that order. errcode 7 and the HTTP 500 were
        // classified as failures but posted nothing.
        assertEquals(java.util.Arrays.asList(305, 302), handled);

        // In local mode the handler hears of nothing.
        handled.clear();
        // Once the static flag is on, the handler is silent even when the local argument is false.
        // The ack "305" answer then counts as success, while the error 305 answer still fails.
        BaseAPI.updateLocalAPI(true);
        assertEquals(-2, classify(false, 200, "{\"error\":305}"));
        assertEquals(1, classify(false, 200, "{\"ack\":\"305\"}"));
        drainHandler();
        assertTrue(handled.isEmpty());
    }

    @Test
    public void expiredTokenIsRefusedAndReported() throws Exception {
        String token = support.login("user@example.com", "secret");
        // The token was valid at login; expiring it on the server side is what makes the next call
        // fail.
        support.server.expireTokens("user@example.com");

        HttpTestSupport.Result<DeviceListInfo> r = HttpTestSupport.await(l -> OpenAPIManager.getInstance()
                .getDeviceController().getDeviceListV3(token, "", 1, true, false, DeviceListInfo.class, l));
        assertEquals(-2, r.status);
        assertEquals(VendorServer.ERROR_TOKEN, r.info.getError());
        drainHandler();
        // The token error is both returned in the info and posted once to the handler.
        assertEquals(java.util.Collections.singletonList(VendorServer.ERROR_TOKEN), handled);
    }

    @Test
    public void verifyFromAnotherMixOrWrongPasswordIsRefused() throws Exception {
        // A different mix value gives a verify the server does not accept, so the login fails
        // before the password is checked.
        ConfusionManager.JAPSS = "another-app";
        HttpTestSupport.Result<LoginUserInfo> badVerify = HttpTestSupport.await(l -> OpenAPIManager.getInstance()
                .getUserController().login("user@example.com", "secret", LoginUserInfo.class, l));
        assertEquals(-2, badVerify.status);
        assertEquals(VendorServer.ERROR_VERIFY, badVerify.info.getError());

        // The matching mix value is restored, so the next refusal can only come from the wrong
        // password.
        ConfusionManager.JAPSS = HttpTestSupport.MIX_APP;
        HttpTestSupport.Result<LoginUserInfo> badPassword = HttpTestSupport.await(l -> OpenAPIManager.getInstance()
                .getUserController().login("user@example.com", "wrong", LoginUserInfo.class, l));
        assertEquals(-2, badPassword.status);
        assertNull(badPassword.info.getAccess_token());
        assertEquals(VendorServer.ERROR_PASSWORD, badPassword.info.getError());
        // One wrong password leaves LOGIN_TRIES - 1 tries, as reported back in getTimes.
        assertEquals(VendorServer.LOGIN_TRIES - 1, badPassword.info.getTimes());
    }
}
