/*
 * Exercises device option sessions end to end: a set session commits motion settings, and a later
 * get session reads them back into the device's Options object. Each listener pushes its result
 * code onto a blocking queue, and await takes from it, so a check runs only after the answer has
 * arrived. The second test shows three things: a commit without a connection fails, a session
 * passes by an answer carrying another SessionId, and a failing device answer reaches the listener
 * while stored values keep their old contents.
 */
package com.dalvafen.bussiness.device.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.realDevice.JACamera;
import com.app.jagles.realDevice.JADevProperty;
import com.app.jagles.realDevice.JADevice;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.device.option.base.CommonOption;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Option get/set sessions through the connector and the native camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OptionSessionTest {

    /**
     * Initializes the connector once for the whole class, before any test builds or connects a
     * device.
     */
    @BeforeClass
    public static void startLibrary() {
        JAConnectorV2.initialize(false);
    }

    /**
     * Builds a device holding a single camera, with the given id in its property; each test uses
     * its own id.
     */
    private static JADevice newDevice(String id) {
        JADevProperty property = new JADevProperty();
        property.eseeId = id;
        return new JADevice(new MonitorDeviceBuilder().setProperty(property).add(new JACamera(0)));
    }

    /**
     * Waits at most 5 seconds for the next listener result; poll returns null on timeout, which
     * becomes a clear test failure instead of an unboxing NullPointerException.
     */
    private static int await(BlockingQueue<Integer> results) throws InterruptedException {
        Integer result = results.poll(5, TimeUnit.SECONDS);
        if (result == null) {
            throw new AssertionError("the session got no answer");
        }
        return result;
    }

    @Test
    public void aSetValueIsReadBackByTheNextGet() throws Exception {
        JADevice device = newDevice("2000001");
        BlockingQueue<Integer> results = new LinkedBlockingQueue<>();
        Options options = device.getOptions();

        // autoConnect waits for the connection before sending.
        int ret = options.newSetSession().usePassword().closeAfterFinish().autoConnect(true)
                .enableMotionDetection(true).setMotionLevel("high")
                .skipMatchExistsGettingField()
                .addListener((d, result, error, requestCode) -> results.add(result)).commit();
        // 0 here only means the session was accepted; the device's own answer comes later through
        // the listener and is read by await below.
        assertEquals(0, ret);
        assertEquals(0, await(results));
        // Skipped: the options learn the new values only from the next get.
        assertNull(options.isMotionEnabled(false));

        GetOptionSession get = options.newGetSession().usePassword().closeAfterFinish().appendModeSetting()
                .addListener((d, result, error, requestCode) -> results.add(result));
        assertEquals(0, get.commit());
        // The get may already have finished by the time commit returns, so either state is
        // accepted.
        assertTrue(options.isGetting() || options.isGot());
        assertEquals(0, await(results));
        assertTrue(options.isGot());
        assertFalse(options.isGetting());
        assertEquals(Boolean.TRUE, options.isMotionEnabled(false));
        assertEquals("high", options.getMotionLevel(false));
        assertEquals("V1.0.0", options.getVersion());
        // A committed session cannot be committed again.
        assertEquals(-5006, get.commit());
        // Releasing the device ends its connection so the next test starts from a fresh one.
        device.release();
    }

    @Test
    public void aSessionTakesOnlyItsOwnAnswerAndFailsWithoutAConnection() throws Exception {
        JADevice device = newDevice("2000002");
        CommonOption options = (CommonOption) device.getOptions();
        BlockingQueue<Integer> results = new LinkedBlockingQueue<>();

        // Not connected and no autoConnect: the connector has no handle for the key yet.
        assertNotEquals(0, options.newGetSession().appendDeviceInfo().commit());
        // The failed commit does not leave the options in the getting state.
        assertFalse(options.isGetting());

        device.connect(0);
        // With autoConnect the session sends only once the connection started by connect(0) is up.
        GetOptionSession waiting = options.newGetSession().autoConnect(true)
                .addListener((d, result, error, requestCode) -> results.add(result));
        // An answer to another session is passed by.
        waiting.dispatchVconEvent("{\"SessionId\":1,\"Result\":{\"Code\":0},\"IPCam\":{\"Version\":\"X\"}}", 0);
        // SessionId 1 does not match this session, so the listener is not called and the queue
        // stays empty.
        assertTrue(results.isEmpty());
        assertEquals(0, waiting.commit());
        assertEquals(0, await(results));
        assertEquals("V1.0.0", options.getVersion());

        // A device answer with a failure code reaches the listener and changes nothing.
        SetOptionSession set = options.newSetSession().setTimezone(8)
                .addListener((d, result, error, requestCode) -> results.add(result));
        // A session matches answers whose SessionId equals System.identityHashCode of the session
        // object, so this answer is taken as the set's own.
        set.dispatchVconEvent("{\"SessionId\":" + System.identityHashCode(set)
                + ",\"Result\":{\"Code\":2}}", 0);
        // The device's Code 2 is handed to the listener as the result.
        assertEquals(2, await(results));
        // The timezone stays 0 because the failed set does not store its 8.
        assertEquals(Integer.valueOf(0), options.getTimezone(false));
        device.release();
    }
}
