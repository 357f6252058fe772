/*
 * Shows the files from one folder on external storage as a two-column grid of saved videos, with a
 * banner ad paused, resumed and destroyed alongside the activity. onCreate sets the layout, lets
 * ButterKnife fill the annotated view fields, then initViews loads the banner, builds the grid
 * over videoPaths and starts LoadVideosTask. The task lists the folder off the main thread; back
 * on the main thread it sorts the paths, refills videoPaths, refreshes the adapter and shows
 * either the grid container or the error panel. The inherited progressDialog stays up from just
 * before the scan until its result arrives.
 */
package com.example.exmpledemotest.music;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.adapter.CreationAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SavedVideosActivity extends BaseActivity {
    /**
     * Created once in initViews over videoPaths; LoadVideosTask notifies it after refilling that
     * list.
     */
    private CreationAdapter adapter;
    /**
     * Found by id rather than through ButterKnife, so it is set only once initAdView has run.
     */
    private AdView adView;
    @BindView(R.id.img_Error)
    ImageView imgError;
    @BindView(R.id.iv_left)
    ImageView ivBack;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_errorInfo)
    public LinearLayout llErrorInfo;
    @BindView(R.id.rl_data)
    public RelativeLayout rlData;
    @BindView(R.id.rv_mycreation)
    RecyclerView rvMycreation;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.txt_title)
    TextView txtTitle;
    /**
     * Filled only by LoadVideosTask and changed in place, never reassigned, so the object handed
     * to the adapter stays the one this field refers to.
     */
    public ArrayList<String> videoPaths = new ArrayList<>();

    private void initAdView() {
        this.adView = (AdView) findViewById(R.id.adView);
        AdRequest build = new AdRequest.Builder().build();
        this.adView.loadAd(build);
    }

    /**
     * Must run after ButterKnife.bind, because it uses txtTitle, ivRight and rvMycreation, which
     * are null until then.
     */
    private void initViews() {
        initAdView();
        this.txtTitle.setText("Saved Video");
        // INVISIBLE rather than GONE keeps the icon's space in the toolbar layout.
        this.ivRight.setVisibility(View.INVISIBLE);
        this.rvMycreation.setLayoutManager(new GridLayoutManager(this, 2));
        this.rvMycreation.setHasFixedSize(true);
        this.adapter = new CreationAdapter(this, this.videoPaths, interstitialAd);
        this.rvMycreation.setAdapter(this.adapter);
        // Started last, so the adapter already exists when onPostExecute calls
        // notifyDataSetChanged.
        new LoadVideosTask().execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before binding, since ButterKnife looks the ids up in the current
        // content view.
        setContentView(R.layout.hxncjnc);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdView adView2 = this.adView;
        // Null-checked because adView is assigned in initAdView; the same check guards onPause and
        // onResume.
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
     * Bound to the back icon, so tapping it behaves exactly like the system back button.
     */
    @OnClick(R.id.iv_left)
    public void onViewClicked() {
        onBackPressed();
    }

    // Lists the saved videos on external storage, newest name first
    private class LoadVideosTask extends AsyncTask<Void, Void, List<String>> {

        /**
         * Runs off the main thread and only reads the file system; if the folder is missing, the
         * result is an empty list, never null.
         */
        @Override
        protected List<String> doInBackground(Void... voids) {
            List<String> list = new ArrayList<>();
            // The folder is the external storage root plus the folder_name_two string resource,
            // joined by a slash.
            String str = Environment.getExternalStorageDirectory().getPath() + "/" + SavedVideosActivity.this.getResources().getString(R.string.folder_name_two);
            File file = new File(str);
            if (file.exists()) {
                File[] files = file.listFiles();
                // listFiles returns null when the path is not a directory or cannot be read, and
                // the loop is then skipped.
                if (files != null) {
                    for (File currentFile : files) {
                        list.add(currentFile.getAbsolutePath());
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<String> s) {
            super.onPostExecute(s);
            SavedVideosActivity.this.progressDialog.dismiss();
            // Paths are compared as plain strings and then reversed; for example, .../b.mp4 and
            // .../a.mp4 end up in that order whatever their file dates.
            Collections.sort(s);
            Collections.reverse(s);
            SavedVideosActivity.this.videoPaths.clear();
            SavedVideosActivity.this.videoPaths.addAll(s);
            // The adapter is notified after the shared list has been replaced.
            SavedVideosActivity.this.adapter.notifyDataSetChanged();
            // With at least one path, the grid container is shown; with none, the error panel
            // replaces it.
            if (SavedVideosActivity.this.videoPaths.size() > 0) {
                SavedVideosActivity.this.llErrorInfo.setVisibility(View.GONE);
                SavedVideosActivity.this.rlData.setVisibility(View.VISIBLE);
                return;
            }
            SavedVideosActivity.this.rlData.setVisibility(View.GONE);
            SavedVideosActivity.this.llErrorInfo.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onPreExecute() {
            SavedVideosActivity.this.progressDialog.show();
        }
    }
}
