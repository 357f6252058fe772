package com.example.exmpledemotest.listener;

import android.widget.TextView;

/**
 * A track of the song list: download it (then show its use button), play it, or use it.
 */
public interface MusicClickListener {
    void onDownload(String url, String songName, TextView text);

    void onPlay(String songName);

    void onSelect(String songName);
}
