/*
 * Tests the demo centre against demos registered on the test server. One test enables in-app demo
 * playback for the phone model, follows a section header's control to the section screen (request
 * 1235) and checks that tapping its demo plays the registered video in the app player. The other
 * test, without that setting, checks that tapping a demo opens the display screen under request
 * 1234. Rows are found by their visible text through a depth-first search of each window, and each
 * wait polls until that text appears.
 */
package com.bravora.modulemain.mvpdisplay.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.bravora.commonutils.odm.JAODMConfigInfo;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.democenter.ShowDemoCenterActivity;
import com.bravora.modulemain.activity.odmvideoplayer.DemoVideoPlayActivity;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.stubserver.SupportRoutes;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowVideoView;

import java.io.InputStreamReader;

/**
 * The demo centre lists the stand-in's demo sections; a section's "more" opens that section
 * (for result 1235), and its teaching video plays in the app's own player where the brand's
 * configuration plays demos in the app on this phone model; a demo of another section opens the
 * display screen.
 */
@RunWith(RobolectricTestRunner.class)
public class X35DemoCentreActivityTest {
    /**
     * The teaching demo's video address, registered on the server and expected verbatim as the
     * player's URI.
     */
    private static final String VIDEO = "http://127.0.0.1/demo/add-camera.mp4";

    /**
     * Started before and stopped after each test; its server receives the demo routes.
     */
    private final DeviceTestSupport mSupport = new DeviceTestSupport();

    @Before
    public void setUp() throws Exception {
        mSupport.start();
    }

    @After
    public void tearDown() {
        mSupport.stop();
    }

    @Test
    public void theDemoCentreListsASectionWhoseDemoPlaysInTheAppPlayer() throws Exception {
        // Two demos in separate sections, so the section screen can be checked to show only its
        // own.
        SupportRoutes.of(mSupport.server).addVideoDemo("Teach", "Adding a camera", VIDEO);
        SupportRoutes.of(mSupport.server).addVideoDemo("Shop", "A shop camera", "http://127.0.0.1/demo/shop.mp4");
        // Set before any screen is built, so the configuration is in place when the demo is
        // tapped.
        playDemosInTheAppOn("X35-phone");

        Activity centre = Robolectric.buildActivity(X35DemoCentreActivity.class).setup().get();
        // Row texts are the title followed by its play count.
        DeviceTestSupport.waitFor("demo sections listed", () -> find(centre.getWindow().getDecorView(), "A shop camera (0 plays)") != null);
        // The section title's parent is its header; the header's third child is clicked as the
        // section's more control.
        ViewGroup teachHeader = (ViewGroup) find(centre.getWindow().getDecorView(), "Teach").getParent();
        teachHeader.getChildAt(2).performClick();

        ShadowActivity.IntentForResult started = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(1235, started.requestCode);
        Intent more = started.intent;
        assertEquals(ShowDemoCenterActivity.class.getName(), more.getComponent().getClassName());
        Activity section = Robolectric.buildActivity(ShowDemoCenterActivity.class, more).setup().get();
        DeviceTestSupport.waitFor("the section's demo listed", () -> find(section.getWindow().getDecorView(), "Adding a camera (0 plays)") != null);
        // The shop demo must not appear on the teaching section's screen.
        assertEquals(null, find(section.getWindow().getDecorView(), "A shop camera (0 plays)"));
        find(section.getWindow().getDecorView(), "Adding a camera (0 plays)").performClick();

        // The player is started with a plain startActivity, so its intent is read from the
        // application's queue rather than as a result request.
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DemoVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(DemoVideoPlayActivity.class, play).setup().get();
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.demo_video_view));
        assertEquals(VIDEO, video.getVideoURIString());
        // START means the VideoView was told to play, not only given the URI.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }

    @Test
    public void aDemoOutsideTheTeachingSectionOpensTheDisplayScreen() throws Exception {
        // Only a non-teaching demo is registered, and the in-app play configuration is not
        // applied.
        SupportRoutes.of(mSupport.server).addVideoDemo("Shop", "A shop camera", "http://127.0.0.1/demo/shop.mp4");

        Activity centre = Robolectric.buildActivity(X35DemoCentreActivity.class).setup().get();
        DeviceTestSupport.waitFor("demo listed", () -> find(centre.getWindow().getDecorView(), "A shop camera (0 plays)") != null);
        find(centre.getWindow().getDecorView(), "A shop camera (0 plays)").performClick();

        ShadowActivity.IntentForResult started = shadowOf(centre).getNextStartedActivityForResult();
        // The display screen is requested under 1234, distinct from the section screen's 1235.
        assertEquals(1234, started.requestCode);
        assertEquals(CommonDisplayActivityV3.class.getName(), started.intent.getComponent().getClassName());
        Activity display = Robolectric.buildActivity(CommonDisplayActivityV3.class, started.intent).setup().get();
        // The display screen stays open after setup with the intent the centre built.
        assertFalse(display.isFinishing());
    }

    /** The brand's configuration, with in-app demo playing switched on for this phone model. */
    private static void playDemosInTheAppOn(String model) throws Exception {
        // The model is set so the phone matches the single entry put into includeModelList below.
        ShadowBuild.setModel(model);
        JsonObject config;
        // Starts from the bundled configuration asset, so every other setting keeps its shipped
        // value.
        try (InputStreamReader in = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets().open("JAODMConfigInfo.json"))) {
            config = JsonParser.parseReader(in).getAsJsonObject();
        }
        // Replaces any demoVideoPlayer entry with one enabled for this model alone.
        config.add("demoVideoPlayer", JsonParser.parseString("{\"enable\":true,\"includeModelList\":[\"" + model + "\"]}"));
        assertNotNull(JAODMManager.mJAODMManager);
        // The manager's static instance must already exist; its configuration is replaced in
        // place.
        JAODMManager.mJAODMManager.setJaodmConfigInfo(new Gson().fromJson(config, JAODMConfigInfo.class));
    }

    /**
     * Searches depth-first, parent before children, and returns the first TextView whose text
     * equals the string, or null; contentEquals compares against any CharSequence, styled text
     * included.
     */
    private static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
