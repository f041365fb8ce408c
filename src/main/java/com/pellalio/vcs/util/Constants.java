/*
 * API version path segment, with a slash on each side.
 */
package com.pellalio.vcs.util;

public class Constants {
    public static String API_VERSION = "/api/v1/";
}
