package com.bravora.modulemain.mvpdisplay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jagles.player.JARenderHelper;
import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.commonutils.mvpbase.BaseMVPFragment;
import com.bravora.modulemain.MainTestSupport;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseVideoDownloadActivity;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulemain.mvpdisplay.fragment.X35EventControlFragment;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.bravora.modulemain.widget.DateTimeBarViewScale;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.bussiness.pojo.CloudRecordInfo;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;
import com.dalvafen.modulelist.listener.ListChangedCallback;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.stubserver.ObjectStorageRoutes;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in account with one camera (on the vendor server and camera stand-ins) in the device
 * list, and what a display screen needs from the system: its GL surface, which Robolectric never
 * creates, is reported created as the GL thread would report it.
 */
class DisplayTestSupport {
    static final String UID = "1000001";
    final DeviceTestSupport device = new DeviceTestSupport();

    void start() throws Exception {
        device.start();
        AccountTestSupport.restartRouter();
        String token = device.login();
        UserCache.getInstance().setUserName("user@example.com");
        DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getDeviceController().addDevice(token, UID, "", "", "",
                "Front door", 0, 1, "", "", false, BaseInfo.class, l));
        boolean[] done = {false};
        DeviceListManager.getDefault().refresh(new ListChangedCallback() {
            @Override
            public void onRefreshCompleted(int param, boolean fromCache) {
                done[0] |= !fromCache;
            }
        });
        DeviceTestSupport.waitFor("device list refresh", () -> done[0]);
    }

    void stop() {
        device.stop();
    }

    /**
     * Starts the app as a user does (the terms accepted on the first start), which opens the main
     * screen on the device list, and taps a view of the camera's row (its picture for live view,
     * its playback entry for playback); returns what the row opens.
     */
    static Intent tapDeviceRow(int rowView) throws Exception {
        return tapDeviceRow(rowView, X35CommonDisplayActivity.class);
    }

    /** As {@link #tapDeviceRow(int)}, for a row view that opens another screen. */
    static Intent tapDeviceRow(int rowView, Class<?> opens) throws Exception {
        return tapDeviceRow(openMainScreen(), rowView, opens);
    }

    /** As {@link #tapDeviceRow(int, Class)}, on a main screen already open. */
    static Intent tapDeviceRow(X35MainActivity main, int rowView, Class<?> opens) throws Exception {
        AtomicReference<View> row = new AtomicReference<>();
        DeviceTestSupport.waitFor("the camera's row", () -> {
            RecyclerView list = main.findViewById(R.id.list_rv);
            // the list's placeholder rows, shown until its devices come, carry the same views
            // untappable
            for (int i = 0; list != null && i < list.getChildCount() && row.get() == null; i++) {
                View view = list.getChildAt(i).findViewById(rowView);
                row.set(view != null && view.hasOnClickListeners() ? view : null);
            }
            return row.get() != null;
        });
        row.get().performClick();
        return awaitStarted(RuntimeEnvironment.getApplication(), opens);
    }

    /**
     * Starts the app as a user does (the terms accepted on the first start); it opens the main
     * screen on the device list, whose guide is gone through the first time.
     */
    static X35MainActivity openMainScreen() throws Exception {
        return MainTestSupport.launchMainScreen().get();
    }

    /** Runs the main looper until a screen of this class has been started. */
    static Intent awaitStarted(Application app, Class<?> screen) throws InterruptedException {
        AtomicReference<Intent> found = new AtomicReference<>();
        DeviceTestSupport.waitFor(screen.getSimpleName() + " not opened", () -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found.set(next);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Opens a display screen with the extras its callers pass and reports its surface created. */
    static <A extends FragmentActivity> ActivityController<A> open(Class<A> screen, Bundle extras) throws Exception {
        // Frames come every 16 ms of the looper's clock, so the endless talk and loading
        // animations run a frame at a time as on a phone.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtras(extras);
        ActivityController<A> controller = Robolectric.buildActivity(screen, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Field pipe = screen.getDeclaredField("mRenderPipe");
        pipe.setAccessible(true);
        JARenderHelper helper = (JARenderHelper) pipe.get(controller.get());
        helper.mRender.onSurfaceCreated(null, null);
        helper.mRender.onSurfaceChanged(null, 1080, 607);
        idle(500);
        return controller;
    }

    static void idle(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    static MonitorDevice camera() {
        return DeviceListManager.getDefault().findDevice(UID).getDevice();
    }

    @SuppressWarnings("unchecked")
    static <F extends Fragment> F fragment(FragmentActivity activity, Class<F> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass() == type) {
                return (F) f;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static <B> B binding(Fragment fragment) throws Exception {
        Field field = BaseMVPFragment.class.getDeclaredField("mBinding");
        field.setAccessible(true);
        return (B) field.get(fragment);
    }

    /** From the device row's playback button: the playback screen's timeline, of the TF card at first. */
    static MainFragmentEventCtrlLayoutX35Binding openPlaybackTimeline() throws Exception {
        Bundle extras = tapDeviceRow(R.id.playback_tv).getExtras();
        ActivityController<X35CommonDisplayActivity> screen = open(X35CommonDisplayActivity.class, extras);
        return binding(fragment(screen.get(), X35EventControlFragment.class));
    }

    /**
     * The timeline's download entry opens the given download list; its first item is picked and
     * started, and the download is followed to its end. Answers the item that was queued.
     */
    static RecordItemInfoV3 downloadFirstOfTimeline(MainFragmentEventCtrlLayoutX35Binding timeline,
                                                    Class<? extends BaseVideoDownloadActivity> listScreen) throws Exception {
        return downloadOfTimeline(timeline, listScreen, 1).get(0);
    }

    /**
     * The timeline's download entry opens the given download list; its first items are picked and
     * started, the downloads are followed to their end and the list is left (back). Answers the
     * items that were queued.
     */
    static List<RecordItemInfoV3> downloadOfTimeline(MainFragmentEventCtrlLayoutX35Binding timeline,
                                                     Class<? extends BaseVideoDownloadActivity> listScreen, int items) throws Exception {
        DeviceTestSupport.waitFor("the download entry", timeline.playbackTotalTv::isClickable);
        timeline.playbackTotalTv.performClick();
        Intent opened = awaitStarted(RuntimeEnvironment.getApplication(), listScreen);
        ActivityController<? extends BaseVideoDownloadActivity> screen = Robolectric.buildActivity(listScreen, opened).setup();
        Activity list = screen.get();
        DeviceTestSupport.waitFor("the items in the list", () -> list.findViewById(R.id.item_resource_recyclerview) != null
                && ((RecyclerView) list.findViewById(R.id.item_resource_recyclerview)).getChildCount() >= items);
        for (int i = 0; i < items; i++) {
            RecyclerView grid = list.findViewById(R.id.item_resource_recyclerview);
            grid.getChildAt(i).findViewById(R.id.record_item_content_fl).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.findViewById(R.id.download_tv).performClick();
        assertEquals(items, BaseVideoDownloadActivity.selectedList.size());
        List<RecordItemInfoV3> queued = new ArrayList<>(BaseVideoDownloadActivity.selectedList);
        DeviceTestSupport.waitFor("the download under way", () ->
                list.findViewById(R.id.prompt_rl).getVisibility() == View.VISIBLE);
        DeviceTestSupport.waitFor("the download's end", () -> BaseVideoDownloadActivity.selectedList.isEmpty()
                && list.findViewById(R.id.prompt_rl).getVisibility() == View.GONE);
        for (RecordItemInfoV3 item : queued) {
            assertEquals(RecordItemInfoV3.RESULT_DONE, item.getDownloadResult());
        }
        screen.pause().stop().destroy();
        return queued;
    }

    /**
     * The camera's channel 0 gets the trial plan (one of the plans on sale) and uploads motion
     * clips of today, of the given seconds, one a minute after the other; answers their playlists.
     */
    List<String> recordCloudClip(int... seconds) throws Exception {
        CloudResultStatusInfo trial = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getCloudController()
                .trialDevice(UserCache.getInstance().getAccessToken(), UID, "[0]", CloudResultStatusInfo.class, l));
        assertEquals(1, trial.getOpen_status());
        long start = Math.max(System.currentTimeMillis() - 120_000L * seconds.length, DateUtil.getTheDateStartTime(System.currentTimeMillis()));
        List<String> playlists = new ArrayList<>();
        for (int i = 0; i < seconds.length; i++) {
            playlists.add(ObjectStorageRoutes.of(device.server).recordClip(UID, 0, start + 60_000L * i, seconds[i], 2));
            assertNotNull(playlists.get(i));
        }
        return playlists;
    }

    /** The timeline's blocks that came from the cloud. */
    @SuppressWarnings("unchecked")
    static List<EventProperty> cloudBlocks(DateTimeBarViewScale timeline) {
        List<EventProperty> blocks = new ArrayList<>();
        try {
            Field field = DateTimeBarViewScale.class.getDeclaredField("mBlockList");
            field.setAccessible(true);
            if (field.get(timeline) != null) {
                blocks.addAll((List<EventProperty>) field.get(timeline));
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        List<EventProperty> clips = new ArrayList<>();
        for (EventProperty block : blocks) {
            if (block instanceof CloudRecordInfo) {
                clips.add(block);
            }
        }
        return clips;
    }

    /** Seconds of the timeline per pixel at its present scale. */
    static float pixelTime(DateTimeBarViewScale timeline) throws Exception {
        Field field = DateTimeBarViewScale.class.getDeclaredField("mPxTime");
        field.setAccessible(true);
        return field.getFloat(timeline);
    }

    /**
     * A finger drags the timeline dx pixels (to the right: back in time) and rests before it
     * lifts, so nothing flings; then the frames after the lift are drawn.
     */
    static void drag(DateTimeBarViewScale timeline, float dx) {
        long t = SystemClock.uptimeMillis();
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 40, 20, 0));
        for (int i = 1; i <= 10; i++) {
            timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, 40 + dx * i / 10, 20, 0));
        }
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_MOVE, 40 + dx, 20, 0));
        timeline.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 40 + dx, 20, 0));
        timeline.computeScroll();
        timeline.computeScroll();
    }

    /**
     * The camera stand-in's options, as a plain "get" reads them. The connector registers the
     * answer's receiver only once the request is sent, so a request whose answer came first is
     * sent again.
     */
    static JSONObject cameraState() throws Exception {
        AtomicReference<String> answer = new AtomicReference<>();
        VconEventDispatchEntry receiver = new VconEventDispatchEntry() {
            @Override
            public void dispatchVconEvent(String content, int index) {
                answer.set(content);
            }

            @Override
            public void dispatchVconResendEvent(int scene, int bps, int height, int width, int messageType, int length) {
            }
        };
        MonitorDevice camera = camera();
        for (int i = 0; i < 10 && answer.get() == null; i++) {
            camera.getConnector().sendGettingData(camera.getConnectKey(), "{\"Method\":\"get\",\"SessionId\":1}", 0,
                    receiver, 5000, null);
            for (int j = 0; j < 20 && answer.get() == null; j++) {
                Thread.sleep(25);
            }
        }
        assertNotNull("no answer from the camera", answer.get());
        return new JSONObject(answer.get()).getJSONObject("IPCam");
    }
}
