/*
 * Binds the layout's views into PhotoPickerActivity's fields and routes clicks on the back icon
 * and folder header to onViewClicked. The constructor does all lookups, and unbind reverses them.
 */
package com.example.exmpledemotest.music;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.widget.EmptyRecyclerView;

public class PhotoPickerActivity_ViewBinding implements Unbinder {
  private PhotoPickerActivity target;

  private View viewLlDire;

  private View viewIvBack;

  /**
   * Each required lookup throws if the id is missing or the view has the wrong type; the quoted
   * text names the field in that error.
   */
  public PhotoPickerActivity_ViewBinding(final PhotoPickerActivity target, View source) {
    this.target = target;

    View view;
    target.txtDir = Utils.findRequiredViewAsType(source, R.id.txt_dir, "field 'txtDir'", TextView.class);
    target.rvDirectory = Utils.findRequiredViewAsType(source, R.id.rv_directory, "field 'rvDirectory'", RecyclerView.class);
    target.rvPhoto = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'rvPhoto'", EmptyRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    // Kept so unbind can detach the click listener later.
    viewIvBack = view;
    // Debouncing listener filters rapid repeated clicks before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.icArrow = Utils.findRequiredViewAsType(source, R.id.ic_arrow, "field 'icArrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_dire, "field 'llDire' and method 'onViewClicked'");
    target.llDire = Utils.castView(view, R.id.ll_dire, "field 'llDire'", FrameLayout.class);
    viewLlDire = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.rvSelected = Utils.findRequiredViewAsType(source, R.id.rv_selected, "field 'rvSelected'", EmptyRecyclerView.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
    target.txtSelected = Utils.findRequiredViewAsType(source, R.id.txt_selected, "field 'txtSelected'", TextView.class);
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty_view, "field 'emptyView'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoPickerActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtDir = null;
    target.rvDirectory = null;
    target.rvPhoto = null;
    target.ivBack = null;
    target.icArrow = null;
    target.llDire = null;
    target.rvSelected = null;
    target.txtNext = null;
    target.txtSelected = null;
    target.loadingView = null;
    target.emptyView = null;

    // Clearing the listeners drops their captured target, so the views no longer reference the
    // activity.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewLlDire.setOnClickListener(null);
    viewLlDire = null;
  }
}
