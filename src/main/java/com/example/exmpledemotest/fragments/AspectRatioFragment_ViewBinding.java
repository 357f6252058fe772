/*
 * Fills AspectRatioFragment's three radio-button fields and its radio group from an inflated view,
 * and clears them again on unbind. The fragment's ButterKnife.bind call creates it and keeps it as
 * the fragment's Unbinder.
 */
package com.example.exmpledemotest.fragments;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

public class AspectRatioFragment_ViewBinding implements Unbinder {
    private AspectRatioFragment target;

    public AspectRatioFragment_ViewBinding(AspectRatioFragment aspectRatioFragment, View view) {
        this.target = aspectRatioFragment;
        // Each lookup throws if the id is missing from the layout or the view is not of the given
        // type, so a bad layout fails at bind time rather than later.
        aspectRatioFragment.rad1 = Utils.findRequiredViewAsType(view, R.id.rad1, "field 'rad1'", RadioButton.class);
        aspectRatioFragment.rad2 = Utils.findRequiredViewAsType(view, R.id.rad2, "field 'rad2'", RadioButton.class);
        aspectRatioFragment.rad3 = Utils.findRequiredViewAsType(view, R.id.rad3, "field 'rad3'", RadioButton.class);
        aspectRatioFragment.radioGroup1 = Utils.findRequiredViewAsType(view, R.id.radioGroup1, "field 'radioGroup1'", RadioGroup.class);
    }

    @Override
    public void unbind() {
        AspectRatioFragment aspectRatioFragment = this.target;
        // Clearing target makes unbind one-shot: the first call nulls the fields, and any later
        // call throws IllegalStateException.
        if (aspectRatioFragment != null) {
            this.target = null;
            aspectRatioFragment.rad1 = null;
            aspectRatioFragment.rad2 = null;
            aspectRatioFragment.rad3 = null;
            aspectRatioFragment.radioGroup1 = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
