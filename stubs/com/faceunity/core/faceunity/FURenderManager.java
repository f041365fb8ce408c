// Stand-in for the beauty SDK's manager: keeps the two log levels the app sets.
package com.faceunity.core.faceunity;

import com.faceunity.core.utils.FULogger;

public class FURenderManager {

    private static FULogger.LogLevel coreLevel, renderLevel;

    public static void k(FULogger.LogLevel level) {
        coreLevel = level;
    }

    public static void j(FULogger.LogLevel level) {
        renderLevel = level;
    }
}
