/*
 * Relays each call state change to a single callback and drops the phone number.
 */
package com.norbeza.android.audioHelper;

import android.telephony.PhoneStateListener;

/**
 * Forwards call state changes (TelephonyManager: 0 idle, 1 ringing, 2 offhook).
 */
public class MyPhoneStateListener extends PhoneStateListener {
    public interface phoneStatusCallback {
        void phoneStatus(int status);
    }

    private phoneStatusCallback mphoneStatusCallback = null;

    /**
     * Only one callback is held. A later call replaces it, and null stops forwarding.
     */
    public void setMphoneStatusCallback(phoneStatusCallback cb) {
        mphoneStatusCallback = cb;
    }

    @Override
    public void onCallStateChanged(int state, String phoneNumber) {
        super.onCallStateChanged(state, phoneNumber);
        if (mphoneStatusCallback != null) {
            mphoneStatusCallback.phoneStatus(state);
        }
    }
}
