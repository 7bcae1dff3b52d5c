package com.dalvafen.device.service;

import java.util.Observable;

/**
 * Observable a scan service reports its results through.
 */
public abstract class IObservable extends Observable {

    public abstract void notifyChanged(Object object);
}
