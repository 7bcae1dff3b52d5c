/*
 * Contract of a device cloud service: set it up with the Application, log a user in, then bind,
 * unbind, share, list and rename devices by iotId; device calls answer through BindDeviceCallback
 * and login through LoginCallback.
 */
package com.dalvafen.bussiness.thirdService;

import android.app.Application;

import com.dalvafen.bussiness.thirdService.listener.BindDeviceCallback;
import com.dalvafen.bussiness.thirdService.listener.LoginCallback;

/**
 * A third-party device cloud service (account, binding, sharing).
 */
public interface ThirdService {
    void initService(Application application);

    void checkService();

    void login(String userId, LoginCallback callback);

    void bindDevice(String qrCodeContent, String productKey, String deviceName, BindDeviceCallback callback);

    void unbindDevice(String iotId, BindDeviceCallback callback);

    void genShareQRCode(String iotId, BindDeviceCallback callback);

    void addShareDev(String qrCodeContent, BindDeviceCallback callback);

    void deleteDevOfShareOut(String iotId, String userId, BindDeviceCallback callback);

    void listBindingByDev(String iotId, BindDeviceCallback callback);

    void listBindingByAccount(BindDeviceCallback callback);

    void setNickName(String iotId, String nickName, BindDeviceCallback callback);

    /**
     * Hands a language change to the service; unlike the device calls, it takes no callback.
     */
    void systemLanguageChange(String language);
}
