package com.bravora.modulemain.mvpdisplay;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.R;
import com.bravora.modulemain.dialog.X35CalendarDialog;
import com.bravora.modulemain.helper.display.DisplayFunctionViewHelper;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.fragment.X35DisplayFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35EventControlFragment;
import com.bravora.modulemain.widget.DateTimeBarViewScale;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.device.DeviceTestSupport;
import com.bravora.commonutils.utils.DateUtil;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * TF-card playback opened from a device row searches the camera's records for the shown day
 * and draws them on the timeline; a record chosen on the timeline is played by the camera; after
 * another day is chosen, that day's records are searched and drawn; the date row's last entry
 * opens the calendar.
 */
@RunWith(RobolectricTestRunner.class)
public class TfPlaybackJobTest {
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
    public void theTimelineShowsTheCamerasRecordsOfTheChosenDay() throws Exception {
        Bundle extras = DisplayTestSupport.tapDeviceRow(R.id.playback_tv).getExtras();
        assertEquals(5, extras.getInt("from"));
        ActivityController<X35CommonDisplayActivity> screen = DisplayTestSupport.open(X35CommonDisplayActivity.class, extras);
        X35EventControlFragment playback = DisplayTestSupport.fragment(screen.get(), X35EventControlFragment.class);
        MainFragmentEventCtrlLayoutX35Binding binding = DisplayTestSupport.binding(playback);
        DisplayTestSupport.idle(2000);
        DeviceTestSupport.waitFor("today's records", () -> !binding.playbackTimeDtv.isBlockEmpty());
        long today = DateUtil.getTheDateStartTime(binding.playbackTimeDtv.getCurrentTimeInMillis());
        assertRecordsOf(today, binding.playbackTimeDtv);

        // the day's first record is chosen on the timeline (three drags to the right, back from
        // the record that started by itself); the camera is asked to play it on channel 0 and
        // the screen shows it playing once the stream has opened
        EventProperty first = blocksOf(today, binding.playbackTimeDtv).get(0);
        int chosen = first.getStartTime() + 30;
        DateTimeBarViewScale timeline = binding.playbackTimeDtv;
        float dx = (timeline.getCurrentTimeInSecond() - chosen) / DisplayTestSupport.pixelTime(timeline) / 3;
        for (int i = 0; i < 3; i++) {
            DisplayTestSupport.drag(timeline, dx);
        }
        assertEquals(chosen, timeline.getCurrentTimeInSecond(), 1);
        assertFalse(functionsEnabled(playback));
        DisplayTestSupport.idle(1500);
        JSONArray played = DisplayTestSupport.cameraState().getJSONArray("Playback");
        assertEquals(chosen, played.getInt(0), 1);
        assertEquals(0, played.getInt(1));
        DeviceTestSupport.waitFor("the playing state", () -> functionsEnabled(playback));

        // the day before in the date row
        RecyclerView dates = binding.playbackDateRv;
        dates.scrollToPosition(1);
        dates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        dates.layout(0, 0, 1080, 200);
        RecyclerView.ViewHolder yesterday = dates.findViewHolderForAdapterPosition(1);
        assertNotNull("count " + dates.getAdapter().getItemCount() + " children " + dates.getChildCount(), yesterday);
        yesterday.itemView.findViewById(R.id.item_play_date_click_area_ll).performClick();
        long day = today - 86400000L;
        DeviceTestSupport.waitFor("the chosen day's records", () ->
                DateUtil.getTheDateStartTime(binding.playbackTimeDtv.getCurrentTimeInMillis()) == day
                        && !binding.playbackTimeDtv.isBlockEmpty());
        assertRecordsOf(day, binding.playbackTimeDtv);

        // the last entry of the date row opens the calendar
        int more = dates.getAdapter().getItemCount() - 1;
        dates.scrollToPosition(more);
        dates.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        dates.layout(0, 0, 1080, 200);
        dates.findViewHolderForAdapterPosition(more).itemView.findViewById(R.id.item_play_date_click_area_ll).performClick();
        DisplayTestSupport.idle(300);
        assertTrue(ShadowDialog.getLatestDialog() instanceof X35CalendarDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The timeline's records that start on that day. */
    @SuppressWarnings("unchecked")
    private static List<EventProperty> blocksOf(long dayStartMillis, DateTimeBarViewScale timeline) throws Exception {
        Field field = DateTimeBarViewScale.class.getDeclaredField("mBlockList");
        field.setAccessible(true);
        List<EventProperty> blocks = new ArrayList<>();
        for (EventProperty block : (List<EventProperty>) field.get(timeline)) {
            if (DateUtil.getTheDateStartTime(block.getStartTime() * 1000L) == dayStartMillis) {
                blocks.add(block);
            }
        }
        return blocks;
    }

    /** Whether the playback screen's buttons are enabled, as they are while a record plays. */
    private static boolean functionsEnabled(X35EventControlFragment playback) {
        try {
            Field field = X35DisplayFragment.class.getDeclaredField("mViewHelper");
            field.setAccessible(true);
            return ((DisplayFunctionViewHelper) field.get(playback)).isSetEnable();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The timeline holds records of the camera stand-in (each one minute long) on that day; it
     * may hold the neighbouring days' records too.
     */
    @SuppressWarnings("unchecked")
    private static void assertRecordsOf(long dayStartMillis, DateTimeBarViewScale timeline) throws Exception {
        Field field = DateTimeBarViewScale.class.getDeclaredField("mBlockList");
        field.setAccessible(true);
        int onTheDay = 0;
        for (EventProperty block : (List<EventProperty>) field.get(timeline)) {
            assertEquals(60, block.getEndTime() - block.getStartTime());
            if (DateUtil.getTheDateStartTime(block.getStartTime() * 1000L) == dayStartMillis) {
                onTheDay++;
            }
        }
        assertTrue(onTheDay > 0);
    }
}
