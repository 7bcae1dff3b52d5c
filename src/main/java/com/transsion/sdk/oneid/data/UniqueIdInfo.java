/*
 * Fills three identifiers in turn (tsid, then opid, then oaid), each inside its own try, so a
 * failure in one still lets the later ones be computed. tsid is handled only when d.f(context) is
 * true, and it is refreshed when it is empty or its stored time lies a day or more from now. opid
 * comes from the "opid" key, or else from a JSON file at a.a(), or else is generated, and is then
 * checked against that file. oaid is compared with the value from oneid.e. Any mismatch is
 * reported as an IdChangeInfo passed to e.a(context).a.
 */
package com.transsion.sdk.oneid.data;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.transsion.sdk.oneid.a;
import com.transsion.sdk.oneid.d;
import com.transsion.sdk.oneid.e;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.UUID;

import oneid.b;

import org.json.JSONObject;

public class UniqueIdInfo extends OneBaseInfo implements Serializable {
    public String tsid = "";
    public String opid = "";

    public String oaid = "";

    /**
     * callback is used only when fetching tsid throws a SecurityException, and it is then handed
     * to d.a(context, callback).
     */
    public UniqueIdInfo(final Context context, Handler.Callback callback) {
        if (d.f(context)) {
            b util = b.a(context);
            // If the time cannot be read, t1 stays 0, so now minus 0 is far above 86400 and a
            // refresh is forced.
            int t1 = 0;
            try {
                tsid = util.b("oneid");
                t1 = util.a("oneid_time");
            } catch (Exception e) {
                d.a_4.e(Log.getStackTraceString(e));
            }
            // Seconds since the epoch, narrowed to int to match the stored "oneid_time" value.
            int now = Long.valueOf(System.currentTimeMillis() / 1000).intValue();
            // Math.abs also refreshes when the stored time lies more than a day in the future. For
            // example, t1 = now - 90000 gives 90000 >= 86400, so it refreshes, while t1 = now -
            // 3600 keeps the stored tsid.
            if (TextUtils.isEmpty(tsid) || Math.abs(now - t1) >= 60 * 60 * 24) {
                try {
                    String one = d.a(context, null);
                    // An empty or "UNKNOWN" result leaves tsid and its time as they were, so the
                    // next construction tries again.
                    if (!TextUtils.isEmpty(one) && !TextUtils.equals(one, "UNKNOWN")) {
                        // Both paths save the value and time. A differing value is also reported
                        // before it is used.
                        if (TextUtils.isEmpty(tsid)) {
                            tsid = one;
                        } else {
                            if (!TextUtils.equals(tsid, one)) {
                                IdChangeInfo info = new IdChangeInfo("tsid", tsid, one);
                                e.a(context).a(info);
                                tsid = one;
                            }
                        }
                        try {
                            util.a("oneid", one);
                            util.a("oneid_time", now);
                        } catch (Exception e) {
                            d.a_4.e(Log.getStackTraceString(e));
                        }
                    }
                } catch (Exception e) {
                    d.a_4.e(Log.getStackTraceString(e));
                    // Only a SecurityException triggers the second call that takes the callback.
                    // Other failures are just logged.
                    if (e instanceof SecurityException) {
                        try {
                            d.a(context, callback);
                        } catch (Exception e1) {
                            d.a_4.e(Log.getStackTraceString(e1));
                        }
                    }
                }
            }
        }

        try {
            // 读sp
            opid = b.a(context).b("opid");

            if (TextUtils.isEmpty(opid)) {
                // sp 中没有，尝试读取外部存储的本地缓存
                try {
                    if (context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        File oc = new File(a.a());
                        if (oc.exists()) {
                            String str = d.a(oc);
                            if (str != null && str.length() > 0) {
                                opid = new JSONObject(str).optString("opid", "");
                            }
                        }
                    }
                } catch (Exception ignored) {
                }

                // 生成opid
                if (TextUtils.isEmpty(opid)) {
                    // Below API 26, ANDROID_ID is tried first and passed once through d.a. If it
                    // is non-empty, the next block is skipped, so it is not passed through d.a
                    // again.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                        // 8.0 以下机型调用 ANDROID ID
                        try {
                            opid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                        } catch (Exception ignored) {
                        }
                        if (!TextUtils.isEmpty(opid)) {
                            opid = d.a(opid);
                        }
                    }
                    // The boot_id file and then a random UUID are the fallbacks. Whichever one is
                    // used goes through d.a once.
                    if (TextUtils.isEmpty(opid)) {
                        // 尝试读取 boot_id
                        try {
                            opid = d.a(new File("/proc/sys/kernel/random/boot_id"));
                        } catch (Exception ignored) {
                        }
                        if (TextUtils.isEmpty(opid)) {
                            // 最后随机生成
                            opid = UUID.randomUUID().toString();
                        }
                        opid = d.a(opid);
                    }
                }
                // This runs whenever the key was empty at first, so a value taken from the file is
                // stored as well as a generated one.
                b.a(context).a("opid", opid);
            }

            // 与外部存储的缓存比较
            try {
                File oc = new File(a.a());
                // Without both the read and write permissions the file comparison is skipped and
                // opid stays as computed above.
                if (context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && context.checkCallingOrSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // 读取并比较一致性
                    String opid2 = "";
                    if (oc.exists()) {
                        String str = d.a(oc);
                        if (str != null && str.length() > 0) {
                            d.a_4.d("read opid success");
                            opid2 = new JSONObject(str).optString("opid", "");
                        }
                    }
                    // A missing or empty file counts as a change, is reported and gets this opid
                    // written, so the next read agrees. A non-empty file value overrides opid but
                    // is not written back to preferences.
                    if (!TextUtils.equals(opid2, opid)) {
                        // The arguments keep the same order as the other reports: the id name,
                        // then the value found in the file, then the current opid.
                        IdChangeInfo info = new IdChangeInfo("opid", opid2, opid);
                        e.a(context).a(info);
                        if (!TextUtils.isEmpty(opid2)) {
                            opid = opid2;
                        } else {
                            // The parent directories are created first, so a missing folder does
                            // not make the FileOutputStream fail. try-with-resources closes the
                            // stream even if the write throws.
                            oc.getParentFile().mkdirs();
                            try (FileOutputStream out = new FileOutputStream(oc)) {
                                out.write(new JSONObject().put("opid", opid).toString().getBytes("UTF-8"));
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure in this comparison logs only the message and leaves opid as it was
                // before the check.
                d.a_4.e(e.getMessage());
            }
        } catch (Exception e) {
            d.a_4.e(Log.getStackTraceString(e));
        }

        try {
        	b util = b.a(context);
        	// The oaid key is read through util.c and written through util.b, not through the b
        	// and a pair used for "oneid" and "opid".
        	oaid = util.c("oaid");
            String oaid2 = null;
            try {
                // If this throws, oaid2 stays null, and TextUtils.isEmpty treats that the same as
                // an empty value.
                oaid2 = oneid.e.a(context).a();
            } catch (Exception e) {
                d.a_4.e(Log.getStackTraceString(e));
            }
            // An empty fresh oaid leaves the stored one untouched. A differing one is reported,
            // used and stored.
            if (!TextUtils.isEmpty(oaid2)) {
                if (TextUtils.isEmpty(oaid)) {
                    oaid = oaid2;
                    util.b("oaid", oaid2);
                } else if (!TextUtils.equals(oaid, oaid2)) {
                    IdChangeInfo info = new IdChangeInfo("oaid", oaid, oaid2);
                    e.a(context).a(info);
                    oaid = oaid2;
                    util.b("oaid", oaid2);
                }
            }
        } catch (Exception e) {
            d.a_4.e(Log.getStackTraceString(e));
        }
    }
}
