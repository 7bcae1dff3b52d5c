package com.bravora.modulemain.pojo;

/**
 * A setting changed on a device (esee id), sent over LiveDataBus under the setting's tag so open
 * screens of that device can show the new value.
 */
public class DevSettingAction {

    private final String eseeId;
    /**
     * The channel the setting belongs to, for settings of one channel of a gateway.
     */
    private final int channel;
    private final Object data;

    public DevSettingAction(String eseeId, Object data) {
        this(eseeId, 0, data);
    }

    public DevSettingAction(String eseeId, int channel, Object data) {
        this.eseeId = eseeId;
        this.channel = channel;
        this.data = data;
    }

    public String getEseeId() {
        return eseeId;
    }

    public int getChannel() {
        return channel;
    }

    public Object getData() {
        return data;
    }
}
