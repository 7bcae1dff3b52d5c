package com.dalvafen.bussiness.app;

/**
 * Holds the running application for the modules.
 */
public final class AppService {

    private static volatile IApp sApp;

    private AppService() {
    }

    public static void initialize(IApp app) {
        sApp = app;
    }
}
