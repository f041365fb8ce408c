package com.norbeza.android;

/**
 * Local audio frames handed out by the engine.
 */
public interface LocalAudioOnFrame {
    void onFrame(byte[] pcm, int len, long stamp);
}
