package com.dalvafen.http.log.ans;

import java.util.List;

/**
 * What CollectWiFiInfoLogger collects (the calls it takes before upload).
 */
public interface CollectWifiInfoCollector extends CommonANSCollector {
    void setDeviceAbility(int abilities);

    void setDeviceType(int type);

    void setWifiName(String wifiName);

    void setWifiPassword(String wifiPassword);

    void setRouterMac(String routerMac);

    void setAbilityServer(List<Integer> abilities);
}
