package com.norbeza.android;

public class InterfaceHelper {
    /**
     * Current audio route: 20480 speaker, 20481 earpiece, 20482 Bluetooth, 20483 wired headset.
     */
    public interface IAudioModeListener {
        void OnAudioModeInfo(int mode);
    }
}
