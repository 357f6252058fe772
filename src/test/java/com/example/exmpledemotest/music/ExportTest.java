/*
 * Drives the whole export path end to end and checks what it produces. export() sets up the app,
 * opens the preview, runs the render service until the music is loaded, picks the first frame on
 * the Effect tab, presses Save, builds the export screen from the intent the preview started,
 * records each progress text, then runs the background service and returns the next started
 * intent. The first test opens the encoded MP4 with a demuxer and checks its tracks and the
 * progress sequence. The second builds the share screen from the same intent and checks each share
 * button. The fields are filled by export(), so each test calls it first.
 */
package com.example.exmpledemotest.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.TestDevice;
import com.example.exmpledemotest.render.BackgroundService;
import com.example.exmpledemotest.render.VideoRenderService;

import org.jcodec.common.Codec;
import org.jcodec.common.DemuxerTrackMeta;
import org.jcodec.common.io.NIOUtils;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    SelectionManager app;
    /**
     * Each text the export screen's progress label takes, in order; appended by the watcher set up
     * in export() and read only after export() returns.
     */
    final List<String> progress = new ArrayList<>();
    Activity exportScreen;

    /** Three photos, the first frame of the Effect tab and the theme's music; Save; the services run as the system runs them. */
    Intent export() throws Exception {
        app = (SelectionManager) TestDevice.setUp();
        VideoPreviewActivity preview = TestDevice.openPreview();
        TestDevice.runService(app, VideoRenderService.class);
        // The Effect tab is used only once the render service has set the audio and the loader
        // overlay is hidden.
        TestDevice.waitFor(() -> app.getAudio() != null && preview.llFileLoader.getVisibility() != View.VISIBLE);
        preview.tabLayout.getTabAt(1).select();
        TestDevice.idle();
        RecyclerView frames = preview.findViewById(R.id.RcFrames);
        // The adapter position 0 frame must become the selected frame, f_1.
        frames.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(R.drawable.f_1, app.getSelectedFrame());
        preview.txtNext.performClick();
        // The export screen is built from the intent the preview started, so it gets the same
        // extras the app passed.
        exportScreen = Robolectric.buildActivity(VideoExportActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ((TextView) exportScreen.findViewById(R.id.txtProgress)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void afterTextChanged(Editable s) {
                progress.add(s.toString());
            }
        });
        // The encoding runs in this service; after it and an idle pass, the next started activity
        // is the one the export opens.
        TestDevice.runService(app, BackgroundService.class);
        TestDevice.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /**
     * Removes every non-digit and parses what is left, so "Creating Video 42%" gives 42; digits of
     * separate numbers in one text would be joined, and a text with no digits throws
     * NumberFormatException.
     */
    static int percent(String text) {
        return Integer.parseInt(text.replaceAll("\\D", ""));
    }

    @Test
    public void saveEncodesTheVideoShowsProgressAndOpensTheShareScreen() throws Exception {
        Intent share = export();
        // The url extra carries the path of the written file.
        File video = new File(share.getStringExtra("url"));
        assertTrue(share.getBooleanExtra("isExpo", false));
        assertEquals(VideoShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(new File(android.os.Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name_two)), video.getParentFile());
        assertTrue(video.getName().endsWith(".mp4"));
        MP4Demuxer mp4 = MP4Demuxer.createMP4Demuxer(NIOUtils.readableChannel(video));
        DemuxerTrackMeta meta = mp4.getVideoTracks().get(0).getMeta();
        assertEquals(Codec.H264, meta.getCodec());
        assertEquals(SelectionManager.videoWidth, meta.getVideoCodecMeta().getSize().getWidth());
        assertEquals(SelectionManager.videoHeight, meta.getVideoCodecMeta().getSize().getHeight());
        // Checked exactly: 60 frames over 8.0 s, within 0.01 s.
        assertEquals(2 * 30, meta.getTotalFrames());
        assertEquals(2 * 4.0, meta.getTotalDuration(), 0.01);
        assertEquals(1, mp4.getAudioTracks().size());
        // the theme's music, about 4 s, starts over until the video ends: to within one MP3 frame of 1152 samples
        DemuxerTrackMeta sound = mp4.getAudioTracks().get(0).getMeta();
        // The tolerance is one MP3 frame's time; at 44100 Hz that is 1152 / 44100, about 0.026 s.
        assertEquals(2 * 4.0, sound.getTotalDuration(), 1152.0 / sound.getAudioCodecMeta().getSampleRate());
        // the progress rises to 100
        assertEquals("Creating Video 100%", progress.get(progress.size() - 1));
        // The first value must be below 100 and none may drop, so a single jump to 100 or a step
        // backwards fails.
        assertTrue(percent(progress.get(0)) < 100);
        for (int i = 1; i < progress.size(); i++) {
            assertTrue(percent(progress.get(i - 1)) <= percent(progress.get(i)));
        }
        // After the export the screen finishes and the selection is cleared.
        assertTrue(exportScreen.isFinishing());
        assertTrue(app.getSelectedItems().isEmpty());
        // Back during the export keeps the screen and shows the waiting dialog.
        exportScreen.onBackPressed();
        android.app.Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        assertEquals("Please wait video is exporting...", ((TextView) wait.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void shareScreenSharesTheFileAndBackOpensThePicker() throws Exception {
        Intent intent = export();
        VideoShareActivity share = Robolectric.buildActivity(VideoShareActivity.class, intent).setup().get();
        String url = intent.getStringExtra("url");
        // The share screen's player is loaded with the exported file, which was also passed to the
        // media scanner.
        assertEquals(url, share.videoplayer.getCurrentUrl());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(url));
        // The content URI each share intent must carry as EXTRA_STREAM, built from the provider
        // authority, the saved folder and the file name.
        String uri = "content://com.animationphotovideo.musicvideo.statusvideomaker.provider/external/"
                + app.getString(R.string.folder_name_two) + "/" + new File(url).getName();
        // Buttons and packages pair by index; the last has no package and goes through a chooser,
        // so its inner intent is the one checked.
        View[] buttons = {share.imgWa, share.imgFa, share.imgInsta, share.imgMore};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android", null};
        for (int i = 0; i < 4; i++) {
            buttons[i].performClick();
            TestDevice.idle(); // ButterKnife takes the next click once the main looper runs
            Intent started = shadowOf(app).getNextStartedActivity();
            Intent send = i < 3 ? started : (Intent) started.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(i < 3 ? Intent.ACTION_SEND : Intent.ACTION_CHOOSER, started.getAction());
            assertEquals(packages[i], send.getPackage());
            assertEquals(Uri.parse(uri), send.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        // No Instagram on the device: its Intent throws and the toast shows.
        shadowOf(app).checkActivities(true);
        share.imgInsta.performClick();
        assertEquals("Please install instagram first", ShadowToast.getTextOfLatestToast());
        // The failed click starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
        share.onBackPressed();
        assertEquals(PhotoPickerActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
