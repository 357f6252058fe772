// Stand-in for PRDownloader (not served here): told on the main thread how many bytes have arrived.
package com.downloader;

public interface OnProgressListener {
    void onProgress(Progress progress);
}
