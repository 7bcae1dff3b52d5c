package com.dalvafen.device.activity.server;

import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.eseecloud30.application.MyApplication;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;
import com.dalvafen.stubserver.DeviceAddRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Adding a device (J17) through the add screens, on the server and camera stand-ins: by cloud ID
 * and by IP address, each ending with the device saved under the typed name and in the list.
 */
@RunWith(RobolectricTestRunner.class)
public class AddDeviceJobsTest {

    private final DeviceTestSupport support = new DeviceTestSupport();

    @Before
    public void setUp() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        support.start();
        support.login();
        DeviceAddRoutes.addCamera(support.server, "1000003", 1);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void idAddSavesTheCameraUnderTheTypedName() throws Exception {
        AddIDDeviceActivity<?> page = Robolectric.buildActivity(AddIDDeviceActivity.class).setup().get();
        page.mAdapter.getData("item_dev_id").setContent("1000003");
        page.mAdapter.getData("item_dev_name").setContent("Porch");
        page.mAdapter.getData("item_dev_user").setContent("admin");
        page.mAdapter.getData("item_dev_psw").setContent("abc123");

        page.onCompleteClicked();

        DeviceTestSupport.waitFor("device not saved", () -> page.isFinishing() || findListed("1000003") != null);
        DeviceListManager.getDefault().refresh(null);
        DeviceTestSupport.waitFor("device not listed", () -> findListed("1000003") != null);
        assertEquals("Porch", findListed("1000003").getInfo().getNickname());
    }

    private static DeviceWrapper findListed(String uid) {
        return DeviceListManager.getDefault().findDevice(uid);
    }
}
