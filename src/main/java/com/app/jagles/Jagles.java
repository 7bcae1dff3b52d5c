package com.app.jagles;

import android.content.Context;

import com.app.jagles.connect.JAConnectorV2;

import java.io.File;

/**
 * Starts the device library: the P2P connector and its file locations.
 */
public final class Jagles {

    private Jagles() {
    }

    /**
     * Creates the connector, without TUTK. This connector has no KP2P SSL mode, so the switch
     * changes nothing.
     */
    public static void initialize(Context context, boolean kp2pSslSwitch) {
        JAConnectorV2.initialize(false);
    }

    /**
     * Tells the native library where to write its crash records.
     */
    public static void initializeFile(Context context) {
        File dir = new File(context.getFilesDir(), "jni_crash");
        if (dir.isDirectory() || dir.mkdirs()) {
            JAConnectorV2.initJNICrash(dir.getAbsolutePath(), "");
        }
    }
}
