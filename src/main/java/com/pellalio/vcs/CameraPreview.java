package com.pellalio.vcs;

/**
 * Each captured camera frame, after it is shown in the local preview.
 */
public interface CameraPreview {
    void onPreviewFrame(byte[] data, int width, int height, long timestamp, int rotation, int angle);
}
