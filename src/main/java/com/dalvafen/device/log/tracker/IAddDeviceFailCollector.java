/*
 * Declares the single hook for recording a user behavior string during a failed device add.
 */
package com.dalvafen.device.log.tracker;

public interface IAddDeviceFailCollector {

    void recordBehavior(String behavior);

}
