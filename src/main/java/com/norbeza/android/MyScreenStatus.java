package com.norbeza.android;

/**
 * Screen encoder status: measured fps, bitrate and size.
 */
public interface MyScreenStatus {
    void onScreenEnStatus(int fps, int bitrate, int width, int height);
}
