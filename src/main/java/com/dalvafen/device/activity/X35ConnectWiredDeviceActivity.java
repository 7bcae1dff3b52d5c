package com.dalvafen.device.activity;

/**
 * Progress page of adding a device that is on the network by cable (or already joined the
 * router through its hotspot): the WIRED chain finds it on the LAN, connects and saves it, then
 * the naming page follows.
 */
public class X35ConnectWiredDeviceActivity extends X35BaseConnectDeviceActivity {
}
