package com.example.exmpledemotest.audio;

/**
 * A music file: its path, shown name and duration in milliseconds.
 */
public class AudioInfo {
    public String path;
    public String displayName;
    public long duration;
}
