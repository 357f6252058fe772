package com.example.exmpledemotest.api;

import com.example.exmpledemotest.data.model.SongListResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The song server's API: the song list by category, for the auth value from the realtime database.
 */
public interface ApiService {
    @GET("songs")
    Call<SongListResponse> getSongs(@Query("auth") String auth);
}
