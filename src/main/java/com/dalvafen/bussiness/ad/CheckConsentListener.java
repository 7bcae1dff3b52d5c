package com.dalvafen.bussiness.ad;

/**
 * Told when the EEA consent information is up to date.
 */
public interface CheckConsentListener {
    void onSuccess();
}
