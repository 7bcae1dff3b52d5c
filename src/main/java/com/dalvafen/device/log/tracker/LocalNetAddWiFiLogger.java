/*
 * Records the camera name and password entered on the LAN Wi-Fi screen and whether the select-type
 * control was clicked. It writes them, along with page stay time and the exit click, when
 * beforeGenContent runs.
 */
package com.dalvafen.device.log.tracker;

public class LocalNetAddWiFiLogger extends BaseAddDeviceTracker implements ILocalNetAddWiFiCollector {

    private String mIPCName = "";
    private String mIPCPassword = "";
    private int mClickSelectCnt = 0;

    @Override
    public void recordIPCInfo(String ipcName, String password) {
        mIPCName = ipcName;
        mIPCPassword = password;
    }

    @Override
    public void recordSelectType() {
        mClickSelectCnt++;
    }

    @Override
    protected void beforeGenContent() {
        super.beforeGenContent();

        putPageStayTime();
        putExistClick();

        put("click_btn", mClickSelectCnt > 0 ? "是" : "否");
        put("ipc_name", mIPCName);
        put("ipc_password", maskPassword(mIPCPassword));
    }

    /**
     * Null or empty passwords pass through unchanged; any other value becomes six asterisks, which
     * hides its length.
     */
    private static String maskPassword(String password) {
        return password == null || password.isEmpty() ? password : "******";
    }

    @Override
    public String getSource() {
        return "LocalNetAddWiFi";
    }
}
