/*
 * Plays a preview of the slideshow. A handler-driven tick loop steps through frame image paths
 * that a render service adds to the shared selection, and draws each one into the preview image
 * while a looping MediaPlayer plays the chosen track. onCreate clears the frame list and starts
 * the render service before binding views. setupViews then sizes the seek bar at 30 ticks per
 * image and starts audio loading and the tick loop. setSpeed and reloadTheme reset playback to
 * frame 0 and start again. The loader panel's visibility works as a shared flag: it holds back
 * music and Save until a tick runs after a frame has been drawn.
 */
package com.example.exmpledemotest.music;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.adapter.FragmentTabAdapter;
import com.example.exmpledemotest.audio.AudioInfo;
import com.example.exmpledemotest.fragments.AspectRatioFragment;
import com.example.exmpledemotest.fragments.FramesFragment;
import com.example.exmpledemotest.fragments.ModeSelectFragment;
import com.example.exmpledemotest.fragments.ThemesFragment;
import com.example.exmpledemotest.model.ImageItem;
import com.example.exmpledemotest.media.theme.MusicTrack;
import com.example.exmpledemotest.render.BackgroundService;
import com.example.exmpledemotest.render.VideoRenderService;
import com.example.exmpledemotest.storage.FileStore;
import com.example.exmpledemotest.widget.NonSwipeViewPager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.material.tabs.TabLayout;

import com.bumptech.glide.RequestManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class VideoPreviewActivity extends AppCompatActivity {
    /**
     * The single tick runnable. handler.removeCallbacks matches by identity, so every post must
     * use this same instance.
     */
    public PlaybackRunnable playback = new PlaybackRunnable();
    /**
     * When true, ticks still draw frames and advance frameIndex but leave the seek bar's thumb
     * where it is.
     */
    boolean userSeeking;
    /**
     * Built on the thread that creates the activity, so ticks, the seek bar and image updates all
     * run on the main looper.
     */
    private Handler handler = new Handler();
    @BindView(R.id.endTime)
    TextView endTime;
    @BindView(R.id.ivFrame)
    ImageView ivFrame;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.ivPreview)
    ImageView ivPreview;
    /**
     * Visible while a theme is loading. resumePlayback will not start music and Save only shows a
     * toast until playNextFrame hides it.
     */
    @BindView(R.id.ll_FileLoader)
    public LinearLayout llFileLoader;
    @BindView(R.id.ll_media)
    LinearLayout llMedia;
    @BindView(R.id.ll_VideoView)
    RelativeLayout llVideoView;
    @BindView(R.id.mainlayout)
    LinearLayout mainlayout;
    @BindView(R.id.playPause)
    ImageView playPause;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.startTime)
    TextView startTime;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    @BindView(R.id.videoClickView)
    View videoClickView;
    @BindView(R.id.pager)
    NonSwipeViewPager viewPager;
    private AdView adView;
    private ArrayList<ImageItem> images;
    private RequestManager requestManager;
    private MediaPlayer mediaPlayer;
    /**
     * Wall-clock seconds per image. It sets the tick delay and both time labels, and is replaced
     * from the selection interval in setupViews and by setSpeed.
     */
    private float secondsPerImage = 4.0F;
    /**
     * Cleared after the raw track has been fully copied to temp.mp3, so later loader runs reuse
     * that file instead of copying again.
     */
    private boolean needsCopy = true;
    /**
     * Index of the next frame to draw, which is also the seek bar position. There are 30 per
     * image.
     */
    int frameIndex = 0;

    private SelectionManager selection;
    private void loadAd() {
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Toggles playback when the video area is tapped. pause and play also fade the play icon in or
     * out.
     */
    @OnClick(R.id.videoClickView)
    public void onViewClicked() {
        if (playback.isPaused()) {
            playback.play();
        } else {
            playback.pause();
        }
    }

    /**
     * Only iv_left is bound to this handler. It routes to onBackPressed, which asks for
     * confirmation instead of leaving directly.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_left) {
            onBackPressed();
        }
    }

    class EmptyRecyclerHelper extends androidx.recyclerview.widget.DefaultItemAnimator {
    }


    /**
     * Receives each decoded frame bitmap and shows it in ivPreview. playNextFrame makes a new
     * target for every frame.
     */
    class FrameTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
        @Override
        public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
            ivPreview.setImageBitmap(resource);
        }
    }

    /**
     * Posts itself to the activity handler while not paused. Every call to play() removes a queued
     * step before it posts, so one chain runs at a time and the frame rate stays
     * the same.
     */
    class PlaybackRunnable implements Runnable {
        boolean paused = false;

        public boolean isPaused() {
            return paused;
        }

        /**
         * The flag is set first so that a run() already queued draws its frame but does not
         * repost, which ends the chain. The icon then fades in over 500 ms.
         */
        public void pause() {
            paused = true;
            VideoPreviewActivity.this.pausePlayback();
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(500);
            fadeIn.setFillAfter(true);
            VideoPreviewActivity.this.playPause.startAnimation(fadeIn);
            fadeIn.setAnimationListener(new ShowAnimationListener());
        }

        /**
         * Music resumes only if the loader panel is hidden. Otherwise playNextFrame starts it
         * later.
         */
        public void play() {
            this.paused = false;
            VideoPreviewActivity.this.resumePlayback();
            VideoPreviewActivity.this.handler.removeCallbacks(VideoPreviewActivity.this.playback);
            // Tick delay is secondsPerImage * 1000 / 30 ms. With secondsPerImage 4 that is 133 ms per
            // step, and 30 steps per image gives 4 seconds of wall time per image.
            VideoPreviewActivity.this.handler.postDelayed(VideoPreviewActivity.this.playback, Math.round(VideoPreviewActivity.this.secondsPerImage * 1000.0f / 30.0f));
            // Fades the play icon out over 500 ms. The listener makes it invisible once the fade
            // ends.
            AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
            fadeOut.setDuration(500);
            fadeOut.setFillAfter(true);
            fadeOut.setAnimationListener(new VideoPreviewActivity.PlaybackRunnable.HideAnimationListener());
            VideoPreviewActivity.this.playPause.startAnimation(fadeOut);
        }

        /**
         * Pausing first stops reposting after the queued step. The player is stopped and then rebuilt by
         * preparePlayer, because a stopped MediaPlayer cannot be started again without being
         * prepared.
         */
        public void reset() {
            pause();
            VideoPreviewActivity.this.frameIndex = 0;
            if (VideoPreviewActivity.this.mediaPlayer != null) {
                VideoPreviewActivity.this.mediaPlayer.stop();
            }
            VideoPreviewActivity.this.preparePlayer();
            // Moves the thumb back to 0 after frameIndex has been reset.
            VideoPreviewActivity.this.seekbar.setProgress(VideoPreviewActivity.this.frameIndex);
        }

        /**
         * Draws one frame, then reposts while not paused. When playNextFrame reaches the end of
         * the bar it calls reset, which pauses, so the preview stops at frame 0 and waits for a
         * tap.
         */
        @Override
        public void run() {
            VideoPreviewActivity.this.playNextFrame();
            if (!this.paused) {
                VideoPreviewActivity.this.handler.postDelayed(VideoPreviewActivity.this.playback, Math.round(VideoPreviewActivity.this.secondsPerImage * 1000.0f / 30.0f));
            }
        }

        /**
         * Shows the icon at the start so the fade is visible, then hides it at the end so it no
         * longer covers the frame.
         */
        class HideAnimationListener implements Animation.AnimationListener {
            HideAnimationListener() {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                VideoPreviewActivity.this.playPause.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                VideoPreviewActivity.this.playPause.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Only makes the icon visible. setFillAfter keeps it opaque after the fade-in.
         */
        class ShowAnimationListener implements Animation.AnimationListener {
            ShowAnimationListener() {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                VideoPreviewActivity.this.playPause.setVisibility(View.VISIBLE);
            }
        }
    }

    // Copies the selected track into a temp file and prepares it for playback
    class AudioLoaderThread extends Thread {
        AudioLoaderThread() {
        }

        /**
         * Runs off the main thread. It copies the track's raw resource into FileStore.dir, probes
         * it with a MediaPlayer and stores the path in the selection. Whether or not any step
         * failed, it then hands over to the UI thread to build the player and start playback.
         */
        @Override
        public void run() {
            MusicTrack track = VideoPreviewActivity.this.selection.selectedTheme;
            InputStream input = null;
            FileOutputStream output = null;
            try {
                // The directory is created on demand because the FileOutputStream below needs it
                // to exist.
                if (!FileStore.dir.exists()) {
                    FileStore.dir.mkdirs();
                }

                File audioFile = new File(FileStore.dir, "temp.mp3");
                if (VideoPreviewActivity.this.needsCopy) {
                    if (audioFile.exists()) {
                        // An old temp.mp3 is removed so the copy below writes a fresh file.
                        FileStore.delete(audioFile);
                    }

                    input = VideoPreviewActivity.this.getResources().openRawResource(track.getResId());
                    output = new FileOutputStream(audioFile);
                    byte[] buffer = new byte[1024];

                    int len;
                    // Copies in 1 KB chunks until read reports no more bytes.
                    while ((len = input.read(buffer)) > 0) {
                        output.write(buffer, 0, len);
                    }

                    // Reached only when the copy finished. An exception leaves needsCopy true so
                    // the next run copies again.
                    VideoPreviewActivity.this.needsCopy = false;
                }

                // Prepared synchronously on this thread. The duration listener is attached only
                // after prepare returns.
                MediaPlayer probe = new MediaPlayer();
                probe.setDataSource(audioFile.getAbsolutePath());
                probe.setAudioStreamType(AudioManager.STREAM_MUSIC);
                probe.setVolume(25.0F, 25.0F);
                probe.prepare();
                AudioInfo audio = new AudioInfo();
                audio.path = audioFile.getAbsolutePath();

                probe.setOnPreparedListener(new DurationListener(audio));
                // preparePlayer reads this path back through getAudio to build the playback
                // player.
                VideoPreviewActivity.this.selection.setAudio(audio);
            } catch (Exception e) {
                // Any failure is only logged. Playback still starts, and preparePlayer builds a
                // player only if getAudio returns a non-null value.
                Log.d("BHJPLNJC", "run: " + e);
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }

                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                    }
                }

            }
            // preparePlayer and play touch the handler and views, so they must run on the main
            // thread.
            VideoPreviewActivity.this.runOnUiThread(new StartPlaybackRunnable());
        }

        /**
         * Copies the probe's duration into the AudioInfo, then stops and frees the probe player.
         */
        class DurationListener implements MediaPlayer.OnPreparedListener {
            private final AudioInfo info;

            DurationListener(AudioInfo audio) {
                this.info = audio;
            }

            @Override
            public void onPrepared(MediaPlayer mp) {
                this.info.duration = mp.getDuration();
                mp.stop();
                mp.release();
            }
        }

        /**
         * Builds the looping player from the stored path, then starts ticks. Music actually starts
         * only once the loader panel is hidden.
         */
        class StartPlaybackRunnable implements Runnable {
            StartPlaybackRunnable() {
            }

            @Override
            public void run() {
                VideoPreviewActivity.this.preparePlayer();
                VideoPreviewActivity.this.playback.play();
            }
        }
    }

    /**
     * Glide requires clearDiskCache to run off the main thread, so reloadTheme uses this thread.
     */
    class ClearCacheThread extends Thread {
        ClearCacheThread() {
        }

        @Override
        public void run() {
            com.bumptech.glide.Glide.get(VideoPreviewActivity.this).clearDiskCache();
        }
    }


    private void pausePlayback() {
        if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
        }

    }

    /**
     * While the loader panel is visible, music stays silent so it does not run ahead of frames
     * that are still being rendered.
     */
    private void resumePlayback() {
        if (this.llFileLoader.getVisibility() != View.VISIBLE) {
            if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.start();
            }
        }
    }

    /**
     * Releases the previous mediaPlayer and replaces it. Looping keeps the music
     * running for as many preview cycles as play.
     */
    private void preparePlayer() {
        AudioInfo audio = this.selection.getAudio();
        // Without audio the current player, if any, is kept as it is.
        if (audio != null) {
            if (this.mediaPlayer != null) this.mediaPlayer.release();
            // MediaPlayer.create returns an already prepared player, so resumePlayback can call
            // start on it directly.
            this.mediaPlayer = MediaPlayer.create(this, Uri.parse(audio.path));
            this.mediaPlayer.setLooping(true);
        }

    }

    /**
     * Rewinds and pauses, restarts the render service only if it is not already working,
     * recomputes the bar length and end time from the current selection, and then plays.
     */
    public void refreshPreview() {
        this.playback.reset();
        // A running, unfinished render is left alone so that frames already collected keep growing
        // instead of being cleared.
        if (VideoRenderService.finished || !SelectionManager.isRunning(this.selection, VideoRenderService.class)) {
            SelectionManager.changed = false;
            this.selection.videoFramePaths.clear();
            this.selection.limit = Integer.MAX_VALUE;
            Intent intent = new Intent(this.getApplicationContext(), VideoRenderService.class);
            intent.putExtra("selected_theme", this.selection.getSelectedThemeName());
            this.startService(intent);
        }

        this.frameIndex = 0;
        this.seekbar.setProgress(0);
        this.images = this.selection.getSelectedItems();
        // totalSeconds is (images - 1) * secondsPerImage seconds. For
        // example, 6 images at 4 s each gives 20, shown as 00:20.
        int totalSeconds = (int) ((float) (this.images.size() - 1) * this.secondsPerImage);
        // For example, 6 images give 5 gaps of 30 ticks, so the maximum is 150.
        this.seekbar.setMax((this.selection.getSelectedItems().size() - 1) * 30);
        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        this.endTime.setText(String.format("%02d:%02d", minutes, seconds));
        this.playback.play();
    }

    /**
     * Shows the loader panel so music and Save wait, clears collected frame paths, stops ticks and
     * rewinds. It then empties Glide's memory cache here, its disk cache on a worker thread and
     * FileStore, and finally reloads audio or plays.
     */
    public void reloadTheme() {
        llFileLoader.setVisibility(View.VISIBLE);
        SelectionManager.changed = false;
        this.selection.videoFramePaths.clear();
        // Drops the queued tick at once so no frame from the old list is drawn before reset runs.
        this.handler.removeCallbacks(playback);
        playback.reset();
        com.bumptech.glide.Glide.get(this).clearMemory();
        (new ClearCacheThread()).start();
        FileStore.clearAll();
        loadAudioOrPlay();
    }

    /**
     * Stores the new seconds per image both here and in the selection, then refreshPreview
     * rebuilds the timing. For example, a speed of 2 gives a tick delay of round(2000 / 30) = 67
     * ms. Any exception is printed and ignored.
     */
    public void setSpeed(float speed) {
        try{
            this.secondsPerImage = speed;
            this.selection.setInterval(speed);
            this.refreshPreview();
        }catch (Exception e){
            e.printStackTrace();
        }

    }


    /**
     * With -1 nothing is loaded into ivFrame, so it keeps its current image, but the selection
     * still records -1.
     */
    public void onFrameSelected(int frameResId) {
        if (frameResId != -1) {
            requestManager.load(frameResId).into(ivFrame);
        }
        this.selection.selectFrame(frameResId);
    }

    /**
     * audioReady is set in onActivityResult for request 101. Otherwise the track is copied and
     * prepared on a worker thread, which then starts playback.
     */
    public void loadAudioOrPlay() {
        if (this.selection.audioReady) {
            playback.play();
        } else {
            (new AudioLoaderThread()).start();
        }

    }

    /**
     * Handles one tick. At the end of the bar it rewinds. Otherwise it draws the frame at
     * frameIndex only if the render has produced past the current position, then updates both time
     * labels. A tick where the frame is not ready yet changes nothing and simply waits for the
     * next one.
     */
    private void playNextFrame() {


        try {
            String fileName;
            // Reaching the bar's maximum rewinds to 0. reset also pauses, which ends the tick
            // chain.
            if (this.frameIndex >= seekbar.getMax()) {
                frameIndex = 0;
                playback.reset();
            } else {
                // frameIndex above 0 means a frame has been drawn, so the loader panel is hidden
                // and music can start.
                if (this.frameIndex > 0 && llFileLoader.getVisibility() == View.VISIBLE) {
                    llFileLoader.setVisibility(View.GONE);
                    if (mediaPlayer != null) {
                        if (!mediaPlayer.isPlaying()) {
                            mediaPlayer.start();
                        }
                    }
                }
                // The secondary progress shows how many frames the render has produced so far.
                this.seekbar.setSecondaryProgress(this.selection.videoFramePaths.size());


                    // For example, with progress 40 and 35 frames ready, nothing is drawn and
                    // frameIndex stays at 40 until more frames arrive.
                    if (this.seekbar.getProgress() < this.seekbar.getSecondaryProgress()) {
                        int size = this.selection.videoFramePaths.size();
                        // size is at least 1 here because progress, which is never negative, is
                        // below it.
                        this.frameIndex %= size;
                        fileName = this.selection.videoFramePaths.get(frameIndex);


                        com.bumptech.glide.BitmapTypeRequest<String> request = this.requestManager.load(fileName).asBitmap();
                        // Using the current time as the signature gives each request a new cache
                        // key, so a file that was re-rendered at the same path is loaded again.
                        request.signature(new com.bumptech.glide.signature.MediaStoreSignature("image/*", System.currentTimeMillis(), 0));
                        request.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.SOURCE);
                        // A half-size version is shown first while the full bitmap decodes.
                        request.thumbnail(0.5F);
                        request.into(new FrameTarget());
                        ++this.frameIndex;
                        if (!userSeeking) {
                            this.seekbar.setProgress(this.frameIndex);
                        }

                    // Elapsed time is ticks / 30 × secondsPerImage. For example, frameIndex 45 at
                    // 4 s per image gives 6 s, shown as 00:06.
                    int totalSeconds = (int) ((float) this.frameIndex / 30.0F * this.secondsPerImage);
                    int minutes = totalSeconds / 60;
                    int seconds = totalSeconds % 60;
                    this.startTime.setText(String.format("%02d:%02d", minutes, seconds));
                    totalSeconds = (int) ((float) (this.images.size() - 1) * this.secondsPerImage);
                    minutes = totalSeconds / 60;
                    seconds = totalSeconds % 60;
                    this.endTime.setText(String.format("%02d:%02d", minutes, seconds));
                }
            }
        } catch (Exception e) {
            // Recreate the request manager when loading a frame fails
            this.requestManager = com.bumptech.glide.Glide.with(this);
        }

    }

    /**
     * The render service is started before super.onCreate, with the frame list already cleared, so
     * the seek bar's secondary progress starts at 0.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        selection = SelectionManager.getInstance();
        this.selection.videoFramePaths.clear();
        SelectionManager.changed = false;
        Intent intent = new Intent(this.getApplicationContext(), VideoRenderService.class);
        intent.putExtra("selected_theme", this.selection.getSelectedThemeName());
        this.startService(intent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rejhmmcl);
        ButterKnife.bind(this);
        setupViews();
    }

    /**
     * Order matters. The seek bar and end time are set before playback starts, and an empty
     * selection finishes the activity before any audio loading or ticks begin.
     */
    private void setupViews() {
        loadAd();

        this.txtTitle.setText("Video Preview");
        txtTitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        this.txtNext.setText("Save");
        // These fields are already filled by ButterKnife.bind and are looked up again here by the
        // same ids.
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = (NonSwipeViewPager) findViewById(R.id.pager);
        // Swiping is disabled, so pages change only through the tab listener.
        viewPager.setPagingEnabled(false);
        setupViewPager(viewPager);
        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // This must follow setupWithViewPager, which creates the four tabs that setupTabIcons
        // fetches by position.
        setupTabIcons();

        requestManager = com.bumptech.glide.Glide.with(this);
        this.secondsPerImage = this.selection.getInterval();
       this.images = this.selection.getSelectedItems();
        // The seek bar advances 30 steps per image
        this.seekbar.setMax((images.size() - 1) * 30);
        int totalSeconds = (int)((float) (this.images.size() - 1) * this.secondsPerImage);

        int minutes = totalSeconds / 60;
        int seconds = totalSeconds % 60;
        this.endTime.setText(String.format("%02d:%02d", minutes, seconds));
        // With no images, the bar maximum above would be negative and there is nothing to preview,
        // so the activity closes with a toast.
        if (selection.getSelectedItems().size() > 0) {
            this.requestManager.load(selection.getSelectedItems().get(0).imagePath).into(this.ivPreview);

        } else {
            Toast.makeText(VideoPreviewActivity.this, "Reload Application", Toast.LENGTH_LONG).show();

            this.finish();
            return;
        }
        this.loadAudioOrPlay();
        // If the audio loader thread is still running, it calls play again later. play's
        // removeCallbacks keeps that to a single tick chain.
        this.playback.play();
        // Save shrinks to 80 % while pressed, with 50 ms press and release animations.
        com.thekhaeng.pushdownanim.PushDownAnim animator = com.thekhaeng.pushdownanim.PushDownAnim.setPushDownAnimTo(this.txtNext);
        animator.setScale(0.800000F);
        animator.setDurationPush(50L);
        animator.setDurationRelease(50L);
        animator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // While a theme is still loading, Save only shows a toast.
                if (VideoPreviewActivity.this.llFileLoader.getVisibility() == View.VISIBLE) {
                    Toast.makeText(VideoPreviewActivity.this.selection, "Theme Applying...", Toast.LENGTH_SHORT).show();
                } else {
                    // Starts the background service and opens the export screen, clearing
                    // activities above it and closing this one.
                    startService(new Intent(VideoPreviewActivity.this, BackgroundService.class));
                    Intent intent = new Intent(VideoPreviewActivity.this, VideoExportActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    VideoPreviewActivity.this.startActivity(intent);
                    VideoPreviewActivity.this.finish();
                }
            }
        });
    }

    /**
     * Gives the four tabs custom icon and label views. Positions 0 to 3 follow the order in which
     * fragments were added in setupViewPager.
     */
    private void setupTabIcons() {
        View view = getLayoutInflater().inflate(R.layout.bhsjbcsh, null);
        view.findViewById(R.id.icon).setBackgroundResource(R.drawable.menu_anim);
        ((TextView) view.findViewById(R.id.text)).setText("Animation");
        tabLayout.getTabAt(0).setCustomView(view);
        View view1 = getLayoutInflater().inflate(R.layout.bhsjbcsh, null);
        view1.findViewById(R.id.icon).setBackgroundResource(R.drawable.menu_frame);
        ((TextView) view1.findViewById(R.id.text)).setText("Effect");
        tabLayout.getTabAt(1).setCustomView(view1);
        View view2 = getLayoutInflater().inflate(R.layout.bhsjbcsh, null);
        view2.findViewById(R.id.icon).setBackgroundResource(R.drawable.menu_time);
        ((TextView) view2.findViewById(R.id.text)).setText("Duration");
        tabLayout.getTabAt(2).setCustomView(view2);
        View view3 = getLayoutInflater().inflate(R.layout.bhsjbcsh, null);
        view3.findViewById(R.id.icon).setBackgroundResource(R.drawable.menu_addsong);
        ((TextView) view3.findViewById(R.id.text)).setText("Music");
        tabLayout.getTabAt(3).setCustomView(view3);
    }

    /**
     * The order of addFragment fixes the tab positions that setupTabIcons relies on.
     */
    private void setupViewPager(androidx.viewpager.widget.ViewPager viewPager) {
        FragmentTabAdapter adapter = new FragmentTabAdapter(getSupportFragmentManager());
        adapter.addFragment(new ThemesFragment(), "Theme");
        adapter.addFragment(new FramesFragment(), "Filter");
        adapter.addFragment(new AspectRatioFragment(), "Time");
        adapter.addFragment(new ModeSelectFragment(), "Music");
        viewPager.setAdapter(adapter);
    }


    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    private void showExitDialog() {
        final androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(this);
        builder.setCancelable(true);
        View view = getLayoutInflater().inflate(R.layout.ghegyhd, null);
        builder.setView(view);
        final androidx.appcompat.app.AlertDialog dialog = builder.create();
        TextView txt_cancel = view.findViewById(R.id.txt_cancel);
        TextView txt_exit = view.findViewById(R.id.txt_exit);
        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        txt_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                VideoPreviewActivity.this.finish();
                // Passing 0 and 0 turns off the closing transition animation.
                VideoPreviewActivity.this.overridePendingTransition(0, 0);
            }
        });
        dialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        playback.pause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
        }
        // Releases the current player; preparePlayer released the ones it replaced.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            selection.audioReady = true;
            frameIndex = 0;
        }

        if (requestCode == 100 && resultCode == RESULT_OK) {
            data.getStringExtra("url");
            try {
                refreshPreview();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
