/*
 * Drives the record-tone flow under Robolectric. The picker is opened for the test camera and its
 * record row is clicked. The recorder intent it starts for a result is replayed into a
 * RecordToneActivity, which records from a paced microphone source, stops and saves. The saved
 * file's length and the camera's options are then checked, and the recorder's result is fed back
 * into the picker, which must list the new tone, check it and finish with OK on save. setUp starts
 * the shared support and installs the audio source before any activity is built; tearDown removes
 * the source before stopping the support.
 */
package com.bravora.modulemain.mvpdisplay;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bravora.modulemain.R;
import com.bravora.modulemain.activity.setting.RecordToneActivity;
import com.bravora.modulemain.adapter.SettingItemRecyclerAdapter;
import com.bravora.modulemain.mvpdisplay.activity.AddToneActivityV2;
import com.bravora.modulemain.pojo.SettingItemInfo;
import com.bravora.modulesrc.SrcStringManager;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.device.DeviceTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAudioRecord;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tone picker's record entry opens the record screen; record, stop and save
 * send a tone of the recorded length to the camera and hand it back to the picker, which shows it
 * checked.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordToneJobTest {
    /**
     * Started before each test and stopped after it; the static helpers used below (camera, idle,
     * UID) belong to the same support.
     */
    private final DisplayTestSupport support = new DisplayTestSupport();

    @Before
    public void setUp() throws Exception {
        support.start();
        // the phone's microphone: silence, one buffer at a time as it is spoken
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                try {
                    // Sleeps as long as the requested bytes take to play at 16 bytes per
                    // millisecond, which matches 8000 Hz 16-bit mono (16000 bytes a second): a
                    // 1600-byte read waits 100 ms. The 1 ms floor keeps reads under 16 bytes from
                    // returning at once.
                    Thread.sleep(Math.max(1, sizeInBytes / 16));
                } catch (InterruptedException e) {
                    // An interrupted read reports no bytes, so a recorder thread stopped mid-read
                    // receives nothing.
                    return 0;
                }
                // Reports the whole buffer as filled; its contents are left as passed in.
                return sizeInBytes;
            }
        });
    }

    @After
    public void tearDown() {
        // The source is static, so it is removed here to keep it from carrying into later tests.
        ShadowAudioRecord.clearSource();
        support.stop();
    }

    @Test
    public void aRecordedToneIsSentToTheCameraAndHandedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the settings that open the picker have read the camera's options (its talk sample rate)
        Options options = readOptions();
        // The picker's intent carries the test camera's uid, channel 0 and tone index 0.
        Intent open = new Intent(app, AddToneActivityV2.class).putExtra("uid_key", DisplayTestSupport.UID)
                .putExtra("channel", 0).putExtra(AddToneActivityV2.TONE_INDEX, 0);
        ActivityController<AddToneActivityV2> picker = Robolectric.buildActivity(AddToneActivityV2.class, open).setup();
        RecyclerView list = picker.get().findViewById(R.id.list_rv);
        String recordTitle = app.getString(SrcStringManager.SRC_devicesetting_record_tone);
        // rowOf waits until the adapter holds a row with the record title and returns that row's
        // laid-out view.
        rowOf(list, recordTitle).performClick();

        // Robolectric does not launch the started activity, so its intent is taken from the
        // picker's shadow and built by hand below.
        ShadowActivity.IntentForResult request = shadowOf(picker.get()).getNextStartedActivityForResult();
        assertEquals(RecordToneActivity.class.getName(), request.intent.getComponent().getClassName());
        // The rate passed on is the camera's talk sample rate; 8000 is what the length check below
        // is computed from.
        assertEquals(8000, request.intent.getIntExtra("audio_samplerate", 0));
        ActivityController<RecordToneActivity> recorder = Robolectric.buildActivity(RecordToneActivity.class, request.intent).setup();
        RecordToneActivity screen = recorder.get();
        // The first click starts recording; idle(3000) lets about 3 s of audio be read at the
        // paced rate before the second click stops it.
        screen.findViewById(R.id.record_tone_record_tv).performClick();
        DisplayTestSupport.idle(3000);
        screen.findViewById(R.id.record_tone_record_tv).performClick();
        // The test requires save to be enabled once recording has stopped; the message names the
        // likely cause if it is not.
        assertTrue("nothing recorded", screen.findViewById(R.id.record_tone_save_tv).isEnabled());
        screen.findViewById(R.id.record_tone_save_tv).performClick();
        // Saving sends the tone to the camera off the main thread; each poll drains the main
        // looper so its callbacks run, and the screen finishing marks the end.
        DeviceTestSupport.waitFor("tone not sent", () -> {
            shadowOf(Looper.getMainLooper()).idle();
            return screen.isFinishing();
        });

        ShadowActivity result = shadowOf(screen);
        assertEquals(Activity.RESULT_OK, result.getResultCode());
        // The result carries the tone's display name and local file path; the name is matched
        // against the picker's rows below.
        String name = result.getResultIntent().getStringExtra(AddToneActivityV2.TONE_NAME);
        File tone = new File(result.getResultIntent().getStringExtra(AddToneActivityV2.TONE_PATH));
        // 3 s of 16-bit mono at 8000 Hz, sent whole to the camera as a PCM tone (file type 1)
        assertEquals(48000, tone.length());
        // Another get session is run so the camera's options reflect what the save sent; its
        // return value is dropped and the earlier reference is checked.
        readOptions();
        // 48000 bytes = 3 s × 8000 samples/s × 2 bytes per sample, so the camera received the file
        // whole.
        assertEquals(48000, options.optObject("VconFileBytes"));
        assertEquals(1, options.optObject("VconFileType"));

        // Feeds the recorder's result into the picker under the original request, as the framework
        // would on return.
        shadowOf(picker.get()).receiveResult(request.intent, Activity.RESULT_OK, result.getResultIntent());
        assertTrue(rowOf(list, name) != null);
        SettingItemRecyclerAdapter adapter = (SettingItemRecyclerAdapter) list.getAdapter();
        // Each row's check icon must be set exactly when its title is the new tone's name; the
        // title is the failure message, so a wrong row is named.
        for (SettingItemInfo item : adapter.getData()) {
            assertEquals(item.getTitle(), name.equals(item.getTitle()), item.isSuccessIcon());
        }
        picker.get().findViewById(R.id.save_tv).performClick();
        assertTrue(picker.get().isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker.get()).getResultCode());
    }

    /**
     * Polls the adapter's data, idling the main looper each time, until a row with exactly that
     * title exists (the first match wins on duplicates), then forces a layout and returns that
     * position's bound view.
     */
    private static View rowOf(RecyclerView list, String title) throws InterruptedException {
        // Carries the found position out of the lambda; -1 until a match.
        AtomicReference<Integer> position = new AtomicReference<>(-1);
        DeviceTestSupport.waitFor("no row " + title, () -> {
            shadowOf(Looper.getMainLooper()).idle();
            List<SettingItemInfo> data = ((SettingItemRecyclerAdapter) list.getAdapter()).getData();
            for (int i = 0; i < data.size(); i++) {
                if (title.equals(data.get(i).getTitle())) {
                    position.set(i);
                    return true;
                }
            }
            return false;
        });
        // A 1080 × 20000 exact size lays out rows far down the list too;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position.get());
        assertNotNull("row not shown: " + title, holder);
        return holder.itemView;
    }

    /**
     * Starts a get session on the camera's options whose listener stores the result code, advances
     * the main looper in 50 ms steps until the code arrives, and requires it to be 0.
     */
    private static Options readOptions() throws InterruptedException {
        Options options = DisplayTestSupport.camera().getOptions();
        AtomicReference<Integer> result = new AtomicReference<>();
        options.newGetSession().usePassword().closeAfterFinish().autoConnect(true).appendModeSetting()
                .addListener((device, code, error, requestCode) -> result.set(code)).commit();
        DeviceTestSupport.waitFor("camera options", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return result.get() != null;
        });
        assertEquals(Integer.valueOf(0), result.get());
        return options;
    }
}
