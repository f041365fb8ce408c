package com.norbeza.android;

/**
 * Decoded remote audio per stream, copied out by the engine.
 */
public interface IRemoteAudio {
    void onRemoteAudio(int streamId, byte[] pcm, int len, long stamp);
}
