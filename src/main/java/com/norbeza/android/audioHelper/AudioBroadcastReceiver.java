/*
 * Passes each received broadcast unchanged to a single listener. When no listener is set,
 * broadcasts are dropped.
 */
package com.norbeza.android.audioHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Forwards headset, Bluetooth and phone broadcasts to the audio helper.
 */
public class AudioBroadcastReceiver extends BroadcastReceiver {
    public interface BroadCastLisnter {
        void OnMsg(Context context, Intent intent);
    }

    private BroadCastLisnter lisnter = null;

    /**
     * Replaces any earlier listener, and passing null stops forwarding.
     */
    public void setBroadCastLisnter(BroadCastLisnter l) {
        lisnter = l;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (lisnter != null) {
            lisnter.OnMsg(context, intent);
        }
    }
}
