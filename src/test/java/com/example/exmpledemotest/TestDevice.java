package com.example.exmpledemotest;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.example.exmpledemotest.model.ImageItem;
import com.example.exmpledemotest.music.VideoPreviewActivity;
import com.example.exmpledemotest.storage.FileStore;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The device the tests run the app on: storage granted, a network and no VPN, and
 * clicks taken again (ButterKnife blocks all clicks until the main looper has run after one, in a
 * static flag that would outlive the test).
 */
public class TestDevice {
    public static Application setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        return app;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper, 20 ms of its clock a round, until done holds: other threads post their results there. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    /** The preview on three photos of our own, red, green and blue, as the picker opens it; the device plays its music for 4 s. */
    public static VideoPreviewActivity openPreview() throws IOException {
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
            photo.eraseColor(color);
            File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + Integer.toHexString(color) + ".jpg");
            file.getParentFile().mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            ImageItem item = new ImageItem();
            item.imagePath = file.getAbsolutePath();
            SelectionManager.getInstance().addImage(item);
        }
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(new File(FileStore.dir, "temp.mp3").getAbsolutePath()),
                new ShadowMediaPlayer.MediaInfo(4000, 0));
        return Robolectric.buildActivity(VideoPreviewActivity.class).setup().get();
    }

    /** Runs the last service of this class that the app started, on a worker thread as the system runs an IntentService. */
    public static Intent runService(Application app, Class<? extends IntentService> service) throws Exception {
        Intent intent = null;
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(service.getName())) {
                intent = next;
            }
        }
        final Intent start = intent;
        IntentService running = Robolectric.buildIntentService(service, start).create().get();
        Method work = service.getMethod("onHandleIntent", Intent.class);
        Thread worker = new Thread(() -> {
            try {
                work.invoke(running, start);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
        worker.start();
        worker.join();
        idle();
        return start;
    }

    /** Saves a PNG of the activity's screen. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        file.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return file;
    }
}
