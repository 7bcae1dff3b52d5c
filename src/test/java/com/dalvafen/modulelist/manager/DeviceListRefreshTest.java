/*
 * Checks, under Robolectric, that the shared device list manager picks up a device added on the
 * server between two refreshes. Each test gets a login token in setUp, and add uses that token to
 * register devices through the open API. refresh() starts a full refresh, waits until a completion
 * that did not come from the cache arrives, drains the main looper, and then takes a snapshot of
 * the list. The second refresh meets the devices of the first, so it exercises the path that
 * compares devices already held.
 */
package com.dalvafen.modulelist.manager;

import android.os.Looper;

import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.modulelist.listener.OnListChangedListener;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every refresh of the device list ends and shows what the server holds: a refresh that meets the
 * devices of the refresh before it (the user pulls the list again) compares their logins.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceListRefreshTest {
    private final DeviceTestSupport support = new DeviceTestSupport();
    private String token;

    @Before
    public void setUp() throws Exception {
        support.start();
        // The token is kept for add, so setUp has to run before any device is added.
        token = support.login();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aSecondRefreshEndsWithTheNewDevice() throws Exception {
        add("1000001", "Hall");
        add("1000002", "Garage");
        // The first refresh sees the two devices added so far.
        assertEquals(2, refresh().size());

        add("1000003", "Porch");
        // The second refresh starts with Hall and Garage already in the manager's list and must
        // end with all three devices: the two earlier ones plus Porch.
        assertEquals(3, refresh().size());
    }

    private List<DeviceWrapper> refresh() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // refresh returns false when it does not start a refresh, and that fails the test with
        // this message.
        assertTrue("a refresh is still running", DeviceListManager.getDefault().refresh(DeviceListManager.ALL, new OnListChangedListener() {
            @Override
            public void onRefreshCompleted(int refreshParam, boolean fromCache) {
                // Latches true on the first completion that came from the server. A completion
                // served from the cache leaves it false, so the wait goes on. A later cache
                // completion cannot reset the flag once it is set.
                done.set(done.get() || !fromCache);
            }

            @Override
            public void onDeviceAdded(DeviceWrapper wrapper) {
            }

            @Override
            public void onDeviceRemoved(DeviceWrapper wrapper) {
            }

            @Override
            public void onDeviceInfoChanged(DeviceWrapper wrapper) {
            }

            @Override
            public void onCameraCountChanged(DeviceWrapper wrapper, int oldCount, int newCount) {
            }

            @Override
            public void onCommandResult(int result) {
            }
        }));
        DeviceTestSupport.waitFor("the refresh did not end", done::get);
        // The list may be updated by work posted to the main thread, so that work has to run
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Copies the list so that a later refresh cannot change what the caller asserts on.
        return new ArrayList<>(DeviceListManager.getDefault().getList());
    }

    private void add(String id, String name) throws InterruptedException {
        BaseInfo added = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController()
                .addDevice(token, id, "", "admin", "pwd", name, 1, 1, "", "", false, BaseInfo.class, l));
        // An error code of 0 is what the test takes as the server accepting the device.
        assertEquals(0, added.getError());
    }
}
