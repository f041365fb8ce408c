package com.pellalio.vcs.util;

import android.app.Application;

/**
 * Holds the application for the SDK's device readers (VcsServer.init sets it).
 */
public class DeviceInfoUtil {
    private static Application app;

    public static void init(Application application) {
        app = application;
    }

    public static Application getApp() {
        return app;
    }
}
