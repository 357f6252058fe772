// Stand-in for PRDownloader (not served here): start() downloads the URL over HTTP on a worker thread into
// dirPath/fileName (made with its folders; written as fileName.temp and renamed when complete, so a failed download
// leaves no file), and reports start, progress, completion or the error on the main thread. Nothing pauses or
// cancels a download here, so those listeners are never called.
package com.downloader.request;

import android.os.Handler;
import android.os.Looper;

import com.downloader.Error;
import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadRequest {
    private final String url;
    private final String dirPath;
    private final String fileName;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnStartOrResumeListener startListener;
    private OnProgressListener progressListener;

    DownloadRequest(String url, String dirPath, String fileName) {
        this.url = url;
        this.dirPath = dirPath;
        this.fileName = fileName;
    }

    public DownloadRequest setOnStartOrResumeListener(OnStartOrResumeListener listener) {
        this.startListener = listener;
        return this;
    }

    /**
     * The listener is dropped in this stub, unlike PRDownloader, which keeps it and calls it when
     * the download is paused.
     */
    public DownloadRequest setOnPauseListener(OnPauseListener listener) {
        return this;
    }

    /**
     * The listener is dropped in this stub, unlike PRDownloader, which keeps it and calls it when
     * the download is cancelled.
     */
    public DownloadRequest setOnCancelListener(OnCancelListener listener) {
        return this;
    }

    public DownloadRequest setOnProgressListener(OnProgressListener listener) {
        this.progressListener = listener;
        return this;
    }

    /**
     * Returns nothing in this stub, unlike PRDownloader, whose start gives back the download's id
     * for later pause, resume or cancel.
     */
    public void start(final OnDownloadListener listener) {
        new Thread(() -> {
            if (startListener != null) handler.post(startListener::onStartOrResume);
            File file = new File(dirPath, fileName);
            File temp = new File(dirPath, fileName + ".temp");
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                if (code >= 400) throw new IOException("HTTP " + code + " for " + url);
                final long total = connection.getContentLengthLong();
                new File(dirPath).mkdirs();
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                    byte[] buffer = new byte[8192];
                    long done = 0;
                    int n;
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                        done += n;
                        final Progress progress = new Progress(done, total);
                        if (progressListener != null) handler.post(() -> progressListener.onProgress(progress));
                    }
                } finally {
                    connection.disconnect();
                }
                if (!temp.renameTo(file)) throw new IOException("Cannot move " + temp + " to " + file);
                handler.post(listener::onDownloadComplete);
            } catch (IOException e) {
                temp.delete();
                final Error error = new Error(e.toString());
                handler.post(() -> listener.onError(error));
            }
        }).start();
    }
}
