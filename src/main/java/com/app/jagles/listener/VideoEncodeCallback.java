package com.app.jagles.listener;

/**
 * Receives what the native video encoder of JAConnectorV2.configVideoEncoder puts out.
 */
public interface VideoEncodeCallback {
}
