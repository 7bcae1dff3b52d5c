package com.bravora.modulemain.mvpdisplay;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.bravora.modulemain.R;
import com.bravora.modulesrc.SrcStringManager;
import com.bravora.modulemain.alertmessage.AlertMessageDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulemain.mvpdisplay.fragment.X35AlertMessageFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35MessageCentreFragment;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.pojo.message.AlertMessageInfo;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * An alarm tapped in the alert list opens the alert's playback screen for its device,
 * channel and time, which asks the camera for its record of the alarm from the TF card; pulling
 * the screen's alarm list down brings in an alarm that came since, and an alarm's picture opens
 * the picture gallery, which pages to the next alarm, back to a newer one that came since, and closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertPlaybackJobTest {
    private final DisplayTestSupport support = new DisplayTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aTappedAlarmPlaysTheCamerasRecordOfIt() throws Exception {
        // The camera stand-in records a minute from 00:01 and from 12:01 GMT each day; the alarm
        // came half a minute into one that is over.
        long now = System.currentTimeMillis() / 1000;
        long dayStart = now - now % 86400;
        long record = now - dayStart >= 300 ? dayStart + 60 : dayStart - 43200 + 60;
        long alarmTime = record + 30;
        support.device.server.raiseAlarm(DisplayTestSupport.UID, 0, "motion", alarmTime);

        X35MainActivity main = DisplayTestSupport.openMainScreen();
        TabLayout tabs = main.findViewById(R.id.menu_tl);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if ("tab_message".equals(tabs.getTabAt(i).getTag())) {
                tabs.getTabAt(i).select();
            }
        }
        AtomicReference<View> alarm = new AtomicReference<>();
        DeviceTestSupport.waitFor("the alarm in the alert list", () -> {
            RecyclerView list = alertList(main);
            if (list == null) {
                return false;
            }
            layOut(list);
            for (int i = 0; i < list.getChildCount() && alarm.get() == null; i++) {
                RecyclerView events = list.getChildAt(i).findViewById(R.id.event_list_rv);
                layOut(events);
                for (int j = 0; j < events.getChildCount() && alarm.get() == null; j++) {
                    alarm.set(events.getChildAt(j).findViewById(R.id.event_root_ll));
                }
            }
            return alarm.get() != null;
        });
        alarm.get().performClick();

        Intent opened = DisplayTestSupport.awaitStarted(RuntimeEnvironment.getApplication(), AlertMessageDisplayActivity.class);
        assertEquals(DisplayTestSupport.UID, opened.getStringExtra("uid_key"));
        assertEquals(0, opened.getIntExtra("channel", -1));
        assertEquals(alarmTime, ((AlertMessageInfo) opened.getSerializableExtra("extra")).getTime());
        ActivityController<AlertMessageDisplayActivity> screen = Robolectric.buildActivity(AlertMessageDisplayActivity.class, opened).setup();
        // the camera is asked to play from the alarm on its channel (a TF alarm clip is at most
        // 30 s long, and the rest of the record is that long); once the stream is open, the
        // screen's list marks the alarm as playing
        String playing = screen.get().getString(SrcStringManager.SRC_message_Playing);
        DeviceTestSupport.waitFor("the alarm's record asked for", () -> {
            try {
                JSONArray played = DisplayTestSupport.cameraState().optJSONArray("Playback");
                return played != null && played.getInt(0) == alarmTime && played.getInt(1) == 0;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        DeviceTestSupport.waitFor("the playing state", () -> {
            RecyclerView alarms = screen.get().findViewById(R.id.msg_recyclerview);
            layOut(alarms);
            TextView status = alarms.getChildCount() == 0 ? null : alarms.getChildAt(0).findViewById(R.id.event_playing_status_tv);
            return status != null && status.isShown() && playing.contentEquals(status.getText());
        });
        // a second alarm comes a minute later; pulling the screen's list down shows both
        support.device.server.raiseAlarm(DisplayTestSupport.UID, 0, "human", alarmTime + 60);
        ((SmartRefreshLayout) screen.get().findViewById(R.id.msg_swipe_refresh)).autoRefresh();
        RecyclerView alarms = screen.get().findViewById(R.id.msg_recyclerview);
        DeviceTestSupport.waitFor("the two alarms", () -> alarms.isShown() && alarms.getAdapter().getItemCount() == 2);
        // the newer alarm's picture opens the gallery on it; next shows the other, close hides it
        layOut(alarms);
        alarms.getChildAt(0).findViewById(R.id.event_expand_iv).performClick();
        View gallery = screen.get().findViewById(R.id.thumb_gallery_fragment_container);
        DeviceTestSupport.waitFor("the gallery", () -> gallery.isShown() && gallery.findViewById(R.id.gallery_vp) != null);
        ViewPager2 pages = gallery.findViewById(R.id.gallery_vp);
        DeviceTestSupport.waitFor("the newer alarm's picture", () -> pages.isShown() && pages.getCurrentItem() == 0
                && ((RecyclerView) pages.getChildAt(0)).getChildCount() > 0);
        gallery.findViewById(R.id.next_layout).performClick();
        DeviceTestSupport.waitFor("the older alarm's picture", () -> pages.getCurrentItem() == 1);
        // a third alarm comes; prev back on the newest alarm brings it in and shows it
        support.device.server.raiseAlarm(DisplayTestSupport.UID, 0, "motion", alarmTime + 120);
        gallery.findViewById(R.id.pre_layout).performClick();
        DeviceTestSupport.waitFor("the newer alarm's picture again", () -> pages.getCurrentItem() == 0);
        // the gallery takes a second prev tap only when 300 ms (of the phone's clock) have passed
        Thread.sleep(350);
        gallery.findViewById(R.id.pre_layout).performClick();
        DeviceTestSupport.waitFor("the three alarms", () -> pages.getAdapter().getItemCount() == 3
                && gallery.findViewById(R.id.pre_layout).isEnabled());
        assertEquals(0, pages.getCurrentItem());
        gallery.findViewById(R.id.close_iv).performClick();
        DeviceTestSupport.waitFor("the gallery closed", () -> !gallery.isShown());
        assertFalse(screen.get().isFinishing());
    }

    private static RecyclerView alertList(X35MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof X35MessageCentreFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (child instanceof X35AlertMessageFragment && child.getView() != null) {
                        return child.getView().findViewById(R.id.message_list_rv);
                    }
                }
            }
        }
        return null;
    }

    private static void layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }
}
