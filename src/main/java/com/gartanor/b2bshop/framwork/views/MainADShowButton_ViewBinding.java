/*
 * Connects the ad button to its layout. The constructor looks up the required image view in the
 * source view and stores it in the button's field, using the button itself as the source when only
 * one argument is given. unbind clears that field and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.gartanor.b2bshop.framwork.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartanor.b2bshop.R;

public class MainADShowButton_ViewBinding implements Unbinder {
  private MainADShowButton target;

  @UiThread
  public MainADShowButton_ViewBinding(MainADShowButton target) {
    this(target, target);
  }

  @UiThread
  public MainADShowButton_ViewBinding(MainADShowButton target, View source) {
    this.target = target;

    target.ivMainTabarMsg = Utils.findRequiredViewAsType(source, R.id.iv_main_tabar_msg, "field 'ivMainTabarMsg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainADShowButton target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMainTabarMsg = null;
  }
}
