package com.dalvafen.http.task;

import android.text.TextUtils;

import com.bravora.commonutils.cache.UserCache;
import com.dalvafen.bussiness.bus.DataBus;
import com.dalvafen.http.api.OpenAPIManager;
import com.dalvafen.http.pojo.base.BaseInfo;

/**
 * Start-up sync of the account's own data: the private store (device order and shortcuts) that the
 * server keeps is copied into the local database, so the local mode and an offline start show the
 * same order.
 */
public class DataSyncTask {

    public static void execute() {
        UserCache userCache = UserCache.getInstance();
        OpenAPIManager manager = OpenAPIManager.getInstance();
        if (userCache == null || manager == null || manager.isLocalMode()) {
            return;
        }
        String accessToken = userCache.getAccessToken();
        if (TextUtils.isEmpty(accessToken)) {
            return;
        }
        manager.getDeviceController().getPrivateStore(accessToken, true, BaseInfo.class, (status, info, e) -> {
            if (status == 1 && info != null && info.getResult() != null) {
                DataBus.request(DataBus.RequestTag.SET_PRIVATE_STORE, userCache.getUserName(), info.getResult());
            }
        });
    }
}
