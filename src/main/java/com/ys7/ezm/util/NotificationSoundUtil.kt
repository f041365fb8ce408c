/*
 * Plays an incoming-call alert and stops it either on request or after one minute. startAlerting
 * plays a raw sound only when the ringer is in normal mode, starts a repeating vibration if the
 * device has a vibrator, and posts a timeout on the SDK handler. stopAlerting releases the player,
 * cancels vibration and removes the pending timeout. The shared mediaPlayer and the single
 * stopRunnable instance tie the two calls together.
 */
package com.ys7.ezm.util

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import com.ys7.ezm.R
import com.ys7.ezm.application.EzmSDK

class NotificationSoundUtil {
    companion object {
        /**
         * Created on first use in startAlerting and set back to null in stopAlerting, so the next
         * alert builds a new player.
         */
        var mediaPlayer: MediaPlayerUtil? = null

        /**
         * One shared Runnable instance is needed so removeCallbacks in stopAlerting matches the
         * one posted in startAlerting; a new lambda each time would not be removed.
         */
        val stopRunnable = Runnable { stopAlerting() }

        @SuppressLint("NewApi")
        fun startAlerting() {

            val audioManager = EzmSDK.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager?
            audioManager?.let {
                LG.info("audioManager.ringerMode===" + audioManager.ringerMode)
                // In silent or vibrate mode no sound is played, but the vibration below still
                // runs.
                if (audioManager.ringerMode == AudioManager.RINGER_MODE_NORMAL) {
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayerUtil()
                    }
                    mediaPlayer?.playVoiceLocal(EzmSDK.getContext(), R.raw.ezm_audio_call_in, true)
                }
            }

            val vibrator = EzmSDK.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator?.let {
                if (vibrator.hasVibrator()) {
                    LG.info("vibrator.hasVibrator()==true")
                    // The pattern waits 1000 ms, vibrates 1000 ms, pauses 1000 ms and vibrates
                    // 1000 ms; repeat index 0 loops from the start until cancel is called.
                    val pattern = longArrayOf(1000, 1000, 1000, 1000)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        vibrator.vibrate(
                            VibrationEffect.createWaveform(
                                pattern,
                                0
                            ), AudioAttributes.Builder()
                                .setFlags(4)
                                .setUsage(AudioAttributes.USAGE_ALARM)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build()
                        )
                    } else {
                        vibrator.vibrate(pattern, 0)
                    }
                } else {
                    LG.info("vibrator.hasVibrator()==false")
                }
            }

            // The timeout is 60 * 1000L = 60000 ms, after which stopRunnable ends both sound and
            // vibration.
            EzmSDK.getEzmHandler().postDelayed(stopRunnable, 60 * 1000L)
        }

        /**
         * Can be called when nothing is playing: the null check skips the player, and vibration is
         * cancelled either way.
         */
        fun stopAlerting() {
            if (mediaPlayer != null) {
                mediaPlayer!!.stopPlayVoice()
                mediaPlayer = null
            }
            val vibrator = EzmSDK.getContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            vibrator?.cancel()

            // Removing the pending timeout stops an earlier timer from cutting off an alert that a
            // later startAlerting call begins.
            EzmSDK.getEzmHandler().removeCallbacks(stopRunnable)
        }
    }
}
