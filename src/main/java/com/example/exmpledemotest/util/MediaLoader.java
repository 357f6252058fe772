/*
 * load reads the GIF flag on the caller's thread, runs query on a new plain thread, then passes
 * the album list back through the activity's runOnUiThread. query asks the media store for each
 * image's file path and bucket name, can filter out GIFs by MIME type, and groups the rows into
 * albums by bucket name.
 */
package com.example.exmpledemotest.util;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import com.example.exmpledemotest.model.Album;
import com.example.exmpledemotest.model.ImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's photos from the media store and groups them by folder, off the main thread.
 */
public class MediaLoader {
    public interface MediaLoaderCallback {
        void onMediaLoaded(List<Album> media);
    }

    /** GIFs are left out unless the bundle's SHOW_GIF is true; the callback runs on the main thread. */
    public static void load(final Activity activity, Bundle bundle, final MediaLoaderCallback callback) {
        final boolean showGif = bundle.getBoolean("SHOW_GIF", false);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Album> albums = query(activity, showGif);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onMediaLoaded(albums);
                    }
                });
            }
        }).start();
    }

    private static List<Album> query(Activity activity, boolean showGif) {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        // Leaving out GIFs binds "image/gif" to the one placeholder; showing them passes no
        // selection and no arguments, so every image row comes back.
        String selection = showGif ? null : MediaStore.Images.Media.MIME_TYPE + " != ?";
        String[] args = showGif ? null : new String[]{"image/gif"};
        // Insertion order is kept, so albums are listed in the order their first photo comes off
        // the cursor.
        LinkedHashMap<String, Album> albums = new LinkedHashMap<>();
        Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, selection, args, null);
        // A null cursor skips the loop and yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Indexes follow projection: 1 is the bucket name, 0 the file path.
                String bucket = cursor.getString(1);
                Album album = albums.get(bucket);
                if (album == null) {
                    album = new Album(bucket);
                    albums.put(bucket, album);
                }
                ImageItem item = new ImageItem();
                item.imagePath = cursor.getString(0);
                album.getImages().add(item);
            }
            cursor.close();
        }
        return new ArrayList<>(albums.values());
    }
}
