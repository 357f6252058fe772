/*
 * A named group of photos, filled by MediaLoader through getImages.
 */
package com.example.exmpledemotest.model;

import java.util.ArrayList;

/**
 * A folder of photos in the media store.
 */
public class Album {
    private final String name;
    private final ArrayList<ImageItem> images = new ArrayList<>();

    public Album(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Throws IndexOutOfBoundsException on an album with no images.
     */
    public String getCover() {
        return images.get(0).getPath();
    }

    public ArrayList<ImageItem> getImages() {
        return images;
    }
}
