package com.example.exmpledemotest.music;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class SplashActivity extends BaseActivity {

    private android.os.Handler handler;
    private Runnable navigateRunnable;

    // Opens the next screen after a two-second delay
    private void scheduleNavigation() {
        // A new handler and runnable are made on every resume, so onStop must cancel the pending
        // one or a second navigation could fire after returning to the screen.
        handler = new android.os.Handler();
        navigateRunnable = new Runnable() {
            @Override
            public void run() {
                navigateNext();
            }
        };
        // Two seconds after each resume; leaving before then cancels it in onStop.
        handler.postDelayed(navigateRunnable, 2000L);
    }

    /**
     * Shared by both branches: HomeActivity opens with no transition and this screen finishes, so
     * back never returns to the splash.
     */
    private void navigateNext() {
        // Show the interstitial when it is ready, otherwise go straight on
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            // The listener is attached only after show() on a ready ad, and only its onAdClosed()
            // callback moves on; if onAdClosed() is never called, the splash stays open.
            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(SplashActivity.this, HomeActivity.class));
                    overridePendingTransition(0, 0);
                    finish();
                    // A fresh request is built after leaving so the shared interstitial has an ad
                    // ready for the next screen that shows it.
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int i) {
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdOpened() {
                }
            });
        } else {
            startActivity(new Intent(this, HomeActivity.class));
            overridePendingTransition(0, 0);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bxcnbcn);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(navigateRunnable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        scheduleNavigation();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancelling here rather than only in onDestroy keeps navigation from running while the
        // screen is hidden; onResume schedules it again.
        if (handler != null) {
            handler.removeCallbacks(navigateRunnable);
        }
    }
}
