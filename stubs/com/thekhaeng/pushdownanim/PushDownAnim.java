// Stand-in for PushDownAnim (not served here): scales a view down while it is pressed, back up on release or
// cancel, and passes the click on to the view's own click listener.
package com.thekhaeng.pushdownanim;

import android.view.MotionEvent;
import android.view.View;

public class PushDownAnim implements View.OnTouchListener {
    private final View view;
    private float scale = 0.97f;
    private long durationPush = 50;
    private long durationRelease = 125;

    private PushDownAnim(View view) {
        this.view = view;
        view.setOnTouchListener(this);
    }

    public static PushDownAnim setPushDownAnimTo(View view) {
        return new PushDownAnim(view);
    }

    public static PushDownAnimList setPushDownAnimTo(View... views) {
        PushDownAnimList list = new PushDownAnimList();
        for (View view : views) {
            list.add(new PushDownAnim(view));
        }
        return list;
    }

    public PushDownAnim setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public PushDownAnim setDurationPush(long duration) {
        this.durationPush = duration;
        return this;
    }

    public PushDownAnim setDurationRelease(long duration) {
        this.durationRelease = duration;
        return this;
    }

    public PushDownAnim setOnClickListener(View.OnClickListener listener) {
        view.setOnClickListener(listener);
        return this;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            v.animate().scaleX(scale).scaleY(scale).setDuration(durationPush).start();
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            v.animate().scaleX(1f).scaleY(1f).setDuration(durationRelease).start();
        }
        // not consumed, so the view still turns the touch into a click
        return false;
    }
}
