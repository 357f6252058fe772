package com.example.exmpledemotest.audio.online;

import java.util.List;

/**
 * A category of the song server's list, with its tracks.
 */
public class Category {
    public String name;
    public List<Track> songs;
    public boolean selected;
}
