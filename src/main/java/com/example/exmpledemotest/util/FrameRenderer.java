package com.example.exmpledemotest.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.example.exmpledemotest.SelectionManager;

/**
 * Builds the frames of the video: each photo fitted into the output size over a background made
 * from the same photo.
 */
public class FrameRenderer {
    /** Decodes a photo, sampled down to about twice the output size. */
    public static Bitmap loadBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (options.outWidth / (sample * 2) >= SelectionManager.videoWidth * 2
                || options.outHeight / (sample * 2) >= SelectionManager.videoHeight * 2) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The photo scaled to cover the whole frame, darkened. */
    public static Bitmap createBackground(Bitmap source, int width, int height) {
        Bitmap background = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        canvas.drawBitmap(source, place(source, width, height, scale, 0.0f), new Paint(Paint.FILTER_BITMAP_FLAG));
        canvas.drawColor(Color.argb(150, 0, 0, 0));
        return background;
    }

    /**
     * The photo fitted inside the frame over the background; zoom scales the fitted size and
     * rotation turns it, in degrees, about the centre.
     */
    public static Bitmap combine(Bitmap source, Bitmap background, int width, int height, float zoom, float rotation) {
        Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(frame);
        canvas.drawBitmap(background, 0.0f, 0.0f, null);
        float scale = zoom * Math.min((float) width / source.getWidth(), (float) height / source.getHeight());
        canvas.drawBitmap(source, place(source, width, height, scale, rotation), new Paint(Paint.FILTER_BITMAP_FLAG));
        return frame;
    }

    public static Bitmap resize(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    private static Matrix place(Bitmap source, int width, int height, float scale, float rotation) {
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2.0f, (height - source.getHeight() * scale) / 2.0f);
        matrix.postRotate(rotation, width / 2.0f, height / 2.0f);
        return matrix;
    }
}
