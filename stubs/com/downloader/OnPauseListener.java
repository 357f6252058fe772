// Stand-in for PRDownloader (not served here): told on the main thread that the download was paused.
package com.downloader;

public interface OnPauseListener {
    void onPause();
}
