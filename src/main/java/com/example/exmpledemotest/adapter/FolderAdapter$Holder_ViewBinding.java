/*
 * Connects FolderAdapter.Holder's folder image, folder name and image count fields to the img_dir,
 * txt_dir and txt_count views of a row through ButterKnife. Each required lookup throws if its
 * view is absent or of the wrong type.
 */
package com.example.exmpledemotest.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

public class FolderAdapter$Holder_ViewBinding implements Unbinder {
  private FolderAdapter.Holder target;

  public FolderAdapter$Holder_ViewBinding(FolderAdapter.Holder target, View source) {
    this.target = target;

    target.imgDir = Utils.findRequiredViewAsType(source, R.id.img_dir, "field 'imgDir'", ImageView.class);
    target.txtDir = Utils.findRequiredViewAsType(source, R.id.txt_dir, "field 'txtDir'", TextView.class);
    target.txtCount = Utils.findRequiredViewAsType(source, R.id.txt_count, "field 'txtCount'", TextView.class);
  }

  @Override
  public void unbind() {
    FolderAdapter.Holder target = this.target;
    // Throws on a second call, because the first one nulls target before clearing the three
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgDir = null;
    target.txtDir = null;
    target.txtCount = null;
  }
}
