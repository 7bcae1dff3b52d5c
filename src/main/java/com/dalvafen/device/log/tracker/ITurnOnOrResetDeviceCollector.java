/*
 * Declares hooks for help and next clicks on the power-on or reset instruction screen.
 */
package com.dalvafen.device.log.tracker;

public interface ITurnOnOrResetDeviceCollector {

    void recordHelpClick();

    void recordNextClick();

}
