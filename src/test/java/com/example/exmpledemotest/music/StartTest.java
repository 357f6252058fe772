/*
 * Robolectric tests start the app the way the system does, from the manifest's launch intent. They
 * check that the splash screen opens home after two seconds and finishes. They also check that the
 * launcher finishes at once while a VPN network reports connected, and stays open otherwise.
 */
package com.example.exmpledemotest.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.example.exmpledemotest.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The launcher activity of the manifest, started as the system starts it. */
    static Activity launch(Application app) throws Exception {
        // The launcher is resolved from the manifest's launch intent, so the test follows whatever
        // activity the manifest names.
        Intent main = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(main.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, main).setup().get();
    }

    @Test
    public void splashOpensHomeAfterTwoSecondsAndFinishes() throws Exception {
        Application app = TestDevice.setUp();
        Activity splash = launch(app);
        assertTrue(splash instanceof SplashActivity);
        // At 1900 ms nothing has started; after 100 ms more, at 2000 ms, home has been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(HomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void vpnGuardClosesTheAppOnlyWhileAVpnIsConnected() throws Exception {
        Application app = TestDevice.setUp();
        assertFalse(launch(app).isFinishing());
        // A connected VPN network entry is added, and launching the app again must then finish it
        // at once.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_VPN,
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_VPN, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(launch(app).isFinishing());
    }
}
