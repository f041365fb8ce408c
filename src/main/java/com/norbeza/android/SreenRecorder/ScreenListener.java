package com.norbeza.android.SreenRecorder;

/**
 * Screen frames and state from the recorder. colorDepth 128 means raw RGBA, anything else an
 * encoded H.264 frame. Status: 144 started, 145 stopped, 146 start failed.
 */
public interface ScreenListener {
    void onScreenFrame(byte[] data, int width, int height, int colorDepth, long pts, int posAngle,
                       int scaleFactor, int bitrate, int orientation);

    void onScreenOrientation(int degree);

    void onStatusinfo(int type, String msg);
}
