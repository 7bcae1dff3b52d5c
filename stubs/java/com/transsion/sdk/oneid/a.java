package com.transsion.sdk.oneid;

import android.os.Environment;

import java.io.File;

/**
 * Stand-in for the Transsion OneID SDK internals (private, not served by any registry): where the
 * ids are cached on shared storage, so that they outlive a reinstall.
 */
public class a {

    public static String a() {
        return new File(Environment.getExternalStorageDirectory(), ".oneid/oc").getAbsolutePath();
    }
}
