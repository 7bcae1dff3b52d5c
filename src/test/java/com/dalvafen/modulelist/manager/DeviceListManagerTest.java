/*
 * Starts the app modules against a local VendorServer, logs one account in and gives it one
 * single-channel device. The tests then drive the DeviceListManager.getDefault() singleton through
 * refresh, search, set2Top, delete and a start from the cached list. Results come back through a
 * Recorder, whose blocking queues let the test thread wait with a timeout. A refresh can complete
 * twice, first from cache and then from the network, and the fromCache flag tells the two apart.
 * Because the manager is static, setUp drops it by reflection and tearDown clears it, so no test
 * sees another's list.
 */
package com.dalvafen.modulelist.manager;

import android.app.Application;

import com.app.jagles.connect.JAConnectorV2;
import com.bravora.commonutils.CommonUtils;
import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.helper.ApplicationHelper;
import com.bravora.commonutils.utils.FileUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.dalvafen.http.ModuleHttp;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.api.nonce.ConfusionManager;
import com.dalvafen.http.http.response.JAResultListener;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.device.DeviceInfo;
import com.dalvafen.http.pojo.user.LoginUserInfo;
import com.dalvafen.modulelist.ModuleList;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.stubserver.VendorServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The device-list job: refresh through the real controllers against the vendor server
 * stand-in, then the rules the list rests on: top priority sorting, search, delete, the removal
 * of devices the server no longer lists, and the cached list shown before the network answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceListManagerTest {

    /**
     * The two mix values must equal the ConfusionManager values set in setUp; with a mismatch the
     * server refuses login, as HttpRulesTest shows.
     */
    private final VendorServer server = new VendorServer("mix-app", "mix-cloud", 3600);
    private String token;

    /**
     * Records the callbacks of one refresh or command.
     */
    private static class Recorder extends ListChangedCallback {
        final BlockingQueue<Boolean> completed = new LinkedBlockingQueue<>();
        final BlockingQueue<Integer> commands = new LinkedBlockingQueue<>();
        /**
         * A plain list is enough because it is only read after a queue wait has returned.
         */
        final List<String> removed = new ArrayList<>();

        @Override
        public void onRefreshCompleted(int refreshParam, boolean fromCache) {
            completed.add(fromCache);
        }

        @Override
        public void onDeviceRemoved(DeviceWrapper wrapper) {
            removed.add(wrapper.getUID());
        }

        @Override
        public void onCommandResult(int result) {
            commands.add(result);
        }

        /**
         * Waits for the network pass; a cache pass before it is skipped.
         */
        void awaitNetwork() throws InterruptedException {
            // Cache passes are discarded until a network pass arrives. If no completion comes
            // within 15 seconds, the test fails instead of hanging.
            while (true) {
                Boolean fromCache = completed.poll(15, TimeUnit.SECONDS);
                assertNotNull("refresh did not complete", fromCache);
                if (!fromCache) {
                    return;
                }
            }
        }
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server.start(0);
        // The client takes its host from this system property, so it must be set before any
        // request is made.
        System.setProperty(VRCamOpenApi.HOST_PROPERTY, server.getUrl());
        ConfusionManager.JAPSS = "mix-app";
        ConfusionManager.ESEE_CLOUD = "mix-cloud";
        FileUtil.initialize(app);
        CommonUtils.initialize(app);
        UserCache.initialize(app);
        HabitCache.initialize(app);
        ApplicationHelper.initialize(app);
        ModuleHttp.initialize(app);
        ModuleList.initialize(app);
        JAConnectorV2.initialize(false);
        // The singleton is dropped after the modules are initialized, so the next getDefault
        // builds a manager in the initialized app.
        resetManager();

        server.addAccount("owner@example.com", "pw");
        LoginUserInfo login = await(l -> OpenAPIManager.getInstance().getUserController()
                .login("owner@example.com", "pw", LoginUserInfo.class, l));
        token = login.getAccess_token();
        // The manager works with the token and user name stored in UserCache, not with the local
        // field.
        UserCache.getInstance().setAccessToken(token);
        UserCache.getInstance().setUserName("owner@example.com");
        // Every test starts with this one device on the server.
        addDevice("1000001", "Front door", 1);
    }

    @After
    public void tearDown() {
        // Clearing the manager empties the list it holds, so the next test cannot see these
        // devices.
        DeviceListManager.getDefault().clear();
        server.stop();
        System.clearProperty(VRCamOpenApi.HOST_PROPERTY);
    }

    /**
     * A new process starts with a new manager; the test drops the one of the last test.
     */
    private static void resetManager() throws Exception {
        // The field name must match the private static field in DeviceListManager. If it is
        // renamed, this throws NoSuchFieldException and every test fails in setUp.
        Field field = DeviceListManager.class.getDeclaredField("sManager");
        field.setAccessible(true);
        field.set(null, null);
    }

    private static <T extends BaseInfo> T await(java.util.function.Consumer<JAResultListener<Integer, T>> call)
            throws InterruptedException {
        // One-element arrays let the lambda write results that the enclosing method reads after
        // the latch.
        final Object[] info = new Object[1];
        final int[] status = new int[1];
        CountDownLatch done = new CountDownLatch(1);
        call.accept((Integer s, T i, IOException e) -> {
            status[0] = s;
            info[0] = i;
            done.countDown();
        });
        assertTrue("no answer", done.await(10, TimeUnit.SECONDS));
        // Any status other than 1 fails here, so callers never check the status themselves.
        assertEquals(1, status[0]);
        @SuppressWarnings("unchecked")
        T result = (T) info[0];
        return result;
    }

    private void addDevice(String eseeId, String name, int channels) throws InterruptedException {
        await(l -> OpenAPIManager.getInstance().getDeviceController().addDevice(token, eseeId, "", "", "",
                name, 0, channels, "", "", false, BaseInfo.class, l));
    }

    private static List<String> uids() {
        List<String> uids = new ArrayList<>();
        for (DeviceWrapper wrapper : DeviceListManager.getDefault().getList()) {
            uids.add(wrapper.getUID());
        }
        return uids;
    }

    private static Recorder refresh() throws InterruptedException {
        Recorder recorder = new Recorder();
        // refresh returns true when a refresh was started. The recorder then waits past any cache
        // pass.
        assertTrue(DeviceListManager.getDefault().refresh(recorder));
        recorder.awaitNetwork();
        return recorder;
    }

    @Test
    public void refreshListsTheAccountsDevicesAndTopSortsFirst() throws Exception {
        addDevice("1000002", "Garage", 4);
        refresh();

        List<String> uids = uids();
        assertEquals(2, uids.size());
        assertTrue(uids.contains("1000001") && uids.contains("1000002"));
        DeviceWrapper garage = DeviceListManager.getDefault().findDevice("1000002");
        assertEquals("Garage", garage.getNickname());
        // row layout by channel count: one channel is the single row, four the 4-split row
        assertEquals(0, DeviceListManager.getDefault().findDevice("1000001").getViewType());
        assertEquals(1, garage.getViewType());
        // The wrapper is also stored as the DeviceInfo's extra, so code holding only the device
        // can get back to its wrapper.
        assertEquals(garage, garage.getDevice().getExtra());

        // search matches the UID or the nickname, ignoring case
        List<DeviceWrapper> found = DeviceListManager.getDefault().findDeviceList("gara");
        assertEquals(1, found.size());
        assertEquals("1000002", found.get(0).getUID());

        // a device set to top comes first, whatever its place before
        Recorder recorder = new Recorder();
        // Index 1 is whichever device is currently second, so the check holds for either refresh
        // order.
        String last = uids.get(1);
        DeviceListManager.getDefault().set2Top(DeviceListManager.getDefault().findDevice(last), recorder);
        // set2Top reports its end through a network refresh completion, not through
        // onCommandResult.
        recorder.awaitNetwork();
        assertEquals(last, uids().get(0));
    }

    @Test
    public void deleteRemovesTheDeviceAndTheNextRefreshDropsIt() throws Exception {
        refresh();
        DeviceWrapper door = DeviceListManager.getDefault().findDevice("1000001");

        Recorder deleted = new Recorder();
        DeviceListManager.getDefault().delete(door, deleted);
        Integer result = deleted.commands.poll(15, TimeUnit.SECONDS);
        // The delete reports through onCommandResult, and 0 is the result this test expects for a
        // delete that went through.
        assertEquals(Integer.valueOf(0), result);

        Recorder next = refresh();
        // The server no longer lists 1000001, so the next network pass reports it through
        // onDeviceRemoved.
        assertEquals(Collections.singletonList("1000001"), next.removed);
        assertNull(DeviceListManager.getDefault().findDevice("1000001"));
        assertTrue(uids().isEmpty());
    }

    @Test
    public void theCachedListIsShownBeforeTheNetworkAnswers() throws Exception {
        // what a full refresh of an earlier start saved
        DeviceInfo cached = new DeviceInfo();
        cached.setEseeid("1000003");
        cached.setNickname("Shed");
        cached.setChannel_count(1);
        // The cache holds a JSON array of DeviceInfo, the same form a full refresh saves.
        HabitCache.setDeviceListCache(JsonUtils.toJson(Collections.singletonList(cached)));

        Recorder recorder = new Recorder();
        assertTrue(DeviceListManager.getDefault().refresh(recorder));
        Boolean first = recorder.completed.poll(15, TimeUnit.SECONDS);
        assertNotNull(first);
        // The first completion must be the cache pass, and at that moment only the cached device
        // is listed.
        assertTrue(first);
        assertEquals(Collections.singletonList("1000003"), uids());

        // the network pass replaces it with the account's devices
        recorder.awaitNetwork();
        // The network pass removes the cached 1000003 because the server does not list it, and
        // only the 1000001 added in setUp remains.
        assertEquals(Collections.singletonList("1000003"), recorder.removed);
        assertEquals(Collections.singletonList("1000001"), uids());
    }
}
