/*
 * Lets the user pick a soundtrack from an online catalog and returns a local copy of it to the
 * caller. On start, and on each refresh or retry, it checks the network. If the server base URL
 * and auth value are not yet cached in AppConfig, it reads them once from a Firebase node. It then
 * requests the song list with Retrofit and fills a horizontal category strip and a song list,
 * which both read the shared songCategories list. Songs are downloaded with PRDownloader into the
 * music folder and played through one MediaPlayer field, which each new play or download replaces;
 * choosing a song copies it to temp.mp3 and finishes with that path as the result.
 */
package com.example.exmpledemotest.music;

import android.app.Dialog;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.adapter.ChipAdapter;
import com.example.exmpledemotest.adapter.MusicTrackAdapter;
import com.example.exmpledemotest.api.ApiClient;
import com.example.exmpledemotest.api.ApiService;
import com.example.exmpledemotest.audio.online.Category;
import com.example.exmpledemotest.data.model.SongListResponse;
import com.example.exmpledemotest.listener.CategoryListener;
import com.example.exmpledemotest.listener.MusicClickListener;
import com.example.exmpledemotest.util.AppConfig;
import com.example.exmpledemotest.storage.FileStore;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import com.bumptech.glide.GifTypeRequest;
import com.downloader.OnDownloadListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;

import retrofit2.Response;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * isNetworkConnected, inherited from BaseActivity, decides between the content layout and the
 * offline layout.
 */
public class MusicSelectActivity extends BaseActivity {
    /**
     * The annotated views are injected by ButterKnife.bind in onCreate, so they are null before
     * that call.
     */
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv_song)
    RecyclerView rvSong;
    @BindView(R.id.ll_data)
    LinearLayout llData;
    @BindView(R.id.txt_music)
    TextView txtMusic;
    @BindView(R.id.swipetorefresh)

    SwipeRefreshLayout swipetorefresh;
    /**
     * One list is shared by reference with ChipAdapter and MusicTrackAdapter; it is cleared and
     * refilled in place rather than replaced, so both adapters keep seeing the current data.
     */
    private List<Category> songCategories = new ArrayList<>();
    private ChipAdapter categoryAdapter;
    private MusicTrackAdapter songAdapter;
    /**
     * Downloads are saved here, and onPlay and onSelect read songName.mp3 from here; it is set in
     * setupViews before any load starts.
     */
    private File musicDir;
    /**
     * At most one player is held: every play or finished download releases the previous player
     * before assigning a new one, and onDestroy releases the last.
     */
    private MediaPlayer mediaPlayer;
    /**
     * A non-cancellable download dialog built once in setupViews; progressText inside it shows the
     * percentage.
     */
    private Dialog progressDialog;
    private TextView progressText;
     @BindView(R.id.toolbar)
     Toolbar toolbar;
     @BindView(R.id.ll_no_internet)
     LinearLayout llNoInternet;
   @BindView(R.id.iv_left)
    ImageView ivLeft;

     @BindView(R.id.txt_title)
     TextView txtTitle;
     @BindView(R.id.iv_right)
     ImageView ivRight;
    /**
     * Playback position in milliseconds, saved by onPause and sought back to by onResume.
     */
    private int pausePosition;
    private AdView adView;
    private DatabaseReference databaseRef;
    /**
     * A new call object is created on each loadSongs.
     */
    private retrofit2.Call<SongListResponse> songCall;
    private ApiService apiService;

    /**
     * Loads a banner into the layout's AdView; onPause, onResume and onDestroy forward the
     * lifecycle to it.
     */
    private void initAds() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
    /**
     * Each call with a network sets refreshing and starts a fresh load; the categories of a previous
     * load are replaced by the new ones.
     */
    private void showContentOrOffline() {
        // Called from setupViews, the swipe refresh listener and the txt_music click, so every
        // load and retry path goes through this network check.
        if (isNetworkConnected()) {
            llData.setVisibility(View.VISIBLE);
            llNoInternet.setVisibility(View.GONE);
            swipetorefresh.setRefreshing(true);
            fetchConfig();
        } else {
            // Offline, only the no-internet layout is shown and no load is started.
            llData.setVisibility(View.GONE);
            llNoInternet.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Copies the whole source file over destFile, first creating any missing parent folders and
     * the file itself; FileOutputStream truncates existing content. Both channels are closed in
     * finally even when the transfer throws, and any IOException goes to the caller.
     */
    public static void copyFile(File sourceFile, File destFile) throws IOException {
        if (!destFile.getParentFile().exists())
            destFile.getParentFile().mkdirs();

        if (!destFile.exists()) {
            destFile.createNewFile();
        }

        FileChannel source = null;
        FileChannel destination = null;

        try {
            source = new FileInputStream(sourceFile).getChannel();
            destination = new FileOutputStream(destFile).getChannel();
            // Transfers from position 0 for source.size() bytes, the full length read once before
            // the copy starts.
            destination.transferFrom(source, 0, source.size());
        } finally {
            if (source != null) {
                source.close();
            }
            if (destination != null) {
                destination.close();
            }
        }
    }
    /**
     * Downloads url into musicDir as songName.mp3; once it finishes, it reveals the row's text
     * view and loads the file into a new player. The dialog is shown first and is hidden on pause,
     * on error or on completion.
     */
    private void downloadSong(String url, String songName, TextView text) {
        progressDialog.show();
        // mkdir creates only the last folder level, so the parent of musicDir must already exist.
        if (!musicDir.exists())
            musicDir.mkdir();

        com.downloader.request.DownloadRequest request = PRDownloader.download(url, String.valueOf(musicDir), songName + ".mp3").build();
        request.setOnStartOrResumeListener(new OnStartOrResumeListener() {
            @Override
            public void onStartOrResume() {
                progressText.setText("0%");
                progressDialog.show();
            }
        });
        request.setOnPauseListener(new com.downloader.OnPauseListener() {
            @Override
            public void onPause() {
                progressDialog.dismiss();
            }
        });
        request.setOnCancelListener(new com.downloader.OnCancelListener() {
            @Override
            public void onCancel() {
            }
        });
        request.setOnProgressListener(new com.downloader.OnProgressListener() {
            @Override
            public void onProgress(Progress progress) {
                // Computed in long before the int cast; for example, 1,500,000 of 6,000,000 bytes
                // gives 150,000,000 / 6,000,000 = 25%.
                int prog = (int) (progress.currentBytes * 100L / progress.totalBytes);
                progressText.setText(prog + "%");

            }
        });
        request.start(new OnDownloadListener() {
            @Override
            public void onDownloadComplete() {
                progressText.setText("0%");
                progressDialog.dismiss();
                // The same path the request wrote to, so the player reads the finished download.
                File file = new File(musicDir, songName + ".mp3");
                text.setVisibility(View.VISIBLE);
                // The last player, playing or not, is released before the new one replaces it.
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                }
                else if (mediaPlayer != null) mediaPlayer.release();
                // An IOException from setDataSource or prepare is only printed, and the new player
                // stays in mediaPlayer.
                try {
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(file.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setVolume(25, 25);
                    mediaPlayer.prepare();
                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            if (mp == null || mp.isPlaying()) { // incorrect state
                            } else {
                                mediaPlayer.start();
                            }
                        }
                    });

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(com.downloader.Error error) {
                // On error only the dialog closes; the current player is left as it was.
                progressDialog.dismiss();
            }
        });
    }


    /**
     * Builds a fresh ApiService and requests the catalog with the cached auth value, so
     * fetchConfig must have filled AppConfig first. A successful reply replaces all categories,
     * selects the first one and rebuilds the song adapter on category index 0; the refresh
     * indicator is stopped on every outcome.
     */
    private void loadSongs() {
        apiService = ApiClient.getClient().create(ApiService.class);
        songCall = apiService.getSongs(AppConfig.auth);
        songCall.enqueue(new retrofit2.Callback<SongListResponse>() {
            @Override
            public void onResponse(retrofit2.Call<SongListResponse> call, Response<SongListResponse> response) {
                if (response.isSuccessful()) {
                    SongListResponse songListResponse = response.body();

                    // Cleared and refilled in place so that categoryAdapter, which holds this same
                    // list, sees the new data.
                    songCategories.clear();
                    songCategories.addAll(songListResponse.categories);
                    categoryAdapter.notifyDataSetChanged();
                    if (songCategories != null && songCategories.size() > 0) {
                        // Marks the first chip as selected, matching the song adapter's starting
                        // category index 0.
                        songCategories.get(0).selected = true;
                        // insert an empty slot at every fifth position of the list
                        for (int i = 0;i<songCategories.get(0).songs.size();i++){
                            // Worked case: 12 songs give nulls at 5 and 10 and a final size of 14.
                            // Each insert grows the size the loop checks and shifts later items
                            // right, so after the first five songs each null is followed by up to
                            // four songs.
                            if (i!=0 && i % 5 == 0) {
                                songCategories.get(0).songs.add(i,null);
                         }
                        }
                        // The listener's three callbacks route download, play and select actions
                        // from the rows back to this activity.
                        songAdapter = new MusicTrackAdapter(MusicSelectActivity.this, songCategories, 0, new MusicClickListener() {
                            @Override
                            public void onDownload(String url, String songName, TextView text) {
                                downloadSong(url, songName, text);
                            }

                            @Override
                            public void onPlay(String songName) {
                                // Plays a song already in musicDir, releasing the current player
                                // first in the same way onDownloadComplete does.
                                File file = new File(musicDir, songName + ".mp3");
                                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                                    mediaPlayer.stop();
                                    mediaPlayer.release();
                                }
                                else if (mediaPlayer != null) mediaPlayer.release();
                                try {
                                    mediaPlayer = new MediaPlayer();
                                    mediaPlayer.setDataSource(file.getAbsolutePath());
                                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                    mediaPlayer.setVolume(25, 25);
                                    mediaPlayer.prepare();
                                    mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                        @Override
                                        public void onPrepared(MediaPlayer mp) {
                                            if (mp == null || mp.isPlaying()) { // incorrect state
                                            } else {
                                                mediaPlayer.start();
                                            }
                                        }
                                    });
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onSelect(String songName) {
                                // Copies the chosen download to temp.mp3 in FileStore.dir and
                                // returns that path under the url extra with RESULT_OK. A failed
                                // copy is only printed, so the result is still sent with the temp
                                // path.
                                File file = new File(musicDir, songName + ".mp3");
                                File tempFile = new File(FileStore.dir, "temp.mp3");
                                try {
                                    copyFile(file,tempFile);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // The launching intent is reused as the result, so its existing
                                // extras go back along with url.
                                Intent intent = getIntent();
                                intent.putExtra("url", tempFile.getAbsolutePath());
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        rvSong.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        rvSong.setItemAnimator(new DefaultItemAnimator());
                        rvSong.setAdapter(songAdapter);

                        songAdapter.notifyDataSetChanged();
                    }
                }
                // Also runs for unsuccessful HTTP replies, so the indicator stops after any
                // response.
                swipetorefresh.setRefreshing(false);

            }

            @Override
            public void onFailure(retrofit2.Call<SongListResponse> call, Throwable t) {
                swipetorefresh.setRefreshing(false);
            }
        });
    }

    /**
     * Base URL and auth are cached in static AppConfig fields. When baseUrl is empty they are read
     * once from the AnimationVideoMaker node; after that, loads go straight to loadSongs.
     */
    private void fetchConfig() {
        if (AppConfig.baseUrl.isEmpty()) {
            databaseRef = FirebaseDatabase.getInstance().getReference();
            databaseRef.getRoot().child("AnimationVideoMaker").addListenerForSingleValueEvent(new ValueEventListener() {
                @Override
                public void onCancelled(DatabaseError databaseError) {
                    Log.d("MainActivity", "onCancelled: something went wrong " + databaseError.getMessage());
                    // A cancelled read stops the indicator and does not call loadSongs.
                    swipetorefresh.setRefreshing(false);
                }

                @Override
                public void onDataChange(DataSnapshot dataSnapshot) {
                    AppConfig.baseUrl = dataSnapshot.child("base_url").getValue(String.class);
                    // loadSongs reads AppConfig.auth, so both values are stored before it is
                    // called.
                    AppConfig.auth = dataSnapshot.child("auth").getValue(String.class);
                    loadSongs();
                }
            });
        } else {
            loadSongs();
        }

    }

    /**
     * Builds everything after binding: the ad, the title, the download folder, the progress
     * dialog, the category strip and the refresh handling, then starts the first load. musicDir
     * must be set before any download or play, and categoryAdapter must exist before loadSongs
     * notifies it.
     */
    private void setupViews() {
        initAds();
        txtTitle.setText("Select Music");
        ivRight.setVisibility(View.INVISIBLE);
      musicDir = new File(Environment.getExternalStorageDirectory() + "/" + AppConfig.musicFolder);
        progressDialog = new Dialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.nhjmknm, null);
        progressText = view.findViewById(R.id.txt_progress);
        ImageView imgGif = view.findViewById(R.id.animation_view);
        GifTypeRequest<Integer> requestBuilder = com.bumptech.glide.Glide.with(this).load(R.drawable.anim_dialog).asGif();
        requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
        requestBuilder.into(imgGif);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(view);
        if (progressDialog.getWindow()!=null) progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Selecting a chip switches the song adapter's category and adds empty slots to that
        // category, as loadSongs does for the first one; songAdapter exists only after a
        // successful load.
        categoryAdapter = new ChipAdapter(this, songCategories, new CategoryListener() {
            @Override
            public void onCategorySelected(int index) {
                songAdapter.categoryIndex = index;

                // insert an empty slot at every fifth position of the list
                for (int i = 0;i<songCategories.get(songAdapter.categoryIndex).songs.size();i++){
                    // Skipping positions that are already null keeps repeat selections from adding
                    // more: choosing a 12-song category again finds 5 and 10 already null, so
                    // nothing changes.
                    if (i!=0 && i % 5 == 0 && songCategories.get(songAdapter.categoryIndex).songs.get(i) != null) {
                        songCategories.get(songAdapter.categoryIndex).songs.add(i,null);
                    }
                }
                songAdapter.notifyDataSetChanged();
                // Jumps to the top because the new category's songs replace the old ones in the
                // same RecyclerView.
                rvSong.scrollToPosition(0);
            }
        });

        rvCategory.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        rvCategory.setItemAnimator(new DefaultItemAnimator());
        rvCategory.setAdapter(categoryAdapter);

        swipetorefresh.setColorSchemeColors(getResources().getColor(R.color.colorPrimary), getResources().getColor(R.color.colorPrimary));
        swipetorefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                showContentOrOffline();
            }
        });
        // The first load runs right after setup; later loads come from swipe refresh or the
        // txt_music click.
        showContentOrOffline();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vcxnbvc);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    protected void onDestroy() {
        // Frees the banner and the last player when the screen is destroyed.
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        // Only a playing player is paused, and its position is saved so onResume can continue from
        // there.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            pausePosition=mediaPlayer.getCurrentPosition();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        // Restarts an existing player that is not playing, seeking to pausePosition; for example,
        // paused at 42,000 ms, it resumes at 42,000 ms.
        if(mediaPlayer!=null && !mediaPlayer.isPlaying()){
            mediaPlayer.seekTo(pausePosition);
            mediaPlayer.start();
        }
    }

    /**
     * The back arrow leaves the screen; txt_music reruns the network check and the catalog load.
     */
    @OnClick({R.id.iv_left, R.id.txt_music})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onBackPressed();
                break;
            case R.id.txt_music:
             showContentOrOffline();
                break;
        }
    }
}
