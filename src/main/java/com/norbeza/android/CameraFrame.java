package com.norbeza.android;

/**
 * Preview frames for the app; format is the pixel format (17 = NV21).
 */
public interface CameraFrame {
    void onFrame(byte[] data, int width, int height, long timestampUs, int format);
}
