package com.dalvafen.device.dev;

import com.dalvafen.device.task.DeviceTaskManager;

/**
 * Kind of add or edit flow. Each kind runs its own chain of {@link DeviceSetupTag} steps, see
 * {@link DeviceTaskManager}.
 */
public enum DeviceSetupType {
    ID,
    IP,
    QR,
    SERVER,
    MONOPOLY,
    MONOPOLY_SESSION_P2P,
    GATEWAY,
    TABLENVR,
    WIRED,
    CLOUD_CARD,
    GEN_NICK,
    SYNC_TEMP,
    GROUP
}
