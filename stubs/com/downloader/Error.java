// Stand-in for PRDownloader (not served here): why a download failed (an HTTP error status or an I/O failure).
package com.downloader;

public class Error {
    private final String message;

    public Error(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
