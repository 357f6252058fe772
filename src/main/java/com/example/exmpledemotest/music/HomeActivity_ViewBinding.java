/*
 * Connects HomeActivity's annotated fields and its onViewClicked handler to the views in the
 * inflated layout. The constructor looks up each id in source, checks its type, stores it on the
 * target, and gives each of the five clickable items a listener that forwards to onViewClicked. It
 * keeps those five views so that unbind can detach their listeners. unbind also nulls the target's
 * fields and may run only once.
 */
package com.example.exmpledemotest.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.animationphotovideo.musicvideo.statusvideomaker.R;

public class HomeActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the bindings as already released.
   */
  private HomeActivity target;

  /**
   * The five clickable views are kept only so that unbind can remove their listeners.
   */
  private View viewShareApp;

  private View viewPrivacy;

  private View viewMoreapps;

  private View viewRateApp;

  private View viewImgMenu;

  /**
   * Each description string is used in the error that ButterKnife's Utils raises when an id is
   * missing or has the wrong type.
   */
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // llCreate and llSave get no listener here; their clicks come from the PushDownAnim listener
    // set in HomeActivity.setUpContent.
    target.llCreate = Utils.findRequiredViewAsType(source, R.id.ll_create, "field 'llCreate'", LinearLayout.class);
    target.llSave = Utils.findRequiredViewAsType(source, R.id.ll_save, "field 'llSave'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_rateApp, "field 'llRateApp' and method 'onViewClicked'");
    target.llRateApp = Utils.castView(view, R.id.ll_rateApp, "field 'llRateApp'", LinearLayout.class);
    viewRateApp = view;
    // The debouncing listener drops rapid repeat clicks before calling onViewClicked with the
    // clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_shareApp, "field 'llShareApp' and method 'onViewClicked'");
    target.llShareApp = Utils.castView(view, R.id.ll_shareApp, "field 'llShareApp'", LinearLayout.class);
    viewShareApp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_moreapps, "field 'llMoreapps' and method 'onViewClicked'");
    target.llMoreapps = Utils.castView(view, R.id.ll_moreapps, "field 'llMoreapps'", LinearLayout.class);
    viewMoreapps = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy, "field 'llPrivacy' and method 'onViewClicked'");
    target.llPrivacy = Utils.castView(view, R.id.ll_privacy, "field 'llPrivacy'", LinearLayout.class);
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_menu, "field 'imgMenu' and method 'onViewClicked'");
    target.imgMenu = Utils.castView(view, R.id.img_menu, "field 'imgMenu'", ImageView.class);
    viewImgMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // HomeActivity.onBackPressed and onViewClicked both call drawerLayout, so it has to be bound
    // here.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
  }

  /**
   * Throws IllegalStateException on a second call, because target is already null by then.
   */
  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llCreate = null;
    target.llSave = null;
    target.llRateApp = null;
    target.llShareApp = null;
    target.llMoreapps = null;
    target.llPrivacy = null;
    target.imgMenu = null;
    target.drawerLayout = null;

    // Removing each listener drops its reference to the activity held through target.
    viewRateApp.setOnClickListener(null);
    viewRateApp = null;
    viewShareApp.setOnClickListener(null);
    viewShareApp = null;
    viewMoreapps.setOnClickListener(null);
    viewMoreapps = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewImgMenu.setOnClickListener(null);
    viewImgMenu = null;
  }
}
