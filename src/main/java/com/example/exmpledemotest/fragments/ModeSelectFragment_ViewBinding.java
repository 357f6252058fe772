/*
 * Assigns ModeSelectFragment's two text-view fields from an inflated view and nulls them on
 * unbind.
 */
package com.example.exmpledemotest.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

public class ModeSelectFragment_ViewBinding implements Unbinder {
    private ModeSelectFragment target;

    public ModeSelectFragment_ViewBinding(ModeSelectFragment modeSelectFragment, View view) {
        this.target = modeSelectFragment;
        // A missing id or a view of the wrong type throws here, at bind time.
        modeSelectFragment.txtMusic = Utils.findRequiredViewAsType(view, R.id.txt_music, "field 'txtMusic'", TextView.class);
        modeSelectFragment.txtLocal = Utils.findRequiredViewAsType(view, R.id.txt_local, "field 'txtLocal'", TextView.class);
    }

    @Override
    public void unbind() {
        ModeSelectFragment modeSelectFragment = this.target;
        // target is nulled on the first unbind, so a second call reaches the throw below.
        if (modeSelectFragment != null) {
            this.target = null;
            modeSelectFragment.txtMusic = null;
            modeSelectFragment.txtLocal = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
