/*
 * Keeps at most one MediaPlayer per instance, because each play releases the previous one first.
 */
package com.ys7.ezm.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays one raw sound at a time.
 */
public class MediaPlayerUtil {

    private MediaPlayer player;

    public void playVoiceLocal(Context context, int rawRes, boolean loop) {
        stopPlayVoice();
        player = MediaPlayer.create(context, rawRes);
        // MediaPlayer.create returns null when the resource cannot be prepared; the call then only
        // logs, and nothing plays.
        if (player == null) {
            LG.info("[MediaPlayerUtil]cannot play " + rawRes);
            return;
        }
        player.setLooping(loop);
        player.start();
    }

    public void stopPlayVoice() {
        if (player != null) {
            player.stop();
            player.release();
            // Cleared so that a second stop does nothing.
            player = null;
        }
    }
}
