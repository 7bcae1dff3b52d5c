package com.dalvafen.bussiness.app;

/**
 * The application, as the modules reach it.
 */
public interface IApp {
    /**
     * Runs the part of the start that waits until the user agreed to the privacy terms.
     */
    void initSecondStep();
}
