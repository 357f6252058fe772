/*
 * Binds the preview activity's view fields by resource id and wires the video area and the back
 * arrow to the activity's two onViewClicked handlers. The required-view lookups throw if a view is
 * missing or has the wrong type. unbind nulls every field and detaches both listeners, and it
 * throws if it is called twice.
 */
package com.example.exmpledemotest.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.example.exmpledemotest.widget.NonSwipeViewPager;
import com.google.android.material.tabs.TabLayout;

public class VideoPreviewActivity_ViewBinding implements Unbinder {
  private VideoPreviewActivity target;

  /**
   * Kept so that unbind can remove the click listener from this view.
   */
  private View videoClickViewBinding;

  private View ivLeftViewBinding;

  /**
   * Assigns each annotated field from source. The two clickable views are looked up without a type
   * cast so that the same view gets both the field and a listener.
   */
  public VideoPreviewActivity_ViewBinding(final VideoPreviewActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'viewPager'", NonSwipeViewPager.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", TextView.class);
    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.ivPreview, "field 'ivPreview'", ImageView.class);
    target.ivFrame = Utils.findRequiredViewAsType(source, R.id.ivFrame, "field 'ivFrame'", ImageView.class);
    target.playPause = Utils.findRequiredViewAsType(source, R.id.playPause, "field 'playPause'", ImageView.class);
    target.llFileLoader = Utils.findRequiredViewAsType(source, R.id.ll_FileLoader, "field 'llFileLoader'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.videoClickView, "field 'videoClickView' and method 'onViewClicked'");
    target.videoClickView = view;
    videoClickViewBinding = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a double tap does not toggle playback twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "field 'ivLeft' and method 'onViewClicked'");
    // Cast separately because the untyped view is also needed for the listener below.
    target.ivLeft = Utils.castView(view, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    ivLeftViewBinding = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.txtNext = Utils.findRequiredViewAsType(source, R.id.txt_next, "field 'txtNext'", TextView.class);
    target.llMedia = Utils.findRequiredViewAsType(source, R.id.ll_media, "field 'llMedia'", LinearLayout.class);
    target.llVideoView = Utils.findRequiredViewAsType(source, R.id.ll_VideoView, "field 'llVideoView'", RelativeLayout.class);
    target.mainlayout = Utils.findRequiredViewAsType(source, R.id.mainlayout, "field 'mainlayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VideoPreviewActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.startTime = null;
    target.seekbar = null;
    target.endTime = null;
    target.ivPreview = null;
    target.ivFrame = null;
    target.playPause = null;
    target.llFileLoader = null;
    target.videoClickView = null;
    target.ivLeft = null;
    target.txtTitle = null;
    target.txtNext = null;
    target.llMedia = null;
    target.llVideoView = null;
    target.mainlayout = null;

    // Detaches the listeners so the views no longer call back into the released activity.
    videoClickViewBinding.setOnClickListener(null);
    videoClickViewBinding = null;
    ivLeftViewBinding.setOnClickListener(null);
    ivLeftViewBinding = null;
  }
}
