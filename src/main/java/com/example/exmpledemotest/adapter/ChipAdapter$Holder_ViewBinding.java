/*
 * Connects ChipAdapter.Holder's txtName to the txt_name TextView of a row view through
 * ButterKnife. Its required lookup throws if that view is absent or is not a TextView, and unbind
 * releases the field again.
 */
package com.example.exmpledemotest.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

public class ChipAdapter$Holder_ViewBinding implements Unbinder {
  private ChipAdapter.Holder target;

  public ChipAdapter$Holder_ViewBinding(ChipAdapter.Holder target, View source) {
    this.target = target;

    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
  }

  @Override
  public void unbind() {
    ChipAdapter.Holder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtName = null;
  }
}
