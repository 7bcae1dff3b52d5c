package oneid;

import android.content.Context;

/**
 * Stand-in for the Transsion OneID SDK internals (private, not served by any registry): the OAID
 * (advertising id) lookup. No OAID provider service exists here, so there is no id: null.
 */
public class e {

    private static e sInstance;

    public static synchronized e a(Context context) {
        if (sInstance == null) {
            sInstance = new e();
        }
        return sInstance;
    }

    public String a() {
        return null;
    }
}
