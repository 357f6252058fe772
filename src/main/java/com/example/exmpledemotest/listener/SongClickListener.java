/*
 * Callback that hands on the AudioInfo of a clicked song.
 */
package com.example.exmpledemotest.listener;

import com.example.exmpledemotest.audio.AudioInfo;

public interface SongClickListener {
    void onSongClick(AudioInfo audioInfo);
}
