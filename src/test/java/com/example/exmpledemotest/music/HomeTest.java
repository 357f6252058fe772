/*
 * Covers the home screen as the splash screen opens it. home() runs the splash for 2 s of main
 * looper time and builds HomeActivity from the intent the splash started; started() takes the next
 * started intent and renders it as "action data" or as its component's class name; settle() steps
 * the drawer's slide by hand. The tests check the storage permission flow and the folders it
 * creates, the two tiles, each drawer item's intent and the back button's drawer and exit dialog
 * handling.
 */
package com.example.exmpledemotest.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.SelectionManager;
import com.example.exmpledemotest.TestDevice;
import com.example.exmpledemotest.model.ImageItem;
import com.example.exmpledemotest.storage.FileStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** The home screen as the splash screen opens it. */
    static HomeActivity home(Application app) throws Exception {
        StartTest.launch(app);
        // Two seconds of looper time lets the splash's delayed start fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
    }

    static String started(Application app) {
        Intent intent = shadowOf(app).getNextStartedActivity();
        return intent.getAction() != null ? intent.getAction() + " " + intent.getData() : intent.getComponent().getClassName();
    }

    /** Plays the frames of the drawer's slide (the host draws none, so it never calls computeScroll). */
    static void settle(HomeActivity home) {
        // 50 steps of 20 ms make one second of looper time, each followed by computeScroll to move
        // the drawer on.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            home.drawerLayout.computeScroll();
        }
        TestDevice.idle();
    }

    @Test
    public void foldersAfterDenialThenGrant() throws Exception {
        Application app = TestDevice.setUp();
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Both storage permissions start denied, so the home screen asks with request code 1.
        shadowOf(app).denyPermissions(perms);
        File saved = new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name_two));
        // A file already in the saved folder must survive the folder set-up after the grant.
        File old = new File(saved, "old.mp4");
        saved.mkdir();
        old.createNewFile();
        HomeActivity home = home(app);
        PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        assertEquals(1, asked.requestCode);
        // Denied for good ("don't ask again"): no new request, which the system would deny at once, and so on.
        home.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        // The same request object means no new request was made.
        assertSame(asked, shadowOf(home).getLastRequestedPermission());
        // Once a rationale should show, a denial leads to a fresh request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perms[0], true);
        home.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertNotSame(asked, shadowOf(home).getLastRequestedPermission());
        // Nothing is created while the permissions are denied.
        assertFalse(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name)).exists());
        shadowOf(app).grantPermissions(perms);
        // The grant creates folder_name and FileStore.dir and keeps the old file.
        home.onRequestPermissionsResult(1, perms, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(new File(Environment.getExternalStorageDirectory(), app.getString(R.string.folder_name)).isDirectory());
        assertTrue(old.exists());
        assertTrue(FileStore.dir.isDirectory());
    }

    @Test
    public void tilesOpenPickerAndSaved() throws Exception {
        Application app = TestDevice.setUp();
        HomeActivity home = home(app);
        // A stale selection that the Create tile must clear.
        SelectionManager.getInstance().selectedItems.add(new ImageItem());
        home.llCreate.performClick();
        assertEquals(PhotoPickerActivity.class.getName(), started(app));
        assertTrue(SelectionManager.getInstance().selectedItems.isEmpty());
        home.llSave.performClick();
        assertEquals(SavedVideosActivity.class.getName(), started(app));
    }

    @Test
    public void drawerItems() throws Exception {
        Application app = TestDevice.setUp();
        HomeActivity home = home(app);
        home.imgMenu.performClick();
        settle(home);
        assertTrue(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        // Rate and More apps both open the store page; Share goes through a chooser with no data;
        // Privacy opens a web page.
        String market = "android.intent.action.VIEW market://details?id=" + app.getPackageName();
        View[] items = {home.llRateApp, home.llMoreapps, home.llShareApp, home.llPrivacy};
        String[] opens = {market, market, Intent.ACTION_CHOOSER + " null", "android.intent.action.VIEW https://policy.example/privacy.html"};
        for (int i = 0; i < items.length; i++) {
            // Reopened without animation each round, since the previous click closed the drawer.
            home.drawerLayout.openDrawer(GravityCompat.START, false);
            items[i].performClick();
            settle(home);
            assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
            // Peeked before started() removes it, so the share chooser's inner text can still be
            // read.
            Intent intent = shadowOf(app).peekNextStartedActivity();
            assertEquals(opens[i], started(app));
            if (i == 2)
                assertTrue(intent.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT)
                        .endsWith("\n\nhttp://play.google.com/store/apps/details?id=" + app.getPackageName()));
        }
    }

    @Test
    public void backShowsExitDialogOrClosesDrawer() throws Exception {
        Application app = TestDevice.setUp();
        HomeActivity home = home(app);
        // Back with the drawer open only closes it and shows no dialog.
        home.drawerLayout.openDrawer(GravityCompat.START, false);
        home.onBackPressed();
        settle(home);
        assertFalse(home.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertNull(ShadowDialog.getLatestDialog());
        home.onBackPressed();
        // A second back shows the exit dialog; its No button opens the store page, closes the
        // dialog and keeps the screen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.txt_no).performClick();
        assertEquals("android.intent.action.VIEW https://play.google.com/store/apps/details?id=" + app.getPackageName(), started(app));
        assertFalse(dialog.isShowing() || home.isFinishing());
        home.onBackPressed();
        // Yes on a new exit dialog finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.txt_yes).performClick();
        assertTrue(home.isFinishing());
    }
}
