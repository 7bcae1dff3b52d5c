package com.bravora.modulemain.mvpdisplay;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.commonutils.weight.calendarview.CalendarView;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.videodownload.CloudVideoDownloadActivity;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.stubserver.SupportRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

import static org.junit.Assert.assertTrue;

/**
 * From the cloud timeline of a device with a plan, the download entry opens the cloud
 * download list with the day's clip; picking it and starting queues its download, which fetches
 * the clip's segments from the object storage and saves the video; the same clips downloaded
 * again from a new list are saved from the cache.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudDownloadJobTest {
    private final DisplayTestSupport support = new DisplayTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.device.server.addGoods(1, "Cloud 7 days", 7, 499);
        SupportRoutes.of(support.device.server).setCapabilities(DisplayTestSupport.UID, 5, 40);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void aCloudClipOfTheTimelineIsQueuedAndDownloaded() throws Exception {
        support.recordCloudClip(30);
        MainFragmentEventCtrlLayoutX35Binding binding = DisplayTestSupport.openPlaybackTimeline();
        DeviceTestSupport.waitFor("the cloud tab", () -> binding.playbackCloudRecordRb.getVisibility() == View.VISIBLE);
        binding.playbackCloudRecordRb.performClick();
        DeviceTestSupport.waitFor("the day's cloud clips", () -> !binding.playbackTimeDtv.isBlockEmpty());

        // the timeline's download entry opens the cloud download list with the day's clip; its
        // segments come from the object storage and are saved to the video folder
        RecordItemInfoV3 queued = DisplayTestSupport.downloadFirstOfTimeline(binding, CloudVideoDownloadActivity.class);
        assertTrue(new File(queued.getLocalPath()).length() > 0);
    }

    @Test
    public void theSameTwoClipsAreDownloadedAgainFromANewList() throws Exception {
        support.recordCloudClip(30, 20);
        MainFragmentEventCtrlLayoutX35Binding binding = DisplayTestSupport.openPlaybackTimeline();
        DeviceTestSupport.waitFor("the cloud tab", () -> binding.playbackCloudRecordRb.getVisibility() == View.VISIBLE);
        binding.playbackCloudRecordRb.performClick();
        DeviceTestSupport.waitFor("the day's cloud clips", () -> !binding.playbackTimeDtv.isBlockEmpty());

        DisplayTestSupport.downloadOfTimeline(binding, CloudVideoDownloadActivity.class, 2);
        // again, from the list opened anew: the clips fetched before are saved from the cache
        for (RecordItemInfoV3 queued : DisplayTestSupport.downloadOfTimeline(binding, CloudVideoDownloadActivity.class, 2)) {
            assertTrue(new File(queued.getLocalPath()).length() > 0);
        }
    }

    @Test
    public void theListOpenedFromTheSettingsMarksTheClipsDayInItsCalendar() throws Exception {
        support.recordCloudClip(30);
        // as the storage settings open it: today's cloud list, whose search and calendar ask for
        // the storage's token at once
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CloudVideoDownloadActivity.class)
                .putExtra("key_download_type", 0).putExtra("uid_key", DisplayTestSupport.UID).putExtra("channel", 0)
                .putExtra("key_select_info_time", System.currentTimeMillis()).putExtra("from", 2);
        CloudVideoDownloadActivity list = Robolectric.buildActivity(CloudVideoDownloadActivity.class, open).setup().get();
        DeviceTestSupport.waitFor("the day's clip", () -> list.findViewById(R.id.item_resource_recyclerview) != null
                && ((RecyclerView) list.findViewById(R.id.item_resource_recyclerview)).getChildCount() > 0);
        DeviceTestSupport.waitFor("the clip's day marked in the calendar", () -> {
            list.findViewById(R.id.time_picker_tv).performClick();
            Dialog calendar = ShadowDialog.getLatestDialog();
            boolean marked = !marks(calendar.findViewById(R.id.calendar_cv)).isEmpty();
            calendar.dismiss();
            return marked;
        });
    }

    private static Map<?, ?> marks(CalendarView calendar) {
        try {
            Field marks = CalendarView.class.getDeclaredField("mSchemes");
            marks.setAccessible(true);
            return (Map<?, ?>) marks.get(calendar);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
