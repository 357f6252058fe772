package com.example.exmpledemotest.listener;

/**
 * Progress of a video: the frame render (0-100), the encoding (0-100), then the saved file.
 */
public interface ExportListener {
    void onPreparingProgress(float progress);

    void onRenderProgress(float progress);

    void onExportComplete(String filePath);
}
