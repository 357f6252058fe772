package com.example.exmpledemotest.model;

/**
 * A photo of the device's media store.
 */
public class ImageItem {
    public String imagePath;
    /** How many times the photo is in the selection. */
    public int selectedCount;

    public String getPath() {
        return imagePath;
    }
}
