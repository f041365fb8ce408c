package com.norbeza.android;

/**
 * Audio status: type 10 speech, 34 audio info (json).
 */
public interface AudioStatusInfo {
    void OnAudioStatusInfo(int type, int event, int value, String json);
}
