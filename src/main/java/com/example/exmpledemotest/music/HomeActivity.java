/*
 * Runs the app's home screen: it loads a banner ad, makes sure storage permission is held, creates
 * two folders on external storage, and sends taps on its buttons and drawer items to other screens
 * or apps. The Create and Save buttons go through openSelectedScreen, which may show the inherited
 * interstitial ad first and start the next screen only after the ad is closed. On API 23 and up
 * without both storage permissions, folder creation waits until onRequestPermissionsResult sees
 * request code 1 with both granted. The banner follows the activity's pause, resume and destroy,
 * and Back shows an exit dialog unless the drawer is open.
 */
package com.example.exmpledemotest.music;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdRequest;

import com.thekhaeng.pushdownanim.PushDownAnimList;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class HomeActivity extends BaseActivity {

    /**
     * Assigned in setUpContent before the Create and Save click listener is attached, so
     * openSelectedScreen can always use it.
     */
    SelectionManager selectionManager;

    /**
     * These fields are filled by ButterKnife.bind in onCreate through HomeActivity_ViewBinding;
     * they are null before that and after unbind.
     */
    @BindView(R.id.ll_create)
    LinearLayout llCreate;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.ll_rateApp)
    LinearLayout llRateApp;
    @BindView(R.id.ll_shareApp)
    LinearLayout llShareApp;
    @BindView(R.id.ll_moreapps)
    LinearLayout llMoreapps;
    @BindView(R.id.ll_privacy)
    LinearLayout llPrivacy;
    @BindView(R.id.img_menu)
    ImageView imgMenu;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    /**
     * Set by initAds during onCreate; the lifecycle overrides check it for null before forwarding
     * pause, resume and destroy.
     */
    private AdView adView;
    /**
     * Starts a single load with a default request; the layout must contain R.id.adView, or loadAd
     * is called on null.
     */
    private void initAds()
    {
        adView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Both paths sit directly under the external storage root, with names taken from string
     * resources; mkdir creates only that last directory, and a folder that already exists is left
     * alone. onFoldersCreated runs even when both folders already existed.
     */
    private void createAppFolders() {
        File f1 = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name));
        File f2 = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.folder_name_two));
        if (!f1.exists())
            f1.mkdir();
        if (!f2.exists())
            f2.mkdir();
        SelectionManager.getInstance().onFoldersCreated();
    }

    /**
     * The dialog is cancelable, so Back or a tap outside just dismisses it and the activity stays
     * open.
     */
    private void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        builder.setCancelable(true);
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.ghhfghl, null);
        builder.setView(dialogView);
        AlertDialog dialog = builder.create();

        TextView txtNo, txtYes;

        txtNo = (TextView) dialogView.findViewById(R.id.txt_no);
        txtYes = (TextView) dialogView.findViewById(R.id.txt_yes);


        // Dismisses first, then opens the web store listing for this package, for example the
        // details URL ending in this app's own package name.
        txtNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(intent);
            }
        });
        // Dismisses the dialog before finish so it does not outlive the activity.
        txtYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Ads and the selection manager are set up before the click listener exists, so a tap never
     * finds selectionManager null.
     */
    private void setUpContent() {

        initAds();
        selectionManager = SelectionManager.getInstance();

        // Below API 23, permissions are granted at install, so folders are made at once; otherwise
        // a missing permission defers creation to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasStoragePermissions())
            requestStoragePermission();
        else
            createAppFolders();

        // Only llCreate and llSave get this listener, so openSelectedScreen receives just those
        // two ids; they shrink to 0.8 scale with 50 ms press and release animations.
        PushDownAnimList scaleAnimation = com.thekhaeng.pushdownanim.PushDownAnim.setPushDownAnimTo(llCreate, llSave);
        scaleAnimation.setScale((float) 0.8);
        scaleAnimation.setDurationPush(50L);
        scaleAnimation.setDurationRelease(50L);
        scaleAnimation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSelectedScreen(view.getId());
            }
        });
    }

    /**
     * Request code 1 must match the case handled in onRequestPermissionsResult; both permissions
     * are asked for in one request.
     */
    private void requestStoragePermission() {
        ActivityCompat.requestPermissions(HomeActivity.this, new String[]
                        {
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                        }
                , 1);
    }

    /**
     * The Create path clears selectionManager.selectedItems before opening PhotoPickerActivity, so
     * the picker starts with an empty selection, whether or not an ad is shown first.
     */
    private void openSelectedScreen(final int viewId) {
        // In this branch the next screen opens only from onAdClosed(); the rest do nothing, so no
        // screen opens from them.
        if (this.interstitialAd.isLoaded()) {
            this.interstitialAd.show();
            // A new listener replaces the old one on each tap, so onAdClosed acts on the viewId of
            // the most recent tap.
            this.interstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdClosed() {
                    switch (viewId) {
                        case R.id.ll_create:
                            selectionManager.selectedItems.clear();
                            startActivity(new Intent(HomeActivity.this, PhotoPickerActivity.class));
                            break;
                        case R.id.ll_save:
                            startActivity(new Intent(HomeActivity.this, SavedVideosActivity.class));
                            break;
                    }
                    // Starts loading the next interstitial; until it loads, isLoaded is false and
                    // taps go straight to the next screen.
                    HomeActivity.this.interstitialAd.loadAd(new AdRequest.Builder().build());
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {}

                @Override
                public void onAdLeftApplication() {}

                @Override
                public void onAdLoaded() {}

                @Override
                public void onAdOpened() {}

            });
        } else {
            // Any id other than the two cases leaves intent null, and nothing starts.
            Intent intent = null;
            switch (viewId) {
                case R.id.ll_create:
                    selectionManager.selectedItems.clear();
                    intent = new Intent(this, PhotoPickerActivity.class);
                    break;
                case R.id.ll_save:
                    intent = new Intent(this, SavedVideosActivity.class);
                    break;
            }
            if (intent != null)
                startActivity(intent);
        }
    }

    /**
     * Returns true only when both read and write are granted; if either is missing the result is
     * false, and the request asks for both.
     */
    public boolean hasStoragePermissions() {
        int result = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onBackPressed() {
        // Back shows the exit dialog unless the drawer is open at the start edge; in
        // that case drawerLayout.closeDrawers runs instead.
        if (!this.drawerLayout.isDrawerOpen(GravityCompat.START))
            showExitDialog();
        else
            drawerLayout.closeDrawers();

    }


    /**
     * setContentView must come before ButterKnife.bind, and bind before setUpContent, because
     * setUpContent passes llCreate and llSave to PushDownAnim.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ghbcxxhc);
        ButterKnife.bind(this);

        setUpContent();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (this.adView != null) {
            this.adView.pause();
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Both entries start as granted, so a permission absent from the result still
                // counts as granted. An empty grantResults, as from an interrupted request,
                // changes nothing. A denial asks again at once, unless the user chose not to be asked again.
                Map<String, Integer> perms = new HashMap<>();
                // Initial
                perms.put(Manifest.permission.READ_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);
                // Fill with results
                if (grantResults.length > 0) {
                    // Each reported result overwrites the granted default for its permission.
                    for (int i = 0; i < permissions.length; i++)
                        perms.put(permissions[i], grantResults[i]);
                    // Check for permission
                    if (perms.get(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                            perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)
                        createAppFolders();
                    else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        requestStoragePermission();
                }
                // Any other request code falls through with no action.
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    @OnClick({R.id.ll_rateApp, R.id.ll_shareApp, R.id.ll_moreapps, R.id.ll_privacy, R.id.img_menu})
    public void onViewClicked(View view) {
        // closeDrawers runs for every item here, including img_menu, which then calls openDrawer.
        this.drawerLayout.closeDrawers();
        switch (view.getId()) {
            case R.id.ll_rateApp:
                // Uses the market scheme with this app's package name, so it needs an installed
                // app that handles market links.
                Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));

                startActivity(intent1);
                break;
            case R.id.ll_shareApp:
                try {
                    // Shares a plain-text subject and a body that ends with the store link for
                    // this package; any exception is only logged under the tag shown.
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Music Video Maker App");
                    sendIntent.putExtra(Intent.EXTRA_TEXT, "Music Video Maker best photo video maker with music download now :\n" + "\n" + "http://play.google.com/store/apps/details?id=" + getPackageName());
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                    Log.d("BHJCDJC", "shareApp: " + e);
                }
                break;
            case R.id.ll_moreapps:

                // Opens the same market details page for this app's own package as the rate item.
                Intent intent = new Intent(Intent.ACTION_VIEW
                        , Uri.parse("market://details?id=" + getPackageName()));
                startActivity(intent);

                break;
            case R.id.ll_privacy:
                try {
                    // Any failure to open the policy page, such as no browser, is caught and only
                    // printed.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy.html")));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.img_menu:
                // The drawerLayout.closeDrawers call at the top has already run, so this opens the
                // start-edge drawer again from a closed state.
                this.drawerLayout.openDrawer(GravityCompat.START);
                break;
        }
    }
}
