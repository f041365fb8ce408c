package com.norbeza.android;

/**
 * Locally encoded frames of the main track.
 */
public interface LocalVideoOnFrame {
    void videoOnFrame(byte[] data, int len, long stamp);
}
