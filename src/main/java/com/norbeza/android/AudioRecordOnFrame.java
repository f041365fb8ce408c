package com.norbeza.android;

/**
 * Recorded (microphone) audio frames handed out by the engine.
 */
public interface AudioRecordOnFrame {
    void onFrame(byte[] pcm, int len, long stamp);
}
