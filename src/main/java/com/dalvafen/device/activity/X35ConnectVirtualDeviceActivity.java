package com.dalvafen.device.activity;

/**
 * Progress page of adding a cloud-SIM (virtual card) device: like a 4G device it goes online over
 * the mobile network, so the 4G connection steps apply.
 */
public class X35ConnectVirtualDeviceActivity extends X35Connect4GDeviceActivity {
}
