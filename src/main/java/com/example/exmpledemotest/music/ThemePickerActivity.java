/*
 * Lists the device's MP3 music and lets the user cut a section of one song. That section goes back
 * to the caller as a file path. onCreate binds the views, and initUi loads a banner ad and starts
 * LoadSongsTask off the main thread. The task's onPostExecute fills the list, with a null slot at
 * every fifth position, and a tap on a song opens showTrimDialog. The dialog prepares a
 * MediaPlayer and feeds the range seekbar into the static trimStart and trimEnd, which
 * PlayPauseListener and PlaybackStopper also read. Select maps the millisecond range onto a byte
 * range of the file and copies those bytes to a fixed temp file. It then returns the path under
 * the extra "url" with RESULT_OK.
 */
package com.example.exmpledemotest.music;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.crystal.crystalrangeseekbar.widgets.CrystalRangeSeekbar;
import com.example.exmpledemotest.adapter.SongListAdapter;
import com.example.exmpledemotest.listener.SongClickListener;
import com.example.exmpledemotest.audio.AudioInfo;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ThemePickerActivity extends BaseActivity {
    File audioFile;
    /**
     * Milliseconds from the start of the song. They are static, so they are shared with
     * PlayPauseListener, PlaybackStopper and every dialog opened in this process.
     */
    static long trimStart, trimEnd;
    /**
     * Starts at -1, so the first seekbar change always counts as a move of the start handle.
     */
    static long lastSeekPosition = -1L;
    @BindView(R.id.rv_music)
    RecyclerView rvMusic;
    private SongListAdapter songAdapter;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Only one player exists at a time, because showTrimDialog releases the old one before
     * creating a new one.
     */
    MediaPlayer mediaPlayer;
    int savedPosition;
    /**
     * Set when onPause paused playback, so onResume restarts only that, not a reset player.
     */
    boolean pausedOnLeave;
    private AdView adView;
    private ArrayList<AudioInfo> songs = new ArrayList<>();

    private void loadBannerAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private ArrayList<AudioInfo> loadSongs() {
        ArrayList<AudioInfo> songs = new ArrayList<>();

        String[] projection = new String[]{MediaStore.Audio.Media._ID,
                MediaStore.Audio.Media.TITLE,
                MediaStore.Audio.Media.DATA,
                MediaStore.Audio.Media.DISPLAY_NAME,
                MediaStore.Audio.Media.DURATION,};
        // Only rows flagged as music are queried. No sort order is given, so the list follows the
        // provider's default order.
        Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Audio.Media.IS_MUSIC + " != 0",
                null, null);
        int columnIndex = c.getColumnIndex
                (MediaStore.Audio.Media._ID);
        int titleIndex = c.getColumnIndex
                (MediaStore.Audio.Media.TITLE);
        int displayNameIndex = c.getColumnIndex(MediaStore.Audio.Media.DISPLAY_NAME);
        int pathIndex = c.getColumnIndex(MediaStore.Audio.Media.DATA);
        int durationIndex = c.getColumnIndex(MediaStore.Audio.Media.DURATION);

        while (c.moveToNext()) {
            String data = c.getString(pathIndex);
            // Rows whose file path does not end in .mp3 or .MP3 are skipped.
            if (isMp3(data)) {
                AudioInfo item = new AudioInfo();
                c.getLong(columnIndex);
                c.getString(titleIndex);
                item.path = data;
                item.duration = c.getLong(durationIndex);
                item.displayName = c.getString(displayNameIndex);
                songs.add(item);
            }
        }
        // Runs on the background thread of LoadSongsTask, and the cursor is closed once every row
        // has been read.
        c.close();
        return songs;
    }

    private void initUi() {
        loadBannerAd();
        txtTitle.setText("My Music");
        new LoadSongsTask().execute();
    }

    private boolean isMp3(String file) {
        if (TextUtils.isEmpty(file)) {
            return false;
        }
        // Only these two casings pass: "a.mp3" and "a.MP3" are accepted, "a.Mp3" is not.
        return file.endsWith(".mp3") || file.endsWith(".MP3");
    }

    private void showTrimDialog(AudioInfo audioInfo) {
        String audioTitle = audioInfo.displayName;
        // The same path string is used both as the player's Uri and as a File path. fileLength is
        // the byte count used to map milliseconds to bytes, and File.length gives 0 for a missing
        // file.
        Uri audioUri = Uri.parse(audioInfo.path);
        long duration = audioInfo.duration;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.ewhewg, null);
        builder.setView(view);

        ImageView playPauseButton = view.findViewById(R.id.imageViewPlayPauseSelectSection);
        TextView audioDurationTextView = view.findViewById(R.id.textViewDurationSelectSection);
        TextView selectButton = view.findViewById(R.id.buttonSelectSection);
        CrystalRangeSeekbar seekBarSelectSection = view.findViewById(R.id.rangeSeekbar);
        AlertDialog dialog = builder.create();

        audioDurationTextView.setText(formatDuration(duration));
        audioFile = new File(audioUri.toString());
        final long fileLength = audioFile.length();

        seekBarSelectSection.setMinStartValue(0f);
        seekBarSelectSection.setMaxValue(duration);

        // The old player is released before its replacement, so opening a second song never leaves
        // two players alive.
        if (mediaPlayer != null) mediaPlayer.release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playPauseButton.setImageResource(R.drawable.icon_play);
                // When playback ends the button shows play again, and the player waits at the
                // selected start.
                mediaPlayer.seekTo((int) trimStart);
            }
        });

        try {
            mediaPlayer.setDataSource(ThemePickerActivity.this, audioUri);
            // prepare runs synchronously on the main thread. An IOException is only logged, and
            // the dialog still opens.
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Reads the whole audio file on a separate thread. The thread is not handed to
        // PlayPauseListener, which gets null in its place.
        WaveformThread waveformThread = new WaveformThread();
        waveformThread.start();

        playPauseButton.setOnClickListener(new PlayPauseListener(this, playPauseButton, duration, null));

        selectButton.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.O)
            @Override
            public void onClick(View v) {
                // The conversion is linear. For duration 200000 ms, fileLength 4000000 bytes and a
                // range of 60000 to 90000 ms, the start is 1200000 bytes and the length is 1800000
                // - 1200000 = 600000 bytes.
                long scaledStart = scaleByDuration(trimStart, duration, fileLength);
                long trimLength = scaleByDuration(trimEnd, duration, fileLength) - scaledStart;

                try {
                    String tempPath = getTempAudioPath(audioTitle);
                    InputStream is = new BufferedInputStream(new FileInputStream(audioFile));
                    is.skip(scaledStart);
                    File tempFile = new File(tempPath);
                    OutputStream os = new BufferedOutputStream(new FileOutputStream(tempFile));

                    // Copies one byte per iteration, counting trimLength down to zero.
                    while (trimLength-- > 0) {
                        os.write(is.read());
                    }

                    is.close();
                    os.close();

                    dialog.dismiss();
                    // The launching intent is reused as the result, with the temp file's absolute
                    // path under "url".
                    Intent intent = getIntent();
                    intent.putExtra("url", tempFile.getAbsolutePath());
                    setResult(RESULT_OK, intent);
                    finish();

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        seekBarSelectSection.setOnRangeSeekbarChangeListener(new com.crystal.crystalrangeseekbar.interfaces.OnRangeSeekbarChangeListener() {
            @Override
            public void valueChanged(Number minValue, Number maxValue) {
                // Both values are milliseconds on the 0 to duration scale set on the seekbar.
                trimStart = (long) minValue;
                trimEnd = (long) maxValue;

                // An unchanged start means the end handle moved. In that case playback jumps 5000
                // ms before the new end, so for an end of 40000 it seeks to 35000.
                if (lastSeekPosition != trimStart) {
                    mediaPlayer.seekTo((int) trimStart);
                    lastSeekPosition = trimStart;
                } else {
                    mediaPlayer.seekTo((int) trimEnd - 5000);
                }
            }
        });

        long maxMillis = 30 * 1000;

        // Integer division decides the case. For example, 30999 ms gives 30, which takes the else
        // branch with a gap of 100, while 31000 ms gives 31 and fixes the gap at 30000 ms.
        if ((duration / 1000) > 30) {
            seekBarSelectSection.setFixGap(maxMillis);
            seekBarSelectSection.setMinStartValue(maxMillis);
            seekBarSelectSection.apply();
        } else {
            seekBarSelectSection.setGap(100f);
            seekBarSelectSection.apply();
        }

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                // reset returns the player to its idle state, so opening another song needs the
                // new player that showTrimDialog creates.
                mediaPlayer.reset();
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Playback on show starts at 0, not at trimStart.
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    mediaPlayer.seekTo(0);
                    mediaPlayer.start();
                }
            }
        });

        dialog.show();
    }

    String getTempAudioPath(String songName) throws IOException {
        // The path does not depend on songName, so every selection writes the same file. If the
        // file already exists, createNewFile leaves it in place. If the parent folders are missing
        // it throws an IOException, which the select handler catches.
        String relativePath = "/.ANIMMaker/.temp_audio/temp.mp3";
        String tempAudioPath = Environment.getExternalStorageDirectory().getAbsolutePath() + relativePath;
        File mp3File = new File(tempAudioPath);
        mp3File.createNewFile();
        return mp3File.getAbsolutePath();
    }

    // simple helper function to transform an input number from a scale of 0 <= n <= of to
    // a new number in a new scale of 0 <= result <= scale
    long scaleByDuration(long n, long of, long scale) {
        // Multiplying before dividing keeps precision, and a zero `of` throws ArithmeticException.
        return (n * scale) / of;
    }

    public String formatDuration(long millis) {
        String data = null;
        if (millis == 0) {
            data = "00:00";
        } else {

            // For example, 125000 ms gives x = 125, seconds = 5 and minutes = 2, which formats as
            // "02:05". Minutes never wrap into hours, so 3723000 ms formats as "62:03".
            long x = millis / 1000;
            long seconds = x % 60;
            x /= 60;
            long minutes = x;
            String minutesStr = "" + minutes;
            String secondsStr = "" + seconds;

            if (minutes < 10) {
                minutesStr = "0" + minutes;
            }
            if (seconds < 10) {
                secondsStr = "0" + seconds;
            }
            data = minutesStr + ":" + secondsStr;
        }

        return data;
    }

    /**
     * Shows the progress dialog before the query and dismisses it after the list is set up,
     * whether or not songs were found.
     */
    public class LoadSongsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            // The field is assigned on the background thread and read in onPostExecute on the main
            // thread.
            songs = loadSongs();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (songs != null && songs.size() > 0) {
                // a null entry is inserted at every fifth position of the list
                for (int i = 0; i < songs.size(); i++) {
                    if (i != 0 && i % 5 == 0) {
                        // Each insert grows the list, so later indices shift. With 12 songs a null
                        // goes in at 5 and at 10, the size becomes 14, and the loop stops.
                        // SongListAdapter receives these null entries.
                        songs.add(i, null);
                    }
                }
                songAdapter = new SongListAdapter(ThemePickerActivity.this, songs, new SongClickListener() {
                    @Override
                    public void onSongClick(AudioInfo audioInfo) {
                        showTrimDialog(audioInfo);
                    }
                });
                rvMusic.setLayoutManager(new LinearLayoutManager(ThemePickerActivity.this));
                rvMusic.setItemAnimator(new DefaultItemAnimator());
                rvMusic.setAdapter(songAdapter);
                songAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(ThemePickerActivity.this, "No Music Found!", Toast.LENGTH_LONG).show();
            }
            // This runs in both branches, so the non-cancelable dialog never stays on screen.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hjnjcujsdf);
        ButterKnife.bind(this);
        initUi();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            // The position is read after the pause, and only if the player was playing when the
            // activity left the screen.
            savedPosition = mediaPlayer.getCurrentPosition();
            pausedOnLeave = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
        if (pausedOnLeave && mediaPlayer != null && !mediaPlayer.isPlaying()) {
            pausedOnLeave = false;
            // Playback picks up where onPause stopped it, and the flag is cleared so the next
            // resume does not restart it again.
            mediaPlayer.seekTo(savedPosition);
            mediaPlayer.start();
        }
    }

    @OnClick({R.id.iv_left})
    public void onViewClicked() {
        // The left toolbar icon behaves like the back button.
        onBackPressed();
    }

    /**
     * Opens audioFile and reads it one byte at a time into an int array as long as the file. The
     * array is local to run, and the stream is closed at the end.
     */
    public class WaveformThread extends Thread {
        @Override
        public void run() {
            super.run();
            InputStream is = null;
            try {
                is = new BufferedInputStream(new FileInputStream(audioFile));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            // The file size is cast to int, and the loop runs once per byte.
            int length = (int) audioFile.length();
            int[] audioBytes = new int[length];
            for (int i = 0; i < audioBytes.length; i++) {
                int byteRead = 0;
                try {
                    byteRead = is.read();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                audioBytes[i] = byteRead;
            }
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
