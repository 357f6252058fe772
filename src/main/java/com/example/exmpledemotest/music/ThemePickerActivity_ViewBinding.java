/*
 * Binds the views of ThemePickerActivity by the Butter Knife pattern. The constructor finds each
 * required view by id in source and stores it in the matching field of target. The left icon gets
 * a debounced click handler that calls onViewClicked. unbind clears those fields and detaches the
 * handler, so it must run after the constructor and only once.
 */
package com.example.exmpledemotest.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

public class ThemePickerActivity_ViewBinding implements Unbinder {
    private ThemePickerActivity target;
    private View ivLeftView;

    public ThemePickerActivity_ViewBinding(final ThemePickerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when the id is missing from source. The text names the field and
        // method for that error.
        view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        // Kept so that unbind can remove the click listener from this view.
        ivLeftView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap triggers onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
               target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.rvMusic = Utils.findRequiredViewAsType(source, R.id.rv_music, "field 'rvMusic'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ThemePickerActivity target = this.target;
        // target is cleared on the first unbind, so a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivLeft = null;
        target.txtTitle = null;
        target.ivRight = null;
        target.toolbar = null;
        target.rvMusic = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;
    }
}
