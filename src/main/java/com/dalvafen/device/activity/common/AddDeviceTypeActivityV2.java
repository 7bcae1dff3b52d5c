package com.dalvafen.device.activity.common;

/**
 * The add-device choices as the scanner opens them ("/ModuleDevice/AddDeviceTypeActivityV2").
 */
public class AddDeviceTypeActivityV2 extends AddDeviceTypeActivity {
}
