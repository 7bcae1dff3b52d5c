package com.dalvafen.device.activity;

/**
 * Wi-Fi page of a device connected by cable: the network is sent through the cable link, so the
 * page is the Wi-Fi page with the setup info's WIRED type.
 */
public class SelectWifiViaWiredV2Activity extends ConnectWifiActivityV2 {
}
