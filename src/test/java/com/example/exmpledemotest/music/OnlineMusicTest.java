/*
 * Tests the online music screen against a local song server serving the folder's category
 * subfolders. Before each test the app is set up, AppConfig.baseUrl is reset, three MP3s are
 * written under Calm (Rain, Wind) and Pop (Beat), the server starts and a database file names its
 * URL and auth; after each test the server stops. The tests cover browsing, downloading, playing
 * and using a track, pull to refresh, choosing a category twice, the offline state and a wrong
 * auth value.
 */
package com.example.exmpledemotest.music;

import static com.example.exmpledemotest.music.LocalMusicTest.mp3;
import static com.example.exmpledemotest.music.LocalMusicTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.TestDevice;
import com.example.exmpledemotest.storage.FileStore;
import com.example.exmpledemotest.util.AppConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import songserver.SongServer;

@RunWith(RobolectricTestRunner.class)
public class OnlineMusicTest {
    /**
     * Set in songServer() before each test.
     */
    private Application app;
    private File folder;
    private SongServer server;

    /** The realtime database's document, pointing the app at the song server with an auth value. */
    private void database(String auth) throws Exception {
        // The document gives base_url and auth under the AnimationVideoMaker key, and the system
        // property points the database at this file.
        File db = new File(folder, "db.json");
        Files.write(db.toPath(), ("{\"AnimationVideoMaker\": {\"base_url\": \"" + server.getUrl() + "\", \"auth\": \"" + auth
                + "\"}}").getBytes(StandardCharsets.UTF_8));
        System.setProperty("firebase.database.file", db.getPath());
    }

    @Before
    public void songServer() throws Exception {
        app = TestDevice.setUp();
        // A static field, so it is reset before each test.
        AppConfig.baseUrl = "";
        folder = new File(app.getFilesDir(), "server");
        mp3(app, R.raw.theme_one, new File(folder, "Calm/Rain.mp3"), 4000);
        mp3(app, R.raw.theme_two, new File(folder, "Calm/Wind.mp3"), 4000);
        mp3(app, R.raw.theme_two, new File(folder, "Pop/Beat.mp3"), 4000);
        // The server's auth matches the one database() writes here; the wrong-auth test rewrites
        // the document.
        server = new SongServer(folder, 0, "s3cret");
        server.start();
        database("s3cret");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void musicTabOnlineShowsCategoriesDownloadsPlaysAndUsesATrack() throws Exception {
        VideoPreviewActivity preview = LocalMusicTest.previewOnMusicTab();
        preview.findViewById(R.id.txt_music).performClick();
        ShadowActivity.IntentForResult started = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        MusicSelectActivity select = Robolectric.buildActivity(MusicSelectActivity.class, started.intent).setup().get();
        RecyclerView chips = select.findViewById(R.id.rv_category), songs = select.findViewById(R.id.rv_song);
        TestDevice.waitFor(() -> songs.getAdapter() != null);
        TestDevice.idle();
        TextView calm = chips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_name);
        // Two chips, Calm first and shown in white as selected, with its songs Rain and Wind.
        assertEquals("Calm " + 2, calm.getText() + " " + chips.getAdapter().getItemCount());
        assertEquals(app.getColor(R.color.white), calm.getCurrentTextColor());
        assertEquals("Rain Wind", text(songs.findViewHolderForAdapterPosition(0), R.id.txt_name) + " "
                + text(songs.findViewHolderForAdapterPosition(1), R.id.txt_name));

        // Choosing Pop lists Beat alone, whose Use control stays invisible until it is downloaded.
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestDevice.idle();
        assertEquals(1, songs.getAdapter().getItemCount());
        RecyclerView.ViewHolder beat = songs.findViewHolderForAdapterPosition(0);
        assertEquals("Beat", text(beat, R.id.txt_name));
        View use = beat.itemView.findViewById(R.id.txt_use);
        assertEquals(View.INVISIBLE, use.getVisibility());

        File saved = new File(Environment.getExternalStorageDirectory(), AppConfig.musicFolder + "/Beat.mp3");
        // Registers the download target's 4 s duration; raw 0 writes no bytes, the download does.
        mp3(app, 0, saved, 4000);
        List<MediaPlayer> players = new ArrayList<>();
        // Collects every MediaPlayer created so the newest can be checked.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        beat.itemView.performClick();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The progress dialog shows a percent while downloading and is gone once Use appears.
        TestDevice.waitFor(() -> use.getVisibility() == View.VISIBLE);
        assertTrue(((TextView) progress.findViewById(R.id.txt_progress)).getText().toString().matches("\\d+%"));
        assertFalse(progress.isShowing());
        // The saved file equals the server's copy byte for byte.
        assertArrayEquals(Files.readAllBytes(new File(folder, "Pop/Beat.mp3").toPath()), Files.readAllBytes(saved.toPath()));
        MediaPlayer player = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(saved.getPath()), shadowOf(player).getDataSource());
        assertTrue(player.isPlaying());

        // A second download, with the first track paused, releases its player.
        player.pause();
        // Registers Rain's download target before it is fetched from Calm.
        mp3(app, 0, new File(saved.getParentFile(), "Rain.mp3"), 4000);
        chips.findViewHolderForAdapterPosition(0).itemView.performClick();
        TestDevice.idle();
        songs.findViewHolderForAdapterPosition(0).itemView.performClick();
        // Waits for a new player; the paused one must reach END, i.e. be released.
        TestDevice.waitFor(() -> players.get(players.size() - 1) != player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
        chips.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestDevice.idle();

        // Use copies the saved track to temp.mp3 in FileStore.dir and returns it.
        songs.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_use).performClick();
        File temp = new File(FileStore.dir, "temp.mp3");
        assertArrayEquals(Files.readAllBytes(saved.toPath()), Files.readAllBytes(temp.toPath()));
        LocalMusicTest.returnsToPreview(select, preview, started, temp);
    }

    @Test
    public void aPullToRefreshShowsEachCategoryOnce() throws Exception {
        MusicSelectActivity select = Robolectric.buildActivity(MusicSelectActivity.class).setup().get();
        RecyclerView chips = select.findViewById(R.id.rv_category), songs = select.findViewById(R.id.rv_song);
        TestDevice.waitFor(() -> songs.getAdapter() != null);
        RecyclerView.Adapter<?> first = songs.getAdapter();
        // The listener is private, so it is read by reflection and called as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(select.findViewById(R.id.swipetorefresh))).onRefresh();
        // A refresh sets a new song adapter, which marks the reload as done.
        TestDevice.waitFor(() -> songs.getAdapter() != first);
        TestDevice.idle();
        // Two chips after the refresh, so no category is added twice, and the first is selected
        // again.
        assertEquals(2, chips.getAdapter().getItemCount());
        TextView calm = chips.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_name);
        TextView pop = chips.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.txt_name);
        assertEquals("Calm Pop", calm.getText() + " " + pop.getText());
        assertEquals(app.getColor(R.color.white), calm.getCurrentTextColor());
        assertNotEquals(app.getColor(R.color.white), pop.getCurrentTextColor());
        assertEquals(2, songs.getAdapter().getItemCount());
    }

    @Test
    public void choosingACategoryAgainKeepsItsTracksAroundOneEmptySlot() throws Exception {
        // Five more Pop tracks, six in all.
        for (int i = 1; i <= 5; i++) mp3(app, R.raw.theme_two, new File(folder, "Pop/P" + i + ".mp3"), 4000);
        MusicSelectActivity select = Robolectric.buildActivity(MusicSelectActivity.class).setup().get();
        RecyclerView chips = select.findViewById(R.id.rv_category), songs = select.findViewById(R.id.rv_song);
        TestDevice.waitFor(() -> songs.getAdapter() != null);
        TestDevice.idle();
        for (int i = 0; i < 2; i++) {
            chips.findViewHolderForAdapterPosition(1).itemView.performClick();
            TestDevice.idle();
            // Choosing Pop again must give the same list, with one empty slot after the fourth
            // track.
            assertEquals(7, songs.getAdapter().getItemCount()); // Beat, P1-P4, the slot, P5
            assertEquals("P5", text(songs.findViewHolderForAdapterPosition(6), R.id.txt_name));
        }
    }

    @Test
    public void offlineShowsNoInternetAndTheTextRetries() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the network can be restored; a null active network means offline.
        NetworkInfo up = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        MusicSelectActivity select = Robolectric.buildActivity(MusicSelectActivity.class).setup().get();
        assertEquals(View.VISIBLE, select.findViewById(R.id.ll_no_internet).getVisibility());
        assertEquals(View.GONE, select.findViewById(R.id.ll_data).getVisibility());

        shadowOf(cm).setActiveNetworkInfo(up);
        // On this screen the text retries the load once the network is back.
        select.findViewById(R.id.txt_music).performClick();
        assertEquals(View.GONE, select.findViewById(R.id.ll_no_internet).getVisibility());
        RecyclerView songs = select.findViewById(R.id.rv_song);
        TestDevice.waitFor(() -> songs.getAdapter() != null);
        assertEquals(2, songs.getAdapter().getItemCount());
    }

    @Test
    public void wrongAuthLeavesTheListEmptyAndStopsRefreshing() throws Exception {
        // With a wrong auth value no category is shown, the refresh indicator stops and the song
        // list gets no adapter.
        database("wrong");
        MusicSelectActivity select = Robolectric.buildActivity(MusicSelectActivity.class).setup().get();
        SwipeRefreshLayout refresh = select.findViewById(R.id.swipetorefresh);
        TestDevice.waitFor(() -> !refresh.isRefreshing());
        assertEquals(0, ((RecyclerView) select.findViewById(R.id.rv_category)).getAdapter().getItemCount());
        assertNull(((RecyclerView) select.findViewById(R.id.rv_song)).getAdapter());
    }
}
