/*
 * Connects PhotoGridAdapter.Holder's rounded photo, tap target and counter badge fields to the
 * img_photo, clickableView and txtView1 views of a grid cell through ButterKnife. clickableView is
 * fetched as a plain View while the other two are type-checked, and any missing view makes the
 * lookup throw.
 */
package com.example.exmpledemotest.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class PhotoGridAdapter$Holder_ViewBinding implements Unbinder {
  private PhotoGridAdapter.Holder target;

  public PhotoGridAdapter$Holder_ViewBinding(PhotoGridAdapter.Holder target, View source) {
    this.target = target;

    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", RoundedImageView.class);
    target.clickableView = Utils.findRequiredView(source, R.id.clickableView, "field 'clickableView'");
    target.txtView1 = Utils.findRequiredViewAsType(source, R.id.txtView1, "field 'txtView1'", TextView.class);
  }

  @Override
  public void unbind() {
    PhotoGridAdapter.Holder target = this.target;
    // A second unbind throws, because target is already null after the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPhoto = null;
    target.clickableView = null;
    target.txtView1 = null;
  }
}
