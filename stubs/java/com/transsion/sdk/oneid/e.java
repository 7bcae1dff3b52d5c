package com.transsion.sdk.oneid;

import android.content.Context;

import com.transsion.sdk.oneid.data.IdChangeInfo;

/**
 * Stand-in for the Transsion OneID SDK internals (private, not served by any registry): reports id
 * changes. The OneID service cannot be reached from here, so each change is only logged as not
 * delivered.
 */
public class e {

    private static e sInstance;

    public static synchronized e a(Context context) {
        if (sInstance == null) {
            sInstance = new e();
        }
        return sInstance;
    }

    public void a(IdChangeInfo info) {
        d.a_4.e("id change not delivered, OneID service unreachable: " + info);
    }
}
