package com.bravora.modulemain.helper;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

/**
 * Turns a display screen with the phone. A screen can also ask for an orientation (the full
 * screen button asks for landscape); it is then kept until the phone is turned the same way, and
 * from there on the phone leads again. UNSPECIFIED hands the orientation back to the phone at
 * once.
 */
public class CLOrientationDetector extends OrientationEventListener {

    private final Activity mActivity;
    private int mRequested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
    private int mCurrent = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public CLOrientationDetector(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void requestOrientation(int orientation) {
        mRequested = orientation;
        if (orientation != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            mCurrent = orientation;
            mActivity.setRequestedOrientation(orientation);
        }
    }

    @Override
    public void onOrientationChanged(int degrees) {
        if (degrees == ORIENTATION_UNKNOWN || mActivity.isFinishing()) {
            return;
        }
        int sensor;
        if (degrees >= 330 || degrees <= 30) {
            sensor = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 60 && degrees <= 120) {
            sensor = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees >= 240 && degrees <= 300) {
            sensor = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        if (mRequested != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            if (isLandscape(sensor) == isLandscape(mRequested)) {
                mRequested = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            }
            return;
        }
        if (sensor != mCurrent) {
            mCurrent = sensor;
            mActivity.setRequestedOrientation(sensor);
        }
    }

    private static boolean isLandscape(int orientation) {
        return orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE
                || orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    }
}
