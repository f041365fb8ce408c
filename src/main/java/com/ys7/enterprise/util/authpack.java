package com.ys7.enterprise.util;

/**
 * Authorisation data for the beauty SDK. This build ships no key, so the array is empty and
 * EzmSDK.init starts with beauty off.
 */
public class authpack {

    public static byte[] getAuthData() {
        return new byte[0];
    }
}
