/*
 * Implemented by the application's ad manager: it supplies ad objects by type, switches
 * personalised ads, and handles EEA consent checks, consent forms and whether ads may be
 * requested.
 */
package com.dalvafen.bussiness.ad;

import android.app.Activity;
import android.content.Context;

/**
 * The application's ad manager, reached through ADService.
 */
public interface IADManagerAdapter {
    IAD obtain(Context activityContext, ADTYPE type, boolean cache);

    void openPersonAdSwitch(boolean isOpen);

    void checkEEConsentInfoUpdate(Activity activity, CheckConsentListener listener);

    void loadAndShowConsentFormIfRequired(Activity activity);

    boolean canRequestAdInEEA();
}
