package com.bravora.modulemain.mvpdisplay;

import android.view.View;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.api.VRCamOpenApi;
import com.dalvafen.http.pojo.cloud.StsChannelInfo;
import com.dalvafen.http.pojo.cloud.StsTokenInfo;
import com.dalvafen.http.s3.S3Client;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.stubserver.SupportRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Playback of a device with a cloud plan on the server shows the cloud tab; choosing it
 * lists the day's clips the camera uploaded to the object storage, the timeline shows them, and
 * the latest clip plays to its end, a short one (30 s) too: its playlist of signed addresses is
 * long enough for the player.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudPlaybackJobTest {
    private final DisplayTestSupport support = new DisplayTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.device.server.addGoods(1, "Cloud 7 days", 7, 499);
        // the camera reports cloud storage among what it can do, its clips listed one per playlist
        SupportRoutes.of(support.device.server).setCapabilities(DisplayTestSupport.UID, 5, 40);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theCloudTabOfADeviceWithAPlanSearchesTheCloud() throws Exception {
        // the camera uploads a 30-second motion clip of today
        support.recordCloudClip(30);
        MainFragmentEventCtrlLayoutX35Binding binding = DisplayTestSupport.openPlaybackTimeline();
        DeviceTestSupport.waitFor("the cloud tab", () -> binding.playbackCloudRecordRb.getVisibility() == View.VISIBLE);
        binding.playbackCloudRecordRb.performClick();
        DeviceTestSupport.waitFor("the cloud tab chosen", binding.playbackCloudRecordRb::isChecked);
        DeviceTestSupport.waitFor("the day's cloud clips", () -> !DisplayTestSupport.cloudBlocks(binding.playbackTimeDtv).isEmpty());
        List<EventProperty> clips = DisplayTestSupport.cloudBlocks(binding.playbackTimeDtv);
        assertEquals(1, clips.size());
        assertEquals(30, clips.get(0).getEndTime() - clips.get(0).getStartTime());

        // the clip is fetched and played to its end, where the trial plan's renewal is offered
        View screen = binding.getRoot().getRootView();
        String renew = screen.getContext().getString(SrcStringManager.SRC_playback_cloud_expire_benefits);
        for (long until = System.currentTimeMillis() + 90_000; System.currentTimeMillis() < until
                && AccountTestSupport.withText(screen, renew) == null; ) {
            DisplayTestSupport.idle(50);
        }
        assertNotNull(AccountTestSupport.withText(screen, renew));
        assertTrue(binding.playbackTimeDtv.getCurrentTimeInSecond() >= clips.get(0).getEndTime() - 2);
    }

    /**
     * One S3 client, built as the AWS cloud adapter builds it with the channel's credentials:
     * after a clip's playlist is fetched, a key the storage doesn't have is reported failed.
     */
    @Test
    public void aMissingObjectAfterAFetchedOneIsReportedWithItsOwnCode() throws Exception {
        String playlist = support.recordCloudClip(30).get(0);
        StsTokenInfo token = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getCloudController().getStsToken(
                VRCamOpenApi.REAL_APP_BUNDLE, UserCache.getInstance().getAccessToken(), DisplayTestSupport.UID, "[0]", StsTokenInfo.class, l));
        StsChannelInfo info = token.getList().get(0).getChannel().get(0);
        S3Client client = new S3Client.Builder().host(info.getEndpoint().replace("http://", ""))
                .region(info.getType_area()).target(info.getBucket()).build();
        List<Integer> codes = new ArrayList<>();
        for (String key : new String[]{playlist, playlist + ".gone"}) {
            client.requestObject(info.getAccessKeyId(), info.getAccessKeySecret(), info.getSecurityToken(), key, (code, data) -> codes.add(code));
        }
        assertEquals(Arrays.asList(0, 404), codes);
    }
}
