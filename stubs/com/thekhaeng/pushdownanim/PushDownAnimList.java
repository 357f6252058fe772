// Stand-in for PushDownAnim (not served here): the press-scale effect of several views, set all at once.
package com.thekhaeng.pushdownanim;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class PushDownAnimList {
    private final List<PushDownAnim> anims = new ArrayList<>();

    void add(PushDownAnim anim) {
        anims.add(anim);
    }

    public PushDownAnimList setScale(float scale) {
        for (PushDownAnim anim : anims) anim.setScale(scale);
        return this;
    }

    public PushDownAnimList setDurationPush(long duration) {
        for (PushDownAnim anim : anims) anim.setDurationPush(duration);
        return this;
    }

    public PushDownAnimList setDurationRelease(long duration) {
        for (PushDownAnim anim : anims) anim.setDurationRelease(duration);
        return this;
    }

    public PushDownAnimList setOnClickListener(View.OnClickListener listener) {
        for (PushDownAnim anim : anims) anim.setOnClickListener(listener);
        return this;
    }
}
