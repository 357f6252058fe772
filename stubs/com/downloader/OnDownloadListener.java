// Stand-in for PRDownloader (not served here): told on the main thread that the download completed or failed.
package com.downloader;

public interface OnDownloadListener {
    void onDownloadComplete();

    void onError(Error error);
}
