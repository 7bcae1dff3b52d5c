package com.bravora.commonutils.router;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens pages by their route path (see RouterPath) through ARouter.
 */
public class RouterUtil {

    /**
     * A postcard for the page at path; add extras with its with... methods, then navigate.
     */
    public static Postcard build(String path) {
        return ARouter.getInstance().build(path);
    }

    /**
     * Opens the page at path; returns what ARouter's navigation returns (the fragment or
     * provider for such routes).
     */
    public static Object navigation(String path) {
        return build(path).navigation();
    }

    /**
     * Opens the page at path with the bundle as its extras; a null bundle adds none.
     */
    public static Object navigation(String path, Bundle bundle) {
        return build(path).with(bundle).navigation();
    }
}
