package com.norbeza.android;

/**
 * Room events and decoded remote frames from the engine.
 */
public interface IVCSCB {
    void VCS_RoomeVent_Callback(int event, int lParam, int wParam, String ptr);

    void VCS_ClientFrame_Callback(byte[] y, byte[] u, byte[] v, int width, int height, int frameType,
                                  int sdkNo, int track, int label, int extra);
}
