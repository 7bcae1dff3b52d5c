package com.dalvafen.bussiness.device.ptz;

/**
 * A stored PTZ position.
 */
public class PTZPreset {
}
