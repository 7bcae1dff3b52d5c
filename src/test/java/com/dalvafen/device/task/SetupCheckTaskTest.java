/*
 * Checks the first step of the ID and IP setup chains through DeviceTaskManager. Each case builds
 * a setup info, starts a fresh manager at its first task and reads back the code the step reports,
 * which is 0 when it moves on. A step that passes also rewrites fields of the info in place, so
 * some cases read the info back afterwards.
 */
package com.dalvafen.device.task;

import android.app.Application;

import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.device.dev.DeviceSetupTag;
import com.dalvafen.device.dev.DeviceSetupType;
import com.dalvafen.device.listener.OnTaskChangedListener;
import com.dalvafen.device.pojo.DeviceSetupInfo;
import com.dalvafen.device.pojo.IPSetupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;

/**
 * The first step of the ID and IP chains: the id, address, port, password and user rules,
 * each failing with the code the add screens turn into a message (0 = passed).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SetupCheckTaskTest {

    @Test
    public void idRules() throws Exception {
        // Each case keeps the other fields valid, so only one rule can fail; here the id is empty.
        assertEquals(-4, runFirstStep(DeviceSetupType.ID, id("", "admin", "abc123")));
        assertEquals(-5, runFirstStep(DeviceSetupType.ID, id("12345", "admin", "abc123")));
        assertEquals(-6, runFirstStep(DeviceSetupType.ID, id("1234567", "admin", "abcdefghijklmnopqrstu")));
        // A user of only spaces fails with -8 even though the id and password pass.
        assertEquals(-8, runFirstStep(DeviceSetupType.ID, id("1234567", "   ", "abc123")));
        DeviceSetupInfo ok = id(" 1234567 ", "admin", "abc123");
        assertEquals(0, runFirstStep(DeviceSetupType.ID, ok));
        // The passing step trims the id in place: " 1234567 " is stored as "1234567".
        assertEquals("1234567", ok.getEseeId());
    }

    @Test
    public void ipRules() throws Exception {
        assertEquals(-10, runFirstStep(DeviceSetupType.IP, ip("", "")));
        // A dotted address with a zero-led part (01) fails with -11, and so does a bare name
        // without dots, while the dotted host name below passes.
        assertEquals(-11, runFirstStep(DeviceSetupType.IP, ip("192.168.01.2", "")));
        assertEquals(-11, runFirstStep(DeviceSetupType.IP, ip("camerahost", "")));
        assertEquals(-12, runFirstStep(DeviceSetupType.IP, ip("192.168.1.2", "70000")));
        IPSetupInfo ok = ip(" cam.example.com ", "");
        assertEquals(0, runFirstStep(DeviceSetupType.IP, ok));
        // The passing step fills the empty port with 10000.
        assertEquals("10000", ok.getPort());
    }

    private static DeviceSetupInfo id(String id, String user, String password) {
        DeviceSetupInfo info = new DeviceSetupInfo();
        info.setEseeId(id);
        info.setDeviceUser(user);
        info.setDevicePassword(password);
        return info;
    }

    private static IPSetupInfo ip(String address, String port) {
        IPSetupInfo info = new IPSetupInfo();
        info.setIpAddr(address);
        info.setPort(port);
        info.setDeviceUser("admin");
        info.setDevicePassword("abc123");
        return info;
    }

    /** Runs the first step of the chain; returns its error code, or 0 when it passed. */
    private static int runFirstStep(DeviceSetupType type, DeviceSetupInfo info) throws InterruptedException {
        // The manager's callback may run off the test thread, so an AtomicReference carries the
        // answer back; null means no answer yet.
        AtomicReference<Object> result = new AtomicReference<>();
        // A new manager for each call keeps one case's chain state out of the next.
        DeviceTaskManager manager = new DeviceTaskManager(RuntimeEnvironment.getApplication());
        manager.setType(type);
        manager.setCallback(new OnTaskChangedListener() {
            @Override
            public void onTaskChanged(DeviceSetupTag tag, Object object, boolean next) {
                result.set(0);
            }

            @Override
            public void onTaskError(DeviceSetupTag tag, Object error) {
                result.set(error);
            }

            @Override
            public boolean onTaskTimeout(DeviceSetupTag tag, Object object, long time) {
                return false;
            }
        });
        // nextTask moves the chain to its first task before doTask runs that task on this info.
        manager.nextTask();
        manager.doTask(0, info, false);
        DeviceTestSupport.waitFor("step gave no result", () -> result.get() != null);
        // onTaskChanged records 0, and the cast expects onTaskError to pass an Integer code.
        return (Integer) result.get();
    }
}
