/*
 * Robolectric tests cover the video preview opened on three chosen photos: the frames the render
 * service writes, switching theme and frame, the duration tab, the looping music and the exit
 * dialog. open() prepares the device, attaches an ExportListener that records preparing progress
 * in the preparing list, and opens the preview through TestDevice. render() then runs the
 * VideoRenderService that the preview started and returns the theme from its intent. Frames are
 * checked by decoding the written JPEGs and comparing pixels with near(), which tolerates
 * compression drift.
 */
package com.example.exmpledemotest.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.TestDevice;
import com.example.exmpledemotest.listener.ExportListener;
import com.example.exmpledemotest.render.VideoRenderService;
import com.example.exmpledemotest.storage.FileStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PreviewTest {
    /**
     * open() sets these; JUnit builds a fresh instance per test, so preparing starts empty each
     * time.
     */
    Application app;
    SelectionManager selection;
    List<Float> preparing = new ArrayList<>();

    /** The preview on three photos, recording the render's progress. */
    VideoPreviewActivity open() throws Exception {
        app = TestDevice.setUp();
        selection = SelectionManager.getInstance();
        selection.setExportListener(new ExportListener() {
            public void onPreparingProgress(float progress) { preparing.add(progress); }
            public void onRenderProgress(float progress) { }
            public void onExportComplete(String filePath) { }
        });
        return TestDevice.openPreview();
    }

    /** Runs the render the preview started; returns its theme. */
    String render() throws Exception {
        // TestDevice.runService returns the service's intent, and the selected_theme extra names
        // the theme that was rendered.
        return TestDevice.runService(app, VideoRenderService.class).getStringExtra("selected_theme");
    }

    static int pixel(String jpeg, int x, int y) {
        // Decodes the whole file on each call; the coordinates are in the frame's own pixels,
        // within 640x480.
        return BitmapFactory.decodeFile(jpeg).getPixel(x, y);
    }

    static boolean near(int color, int expected) {
        // Each channel must differ by less than 40. For example (230, 20, 10) is near Color.RED,
        // with differences of 25, 20 and 10, while a red channel of 215 is not.
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    @Test
    public void rendersTheThemeAndPlaysItWithMusic() throws Exception {
        VideoPreviewActivity preview = open();
        assertEquals("CIRCLES", render());
        // Frame 0 starts folder CIRCLES/0 and frame 30 starts CIRCLES/1, so each of the two
        // transitions writes 30 frames.
        assertEquals(60, selection.videoFramePaths.size());
        // The last preparing progress reported is exactly 100.
        assertEquals(100f, preparing.get(preparing.size() - 1), 0f);
        String first = selection.videoFramePaths.get(0), held = selection.videoFramePaths.get(29);
        assertTrue(first.contains("/CIRCLES/0/img00.jpg") && selection.videoFramePaths.get(30).contains("/CIRCLES/1/img00.jpg"));
        // Frames 21 and 29 share one path, so the tail of a transition reuses a single still file.
        assertEquals(held, selection.videoFramePaths.get(21));
        assertEquals(640, BitmapFactory.decodeFile(first).getWidth());
        // The first frame is 640 wide and shows the first photo (red) at its centre; the held
        // frame shows the second photo (green).
        assertTrue(near(pixel(first, 320, 240), Color.RED) && near(pixel(held, 320, 240), Color.GREEN));

        TestDevice.waitFor(() -> preview.llFileLoader.getVisibility() != android.view.View.VISIBLE);
        TestDevice.waitFor(() -> preview.ivPreview.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) preview.ivPreview.getDrawable()).getBitmap().getWidth() == 640);
        assertEquals("00:08", preview.endTime.getText().toString());
        MediaPlayer music = ReflectionHelpers.getField(preview, "mediaPlayer");
        assertTrue(music.isPlaying());
        // The music the preview plays is copied to temp.mp3 in FileStore.dir.
        assertEquals(new File(FileStore.dir, "temp.mp3").getAbsolutePath(), selection.getAudio().path);

        // A tap pauses both the slideshow and the music; after the looper idles, a second tap
        // resumes the slideshow.
        preview.videoClickView.performClick();
        assertTrue(preview.playback.isPaused());
        assertFalse(music.isPlaying());
        TestDevice.idle();
        preview.videoClickView.performClick();
        assertFalse(preview.playback.isPaused());
    }

    @Test
    public void anotherThemeRestartsTheRenderWithItsShapes() throws Exception {
        VideoPreviewActivity preview = open();
        render();
        String circle = selection.videoFramePaths.get(11);
        // half way: the circle shows the next photo in the middle only, the wipe on the left half only
        assertTrue(near(pixel(circle, 320, 240), Color.GREEN) && near(pixel(circle, 5, 5), Color.RED));
        TestDevice.waitFor(() -> preview.llFileLoader.getVisibility() != android.view.View.VISIBLE);
        RecyclerView themes = preview.findViewById(R.id.RcView_Themes);
        assertEquals(2, themes.getAdapter().getItemCount());
        themes.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clickableView).performClick();
        // Choosing another theme clears the frame list before the render runs again.
        assertEquals(0, selection.videoFramePaths.size());
        assertEquals("WIPES", render());
        String wipe = selection.videoFramePaths.get(11);
        assertTrue(wipe.contains("/WIPES/0/"));
        // Frame 11 of WIPES shows green at the left edge and red at the right, so this wipe
        // uncovers the next photo from the left.
        assertTrue(near(pixel(wipe, 5, 240), Color.GREEN) && near(pixel(wipe, 635, 240), Color.RED));
    }

    @Test
    public void aFrameShowsOverThePreviewAndIsWrittenForTheExport() throws Exception {
        VideoPreviewActivity preview = open();
        RecyclerView frames = preview.findViewById(R.id.RcFrames);
        assertEquals(10, frames.getAdapter().getItemCount());
        // The third item corresponds to drawable f_3.
        frames.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(R.drawable.f_3, selection.getSelectedFrame());
        TestDevice.waitFor(() -> preview.ivFrame.getDrawable() != null);
        // The chosen frame is also written as a 640x480 image at OUTPUT_PATH.
        Bitmap written = BitmapFactory.decodeFile(FileStore.OUTPUT_PATH);
        assertEquals(640, written.getWidth());
        assertEquals(480, written.getHeight());
    }

    @Test
    public void durationTabChangesSecondsPerPhoto() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer created is recorded so that the looping players left unreleased can be
        // counted at the end.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        VideoPreviewActivity preview = open();
        // the music loaded and the slideshow started with its looping player
        TestDevice.waitFor(() -> ReflectionHelpers.getField(preview, "mediaPlayer") != null && ((MediaPlayer) ReflectionHelpers.getField(preview, "mediaPlayer")).isLooping());
        // Tab 2 holds the duration choices; rad2 is checked before any change.
        preview.tabLayout.getTabAt(2).select();
        TestDevice.idle();
        assertTrue(((android.widget.RadioButton) preview.findViewById(R.id.rad2)).isChecked());
        preview.findViewById(R.id.rad3).performClick();
        // rad3 sets 5 seconds per photo, which changes the end time to 00:10.
        assertEquals(5f, selection.getInterval(), 0f);
        assertEquals("00:10", preview.endTime.getText().toString());
        // the restarted slideshow moves one step per step delay, 30 steps in the 5 s of a photo, though it was started three times
        render();
        TestDevice.waitFor(() -> preview.seekbar.getProgress() > 0);
        int step = preview.seekbar.getProgress();
        long start = SystemClock.uptimeMillis();
        TestDevice.waitFor(() -> preview.seekbar.getProgress() >= step + 10);
        long elapsed = SystemClock.uptimeMillis() - start;
        // Ten steps at 5000/30 ms each must take between 1666 and 1999 ms. More than one slideshow
        // advancing at once would finish them sooner, and a longer step delay would take longer.
        assertTrue(elapsed + " ms", elapsed >= 10 * 5000 / 30 && elapsed < 12 * 5000 / 30);
        // each restart's looping player replaced and released the one before
        assertEquals(1, players.stream().filter(p -> p.isLooping() && shadowOf(p).getState() != ShadowMediaPlayer.State.END).count());
    }

    @Test
    public void backAsksBeforeLeaving() throws Exception {
        VideoPreviewActivity preview = open();
        preview.onBackPressed();
        // Cancel in the dialog keeps the preview open; exit finishes it.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_cancel).performClick();
        assertFalse(preview.isFinishing());
        preview.onBackPressed();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txt_exit)).performClick();
        assertTrue(preview.isFinishing());
    }
}
