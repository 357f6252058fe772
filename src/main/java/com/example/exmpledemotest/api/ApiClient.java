package com.example.exmpledemotest.api;

import android.os.Handler;
import android.os.Looper;

import com.example.exmpledemotest.util.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit on the song server named by AppConfig.baseUrl; answers arrive on the main thread.
 */
public class ApiClient {
    public static Retrofit getClient() {
        final Handler handler = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder()
                .baseUrl(AppConfig.baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(handler::post)
                .build();
    }
}
