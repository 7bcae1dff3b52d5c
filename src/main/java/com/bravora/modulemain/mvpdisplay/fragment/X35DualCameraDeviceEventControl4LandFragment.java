package com.bravora.modulemain.mvpdisplay.fragment;

/**
 * Event (playback) control of dual and triple camera devices while the display is in landscape.
 * It runs the same event control as the portrait fragment, including the playback tab listener
 * the activities register on it.
 */
public class X35DualCameraDeviceEventControl4LandFragment extends X35DualCameraDeviceEventControlFragment {
}
