/*
 * Sends pan, tilt, zoom, focus, preset, cruise and self-check commands for one camera through its
 * parent device's connector, and keeps the camera-side state the app shows. Every command goes
 * through control, which adds the device's connect key and the camera's channel and returns the
 * connector's code, or -1 when the camera has no parent device. The two reverse flags swap the
 * direction codes of the four move methods. The cruise status is changed locally before a cruise
 * or stop command is sent, and the zoom value is stored whether or not it is sent.
 */
package com.dalvafen.bussiness.device.ptz;

import com.dalvafen.bussiness.device.base.MonitorCamera;
import com.dalvafen.bussiness.device.base.MonitorDevice;

/**
 * Pan/tilt/zoom control of one camera, sent through the device's connector. It also keeps the
 * camera's cruise mode and status and its current zoom.
 */
public class PTZ {

    /**
     * Command codes passed as the command argument of the connector's ptzControl; the three int
     * arguments after it carry a preset number or a zoom value, and are 0 otherwise.
     */
    public static final int CMD_STOP = 0;
    public static final int CMD_UP = 1;
    public static final int CMD_DOWN = 2;
    public static final int CMD_LEFT = 3;
    public static final int CMD_RIGHT = 4;
    public static final int CMD_CRUISE = 5;
    public static final int CMD_CRUISE_PRESET = 6;
    public static final int CMD_GOTO_PRESET = 7;
    public static final int CMD_ZOOM = 8;
    public static final int CMD_ZOOM_IN = 9;
    public static final int CMD_ZOOM_OUT = 10;
    public static final int CMD_FOCUS_NEAR = 11;
    public static final int CMD_FOCUS_FAR = 12;
    public static final int CMD_SET_PRESET = 13;
    public static final int CMD_SELF_CHECK = 14;

    /**
     * Status value meaning no cruise is running; isCruising is false only while the status equals
     * it.
     */
    private static final String CRUISE_NONE = "none";

    private final MonitorCamera mCamera;
    private boolean mReverseHorizontal;
    private boolean mReverseVertical;
    private String mCruiseMode;
    private String mCruiseStatus = CRUISE_NONE;
    /**
     * Zoom in the units setZoomValue receives; the device is sent ten times this value.
     */
    private float mZoomValue;
    private boolean mFocusZoomShow;

    public PTZ(MonitorCamera camera) {
        mCamera = camera;
    }

    /**
     * Returns -1 without sending when the camera is not attached to a device, so callers see the
     * same code as a failed command.
     */
    private int control(int command, int arg0, int arg1, int arg2) {
        MonitorDevice device = mCamera.getParentDevice();
        if (device == null) {
            return -1;
        }
        return device.getConnector().ptzControl(device.getConnectKey(), command, arg0, arg1, arg2, mCamera.getChannel());
    }

    public int stop() {
        // Cleared before sending, so isCruising turns false even when the command fails or returns
        // -1.
        mCruiseStatus = CRUISE_NONE;
        return control(CMD_STOP, 0, 0, 0);
    }

    /**
     * Starts turning up (down when the picture is flipped vertically) until {@link #stop()}.
     */
    public int moveUp() {
        return control(mReverseVertical ? CMD_DOWN : CMD_UP, 0, 0, 0);
    }

    public int moveDown() {
        // Mirror of moveUp: with a vertically flipped picture the up code is sent, so the picture
        // still moves the way the user pressed.
        return control(mReverseVertical ? CMD_UP : CMD_DOWN, 0, 0, 0);
    }

    /**
     * Starts turning left (right when the picture is mirrored) until {@link #stop()}.
     */
    public int moveLeft() {
        return control(mReverseHorizontal ? CMD_RIGHT : CMD_LEFT, 0, 0, 0);
    }

    public int moveRight() {
        // Mirror of moveLeft for a mirrored picture.
        return control(mReverseHorizontal ? CMD_LEFT : CMD_RIGHT, 0, 0, 0);
    }

    public int zoomIn() {
        return control(CMD_ZOOM_IN, 0, 0, 0);
    }

    public int zoomOut() {
        return control(CMD_ZOOM_OUT, 0, 0, 0);
    }

    public int focusNear() {
        return control(CMD_FOCUS_NEAR, 0, 0, 0);
    }

    public int focusFar() {
        return control(CMD_FOCUS_FAR, 0, 0, 0);
    }

    /**
     * Stores the current position as the given preset; {@link #setPosition(int)} goes back to it.
     */
    public int addPreset(int preset) {
        return control(CMD_SET_PRESET, preset, 0, 0);
    }

    /**
     * Starts the camera's PTZ self-check (calibration); the camera answers through
     * {@link com.dalvafen.bussiness.device.dispatcher.DeviceEventCallback#onPTZSelfCheckBack}.
     */
    public int selfCheck() {
        return control(CMD_SELF_CHECK, 0, 0, 0);
    }

    public boolean isHorizontalReverse() {
        return mReverseHorizontal;
    }

    public boolean isVerticalReverse() {
        return mReverseVertical;
    }

    public int cruise() {
        // Set before the command is sent and kept whatever the connector returns;
        // updateCruiseStatus can overwrite it with the device's own report.
        mCruiseStatus = "track";
        return control(CMD_CRUISE, 0, 0, 0);
    }

    public int cruiseByPosition() {
        mCruiseStatus = "preset";
        return control(CMD_CRUISE_PRESET, 0, 0, 0);
    }

    public boolean isCruising() {
        return !CRUISE_NONE.equals(mCruiseStatus);
    }

    public void resetCruise() {
        // Unlike stop, this also forgets the cruise mode and sends nothing to the device.
        mCruiseMode = null;
        mCruiseStatus = CRUISE_NONE;
    }

    public int setPosition(int preset) {
        return control(CMD_GOTO_PRESET, preset, 0, 0);
    }

    public String getPTZCruiseMode() {
        return mCruiseMode;
    }

    public void setPTZCruiseMode(String mode) {
        mCruiseMode = mode;
    }

    public void updateCruiseStatus(String status) {
        // A null report counts as no cruise, so isCruising never fails on null.
        mCruiseStatus = status == null ? CRUISE_NONE : status;
    }

    public void reverseHorizontal(boolean reverse) {
        mReverseHorizontal = reverse;
    }

    public void reverseVertical(boolean reverse) {
        mReverseVertical = reverse;
    }

    public float getZoomValue() {
        return mZoomValue;
    }

    /**
     * Records a zoom reported from elsewhere, without sending a command.
     */
    public void updateZoomValue(float value) {
        mZoomValue = value;
    }

    /**
     * Applies a zoom; on the device itself when it zooms digitally, otherwise it is only kept.
     */
    public void setZoomValue(float value, boolean byDevice) {
        mZoomValue = value;
        if (byDevice) {
            // The zoom is sent in tenths, rounded: 2.5 becomes 25 and 1.04 becomes 10. The
            // connector's result is dropped.
            control(CMD_ZOOM, Math.round(value * 10), 0, 0);
        }
    }

    public boolean isFocusZoomShow() {
        return mFocusZoomShow;
    }

    public void ptzFocusZoomShow(boolean show) {
        mFocusZoomShow = show;
    }
}
