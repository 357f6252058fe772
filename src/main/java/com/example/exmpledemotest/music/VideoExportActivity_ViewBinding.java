/*
 * Binds VideoExportActivity's back-arrow and title fields from a layout root and routes the
 * arrow's clicks through a debouncing listener to onViewClicked(). unbind clears both fields and
 * the listener, and it throws if called a second time.
 */
package com.example.exmpledemotest.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

public class VideoExportActivity_ViewBinding implements Unbinder {
    private VideoExportActivity target;

    private View ivLeftView;

    public VideoExportActivity_ViewBinding(final VideoExportActivity target, View source) {
        this.target = target;

        // The arrow view is kept in ivLeftView so that unbind can remove its click listener.
        View view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
        target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        ivLeftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        VideoExportActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.ivLeft = null;
        target.txtTitle = null;

        ivLeftView.setOnClickListener(null);
        ivLeftView = null;


    }
}
