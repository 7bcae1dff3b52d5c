package com.app.jagles.util;

/**
 * How much memory the app may still take.
 */
public final class Memory {

    private Memory() {
    }

    /**
     * Whether the heap can still grow by the given number of bytes.
     */
    public static boolean hasEnoughMemory(int bytes) {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        return runtime.maxMemory() - used > bytes;
    }
}
