// Stand-in for PRDownloader (not served here): told on the main thread that the download has started.
package com.downloader;

public interface OnStartOrResumeListener {
    void onStartOrResume();
}
