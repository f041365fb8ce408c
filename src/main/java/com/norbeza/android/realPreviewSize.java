package com.norbeza.android;

/**
 * Real camera preview size (x = camera id) and captured picture path.
 */
public interface realPreviewSize {
    void OnrealSize(int width, int height, int x);

    void capPicture(String path);
}
