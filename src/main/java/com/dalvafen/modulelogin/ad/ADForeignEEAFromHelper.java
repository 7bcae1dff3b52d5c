package com.dalvafen.modulelogin.ad;

import android.app.Activity;

/**
 * Asks for ad consent where the law needs it (EEA): refreshes the consent state, then shows the
 * consent form when one is required.
 */
public class ADForeignEEAFromHelper {

    public static void checkAndShowGoogleUMPForm(Activity activity) {
        AdForeignEEAHelperV2 helper = AdForeignEEAHelperV2.getInstance(activity);
        helper.checkConsentInfoUpdate(activity, () -> helper.loadAndShowConsentFormIfRequired(activity));
    }
}
