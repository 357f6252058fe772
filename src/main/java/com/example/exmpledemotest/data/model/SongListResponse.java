/*
 * Gson fills categories from the song server's JSON; each category holds its tracks.
 */
package com.example.exmpledemotest.data.model;

import com.example.exmpledemotest.audio.online.Category;

import java.util.List;

/**
 * The song server's answer.
 */
public class SongListResponse {
    public List<Category> categories;
}
