package com.syrolia.assist.utils;

import android.media.MediaPlayer;

/**
 * @描述 音频工具类
 */
public class MediaUtils {

    /**
     * Starts muted playback that loops until stop is called. Does nothing on null or while already
     * playing.
     */
    public static void play(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        if (mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.setVolume(0, 0);
        mediaPlayer.setOnCompletionListener(MediaUtils::play);
        // Returning true marks the error as handled, so the completion listener does not run and
        // playback ends.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> true);
        mediaPlayer.start();
    }

    public static void stop(MediaPlayer mediaPlayer) {
        if (mediaPlayer == null) {
            return;
        }
        if (!mediaPlayer.isPlaying()) {
            return;
        }
        mediaPlayer.stop();
    }
}
