/*
 * Tests the local music picker reached from the preview's Music tab. mp3() writes a raw resource
 * to a file and registers its duration with ShadowMediaPlayer; audioRow() inserts a media store
 * row and returns the path the store gave it, so the two together make a playable listed song.
 * previewOnMusicTab() opens the preview on its Music tab and returnsToPreview() checks the
 * picker's result and delivers it to the preview. The main test lists only the MP3 rows, checks
 * the trim dialog's window and play toggle, and compares the trimmed temp file to a byte slice of
 * the song; the last test checks the empty store toast.
 */
package com.example.exmpledemotest.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.TestDevice;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class LocalMusicTest {
    /**
     * With raw 0 nothing is copied and the file is only registered; try-with-resources skips
     * closing a null resource. MediaInfo takes the duration in ms and a preparation delay of 0.
     */
    static File mp3(Application app, int raw, File file, int millis) throws Exception {
        file.getParentFile().mkdirs();
        try (InputStream in = raw == 0 ? null : app.getResources().openRawResource(raw)) {
            if (in != null) Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // Registered under both the path and a Uri of it, so playback finds the duration whichever
        // form sets the data source.
        for (DataSource source : new DataSource[]{DataSource.toDataSource(file.getPath()), DataSource.toDataSource(app, Uri.parse(file.getPath()))}) {
            ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(millis, 0));
        }
        return file;
    }

    /** The preview on three photos of our own, showing its Music tab. */
    static VideoPreviewActivity previewOnMusicTab() throws Exception {
        VideoPreviewActivity preview = TestDevice.openPreview();
        TestDevice.waitFor(() -> SelectionManager.getInstance().getAudio() != null);
        ((TabLayout) preview.findViewById(R.id.tabLayout)).getTabAt(3).select();
        TestDevice.idle();
        return preview;
    }

    /** The chooser's result, the music in temp, reaches the preview that asked for it. */
    static void returnsToPreview(Activity chooser, VideoPreviewActivity preview, ShadowActivity.IntentForResult started, File temp) {
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(temp.getPath(), shadowOf(chooser).getResultIntent().getStringExtra("url"));
        assertTrue(chooser.isFinishing());
        // The picker's result intent is delivered to the preview under the original request, which
        // must set the preview's audio to the temp file.
        shadowOf(preview).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
        assertEquals(temp.getPath(), SelectionManager.getInstance().getAudio().path);
    }

    static String text(Object holder, int id) {
        // Reads a TextView from a Dialog or from a ViewHolder's item view; any other holder throws
        // ClassCastException.
        return ((TextView) (holder instanceof Dialog ? ((Dialog) holder).findViewById(id)
                : ((RecyclerView.ViewHolder) holder).itemView.findViewById(id))).getText().toString();
    }

    /** A row of the device's media store, as a device lists a music file it holds. */
    static File audioRow(Application app, String name, String mime, long millis) {
        // IS_MUSIC 1 and IS_PENDING 0 make the row a finished music file.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Audio.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Audio.Media.MIME_TYPE, mime);
        row.put(MediaStore.Audio.Media.RELATIVE_PATH, "Music/");
        row.put(MediaStore.Audio.Media.DURATION, millis);
        row.put(MediaStore.Audio.Media.IS_MUSIC, 1);
        row.put(MediaStore.Audio.Media.IS_PENDING, 0);
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, row);
        // Reads the DATA column to learn the file path the store assigned, so mp3() can put bytes
        // there.
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Audio.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            return new File(c.getString(0));
        }
    }

    @Test
    public void musicTabLocalListsMp3sTrimsTheChosenPartAndReturnsIt() throws Exception {
        Application app = TestDevice.setUp();
        // A 45 s MP3, a 9 s OGG with no file behind it and a 20 s MP3.
        File longSong = mp3(app, R.raw.theme_one, audioRow(app, "long.mp3", "audio/mpeg", 45000), 45000);
        audioRow(app, "voice.ogg", "audio/ogg", 9000);
        mp3(app, R.raw.theme_two, audioRow(app, "short.mp3", "audio/mpeg", 20000), 20000);
        VideoPreviewActivity preview = previewOnMusicTab();

        preview.findViewById(R.id.txt_local).performClick();
        ShadowActivity.IntentForResult started = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        ActivityController<ThemePickerActivity> screen = Robolectric.buildActivity(ThemePickerActivity.class, started.intent).setup();
        ThemePickerActivity picker = screen.get();
        RecyclerView list = picker.findViewById(R.id.rv_music);
        TestDevice.waitFor(() -> list.getAdapter() != null);
        TestDevice.idle();
        // Only the two MP3 rows are listed, in insertion order, with durations as mm:ss.
        assertEquals(2, list.getAdapter().getItemCount());
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(0), second = list.findViewHolderForAdapterPosition(1);
        assertEquals("long.mp3 00:45 short.mp3 00:20", text(first, R.id.txt_name) + " " + text(first, R.id.txt_duration)
                + " " + text(second, R.id.txt_name) + " " + text(second, R.id.txt_duration));

        // The 20 s song fits whole: the window runs from 0 to 20000 ms.
        second.itemView.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TestDevice.idle();
        assertEquals("00:20", text(dialog, R.id.textViewDurationSelectSection));
        assertEquals(0, ThemePickerActivity.trimStart);
        assertEquals(20000, ThemePickerActivity.trimEnd);
        dialog.dismiss();
        TestDevice.idle();
        // leaving the screen and coming back leaves the closed dialog's reset player alone
        shadowOf(picker.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
        screen.pause().resume();

        first.itemView.performClick();
        dialog = ShadowDialog.getLatestDialog();
        TestDevice.idle();
        assertEquals("00:45", text(dialog, R.id.textViewDurationSelectSection));
        // The 45 s song gets a window of 30000 ms, where the 20 s one got all of its length.
        assertEquals(30000, ThemePickerActivity.trimEnd - ThemePickerActivity.trimStart);
        assertTrue(picker.mediaPlayer.isPlaying());
        dialog.findViewById(R.id.imageViewPlayPauseSelectSection).performClick();
        assertFalse(picker.mediaPlayer.isPlaying());
        dialog.findViewById(R.id.imageViewPlayPauseSelectSection).performClick();
        assertTrue(picker.mediaPlayer.isPlaying());
        TestDevice.idle();
        // After pause and play, playback is back at the window's start.
        assertEquals(ThemePickerActivity.trimStart, picker.mediaPlayer.getCurrentPosition());

        dialog.findViewById(R.id.buttonSelectSection).performClick();
        TestDevice.idle();
        assertFalse(dialog.isShowing() || picker.mediaPlayer.isPlaying());
        // Waits until no thread's stack mentions PlaybackStopper before reading the temp file.
        TestDevice.waitFor(() -> Thread.getAllStackTraces().values().stream().noneMatch(t -> Arrays.toString(t).contains("PlaybackStopper")));
        byte[] all = Files.readAllBytes(longSong.toPath());
        File temp = new File(Environment.getExternalStorageDirectory(), ".ANIMMaker/.temp_audio/temp.mp3");
        // The expected clip is the proportional byte slice: for a 90000 byte file and a window of
        // 5000 to 35000 ms, bytes 10000 to 70000.
        assertArrayEquals(Arrays.copyOfRange(all, (int) (ThemePickerActivity.trimStart * all.length / 45000),
                (int) (ThemePickerActivity.trimEnd * all.length / 45000)), Files.readAllBytes(temp.toPath()));
        returnsToPreview(picker, preview, started, temp);
    }

    @Test
    public void emptyStoreSaysNoMusicFound() throws Exception {
        TestDevice.setUp();
        // With no media rows the picker shows the no-music toast.
        Robolectric.buildActivity(ThemePickerActivity.class).setup();
        TestDevice.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No Music Found!", ShadowToast.getTextOfLatestToast());
    }
}
