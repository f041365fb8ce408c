package com.norbeza.android.SreenRecorder;

/**
 * Recorder errors (146 start failed) and completion after a stop.
 */
public interface IKRecorderListener {
    void IKRecorderOnError(int type, String msg);

    void IKRecorderOnComplete();
}
