/*
 * Connects SavedVideosActivity's annotated view fields to views under a given root and wires the
 * back icon's clicks, then undoes both in unbind. The constructor looks each id up through
 * ButterKnife's Utils, which throws with the quoted field description if a view is missing or of
 * the wrong type. unbind clears the same eight fields and the single listener, and it can succeed
 * only once.
 */
package com.example.exmpledemotest.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

public class SavedVideosActivity_ViewBinding implements Unbinder {
    private SavedVideosActivity target;
    /**
     * Kept so that unbind can detach the listener set on the back icon.
     */
    private View view;

    public SavedVideosActivity_ViewBinding(SavedVideosActivity activity, View view2) {
        this.target = activity;
        // The back icon is both bound to ivBack and made clickable, so one lookup serves both.
        View clicked = Utils.findRequiredView(view2, R.id.iv_left, "field 'ivBack' and method 'onViewClicked'");
        activity.ivBack = Utils.castView(clicked, R.id.iv_left, "field 'ivBack'", ImageView.class);
        this.view = clicked;
        // ButterKnife's debouncing listener drops rapid repeat taps, so onViewClicked is not run
        // twice for a quick double tap.
        clicked.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked();
            }
        });
        // adView is not bound here; the activity finds it itself with findViewById.
        activity.txtTitle = Utils.findRequiredViewAsType(view2, R.id.txt_title, "field 'txtTitle'", TextView.class);
        activity.toolbar = Utils.findRequiredViewAsType(view2, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        activity.rvMycreation = Utils.findRequiredViewAsType(view2, R.id.rv_mycreation, "field 'rvMycreation'", RecyclerView.class);
        activity.rlData = Utils.findRequiredViewAsType(view2, R.id.rl_data, "field 'rlData'", RelativeLayout.class);
        activity.imgError = Utils.findRequiredViewAsType(view2, R.id.img_Error, "field 'imgError'", ImageView.class);
        activity.llErrorInfo = Utils.findRequiredViewAsType(view2, R.id.ll_errorInfo, "field 'llErrorInfo'", LinearLayout.class);
        activity.ivRight = Utils.findRequiredViewAsType(view2, R.id.iv_right, "field 'ivRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        SavedVideosActivity savedVideosActivity = this.target;
        if (savedVideosActivity != null) {
            // target is cleared first, so a second unbind reaches the IllegalStateException below.
            this.target = null;
            savedVideosActivity.ivBack = null;
            savedVideosActivity.txtTitle = null;
            savedVideosActivity.toolbar = null;
            savedVideosActivity.rvMycreation = null;
            savedVideosActivity.rlData = null;
            savedVideosActivity.imgError = null;
            savedVideosActivity.llErrorInfo = null;
            savedVideosActivity.ivRight = null;
            // Removing the listener drops its reference to the activity before the view reference
            // is released.
            this.view.setOnClickListener(null);
            this.view = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
