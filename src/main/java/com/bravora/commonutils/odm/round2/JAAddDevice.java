package com.bravora.commonutils.odm.round2;

/**
 * Settings of the add-device pages (asset odm/AddDevice.json).
 */
public class JAAddDevice {
}
