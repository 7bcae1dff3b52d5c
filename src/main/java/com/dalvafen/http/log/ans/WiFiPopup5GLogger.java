package com.dalvafen.http.log.ans;

/**
 * The pop-up that warns of a 5 GHz Wi-Fi while adding a device, and which button was clicked.
 */
public class WiFiPopup5GLogger extends CommonANSLogger implements ClickLogCollector {

    @Override
    protected boolean verifySelf() {
        return true;
    }

    @Override
    public String getSource() {
        return "WiFiPopup5G";
    }

    @Override
    public void click(int type) {
        put("Click", type);
    }
}
