/*
 * Bound-only service that gives every client the same binder instance, created together with the
 * service.
 */
package com.ys7.ezm.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.Nullable;

public class RoomChatService extends Service {

    private ChatBinder binder = new ChatBinder();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
