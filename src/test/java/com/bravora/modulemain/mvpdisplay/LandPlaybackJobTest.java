package com.bravora.modulemain.mvpdisplay;

import android.content.res.Configuration;
import android.os.Bundle;

import com.bravora.modulemain.R;
import com.bravora.modulemain.databinding.MainFragmentEventCtrl4LandLayoutX35Binding;
import com.bravora.modulemain.databinding.MainFragmentEventCtrlLayoutX35Binding;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.fragment.X35EventControl4LandFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35EventControlFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35LiveControlFragment;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.modulelogin.AccountTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * TF-card playback turned to landscape shows the landscape layout with the camera's records of
 * the day on its timeline, and turns back to portrait, where its Live view button goes back to
 * live view.
 */
@RunWith(RobolectricTestRunner.class)
public class LandPlaybackJobTest {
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
    public void landscapePlaybackShowsTheDaysRecordsAndTurnsBack() throws Exception {
        Bundle extras = DisplayTestSupport.tapDeviceRow(R.id.playback_tv).getExtras();
        ActivityController<X35CommonDisplayActivity> screen = DisplayTestSupport.open(X35CommonDisplayActivity.class, extras);
        X35EventControlFragment playback = DisplayTestSupport.fragment(screen.get(), X35EventControlFragment.class);
        MainFragmentEventCtrlLayoutX35Binding portrait = DisplayTestSupport.binding(playback);
        DisplayTestSupport.idle(2000);
        DeviceTestSupport.waitFor("today's records", () -> !portrait.playbackTimeDtv.isBlockEmpty());

        RuntimeEnvironment.setQualifiers("+land");
        screen.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        DisplayTestSupport.idle(300);
        X35EventControl4LandFragment land = DisplayTestSupport.fragment(screen.get(), X35EventControl4LandFragment.class);
        assertNotNull(land);
        assertTrue(land.isVisible());
        MainFragmentEventCtrl4LandLayoutX35Binding binding = DisplayTestSupport.binding(land);
        assertTrue(land.getView() == binding.getRoot());
        DeviceTestSupport.waitFor("the day's records in landscape", () -> !binding.playbackTimeLandDtv.isBlockEmpty());

        RuntimeEnvironment.setQualifiers("+port");
        screen.configurationChange(new Configuration(RuntimeEnvironment.getApplication().getResources().getConfiguration()));
        DisplayTestSupport.idle(300);
        assertTrue(playback.isVisible());

        // the words "Live view" beside the source switch take the user back to live view
        AccountTestSupport.tap(portrait.getRoot(), screen.get().getString(R.string.SRC_playback_Live_view));
        DisplayTestSupport.idle(300);
        X35LiveControlFragment live = DisplayTestSupport.fragment(screen.get(), X35LiveControlFragment.class);
        assertTrue(live != null && live.isVisible());
        assertFalse(screen.get().isFinishing());
    }
}
