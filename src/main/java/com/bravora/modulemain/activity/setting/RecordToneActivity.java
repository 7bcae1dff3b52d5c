package com.bravora.modulemain.activity.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.app.jagles.helper.VirtualChannel;
import com.app.jagles.helper.voice.VoiceRecorder;
import com.bravora.commonutils.weight.JAToast2;
import com.bravora.commonutils.dialog.LoadingDialog;
import com.bravora.commonutils.utils.FileUtil;
import com.bravora.modulemain.R;
import com.bravora.modulemain.base.BaseActivity;
import com.bravora.modulemain.mvpdisplay.activity.AddToneActivityV2;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.modulelist.manager.DeviceListManager;
import com.dalvafen.modulelist.pojo.wrapper.DeviceWrapper;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a custom alarm tone for one tone slot of a device. Opened by {@link AddToneActivityV2}
 * with {"audio_samplerate", tone_index, uid_key}: the microphone is recorded as 16-bit mono PCM
 * at the device's talk sample rate (through the talk {@link VoiceRecorder}), for at most
 * {@link #MAX_RECORD_SECONDS}. Save sends the file to the device over a {@link VirtualChannel}
 * as {@code AddTonePresenter} sends a chosen tone, keeps it as the slot's recorded tone in the
 * local tone records (the ones the tone list reads back) and hands {TONE_NAME, TONE_PATH} back.
 */
public class RecordToneActivity extends BaseActivity {

    public static final int MAX_RECORD_SECONDS = 10;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private TextView mTimeTv;
    private TextView mRecordTv;
    private TextView mSaveTv;
    private LoadingDialog mLoadingDialog;

    private String mUid;
    private int mToneIndex;
    private int mSampleRate;

    private VoiceRecorder mRecorder;
    private volatile boolean mRecording;
    private Thread mDrainThread;
    private final ByteArrayOutputStream mPcm = new ByteArrayOutputStream();
    private long mStartTime;
    /**
     * Length of the last recording in ms, 0 before anything was recorded.
     */
    private long mDuration;
    private String mTonePath;

    private VirtualChannel mVirtualChannel;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            long elapsed = SystemClock.uptimeMillis() - mStartTime;
            mTimeTv.setText(getString(R.string.record_tone_time, Math.min(MAX_RECORD_SECONDS, elapsed / 1000)));
            if (elapsed >= MAX_RECORD_SECONDS * 1000L) {
                stopRecord();
            } else {
                mHandler.postDelayed(this, 1000 - elapsed % 1000);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity_record_tone);
        setThemeTitle(R.string.main_title_record_tone);
        bindBack();

        mUid = getIntent().getStringExtra("uid_key");
        mToneIndex = getIntent().getIntExtra(AddToneActivityV2.TONE_INDEX, 0);
        // The talk recorder takes 8000 or 16000 Hz; a device naming neither gets 8000.
        mSampleRate = getIntent().getIntExtra("audio_samplerate", 8000) == 16000 ? 16000 : 8000;
        if (DeviceListManager.getDefault().findDevice(mUid) == null) {
            finish();
            return;
        }

        mTimeTv = findViewById(R.id.record_tone_time_tv);
        mRecordTv = findViewById(R.id.record_tone_record_tv);
        mSaveTv = findViewById(R.id.record_tone_save_tv);
        ((TextView) findViewById(R.id.record_tone_hint_tv)).setText(getString(R.string.record_tone_hint, MAX_RECORD_SECONDS));
        mLoadingDialog = new LoadingDialog(this);
        mRecordTv.setOnClickListener(this::onRecordClick);
        mSaveTv.setOnClickListener(this::onSaveClick);
        enableSave(false);
    }

    public void onRecordClick(View view) {
        if (mRecording) {
            stopRecord();
        } else {
            startRecord();
        }
    }

    private void startRecord() {
        mRecorder = VoiceRecorder.getDefault(mSampleRate);
        mPcm.reset();
        mDuration = 0;
        mRecording = true;
        if (mRecorder != null) {
            mRecorder.setBufferFormat(true);
            mRecorder.clearBuffer();
            mRecorder.talk(false, false);
        }
        // The recorder queues PCM frames; they are collected here until stop.
        final VoiceRecorder recorder = mRecorder;
        mDrainThread = new Thread(() -> {
            while (mRecording) {
                if (recorder == null || !drain(recorder)) {
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "RecordTone");
        mDrainThread.start();
        mStartTime = SystemClock.uptimeMillis();
        mTimeTv.setText(R.string.record_tone_time_zero);
        mRecordTv.setText(R.string.record_tone_stop);
        enableSave(false);
        mHandler.postDelayed(mTick, 1000);
    }

    private boolean drain(VoiceRecorder recorder) {
        boolean any = false;
        byte[] frame;
        int max = MAX_RECORD_SECONDS * mSampleRate * 2;
        while ((frame = recorder.readBuffer()) != null) {
            synchronized (mPcm) {
                if (mPcm.size() < max) {
                    mPcm.write(frame, 0, frame.length);
                }
            }
            any = true;
        }
        return any;
    }

    private void stopRecord() {
        if (!mRecording) {
            return;
        }
        mHandler.removeCallbacks(mTick);
        mDuration = Math.min(SystemClock.uptimeMillis() - mStartTime, MAX_RECORD_SECONDS * 1000L);
        mRecording = false;
        if (mRecorder != null) {
            mRecorder.releaseTalk();
        }
        try {
            mDrainThread.join(1000L);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (mRecorder != null) {
            drain(mRecorder);
        }
        mRecordTv.setText(R.string.record_tone_start);
        mTimeTv.setText(getString(R.string.record_tone_time, mDuration / 1000));
        mTonePath = writeTone();
        enableSave(mTonePath != null && mDuration > 0);
    }

    /**
     * Writes the recording as exactly its recorded length of PCM: what the microphone gave, cut
     * to that length, and silence where it gave less (no microphone, or frames still in flight).
     */
    private String writeTone() {
        int length = (int) (mDuration * mSampleRate / 1000L) * 2;
        byte[] tone = new byte[length];
        synchronized (mPcm) {
            byte[] recorded = mPcm.toByteArray();
            System.arraycopy(recorded, 0, tone, 0, Math.min(recorded.length, length));
        }
        String path = FileUtil.getAudioDir("tone_" + mUid + "_" + mToneIndex + ".pcm");
        try (FileOutputStream out = new FileOutputStream(path)) {
            out.write(tone);
        } catch (IOException e) {
            return null;
        }
        return path;
    }

    public void onSaveClick(View view) {
        if (mRecording || mTonePath == null) {
            return;
        }
        DeviceWrapper wrapper = DeviceListManager.getDefault().findDevice(mUid);
        if (wrapper == null) {
            return;
        }
        enableSave(false);
        mLoadingDialog.show();
        sendToneToDevice(wrapper);
    }

    /**
     * The file type and data type follow AddTonePresenter.sendAudioDataToDevice for a PCM file.
     */
    private void sendToneToDevice(DeviceWrapper wrapper) {
        Options options = wrapper.getDevice().getOptions();
        boolean isSpecialAC = options.isWTSchEnable(false, 1) != null;
        int audioType = 5;
        if (wrapper.getChannelCount() == 1) {
            audioType = isSpecialAC ? 5 : 1;
        }
        if (wrapper.isGateway()) {
            audioType = options.isDoorbellRingEnabled(false) == null ? 5 : 105;
        }
        if (mVirtualChannel != null) {
            mVirtualChannel.release();
        }
        VirtualChannel.Builder builder = new VirtualChannel.Builder(wrapper.getDevice(), mTonePath,
                wrapper.isLvDevice() ? 4096 : 1024).setFileType(audioType);
        if (isSpecialAC) {
            builder.setDataType(mToneIndex);
        }
        mVirtualChannel = builder.build();
        final String toneName = getString(R.string.record_tone_name);
        mVirtualChannel.setCallback(ok -> runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            mLoadingDialog.dismiss();
            if (!ok) {
                enableSave(true);
                JAToast2.makeText(this, getString(R.string.record_tone_save_failed)).show();
                return;
            }
            // Same argument order as AddTonePresenter's record of a saved tone; a recorded tone
            // has no server id, so its file name stands for it.
            DataBus.requestForResult(DataBus.RequestTag.ADD_TONE, null, mUid, mToneIndex, mTonePath, toneName, toneName, true, 0);
            Intent data = new Intent();
            data.putExtra(AddToneActivityV2.TONE_NAME, toneName);
            data.putExtra(AddToneActivityV2.TONE_PATH, mTonePath);
            setResult(RESULT_OK, data);
            finish();
        }));
        mVirtualChannel.send();
    }

    private void enableSave(boolean enable) {
        mSaveTv.setEnabled(enable);
        mSaveTv.setAlpha(enable ? 1f : 0.5f);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacks(mTick);
        if (mRecording) {
            mRecording = false;
            if (mRecorder != null) {
                mRecorder.releaseTalk();
            }
        }
        if (mVirtualChannel != null) {
            mVirtualChannel.release();
        }
        super.onDestroy();
    }
}
