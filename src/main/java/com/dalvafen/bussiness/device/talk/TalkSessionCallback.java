/*
 * Receives the result code of a camera's talk call or audio file send.
 */
package com.dalvafen.bussiness.device.talk;

import com.dalvafen.bussiness.device.base.MonitorCamera;

public interface TalkSessionCallback {
    void onSessionListener(MonitorCamera camera, int result);
}
