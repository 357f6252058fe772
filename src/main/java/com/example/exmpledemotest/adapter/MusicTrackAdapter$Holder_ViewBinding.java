/*
 * Connects MusicTrackAdapter.Holder's play icon, track name and use button fields to the img_play,
 * txt_name and txt_use views of a track row through ButterKnife. Each required lookup throws if
 * its view is missing or of the wrong type.
 */
package com.example.exmpledemotest.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

public class MusicTrackAdapter$Holder_ViewBinding implements Unbinder {
  private MusicTrackAdapter.Holder target;

  public MusicTrackAdapter$Holder_ViewBinding(MusicTrackAdapter.Holder target, View source) {
    this.target = target;

    target.imgPlay = Utils.findRequiredViewAsType(source, R.id.img_play, "field 'imgPlay'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtUse = Utils.findRequiredViewAsType(source, R.id.txt_use, "field 'txtUse'", TextView.class);
  }

  @Override
  public void unbind() {
    MusicTrackAdapter.Holder target = this.target;
    // A second unbind throws, since the first sets target to null before clearing the three
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgPlay = null;
    target.txtName = null;
    target.txtUse = null;
  }
}
