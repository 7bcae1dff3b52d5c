/*
 * Declares hooks for the QR scan screen: manual-add clicks, album clicks and a failure message.
 */
package com.dalvafen.device.log.tracker;

public interface IScanDeviceQRCodeCollector {

    void recordManualAddition();

    void recordAlbumClick();

    void recordFailedMessage(String failedMessage);

}
