package com.example.exmpledemotest.util;

import android.app.Activity;
import android.media.AudioManager;

/**
 * Run by every screen at its start: the volume keys set the music volume, which the previews play on.
 */
public class StartupHelper {
    public StartupHelper(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }
}
