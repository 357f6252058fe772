/*
 * Closes the app whenever a VPN or an HTTP proxy is detected. It runs these checks when the
 * activity is created and again each time it resumes. On creation it also builds a shared
 * non-cancelable progress dialog and starts loading an interstitial ad. Subclasses reach both
 * through public fields, and can also use isNetworkConnected and showCustomToast. On API 21 and
 * later the VPN check asks ConnectivityManager for a VPN network. Below that it looks for a
 * network interface named tun0.
 */
package com.example.exmpledemotest.music;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.util.StartupHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseActivity extends AppCompatActivity {
    /**
     * Rebuilt by createProgressDialog on every onCreate. Subclasses show and dismiss it, as
     * LoadSongsTask does around its background load.
     */
    public Dialog progressDialog;
    public InterstitialAd interstitialAd;

    // true when a "tun0" network interface is up
    private boolean isVpnActive() {
        List<String> networkList = new ArrayList<>();
        try {
            // Any exception while listing the interfaces is only logged, so the list stays empty
            // and the method returns false.
            List<NetworkInterface> list = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : list) {
                if (intf.isUp())
                    networkList.add(intf.getName());
            }
        } catch (Exception e) {
            Log.d("NetworkGuardActivity", "checkMobileNetwork: " + e.getMessage());
        }
        return networkList.contains("tun0");
    }

    private void checkProxy() {
        // Any non-null value of this system property counts as a proxy and closes the app.
        String proxyHost = System.getProperties().getProperty("http.proxyHost");
        if (proxyHost != null) {
            closeApp();
        }
    }

    // true when a VPN network is connected or connecting, and also when the check fails
    private boolean isVpnConnected() {
        try {
            ConnectivityManager conn = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // With no active network the VPN lookup is skipped and the result is false.
            if (conn != null && conn.getActiveNetworkInfo() != null) {
                // With no VPN network info there is no VPN, so the result is false.
                NetworkInfo vpn = conn.getNetworkInfo(ConnectivityManager.TYPE_VPN);
                return vpn != null && vpn.isConnectedOrConnecting();

            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }

    private void closeApp() {
        // On API 16 to 20 finishAffinity finishes this activity and those below it in the task. On
        // 21 and later finishAndRemoveTask also removes the task. Below API 16 neither branch
        // runs, so nothing is closed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            finishAffinity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAndRemoveTask();
        }
    }

    private void initAll() {
        // The StartupHelper instance is built with this activity and not stored.
        new StartupHelper(this);
        // The dialog has to exist before a subclass's onCreate continues past super.onCreate,
        // because ThemePickerActivity's LoadSongsTask shows it in onPreExecute.
        createProgressDialog();
        loadInterstitialAd();
    }

    // closes the app while a VPN is detected
    private void checkConnectivity() {
        // The branch is picked by API level: 21 and later use the ConnectivityManager query, older
        // devices use the tun0 interface scan.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (isVpnConnected()) {
                closeApp();
            }
        } else {
            if (isVpnActive()) {
                closeApp();
            }
        }
    }

    public void createProgressDialog() {
        progressDialog = new Dialog(this);
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Inflated without a parent. The dialog cannot be cancelled with back or an outside tap,
        // so the code that showed it must dismiss it.
        View v = mInflater.inflate(R.layout.gherhg, null);
        progressDialog.setCancelable(false);
        progressDialog.setContentView(v);
        if (progressDialog.getWindow() != null) {

            progressDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        }
    }


    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // False when there is no active network, and true while it is connected or still
        // connecting.
        NetworkInfo ni = cm.getActiveNetworkInfo();
        return ni != null && ni.isConnectedOrConnecting();
    }

    public void loadInterstitialAd() {
        // Each call replaces the previous instance and starts a fresh load with the application
        // context.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getResources().getString(R.string.interAds_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public void showCustomToast(String msg) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.bghwrehf, (ViewGroup) findViewById(R.id.toast_layout));
        TextView text = layout.findViewById(R.id.txt_msg);
        Toast toast = new Toast(getApplicationContext());
        // The toast sits at the bottom, 30 pixels above the edge, for the long duration.
        toast.setGravity(Gravity.BOTTOM, 0, 30);
        toast.setDuration(Toast.LENGTH_LONG);
        text.setText(msg);
        toast.setView(layout);
        toast.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // closeApp only requests finishing and returns, so initAll still runs after a VPN or proxy
        // has been found.
        checkConnectivity();
        checkProxy();
        initAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeating the checks on every resume catches a VPN or proxy that was switched on while
        // the app was in the background.
        checkConnectivity();
        checkProxy();
    }
}
