package oneid;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Transsion OneID SDK internals (private, not served by any registry): the SDK's
 * preferences. b/a read and write strings and ints; c/b(key, value) keep a string Base64-wrapped.
 */
public class b {

    private static b sInstance;
    private final SharedPreferences sp;

    private b(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("oneid_sp", Context.MODE_PRIVATE);
    }

    public static synchronized b a(Context context) {
        if (sInstance == null) {
            sInstance = new b(context);
        }
        return sInstance;
    }

    public String b(String key) {
        return sp.getString(key, "");
    }

    public int a(String key) {
        return sp.getInt(key, 0);
    }

    public void a(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void a(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public String c(String key) {
        String stored = sp.getString("w_" + key, "");
        return stored.isEmpty() ? "" : new String(Base64.decode(stored, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    public void b(String key, String value) {
        sp.edit().putString("w_" + key, Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP)).apply();
    }
}
