/*
 * A recorder for QR code generation (start and end times, result) and for taps on the beep prompt
 * buttons.
 */
package com.dalvafen.device.log.tracker;

/**
 * What the DeviceScansAppCodeLogger records.
 */
public interface IDeviceScansAppCodeCollector {

    void recordQRCodeGenerateStartTime();

    void recordQRCodeGenerateEndTime();

    void recordQRCodeGenerateResult(boolean result);

    @Deprecated
    void recordHearBeepClick();

    void recordNoHearBeepClick();
}
