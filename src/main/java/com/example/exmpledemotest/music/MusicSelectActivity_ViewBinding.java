/*
 * Binds MusicSelectActivity's view fields from a layout root and routes clicks on the txt_music
 * and iv_left views to its onViewClicked(View). The constructor looks up each ID with
 * ButterKnife's required-view helpers, which throw on a missing or wrongly typed view. It keeps
 * the two clickable views so that unbind can detach their listeners. unbind clears every bound
 * field and listener and can run only once.
 */
package com.example.exmpledemotest.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

public class MusicSelectActivity_ViewBinding implements Unbinder {
    private MusicSelectActivity target;

    private View txtMusicView;
    private View ivLeftView;

    public MusicSelectActivity_ViewBinding(final MusicSelectActivity target, View source) {
        this.target = target;

        target.rvCategory = Utils.findRequiredViewAsType(source, R.id.rv_category, "field 'rvCategory'", RecyclerView.class);
        target.rvSong = Utils.findRequiredViewAsType(source, R.id.rv_song, "field 'rvSong'", RecyclerView.class);
        target.llData = Utils.findRequiredViewAsType(source, R.id.ll_data, "field 'llData'", LinearLayout.class);
        // One lookup serves both the txtMusic field and the click handler; the view is kept in
        // txtMusicView for unbind.
        View view = Utils.findRequiredView(source, R.id.txt_music, "field 'txtMusic' and method 'onViewClicked'");
        target.txtMusic = Utils.castView(view, R.id.txt_music, "field 'txtMusic'", TextView.class);
        txtMusicView = view;
        // The debouncing listener ignores further clicks until its re-enable step has run on the
        // main thread, so rapid taps reach onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llNoInternet = Utils.findRequiredViewAsType(source, R.id.ll_no_internet, "field 'llNoInternet'", LinearLayout.class);
        // The view variable is reused for the second clickable view.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.swipetorefresh = Utils.findRequiredViewAsType(source, R.id.swipetorefresh, "field 'swipetorefresh'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MusicSelectActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvCategory = null;
        target.rvSong = null;
        target.llData = null;
        target.txtMusic = null;
        target.llNoInternet = null;
        target.ivLeft = null;
        target.txtTitle = null;
        target.ivRight = null;
        target.toolbar = null;
        target.swipetorefresh = null;

        // Removing the listeners drops their reference to the activity.
        txtMusicView.setOnClickListener(null);
        txtMusicView = null;
        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
