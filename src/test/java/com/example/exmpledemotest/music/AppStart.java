package com.example.exmpledemotest.music;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.example.exmpledemotest.TestDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;

/**
 * Starts the app in its host (README: mvn -B test -Dtest=AppStart): the launcher of the manifest, its
 * 2 s, then the screen it opens; a PNG of each screen goes to target/screenshots.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        Application app = TestDevice.setUp();
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        Activity splash = StartTest.launch(app);
        System.out.println("Saved " + TestDevice.screenshot(splash, new File(dir, "splash.png")));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        TestDevice.idle();
        System.out.println("Saved " + TestDevice.screenshot(home, new File(dir, "home.png")));
    }
}
