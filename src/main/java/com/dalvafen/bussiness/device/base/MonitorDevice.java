/*
 * Turns channel-indexed requests into Connector calls and fans the connector's events out to
 * registered DeviceEventCallbacks. Most command methods forward to getConnector() with
 * getConnectKey() as the first argument, so both abstract methods are called on every request.
 * Events arrive only after a subclass calls registerToConnector, which hands this object to the
 * connector as the dispatch entry for the key. Cameras and callbacks sit in copy-on-write lists.
 * Players attached by tag sit in a SparseArray guarded by its own monitor. release ends dispatch:
 * isActive turns false, the callbacks are dropped and the device unregisters from its connector.
 */
package com.dalvafen.bussiness.device.base;

import android.util.SparseArray;

import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.common.DevProperty;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback;
import com.dalvafen.bussiness.device.dispatcher.DeviceEventDispatchEntry;
import com.dalvafen.bussiness.device.dispatcher.VconEventDispatchEntry;
import com.dalvafen.bussiness.device.option.Options;
import com.dalvafen.bussiness.device.option.base.CommonOption;
import com.dalvafen.bussiness.player.APlay;
import com.dalvafen.bussiness.player.Player;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A device reached through a Connector under one connect key. It registers itself with the
 * connector as the dispatch entry of that key and hands the connector's events on to its
 * DeviceEventCallbacks. Its cameras are its channels.
 */
public abstract class MonitorDevice implements DeviceEventDispatchEntry {

    /**
     * Connect timeout handed to the connector, in milliseconds.
     */
    protected static final int CONNECT_TIMEOUT = 15000;

    /**
     * The builder's DevProperty object itself, not a copy. Each connect reads user and password
     * from it again, so later changes to that object reach later connects.
     */
    protected final DevProperty mProperty;
    /**
     * The list index is the channel index used by getCamera, getOptions(channel) and indexOf.
     * Copy-on-write lets readers iterate while another thread adds or removes a camera.
     */
    protected final List<MonitorCamera> mCameras = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write, so each dispatch loop walks a snapshot. A callback may unregister itself or
     * others during a dispatch without disturbing the loop.
     */
    private final List<DeviceEventCallback> mCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Maps a tag to the players attached under it. SparseArray does no locking of its own, so
     * every access below holds this map's monitor. A tag whose list empties is removed, so every
     * key present maps to a non-empty list.
     */
    private final SparseArray<List<Player>> mAttachPlayers = new SparseArray<>();
    private final CommonOption mOptions;
    private Object mExtra;
    /**
     * Set only by release and read by isActive. Once true it is never reset.
     */
    private boolean mReleased;

    /**
     * Options are made and bound before any camera is added. Each builder camera goes through
     * addCamera, so it is bound to this device and takes the next channel index in builder order.
     * No connector registration happens here.
     */
    protected MonitorDevice(MonitorDeviceBuilder builder) {
        mProperty = builder.getProperty();
        mOptions = new CommonOption();
        mOptions.bindDevice(this);
        for (MonitorCamera camera : builder.getCameras()) {
            addCamera(camera);
        }
    }

    public abstract Connector getConnector();

    /**
     * Both register and unregister are keyed by the value this returns at call time. A key that
     * changes between them leaves the two calls on different keys.
     */
    public abstract String getConnectKey();

    public abstract Player createLivePlayer(int tag);

    public abstract Player createPlaybackPlayer(int tag);

    public abstract String getSerialId();

    /**
     * Registers with the connector; called once the subclass can answer getConnectKey.
     */
    protected final void registerToConnector() {
        // Passes this as the dispatch entry, so the connector's events for the key arrive at the
        // dispatch methods below.
        getConnector().register(getConnectKey(), this, null);
    }

    public DevProperty getProperty() {
        return mProperty;
    }

    public Object getExtra() {
        return mExtra;
    }

    public void setExtra(Object extra) {
        mExtra = extra;
    }

    public int getChannelCount() {
        return mCameras.size();
    }

    public MonitorCamera getCamera(int index) {
        // An out-of-range index, negatives included, yields null instead of throwing, and
        // getOptions(channel) relies on that to fall back. Example: with 2 cameras, index 2 or -1
        // gives null.
        return index >= 0 && index < mCameras.size() ? mCameras.get(index) : null;
    }

    public int indexOf(MonitorCamera camera) {
        return mCameras.indexOf(camera);
    }

    public void addCamera(MonitorCamera camera) {
        // The camera is bound first, then appended. Its channel index is the list size before the
        // add.
        camera.bind(this);
        mCameras.add(camera);
    }

    public void removeCamera(MonitorCamera camera) {
        // Cameras after the removed one shift down by one, so their channel indices change.
        mCameras.remove(camera);
    }

    /**
     * Options of the whole device.
     */
    public Options getOptions() {
        return mOptions;
    }

    /**
     * Options of one channel; the device's own when there is no such camera.
     */
    public Options getOptions(int channel) {
        MonitorCamera camera = getCamera(channel);
        // Example: on a device with one camera, channel 0 gives that camera's options, and channel
        // 5 gives the device's own.
        return camera != null ? camera.getOptions() : mOptions;
    }

    public void registerEventCallback(DeviceEventCallback callback) {
        // Null and a callback already present are ignored, so each callback is called at most once
        // per event.
        if (callback != null && !mCallbacks.contains(callback)) {
            mCallbacks.add(callback);
        }
    }

    public void unregisterEventCallback(DeviceEventCallback callback) {
        mCallbacks.remove(callback);
    }

    public boolean hasRegisterEventCallback() {
        return !mCallbacks.isEmpty();
    }

    public void connect() {
        // Index 0 is connected even with no cameras. With three cameras, indices 0, 1 and 2 are
        // connected in order. Return codes of the single-channel calls are dropped.
        for (int i = 0; i < Math.max(1, getChannelCount()); i++) {
            connect(i);
        }
    }

    public int connect(int index) {
        // The connector's return code is handed back unchanged.
        return getConnector().connect(getConnectKey(), mProperty.user, mProperty.password,
                CONNECT_TIMEOUT, index, null);
    }

    /**
     * Connects channels from..to.
     */
    public void connect(int from, int to) {
        // Both ends are inclusive: from 1 to 3 connects 1, 2 and 3. If from is greater than to,
        // nothing is connected.
        for (int i = from; i <= to; i++) {
            connect(i);
        }
    }

    public void disconnect(int index) {
        getConnector().disconnect(getConnectKey(), index, null);
    }

    /**
     * Disconnects channels from..to.
     */
    public void disconnect(int from, int to) {
        for (int i = from; i <= to; i++) {
            disconnect(i);
        }
    }

    /**
     * Disconnects every channel.
     */
    public void disconnect() {
        // Covers the same range as connect(): 0 to channelCount − 1, or only index 0 when there
        // are no cameras.
        disconnect(0, Math.max(1, getChannelCount()) - 1);
    }

    public int setPlayMode(int mode) {
        return getConnector().setPlayMode(getConnectKey(), mode);
    }

    public boolean isConnected(int index) {
        return getConnector().isConnected(getConnectKey(), index);
    }

    public boolean isConnecting(int index) {
        return getConnector().isConnecting(getConnectKey(), index);
    }

    public boolean isAuthFailed(int index) {
        return getConnector().isAuthFailed(getConnectKey(), index);
    }

    public boolean isDisconnected(int index) {
        return getConnector().isDisconnected(getConnectKey(), index);
    }

    public int openStream(int bitrate, int channel) {
        return getConnector().openStream(getConnectKey(), bitrate, channel, channel, null);
    }

    public int closeStream(int bitrate, int channel) {
        return getConnector().closeStream(getConnectKey(), bitrate, channel, null);
    }

    public int startPlayback(int time, int mode, int channel) {
        return getConnector().startPlayback(getConnectKey(), time, mode, false, channel, channel, null);
    }

    public int stopPlayback(int channel) {
        return getConnector().stopPlayback(getConnectKey(), channel, null);
    }

    public int pausePlayback(int channel) {
        return getConnector().pausePlayback(getConnectKey(), channel, null);
    }

    public int resumePlayback(int channel) {
        return getConnector().resumePlayback(getConnectKey(), channel, null);
    }

    public int sendData(int[] scenes, byte[] data, int channel, VconEventDispatchEntry entry) {
        return getConnector().sendData(getConnectKey(), scenes, data, channel, entry);
    }

    public void cancelVcon(VconEventDispatchEntry entry) {
        getConnector().unregisterVcon(getConnectKey(), entry);
    }

    /**
     * Copies a record of the memory card into a file. The record is named by its start time and the
     * channel keys the request, as stopBackup does; the copy is scaled to the pixel-change size when
     * one is given, else to the record size. The end time and time offset have no place in the
     * connector's request.
     */
    public int startBackup(int startTime, int endTime, String path, int offsetTime, int channel, int recordWidth,
                           int recordHeight, int cfgWidth, int cfgHeight, int virtualSplicing, float splitLeftSize,
                           float fullLeftSize) {
        // Both configured sides must be positive to be used. If either is zero, the record size is
        // sent for both. Example: record 1920x1080 with cfg 1280x720 sends 1280x720, while cfg
        // 0x720 sends 1920x1080.
        boolean useCfg = cfgWidth > 0 && cfgHeight > 0;
        return getConnector().startBackup(getConnectKey(), startTime, channel, 0, path, virtualSplicing, channel,
                useCfg ? cfgWidth : recordWidth, useCfg ? cfgHeight : recordHeight, 0, 0, 0, splitLeftSize, fullLeftSize);
    }

    public int stopBackup(int startTime, int channel) {
        return getConnector().stopBackup(getConnectKey(), startTime, channel);
    }

    public int startCaptureImage(String path, int videoSize, int requestCode, int channel, int width, int height) {
        // The last argument is the pixel count, not the pair: 1280 by 720 sends 921600. The
        // channel also fills two positions of the call.
        return getConnector().startCaptureImage(getConnectKey(), path, channel, videoSize, channel,
                requestCode, width * height);
    }

    public int cancelCaptureImage(int requestCode, int channel) {
        // The connector takes channel before requestCode, the reverse of this method's parameter
        // order.
        return getConnector().cancelCaptureImage(getConnectKey(), channel, requestCode);
    }

    public int startRecord(String path, int channel, int width, int height, int frameRate, float cutRatio, float dpi) {
        return getConnector().startRecord(getConnectKey(), path, channel, width, height, frameRate, cutRatio, dpi);
    }

    public int stopRecord(int channel) {
        return getConnector().stopRecord(getConnectKey(), channel);
    }

    public int setTimezone(int timezone, int channel) {
        return getConnector().setTimezone(getConnectKey(), timezone, channel);
    }

    public int setOSDFormat(int format, int channel) {
        return getConnector().setOSDFormat(getConnectKey(), format, channel);
    }

    public boolean enableHardwareDecoder(boolean enable, int width, int height, int channel) {
        return getConnector().enableHardwareDecoder(getConnectKey(), enable, width, height, channel);
    }

    public long getConnectionContext(int channel) {
        return getConnector().getConnectionContext(getConnectKey(), channel);
    }

    public int getAllStreamSpeed() {
        return getConnector().getAllStreamSpeed(getConnectKey());
    }

    public void setPlayAudioIndex(int channel) {
        // Unlike the calls above, this and the two player-binding methods below pass no connect
        // key.
        getConnector().setPlayAudioIndex(channel);
    }

    public void bindPlayer(APlay player) {
        getConnector().bindPlayer(player);
    }

    public boolean unbindPlayer(APlay player) {
        return getConnector().unbindPlayer(player);
    }

    public void attachPlayer(int tag, Player player) {
        synchronized (mAttachPlayers) {
            List<Player> players = mAttachPlayers.get(tag);
            if (players == null) {
                players = new ArrayList<>();
                mAttachPlayers.put(tag, players);
            }
            // A player attached twice under one tag is kept once. The same player under two tags
            // is kept in both lists.
            if (!players.contains(player)) {
                players.add(player);
            }
        }
    }

    public void detachPlayer(int tag, Player player) {
        synchronized (mAttachPlayers) {
            List<Player> players = mAttachPlayers.get(tag);
            if (players != null) {
                players.remove(player);
                if (players.isEmpty()) {
                    // Dropping the emptied list keeps getAttachPlayers' keyAt/valueAt walk free of
                    // dead tags.
                    mAttachPlayers.remove(tag);
                }
            }
        }
    }

    /**
     * Players attached under a tag, or under every tag for -1.
     */
    public List<Player> getAttachPlayers(int tag) {
        // A fresh list on each call, filled under the lock. Callers can iterate or change it
        // without holding the lock and without touching the stored lists.
        List<Player> result = new ArrayList<>();
        synchronized (mAttachPlayers) {
            for (int i = 0; i < mAttachPlayers.size(); i++) {
                // -1 matches every tag. SparseArray keeps its keys sorted, so players come out tag
                // by tag in ascending order. Example: tags 5 and 2 with one player each, asked
                // with -1, gives two players, tag 2's first.
                if (tag == -1 || mAttachPlayers.keyAt(i) == tag) {
                    result.addAll(mAttachPlayers.valueAt(i));
                }
            }
        }
        return result;
    }

    /**
     * Stops dispatching and leaves the connector.
     */
    public void release() {
        // The flag is set first so isActive reports false from now on. A dispatch loop already
        // running still finishes over its snapshot, but later dispatches find no callbacks.
        mReleased = true;
        mCallbacks.clear();
        getConnector().unregister(getConnectKey(), this, null);
    }

    @Override
    public boolean isActive() {
        return !mReleased;
    }

    @Override
    public void dispatchConnectEvent(String connectKey, int status, int index) {
        // Callbacks get the event in registration order. An exception from one ends the loop for
        // the rest.
        for (DeviceEventCallback callback : mCallbacks) {
            callback.onConnectChanged(this, status, index);
        }
    }

    @Override
    public void dispatchServerStatusEvent(String connectKey, int status, int index) {
        for (DeviceEventCallback callback : mCallbacks) {
            callback.onRecSevErrStatus(this, status, index);
        }
    }

    @Override
    public boolean dispatchDisconnectEvent(String connectKey, int status, int index) {
        // Every callback is asked, even after one returns true, and the result is their OR.
        // Example: answers false, true, false give true, and all three ran.
        boolean handled = false;
        for (DeviceEventCallback callback : mCallbacks) {
            if (callback.onDisconnected(this, status, index)) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void dispatchOpenEvent(int status, int index) {
        for (DeviceEventCallback callback : mCallbacks) {
            callback.onOpenChanged(this, status, index);
        }
    }

    @Override
    public void dispatchRecordDuration(String connectKey, long duration, int index) {
        for (DeviceEventCallback callback : mCallbacks) {
            // Neither the device nor the connect key is passed on; callbacks get only the duration
            // and the channel.
            callback.onRecordDuration(duration, index);
        }
    }

    @Override
    public void dispatchSplicingParamEvent(String connectKey, int dir, int maxLens, int index) {
        for (DeviceEventCallback callback : mCallbacks) {
            // The argument order changes here: index moves ahead of dir and maxLens.
            callback.onSplicingParamAvailable(connectKey, index, dir, maxLens);
        }
    }

    @Override
    public void dispatchPushMsgParamEvent(String connectKey, int type, int index) {
        for (DeviceEventCallback callback : mCallbacks) {
            callback.onPushMsgParamAvailable(connectKey, type, index);
        }
    }

    @Override
    public void dispatchCaptureEvent(String connectKey, int success, int index, int requestCode) {
        for (DeviceEventCallback callback : mCallbacks) {
            // The connector's index reaches the callback as its channel argument, ahead of
            // requestCode.
            callback.onCaptureResult(success, index, requestCode);
        }
    }

    @Override
    public void dispatchDownloadProgress(String connectKey, int progress, int index) {
        for (DeviceEventCallback callback : mCallbacks) {
            callback.onDownloadProgress(connectKey, progress, index);
        }
    }

    @Override
    public void dispatchPTZSelfCheckBack(String connectKey, int scene, int value) {
        for (DeviceEventCallback callback : mCallbacks) {
            callback.onPTZSelfCheckBack(connectKey, scene, value);
        }
    }

    // Events that no callback of this program takes.

    @Override
    public void dispatchPlaybackOSD(String connectKey, int height, int scaledDensity) {
    }


    @Override
    public void dispatchOOBEvent(int installMode, int scene) {
    }

    @Override
    public void dispatchFishParamEvent(float centerX, float centerY, float radius, float angleX, float angleY,
                                       float angleZ, byte[] angleData, int angleDataLen, int index) {
    }

    @Override
    public void dispatchGSensorParamEvent(long timestamp, double x, double y, double z) {
    }
}
