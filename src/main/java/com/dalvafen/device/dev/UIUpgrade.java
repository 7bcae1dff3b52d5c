package com.dalvafen.device.dev;

/**
 * Generation of the add-device screens.
 */
public enum UIUpgrade {
    LevelV1,
    LevelV2;

    public boolean is(UIUpgrade level) {
        return this == level;
    }
}
