// Stand-in for the beauty SDK's logger: only its level enum is used.
package com.faceunity.core.utils;

public class FULogger {

    public enum LogLevel {
        OFF
    }
}
