/*
 * Robolectric tests of the cache helpers. LocalCacheManager names cache files by their key parts
 * and writes sources in the background, and old files are dropped when a manager is built.
 * HttpFileCache, ByteSourceImpl and TSSourceV2 sources report success or a failure code to
 * listeners. HabitCache keeps device display entries. put returns before the work finishes, so the
 * tests wait on CountDownLatch instances counted down from the listeners, or poll
 * LocalCacheManager.isRunning. A JDK HttpServer on a free local port serves the downloaded bodies.
 */
package com.bravora.commonutils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.bravora.commonutils.cache.HabitCache;
import com.bravora.commonutils.cache.LocalCacheManager;
import com.bravora.commonutils.cache.impl.BaseCache;
import com.bravora.commonutils.cache.impl.HttpFileCache;
import com.bravora.commonutils.cache.impl.StringCache;
import com.bravora.commonutils.cache.impl.TSSource;
import com.bravora.commonutils.cache.impl.TSSourceV2;
import com.bravora.commonutils.pojo.DeviceInfoCacheInfo;
import com.bravora.commonutils.utils.FileUtil;
import com.nordatra.base.utils.util.JsonUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A plain Application is set, so Robolectric creates no app subclass for these tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CacheTest {

    /**
     * Upper bound in seconds for every latch wait and for the polling in waitUntilDone.
     */
    private static final long WAIT_S = 10;

    @Test
    public void cacheFilesAreKeyedAndWrittenInTheBackgroundAndExpire() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // init must run before getCacheFile and before any manager is built.
        LocalCacheManager.init(context);
        // The same arguments give the same File, and changing one argument ("0" to "1") gives a
        // different one.
        File list = LocalCacheManager.getCacheFile("", 10, "dev1", "0", "2026-12-15");
        assertEquals(list, LocalCacheManager.getCacheFile("", 10, "dev1", "0", "2026-12-15"));
        assertNotEquals(list, LocalCacheManager.getCacheFile("", 10, "dev1", "1", "2026-12-15"));
        assertTrue(LocalCacheManager.getCacheFile("ts", 12, "dev1").getName().endsWith(".ts"));

        // The written file's own path is passed to clearFlag, with a maximum age of 1000 ms.
        LocalCacheManager manager = new LocalCacheManager.Builder().setCache(new StringCache())
                .setMaxDuration(1000L).clearFlag(list.getAbsolutePath()).build();
        manager.put(new StringCache.StringSource(list, "[1,2]"), list.getAbsolutePath(), 10);
        // Without this wait the file could be read before the background write ends.
        waitUntilDone(list.getAbsolutePath());
        assertEquals("[1,2]", FileUtil.readFileToString(list.getAbsolutePath()));

        // a file older than the maximum duration is dropped when the next manager is built
        assertTrue(list.setLastModified(System.currentTimeMillis() - 5000L));
        new LocalCacheManager.Builder().setCache(new StringCache()).setMaxDuration(1000L)
                .clearFlag(list.getAbsolutePath()).build();
        assertFalse(list.exists());
    }

    @Test
    public void fileAndHttpSourcesReportDoneOrFail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        LocalCacheManager.init(context);
        // Port 0 lets the system pick a free port. Each segment handler answers with its own path,
        // so seg0.ts has the body "/seg0.ts".
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        for (String name : new String[]{"/seg0.ts", "/seg1.ts"}) {
            server.createContext(name, exchange -> {
                byte[] body = exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            });
        }
        server.createContext("/clip.mp4", exchange -> {
            byte[] body = "video-bytes".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            File target = new File(context.getCacheDir(), "clip");
            // The count is two because the good source counts down on done and the bad one counts
            // down on fail.
            CountDownLatch done = new CountDownLatch(2);
            AtomicInteger failCode = new AtomicInteger();
            HttpFileCache cache = new HttpFileCache();
            HttpFileCache.HttpFileSource ok = new HttpFileCache.HttpFileSource(cache, target, base + "/clip.mp4", 0, null, true);
            ok.setStatusListener(listener(done, failCode, false));
            File missing = new File(context.getCacheDir(), "missing");
            // No context is registered for /nothing, so the JDK server answers 404, which reaches
            // onFail.
            HttpFileCache.HttpFileSource bad = new HttpFileCache.HttpFileSource(cache, missing, base + "/nothing", 0, null, true);
            bad.setStatusListener(listener(done, failCode, true));
            LocalCacheManager manager = new LocalCacheManager.Builder().setCache(cache).build();
            manager.put(ok, target.getAbsolutePath(), 12);
            manager.put(bad, missing.getAbsolutePath(), 12);
            assertTrue(done.await(WAIT_S, TimeUnit.SECONDS));
            assertEquals("video-bytes", FileUtil.readFileToString(target.getAbsolutePath()));
            assertEquals(404, failCode.get());
            assertFalse(missing.exists());

            // a file source moves the bytes of a temporary file into the cached file
            File gif = new File(context.getCacheDir(), "anim.gif");
            CountDownLatch copied = new CountDownLatch(1);
            // The bytes flow from target, which holds the clip downloaded above, into gif, which
            // is why gif ends up holding "video-bytes".
            BaseCache.FileCache.ByteSourceImpl source = new BaseCache.FileCache.ByteSourceImpl(gif, target, true);
            source.setStatusListener(new BaseCache.FileCache.ByteSourceImpl.StatusListener() {
                @Override
                public void onDone() {
                    copied.countDown();
                }

                @Override
                public void onFail(int errCode) {
                }
            });
            new LocalCacheManager.Builder().setCache(new BaseCache.FileCache()).build().put(source, gif.getAbsolutePath(), 11);
            assertTrue(copied.await(WAIT_S, TimeUnit.SECONDS));
            assertEquals("video-bytes", FileUtil.readFileToString(gif.getAbsolutePath()));

            // a cloud recording: the segments of the playlist are appended in order
            String m3u8 = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\n" + base + "/seg0.ts\n#EXTINF:4.5,\n"
                    + base + "/seg1.ts\n#EXT-X-ENDLIST\n";
            File ts = new File(context.getCacheDir(), "event.ts");
            // The target duration is the sum of the EXTINF values: 10.0 + 4.5 = 14.5.
            TSSourceV2 source2 = new TSSourceV2(cache, ts, m3u8, 0);
            assertEquals(14.5f, source2.getTargetDuration(), 0.001f);
            List<Float> durations = new ArrayList<>();
            CountDownLatch tsDone = new CountDownLatch(1);
            source2.setEventListener(new TSSource.TSSourceEventListener() {
                @Override
                public void onNextSource(HttpFileCache.HttpFileSource segment) {
                    // onNextSource is called once for each segment, so two calls are expected.
                    durations.add(segment.getDuration());
                }

                @Override
                public void onDone() {
                    tsDone.countDown();
                }

                @Override
                public void onFail(int errCode) {
                }
            });
            new LocalCacheManager.Builder().setCache(cache).build().put(source2, ts.getAbsolutePath(), 12);
            assertTrue(tsDone.await(WAIT_S, TimeUnit.SECONDS));
            // The segment bodies are appended in playlist order: "/seg0.ts" followed by
            // "/seg1.ts".
            assertEquals("/seg0.ts/seg1.ts", FileUtil.readFileToString(ts.getAbsolutePath()));
            assertEquals(2, durations.size());
            // seeking to 12 s starts at the second segment, 2 s into it
            assertEquals(2, source2.relocation(12));
            // After the relocation the rebuilt playlist starts at the second segment and leaves
            // out the first.
            assertTrue(source2.getNewM3u8().contains("seg1.ts") && !source2.getNewM3u8().contains("seg0.ts"));
        } finally {
            // Runs in finally with no delay, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void deviceDisplayCacheKeepsOneEntryPerDeviceAndChannel() {
        // initialize must run before any HabitCache save or read.
        HabitCache.initialize(RuntimeEnvironment.getApplication());
        HabitCache.saveDeviceDisplayCache(bean("dev1", 0));
        HabitCache.saveDeviceDisplayCache(bean("dev1", 1), 1);
        // Saving the same device and channel again replaces the entry, so the stored list keeps
        // two entries, not three.
        HabitCache.saveDeviceDisplayCache(bean("dev1", 1), 1);

        assertEquals(1, HabitCache.getDeviceDisplayCache("dev1", 1).getChannel());
        assertEquals(0, HabitCache.getDeviceDisplayCache("dev1", 0).getChannel());
        // An unknown device key gives null rather than an empty entry.
        assertNull(HabitCache.getDeviceDisplayCache("dev2"));
        DeviceInfoCacheInfo info = JsonUtils.fromJson(HabitCache.getDeviceCache(), DeviceInfoCacheInfo.class);
        assertEquals(2, info.getDeviceDisplay().size());
    }

    private static DeviceInfoCacheInfo.DeviceDisplayBean bean(String key, int channel) {
        // The bean is built from JSON, which sets deviceConnectKey and channel without needing
        // setters.
        return JsonUtils.fromJson("{\"deviceConnectKey\":\"" + key + "\",\"channel\":" + channel + "}",
                DeviceInfoCacheInfo.DeviceDisplayBean.class);
    }

    private static HttpFileCache.HttpStatusListener listener(CountDownLatch done, AtomicInteger failCode, boolean expectFail) {
        // Each listener counts down only on the outcome it expects. A wrong outcome leaves the
        // latch short, so await returns false and the assertion fails.
        return new HttpFileCache.HttpStatusListener() {
            @Override
            public void onDone() {
                if (!expectFail) {
                    done.countDown();
                }
            }

            @Override
            public void onFail(int errCode) {
                if (expectFail) {
                    failCode.set(errCode);
                    done.countDown();
                }
            }
        };
    }

    /**
     * Polls every 20 ms while the key is running, for at most WAIT_S seconds. On timeout it
     * returns quietly and the read that follows fails.
     */
    private static void waitUntilDone(String key) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_S * 1000;
        while (LocalCacheManager.isRunning(key) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
    }
}
