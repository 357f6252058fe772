/*
 * Runs on its own thread, started by each play click. It spins until the player reaches trimEnd
 * and returns early if playback stops. It then pauses and restarts the player one millisecond
 * before the listener's trimLength, which showTrimDialog sets to the song's full duration.
 */
package com.example.exmpledemotest.music;

class PlaybackStopper implements Runnable {

    final PlayPauseListener listener;

    PlaybackStopper(PlayPauseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        // busy-waits until playback reaches the end of the selected range
        while (listener.activity.mediaPlayer.getCurrentPosition() < ThemePickerActivity.trimEnd) {
            if (!listener.activity.mediaPlayer.isPlaying()) return;
        }
        listener.activity.mediaPlayer.pause();
        listener.activity.mediaPlayer.seekTo(((int) listener.trimLength) - 1);
        listener.activity.mediaPlayer.start();
    }
}
