package com.example.exmpledemotest.audio.online;

/**
 * A song of the song server: its name, the file name it is saved under (without ".mp3") and its URL.
 */
public class Track {
    public String name;
    public String fileName;
    public String url;
}
