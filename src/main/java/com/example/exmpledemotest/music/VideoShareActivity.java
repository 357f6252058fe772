/*
 * Plays a video file passed in by intent and sends it to another app through a FileProvider URI.
 * initView reads the "url" and "isExpo" extras, asks the media scanner to index the file, sets up
 * the player with the same path and starts playback. Each share icon stores a code in shareType,
 * and shareByType uses that code to build a SEND intent, either aimed at one fixed package or
 * shown in a chooser. Failures while sharing are caught and reported with a toast. Back first lets
 * the player handle the press, then may restart the photo picker instead of returning.
 */
package com.example.exmpledemotest.music;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import com.bumptech.glide.Glide;

import java.io.File;

public class VideoShareActivity extends AppCompatActivity {

    @BindView(R.id.img_fa)
    ImageView imgFa;
    @BindView(R.id.img_insta)
    ImageView imgInsta;
    @BindView(R.id.img_more)
    ImageView imgMore;
    @BindView(R.id.videoplayer)
    JZVideoPlayerStandard videoplayer;
    @BindView(R.id.img_wa)
    ImageView imgWa;
    /**
     * Read from the "isExpo" extra, defaulting to false; when true, back opens PhotoPickerActivity
     * instead of returning normally.
     */
    private boolean fromExpo;
    /**
     * Set in initView from the "url" extra and used by all four share methods.
     */
    private File videoFile;
    private AdView adView;

    // 1 = WhatsApp, 2 = Facebook, 3 = Instagram, 4 = any app
    private int shareType = 1;

    private void initAdView() {
        this.adView = (AdView) findViewById(R.id.adView);
        AdRequest build = new AdRequest.Builder().build();
        this.adView.loadAd(build);
    }

    private void initView() {
        initAdView();
        // Without any extras, nothing is loaded: videoFile stays null and the player is left
        // unset.
        if (getIntent().getExtras() != null) {
            String url = getIntent().getStringExtra("url");
            this.fromExpo = getIntent().getBooleanExtra("isExpo", false);
            this.videoFile = new File(url);
            if (url != null) {
                // Registers the file with the system media scanner; the completion callback
                // ignores the result.
                scanMedia(this, url);
            }
            // Reads the "url" extra again as the player's source, with an empty title and the
            // normal window mode.
            this.videoplayer.setUp(getIntent().getStringExtra("url"), JZVideoPlayer.SCREEN_WINDOW_NORMAL, "");
            Glide.with(this).load(Uri.fromFile(this.videoFile)).into(this.videoplayer.thumbImageView);
            JZVideoPlayer.setVideoImageDisplayType(JZVideoPlayer.VIDEO_IMAGE_DISPLAY_TYPE_ADAPTER);
            // Playback starts as soon as the screen opens; onPause stops it again.
            this.videoplayer.startVideo();
            Log.d("BHOPRYJC", "initView: ===>> " + this.videoFile.getAbsolutePath());
        }
    }

    private void scanMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
    }

    /**
     * Lets the user pick any app that accepts a video stream through the system chooser.
     */
    private void shareGeneric() {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            // The authority string must match a FileProvider declared for this app, and
            // getUriForFile throws if the file lies outside that provider's configured paths.
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.animationphotovideo.musicvideo.statusvideomaker.provider", this.videoFile));
            intent.setType("video/*");
            startActivity(Intent.createChooser(intent, "Share video"));
        } catch (Exception e) {
            Toast.makeText(this, "Something went wrong", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToFacebook() {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("*/*");
            // Restricting the intent to one package makes startActivity throw when that app is not
            // installed, which the catch turns into a toast.
            intent.setPackage("com.facebook.katana");
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.animationphotovideo.musicvideo.statusvideomaker.provider", this.videoFile));
            startActivity(intent);
        } catch (Exception e) {
            // The same message appears for any exception in the block, including one from building
            // the URI.
            Toast.makeText(this, "Please install facebook first", Toast.LENGTH_SHORT).show();
        }
    }

    private void shareToInstagram() {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setPackage("com.instagram.android");
            intent.setType("video/mp4");
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.animationphotovideo.musicvideo.statusvideomaker.provider", this.videoFile));
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Please install instagram first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Codes 1 to 4 map to the four share methods; any other value does nothing.
     */
    private void shareByType() {
        int shareType = this.shareType;
        if (shareType == 1) {
            shareToWhatsapp();
        } else if (shareType == 2) {
            shareToFacebook();
        } else if (shareType == 3) {
            shareToInstagram();
        } else if (shareType == 4) {
            shareGeneric();
        }
    }

    private void shareToWhatsapp() {
        try {
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setPackage("com.whatsapp");
            intent.putExtra("android.intent.extra.STREAM", FileProvider.getUriForFile(this, "com.animationphotovideo.musicvideo.statusvideomaker.provider", this.videoFile));
            intent.setType("video/*");
            // Grants the receiving app read access to the content URI carried in the intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Please install whatsapp first", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used by the click handler once shareType has been updated.
     */
    private void shareSelected() {
        shareByType();
    }

    @Override
    public void onBackPressed() {
        // If the player handles the press, for example to leave fullscreen, the activity does
        // nothing further.
        if (JZVideoPlayer.backPress()) {
            return;
        }
        // Starts a fresh photo picker with clearing flags and finishes this screen instead of
        // popping back to the caller.
        if (this.fromExpo) {
            Intent intent = new Intent(this, PhotoPickerActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, and binding must come before initView, which uses
        // videoplayer.
        setContentView(R.layout.bxcbnxc);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.destroy();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.pause();
        }
        // Releasing every player on pause stops playback when leaving the screen; onResume does
        // not restart it.
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdView adView2 = this.adView;
        if (adView2 != null) {
            adView2.resume();
        }
    }

    /**
     * The clicked view's id picks the share code, which is stored in shareType before sharing
     * runs, so shareByType reads the new value.
     */
    @OnClick({R.id.img_wa, R.id.img_fa, R.id.img_insta, R.id.img_more})
    public void onViewClicked(View view) {
        int shareType2;
        switch (view.getId()) {
            case R.id.img_fa:
                shareType2 = 2;
                break;
            case R.id.img_insta:
                shareType2 = 3;
                break;
            case R.id.img_more:
                shareType2 = 4;
                break;
            case R.id.img_wa:
                shareType2 = 1;
                break;
            // An unexpected id leaves shareType unchanged and shares nothing.
            default:
                return;
        }
        this.shareType = shareType2;
        shareSelected();
    }
}
