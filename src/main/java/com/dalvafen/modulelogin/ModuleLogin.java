package com.dalvafen.modulelogin;

import android.app.Application;

import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.modulelogin.ad.ADManager;
import com.dalvafen.modulelogin.ad.factory.ADFactory;

/**
 * Entry of the login module. With the normal start (the privacy terms were agreed) it sets up the
 * ads: the platforms and the ad manager that ADService hands every request to.
 */
public class ModuleLogin {

    public static void initialize(Application application, boolean normalInit) {
        if (!normalInit) {
            return;
        }
        ADFactory.initialize(application);
        ADService.initialize(ADManager.initialize(application));
    }
}
