/*
 * Acts as the single bridge between device-level code and the native connection and media
 * libraries. initialize creates one shared instance, and each connect string maps to a ConnectInfo
 * in mConnectMap holding a native connector handle, per-index status codes and the dispatch
 * entries for that device. The expected order is register, then connect, which creates the handle
 * that most command methods need; without a registered string they return -5009, and without a
 * handle -5010. Results come back through the public callback methods, which find the same
 * ConnectInfo and forward events to active device entries, to a listener stored in mCommandMap
 * under a request code, or to the bound APlay. A separate group of player methods drives a native
 * media player whose handle is swapped for a new one whenever the current one is still busy.
 */
package com.app.jagles.connect;

import android.text.TextUtils;
import android.util.Log;

import com.app.jagles.listener.OnUploadListener;
import com.app.jagles.listener.VideoEncodeCallback;
import com.nordatra.base.log.JALog;
import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.ConnectInfo;
import com.dalvafen.bussiness.device.IParamEntry;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventDispatchEntry;
import com.dalvafen.bussiness.device.dispatcher.RecordEventDispatchEntry;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.log.support.ConnectLogHelper;
import com.dalvafen.bussiness.player.APlay;
import com.dalvafen.bussiness.player.listener.OnPlayProgressListener;
import com.bravora.commonutils.base.OnDecodeResultListener;
import com.bravora.commonutils.odm.JAODMManager;
import com.bravora.commonutils.odm.round2.JAMe;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public final class JAConnectorV2 implements Connector {

    /**
     * Values sent as the mode argument of setODMCaptureOrRecord; startBackup, startCaptureImage
     * and startRecord each pick one of them the same way from the ODM configuration just before
     * starting.
     */
    private static final int ODM_ARCCTV_STYLE = 1;
    private static final int ODM_NONE_STYLE = -1;
    private static final int ODM_PIXEL_SCALE_STYLE = 2;

    private static final String TAG = "JAConnectorV21";

    static {
        // Runs once when the class is first initialized, so these libraries are in the process
        // before initialize or any native method here can run. Each is loaded by base name in
        // exactly this order; if one is missing, System.loadLibrary throws UnsatisfiedLinkError
        // out of this initializer, and later uses of the class then fail with
        // NoClassDefFoundError.
        System.loadLibrary("avutil");
        System.loadLibrary("swresample");
        System.loadLibrary("swscale");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("IOTCAPIs");
        System.loadLibrary("RDTAPIs");
        System.loadLibrary("jnnat");
        System.loadLibrary("kdp");
        System.loadLibrary("JAVideo");
    }

    /**
     * Volatile so the double-checked locking in initialize publishes a fully constructed instance
     * to other threads; it stays null until initialize runs, and getInstance never creates it.
     */
    private static volatile JAConnectorV2 sJAConnectorV2 = null;

    /**
     * Only the first call builds the instance and runs nativeInitManager; later calls return
     * without effect, even with a different tutk flag. The outer check avoids locking once the
     * instance exists, and the inner check stops two threads that both saw null from each creating
     * a native manager.
     */
    public static void initialize(boolean tutk) {
        if (null == sJAConnectorV2) {
            synchronized (JAConnectorV2.class) {
                if (null == sJAConnectorV2) {
                    sJAConnectorV2 = new JAConnectorV2(tutk);
                }
            }
        }
    }

    /**
     * Returns null until initialize has been called, so callers that may run early must check the
     * result.
     */
    public static JAConnectorV2 getInstance() {
        return sJAConnectorV2;
    }

    /**
     * Read once per onLogUpload call into a local before use, so clearing it from another thread
     * cannot cause a null call midway.
     */
    private OnUploadListener mLogUploadListener;

    private native void nativeInitManager(String ip, boolean tutk);

    public native void nativeDestroyManager();

    public static native String getKp2pVersion();

    /**
     * Private so that instances come only from initialize; the native manager is set up here with
     * an empty ip string and the tutk flag before any connector handle can be created.
     */
    private JAConnectorV2(boolean tutk) {
        nativeInitManager("", tutk);
    }

    //设备连接状态回调接口
    private CommandResultListener mConnectStatusListener;

    /**
     * Only one listener is kept: each call overwrites the previous one, and passing null turns log
     * forwarding in onLogUpload off.
     */
    public void addLogUploadListener(OnUploadListener listener) {
        this.mLogUploadListener = listener;
    }

    /**
     * Keyed by connect string. Entries are created only by register and are not removed anywhere
     * in this class, so a ConnectInfo with its handle and status outlives unregister. Each command
     * and callback starts with a lookup here; a missing key makes commands return an error code
     * and callbacks return without doing anything.
     */
    private ConcurrentHashMap<String, ConnectInfo> mConnectMap = new ConcurrentHashMap<>();
    /**
     * Maps a request code to the listener waiting for its result. A listener is stored only after
     * the native call returned 0 with a nonzero code, and it is removed on its first result.
     * Reusing one listener for two pending requests gives both the same hashCode, so only one
     * entry exists and the second result finds nothing.
     */
    private ConcurrentHashMap<Integer, CommandResultListener> mCommandMap = new ConcurrentHashMap<>();
    /**
     * Counts connect calls per connect string that found a registered ConnectInfo, counted before
     * nativeConnect runs, so failed attempts are included; the count only grows and is read by
     * getConnectCount.
     */
    private ConcurrentHashMap<String, Integer> mConnectCountMap = new ConcurrentHashMap<>();

    /**
     * Creates the ConnectInfo on the first registration of a connect string and appends the entry.
     * This must come before connect, which does nothing for an unknown string. Registering the
     * same string again reuses that ConnectInfo, so all its entries share one handle and one
     * status table.
     */
    @Override
    public void register(String connectStr, DeviceEventDispatchEntry eventEntry, IParamEntry paramEntry) {
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info == null) {
            info = new ConnectInfo();
            mConnectMap.put(connectStr, info);
        }
        info.addEventEntry(eventEntry);
    }

    /**
     * Removes only the event entry; the ConnectInfo, its handle and its stored status stay in
     * mConnectMap, so a later register and connect reuse the same native handle. Unknown strings
     * are ignored.
     */
    @Override
    public void unregister(String connectStr, DeviceEventDispatchEntry eventEntry, IParamEntry paramEntry) {
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            info.removeEventEntry(eventEntry);
        }
    }

    /**
     * Drops an entry that sendGettingData, sendSettingData or sendData attached.
     * onVconDataAvailable does not remove entries itself, so this is how a caller stops receiving
     * replies.
     */
    @Override
    public void unregisterVcon(String connectStr, Object entry) {
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            info.removeVconEntry(entry);
        }
    }

    /**
     * The one player that receives audio, texture and OSD callbacks. Each callback copies it into
     * a local first, so an unbind between the null check and the call cannot make that call fail.
     */
    private APlay mAPlay;

    /**
     * Null is ignored, so unbindPlayer is the only way to clear the binding; binding a second
     * player replaces the first.
     */
    @Override
    public void bindPlayer(APlay aPlay) {
        if (aPlay != null) {
            this.mAPlay = aPlay;
        }
    }

    /**
     * Clears the binding only if the given player is the one currently bound. A late unbind from
     * an old player after a newer one was bound returns false and leaves the newer player
     * attached.
     */
    @Override
    public boolean unbindPlayer(APlay aPlay) {
        APlay play = mAPlay;
        if (play != null && play.equals(aPlay)) {
            mAPlay = null;
            return true;
        }
        return false;
    }

    /**
     * Status values come from onConnectStatus per index, or 12 from onP2PDisconnectCallback. An
     * index never reported reads as -1, which matches none of these checks, so a registered device
     * with an unreported index is neither connected, connecting, offline, disconnected nor
     * auth-failed.
     */
    @Override
    public final boolean isConnected(String connectStr, int index) {
        ConnectInfo info = mConnectMap.get(connectStr);
        return info != null && info.status.get(index, -1) == 6;
    }

    /**
     * Status 0 is the only value treated as connecting; an unregistered string gives false here,
     * unlike isOffline and isDisconnected, which give true for it.
     */
    @Override
    public final boolean isConnecting(String connectStr, int index) {
        ConnectInfo info = mConnectMap.get(connectStr);
        return info != null && info.status.get(index, -1) == 0;
    }

    /**
     * Any of 2, 3, 11 or 12 counts as offline, as does an unregistered string. onConnectStatus
     * never stores 12 (it stores only values below 12), so 12 here comes from
     * onP2PDisconnectCallback.
     */
    @Override
    public boolean isOffline(String connectStr, int index) {
        ConnectInfo info = mConnectMap.get(connectStr);
        return info == null || ((info.status.get(index, -1) == 3) || (info.status.get(index, -1) == 2)
                || (info.status.get(index, -1) == 12)
                || (info.status.get(index, -1) == 11));
    }

    /**
     * True for 9, 12 or an unregistered string. Since 12 also counts in isOffline, a channel
     * downgraded by onP2PDisconnectCallback reports true from both methods.
     */
    @Override
    public boolean isDisconnected(String connectStr, int index) {
        ConnectInfo info = mConnectMap.get(connectStr);
        return info == null || (info.status.get(index, -1) == 9 || (info.status.get(index, -1) == 12));
    }

    /**
     * Only status 10 counts; an unregistered string gives false.
     */
    @Override
    public boolean isAuthFailed(String connectStr, int index) {
        ConnectInfo info = mConnectMap.get(connectStr);
        return info != null && info.status.get(index, -1) == 10;
    }

    /**
     * Returns the handle stored in ConnectInfo.mHandle; zero is the value every command method
     * treats as no connector created yet.
     */
    private native long nativeCreateConnector(String connectStr);

    private native int nativeDestroyConnector(long handle);

    private native int nativeConnect(long handle, String connectStr, String account, String psw,
                                     int timeout, int count, int channel);

    private native void nativeDisconnect(long handle, int index);

    private native int nativeOpenStream(long handle, int bitrate, int channel, int index, int renderIndex);

    private native int nativeSendAudioPacket(long handle, byte[] buffer, int length, long timestamp,
                                             String infoBuffer, int infoLength, int i,
                                             int nSampleRate, float v, int nChannelNum);

    private native int nativeSendVideoPacket(long handle, byte[] buffer, int length, long timestamp,
                                             String infoBuffer, int infoLength, int frameRate,
                                             int nVideoWidth, boolean bKeyFrame, int nVideoHeight);

    private native int nativeSendMsgPushEvent(long handle, int type, int index);

    private native int nativeCloseStream(long handle, int bitrate, int channel, int index);

    private native int nativeSearchRecord(long handle, int start, int end, int type,
                                          int channel, int index, int requestCode);

    /**
     * Called only from sendData, which passes its channel argument as both messageType and fromID.
     */
    private native int nativeSendVconData(long handle, int[] buffer, byte[] remote, int messageType, int fromID);

    /**
     * Shared by sendGettingData and sendSettingData. The timeout arrives already divided by 1000,
     * and requestCode is the key under which the listener waits in mCommandMap.
     */
    private native int nativeSendData(long handle, byte[] buffer, int dataLength, int channel, int timeout, int requestCode);

    private native int nativeCall(long handle, int channel, int index);

    private native int nativeHangUp(long handle, int channel);

    private native int nativeStartPlayback(long handle, int time, int mode, boolean alone, int channel, int index,
                                           int renderIndex);

    private native int nativeStopPlayback(long handle, int channel, int index);

    private native int nativePausePlayback(long handle, int channel, int index);

    private native int nativeResumePlayback(long handle, int channel, int index);

    private native int nativeStartBackup(long handle, int eventTime, int audioChannel, int videoStream, String file,
                                         int controlCode, int requestCode, int index, int dstVideoRecordWidth,
                                         int dstVideoRecordHeight, int dstVideoRecordbps, int dstAudioRecordChannel,
                                         int dstAudioRecordSamplerate, float cutRatio, float dpi);

    private native int nativeStartCaptureImage(long handle, String imagePath, int channel, int videoSize, int index,
                              int requestCode, int dstVideoSize);

    private native int nativePTZControl(long handle, int command, int arg0, int arg1, int arg2, int channel, int index);

    private native int nativeSetTimezone(long handle, int timezone, int index);

    private native int nativeSetOSDFormat(long handle, int format, int index);

    private native int nativeCancelCaptureImage(long handle, int nOpenId, int index);

    private native int nativeStartRecord(long handle, String recordFilePath, int channel, int videoSize, int videoQuality,
                                         int audioStatus, float cutRatio, float dpi);

    private native int nativeStopRecord(long handle, int index);

    private native int nativeStopBackup(long handle, int eventTime, int index);

    private native boolean nativeEnableHardwareDecoder(long handle, boolean enable, int width, int height, int channel);

    private native int nativeEnableDecodeIFrameOnly(long handle, boolean enable, int index);

    private native int nativeSetPlayMode(long handle, int mode);

    /**
     * Takes the encoder handle returned by configVideoEncoder, not a connector handle, so it works
     * without any ConnectInfo. flushEncodeBuffer, testEncodeFile, forceIFrame and
     * releaseVideoEncoder take the same kind of handle.
     */
    public native int encodeVideo(long handler, byte[] data, int width, int height, int rotate);

    public native long configVideoEncoder(String path, int voucher, int index, int width, int height, int bitrate, VideoEncodeCallback callback);

    /**
     * Takes the three planes and their row strides separately, as Android's YUV_420_888 images
     * provide them, and returns one packed NV21 byte array; direction is passed on as given.
     */
    public native byte[] covertYUV420_888ToNV21(int width, int height, byte[] y, byte[] u, byte[] v, int yStride,
                                                int uStride, int vStride, int direction);

    public native int releaseVideoEncoder(long handler);

    public native int flushEncodeBuffer(long handler);

    public native int testEncodeFile(long handler, String path, int width, int height);

    public native int forceIFrame(long handler);

    private native long nativeGetConnectionContext(long handle, int channel);

    private native int nativeGetStreamSpeed(long handle, int channel);

    private native int nativeGetAllStreamSpeed(long handle);

    /**
     * Static, yet it receives this instance as an argument. The requestCode given here is the key
     * that onTUTKOnlineStatusAvailable looks up when the status comes back.
     */
    private static native int nativeGetTutkOnlineStatus(Object connector, int requestCode, String connectKey, int index);

    /**
     * Returns -5009 without doing anything unless register was called for connectStr first. The
     * native connector is created only on the first connect for a string and reused afterwards, so
     * reconnecting after disconnect keeps the same handle. The attempt is counted before
     * nativeConnect, so three calls give a getConnectCount of 3 even if all fail. A null account
     * is sent as an empty string; psw is passed unchanged.
     */
    @Override
    public int connect(String connectStr, String account, String psw, int timeout, int count, CommandResultListener connectStatusListener) {

        JALog.i(TAG, "connect: " + connectStr + ", " + account + ", " + timeout + ", " + count);

        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            // Marks the start of the attempt for connection logging with the timeout and count;
            // OnKp2pErrorStatus later closes this record as success or failure.
            ConnectLogHelper.markKeyBeginConnect(connectStr, timeout, count);
            if (info.mHandle == 0) {
                info.mHandle = nativeCreateConnector(connectStr);
            }

            Integer integer = mConnectCountMap.get(connectStr);
            if (integer == null) {
                mConnectCountMap.put(connectStr, 1);
            } else {
                mConnectCountMap.put(connectStr, integer + 1);
            }

            ret = nativeConnect(info.mHandle, connectStr,
                    null == account ? "" : account,
                    psw, timeout, count, count);
        }

        return ret;
    }

    /**
     * Returns nothing, so the caller gets no signal when the string is unregistered or has no
     * handle. The handle is kept rather than destroyed, and stored status is left for
     * onConnectStatus to update.
     */
    @Override
    public final void disconnect(String connectStr, int index, CommandResultListener disConnectListener) {
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null && info.mHandle != 0) {
            nativeDisconnect(info.mHandle, index);
        }
    }

    /**
     * index is set equal to channel, so each channel has its own native slot, and closeStream
     * finds the same slot from the same channel value; renderIndex is passed through unchanged.
     */
    @Override
    public int openStream(String connectStr, int bitrate, int channel, int renderIndex, final CommandResultListener listener) {
        JALog.d(TAG, () -> "openStream() called with: connectKey = [" + connectStr + "], bitrate = [" + bitrate
                + "], channel = [" + channel + "], renderIndex = [" + renderIndex + "]");
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                int index = channel;
                ret = nativeOpenStream(info.mHandle, bitrate, channel, index, renderIndex);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * Uses the same index-equals-channel rule as openStream, so the channel value alone identifies
     * which opened stream is closed.
     */
    @Override
    public int closeStream(String connectStr, int bitrate, int channel, final CommandResultListener listener) {
        JALog.d(TAG, () -> "closeStream() called with: connectKey = [" + connectStr + "], channel = [" + channel
                + "], bitrate = [" + bitrate + "]");
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                int index = channel;
                ret = nativeCloseStream(info.mHandle, bitrate, channel, index);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * Hands one packet buffer to the native connector. frameCount goes into the native infoLength
     * parameter, and the native parameter order puts width before the key-frame flag and height
     * last, so the argument order here must follow it exactly.
     */
    @Override
    public int sendVideoPacket(String connectStr, byte[] buffer, int length, long ts, String extData, int frameCount,
                               int fps, int width, boolean isIFrame, int height) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeSendVideoPacket(info.mHandle, buffer, length, ts, extData, frameCount,
                        fps, width, isIFrame, height);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * length bytes of buffer are sent along with infoBuffer and infoLength; type fills the native
     * parameter named i and bitsPerSample the float v.
     */
    @Override
    public int sendAudioPacket(String connectStr, byte[] buffer, int length, long timestamp,
                               String infoBuffer, int infoLength, int type,
                               int nSampleRate, float bitsPerSample, int nChannelNum) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeSendAudioPacket(info.mHandle, buffer, length, timestamp, infoBuffer,
                        infoLength, type, nSampleRate, bitsPerSample, nChannelNum);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * The record entry is attached and the listener stored only when nativeSearchRecord returns 0,
     * so a failed search leaves nothing waiting. A passiveCode of 0 keeps no listener. entry must
     * be a RecordEventDispatchEntry, since it is cast without a check; results for it arrive
     * through onRecordAvailable, which drops it once it reports completion. channel is also used
     * as the native index.
     */
    @Override
    public int searchRecord(String connectStr, int start, int end, int type, int channel,
                            int passiveCode, Object entry, CommandResultListener listener) {
        JALog.d(TAG, () -> "searchRecord() called with: connectKey = [" + connectStr
                + "], startTime = [" + start + "], endTime = [" + end + "], channel = [" + channel + "], requestCode = [" + passiveCode + "]");
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeSearchRecord(info.mHandle, start, end, type, channel, channel, passiveCode);

                if (ret == 0) {
                    info.addRecordEntry((RecordEventDispatchEntry) entry);
                    if (passiveCode != 0) {
                        mCommandMap.put(passiveCode, listener);
                    }
                }
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * Returns -5012 before any lookup when entry is not a VconEventDispatchEntry, so that check
     * wins over -5009 and -5010. content must be non-null and is encoded with the platform default
     * charset, UTF-8 on Android. The timeout is divided by 1000 with integer division: 2500
     * becomes 2, and anything under 1000 becomes 0. A null listener sends request code 0 and
     * nothing is stored.
     */
    @Override
    public int sendGettingData(String connectStr, String content, int messageType,
                               Object entry, long timeout, final CommandResultListener listener) {
        int ret = -5012;

        if (!(entry instanceof VconEventDispatchEntry)) {
            return ret;
        }
        VconEventDispatchEntry vconTypeEntry = (VconEventDispatchEntry) entry;

        ret = -5009;
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                byte data[] = content.getBytes();
                int requestCode = listener != null ? listener.hashCode() : 0;

                ret = nativeSendData(info.mHandle, data, data.length, messageType, (int) (timeout / 1000), requestCode);

                if (ret == 0) {
                    info.addVconEntry(vconTypeEntry);
                    if (requestCode != 0) {
                        mCommandMap.put(requestCode, listener);
                    }
                }
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * Follows the same steps as sendGettingData through the same nativeSendData call, so any
     * difference between getting and setting has to be carried by messageType and content. On
     * success the entry stays attached for onVconDataAvailable until unregisterVcon removes it.
     */
    @Override
    public int sendSettingData(String connectStr, String content, int messageType, Object entry,
                               long timeout, final CommandResultListener listener) {
        int ret = -5012;

        if (!(entry instanceof VconEventDispatchEntry)) {
            return ret;
        }
        VconEventDispatchEntry vconTypeEntry = (VconEventDispatchEntry) entry;

        ret = -5009;
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                byte data[] = content.getBytes();
                int requestCode = listener != null ? listener.hashCode() : 0;

                ret = nativeSendData(info.mHandle, data, data.length, messageType, (int) (timeout / 1000), requestCode);

                if (ret == 0) {
                    info.addVconEntry(vconTypeEntry);
                    if (requestCode != 0) {
                        mCommandMap.put(requestCode, listener);
                    }
                }
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * Unlike the two methods above, the entry is attached before the native call and removed again
     * if the call does not return 0, so a reply arriving while nativeSendVconData is still running
     * already finds it. There is no request code or listener; replies reach the caller only
     * through the entry.
     */
    @Override
    public int sendData(String connectStr, int[] scenes, byte[] data, int channel, Object entry) {
        int ret = -5012;

        if (!(entry instanceof VconEventDispatchEntry)) {
            return ret;
        }
        VconEventDispatchEntry vconTypeEntry = (VconEventDispatchEntry) entry;

        ret = -5009;
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                info.addVconEntry(vconTypeEntry);
                ret = nativeSendVconData(info.mHandle, scenes, data, channel, channel);

                if (ret != 0) {
                    info.removeVconEntry(vconTypeEntry);
                }
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * index is passed as both the channel and the index argument of nativeCall.
     */
    @Override
    public int call(String connectStr, int index) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeCall(info.mHandle, index, index);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    @Override
    public int hangup(String connectStr, int index) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeHangUp(info.mHandle, index);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    @Override
    public int ringOff(String connectStr, int channel, int index) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeCall(info.mHandle, channel, index);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * channel is sent as both channel and index, so a playback is identified per channel;
     * stopPlayback, pausePlayback and resumePlayback address it by the same channel value. time,
     * mode, alone and renderIndex pass through unchanged.
     */
    @Override
    public int startPlayback(String connectStr, int time, int mode, boolean alone,
                             int channel, int renderIndex, final CommandResultListener listener) {
        JALog.d(TAG, () -> "startPlayback() called with: connectKey = [" + connectStr
                + "], time = [" + time + "], channel = [" + channel + "], renderIndex = [" + renderIndex + "]");
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeStartPlayback(info.mHandle, time, mode, alone, channel, channel, renderIndex);

            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    @Override
    public int stopPlayback(String connectStr, int channel, final CommandResultListener listener) {
        JALog.d(TAG, () -> "stopPlayback() called with: connectKey = [" + connectStr + "], channel = [" + channel + "]");
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                int index = channel;
                ret = nativeStopPlayback(info.mHandle, channel, index);

            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    @Override
    public int pausePlayback(String connectStr, int channel, final CommandResultListener listener) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                int index = channel;
                ret = nativePausePlayback(info.mHandle, channel, index);

            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    @Override
    public int resumePlayback(String connectStr, int channel, final CommandResultListener listener) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                int index = channel;
                ret = nativeResumePlayback(info.mHandle, channel, index);

            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * Delegates with 0 for every target size, bitrate and audio setting, and 0f for cutRatio and
     * dpi. The full overload still chooses and applies the ODM mode.
     */
    @Override
    public int startBackup(String connectStr, int eventTime, int audioChannel, int videoStream,
                           String backupFile, int controlCode, int requestCode) {

        return startBackup(connectStr, eventTime, audioChannel, videoStream, backupFile,
                controlCode, requestCode, 0, 0, 0, 0, 0, 0f, 0f);
    }

    /**
     * Reads the ODM configuration on every call, so a style change takes effect at the next
     * backup. setODMCaptureOrRecord runs before nativeStartBackup and is keyed by requestCode, so
     * the mode is already set for that slot when the backup begins. requestCode is also the native
     * index, which is what stopBackup sends to stop it.
     */
    @Override
    public int startBackup(String connectStr, int eventTime, int audioChannel, int videoStream, String backupFile,
                           int controlCode, int requestCode, int dstVideoRecordWidth, int dstVideoRecordHeight, int dstVideoRecordbps,
                           int dstAudioRecordChannel, int dstAudioRecordSamplerate, float cutRatio, float dpi) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                boolean isPixelScaleEnable = JAODMManager.mJAODMManager.getJaMe().isPixelScaleEnable();
                JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
                boolean isARCCTVEnable = arcctvStyle != null && arcctvStyle.isEnable();

                int mode;

                // ARCCTV style takes priority: with both ARCCTV and pixel scale enabled the mode
                // is 1, not 2; with neither enabled it is -1.
                if (isARCCTVEnable) {
                    mode = ODM_ARCCTV_STYLE;
                } else if (isPixelScaleEnable) {
                    mode = ODM_PIXEL_SCALE_STYLE;
                } else {
                    mode = ODM_NONE_STYLE;
                }
                setODMCaptureOrRecord(info.mHandle, requestCode, mode);

                ret = nativeStartBackup(info.mHandle, eventTime, audioChannel, videoStream, backupFile,
                        controlCode, requestCode, requestCode, dstVideoRecordWidth, dstVideoRecordHeight, dstVideoRecordbps,
                        dstAudioRecordChannel, dstAudioRecordSamplerate, cutRatio, dpi);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * Delegates with requestCode and dstSize both 0.
     */
    @Override
    public int startCaptureImage(String connectStr, String file, int channel, int videoSize, int index) {
        return startCaptureImage(connectStr, file, channel, videoSize, index, 0, 0);
    }

    /**
     * Same mode choice as startBackup, but here the mode is applied to index rather than to
     * requestCode; requestCode and dstSize go to the native capture unchanged.
     */
    @Override
    public int startCaptureImage(String connectStr, String file, int channel, int videoSize, int index,
                                 int requestCode, int dstSize) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                boolean isPixelScaleEnable = JAODMManager.mJAODMManager.getJaMe().isPixelScaleEnable();
                JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
                boolean isARCCTVEnable = arcctvStyle != null && arcctvStyle.isEnable();

                int mode;

                if (isARCCTVEnable) {
                    mode = ODM_ARCCTV_STYLE;
                } else if (isPixelScaleEnable) {
                    mode = ODM_PIXEL_SCALE_STYLE;
                } else {
                    mode = ODM_NONE_STYLE;
                }
                setODMCaptureOrRecord(info.mHandle, index, mode);

                ret = nativeStartCaptureImage(info.mHandle, file, channel, videoSize, index,
                        requestCode, dstSize);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * requestCode fills the native index parameter, the same value startBackup used as its index,
     * so a backup is stopped by the code that started it.
     */
    @Override
    public int stopBackup(String connectStr, int eventTime, int requestCode) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeStopBackup(info.mHandle, eventTime, requestCode);
            } else {
                ret = -5010;
            }
        }

        return ret;

    }

    /**
     * requestCode fills the native index parameter, while nOpenId passes through unchanged.
     */
    @Override
    public int cancelCaptureImage(String connectStr, int nOpenId, int requestCode) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeCancelCaptureImage(info.mHandle, nOpenId, requestCode);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * requestCode fills the channel position of the full overload, and stopRecord passes its
     * requestCode as the native index, so one value starts and stops a recording. Size, quality,
     * audio and both floats become 0.
     */
    @Override
    public int startRecord(String connectStr, String recordPath, int requestCode) {
        return startRecord(connectStr, recordPath, requestCode,
                0, 0, 0, 0, 0);
    }

    /**
     * The ODM mode is applied to channel just before recording starts; that same value identifies
     * the recording for stopRecord.
     */
    @Override
    public int startRecord(String connectStr, String recordFilePath, int channel, int videoSize, int videoQuality,
                           int audioStatus, float cutRatio, float dpi) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                boolean isPixelScaleEnable = JAODMManager.mJAODMManager.getJaMe().isPixelScaleEnable();
                JAMe.ARCCTVStyle arcctvStyle = JAODMManager.mJAODMManager.getJaMe().getARCCTVStyle();
                boolean isARCCTVEnable = arcctvStyle != null && arcctvStyle.isEnable();

                int mode;

                if (isARCCTVEnable) {
                    mode = ODM_ARCCTV_STYLE;
                } else if (isPixelScaleEnable) {
                    mode = ODM_PIXEL_SCALE_STYLE;
                } else {
                    mode = ODM_NONE_STYLE;
                }
                setODMCaptureOrRecord(info.mHandle, channel, mode);

                ret = nativeStartRecord(info.mHandle, recordFilePath, channel, videoSize, videoQuality,
                        audioStatus, cutRatio, dpi);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    @Override
    public int stopRecord(String connectStr, int requestCode) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeStopRecord(info.mHandle, requestCode);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * channel is used for both channel and index. arg0 to arg2 are not read by this class, so
     * their meaning depends entirely on command.
     */
    @Override
    public int ptzControl(String connectStr, int command, int arg0, int arg1, int arg2, int channel) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativePTZControl(info.mHandle, command, arg0, arg1, arg2, channel, channel);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    @Override
    public int setTimezone(String connectStr, int timezone, int index) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeSetTimezone(info.mHandle, timezone, index);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    @Override
    public int setOSDFormat(String connectStr, int format, int index) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeSetOSDFormat(info.mHandle, format, index);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    @Override
    public int sendMsgPushEvent(String connectStr, int msgType, int index) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeSendMsgPushEvent(info.mHandle, msgType, index);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * Returns a boolean, so an unregistered string, a missing handle and a native refusal all read
     * as false; there is no -5009 or -5010 here.
     */
    @Override
    public boolean enableHardwareDecoder(String connectStr, boolean enable, int width, int height, int channel) {
        JALog.d(TAG, () -> "enableHardwareDecoder() called with: connectKey = [" + connectStr
                + "], enable = [" + enable + "], width = ["
                + width + "], height = [" + height + "], channel = [" + channel + "]");
        boolean ret = false;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null && info.mHandle != 0) {
            ret = nativeEnableHardwareDecoder(info.mHandle, enable, width, height, channel);
        }

        return ret;
    }

    @Override
    public int enableDecodeIFrameOnly(String connectStr, boolean enable, int channel) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeEnableDecodeIFrameOnly(info.mHandle, enable, channel);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    /**
     * Applies to the whole connector handle rather than to one channel.
     */
    @Override
    public int setPlayMode(String connectStr, int mode) {
        int ret = -5009;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            if (info.mHandle != 0) {
                ret = nativeSetPlayMode(info.mHandle, mode);
            } else {
                ret = -5010;
            }
        }

        return ret;
    }

    private static native int nativeSetPlayAudioIndex(int voucher);

    /**
     * Goes to a static native call, so it needs no registered connect string or handle and is not
     * tied to any one connection.
     */
    @Override
    public void setPlayAudioIndex(int voucher) {
        nativeSetPlayAudioIndex(voucher);
    }

    public static native void nativeEnqueueAudioBuffer(byte[] buffer, int offset, int size);

    public static native void nativeResetTransfer();

    public static native void nativeEnableAudio(boolean enable);

    /**
     * Returns 0 both for an unregistered string and for a missing handle, which callers cannot
     * tell apart from a native result of 0.
     */
    @Override
    public long getConnectionContext(String connectStr, int channel) {
        long ret = 0;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null && info.mHandle != 0) {
            ret = nativeGetConnectionContext(info.mHandle, channel);
        }

        return ret;
    }

    /**
     * Like getAllStreamSpeed, a missing ConnectInfo or handle yields 0, the same as a native
     * reading of 0.
     */
    @Override
    public int getStreamSpeed(String connectStr, int channel) {
        int speed = 0;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null && info.mHandle != 0) {
            speed = nativeGetStreamSpeed(info.mHandle, channel);
        }

        return speed;
    }

    @Override
    public int getAllStreamSpeed(String connectStr) {
        int speed = 0;

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null && info.mHandle != 0) {
            speed = nativeGetAllStreamSpeed(info.mHandle);
        }

        return speed;
    }

    /**
     * Needs no registered string or handle: it calls the static native method with this instance
     * directly. The listener is stored only when the call returns 0 and the listener is non-null,
     * and it is taken out again by onTUTKOnlineStatusAvailable.
     */
    @Override
    public int getTutkOnlineStatus(String connectStr, int channel, CommandResultListener listener) {
        int requestCode = listener != null ? listener.hashCode() : 0;
        int ret = nativeGetTutkOnlineStatus(this, requestCode, connectStr, channel);
        Log.d(TAG, "getTutkOnlineStatus: ret = " + ret);
        if (ret == 0 && requestCode != 0) {
            mCommandMap.put(requestCode, listener);
        }

        return ret;
    }

    /**
     * Returns 0 for strings never counted; the count grows only inside connect when a registered
     * ConnectInfo was found.
     */
    @Override
    public int getConnectCount(String connectStr) {
        int connectCount = 0;
        Integer integer = mConnectCountMap.get(connectStr);
        if (null != integer) {
            connectCount = integer;
        }
        return connectCount;
    }

    /**
     * Replaces any earlier listener. onConnectStatus asks it before the per-device entries, and a
     * true result keeps the event from reaching them.
     */
    @Override
    public void setConnectStatusCallback(CommandResultListener connectStatusListener) {
        this.mConnectStatusListener = connectStatusListener;
    }

    @Override
    public int searchRecordPage(String connectStr, int start, int end, int type, int channel, int page, int pageSize,
                                Object entry) {
        return 0;
    }


    // jni callbacks
    //WEB接口日志回调
    public void onLogUpload(String data) {
        // Does nothing when no listener was added; the length passed along is the string's
        // character count, not a byte count.
        OnUploadListener listener = mLogUploadListener;
        if (null != listener) {
            listener.onUpLoadCallback(data, data.length());
        }
    }

    //命令执行返回状态
    public void onCommandStatus(int commandCode, String connectKey, int status, int index) {
        // The listener is removed rather than only read, so each request code delivers at most
        // once. A second status for the same code, or a status for a code never stored such as 0,
        // finds nothing and is only logged.
        JALog.d(TAG, () -> "onCommandStatus() called with: commandCode = [" + commandCode + "], connectKey = [" + connectKey
                + "], status = [" + status + "], index = [" + index + "]");

        CommandResultListener listener = mCommandMap.remove(commandCode);
        if (listener != null) {
            listener.onCommandResult(connectKey, status, index);
        }
    }

    //库端返回连接错误状态
    public final void OnKp2pErrorStatus(
            String connectStr, int status, int mode, int index, final int p2pError) {
        // Only closes the connection log record; stored status and the device entries are not
        // touched here.
        JALog.w(TAG, "OnKp2pErrorStatus() called with: " +
                " status = [" + status + "], index = [" + index + "], connectKey = [" + connectStr + "], p2pErrorCode = [" + p2pError + "]");
        // Status 6 closes the record as a success with an empty error, and any other status as a
        // failure with p2pError turned into text, so an error of -3 is recorded as "-3".
        if (status == 6) {
            ConnectLogHelper.markKeyConnectDone(connectStr, index, true, "");
        } else {
            ConnectLogHelper.markKeyConnectDone(connectStr, index, false, p2pError + "");
        }

    }

    //库端返回连接状态
    public final void onConnectStatus(String connectStr, int status, int mode, int index) {
        JALog.i(TAG, "OnConnectStatus() called with: " +
                " status = [" + status + "], index = [" + index + "], connectKey = [" + connectStr + "]");
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info == null) {
            return;
        }
        // Values of 12 and above still reach listeners but are not stored. A reported 13, for
        // example, leaves the previous value for isConnected and the other checks, and 12 can
        // enter the table only through onP2PDisconnectCallback.
        if (status < 12) {
            info.status.put(index, status);
        }

        // The global listener goes first; if it returns true, the device entries never see this
        // status, although the stored value above has already changed.
        CommandResultListener statusListener = mConnectStatusListener;
        if (null != statusListener) {
            if (statusListener.handleConnectStatus(connectStr, status, index)) {
                return;
            }
        }

        // Only entries whose isActive returns true get the event; inactive ones stay registered
        // but miss it.
        List<DeviceEventDispatchEntry> entries = info.getEventEntries();
        for (DeviceEventDispatchEntry entry : entries) {
            if (entry.isActive()) {
                entry.dispatchConnectEvent(connectStr, status, index);
            }
        }
    }

    public final void onServerErrCallback(
            String connectStr, int status, int mode, int index) {
        JALog.i(TAG, "onServerErrCallback() called with: " +
                " status = [" + status + "], index = [" + index + "], connectKey = [" + connectStr + "]");
        // Unlike onConnectStatus, nothing is stored and the global status listener is not asked;
        // only active entries receive the event.
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info == null) {
            return;
        }

        List<DeviceEventDispatchEntry> entries = info.getEventEntries();
        for (DeviceEventDispatchEntry entry : entries) {
            if (entry.isActive()) {
                entry.dispatchServerStatusEvent(connectStr, status, index);
            }
        }
    }


    public boolean onP2PDisconnectCallback(String connectStr, int status, int channel) {
        JALog.i(TAG, "onP2PDisconnectCallback() called with: connectStr = [" + connectStr + "], status = [" + status + "], channel = [" + channel + "]");
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info == null) {
            return false;
        }

        // Only a stored 6 is changed to 12, so a channel that was still connecting or had already
        // failed keeps its value. Afterwards isConnected is false, and isOffline and
        // isDisconnected are both true for that channel.
        if (info.status.get(channel, -1) == 6) {
            info.status.put(channel, 12);
        }

        boolean ret = false;
        List<DeviceEventDispatchEntry> entries = info.getEventEntries();
        // Every active entry is called even after one returns true, so all of them see the
        // disconnect; the result is true if any of them returned true.
        for (DeviceEventDispatchEntry entry : entries) {
            if (entry.isActive()) {
                if (entry.dispatchDisconnectEvent(connectStr, status, channel)) {
                    ret = true;
                }
            }
        }

        // 应在各 DeviceEventDispatchEntry 实例中处理，若无法满足条件，则继续抛至外部调用处处理
        return ret;
    }

    public void onStreamOpenStatus(String connectKey, int status, int channel) {
        JALog.d(TAG, () -> "onStreamOpenStatus() called with: connectKey = [" + connectKey + "], status = [" + status + "], channel = [" + channel + "]");
        // The connect key is not passed on, only status and channel, so an entry must already know
        // which device it belongs to.
        ConnectInfo info = mConnectMap.get(connectKey);
        if (info != null) {
            List<DeviceEventDispatchEntry> entries = info.getEventEntries();
            for (DeviceEventDispatchEntry entry : entries) {
                if (entry.isActive()) {
                    entry.dispatchOpenEvent(status, channel);
                }
            }
        }
    }

    public void onVconDataAvailable(String connectKey, byte[] remote, int index) {
        String tmpRemote = null;
        try {
            // A trailing zero byte is dropped before decoding as UTF-8, so a terminated reply such
            // as the bytes 'o', 'k', 0 becomes "ok" rather than ending in a NUL character.
            if (remote[remote.length - 1] == 0) {
                tmpRemote = new String(remote, 0, remote.length - 1, "utf-8");
            } else {
                tmpRemote = new String(remote, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        JALog.i(TAG, "onVconDataAvailable() called with: connectKey = [" + connectKey + "], index = [" + index + "], tmpRemote = " + tmpRemote);

        // A reply that decodes to an empty string, such as a single zero byte, is dropped without
        // dispatch.
        if (TextUtils.isEmpty(tmpRemote)) {
            return;
        }

        ConnectInfo info = mConnectMap.get(connectKey);
        if (info != null) {
            // Unlike the device-event loops, vcon entries are not filtered by isActive, and every
            // attached entry receives every reply for this connect string, whichever request it
            // sent.
            List<VconEventDispatchEntry> entries = info.getVconEntries();
            for (VconEventDispatchEntry entry : entries) {
                entry.dispatchVconEvent(tmpRemote, index);
            }
        }
    }

    public void onVconDataResend(String connectStr, int scene, int dstVideoRecordbps, int dstVideoRecordHeight, int dstVideoRecordWidth,
                                 int messageType, int length) {
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            // Every attached vcon entry gets the values in the order received, with no isActive
            // filter.
            List<VconEventDispatchEntry> entries = info.getVconEntries();
            for (VconEventDispatchEntry entry : entries) {
                entry.dispatchVconResendEvent(scene, dstVideoRecordbps, dstVideoRecordHeight, dstVideoRecordWidth, messageType, length);
            }
        }
    }

    /**
     * 音频数据回调
     * @param buffer 音频数据
     */
    public void onAudioFrameAvailable(byte[] buffer) {
        // Null buffers are dropped here, so the player never receives one.
        APlay play = mAPlay;
        if (play != null && buffer != null) {
            play.onAudioFrameAvailable(buffer);
        }
    }

    public void onTextureAvailable(int width, int height, byte[] data, long configID, int j, int k, int l, int pitch, int yaw, long timestamp) {
        // A zero width or height is logged as an error and the frame is dropped, even when a
        // player is bound.
        if (width == 0 || height == 0) {
            JALog.e("DEVICE_PREVIEW", "onTextureAvailable, width=" + width + ", height=" + height);
            return;
        }
        APlay play = mAPlay;
        if (play != null) {
            play.onTextureAvailable(width, height, data, configID, j, k, l, pitch, yaw, timestamp);
        }
    }

    public void onOSDTextureAvailable(int index, int type, long distDuration, int major, int minor, long timestamp) {
        // Without a bound player the OSD data is dropped; nothing is kept for a later bindPlayer.
        APlay play = mAPlay;
        if (play != null) {
            play.onOSDTextureAvailable(index, type, distDuration, major, minor, timestamp);
        }
    }

    public void onPlaybackOSDAvailable(String connectStr, int height, int scaledDensity) {
        // Goes to the device's active entries, not to the bound player as onOSDTextureAvailable
        // does.
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info == null) {
            return;
        }

        List<DeviceEventDispatchEntry> entries = info.getEventEntries();
        for (DeviceEventDispatchEntry entry : entries) {
            if (entry.isActive()) {
                entry.dispatchPlaybackOSD(connectStr, height, scaledDensity);
            }
        }

    }

    public void onRecordVideoDurationAvailable(String connectKey, long recordDuration, int channel) {
        JALog.d(TAG, () -> "onRecordVideoDurationAvailable() called with: connectKey = [" + connectKey + "], recordDuration = [" + recordDuration + "], channel = [" + channel + "]");
        ConnectInfo info = mConnectMap.get(connectKey);
        if (info != null) {
            List<DeviceEventDispatchEntry> entries = info.getEventEntries();
            for (DeviceEventDispatchEntry entry : entries) {
                if (entry.isActive()) {
                    entry.dispatchRecordDuration(connectKey, recordDuration, channel);
                }
            }
        }
    }

    public void OnPTZSelfCheckBack(String connectStr, int scene, int dstVideoRecordWidth) {
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            List<DeviceEventDispatchEntry> entries = info.getEventEntries();
            for (DeviceEventDispatchEntry entry : entries) {
                if (entry.isActive()) {
                    entry.dispatchPTZSelfCheckBack(connectStr, scene, dstVideoRecordWidth);
                }
            }
        }
    }

    public void onRecordAvailable(
            String connectKey, int startTime, int endTime,
            int recType, int end, int index, int recSite) {
        JALog.d(TAG, () -> "onRecordAvailable() called with: connectKey = [" + connectKey + "], " +
                "startTime = [" + startTime + "], endTime = [" + endTime + "]," +
                " recType = [" + recType + "], index = [" + index + "], end = [" + end + "]");

        ConnectInfo info = mConnectMap.get(connectKey);
        if (info != null) {
            // end == 1 becomes the last-batch flag; any other value counts as not last. Removing
            // an entry changes the list that later calls of this method iterate.
            List<RecordEventDispatchEntry> entries = info.getRecordEntries();
            for (RecordEventDispatchEntry entry : entries) {
                //通知上层录像文件状态，如果返回true，则表示已经传递结束，就将当前entry从列表去掉
                if (entry.onRecordAvailable(startTime, endTime, recType, index, recSite, end == 1)) {
                    entries.remove(entry);
                }
            }
        }
    }

    public void onOOBParamAvailable(String connectStr, int installMode, int scene) {
        JALog.d(TAG, () -> "onOOBParamAvailable() called with: connectKey = [" + connectStr + "], installMode = [" + installMode + "], scene = [" + scene + "]");
        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            List<DeviceEventDispatchEntry> entries = info.getEventEntries();
            for (DeviceEventDispatchEntry entry : entries) {
                if (entry.isActive()) {
                    entry.dispatchOOBEvent(installMode, scene);
                }
            }
        }
    }

    public void onFishParamAvailable(String connectStr, float centerX, float centerY,
                                     float radius, float angleX, float angleY,
                                     float angleZ, byte[] angleData, int angleDataLen,
                                     int index) {

        JALog.d(TAG, () -> "onFishParamAvailable() called with: connectKey = ["
                + connectStr + "], centerX = [" + centerX + "], " +
                "centerY = [" + centerY + "], radius = [" + radius + "], angleX = [" + angleX + "], " +
                "angleY = [" + angleY + "], angleZ = [" + angleZ + "], angleData = [" + angleData + "]," +
                " angleDataLen = [" + angleDataLen + "], index = [" + index + "]");

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            List<DeviceEventDispatchEntry> entries = info.getEventEntries();
            for (DeviceEventDispatchEntry entry : entries) {
                if (entry.isActive()) {
                    entry.dispatchFishParamEvent(centerX, centerY, radius,
                            angleX, angleY, angleZ, angleData, angleDataLen, index);
                }
            }
        }
    }

    public void onGSensorParamAvailable(String connectStr, long timestamp, double x, double y, double z) {
        JALog.d(TAG, () -> "onGSensorParamAvailable() called with: connectKey = [" + connectStr + "]," +
                " timestamp = [" + timestamp + "], x = [" + x + "], " +
                "y = [" + y + "], z = [" + z + "]");

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            List<DeviceEventDispatchEntry> entries = info.getEventEntries();
            for (DeviceEventDispatchEntry entry : entries) {
                if (entry.isActive()) {
                    entry.dispatchGSensorParamEvent(timestamp, x, y, z);
                }
            }
        }
    }

    public void onSplicingParamAvailable(String connectStr, int dir, int maxLens, int index) {
        JALog.d(TAG, () -> "onSplicingParamAvailable() called with: connectKey = [" + connectStr + "]," +
                " dir = [" + dir + "], maxLens = [" + maxLens + "], index = [" + index + "]");

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            List<DeviceEventDispatchEntry> entries = info.getEventEntries();
            for (DeviceEventDispatchEntry entry : entries) {
                if (entry.isActive()) {
                    entry.dispatchSplicingParamEvent(connectStr, dir, maxLens, index);
                }
            }
        }
    }

    public void onPushMsgParamAvailable(String connectStr, int type, int index) {
        JALog.d(TAG, () -> "onPushMsgParamAvailable() called with: connectKey = [" + connectStr + "]," +
                " type = [" + type + "], index = [" + index + "]");

        ConnectInfo info = mConnectMap.get(connectStr);
        if (info != null) {
            List<DeviceEventDispatchEntry> entries = info.getEventEntries();
            for (DeviceEventDispatchEntry entry : entries) {
                if (entry.isActive()) {
                    entry.dispatchPushMsgParamEvent(connectStr, type, index);
                }
            }
        }
    }

    // 抓拍或录像完成回调
    public void onCaptureResult(String connectKey, int success, int index, int requestCode) {
        // Every active entry receives every result; requestCode is what lets an entry match the
        // result to the capture or record call that passed that code.
        JALog.d(TAG, () -> "onCaptureResult() called with: connectKey = [" + connectKey + "], success = [" + success + "], index = [" + index + "], requestCode = [" + requestCode + "]");

        ConnectInfo info = mConnectMap.get(connectKey);
        if (info != null) {
            List<DeviceEventDispatchEntry> entries = info.getEventEntries();
            for (DeviceEventDispatchEntry entry : entries) {
                if (entry.isActive()) {
                    entry.dispatchCaptureEvent(connectKey, success, index, requestCode);
                }
            }
        }

    }

    public void onTUTKOnlineStatusAvailable(int requestCode, int status) {
        JALog.d(TAG, () -> "onTUTKOnlineStatusAvailable() called with: requestCode = [" + requestCode + "], status = [" + status + "]");

        // The listener gets a null connect key and index 0, because only the request code
        // identifies the query; removing the entry makes a repeated result for the same code a
        // no-op.
        CommandResultListener listener = mCommandMap.remove(requestCode);
        if (listener != null) {
            listener.onCommandResult(null, status, 0);
        }
    }

    public void OnVideoBackupCallback(String connectStr, int progress, int index) {
        ConnectInfo info = mConnectMap.get(connectStr);
        // The progress value goes to every active entry of the device as a download-progress
        // event, with index passed as received.
        if (info != null) {
            List<DeviceEventDispatchEntry> entries = info.getEventEntries();
            for (DeviceEventDispatchEntry entry : entries) {
                if (entry.isActive()) {
                    entry.dispatchDownloadProgress(connectStr, progress, index);
                }
            }
        }
    }


    /**
     * Static and independent of mConnectMap; the handle it returns is what stopDecodeVideo takes.
     */
    private static native long decodeVideo(String path, int modelType, Object callback);

    private static native int stopDecodeVideo(long handle);

    /**
     * connectKey is passed as the path argument of decodeVideo, and the returned handle must be
     * kept for stopVideoDecode.
     */
    public long startVideoDecode(String connectKey, int modelType, OnDecodeResultListener callback) {
        return decodeVideo(connectKey, modelType, callback);
    }

    public int stopVideoDecode(long handle) {
        return stopDecodeVideo(handle);
    }

    //音视频播放器相关
    private long mPlayerHandle = 0;
    /**
     * Holds handles that were still busy when replaced. They are released only later inside
     * createNewPlayerWhenBusy, at most one per call, and the handle parked in a call is never
     * released in that same call.
     */
    private final List<Long> mBusyPlayHandles = new ArrayList<>();

    /**
     * Keeps a player free to start even while the current one is still busy. If the current player
     * is busy, its handle moves to the busy list and the field is cleared. When more than one
     * handle is parked, the older ones are scanned for the first idle one. For example, with the
     * list at [A, B] after B is added, only A is checked. An idle handle found this way is
     * released natively and dropped from the list, so a busy current player is always replaced by
     * a fresh native one. A non-null arg is then applied as the external player context.
     */
    private void createNewPlayerWhenBusy(Object arg) {
        if (nativeMediaPlayerOnBusy(mPlayerHandle)) {
            //还在drawing，必须得重新生成一个player
            JALog.i(TAG, "createNewPlayerWhenNoIdle: " + mBusyPlayHandles.size());
            mBusyPlayHandles.add(mPlayerHandle);

            mPlayerHandle = 0;

            if (mBusyPlayHandles.size() > 1) {
                //将最早的不忙的handle释放
                for (int i = 0; i < mBusyPlayHandles.size() - 1; i++) {
                    long handle = mBusyPlayHandles.get(i);
                    if (!nativeMediaPlayerOnBusy(handle)) {
                        nativeReleaseMediaPlayer(handle);

                        // i must stay an int: List<Long>.remove with an int removes by position,
                        // while a long or Long argument would call remove(Object) and search for
                        // that value instead.
                        mBusyPlayHandles.remove(i);

                        break;
                    }
                }
            }
        }

        // This also creates the very first player, since the field starts at 0; a player that was
        // not busy is kept and reused here.
        if (mPlayerHandle == 0) {
            JALog.i(TAG, "create New Player");
            mPlayerHandle = nativeCreateMediaPlayer(this);
        }

        if (arg != null) {
            // The external context is applied after the player exists, through a static native
            // call that takes no handle.
            nativeConfigExtMediaPlayerContext(arg);
        }
    }

    /**
     * start play a channel of the connector
     */
    public boolean playerStartPlay(int vaCodecType, String connector, String openID, int glsl, int procMode) {
        // Each start may swap mPlayerHandle, so stop, pause, seek and the other player methods act
        // on the player started last; an older parked one can no longer be reached through them.
        createNewPlayerWhenBusy(null);
        return nativePlayerStart(vaCodecType, mPlayerHandle, connector, openID, glsl, procMode);
    }

    public boolean playerStartPlayExt(int vaCodecType, Object arg, String connector, String openID, int glsl, int procMode) {
        createNewPlayerWhenBusy(arg);
        return nativePlayerStart(vaCodecType, mPlayerHandle, connector, openID, glsl, procMode);
    }

    /**
     * Releases only the external context set by playerStartPlayExt; the player handle itself stays
     * allocated.
     */
    public void playerReleaseExt() {
        nativeReleaseExtMediaPlayerContext();
    }

    /**
     * stop play
     */
    public void playerStopPlay() {
        // Does not release the handle: the next start finds the same player and reuses it if it is
        // not busy, or parks it if it is.
        nativePlayerStop(mPlayerHandle);
    }

    /**
     * pause play
     */
    public void playerPausePlay() {
        nativePlayerPause(mPlayerHandle);
    }

    /**
     * resume play from pause
     */
    public void playerResumePlay() {
        nativePlayerResume(mPlayerHandle);
    }

    /**
     * change replay mode
     */
    public void playerChangeReplayMode(int mode) {
        nativePlayerChangeReplayMode(mPlayerHandle, mode);
    }

    /**
     * Capture image
     */
    public void playerCapture(String filePath, int resolutionWidth,
                              int resolutionHeight, int Channel) {
        nativePlayerCapture(mPlayerHandle, filePath, resolutionWidth,
                resolutionHeight, Channel);
    }

    /**
     * Cancel Capture image
     */
    public void playerCancelCapture(int channel) {
        nativePlayerCancelCaptureImage(mPlayerHandle, channel);
    }

    /**
     * Start Record Video
     */
    public boolean playerStartRecord(String recordFilePath, int channel, int resolutionWidth,
                                     int resolutionHeight, float cutRatio, float dpi) {
        // Returns the native result; cutRatio and dpi arrive in the native parameters named
        // fullMode and zoom.
        return nativePlayerStartRecord(mPlayerHandle, recordFilePath, channel,
                resolutionWidth, resolutionHeight, cutRatio, dpi);
    }

    /**
     * stop record
     */
    public void playerStopRecord() {
        nativePlayerStopRecord(mPlayerHandle);
    }

    /**
     * 播放进度回调接口
     */
    private OnPlayProgressListener mOnPlayProgressListener;

    /**
     * Null is ignored, so clearPlayProgressListener is the way to detach.
     */
    public void setPlayProgressListener(OnPlayProgressListener listener) {
        if (listener != null) {
            mOnPlayProgressListener = listener;
        }
    }

    public void clearPlayProgressListener(OnPlayProgressListener listener) {
        // Only the currently set listener can clear itself, so a late clear from an older listener
        // leaves a newer one in place.
        if (null != listener && listener.equals(mOnPlayProgressListener)) {
            mOnPlayProgressListener = null;
        }
    }

    /**
     * dispatch the PlayProgress
     */
    public void onPlayProgress(int msTime, int endFile) {
        // Read once into a local so a clear between the check and the call cannot cause a
        // NullPointerException; without a listener the progress is dropped.
        OnPlayProgressListener listener = mOnPlayProgressListener;
        if (listener != null) {
            listener.onProgress(msTime, endFile);
        }
    }

    /**
     * seek the playing file
     */
    public void playerSeekFile(int msTime) {
        // The seek goes only to the current player handle, not to any parked busy one.
        nativePlayerSeekFile(mPlayerHandle, msTime);
    }

    /**
     * set playing file channel count
     */
    public void playerSetChannelCount(int channelCount) {
        nativePlayerSetChannelCount(mPlayerHandle, channelCount);
    }

    public static void initJNICrash(String path, String error) {
    }

    /**
     * Polled by createNewPlayerWhenBusy for the current handle and for parked ones when deciding
     * what to replace or release.
     */
    static private native boolean nativeMediaPlayerOnBusy(long handle);

    static private native long nativeCreateMediaPlayer(Object connector);

    static private native void nativeReleaseMediaPlayer(long handle);

    static private native void nativeConfigExtMediaPlayerContext(Object arg);

    static private native void nativeReleaseExtMediaPlayerContext();

    /**
     * start play a channel of the connector
     */
    static private native boolean nativePlayerStart(
            int vaCodecType, long instanceID, String connector, String openID,
            int replayMode, int channel);

    /**
     * stop play
     */
    static private native void nativePlayerStop(long instanceID);

    /**
     * pause play
     */
    static private native void nativePlayerPause(long instanceID);

    /**
     * seek index time of the playing file
     */
    static private native void nativePlayerSeekFile(long instanceID,
                                                    int seekTimeStamp);

    /**
     * set playing file channel count
     */
    static private native void nativePlayerSetChannelCount(long instanceID,
                                                           int channelCount);

    /**
     * resume play from pause
     */
    static private native void nativePlayerResume(long instanceID);

    /**
     * change replay mode
     */
    static private native void nativePlayerChangeReplayMode(long instanceID,
                                                            int mode);

    /**
     * Capture image
     */
    static private native void nativePlayerCapture(long instanceID,
                                                   String filePath, int resolutionWidth, int resolutionHeight, int Channel);

    /**
     * Cancel Capture image
     */
    static private native void nativePlayerCancelCaptureImage(long instanceID, int Channel);

    /**
     * Start Record Video
     */
    static private native boolean nativePlayerStartRecord(long instanceID,
                                                          String recordFilePath, int channelCount,
                                                          int resolutionWidth, int resolutionHeight,
                                                          float fullMode, float zoom);

    /**
     * stop record
     */
    static private native void nativePlayerStopRecord(long instanceID);

    /**
     * enable hardware decode
     */
    static private native void nativePlayerEnableHardware(long instanceID,
                                                          boolean hardwareDecode, int iMode, int maxCore);

    /**
     * Called with the connector handle and a slot value before each start: requestCode for a
     * backup, index for an image capture and channel for a recording.
     */
    private native void setODMCaptureOrRecord(long handle, int index, int mode);
}
