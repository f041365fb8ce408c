package com.norbeza.android;

/**
 * Encoded H.264 (Annex B) output of an encoder for one track.
 */
public interface EncoderFrame {
    void pushFrame(long stamp, int track, byte[] data);
}
