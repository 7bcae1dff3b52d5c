package com.dalvafen.modulelogin.ad.rule;

import android.text.TextUtils;

import com.dalvafen.bussiness.ad.ADTYPE;
import com.dalvafen.http.api.OpenAPIManager;
import com.bravora.commonutils.cache.GlobalCache;
import com.bravora.commonutils.cache.UserCache;

/**
 * The checks made before any platform is asked for an ad: the global one (a server ad
 * configuration is in effect and the app is not in local mode) and the account one (a user is
 * signed in and has not switched ads off).
 */
public class ADRuleCenter {

    public static boolean allowWithGlobal(ADTYPE adType) {
        if (adType == null || OpenAPIManager.getInstance().isLocalMode()) {
            return false;
        }
        return GlobalCache.getADSetting().isConfigurationEffective();
    }

    public static boolean allowWithAccount() {
        UserCache userCache = UserCache.getInstance();
        return !TextUtils.isEmpty(userCache.getAccessToken()) && userCache.isAdEnabled();
    }
}
