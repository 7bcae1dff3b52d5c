/*
 * Binds a device to the JAConnectorV2 singleton. The constructor registers the device, and
 * getConnectKey picks its cloud id or its address. createLivePlayer and createPlaybackPlayer hand
 * out one player per tag, keep each in its own SparseArray and attach it to the device.
 */
package com.app.jagles.realDevice;

import android.text.TextUtils;
import android.util.SparseArray;

import com.app.jagles.connect.JAConnectorV2;
import com.app.jagles.player.JALivePlayer;
import com.app.jagles.player.JAPlaybackPlayer;
import com.dalvafen.bussiness.connector.Connector;
import com.dalvafen.bussiness.device.base.MonitorDevice;
import com.dalvafen.bussiness.device.base.MonitorDeviceBuilder;
import com.dalvafen.bussiness.listener.CommandResultListener;
import com.dalvafen.bussiness.player.DevicePlayer;
import com.dalvafen.bussiness.player.Player;

/**
 * A device reached through JAConnectorV2. Its connect key is its cloud id, or its DDNS/IP
 * address with port when it has no id.
 */
public class JADevice extends MonitorDevice {

    /**
     * Holds the last player made for each tag; an entry outlives detaching and is only replaced by
     * reuseOrAttach.
     */
    private final SparseArray<DevicePlayer> mLivePlayers = new SparseArray<>();
    private final SparseArray<DevicePlayer> mPlaybackPlayers = new SparseArray<>();

    public JADevice(MonitorDeviceBuilder builder) {
        super(builder);
        registerToConnector();
    }

    public static int getTutkOnlineStatus(String connectKey, int timeout, CommandResultListener listener) {
        return JAConnectorV2.getInstance().getTutkOnlineStatus(connectKey, 0, listener);
    }

    @Override
    public Connector getConnector() {
        return JAConnectorV2.getInstance();
    }

    @Override
    public String getConnectKey() {
        // Example: with no eseeId, ddns "host" and port 8000 give "host:8000", while a port of 0
        // gives "host".
        JADevProperty property = (JADevProperty) mProperty;
        if (!TextUtils.isEmpty(property.eseeId)) {
            return property.eseeId;
        }
        return property.port > 0 ? property.ddns + ":" + property.port : property.ddns;
    }

    @Override
    public String getSerialId() {
        return ((JADevProperty) mProperty).serialId;
    }

    /**
     * The live (or playback) player made for a tag is reused while it stays attached there;
     * otherwise a new one is made and attached.
     */
    @Override
    public Player createLivePlayer(int tag) {
        return reuseOrAttach(mLivePlayers, tag, true);
    }

    @Override
    public Player createPlaybackPlayer(int tag) {
        return reuseOrAttach(mPlaybackPlayers, tag, false);
    }

    /**
     * Synchronized, so two calls for the same tag cannot both make a player.
     */
    private synchronized Player reuseOrAttach(SparseArray<DevicePlayer> made, int tag, boolean live) {
        DevicePlayer player = made.get(tag);
        // A player that has since been detached is not reused; a new one replaces it in the map.
        if (player != null && getAttachPlayers(tag).contains(player)) {
            player.reuse();
            return player;
        }
        // Live players come from newLivePlayer, which subclasses such as DemoDevice override;
        // playback players are always JAPlaybackPlayer.
        player = live ? newLivePlayer() : new JAPlaybackPlayer(this);
        made.put(tag, player);
        attachPlayer(tag, player);
        return player;
    }

    protected DevicePlayer newLivePlayer() {
        return new JALivePlayer(this);
    }
}
