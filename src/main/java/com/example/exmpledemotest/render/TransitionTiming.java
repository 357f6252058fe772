package com.example.exmpledemotest.render;

/**
 * Frames of a transition: with the 8 copies of its last frame that hold the photo, a transition
 * lasts 30 frames, one photo's seconds.
 */
public class TransitionTiming {
    public static final int FRAMES = 30;
    public static final int HOLD_FRAMES = 8;
    public static float framesPerTransition;

    public static void prepare() {
        framesPerTransition = FRAMES - HOLD_FRAMES;
    }
}
