/*
 * Callback contract for an error code and its message.
 */
package com.norbeza.android;

/**
 * Encoder/push errors.
 */
public interface ErrListener {
    void OnErrCb(int code, String msg);
}
