/*
 * Renders transition frames between consecutive selected images as JPEG files, on the
 * IntentService worker thread. Each pair of images is scaled to the video size. For every
 * transition step, the current image is erased through the theme overlay's mask so the next image
 * shows through, and the result is saved. Saved paths go into the SelectionManager singleton's
 * videoFramePaths, while progress is posted to its export listener on the main thread. Work stops
 * early if the selected theme name no longer matches the one in the intent or a stop is requested.
 * It pauses while the selection is being edited.
 */
package com.example.exmpledemotest.render;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.listener.ExportListener;
import com.example.exmpledemotest.model.ImageItem;
import com.example.exmpledemotest.storage.FileStore;
import com.example.exmpledemotest.theme.mask.type.ThemeOverlay;
import com.example.exmpledemotest.util.FrameRenderer;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

public class VideoRenderService extends IntentService {
    /**
     * Static so other classes can poll it: set false when a job starts, and true when rendering
     * ends or is stopped during an edit.
     */
    public static boolean finished;
    private String themeName;
    int frameCount;
    ArrayList<ImageItem> frames = new ArrayList<>();
    SelectionManager project;

    public VideoRenderService() {
        this(VideoRenderService.class.getName());
    }

    public VideoRenderService(String str) {
        super(str);
    }

    private void reportProgress(final int imageIndex, final int frameIndex) {
        // Progress counts 30 path entries per transition. With 5 images there are 4 transitions,
        // so the divisor is 120, and 60 stored paths report 50.
        final int size = (int) ((((float) this.project.videoFramePaths.size()) * 100.0f) / ((float) ((this.frameCount - 1) * 30)));
        // Posting to the main looper means the listener always runs on the UI thread; a null
        // listener is skipped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ExportListener listener = VideoRenderService.this.project.getExportListener();
                if (listener != null) {
                    listener.onPreparingProgress(size);
                }
            }
        });
    }

    private void renderFrames() {
        this.frameCount = this.frames.size();
        int imageIndex = 0;
        Bitmap bitmap = null;
        // The loop visits pairs (imageIndex, imageIndex+1), so 0 or 1 images render nothing and go
        // straight to the cleanup below.
        while (imageIndex < this.frames.size() - 1 && isThemeSelected() && !SelectionManager.stopRequested) {
            File outputDir = FileStore.getImageDirectory(this.project.selectedTheme.toString(), imageIndex);
            // The current image is built fresh only for the first pair or if the kept bitmap is
            // gone. Otherwise the previous pair's nextBitmap is reused.
            if (imageIndex == 0) {
                Bitmap source = FrameRenderer.loadBitmap(this.frames.get(imageIndex).imagePath);
                Bitmap background = FrameRenderer.createBackground(source, SelectionManager.videoWidth, SelectionManager.videoHeight);
                bitmap = FrameRenderer.combine(source, background, SelectionManager.videoWidth, SelectionManager.videoHeight, 1.0f, 0.0f);
                background.recycle();
                source.recycle();
                System.gc();
            } else if (bitmap == null || bitmap.isRecycled()) {
                Bitmap source = FrameRenderer.loadBitmap(this.frames.get(imageIndex).imagePath);
                Bitmap background = FrameRenderer.createBackground(source, SelectionManager.videoWidth, SelectionManager.videoHeight);
                bitmap = FrameRenderer.combine(source, background, SelectionManager.videoWidth, SelectionManager.videoHeight, 1.0f, 0.0f);
                background.recycle();
                source.recycle();
            }
            // The next image goes through the same load, background and combine steps, so both
            // bitmaps share the video size.
            Bitmap nextSource = FrameRenderer.loadBitmap(this.frames.get(imageIndex + 1).imagePath);
            Bitmap nextBackground = FrameRenderer.createBackground(nextSource, SelectionManager.videoWidth, SelectionManager.videoHeight);
            Bitmap nextBitmap = FrameRenderer.combine(nextSource, nextBackground, SelectionManager.videoWidth, SelectionManager.videoHeight, 1.0f, 0.0f);
            nextBackground.recycle();
            nextSource.recycle();
            System.gc();
            // This is called before each pair, ahead of the inner loop that reads
            // framesPerTransition.
            TransitionTiming.prepare();
            // Overlays cycle by image index: with 3 overlays, imageIndex 4 uses overlay 1.
            ThemeOverlay themeOverlay = (ThemeOverlay) this.project.selectedTheme.getOverlays().get(imageIndex % this.project.selectedTheme.getOverlays().size());
            int frameIndex = 0;
            while (((float) frameIndex) < TransitionTiming.framesPerTransition && isThemeSelected() && !SelectionManager.stopRequested) {
                Bitmap masked = Bitmap.createBitmap(SelectionManager.videoWidth, SelectionManager.videoHeight, Bitmap.Config.ARGB_8888);
                Paint paint = new Paint(1);
                // DST_OUT erases the current image wherever the mask for this frameIndex is
                // opaque.
                paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
                Canvas canvas = new Canvas(masked);
                canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
                canvas.drawBitmap(themeOverlay.getMaskBitmap(SelectionManager.videoWidth, SelectionManager.videoHeight, frameIndex), 0.0f, 0.0f, paint);
                Bitmap composed = Bitmap.createBitmap(SelectionManager.videoWidth, SelectionManager.videoHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas2 = new Canvas(composed);
                // The next image is drawn first and the partly erased current image on top, so the
                // next image shows through the holes.
                canvas2.drawBitmap(nextBitmap, 0.0f, 0.0f, null);
                canvas2.drawBitmap(masked, 0.0f, 0.0f, new Paint());
                // A frame built after the theme changed is not saved or recorded.
                if (isThemeSelected()) {
                    File file = new File(outputDir, String.format("img%02d.jpg", frameIndex));
                    try {
                        // Files are named img00.jpg, img01.jpg and so on per image directory, and
                        // an older file is replaced. A write error is only printed, and the path
                        // is still recorded below.
                        if (file.exists()) {
                            file.delete();
                        }
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        composed.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                        fileOutputStream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    int restarted = 0;
                    // wait while the selection is being edited
                    while (this.project.isEditing) {
                        SelectionManager current = this.project;
                        if (current.restartIndex != Integer.MAX_VALUE) {
                            imageIndex = current.restartIndex;
                            restarted = 1;
                        }
                        if (SelectionManager.stopRequested) {
                            finished = true;
                            stopSelf();
                            return;
                        }
                    }
                    // After a restart, only the paths before the restart point are kept. For
                    // example, restartIndex 3 keeps the first min(size, 2*30) = 60 entries, and
                    // restartIndex is reset to the "none" value.
                    if (restarted != 0) {
                        ArrayList arrayList = new ArrayList();
                        arrayList.addAll(this.project.videoFramePaths);
                        this.project.videoFramePaths.clear();
                        int min = Math.min(arrayList.size(), Math.max(0, imageIndex - 1) * 30);
                        for (int k = 0; k < min; k++) {
                            this.project.videoFramePaths.add((String) arrayList.get(k));
                        }
                        this.project.restartIndex = Integer.MAX_VALUE;
                    }
                    // The check is repeated after the wait, since the theme or stop flag may have
                    // changed during editing.
                    if (!isThemeSelected() || SelectionManager.stopRequested) {
                        break;
                    }
                    this.project.videoFramePaths.add(file.getAbsolutePath());
                    // The last frame of each transition is added 8 more times, so it fills 9
                    // entries in the path list.
                    if (((float) frameIndex) == TransitionTiming.framesPerTransition - 1.0f) {
                        int repeat = 0;
                        while (repeat < 8 && isThemeSelected() && !SelectionManager.stopRequested) {
                            this.project.videoFramePaths.add(file.getAbsolutePath());
                            repeat++;
                        }
                    }
                    reportProgress(imageIndex, frameIndex);
                }
                frameIndex++;
            }
            imageIndex++;
            // The finished next image becomes the current image for the following pair.
            bitmap = nextBitmap;
        }
        // The Glide disk cache is cleared on this worker thread before the service is marked
        // finished.
        Glide.get(this).clearDiskCache();
        finished = true;
        stopSelf();
        isThemeSelected();
    }

    private boolean isThemeSelected() {
        // This compares the theme name captured from the intent with the singleton's current
        // selection.
        return this.themeName.equals(this.project.getSelectedThemeName());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.project = SelectionManager.getInstance();
    }

    @Override
    public void onHandleIntent(Intent intent) {
        // Each intent starts a full render of the singleton's current selection, with frames
        // listed in selection order.
        this.themeName = intent.getStringExtra("selected_theme");
        this.frames = this.project.getSelectedItems();
        // prepareForRender is called before finished is reset and rendering begins.
        this.project.prepareForRender();
        finished = false;
        renderFrames();
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int i) {
        super.onStart(intent, i);
    }
}
