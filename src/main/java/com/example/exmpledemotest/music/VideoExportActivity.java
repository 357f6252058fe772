/*
 * Shows the progress of a video export run by the SelectionManager singleton and moves on to
 * VideoShareActivity when the export finishes. setupViews registers this activity as the manager's
 * ExportListener. Preparing progress is mapped to 0–25% and render progress to 25–100% of one
 * label, with both updates posted to the UI thread. On completion it stores the output path in a
 * static field, resets the manager and its selection, and opens the share screen. Back presses
 * only show a wait dialog, onDestroy unregisters the listener, and a native ad loads into a
 * template view in the meantime.
 */
package com.example.exmpledemotest.music;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.listener.ExportListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class VideoExportActivity extends AppCompatActivity implements ExportListener {
    /**
     * Static, so the last export path outlives this activity; it is set in onExportComplete and
     * passed on as the url extra.
     */
    public static String outputPath;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    private SelectionManager exporter;
    private TextView progressText;
    private TemplateView nativeAdView;
    /**
     * The last overall percentage shown during rendering.
     */
    int progressPercent;

    class NoOpRunnable implements Runnable {
        public void run() {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void updateProgress(int progress) {
        runOnUiThread(new NoOpRunnable());
    }

    private void setupViews() {
        nativeAdView=findViewById(R.id.nativeTemplateView);
        loadNativeAd();

        txtTitle.setText("Export Video");
        ivLeft.setVisibility(View.INVISIBLE);
        // The same singleton that performs the export; the listener is registered last, after
        // progressText is found, because the callbacks write to it.
        exporter = SelectionManager.getInstance();
        progressText = findViewById(R.id.txtProgress);
        startProgressTimer();
        exporter.setExportListener(VideoExportActivity.this);
    }

    /**
     * Resets the manager and clears its selected items before leaving, then passes outputPath with
     * isExpo set to true; finish removes the export screen from the back stack.
     */
    private void openPreview() {
        exporter.reset();
        exporter.selectedItems.clear();

        Intent intent = new Intent(VideoExportActivity.this, VideoShareActivity.class);
        intent.putExtra("url", outputPath);
        intent.putExtra("isExpo", true);
        startActivity(intent);
     finish();
    }

    /**
     * Requests one unified native ad and places it in the template view with default styles; a
     * failed load is ignored.
     */
    private void loadNativeAd() {

        AdLoader.Builder builder = new AdLoader.Builder(this,
                getResources().getString(R.string.nativeAds_id));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                TemplateView template=nativeAdView;
                template.setStyles(styles);
                 template.setNativeAd(unifiedNativeAd);
            }
        });
        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .build()).build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Does not call super, so back never leaves during an export; the user only sees a wait
     * notice.
     */
    @Override
    public void onBackPressed() {
        showExportingDialog();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dnbnjkjkjw);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        return super.onCreateView(parent, name, context, attrs);
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the listener so later export callbacks do not reach a destroyed activity.
        exporter.setExportListener(null);
    }

    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        onBackPressed();
    }

    private void showExportingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(VideoExportActivity.this);
        builder.setCancelable(true);
        builder.setTitle("Please Wait...");
        builder.setMessage("Please wait video is exporting...");
        builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void startProgressTimer() {
        Thread progressThread = new Thread(new ProgressRunnable());
        progressThread.start();
    }

    class ProgressRunnable implements Runnable {
        public void run() {
            try {
                Thread.sleep(400);
                int progress = 0;
                while (progress <= 100) {
                    Thread.sleep(40);
                    updateProgress(progress++);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPreparingProgress(float progress) {
        {
            runOnUiThread(new Runnable() {
                public void run() {
                    // Maps preparing progress into the first quarter: 60 gives 60 * 25 / 100 = 15,
                    // shown as "Creating Video 15%"; %02d pads single digits, as in 05%.
                    int progressValue = (int) (progress * 25 / 100);
                    progressText.setText(String.format("Creating Video %02d%%", progressValue));
                }
            });
        }
    }

    @Override
    public void onExportComplete(final String filePath) {
        // Writes the static field through this, then switches screens.
        this.outputPath = filePath;
        openPreview();
    }

    @Override
    public void onRenderProgress(final float progress) {
        runOnUiThread(new Runnable() {
            public void run() {
                // Maps render progress into 25–100: 40 gives 40 * 75 / 100 + 25 = 55, and 100
                // gives 100.
                progressPercent = (int) (progress * 75 / 100 + 25);
                progressText.setText(String.format("Creating Video %02d%%", progressPercent));
            }
        });
    }
}
