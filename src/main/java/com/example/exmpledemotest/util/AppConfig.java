package com.example.exmpledemotest.util;

/**
 * The song server's address and auth value, read from the realtime database on first use, and the
 * folder under external storage where downloaded songs are kept.
 */
public class AppConfig {
    public static String baseUrl = "";
    public static String auth;
    public static String musicFolder = "VideoMakerMusic";
}
