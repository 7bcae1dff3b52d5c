/*
 * Keeps one set of API controllers for the process, built once by initialize and read back through
 * getInstance, plus a local-mode flag that enableLocalAPI also passes to BaseAPI. The controllers
 * are created with the manager and never replaced, so each getter returns the same object on every
 * call.
 */
package com.dalvafen.http.api;

import android.content.Context;

import com.dalvafen.http.api.base.BaseAPI;
import com.dalvafen.http.api.base.BaseCloudController;
import com.dalvafen.http.api.base.BaseDeviceController;
import com.dalvafen.http.api.base.BaseExtraServiceController;
import com.dalvafen.http.api.base.BaseIOTController;
import com.dalvafen.http.api.base.BaseShareController;
import com.dalvafen.http.api.cloud.EseeCloudController;
import com.dalvafen.http.api.device.EseeDeviceController;
import com.dalvafen.http.api.extraService.EseeExtraServiceController;
import com.dalvafen.http.api.iot.EseeIOTController;
import com.dalvafen.http.api.share.EseeShareController;
import com.dalvafen.http.api.user.EseeUserController;

/**
 * Hands out the controllers of the vendor's servers and keeps the local mode (a session without an
 * account: the server's answers are not reported as account errors).
 */
public class OpenAPIManager {
    /**
     * volatile, so the double-checked initialize hands other threads a fully built instance.
     */
    private static volatile OpenAPIManager sInstance;

    private final EseeUserController mUserController = new EseeUserController();
    private final EseeDeviceController mDeviceController = new EseeDeviceController();
    private final EseeCloudController mCloudController = new EseeCloudController();
    private final EseeShareController mShareController = new EseeShareController();
    private final EseeIOTController mIOTController = new EseeIOTController();
    private final EseeExtraServiceController mAIController = new EseeExtraServiceController();
    /**
     * Set only through enableLocalAPI, which keeps it in step with BaseAPI's copy.
     */
    private boolean mLocalMode;

    private OpenAPIManager() {
    }

    /**
     * The context is not used. Calls after the first return the instance made the first time.
     */
    public static OpenAPIManager initialize(Context context) {
        if (sInstance == null) {
            synchronized (OpenAPIManager.class) {
                if (sInstance == null) {
                    sInstance = new OpenAPIManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null until initialize has run.
     */
    public static OpenAPIManager getInstance() {
        return sInstance;
    }

    public EseeUserController getUserController() {
        return mUserController;
    }

    /**
     * Unlike getUserController, this and the getters below return the base controller types.
     */
    public BaseDeviceController getDeviceController() {
        return mDeviceController;
    }

    public BaseCloudController getCloudController() {
        return mCloudController;
    }

    public BaseShareController getShareController() {
        return mShareController;
    }

    public BaseIOTController getIOTController() {
        return mIOTController;
    }

    public BaseExtraServiceController getAIController() {
        return mAIController;
    }

    public boolean isLocalMode() {
        return mLocalMode;
    }

    /**
     * The flag is stored here for isLocalMode and forwarded to BaseAPI. Changing it any other way
     * would leave the two copies disagreeing.
     */
    public void enableLocalAPI(boolean enable) {
        mLocalMode = enable;
        BaseAPI.updateLocalAPI(enable);
    }
}
