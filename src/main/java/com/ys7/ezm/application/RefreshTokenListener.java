package com.ys7.ezm.application;

/**
 * Answer of EzmListener.onTokenExpired: the new token, or null when it could not be refreshed.
 */
public interface RefreshTokenListener {

    void onRefreshTokenResult(String token);
}
