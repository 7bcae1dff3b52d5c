package com.dalvafen.modulelogin;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bravora.commonutils.CommonUtils;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.eseecloud30.application.MyApplication;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.database.DBDataAdapter;
import com.dalvafen.http.http.JAHttpManager;
import com.dalvafen.stubserver.VendorServer;
import com.nordatra.base.utils.phone.DeviceIdUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.Map;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the vendor server stand-in on 127.0.0.1, points the app's host setting at it and waits for
 * LiveData answers. Under a plain Application it first sets up what MyApplication would have set up
 * for the login screens; under the real application the server takes the brand's mix strings.
 */
class LoginTestSupport {
    VendorServer server;

    void start() throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        if (!(app instanceof MyApplication)) {
            ConfusionManager.JAPSS = "mix-app";
            ConfusionManager.ESEE_CLOUD = "mix-cloud";
            CommonUtils.initialize(app);
            UserCache.initialize(app);
            DeviceIdUtils.initialize(app);
            HabitCache.initialize(app);
            ApplicationHelper.initialize(app);
            JAHttpManager.initialize(app);
            OpenAPIManager.initialize(app);
            // The accounts used on this phone live in the local database behind the data bus.
            DataBus.initialize(new DBDataAdapter(app));
        }
        server = new VendorServer(ConfusionManager.JAPSS, ConfusionManager.ESEE_CLOUD, 3600);
        server.start(0);
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getUrl());
    }

    void stop() {
        server.stop();
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
    }

    /** Maps a route path to a page class, as the generated route tables would. */
    @SuppressWarnings("unchecked")
    static void route(String path, Class<?> page) throws Exception {
        ARouter.init(RuntimeEnvironment.getApplication());
        java.lang.reflect.Field field = Class.forName("com.alibaba.android.arouter.core.Warehouse").getDeclaredField("routes");
        field.setAccessible(true);
        Map<String, RouteMeta> routes = (Map<String, RouteMeta>) field.get(null);
        routes.put(path, RouteMeta.build(RouteType.ACTIVITY, page, path, path.split("/")[1], null, -1, Integer.MIN_VALUE));
    }

    /** Runs the main looper until the LiveData holds a value (answers come from the network). */
    static <T> T await(LiveData<T> data) throws InterruptedException {
        for (int i = 0; i < 200 && data.getValue() == null; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertNotNull("no answer", data.getValue());
        return data.getValue();
    }

    /** Runs the main looper until something has started an activity. */
    static android.content.Intent awaitStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 200; i++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            android.content.Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("no activity started");
    }

    /** The text of the last toast (JAToast2 draws it in its own view). */
    static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : findText(toast.getView());
    }

    private static String findText(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = findText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** Whether a view under root shows exactly this text. */
    static boolean shows(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())
                && root.getVisibility() == View.VISIBLE) {
            return true;
        }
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
