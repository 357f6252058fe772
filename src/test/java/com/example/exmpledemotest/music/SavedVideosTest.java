/*
 * Robolectric tests cover the saved-videos screen reached from the home screen's saved tile.
 * open() builds the home activity through HomeTest, creates the named empty files in the saved
 * folder, and calls fromTile(). fromTile() clicks the tile, builds the saved-videos activity from
 * the intent home started, checks that the progress dialog appeared and waits for it to close. The
 * tests then read the bound grid rows, delete dialogs and the data and error panels.
 */
package com.example.exmpledemotest.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SavedVideosTest {
    /**
     * The field initializer runs device setup once per test, because JUnit creates a new instance
     * for each test.
     */
    Application app = TestDevice.setUp();
    File folder;
    HomeActivity home;

    /** Saved videos opened from the home screen's saved tile, with the named files in the saved folder. */
    SavedVideosActivity open(String... names) throws Exception {
        home = HomeTest.home(app);
        folder = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name_two));
        for (String name : names)
            new java.io.FileOutputStream(new File(folder, name)).close();
        return fromTile();
    }

    SavedVideosActivity fromTile() throws Exception {
        home.llSave.performClick();
        // The activity is built from the exact intent the tile started, so its extras reach it.
        SavedVideosActivity saved = Robolectric.buildActivity(SavedVideosActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertTrue(ShadowDialog.getShownDialogs().contains(saved.progressDialog));
        // Loading is asynchronous; the progress dialog closes once the list is ready.
        TestDevice.waitFor(() -> !saved.progressDialog.isShowing());
        return saved;
    }

    View row(SavedVideosActivity saved, int position, int id) {
        // Lets the main looper run first so that the requested position is bound.
        TestDevice.idle();
        return saved.rvMycreation.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        TestDevice.idle();
    }

    @Test
    public void listsNewestFirstInTwoColumns() throws Exception {
        // The expected order is the names in descending order, with the .mp4 extension dropped
        // from the label; a file without an extension is listed too.
        SavedVideosActivity saved = open("Video_20260101_100000.mp4", "Video_20260103_100000.mp4", "Video_20260102_100000.mp4", "Video_20260104");
        assertEquals(2, ((GridLayoutManager) saved.rvMycreation.getLayoutManager()).getSpanCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 4; i++)
            names.add(((TextView) row(saved, i, R.id.img_size)).getText().toString());
        assertEquals(List.of("Video_20260104", "Video_20260103_100000", "Video_20260102_100000", "Video_20260101_100000"), names);
        assertEquals(View.VISIBLE, saved.rlData.getVisibility());
        assertEquals(View.GONE, saved.llErrorInfo.getVisibility());
    }

    @Test
    public void emptyOrMissingFolderShowsErrorPanel() throws Exception {
        SavedVideosActivity empty = open();
        // Deleting the now-empty folder lets the second open cover a missing folder; the delete
        // succeeds only because the folder is empty.
        assertTrue(folder.delete());
        for (SavedVideosActivity saved : new SavedVideosActivity[]{empty, fromTile()}) {
            assertEquals(View.GONE, saved.rlData.getVisibility());
            assertEquals(View.VISIBLE, saved.llErrorInfo.getVisibility());
        }
    }

    @Test
    public void tapOpensShareScreen() throws Exception {
        SavedVideosActivity saved = open("Video_20260101_100000.mp4", "Video_20260102_100000.mp4");
        row(saved, 1, R.id.iv_creationimage).performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoShareActivity.class.getName(), intent.getComponent().getClassName());
        // Position 1 is the older file, and the share screen receives its full path in the url
        // extra.
        assertEquals(new File(folder, "Video_20260101_100000.mp4").getPath(), intent.getStringExtra("url"));
    }

    @Test
    public void deleteAsksThenDeletesOrKeeps() throws Exception {
        SavedVideosActivity saved = open("Video_20260101_100000.mp4", "Video_20260102_100000.mp4");
        File newest = new File(folder, "Video_20260102_100000.mp4"), oldest = new File(folder, "Video_20260101_100000.mp4");
        row(saved, 0, R.id.imgDelete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to delete this video?", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(newest.exists());
        row(saved, 0, R.id.imgDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(newest.exists());
        // The confirmed delete removes the file and its path from videoPaths, and the data panel
        // stays visible while one video remains.
        assertEquals(List.of(oldest.getPath()), saved.videoPaths);
        assertEquals(View.VISIBLE, saved.rlData.getVisibility());
        row(saved, 0, R.id.imgDelete).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(oldest.exists());
        // Deleting the last video switches to the error panel.
        assertEquals(View.GONE, saved.rlData.getVisibility());
        assertEquals(View.VISIBLE, saved.llErrorInfo.getVisibility());
    }
}
