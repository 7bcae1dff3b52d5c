package com.bravora.modulemain.mvpdisplay;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;

import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainFragmentEventCtrl4LandLayoutX35Binding;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.fragment.X35DisplayFloatFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35EventControl4LandFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35EventControlFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LiveControlFragment;
import com.bravora.modulemain.widget.DateTimeBarViewScale;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.bussiness.device.event.EventProperty;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.modulelogin.AccountTestSupport;
import com.dalvafen.stubserver.ObjectStorageRoutes;
import com.dalvafen.stubserver.SupportRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * TF-card playback turned to landscape shows the landscape layout with the camera's records of
 * the day on its timeline, and turns back to portrait, where its Live view button goes back to
 * live view. In landscape the record plays without the play button, after Home and back too; a
 * failure shows its text with the play button, a cloud clip that can't be fetched is told and
 * the next one plays, and the floating button pauses and plays.
 */
@RunWith(RobolectricTestRunner.class)
public class LandPlaybackJobTest {
    private final DisplayTestSupport support = new DisplayTestSupport();
    private ActivityController<X35CommonDisplayActivity> screen;

    @Before
    public void setUp() throws Exception {
        support.start();
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        support.stop();
    }

    @Test
    public void landscapePlaybackShowsTheDaysRecordsAndTurnsBack() throws Exception {
        openInLandscape();
        turn("+port");
        X35EventControlFragment playback = DisplayTestSupport.fragment(screen.get(), X35EventControlFragment.class);
        assertTrue(playback.isVisible());

        // the words "Live view" beside the source switch take the user back to live view
        MainFragmentEventCtrlLayoutX35Binding portrait = DisplayTestSupport.binding(playback);
        AccountTestSupport.tap(portrait.getRoot(), screen.get().getString(R.string.SRC_playback_Live_view));
        DisplayTestSupport.idle(300);
        X35LiveControlFragment live = DisplayTestSupport.fragment(screen.get(), X35LiveControlFragment.class);
        assertTrue(live != null && live.isVisible());
        assertFalse(screen.get().isFinishing());
    }

    /**
     * The card's record plays in landscape without the play button, and so again after Home and
     * back; offline, a record chosen on the timeline fails with the network-error text, over which
     * the play button shows.
     */
    @Test
    public void landscapeCardPlaybackAfterHomeAndOffline() throws Exception {
        MainFragmentEventCtrl4LandLayoutX35Binding land = openInLandscape();
        X35CommonDisplayActivity display = screen.get();
        // today in the date row plays the day's first record
        land.playbackDateLandRv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.item_play_date_click_area_ll).performClick();
        DeviceTestSupport.waitFor("the record playing", () -> cameraPlays() && !display.isPlayButtonShowing());

        // Home stops it under the play button; back, it plays again and the button goes
        screen.pause().stop();
        assertTrue(display.isPlayButtonShowing());
        screen.restart().resume();
        DeviceTestSupport.waitFor("the record playing again", () -> cameraPlays() && !display.isPlayButtonShowing());

        // offline, a record chosen a minute back on the timeline can't be played
        ConnectivityManager connectivity = (ConnectivityManager) display.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        DisplayTestSupport.drag(land.playbackTimeLandDtv, 60 / DisplayTestSupport.pixelTime(land.playbackTimeLandDtv));
        String error = display.getString(SrcStringManager.SRC_Devicelist_Network_error);
        DeviceTestSupport.waitFor("the network error", () -> AccountTestSupport.withText(display.getWindow().getDecorView(), error) != null);
        assertTrue(display.isPlayButtonShowing());
    }

    /**
     * In landscape cloud playback, a clip whose segments the storage no longer has is told and
     * playback goes on to the next clip; the floating button pauses that one and plays it on.
     */
    @Test
    public void landscapeCloudPlaybackSkipsARefusedClipAndPauses() throws Exception {
        support.device.server.addGoods(1, "Cloud 7 days", 7, 499);
        SupportRoutes.of(support.device.server).setCapabilities(DisplayTestSupport.UID, 5, 40);
        ObjectStorageRoutes.of(support.device.server).expireSegments(support.recordCloudClip(30, 30).get(0));
        DateTimeBarViewScale timeline = openInLandscape().playbackTimeLandDtv;
        X35CommonDisplayActivity display = screen.get();
        DeviceTestSupport.waitFor("the two clips", () -> DisplayTestSupport.cloudBlocks(timeline).size() == 2);
        EventProperty next = DisplayTestSupport.cloudBlocks(timeline).get(1);

        // back before the first clip on the timeline: it can't be fetched, and the next one plays
        int chosen = DisplayTestSupport.cloudBlocks(timeline).get(0).getStartTime() - 30;
        DisplayTestSupport.drag(timeline, (timeline.getCurrentTimeInSecond() - chosen) / DisplayTestSupport.pixelTime(timeline));
        String refused = display.getString(SrcStringManager.SRC_playback_cloud_video_buffering_failed);
        DeviceTestSupport.waitFor("the refused clip told", () -> DeviceTestSupport.toastShows(refused));
        DeviceTestSupport.waitFor("the next clip playing", () -> timeline.getCurrentTimeInSecond() > next.getStartTime() + 1
                && !display.isPlayButtonShowing());

        // taps on the picture hide the landscape panel, then show it with the pause button: it
        // pauses, then plays on
        X35DisplayFloatFragment floating = DisplayTestSupport.fragment(display, X35DisplayFloatFragment.class);
        floating.onSingleClicked(1, 0, 0, 0);
        floating.onSingleClicked(1, 0, 0, 0);
        View button = display.findViewById(R.id.display_float_play_iv);
        assertTrue(button.isShown());
        button.performClick();
        assertTrue(display.isPlayButtonShowing());
        DisplayTestSupport.idle(500);
        int paused = timeline.getCurrentTimeInSecond();
        DisplayTestSupport.idle(6000);
        assertEquals(paused, timeline.getCurrentTimeInSecond());
        button.performClick();
        assertFalse(display.isPlayButtonShowing());
        DeviceTestSupport.waitFor("playing on", () -> timeline.getCurrentTimeInSecond() > paused);
    }

    /**
     * From the device row's playback entry: the playback screen, once it shows the day's records,
     * turned to landscape; answers the landscape page's layout once it shows them too.
     */
    private MainFragmentEventCtrl4LandLayoutX35Binding openInLandscape() throws Exception {
        Bundle extras = DisplayTestSupport.tapDeviceRow(R.id.playback_tv).getExtras();
        screen = DisplayTestSupport.open(X35CommonDisplayActivity.class, extras);
        MainFragmentEventCtrlLayoutX35Binding portrait = DisplayTestSupport.binding(
                DisplayTestSupport.fragment(screen.get(), X35EventControlFragment.class));
        DisplayTestSupport.idle(2000);
        DeviceTestSupport.waitFor("today's records", () -> !portrait.playbackTimeDtv.isBlockEmpty());

        turn("+land");
        X35EventControl4LandFragment land = DisplayTestSupport.fragment(screen.get(), X35EventControl4LandFragment.class);
        assertNotNull(land);
        assertTrue(land.isVisible());
        MainFragmentEventCtrl4LandLayoutX35Binding binding = DisplayTestSupport.binding(land);
        assertTrue(land.getView() == binding.getRoot());
        DeviceTestSupport.waitFor("the day's records in landscape", () -> !binding.playbackTimeLandDtv.isBlockEmpty());
        return binding;
    }

    /** Whether the camera plays a record (its stand-in keeps what it was asked to play). */
    private static boolean cameraPlays() {
        try {
            return DisplayTestSupport.cameraState().optJSONArray("Playback") != null;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void turn(String orientation) throws InterruptedException {
        RuntimeEnvironment.setQualifiers(orientation);
        screen.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        DisplayTestSupport.idle(300);
    }
}
