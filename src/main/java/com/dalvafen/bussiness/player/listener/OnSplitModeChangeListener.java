/*
 * Callback receiving the old and new split mode on a change.
 */
package com.dalvafen.bussiness.player.listener;

public interface OnSplitModeChangeListener {
    void onSplitModeChange(int oldMode, int newMode);
}
