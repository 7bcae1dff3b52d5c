package com.dalvafen.modulelogin;

import android.app.Application;

import com.dalvafen.bussiness.ad.ADService;
import com.dalvafen.modulelogin.ad.ADManager;
import com.dalvafen.modulelogin.ad.factory.ADFactory;

/**
 * Entry of the login module. It sets up the ad manager that ADService hands every request to (the
 * screens read it at any start); the ad platforms only with the normal start (the privacy terms
 * were agreed).
 */
public class ModuleLogin {

    public static void initialize(Application application, boolean normalInit) {
        ADService.initialize(ADManager.initialize(application));
        if (normalInit) {
            ADFactory.initialize(application);
        }
    }
}
