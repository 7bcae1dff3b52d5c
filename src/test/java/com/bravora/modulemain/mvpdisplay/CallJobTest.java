package com.bravora.modulemain.mvpdisplay;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bravora.commonutils.dialog.CommonDialog;
import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.TempActivity;
import com.bravora.modulemain.feature.binocular.mvpdisplay.fragment.X35BinocularCallControlFragment;
import com.bravora.modulemain.feature.binocular.mvpdisplay.fragment.X35BinocularForceDemolitionControlFragment;
import com.bravora.modulemain.mvpdisplay.activity.X35CommonDisplayActivity;
import com.bravora.modulemain.mvpdisplay.activity.X35MainActivity;
import com.bravora.modulemain.mvpdisplay.fragment.X35OneKeyCallControlFragment;
import com.bravora.modulemain.mvpdisplay.fragment.X35VideoCallControlFragment;
import com.dalvafen.device.DeviceTestSupport;
import com.dalvafen.eseecloud30.push.pusher.PushNotificationManager;
import com.dalvafen.modulelogin.activity.SplashActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J23: a tapped call push (one-key call, video call, doorbell, forced demolition) lands on the
 * call landing screen, which opens the display screen on the push's call fragment; the video call
 * is answered (the camera talks); the hang-up (or close) ends the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobTest {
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
    public void eachCallPushOpensItsCallFragmentAndAHangUpEndsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the phone is on vibrate (Robolectric plays no ringtone)
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        // the app started with its terms accepted; the pushes are handled once the main screen is open
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        DisplayTestSupport.idle(300);
        Robolectric.buildActivity(X35MainActivity.class).setup();
        DisplayTestSupport.idle(300);
        assertCall(app, "one_key_call", 37, X35OneKeyCallControlFragment.class, 0, R.id.hangup_iv);
        // the video call is answered first (the camera is asked to talk), and its hang-up ends the talk
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        assertCall(app, "video_call", 45, X35VideoCallControlFragment.class, R.id.right_iv, R.id.hand_up_iv);
        assertCall(app, "doorbell_call", 43, X35BinocularCallControlFragment.class, 0, R.id.hangup_iv);
        assertCall(app, "forced_demolition", 39, X35BinocularForceDemolitionControlFragment.class, 0, R.id.close_btn);
    }

    private static void assertCall(Application app, String type, int from, Class<? extends Fragment> callFragment,
                                   int answer, int hangUp) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        shadowOf(app).clearNextStartedActivities();
        PushNotificationManager.getInstance().handleOpenNotification(app,
                DisplayTestSupport.UID + ":" + type + ":0:" + now + ":" + now + ":GMT%2B8:0", false);
        Intent landing = DisplayTestSupport.awaitStarted(app, TempActivity.class);
        assertEquals(from, landing.getIntExtra("from", 0));

        ActivityController<TempActivity> temp = Robolectric.buildActivity(TempActivity.class, landing).setup();
        assertTrue(temp.get().isFinishing());
        Intent display = DisplayTestSupport.awaitStarted(app, X35CommonDisplayActivity.class);
        Bundle extras = display.getExtras();
        assertEquals(DisplayTestSupport.UID, extras.getString("uid_key"));
        assertEquals(from, extras.getInt("from"));

        ActivityController<X35CommonDisplayActivity> screen = DisplayTestSupport.open(X35CommonDisplayActivity.class, extras);
        Fragment call = DisplayTestSupport.fragment(screen.get(), callFragment);
        assertNotNull(type, call);
        assertTrue(type, call.isVisible());
        if (answer != 0) {
            call.getView().findViewById(answer).performClick();
            DeviceTestSupport.waitFor("the camera talking", CallJobTest::talking);
        }
        call.getView().findViewById(hangUp).performClick();
        DisplayTestSupport.idle(300);
        assertTrue(type, screen.get().isFinishing());
        if (answer != 0) {
            assertFalse(type, talking());
        }
        screen.pause().stop().destroy();
    }

    private static boolean talking() {
        try {
            return DisplayTestSupport.cameraState().optBoolean("Talking");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
