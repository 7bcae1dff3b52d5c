package com.bravora.modulemain.mvpdisplay;


import com.bravora.modulemain.activity.videodownload.TFCardVideoDownloadActivity;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.dalvafen.device.DeviceTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/**
 * From the TF-card timeline of a day, the download entry opens the TF-card download list with
 * the day's record; picking it and starting queues its download, which the camera copies from its
 * card into the video folder.
 */
@RunWith(RobolectricTestRunner.class)
public class TfDownloadJobTest {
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
    public void aRecordOfTheTfTimelineIsQueuedAndDownloaded() throws Exception {
        MainFragmentEventCtrlLayoutX35Binding binding = DisplayTestSupport.openPlaybackTimeline();
        DeviceTestSupport.waitFor("the day's records", () -> !binding.playbackTimeDtv.isBlockEmpty());

        // the timeline's download entry opens the TF-card download list with the day's record; the
        // camera copies the record from its card to the video folder and reports the end
        RecordItemInfoV3 queued = DisplayTestSupport.downloadFirstOfTimeline(binding, TFCardVideoDownloadActivity.class);
        // the camera was asked for the picked record of channel 0
        assertEquals("record " + queued.getStartTime() + " channel 0\n",
                new String(Files.readAllBytes(new File(queued.getLocalPath()).toPath()), StandardCharsets.UTF_8));
    }
}
