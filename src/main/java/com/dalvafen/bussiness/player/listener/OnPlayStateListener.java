package com.dalvafen.bussiness.player.listener;

/**
 * Told when a player's state changes.
 */
public interface OnPlayStateListener {
}
