package com.bravora.modulemain.listenner;

/**
 * Playback progress of a file that a player works through.
 */
public interface OnPlayerPlayListener {

    /**
     * time of total has been played; isPreview is set once the whole file is done.
     */
    int onProgressChanged(int time, int total, boolean isPreview);
}
