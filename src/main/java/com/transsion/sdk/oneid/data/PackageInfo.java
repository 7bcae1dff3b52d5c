/*
 * Records the app's package name, a signature string from d.b using SHA-256, and the ANDROID_ID
 * setting, each kept as a non-null string.
 */
package com.transsion.sdk.oneid.data;

import android.content.Context;
import android.provider.Settings;

import com.transsion.sdk.oneid.d;

import java.io.Serializable;

public class PackageInfo extends OneBaseInfo implements Serializable {
    public String pkg = ""; //包名
    public String signatures = ""; //app签名信息
    public String ssaid = ""; //ANDROID_ID

    public PackageInfo(Context context) {
        pkg = context.getPackageName();
        signatures = d.b(context, "SHA-256");
        try {
            // If reading the setting throws, ssaid keeps its initial "".
            ssaid = android.provider.Settings.Secure.getString(context.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception ignored) {
        }
        // Settings.Secure.getString can return null, so the value is turned into "" and the field
        // is never null.
        ssaid = ssaid == null ? "" : ssaid;
    }
}
