// Stand-in for PRDownloader (not served here): told on the main thread that the download was cancelled.
package com.downloader;

public interface OnCancelListener {
    void onCancel();
}
