package com.bravora.modulemain.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The PTZ direction pad shown over the lens-linkage view; it reports like the live view pad.
 */
public class X35LensLinkageSensor extends X35JARemoteSensor {

    public interface RemoteSensorActionListener extends X35JARemoteSensor.RemoteSensorActionListener {
    }

    public X35LensLinkageSensor(Context context) {
        super(context);
    }

    public X35LensLinkageSensor(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(RemoteSensorActionListener listener) {
        super.setListener(listener);
    }
}
