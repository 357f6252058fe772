/*
 * Each constant pairs a drawable icon and a raw music resource with an ordered list of transition
 * shapes. CIRCLES, the first constant, is SelectionManager's default, and the chosen constant is
 * saved by name and restored with valueOf, which throws on a name no constant has.
 */
package com.example.exmpledemotest.media.theme;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.theme.mask.type.ThemeOverlay;

import java.util.Arrays;
import java.util.List;

/**
 * The themes: an icon, the music that plays with it and the transitions, used in turn.
 */
public enum MusicTrack {
    CIRCLES(R.drawable.theme_circles, R.raw.theme_one, ThemeOverlay.CIRCLE, ThemeOverlay.WIPE),
    WIPES(R.drawable.theme_wipes, R.raw.theme_two, ThemeOverlay.WIPE, ThemeOverlay.CIRCLE);

    private final int iconResId;
    private final int resId;
    private final List<ThemeOverlay> overlays;

    MusicTrack(int iconResId, int resId, ThemeOverlay... overlays) {
        this.iconResId = iconResId;
        this.resId = resId;
        // Arrays.asList gives a fixed-size list over the varargs array: add and remove throw.
        this.overlays = Arrays.asList(overlays);
    }

    public int getIconResId() {
        return iconResId;
    }

    public int getResId() {
        return resId;
    }

    public List<ThemeOverlay> getOverlays() {
        return overlays;
    }
}
