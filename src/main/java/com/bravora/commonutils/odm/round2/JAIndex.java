/*
 * Holds the device list page settings as read-only values: the class and its nested MyDeviceBean
 * expose only getters, so their fields are filled from outside, and any field left unset keeps
 * Java's default of false, 0 or null.
 */
package com.bravora.commonutils.odm.round2;

/**
 * Settings of the device list page (asset odm/index.json).
 */
public class JAIndex {

    private boolean x35ListODMStyle;
    /**
     * Null until filled, so callers of getMyDevice must check it before reading the nested values.
     */
    private MyDeviceBean myDevice;

    public boolean isX35ListODMStyle() {
        return x35ListODMStyle;
    }

    public MyDeviceBean getMyDevice() {
        return myDevice;
    }

    public static class MyDeviceBean {

        private int navRightItem;
        private int bottomAddDeviceItem;
        private boolean scanBle;
        private boolean singleChannelPanoramaDisable;

        public int getNavRightItem() {
            return navRightItem;
        }

        public int getBottomAddDeviceItem() {
            return bottomAddDeviceItem;
        }

        public boolean isScanBle() {
            return scanBle;
        }

        public boolean isSingleChannelPanoramaDisable() {
            return singleChannelPanoramaDisable;
        }

    }
}
