package com.dalvafen.bussiness.player;

/**
 * A player that the connector feeds with decoded frames and audio.
 */
public interface APlay {
    void onAudioFrameAvailable(byte[] buffer);

    void onTextureAvailable(int width, int height, byte[] data, long configId, int j, int k, int l,
                            int pitch, int yaw, long timestamp);

    void onOSDTextureAvailable(int index, int type, long duration, int major, int minor, long timestamp);

    void onOSDTextureAvailable2(String osdData, long extra);
}
