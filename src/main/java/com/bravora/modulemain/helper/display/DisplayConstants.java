package com.bravora.modulemain.helper.display;

/**
 * Values shared by the live and playback screens.
 */
public class DisplayConstants {

    /**
     * Screens per page for each split mode, indexed like the renderer's split modes. The last
     * entry is the ODM special mode, offered only where the ODM config supports it.
     */
    public static final int[] SPLIT_MODE = {1, 4, 6, 8, 9, 13, 16, 2};

    /**
     * A 4G device that has played this long (ms) gets the tip that it uses mobile data.
     */
    public static final int USE_TRAFFIC_2_MIN_SHOW_DURATION = 2 * 60 * 1000;

    /**
     * The mobile data tip is shown once per run of the app; cleared when it has been shown.
     */
    public static boolean TAG_USE_TRAFFIC_2_MIN_SHOW = true;

    /**
     * How long (ms) a weak signal is watched before the device is told about it.
     */
    public static final int CHECK_DEVICE_SIGNAL_WEAK_DELAY = 5000;
}
