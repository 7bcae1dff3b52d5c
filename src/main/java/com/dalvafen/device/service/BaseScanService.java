package com.dalvafen.device.service;

import android.app.Service;

/**
 * Base of the services that scan for devices; scan results go to the observers of mObservable.
 */
public abstract class BaseScanService extends Service {

    protected IObservable mObservable;

    public IObservable getObservable() {
        return mObservable;
    }
}
