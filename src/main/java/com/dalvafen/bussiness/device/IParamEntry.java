package com.dalvafen.bussiness.device;

/**
 * Tells the connector which device parameters a registered party wants.
 */
public interface IParamEntry {
    int onRegisterParamGet();
}
