package com.dalvafen.device.dev;

/**
 * How a device password is chosen while adding; the ODM setting passwordConfigWay is the ordinal.
 */
public enum PasswordSetupType {
    /** The user types the password. */
    USER_INPUT,
    /** A random password is set on the device, the user never types one. */
    FORCE_RANDOM
}
