/*
 * Handles broadcasts sent from notifications. When the intent's action equals cancelAction, it
 * stops the alert through NotificationSoundUtil; any other action is only logged.
 */
package com.ys7.ezm.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.ys7.ezm.util.LG
import com.ys7.ezm.util.NotificationSoundUtil

//通知所收到的Broadcast
class NotificationBroadcastReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        if (context == null || intent == null) return

        LG.info("NotificationBroadcastReceiver===" + intent.action)

        if (cancelAction == intent.action) {
            NotificationSoundUtil.stopAlerting()
        }
    }

    companion object {
        /**
         * Action string an intent must carry for this receiver to stop the alert.
         */
        const val cancelAction = "NOTIFICATION_CANCEL"
    }
}
