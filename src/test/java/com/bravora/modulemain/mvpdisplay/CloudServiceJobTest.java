/*
 * Checks that the cloud service screen shows the plan the server records for the camera's channel.
 * Setup signs in with one camera and puts two plans on sale; the test takes the channel's trial,
 * then opens the screen with the camera's uid and channel 0 and waits for the plan's name.
 */
package com.bravora.modulemain.mvpdisplay;

import android.content.Intent;
import android.widget.TextView;

import com.bravora.commonutils.cache.UserCache;
import com.bravora.modulemain.R;
import com.bravora.modulemain.mvpdisplay.activity.CloudServiceActivityV2;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.cloud.CloudResultStatusInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * The cloud service screen, opened as the playback screen's cloud entry opens it, shows the
 * plan the device's channel has on the server (here its free trial of the shortest plan on sale).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudServiceJobTest {
    private final DisplayTestSupport support = new DisplayTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        support.device.server.addGoods(1, "Cloud 7 days", 7, 499);
        // A second, longer plan on sale, so the name checked below shows which plan the channel
        // got, not just the only one offered.
        support.device.server.addGoods(2, "Cloud 30 days", 30, 1299);
    }

    @After
    public void tearDown() {
        support.stop();
    }

    @Test
    public void theScreenShowsTheDevicesPlanFromTheServer() throws Exception {
        CloudResultStatusInfo trial = DeviceTestSupport.call(l -> OpenAPIManager.getInstance().getCloudController()
                .trialDevice(UserCache.getInstance().getAccessToken(), DisplayTestSupport.UID, "[0]",
                        CloudResultStatusInfo.class, l));
        // The server must report the trial open (status 1) before the screen is opened.
        assertEquals(1, trial.getOpen_status());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloudServiceActivityV2.class)
                .putExtra("uid_key", DisplayTestSupport.UID).putExtra("channel", 0);
        // setup() drives the screen through create, start and resume, so it sends its requests for
        // the plan.
        CloudServiceActivityV2 screen = Robolectric.buildActivity(CloudServiceActivityV2.class, intent).setup().get();
        TextView plan = screen.findViewById(R.id.cloud_service_event_card_tv);
        // contentEquals compares the whole CharSequence, so a styled text still matches.
        DeviceTestSupport.waitFor("the plan's name", () -> "Cloud 7 days".contentEquals(plan.getText()));
        // The name alone would not rule out a failed service-list request.
        assertFalse(DeviceTestSupport.toastShows("Get service List failed"));
    }
}
