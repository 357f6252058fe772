package com.example.exmpledemotest.music;

import android.view.View;
import android.widget.ImageView;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

/**
 * trimLength is the full song duration in milliseconds as passed from showTrimDialog.
 * waveformThread may be null.
 */
class PlayPauseListener implements View.OnClickListener {

    final ImageView playButton;
    final ThemePickerActivity activity;
    final long trimLength;
    final Thread waveformThread;

    PlayPauseListener(ThemePickerActivity s, ImageView p, long l, Thread t) {
        activity = s;
        playButton = p;
        trimLength = l;
        waveformThread = t;
    }

    @Override
    public void onClick(View v) {

        // Each start launches a new stopper thread. It polls until a pause or until the
        // position reaches trimEnd.
        if (!activity.mediaPlayer.isPlaying()) {
            // seek to beginning of clipping region
            activity.mediaPlayer.seekTo((int) ThemePickerActivity.trimStart);
            activity.mediaPlayer.start();
            playButton.setImageResource(R.drawable.icon_pause);

            // starts a separate thread to stop playback after completion of clipping region
            Thread playbackStopperThread = new Thread(new PlaybackStopper(this));
            playbackStopperThread.start();

        } else {
            activity.mediaPlayer.pause();
            if (waveformThread != null) {
                waveformThread.interrupt();
            }
            playButton.setImageResource(R.drawable.icon_play);
        }
    }

}
