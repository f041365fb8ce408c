package com.norbeza.android;

/**
 * SEI orientation label sent for a track.
 */
public interface VideoOrientationInfo {
    void OnVideoOrientationInfo(int track, int label);
}
