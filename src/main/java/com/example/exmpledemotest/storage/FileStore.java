package com.example.exmpledemotest.storage;

import android.os.Environment;

import java.io.File;

/**
 * The app's working folders under external storage: the chosen music (temp.mp3), the rendered
 * frames of each theme and the chosen frame overlay.
 */
public class FileStore {
    /** .ANIMMaker, the root of the working folders. */
    public static File root;
    /** .ANIMMaker/.temp_audio, where the chosen music is kept as temp.mp3. */
    public static File dir;
    /** The chosen frame, scaled to the output size, drawn over the video. */
    public static String OUTPUT_PATH;
    private static File imagesDir;

    /** Places the folders under the external storage of this run; the application calls it. */
    public static void init() {
        root = new File(Environment.getExternalStorageDirectory(), ".ANIMMaker");
        dir = new File(root, ".temp_audio");
        imagesDir = new File(root, ".images");
        OUTPUT_PATH = new File(root, "frame.png").getAbsolutePath();
    }

    /** The folder of the frames of one transition of a theme, made if missing. */
    public static File getImageDirectory(String theme, int index) {
        File folder = new File(imagesDir, theme + "/" + index);
        folder.mkdirs();
        return folder;
    }

    /** Makes the file's folder and removes an old copy, ready to be written. */
    public static void prepareFile(String path) {
        File file = new File(path);
        file.getParentFile().mkdirs();
        delete(file);
    }

    /** Deletes a file, or a folder with all it holds. */
    public static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    /** Removes the rendered frames of every theme. */
    public static void clearAll() {
        delete(imagesDir);
    }

    /** Goes through the frames left by a theme that is no longer chosen and removes them. */
    public static void scanFile(String theme) {
        delete(new File(imagesDir, theme));
    }
}
