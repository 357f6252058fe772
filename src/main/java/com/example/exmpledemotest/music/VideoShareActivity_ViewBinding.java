/*
 * Binds VideoShareActivity's player and four share icons from a root view and wires every icon to
 * the activity's single onViewClicked(View). Each icon is looked up once, cast into its field and
 * kept in its own field here, so that unbind can detach exactly those listeners. Missing or
 * mistyped views make the Utils lookups throw with the quoted field description. unbind clears the
 * five activity fields, removes the four listeners and fails if called a second time.
 */
package com.example.exmpledemotest.music;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.jzvd.JZVideoPlayerStandard;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

public class VideoShareActivity_ViewBinding implements Unbinder {

    private VideoShareActivity target;
    /**
     * One reference per clickable icon; the player gets no listener, so it needs none.
     */
    private View waView;
    private View faView;
    private View instaView;
    private View moreView;

    public VideoShareActivity_ViewBinding(VideoShareActivity activity, View view) {
        this.target = activity;
        // The player is bound as a field only; the activity drives it in initView.
        activity.videoplayer = Utils.findRequiredViewAsType(view, R.id.videoplayer, "field 'videoplayer'", JZVideoPlayerStandard.class);
        // Each icon is looked up once and used both for its field and for its listener.
        View clicked = Utils.findRequiredView(view, R.id.img_wa, "field 'imgWa' and method 'onViewClicked'");
        activity.imgWa = Utils.castView(clicked, R.id.img_wa, "field 'imgWa'", ImageView.class);
        this.waView = clicked;
        // Every listener passes the clicked view through, so the activity tells the icons apart by
        // getId; debouncing drops rapid repeat taps.
        clicked.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View clicked2 = Utils.findRequiredView(view, R.id.img_fa, "field 'imgFa' and method 'onViewClicked'");
        activity.imgFa = Utils.castView(clicked2, R.id.img_fa, "field 'imgFa'", ImageView.class);
        this.faView = clicked2;
        clicked2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View clicked3 = Utils.findRequiredView(view, R.id.img_insta, "field 'imgInsta' and method 'onViewClicked'");
        activity.imgInsta = Utils.castView(clicked3, R.id.img_insta, "field 'imgInsta'", ImageView.class);
        this.instaView = clicked3;
        clicked3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View clicked4 = Utils.findRequiredView(view, R.id.img_more, "field 'imgMore' and method 'onViewClicked'");
        activity.imgMore = Utils.castView(clicked4, R.id.img_more, "field 'imgMore'", ImageView.class);
        this.moreView = clicked4;
        clicked4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        VideoShareActivity videoShareActivity = this.target;
        // A null target means unbind already ran, so a second call throws instead of dereferencing
        // cleared views.
        if (videoShareActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so the guard above triggers on any repeat call.
        this.target = null;
        videoShareActivity.videoplayer = null;
        videoShareActivity.imgWa = null;
        videoShareActivity.imgFa = null;
        videoShareActivity.imgInsta = null;
        videoShareActivity.imgMore = null;
        // Removing each listener drops its reference to the activity before the stored view is
        // released.
        this.waView.setOnClickListener(null);
        this.waView = null;
        this.faView.setOnClickListener(null);
        this.faView = null;
        this.instaView.setOnClickListener(null);
        this.instaView = null;
        this.moreView.setOnClickListener(null);
        this.moreView = null;
    }
}
