package com.example.exmpledemotest.theme.mask.type;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.example.exmpledemotest.render.TransitionTiming;

/**
 * The shape of a transition: where the mask is opaque the next photo shows. It covers nothing at
 * frame 0 and the whole frame at the last frame of the transition.
 */
public enum ThemeOverlay {
    /** A circle growing from the centre. */
    CIRCLE,
    /** An edge moving from left to right. */
    WIPE;

    public Bitmap getMaskBitmap(int width, int height, int frame) {
        float progress = frame / (TransitionTiming.framesPerTransition - 1.0f);
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        if (this == CIRCLE) {
            float radius = progress * (float) Math.hypot(width, height) / 2.0f;
            canvas.drawCircle(width / 2.0f, height / 2.0f, radius, paint);
        } else {
            canvas.drawRect(0.0f, 0.0f, progress * width, height, paint);
        }
        return mask;
    }
}
