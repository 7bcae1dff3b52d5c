package com.bravora.modulemain.mvpdisplay;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.os.Bundle;
import android.util.Size;
import android.view.View;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.CameraState;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.camera.view.PreviewView;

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
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A tapped call push (one-key call, video call, doorbell, forced demolition) lands on the
 * call landing screen, which opens the display screen on the push's call fragment; the video call
 * is answered (the camera talks); the hang-up (or close) ends the call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CallJobTest {
    /**
     * JUnit makes a fresh test instance, and so a fresh support, for each test method. It is
     * started before each test and stopped after it.
     */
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
        // The number is the "from" value that both the landing intent and the display extras must
        // carry. An answer id of 0 skips the answer step, so this call is hung up unanswered.
        assertCall(app, "one_key_call", 37, X35OneKeyCallControlFragment.class, 0, R.id.hangup_iv);
        // the video call is answered first (the camera is asked to talk, the phone's camera shows in the
        // call's small preview), and its hang-up ends the talk
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        // Ids "0" and "1" give the phone a back and a front camera. The preview checks in
        // `assertCall` expect both.
        addPhoneCamera(app, "0", CameraCharacteristics.LENS_FACING_BACK);
        addPhoneCamera(app, "1", CameraCharacteristics.LENS_FACING_FRONT);
        addH264Encoder();
        // The video call is the only case with an answer view, and it hangs up through a view
        // other than `hangup_iv`.
        assertCall(app, "video_call", 45, X35VideoCallControlFragment.class, R.id.right_iv, R.id.hand_up_iv);
        assertCall(app, "doorbell_call", 43, X35BinocularCallControlFragment.class, 0, R.id.hangup_iv);
        // The forced-demolition fragment ends through its close button rather than a hang-up view.
        assertCall(app, "forced_demolition", 39, X35BinocularForceDemolitionControlFragment.class, 0, R.id.close_btn);
    }

    @Test
    public void aVideoCallSentToTheBackgroundLeavesNoPreviewOrHeadsetListenerBehind() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        Robolectric.buildActivity(SplashActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(CommonDialog.POSITIVE_ID).performClick();
        DisplayTestSupport.idle(300);
        Robolectric.buildActivity(X35MainActivity.class).setup();
        DisplayTestSupport.idle(300);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        addPhoneCamera(app, "0", CameraCharacteristics.LENS_FACING_BACK);
        addPhoneCamera(app, "1", CameraCharacteristics.LENS_FACING_FRONT);
        addH264Encoder();
        long now = System.currentTimeMillis() / 1000;
        // This is the same payload layout that `assertCall` builds, with `video_call` as its type.
        PushNotificationManager.getInstance().handleOpenNotification(app,
                DisplayTestSupport.UID + ":video_call:0:" + now + ":" + now + ":GMT%2B8:0", false);
        // The landing activity must be built for it to start the display screen that the next line
        // waits for.
        Robolectric.buildActivity(TempActivity.class, DisplayTestSupport.awaitStarted(app, TempActivity.class)).setup();
        ActivityController<X35CommonDisplayActivity> screen = DisplayTestSupport.open(X35CommonDisplayActivity.class,
                DisplayTestSupport.awaitStarted(app, X35CommonDisplayActivity.class).getExtras());
        Fragment call = DisplayTestSupport.fragment(screen.get(), X35VideoCallControlFragment.class);
        Intent headset = new Intent(Intent.ACTION_HEADSET_PLUG);
        // This baseline counts headset receivers registered by other code, so the checks below
        // only measure what answering adds and removes.
        int listeners = shadowOf(app).getReceiversForIntent(headset).size();
        call.getView().findViewById(R.id.right_iv).performClick();
        DeviceTestSupport.waitFor("the call answered", () -> call.getView().findViewById(R.id.hand_up_iv).isShown());
        View window = screen.get().getWindow().getDecorView();
        DeviceTestSupport.waitFor("the call's small preview", () -> window.findViewById(R.id.preview) != null);
        // Answering registers exactly one more headset-plug receiver.
        assertEquals(listeners + 1, shadowOf(app).getReceiversForIntent(headset).size());

        // the phone goes to its home screen: the call ends and its screen closes
        screen.pause().stop();
        assertTrue(screen.get().isFinishing());
        screen.destroy();
        // Once the screen is destroyed, the floating preview must no longer be in its window, and
        // the receiver count must be back to the baseline.
        assertNull(window.findViewById(R.id.preview));
        assertEquals(listeners, shadowOf(app).getReceiversForIntent(headset).size());
    }

    private static void assertCall(Application app, String type, int from, Class<? extends Fragment> callFragment,
                                   int answer, int hangUp) throws Exception {
        long now = System.currentTimeMillis() / 1000;
        // Clearing the started activities keeps `awaitStarted` from returning a landing intent
        // left over from an earlier call in the same test.
        shadowOf(app).clearNextStartedActivities();
        PushNotificationManager.getInstance().handleOpenNotification(app,
                DisplayTestSupport.UID + ":" + type + ":0:" + now + ":" + now + ":GMT%2B8:0", false);
        Intent landing = DisplayTestSupport.awaitStarted(app, TempActivity.class);
        assertEquals(from, landing.getIntExtra("from", 0));

        ActivityController<TempActivity> temp = Robolectric.buildActivity(TempActivity.class, landing).setup();
        // The landing screen finishes during its own setup, after starting the display screen.
        assertTrue(temp.get().isFinishing());
        Intent display = DisplayTestSupport.awaitStarted(app, X35CommonDisplayActivity.class);
        Bundle extras = display.getExtras();
        assertEquals(DisplayTestSupport.UID, extras.getString("uid_key"));
        assertEquals(from, extras.getInt("from"));

        ActivityController<X35CommonDisplayActivity> screen = DisplayTestSupport.open(X35CommonDisplayActivity.class, extras);
        Fragment call = DisplayTestSupport.fragment(screen.get(), callFragment);
        assertNotNull(type, call);
        // The fragment must be both attached and shown for the push's call type.
        assertTrue(type, call.isVisible());
        if (answer != 0) {
            // the answer reaches the screen (its hang-up shows; the camera stand-in talks from the call's
            // request on, before that), and the call's small preview runs on the phone's front camera;
            // the camera switch puts the back one in it
            call.getView().findViewById(answer).performClick();
            DeviceTestSupport.waitFor("the call answered", () -> call.getView().findViewById(hangUp).isShown());
            DeviceTestSupport.waitFor("the camera talking", CallJobTest::talking);
            // `getInstance` returns a future, and `get()` blocks until the camera provider is
            // ready.
            ProcessCameraProvider phone = ProcessCameraProvider.getInstance(app).get();
            View window = screen.get().getWindow().getDecorView();
            DeviceTestSupport.waitFor("the front camera in the preview", () -> inPreview(phone, window, true));
            call.getView().findViewById(R.id.change_camera_iv).performClick();
            DeviceTestSupport.waitFor("the back camera in the preview", () -> inPreview(phone, window, false));
        }
        call.getView().findViewById(hangUp).performClick();
        DisplayTestSupport.idle(300);
        // The 300 ms idle gives the hang-up time to reach the activity before the test checks that
        // it is finishing.
        assertTrue(type, screen.get().isFinishing());
        if (answer != 0) {
            assertFalse(type, talking());
            ProcessCameraProvider phone = ProcessCameraProvider.getInstance(app).get();
            // After the camera switch the back camera was the one in use, so its release shows the
            // preview was unbound.
            DeviceTestSupport.waitFor("the phone's camera let go", () -> !open(phone, CameraSelector.DEFAULT_BACK_CAMERA));
        }
        // The screen is driven through the rest of its lifecycle so the next call starts without
        // it.
        screen.pause().stop().destroy();
    }

    /**
     * Whether the phone has that camera (alone) open and the call's small preview, floating in the
     * window, takes its picture: the front camera's is mirrored in the view, as a selfie.
     */
    private static boolean inPreview(ProcessCameraProvider cameras, View window, boolean front) {
        PreviewView preview = window.findViewById(R.id.preview);
        Matrix toView = preview == null ? null : preview.getSensorToViewTransform();
        if (toView == null) {
            return false;
        }
        float[] m = new float[9];
        toView.getValues(m);
        // A negative determinant of the transform's 2×2 part means one axis is flipped. A plain
        // horizontal mirror (scaleX −1, scaleY 1, no skew) gives −1 and counts as mirrored. A 90°
        // rotation (scales 0, skews −1 and 1) gives 0·0 − (−1·1) = 1 and does not.
        boolean mirrored = m[Matrix.MSCALE_X] * m[Matrix.MSCALE_Y] - m[Matrix.MSKEW_X] * m[Matrix.MSKEW_Y] < 0;
        // Exactly one camera must be open: the front camera when `front` is true, the back camera
        // otherwise. The mirroring must match the same side.
        return mirrored == front && open(cameras, CameraSelector.DEFAULT_FRONT_CAMERA) == front
                && open(cameras, CameraSelector.DEFAULT_BACK_CAMERA) != front;
    }

    private static boolean open(ProcessCameraProvider cameras, CameraSelector camera) {
        // The camera state LiveData can still hold no value. That case counts as not open.
        CameraState state = cameras.getCameraInfo(camera).getCameraState().getValue();
        return state != null && state.getType() == CameraState.Type.OPEN;
    }

    /** A phone camera as CameraX's Camera2 reads it: facing, level, capabilities and output sizes. */
    private static void addPhoneCamera(Application app, String id, int facing) {
        CameraCharacteristics camera = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics shadow = shadowOf(camera);
        shadow.set(CameraCharacteristics.LENS_FACING, facing);
        // The front camera reports a sensor orientation of 270 and the back camera 90. These are
        // values CameraX takes into account when it builds the sensor-to-view transform.
        shadow.set(CameraCharacteristics.SENSOR_ORIENTATION, facing == CameraCharacteristics.LENS_FACING_FRONT ? 270 : 90);
        shadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        shadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[]{CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        StreamConfigurationMapBuilder sizes = StreamConfigurationMapBuilder.newBuilder();
        // the map takes the camera HAL's formats: JPEG is its BLOB (0x21)
        for (int format : new int[]{ImageFormat.PRIVATE, ImageFormat.YUV_420_888, 0x21}) {
            // Each of the three formats gets the same four sizes, from 1920×1080 down to 320×240.
            sizes.addOutputSize(format, new Size(1920, 1080)).addOutputSize(format, new Size(1280, 720))
                    .addOutputSize(format, new Size(640, 480)).addOutputSize(format, new Size(320, 240));
        }
        shadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build());
        // The characteristics are complete before the camera is added under its id, so CameraX
        // sees the camera fully described.
        shadowOf(app.getSystemService(CameraManager.class)).addCamera(id, camera);
    }

    /**
     * The phone's H.264 encoder: with no encoder profiles for the cameras on this host, CameraX derives
     * the video qualities a camera offers from its sizes and this encoder.
     */
    private static void addH264Encoder() {
        MediaCodecInfo.CodecProfileLevel level = new MediaCodecInfo.CodecProfileLevel();
        level.profile = MediaCodecInfo.CodecProfileLevel.AVCProfileHigh;
        level.level = MediaCodecInfo.CodecProfileLevel.AVCLevel42;
        // One encoder is registered: AVC High profile at level 4.2, sized for 1920×1080, with the
        // surface colour format.
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("h264.encoder").setIsEncoder(true)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 1920, 1080))
                        .setIsEncoder(true).setProfileLevels(new MediaCodecInfo.CodecProfileLevel[]{level})
                        .setColorFormats(new int[]{MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface}).build())
                .build());
    }

    private static boolean talking() {
        try {
            return DisplayTestSupport.cameraState().optBoolean("Talking");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
