package com.bravora.modulemain.mvpdisplay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.commonutils.utils.DateUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.videodownload.CloudVideoDownloadActivity;
import com.bravora.modulemain.base.BaseVideoDownloadActivity;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.fragment.X35EventControlFragment;
import com.bravora.modulemain.pojo.RecordItemInfoV3;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;
import com.dalvafen.stubserver.ObjectStorageRoutes;
import com.dalvafen.stubserver.SupportRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * J25: from the cloud timeline of a device with a plan, the download entry opens the cloud
 * download list with the day's clip; picking it and starting queues its download, which fetches
 * the clip's segments from the object storage and saves the video.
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
        CloudResultStatusInfo trial = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getCloudController()
                .trialDevice(UserCache.getInstance().getAccessToken(), DisplayTestSupport.UID, "[0]",
                        CloudResultStatusInfo.class, l));
        assertEquals(1, trial.getOpen_status());
        long start = Math.max(System.currentTimeMillis() - 120_000, DateUtil.getTheDateStartTime(System.currentTimeMillis()));
        assertNotNull(ObjectStorageRoutes.of(support.device.server).recordClip(DisplayTestSupport.UID, 0, start, 30, 2));

        Bundle extras = DisplayTestSupport.tapDeviceRow(R.id.playback_tv).getExtras();
        ActivityController<X35CommonDisplayActivity> screen = DisplayTestSupport.open(X35CommonDisplayActivity.class, extras);
        X35EventControlFragment playback = DisplayTestSupport.fragment(screen.get(), X35EventControlFragment.class);
        MainFragmentEventCtrlLayoutX35Binding binding = DisplayTestSupport.binding(playback);
        DeviceTestSupport.waitFor("the cloud tab", () -> binding.playbackCloudRecordRb.getVisibility() == View.VISIBLE);
        binding.playbackCloudRecordRb.performClick();
        DeviceTestSupport.waitFor("the day's cloud clips", () -> !binding.playbackTimeDtv.isBlockEmpty());

        // the timeline's download entry opens the cloud download list with the day's clip
        binding.playbackTotalTv.performClick();
        Intent opened = DisplayTestSupport.awaitStarted(RuntimeEnvironment.getApplication(), CloudVideoDownloadActivity.class);
        Activity list = Robolectric.buildActivity(CloudVideoDownloadActivity.class, opened).setup().get();
        DeviceTestSupport.waitFor("the clip in the list", () -> list.findViewById(R.id.record_item_content_fl) != null);
        list.findViewById(R.id.record_item_content_fl).performClick();
        list.findViewById(R.id.download_tv).performClick();
        assertEquals(1, BaseVideoDownloadActivity.selectedList.size());
        RecordItemInfoV3 queued = BaseVideoDownloadActivity.selectedList.get(0);
        DeviceTestSupport.waitFor("the download under way", () ->
                list.findViewById(R.id.prompt_rl).getVisibility() == View.VISIBLE);
        // the clip's segments come from the object storage and are saved to the video folder
        DeviceTestSupport.waitFor("the download's end", () -> BaseVideoDownloadActivity.selectedList.isEmpty()
                && list.findViewById(R.id.prompt_rl).getVisibility() == View.GONE);
        assertEquals(RecordItemInfoV3.RESULT_DONE, queued.getDownloadResult());
        assertTrue(new File(queued.getLocalPath()).length() > 0);
    }
}
