package com.bravora.modulemain.mvpdisplay.fragment;

/**
 * Event (playback) control shown while the display is in landscape. It runs the same event
 * control as the portrait fragment; the activities keep one instance of each and switch between
 * them on rotation.
 */
public class X35EventControl4LandFragment extends X35EventControlFragment {
}
