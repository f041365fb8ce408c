package com.norbeza.android;

/**
 * Camera NV21 frames for the push path; pts in microseconds.
 */
public interface IFrameCb {
    void onFrame(byte[] data, int width, int height, long ptsUs);
}
