package com.bravora.commonutils.helper;

import android.content.Context;

import com.bravora.commonutils.utils.FileUtil;

import java.io.File;

/**
 * Keeps the folder where native crash dumps go ("native" under the crash folder), which the
 * feedback upload collects.
 */
public class NativeCrashManager {

    private static final NativeCrashManager INSTANCE = new NativeCrashManager();

    private File mDumpDir;

    public static NativeCrashManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        FileUtil.initialize(context);
        mDumpDir = new File(FileUtil.getCrashDir("") + "/native");
        if (!mDumpDir.exists()) {
            mDumpDir.mkdirs();
        }
    }

    public File getDumpDir() {
        return mDumpDir;
    }
}
