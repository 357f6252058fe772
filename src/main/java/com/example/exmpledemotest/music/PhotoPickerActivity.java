/*
 * Lets the user pick images from device albums, shows the picks in a horizontal strip with a count
 * out of 8, and moves on to VideoPreviewActivity once at least three are chosen. onCreate inflates
 * the layout, binds views, then runs setupViews, which starts MediaLoader; when albums arrive,
 * setupFolderAndPhotoLists builds the folder dropdown and a 3-column photo grid. The picks live in
 * the shared SelectionManager, so clicks in the grid and in the strip each refresh the counter and
 * the other list. Glide loads are paused during fast scrolls, and the banner ad follows the
 * activity lifecycle.
 */
package com.example.exmpledemotest.music;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.adapter.FolderAdapter;
import com.example.exmpledemotest.adapter.MediaAdapter;
import com.example.exmpledemotest.adapter.PhotoGridAdapter;
import com.example.exmpledemotest.widget.EmptyRecyclerView;
import com.example.exmpledemotest.model.Album;
import com.example.exmpledemotest.listener.DirectorySelectListener;
import com.example.exmpledemotest.listener.ItemClickListener;
import com.example.exmpledemotest.util.MediaLoader;
import com.example.exmpledemotest.util.PermissionChecker;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.ArrayList;
import java.util.List;

public class PhotoPickerActivity extends BaseActivity {
    @BindView(R.id.txt_dir)
    TextView txtDir;
    @BindView(R.id.rv_directory)
    RecyclerView rvDirectory;
    @BindView(R.id.rv_photo)
    EmptyRecyclerView rvPhoto;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.ic_arrow)
    ImageView icArrow;
    @BindView(R.id.ll_dire)
    FrameLayout llDire;
    @BindView(R.id.rv_selected)
    EmptyRecyclerView rvSelected;
    @BindView(R.id.txt_next)
    TextView txtNext;
    @BindView(R.id.txt_selected)
    TextView txtSelected;
    @BindView(R.id.loading_view)
    TextView loadingView;
    @BindView(R.id.empty_view)
    TextView emptyView;


    /**
     * Filled once by the MediaLoader callback; the grid opens on the album at index 0, and
     * dropdown positions index into this list and become photoAdapter.albumIndex.
     */
    private List<Album> mediaFolders = new ArrayList<>();
    private MediaAdapter selectedAdapter;
    private FolderAdapter directoryAdapter;
    private PhotoGridAdapter photoAdapter;
    private SelectionManager selectionManager;

    /**
     * Vertical pixels per onScrolled step above which image loading is paused.
     */
    private int scrollThreshold = 30;
    /**
     * Created in setupViews before the loader starts, then passed to the grid adapter, so the
     * scroll listener can pause and resume the same requests.
     */
    private RequestManager requestManager;

    private AdView adView;

    private void loadAdView() {
        adView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder()
                .build();
        // Load the banner ad.
        adView.loadAd(adRequest);
    }

    /**
     * Runs once from onCreate after binding; every view field it touches must already be set.
     */
    private void setupViews() {
        loadAdView();
        selectionManager = SelectionManager.getInstance();
        requestManager = Glide.with(this);

        rvSelected.setEmptyView(emptyView);
        rvPhoto.setEmptyView(loadingView);

        // Options bundle for the loader, with SHOW_GIF set to false.
        Bundle showGifBundle = new Bundle();
        showGifBundle.putBoolean("SHOW_GIF", false);

        MediaLoader.load(this, showGifBundle, new MediaLoader.MediaLoaderCallback() {
            @Override
            public void onMediaLoaded(List<Album> media) {
                mediaFolders.addAll(media);
                setupFolderAndPhotoLists();
            }
        });

        //SELECTED LIST
        selectedAdapter = new MediaAdapter(this);
        selectedAdapter.setItemClickListener(new ItemClickListener<Object>() {
            @Override
            public void onItemClick(View view, Object item) {
                txtSelected.setText(String.valueOf(selectionManager.getSelectedItems().size()) + "/" + "8");
                // Refreshes the grid so its selection marks match what was removed in the selected
                // strip. Before albums have loaded there is no grid to refresh.
                if (photoAdapter != null) photoAdapter.notifyDataSetChanged();
            }
        });
        // Horizontal strip of selected items.
        rvSelected.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvSelected.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
        rvSelected.setAdapter(selectedAdapter);

        // Starts the counter from what the shared SelectionManager already holds, for example
        // "0/8" when nothing is picked.
        txtSelected.setText(String.valueOf(selectionManager.getSelectedItems().size()) + "/" + "8");

        // Press animation shrinks the Next button to 80% over 50 ms each way, and the click
        // listener is attached through it.
        com.thekhaeng.pushdownanim.PushDownAnim nextPressAnimation = com.thekhaeng.pushdownanim.PushDownAnim.setPushDownAnimTo(txtNext);
        nextPressAnimation.setScale(0.8f);
        nextPressAnimation.setDurationPush(50L);
        nextPressAnimation.setDurationRelease(50L);

        nextPressAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Worked cases: 0 picks asks the user to select, 1 or 2 asks for more, 3 or more
                // goes on through the interstitial.
                if (selectionManager.getSelectedItems().size() == 0) {
                    showCustomToast("Please Select Images");
                } else if (selectionManager.getSelectedItems().size() <= 2) {
                    showCustomToast("Select More Images");
                } else {
                    showInterstitialAndProceed();
                }
            }
        });


    }

    /**
     * Resumes Glide requests only when PermissionChecker reports access; otherwise they stay
     * paused.
     */
    private void loadMediaIfGranted() {
        if (!PermissionChecker.isGranted(this)) return;
        requestManager.resumeRequests();
    }


    /**
     * Called from the loader callback; the dropdown and grid are built only when at least one
     * album was found.
     */
    private void setupFolderAndPhotoLists() {
        if (mediaFolders.size() > 0) {
            txtDir.setText(mediaFolders.get(0).getName());
            directoryAdapter = new FolderAdapter(this, mediaFolders, new DirectorySelectListener() {
                @Override
                public void onDirectorySelected(int position) {
                    Glide.with(PhotoPickerActivity.this).load(R.drawable.ic_down).into(icArrow);
                    txtDir.setText(mediaFolders.get(position).getName());
                    rvDirectory.setVisibility(View.GONE);
                    photoAdapter.albumIndex = position;
                    photoAdapter.notifyDataSetChanged();
                    rvPhoto.scrollToPosition(0);
                }
            });
            rvDirectory.setLayoutManager(new LinearLayoutManager(this));
            rvDirectory.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            rvDirectory.setAdapter(directoryAdapter);
            directoryAdapter.notifyDataSetChanged();

            //PHOTO LIST
            photoAdapter = new PhotoGridAdapter(this, requestManager, mediaFolders);
            // Mirror of the strip listener: a grid click changes the selection, so the counter and
            // the strip are redrawn.
            photoAdapter.setListener(new ItemClickListener<Object>() {
                @Override
                public void onItemClick(View view, Object item) {
                    txtSelected.setText(String.valueOf(selectionManager.getSelectedItems().size()) + "/" + "8");
                    selectedAdapter.notifyDataSetChanged();
                }
            });
            // Grid of three columns.
            rvPhoto.setLayoutManager(new GridLayoutManager(this, 3));
            rvPhoto.setAdapter(photoAdapter);
            rvPhoto.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
            photoAdapter.notifyDataSetChanged();
            // On every scroll, a vertical step of more than scrollThreshold pixels (30) makes a
            // call on requestManager. Smaller steps, and the scroll coming to rest, go
            // through loadMediaIfGranted instead.
            rvPhoto.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) loadMediaIfGranted();
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (Math.abs(dy) > scrollThreshold) requestManager.pauseRequests();
                    else loadMediaIfGranted();
                }
            });

        } else {
            Toast.makeText(selectionManager, "Show other view", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With a loaded interstitial, navigation waits until the ad closes; this screen then finishes
     * and a fresh ad is requested. Without one, it navigates and finishes at once.
     */
    private void showInterstitialAndProceed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
            interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(PhotoPickerActivity.this, VideoPreviewActivity.class));
                    finish();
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
            startActivity(new Intent(PhotoPickerActivity.this, VideoPreviewActivity.class));
            finish();
        }
    }


    /**
     * First back press only closes an open folder dropdown; the next clears the shared selection
     * before leaving, so picks do not carry into a later visit.
     */
    @Override
    public void onBackPressed() {
        if (rvDirectory.getVisibility() == View.VISIBLE) {
            rvDirectory.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.ic_down).into(icArrow);
        } else {
            selectionManager.selectedItems.clear();
            super.onBackPressed();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xcbncxc);
        ButterKnife.bind(this);
        setupViews();


    }


    /**
     * The back icon goes through onBackPressed with the same rules; the folder header toggles the
     * dropdown and swaps the arrow between up and down.
     */
    @OnClick({R.id.iv_back, R.id.ll_dire})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_dire:
                if (rvDirectory.getVisibility() == View.VISIBLE) {
                    Glide.with(this).load(R.drawable.ic_down).into(icArrow);
                    rvDirectory.setVisibility(View.GONE);
                } else {
                    Glide.with(this).load(R.drawable.ic_up).into(icArrow);
                    rvDirectory.setVisibility(View.VISIBLE);
                }
                break;

        }
    }

    /**
     * Banner ad follows the activity lifecycle; the null checks skip it when loadAdView never set
     * the field.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (adView != null) {
            adView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroy the AdView.
        if (adView != null) {
            adView.destroy();
        }
    }
}
