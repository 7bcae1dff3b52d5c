/*
 * Captures microphone audio for two-way talk, as 16-bit mono PCM at 8000 or 16000 Hz, and queues
 * it frame by frame for a consumer to poll. getDefault hands out one shared recorder per supported
 * rate, and talk() starts a background loop. Each read frame may go through echo processing,
 * voice-activity filtering and a pitch-changing voice effect, then is queued as raw PCM or A-law
 * bytes. Registered callbacks get a level reading for each queued frame. releaseTalk ends the
 * loop, which then frees its native handles.
 */
package com.app.jagles.helper.voice;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.AutomaticGainControl;
import android.media.audiofx.NoiseSuppressor;
import android.os.Build;
import android.os.SystemClock;

import com.app.jagles.audio.BytesTransUtil;
import com.app.jagles.audio.PCMA;
import com.nordatra.base.log.JALog;
import com.nordatra.base.utils.thread.ThreadUtils;
import com.dalvafen.bussiness.device.talk.TalkingCallback;
import com.dalvafen.moduleaudio.core.AudConfig;
import com.dalvafen.moduleaudio.core.AudCore;
import com.dalvafen.moduleaudio.core.AudProcessor;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class VoiceRecorder {

    private static final String TAG = "VoiceRecorder";

    /**
     * Default frame length in bytes: 320 bytes are 160 16-bit samples, which is 20 ms at 8000 Hz
     * or 10 ms at 16000 Hz.
     */
    public static final int AUDIO_FRAME_SIZE = 320;

    /**
     * Supported sample rates; a rate's index in this list is also its slot in sRecorders.
     */
    private static final List<Integer> SAMPLE_ARRAY = new ArrayList<>(2);

    static {
        SAMPLE_ARRAY.add(8000);
        SAMPLE_ARRAY.add(16000);
    }

    /**
     * One lazily built recorder per supported rate, filled by getDefault.
     */
    private static final VoiceRecorder[] sRecorders = new VoiceRecorder[SAMPLE_ARRAY.size()];

    /**
     * 原声
     */
    public static final int VOICE_TYPE_ORIGIN = 0;
    /**
     * 大叔
     */
    public static final int VOICE_TYPE_UNCLE = 1;
    /**
     * 小丑
     */
    public static final int VOICE_TYPE_JOKER = 2;

    /**
     * Returns null for any rate not in SAMPLE_ARRAY, or when the AudioRecord could not be built; a
     * failed build leaves the slot null, so a later call tries again.
     */
    public static VoiceRecorder getDefault(int sampleRate) {
        int index = SAMPLE_ARRAY.indexOf(sampleRate);
        if (index == -1) {
            return null;
        }

        VoiceRecorder recorder = sRecorders[index];

        if (recorder == null) {

            synchronized (VoiceRecorder.class) {

                // Read again under the lock so two threads racing past the first null check do not
                // both build a recorder.
                recorder = sRecorders[index];
                if (recorder == null) {
                    try {
                        recorder = new VoiceRecorder(sampleRate);
                        sRecorders[index] = recorder;
                    } catch (IllegalArgumentException e) {
                        JALog.e(TAG, "init error " + e);
                    }
                }
            }
        }

        if (recorder != null) {
            // Every call resets the shared instance to A-law output, so a caller that wants raw
            // PCM must call setBufferFormat(true) after getDefault.
            recorder.setBufferFormat(false);
        }

        return recorder;
    }

    /**
     * Bytes read per capture frame; talk() sizes its read buffer from this once per session.
     */
    private int mFrameSize = AUDIO_FRAME_SIZE;


    private AudioRecord mRecorder;

    private NoiseSuppressor mNoiseSuppressor;
    private AutomaticGainControl mAutomaticGainControl;
    private AcousticEchoCanceler mAcousticEchoCanceler;
    /**
     * Finished frames waiting for readBuffer; filled by the capture thread and polled by the
     * consumer.
     */
    private ConcurrentLinkedQueue<byte[]> mAudioQueue = new ConcurrentLinkedQueue<>();

    private boolean mUsePCMBuffer = false;// raw PCM or alaw bytes

    /**
     * Set by talk() and cleared by releaseTalk() or a failed start; the capture loop runs only
     * while it is true.
     */
    private volatile boolean mIsTalking = false; // 是否相互对讲了

    /**
     * Identifies the current capture session; a capture loop ends once this no longer matches its own.
     */
    private volatile Object mTalkToken;

    private volatile int mVoiceType = VOICE_TYPE_ORIGIN;

    /**
     * Throws IllegalArgumentException when AudioRecord rejects the parameters; getDefault catches
     * it.
     */
    private VoiceRecorder(int sampleRate) throws IllegalArgumentException {
        init(sampleRate);
    }

    private void init(int sampleRate) throws IllegalArgumentException {

        //三星设备使用MIC音源
        int audioSource = !Build.BRAND.equalsIgnoreCase("samsung") && !android.os.Build.MANUFACTURER.equalsIgnoreCase("samsung") ?
                MediaRecorder.AudioSource.VOICE_COMMUNICATION : MediaRecorder.AudioSource.MIC;

        // The record buffer is twice the platform minimum, giving the capture thread slack between
        // reads.
        int minBuffer = AudioRecord.getMinBufferSize(sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);

        mRecorder = new AudioRecord(audioSource, sampleRate,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, minBuffer * 2);
    }

    /**
     * 选择缓存区的音频格式
     *
     * @param usePCMBuffer 采用PCMA或原始PCM
     */
    public void setBufferFormat(boolean usePCMBuffer) {
        mUsePCMBuffer = usePCMBuffer;
    }

    /**
     * 清空对讲录制的缓存区
     */
    public void clearBuffer() {
        mAudioQueue.clear();
    }

    /**
     * 读取对讲录制的缓存
     *
     * @return 录制音频(注：缓存为空时返回null)
     */
    public byte[] readBuffer() {
        return mAudioQueue.poll();
    }

    /**
     * 修改发送给设备的音频数据frame
     *
     * @param frameLength frame的大小
     */
    public void modifyFrameSize(int frameLength) {

        // Zero, negative or unchanged lengths are ignored; a new length sets the buffer size only
        // for sessions started afterward.
        if (frameLength > 0 && mFrameSize != frameLength) {
            mFrameSize = frameLength;

        }
    }

    /**
     * 切换变声类型，超出范围时取边界值
     */
    public void changeVoice(int voiceType) {
        // Out-of-range values are clamped, so -1 becomes VOICE_TYPE_ORIGIN and 5 becomes
        // VOICE_TYPE_JOKER; the capture loop reads the new value on its next frame.
        if (voiceType < 0) {
            voiceType = VOICE_TYPE_ORIGIN;
        } else if (voiceType > VOICE_TYPE_JOKER) {
            voiceType = VOICE_TYPE_JOKER;
        }

        mVoiceType = voiceType;
    }

    /**
     * Pauses the AudioRecord but leaves the session flag set, so the capture loop keeps running;
     * startTalkRecording resumes it.
     */
    public void stopTalkRecording() {

        if (mRecorder == null) {
            return;
        }

        if (!mIsTalking) {
            return;
        }

        JALog.i(TAG, "stopTalk");

        mRecorder.stop();
    }

    /**
     * Does nothing unless a talk session is already flagged active.
     */
    public void startTalkRecording() {

        if (mRecorder == null) {
            return;
        }

        if (!mIsTalking) {
            return;
        }

        mRecorder.startRecording();
        JALog.i(TAG, "startTalk");
    }

    /**
     * 开启对讲录制
     */
    public boolean talk(final boolean highDefinition, boolean voiceDetect) {

        // Returns false only when no AudioRecord exists; a second call during a session returns
        // true without starting another loop.
        if (mRecorder == null) {
            return false;
        }

        if (mIsTalking) {
            return true;
        }

        JALog.i(TAG, "doTalk");

        mIsTalking = true;
        // A fresh token per session lets an older loop notice a newer talk() call and exit even if
        // mIsTalking is true again.
        final Object talkToken = new Object();
        mTalkToken = talkToken;

        ThreadUtils.runOnCacheThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the recorder cannot start, the flag is cleared so a later talk() can try
                    // again, while this call has already returned true.
                    mRecorder.startRecording();
                } catch (RuntimeException e) {
                    mIsTalking = false;
                    JALog.i(TAG, "talk exception: " + e.getMessage());
                    return;
                }

                // Drops frames left from an earlier session before new ones are queued.
                mAudioQueue.clear();
                JALog.i(TAG, "start talking... " + highDefinition);

                AudConfig audBuilder;
                boolean enableEcho = false;
                if (highDefinition) {
                    audBuilder = new AudConfig.Builder()
                            .setSampleRate(mRecorder.getSampleRate())
                            .setAgc(0)
                            .setGain(0)
                            .setEcho(880)
                            .build();

                    final int configResult = AudProcessor.getInstance().config(audBuilder);
                    JALog.d(TAG, () -> "[speex] startEchoConfigResult: " + configResult);

                    // Echo processing is used only when both config and start return 0; enableEcho
                    // then also decides whether stop is called when the loop ends.
                    if (configResult == 0) {
                        final int startResult = AudProcessor.getInstance().start(mFrameSize);
                        JALog.d(TAG, () -> "[speex] startEchoResult: " + startResult);
                        enableEcho = startResult == 0;
                    }
                }

                int remark = 0;
                long vadHandle = 0;
                if (voiceDetect) {
                    // Picks a VAD chunk no longer than sampleRate/100*3 samples by halving the
                    // frame's sample count. Example: at 8000 Hz the limit is 240; a 1280-byte
                    // frame is 640 samples, halved to 320 and then 160, so remark is 640/160 = 4
                    // chunks. With the default 320 bytes, 160 samples fit at once and remark is 1.
                    int frameLength = mRecorder.getSampleRate() / 100 * 3;
                    int frameSize = mFrameSize / 2; //short 占用 2 bytes
                    while (frameSize > frameLength) {
                        frameSize /= 2;
                    }

                    remark = mFrameSize / 2 / frameSize;
                    vadHandle = AudCore.getsCore().createVadHandle(mRecorder.getSampleRate(), frameSize, 3);
                }
                final long vadHandleF = vadHandle;
                final int countF = remark;
                JALog.d(TAG, () -> "[webrtc] createVadHandle: " + vadHandleF + ", count: " + countF);

                byte[] buffer = new byte[mFrameSize];
                int length;

                boolean vad = false;
                long soundTouchHandle = 0;
                byte[] soundCache = null;
                int lastValue = VOICE_TYPE_ORIGIN;
                // Ends when the session is released or a newer session replaced the token.
                while (mIsTalking && mTalkToken == talkToken) {
                    length = mRecorder.read(buffer, 0, buffer.length);
                    if (length > 0) {
                        if (enableEcho) {
                            buffer = AudProcessor.getInstance().process(buffer);
                        }

                        if (vadHandle != 0) {
                            // The frame is kept as soon as any chunk reports voice; a frame with
                            // no voiced chunk is dropped without being queued.
                            if (remark > 1) {
                                vad = false;
                                int splitLength = buffer.length / remark;
                                for (int i = 0; i < remark; i++) {
                                    int vadResult = AudCore.getsCore().processVad(vadHandle, buffer, splitLength, splitLength * i);
                                    final int indexF = i;
                                    JALog.v(TAG, () -> "[webrtc] processVad: " + vadResult + ", i: " + indexF);
                                    if (vadResult != 0) {
                                        vad = true;
                                        break;
                                    }
                                }

                                if (!vad) {
                                    continue;
                                }
                            } else {
                                int vadResult = AudCore.getsCore().processVad(vadHandle, buffer, buffer.length, 0);
                                JALog.d(TAG, () -> "[webrtc] processVad: " + vadResult);
                                if (vadResult == 0) {
                                    continue;
                                }
                            }
                        }

                        for (int i = 0; i < length; i++) {
                            buffer[i] = (byte) Math.min(buffer[i], Integer.MAX_VALUE);
                        }

                        // The voice-effect handle is rebuilt whenever the type changes, and its
                        // partial-output cache is dropped with it, since leftovers from the old
                        // effect would mix into the new one.
                        if (mVoiceType > VOICE_TYPE_ORIGIN) {
                            if (mVoiceType != lastValue && soundTouchHandle != 0) {
                                final int result1 = AudCore.getsCore().destroySoundTouch(soundTouchHandle);
                                JALog.d(TAG, () -> "[SoundTouch] destroySoundTouch-change: " + result1);
                                soundTouchHandle = 0;
                                soundCache = null;
                            }
                            if (soundTouchHandle == 0) {

                                // The two effects differ only in the fourth argument, -8 for uncle
                                // and 8 for joker.
                                if (VOICE_TYPE_UNCLE == mVoiceType) {
                                    soundTouchHandle = AudCore.getsCore().
                                            createSoundTouch(mRecorder.getSampleRate(),
                                                    mRecorder.getChannelCount(), 1f, -8, 1f);

                                    final long soundTouchHandleF = soundTouchHandle;
                                    JALog.d(TAG, () -> "[SoundTouch] createSoundTouch-uncle: " + soundTouchHandleF);
                                } else if (VOICE_TYPE_JOKER == mVoiceType) {
                                    soundTouchHandle = AudCore.getsCore().
                                            createSoundTouch(mRecorder.getSampleRate(),
                                                    mRecorder.getChannelCount(), 1f, 8, 1f);
                                    final long soundTouchHandleF = soundTouchHandle;
                                    JALog.d(TAG, () -> "[SoundTouch] createSoundTouch-joker: " + soundTouchHandleF);
                                }
                            }
                        } else if (soundTouchHandle != 0) {
                            final int result1 = AudCore.getsCore().destroySoundTouch(soundTouchHandle);
                            JALog.d(TAG, () -> "[SoundTouch] destroySoundTouch-origin: " + result1);
                            soundTouchHandle = 0;
                            soundCache = null;
                        }

                        lastValue = mVoiceType;
                        if (soundTouchHandle != 0) {
                            // keep the frame-sized buffer, the processed output may be shorter
                            byte[] origin = buffer;
                            // The effect can return more or fewer bytes than a frame, so output is
                            // collected in soundCache and released in whole frames.
                            buffer = AudCore.getsCore().processSoundTouch(soundTouchHandle, buffer);
                            final byte[] temp = buffer;
                            JALog.d(TAG, () -> "[SoundTouch] processSoundTouch: " + temp.length);

                            boolean confirmUse;
                            if (soundCache != null) {
                                byte[] temp2 = new byte[buffer.length + soundCache.length];
                                System.arraycopy(soundCache, 0, temp2, 0, soundCache.length);
                                System.arraycopy(buffer, 0, temp2, soundCache.length, buffer.length);

                                buffer = origin;
                                soundCache = temp2;
                                confirmUse = true;
                            } else {

                                // Output of exactly one frame with nothing cached is used as is.
                                if (buffer.length == mFrameSize) {
                                    confirmUse = false;
                                } else {
                                    soundCache = new byte[buffer.length];
                                    System.arraycopy(buffer, 0, soundCache, 0, buffer.length);

                                    buffer = origin;
                                    confirmUse = true;
                                }

                            }

                            // Copies one frame from the cache into the frame-sized buffer and
                            // keeps the rest. Example with 320-byte frames: outputs of 200 then
                            // 300 bytes give a cache of 200, too short so that frame is skipped,
                            // then 500, of which 320 go out and 180 stay.
                            if (confirmUse) {
                                if (soundCache.length < mFrameSize) {
                                    continue;
                                } else {
                                    System.arraycopy(soundCache, 0, buffer, 0, mFrameSize);
                                    int deduction = soundCache.length - mFrameSize;
                                    if (deduction > 0) {
                                        byte[] temp2 = new byte[deduction];
                                        System.arraycopy(soundCache, mFrameSize, temp2, 0, deduction);
                                        soundCache = temp2;
                                    } else {
                                        soundCache = null;
                                    }
                                }
                            }
                        }


                        // The same samples feed both the A-law encoder and the level reading.
                        final short[] sData = BytesTransUtil.Bytes2Shorts(buffer);
                        byte[] talkingBuffer;
                        if (mUsePCMBuffer) {
                            talkingBuffer = new byte[buffer.length];
                            System.arraycopy(buffer, 0, talkingBuffer, 0, buffer.length);
                        } else {
                            // A-law uses one byte per 16-bit sample, so 320 PCM bytes become 160
                            // encoded bytes.
                            talkingBuffer = new byte[length / 2];
                            PCMA.linear2alaw(sData, 0, talkingBuffer, length);
                        }

                        mAudioQueue.add(talkingBuffer);

                        // The level is computed per queued frame and delivered to callbacks on the
                        // capture thread; callbacks already collected are skipped.
                        double db = PCMA.calDecibelLevel2(sData, length);
                        for (WeakReference<TalkingCallback> weakCallback : mTalkingCallbackQueue) {
                            if (weakCallback.get() != null) {
                                weakCallback.get().talking(db);
                            }
                        }
                    } else {
                        // A read that yields zero bytes or a negative code makes the loop wait 20
                        // ms before reading again.
                        SystemClock.sleep(20);
                    }
                }
                JALog.i(TAG, "end talking... " + highDefinition);
                // Native resources are freed on the capture thread after the loop, so they are
                // never freed while a frame is still being processed.
                if (enableEcho) {
                    final int result1 = AudProcessor.getInstance().stop();
                    JALog.d(TAG, () -> "[speex] stopEchoResult: " + result1);
                }

                if (vadHandle != 0) {
                    final int result1 = AudCore.getsCore().destroyVadHandle(vadHandle);
                    JALog.d(TAG, () -> "[webrtc] destroyVadHandle: " + result1);
                }

                if (soundTouchHandle != 0) {
                    final int result1 = AudCore.getsCore().destroySoundTouch(soundTouchHandle);
                    JALog.d(TAG, () -> "[SoundTouch] destroySoundTouch-release: " + result1);
                }
            }
        });
        return true;
    }

    /**
     * Holds callbacks weakly, so registering does not keep a listener alive.
     */
    private ConcurrentLinkedQueue<WeakReference<TalkingCallback>> mTalkingCallbackQueue = new ConcurrentLinkedQueue<>();

    public void registerTalkingCallback(TalkingCallback talkingCallback) {
        if (talkingCallback == null) {
            return;
        }

        // A callback whose returnCallBackId equals that of one already registered replaces it, so
        // each id keeps one entry.
        for (WeakReference<TalkingCallback> weakCallback : mTalkingCallbackQueue) {
            TalkingCallback callback = weakCallback.get();
            if (callback != null && callback.returnCallBackId().equals(talkingCallback.returnCallBackId())) {
                weakCallback.clear();
                mTalkingCallbackQueue.remove(weakCallback);
                break;
            }
        }

        mTalkingCallbackQueue.add(new WeakReference<>(talkingCallback));
    }

    /**
     * 释放对讲相关的资源
     */
    public boolean releaseTalk() {
        JALog.i(TAG, "releaseTalk");
        // Clearing the flag makes the capture loop exit after its current frame and free its
        // handles.
        mIsTalking = false;

        if (mRecorder != null) {
            // A RuntimeException from stop, for example when recording never started, is swallowed
            // so release always returns true.
            try {
                mRecorder.stop();
            } catch (RuntimeException e) {

            }
        }

        return true;
    }


}
