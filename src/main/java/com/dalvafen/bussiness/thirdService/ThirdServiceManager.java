/*
 * Singleton that wraps one ThirdService delegate for account, device binding, device sharing and
 * language operations. Each operation is posted to the main thread. There it first makes sure the
 * delegate's initService has run exactly once, using the shared mInitialized flag, and then
 * forwards the call. When no delegate was given, bindDevice, addShareDev, deleteDevOfShareOut and
 * listBindingByDev report onFailure to a non-null callback, while the other operations drop the
 * request without calling back.
 */
package com.dalvafen.bussiness.thirdService;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dalvafen.bussiness.thirdService.listener.BindDeviceCallback;
import com.dalvafen.bussiness.thirdService.listener.LoginCallback;

import java.util.concurrent.atomic.AtomicBoolean;

public class ThirdServiceManager implements ThirdService{
    public static final String KEY_IOT_ID =      "iotId";

    private final ThirdService thirdService;
    private static volatile ThirdServiceManager sManager;
    private final Application mApplication;
    private final AtomicBoolean mInitialized;
    private final Handler mMainHandler;

    /**
     * Double-checked locking on the volatile field builds a single instance; only the first call's
     * arguments are used, and later calls return that instance unchanged.
     */
    public static ThirdServiceManager initialize(Application application, ThirdService thirdService){
        if(null == sManager){
            synchronized (ThirdServiceManager.class){
                if(null == sManager){
                    sManager = new ThirdServiceManager(application,thirdService);
                }
            }
        }
        return sManager;
    }

    /**
     * Returns null until initialize has been called.
     */
    public static ThirdServiceManager getInstance(){
        return sManager;
    }

    private ThirdServiceManager(Application application,ThirdService thirdService){
        mApplication = application;
        this.thirdService = thirdService;
        mInitialized = new AtomicBoolean(false);
        // Bound to the main looper, so every posted lambda runs on the main thread whatever thread
        // the caller used.
        mMainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void initService(Application application) {
        // The class lock together with the flag makes the delegate's initService run at most once.
        // The flag is set only after that call returns, so if it throws, the next operation tries
        // again.
        synchronized (ThirdServiceManager.class){
            if(!mInitialized.get() && null != thirdService){
                thirdService.initService(application);
                mInitialized.set(true);
            }
        }
    }

    @Override
    public void checkService() {
        // Only schedules initialization and returns before it has happened.
        mMainHandler.post(() -> initService(mApplication));
    }

    @Override
    public void login(String userId,LoginCallback callback) {
        // Initialization runs inside the posted task, so login always reaches an initialized
        // delegate. With no delegate, the callback is never invoked.
        mMainHandler.post(() -> {
            initService(mApplication);
            if(null != thirdService){
                thirdService.login(userId,callback);
            }
        });
    }

    @Override
    public void bindDevice(String qrCodeContent,String productKey, String deviceName, BindDeviceCallback callback) {
        mMainHandler.post(() -> {
            initService(mApplication);
            if(null != thirdService){
                thirdService.bindDevice(qrCodeContent,productKey,deviceName,callback);
            }else if(null != callback){
                callback.onFailure();
            }
        });
    }

    @Override
    public void unbindDevice(String iotId, BindDeviceCallback callback) {
        // Unlike bindDevice, there is no failure callback when the delegate is missing.
        mMainHandler.post(() -> {
            initService(mApplication);
            if(null != thirdService){
                thirdService.unbindDevice(iotId,callback);
            }
        });
    }

    @Override
    public void genShareQRCode(String iotId, BindDeviceCallback callback) {
        // With no delegate, the callback is never invoked.
        mMainHandler.post(() -> {
            initService(mApplication);
            if(null != thirdService){
                thirdService.genShareQRCode(iotId,callback);
            }
        });
    }

    @Override
    public void addShareDev(String qrCodeContent,BindDeviceCallback callback) {
        mMainHandler.post(() -> {
            initService(mApplication);
            if(null != thirdService){
                thirdService.addShareDev(qrCodeContent,callback);
            }else if(null != callback){
                callback.onFailure();
            }
        });

    }

    @Override
    public void deleteDevOfShareOut(String iotId,String userId,BindDeviceCallback callback) {
        mMainHandler.post(() -> {
            initService(mApplication);
            if(null != thirdService){
                thirdService.deleteDevOfShareOut(iotId,userId,callback);
            }else if(null != callback){
                callback.onFailure();
            }
        });
    }

    @Override
    public void listBindingByDev(String iotId, BindDeviceCallback callback) {
        mMainHandler.post(() -> {
            initService(mApplication);
            if(null != thirdService){
                thirdService.listBindingByDev(iotId,callback);
            }else if(null != callback){
                callback.onFailure();
            }
        });
    }

    @Override
    public void listBindingByAccount(BindDeviceCallback callback) {
        // With no delegate, the request is dropped and no callback is made.
        mMainHandler.post(() -> {
            initService(mApplication);
            if(null != thirdService){
                thirdService.listBindingByAccount(callback);
            }
        });
    }

    @Override
    public void setNickName(String iotId, String nickName, BindDeviceCallback callback) {
        // The nickname change is forwarded only after initialization, and silently dropped without
        // a delegate.
        mMainHandler.post(() -> {
            initService(mApplication);
            if(null != thirdService){
                thirdService.setNickName(iotId,nickName,callback);
            }
        });
    }

    @Override
    public void systemLanguageChange(String language) {
        // The language is passed on as given, after initialization, on the main thread.
        mMainHandler.post(() -> {
            initService(mApplication);
            if(null != thirdService){
                thirdService.systemLanguageChange(language);
            }
        });
    }

}
