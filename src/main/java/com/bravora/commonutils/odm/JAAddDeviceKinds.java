package com.bravora.commonutils.odm;

import java.util.List;

/**
 * The kinds of device the add-device screens offer (asset JAAddDeviceKinds.json).
 */
public class JAAddDeviceKinds {

    private int addDeviceType;
    private boolean is4GDeviceAdd;
    private boolean simpleCode;
    private int passwordConfigWay;
    private boolean showConnectDeviceHostPage;
    private List<KindsBean> kinds;

    public int getAddDeviceType() {
        return addDeviceType;
    }

    public boolean isIs4GDeviceAdd() {
        return is4GDeviceAdd;
    }

    public boolean isSimpleCode() {
        return simpleCode;
    }

    public int getPasswordConfigWay() {
        return passwordConfigWay;
    }

    public boolean isShowConnectDeviceHostPage() {
        return showConnectDeviceHostPage;
    }

    public List<KindsBean> getKinds() {
        return kinds;
    }

    /**
     * One kind of device and the way it is configured.
     */
    public static class KindsBean {

        private int configWay;

        public int getConfigWay() {
            return configWay;
        }

    }
}
