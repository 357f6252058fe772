package com.example.exmpledemotest;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.example.exmpledemotest.audio.AudioInfo;
import com.example.exmpledemotest.listener.ExportListener;
import com.example.exmpledemotest.media.theme.MusicTrack;
import com.example.exmpledemotest.model.ImageItem;
import com.example.exmpledemotest.storage.FileStore;

import java.util.ArrayList;

/**
 * The application: holds the chosen photos, the theme, frame, music and seconds per photo, and the
 * frames rendered for the preview and the export.
 */
public class SelectionManager extends Application {
    /** Output size of the rendered frames and the video; both are multiples of 16 for H.264. */
    public static int videoWidth = 640;
    public static int videoHeight = 480;
    /** Cleared by the preview when it starts a render. */
    public static boolean changed;
    /** Polled by the render; true stops it. */
    public static boolean stopRequested;
    private static SelectionManager instance;

    public final ArrayList<ImageItem> selectedItems = new ArrayList<>();
    /** JPEG paths of the rendered frames, in play order. */
    public final ArrayList<String> videoFramePaths = new ArrayList<>();
    public MusicTrack selectedTheme = MusicTrack.values()[0];
    public boolean audioReady;
    /** While true the render waits; restartIndex other than Integer.MAX_VALUE restarts it there. */
    public boolean isEditing;
    public int restartIndex = Integer.MAX_VALUE;
    public int limit = Integer.MAX_VALUE;
    private float interval = 4.0f;
    private int selectedFrame = -1;
    private AudioInfo audio;
    private ExportListener exportListener;

    public static SelectionManager getInstance() {
        return instance;
    }

    public static boolean isRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FileStore.init();
        String theme = getSharedPreferences("selection", MODE_PRIVATE).getString("theme", selectedTheme.name());
        selectedTheme = MusicTrack.valueOf(theme);
    }

    /** Makes the working folders once the storage folders exist. */
    public void onFoldersCreated() {
        FileStore.dir.mkdirs();
    }

    public ArrayList<ImageItem> getSelectedItems() {
        return selectedItems;
    }

    /** Adds a photo; a photo may be chosen more than once, and its badge counts how often. */
    public void addImage(ImageItem item) {
        selectedItems.add(item);
        item.selectedCount++;
    }

    public void removeItem(int position) {
        ImageItem item = selectedItems.remove(position);
        item.selectedCount--;
    }

    public void saveTheme(String theme) {
        getSharedPreferences("selection", MODE_PRIVATE).edit().putString("theme", theme).apply();
    }

    public String getSelectedThemeName() {
        return selectedTheme.toString();
    }

    public float getInterval() {
        return interval;
    }

    public void setInterval(float interval) {
        this.interval = interval;
    }

    public int getSelectedFrame() {
        return selectedFrame;
    }

    public void selectFrame(int frameResId) {
        selectedFrame = frameResId;
    }

    public AudioInfo getAudio() {
        return audio;
    }

    public void setAudio(AudioInfo audio) {
        this.audio = audio;
    }

    public ExportListener getExportListener() {
        return exportListener;
    }

    public void setExportListener(ExportListener exportListener) {
        this.exportListener = exportListener;
    }

    /** Called by the render before it starts: the frames of an earlier render go. */
    public void prepareForRender() {
        videoFramePaths.clear();
    }

    /** After an export: the next video starts without frames, frame overlay or music. */
    public void reset() {
        videoFramePaths.clear();
        selectedFrame = -1;
        audio = null;
        audioReady = false;
    }
}
