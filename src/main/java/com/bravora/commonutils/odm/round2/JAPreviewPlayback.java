/*
 * Holds the live view and playback settings as read-only values: five flags, a ratio kept as text
 * and an integer maximum, each with only a getter.
 */
package com.bravora.commonutils.odm.round2;

/**
 * Settings of live view and playback (asset odm/PreviewPlayback.json).
 */
public class JAPreviewPlayback {

    private boolean forcePlayLocal;
    private boolean shareDeviceHideCloudDesk;
    private boolean forcePTZ;
    private boolean forceLightCtrl;
    private boolean cloudPromotion;
    /**
     * Kept as a String; nothing here parses or checks it, so its format is for the reader to
     * handle, and it is null when unset.
     */
    private String textureRatio;
    /**
     * Reads 0 when unset, a value a caller using it as a maximum must handle.
     */
    private int scaleMax;

    public boolean isForcePlayLocal() {
        return forcePlayLocal;
    }

    public boolean isShareDeviceHideCloudDesk() {
        return shareDeviceHideCloudDesk;
    }

    public boolean isForcePTZ() {
        return forcePTZ;
    }

    public boolean isForceLightCtrl() {
        return forceLightCtrl;
    }

    public boolean isCloudPromotion() {
        return cloudPromotion;
    }

    public String getTextureRatio() {
        return textureRatio;
    }

    public int getScaleMax() {
        return scaleMax;
    }

}
