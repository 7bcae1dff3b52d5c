/*
 * Drives JAConnectorV2 with JADevice objects that each have one camera on channel 0. It checks
 * what reaches DeviceEventCallback implementations and what the device's status queries answer.
 * Statuses come either from connect and disconnect or from calling the connector's onConnectStatus
 * and onP2PDisconnectCallback directly with a device's connect key. StatusRecorder turns the
 * callbacks into a blocking queue that each test drains in order. The connector is one shared
 * instance set up once for the class, so any test that installs a global listener removes it in
 * finally.
 */
package com.app.jagles.connect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.app.jagles.realDevice.JACamera;
import com.app.jagles.realDevice.JADevProperty;
import com.app.jagles.realDevice.JADevice;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.device.event.Events;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.player.listener.OnPlayProgressListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Connect status flow and event dispatch through JAConnectorV2 and the native camera stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceConnectionTest {

    @BeforeClass
    public static void startLibrary() {
        // This runs once before any test. Every test afterwards works on the instance that
        // getInstance returns.
        JAConnectorV2.initialize(false);
    }

    private static JADevice newDevice(String id) {
        JADevProperty property = new JADevProperty();
        property.eseeId = id;
        property.user = "admin";
        property.password = "";
        return new JADevice(new MonitorDeviceBuilder().setProperty(property).add(new JACamera(0)));
    }

    /**
     * Records every status the device hands to its callbacks, with what isConnected said then.
     */
    private static class StatusRecorder extends DeviceEventCallback {
        /**
         * Each entry is {status, channel, 1 or 0}, the last being isConnected(channel) as read
         * inside the callback. The queue blocks and is thread-safe, so callbacks from any thread
         * can add to it.
         */
        final BlockingQueue<int[]> statuses = new LinkedBlockingQueue<>();

        @Override
        public void onConnectChanged(MonitorDevice device, int status, int channel) {
            statuses.add(new int[]{status, channel, device.isConnected(channel) ? 1 : 0});
        }

        @Override
        public int onRegisterParamGet() {
            return 0;
        }

        int[] next() throws InterruptedException {
            // The wait is at most 5 seconds. A missing status throws AssertionError instead of
            // returning null, so it cannot pass unnoticed.
            int[] status = statuses.poll(5, TimeUnit.SECONDS);
            if (status == null) {
                throw new AssertionError("no status from the device");
            }
            return status;
        }
    }

    @Test
    public void connectReportsConnectingThenConnectedAndDisconnectReportsDisconnected() throws Exception {
        JADevice device = newDevice("1000001");
        StatusRecorder recorder = new StatusRecorder();
        device.registerEventCallback(recorder);

        // Registered but never connected: no status is known yet.
        assertFalse(device.isConnected(0));
        assertFalse(device.isConnecting(0));
        assertFalse(device.isDisconnected(0));

        // connect returns 0. Two statuses then arrive in order: 0 first, then 6 on channel 0.
        assertEquals(0, device.connect(0));
        int[] connecting = recorder.next();
        assertEquals(0, connecting[0]);
        int[] connected = recorder.next();
        assertEquals(6, connected[0]);
        assertEquals(0, connected[1]);
        // The status is stored before the callbacks run.
        assertEquals(1, connected[2]);
        assertTrue(device.isConnected(0));
        // A single connect counts one connection under this device's key.
        assertEquals(1, device.getConnector().getConnectCount(device.getConnectKey()));

        device.disconnect(0);
        assertEquals(9, recorder.next()[0]);
        assertFalse(device.isConnected(0));
        assertTrue(device.isDisconnected(0));
        device.release();
    }

    @Test
    public void callsOnAnUnknownOrUnconnectedKeyAreRefusedWithTheirCodes() {
        JAConnectorV2 connector = JAConnectorV2.getInstance();
        // Each refusal has its own code: -5009 for a key the connector does not know, -5010 for a
        // registered device before connect, and -5012 for a data request on that unconnected key.
        assertEquals(-5009, connector.openStream("unknown-key", 1, 0, 0, null));
        JADevice device = newDevice("1000002");
        // Registered, but connect has not made its native handle yet.
        assertEquals(-5010, device.openStream(1, 0));
        assertEquals(-5012, connector.sendGettingData(device.getConnectKey(), "{}", 0, null, 1000, null));
        device.release();
    }

    @Test
    public void eventsReachOnlyActiveEntriesAndAGlobalListenerCanConsumeThem() throws Exception {
        JADevice device = newDevice("1000003");
        // A second device with the same id is registered and then released before any event
        // arrives. Only the first device's recorder may see the injected status.
        JADevice released = newDevice("1000003");
        StatusRecorder recorder = new StatusRecorder();
        StatusRecorder releasedRecorder = new StatusRecorder();
        device.registerEventCallback(recorder);
        released.registerEventCallback(releasedRecorder);
        released.release();

        JAConnectorV2 connector = JAConnectorV2.getInstance();
        connector.onConnectStatus(device.getConnectKey(), 6, 0, 0);
        assertEquals(6, recorder.next()[0]);
        // The released device's recorder is checked just after the live one got its event.
        assertTrue(releasedRecorder.statuses.isEmpty());

        // A disconnect moves a connected index to 12; it is handled when a callback says so.
        List<Integer> disconnects = new CopyOnWriteArrayList<>();
        device.registerEventCallback(new DeviceEventCallback() {
            @Override
            public boolean onDisconnected(MonitorDevice d, int status, int channel) {
                disconnects.add(status);
                return true;
            }

            @Override
            public int onRegisterParamGet() {
                return 0;
            }
        });
        // The call returns true because the registered callback returned true. The stored state
        // then reads as disconnected.
        assertTrue(connector.onP2PDisconnectCallback(device.getConnectKey(), 5, 0));
        assertEquals(1, disconnects.size());
        assertTrue(device.isDisconnected(0));
        assertFalse(device.isConnected(0));

        // Statuses of 12 and above reach the callbacks but are not stored.
        connector.onConnectStatus(device.getConnectKey(), 15, 0, 0);
        assertEquals(15, recorder.next()[0]);
        // Status 15 was delivered, but the stored state is still disconnected.
        assertTrue(device.isDisconnected(0));

        // A global listener whose handleConnectStatus returns true takes the status away from the
        // device callbacks. The status is still stored, as isConnected shows.
        connector.setConnectStatusCallback(new CommandResultListener() {
            @Override
            public void onCommandResult(String connectKey, int status, int index) {
            }

            @Override
            public boolean handleConnectStatus(String connectKey, int status, int index) {
                return true;
            }
        });
        try {
            connector.onConnectStatus(device.getConnectKey(), 6, 0, 0);
            assertTrue(device.isConnected(0));
            assertTrue(recorder.statuses.isEmpty());
        } finally {
            // This is removed in finally because later tests use the same connector.
            connector.setConnectStatusCallback(null);
        }
        device.release();
    }

    @Test
    public void aDaySearchAsksForBothHalvesAndKeepsTheirRecords() throws Exception {
        JADevice device = newDevice("1000004");
        StatusRecorder recorder = new StatusRecorder();
        device.registerEventCallback(recorder);
        device.connect(0);
        // The two statuses from connect are drained so the queue is empty before the search.
        recorder.next();
        recorder.next();

        int dayStart = 1700006400; // a UTC midnight
        BlockingQueue<Integer> results = new LinkedBlockingQueue<>();
        Events events = device.getCamera(0).getEvents();
        // commit returns 0. The search result arrives later through the listener, and the test
        // waits for it for up to 5 seconds.
        assertEquals(0, events.newSession().from(dayStart).to(dayStart + 86399)
                .addListener((camera, result) -> results.add(result)).commit());
        Integer result = results.poll(5, TimeUnit.SECONDS);
        assertEquals(Integer.valueOf(0), result);
        // The camera has one record in each searched half of the day.
        assertEquals(1, events.getRecordMap().size());
        List<EventProperty> records = events.getRecordMap().values().iterator().next();
        assertEquals(2, records.size());
        // One record starts 60 s into each half of the day. The second half begins 43200 s (12
        // hours) after dayStart.
        assertEquals(dayStart + 60, records.get(0).getStartTime());
        assertEquals(dayStart + 43200 + 60, records.get(1).getStartTime());
        // No session is left open once its result has been delivered.
        assertEquals(null, events.getExistSession());
        device.release();
    }

    @Test
    public void aThirdPlaybackStartedWhileTheSecondIsBusyAndTheFirstIdlePlays() throws Exception {
        JAConnectorV2 connector = JAConnectorV2.getInstance();
        // The clip is a one-byte file. The totals reported by progress are the durations passed to
        // playerStartPlay (1, 10 and 5), not anything read from the file.
        File clip = File.createTempFile("clip", ".mp4");
        Files.write(clip.toPath(), new byte[]{1});
        BlockingQueue<int[]> progress = new LinkedBlockingQueue<>();
        OnPlayProgressListener listener = (seconds, total) -> progress.add(new int[]{seconds, total});
        connector.setPlayProgressListener(listener);
        try {
            // a clip of one second, then one of ten while the first still plays
            assertTrue(connector.playerStartPlay(0, "1000005", clip.getPath(), 1, 0));
            assertTrue(connector.playerStartPlay(0, "1000005", clip.getPath(), 10, 0));
            // 2.5 s is enough for the one-second clip to end but not the ten-second one.
            Thread.sleep(2500);
            // the first player is idle now and the second still busy: a third clip plays
            assertTrue(connector.playerStartPlay(0, "1000005", clip.getPath(), 5, 0));
            int[] reported;
            // Progress from the earlier clips may still be queued. Entries are skipped until one
            // has the third clip's total of 5, or until a poll times out and returns null.
            do {
                reported = progress.poll(5, TimeUnit.SECONDS);
            } while (reported != null && reported[1] != 5);
            assertTrue(reported != null);
            connector.playerStopPlay();
        } finally {
            // The listener is removed in finally because the connector is shared by later tests.
            connector.clearPlayProgressListener(listener);
        }
    }
}
