package com.bravora.modulemain.mvpdisplay;

import android.os.Bundle;
import android.view.View;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.fragment.X35EventControlFragment;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;
import com.dalvafen.stubserver.SupportRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

/**
 * J24: playback of a device with a cloud plan on the server shows the cloud tab; choosing it
 * searches the cloud's records of the day, which (with no object storage here) ends empty, and the
 * player then offers the plan.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaybackJobTest {
    private final DisplayTestSupport support = new DisplayTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.device.server.addGoods(1, "Cloud 7 days", 7, 499);
        // the camera reports cloud storage among what it can do
        SupportRoutes.of(support.device.server).setCapabilities(DisplayTestSupport.UID, 5);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theCloudTabOfADeviceWithAPlanSearchesTheCloud() throws Exception {
        CloudResultStatusInfo trial = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getCloudController()
                .trialDevice(UserCache.getInstance().getAccessToken(), DisplayTestSupport.UID, "[0]",
                        CloudResultStatusInfo.class, l));
        assertEquals(1, trial.getOpen_status());

        Bundle extras = DisplayTestSupport.tapDeviceRow(R.id.playback_tv).getExtras();
        ActivityController<X35CommonDisplayActivity> screen = DisplayTestSupport.open(X35CommonDisplayActivity.class, extras);
        X35EventControlFragment playback = DisplayTestSupport.fragment(screen.get(), X35EventControlFragment.class);
        MainFragmentEventCtrlLayoutX35Binding binding = DisplayTestSupport.binding(playback);
        DeviceTestSupport.waitFor("the cloud tab", () -> binding.playbackCloudRecordRb.getVisibility() == View.VISIBLE);
        binding.playbackCloudRecordRb.performClick();
        DeviceTestSupport.waitFor("the cloud tab chosen", binding.playbackCloudRecordRb::isChecked);
        // the day's search ends empty: the player offers the plan's renewal
        DeviceTestSupport.waitFor("the cloud search's end", () ->
                screen.get().findViewById(R.id.display_float_cloud_buy_tips_tv) != null);
    }
}
