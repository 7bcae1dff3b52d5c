package com.nordatra.base.utils.rom;

import android.content.Context;
import android.os.Build;

import java.io.File;
import java.util.Locale;

/**
 * Tells whether the app runs on an Android emulator.
 */
public class CheckSimulator {

    public interface OnCheckSimulatorListener {
        void onResult(boolean isSimulatorVersion);
    }

    /**
     * Decides from the build's fingerprint, model, hardware and product names and the emulator's
     * device files; the answer goes to the listener at once.
     */
    public static void isSimulator3(Context context, OnCheckSimulatorListener listener) {
        boolean simulator = isEmulatorBuild() || hasEmulatorFiles();
        if (listener != null) {
            listener.onResult(simulator);
        }
    }

    private static boolean isEmulatorBuild() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.contains("vbox")
                || model.contains("google_sdk") || model.contains("emulator")
                || model.contains("android sdk built for")
                || hardware.equals("goldfish") || hardware.equals("ranchu") || hardware.contains("vbox86")
                || product.equals("sdk") || product.startsWith("sdk_") || product.contains("_sdk")
                || product.equals("google_sdk");
    }

    private static boolean hasEmulatorFiles() {
        return new File("/dev/qemu_pipe").exists() || new File("/dev/socket/qemud").exists();
    }

    private static String lower(String value) {
        return value == null ? "" : value.toLowerCase(Locale.US);
    }
}
