package com.dalvafen.http.api;

import android.app.Application;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.stubserver.VendorServer;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starts the vendor server stand-in on 127.0.0.1, points the app's host setting at it and waits
 * for the listeners of the real client.
 */
class HttpTestSupport {
    static final String MIX_APP = "mix-app";
    static final String MIX_CLOUD = "mix-cloud";

    final VendorServer server = new VendorServer(MIX_APP, MIX_CLOUD, 3600);

    void start() throws IOException {
        server.start(0);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getUrl());
        ConfusionManager.JAPSS = MIX_APP;
        ConfusionManager.ESEE_CLOUD = MIX_CLOUD;
        Application app = RuntimeEnvironment.getApplication();
        UserCache.initialize(app);
        JAHttpManager.initialize(app);
        OpenAPIManager.initialize(app);
    }

    void stop() {
        server.stop();
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
    }

    /** Status and info that a listener received. */
    static class Result<T> {
        int status;
        T info;
        IOException error;
    }

    /** Runs a call with a listener and waits for its answer. */
    static <T extends BaseInfo> Result<T> await(Consumer<JAResultListener<Integer, T>> call) throws InterruptedException {
        Result<T> result = new Result<>();
        CountDownLatch done = new CountDownLatch(1);
        call.accept((status, info, e) -> {
            result.status = status;
            result.info = info;
            result.error = e;
            done.countDown();
        });
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        return result;
    }

    /** Logs in through the user controller and keeps the token as the app does. */
    String login(String account, String password) throws InterruptedException {
        Result<LoginUserInfo> r = await(l -> OpenAPIManager.getInstance().getUserController()
                .login(account, password, LoginUserInfo.class, l));
        assertEquals(1, r.status);
        UserCache.getInstance().setAccessToken(r.info.getAccess_token());
        return r.info.getAccess_token();
    }
}
