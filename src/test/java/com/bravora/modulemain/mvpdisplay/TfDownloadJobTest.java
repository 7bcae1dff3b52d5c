package com.bravora.modulemain.mvpdisplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.videodownload.TFCardVideoDownloadActivity;
import com.bravora.modulemain.base.BaseVideoDownloadActivity;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.fragment.X35EventControlFragment;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.dalvafen.device.DeviceTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;

/**
 * J25: from the TF-card timeline of a day, the download entry opens the TF-card download list with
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
        Bundle extras = DisplayTestSupport.tapDeviceRow(R.id.playback_tv).getExtras();
        ActivityController<X35CommonDisplayActivity> screen = DisplayTestSupport.open(X35CommonDisplayActivity.class, extras);
        X35EventControlFragment playback = DisplayTestSupport.fragment(screen.get(), X35EventControlFragment.class);
        MainFragmentEventCtrlLayoutX35Binding binding = DisplayTestSupport.binding(playback);
        DeviceTestSupport.waitFor("the day's records", () -> !binding.playbackTimeDtv.isBlockEmpty());

        // the timeline's download entry opens the TF-card download list with the day's record
        binding.playbackTotalTv.performClick();
        Intent opened = DisplayTestSupport.awaitStarted(RuntimeEnvironment.getApplication(), TFCardVideoDownloadActivity.class);
        Activity list = Robolectric.buildActivity(TFCardVideoDownloadActivity.class, opened).setup().get();
        DeviceTestSupport.waitFor("the record in the list", () -> list.findViewById(R.id.record_item_content_fl) != null);
        list.findViewById(R.id.record_item_content_fl).performClick();
        list.findViewById(R.id.download_tv).performClick();
        assertEquals(1, BaseVideoDownloadActivity.selectedList.size());
        RecordItemInfoV3 queued = BaseVideoDownloadActivity.selectedList.get(0);
        DeviceTestSupport.waitFor("the download under way", () ->
                list.findViewById(R.id.prompt_rl).getVisibility() == View.VISIBLE);
        // the camera copies the record from its card to the video folder and reports the end
        DeviceTestSupport.waitFor("the download's end", () -> BaseVideoDownloadActivity.selectedList.isEmpty()
                && list.findViewById(R.id.prompt_rl).getVisibility() == View.GONE);
        assertEquals(RecordItemInfoV3.RESULT_DONE, queued.getDownloadResult());
        // the camera was asked for the picked record of channel 0
        assertEquals("record " + queued.getStartTime() + " channel 0\n",
                new String(Files.readAllBytes(new File(queued.getLocalPath()).toPath()), StandardCharsets.UTF_8));
    }
}
