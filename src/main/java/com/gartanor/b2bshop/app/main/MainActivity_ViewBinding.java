/*
 * Binds MainActivity's views when constructed and clears them again in unbind. The constructor
 * finds each of the five tab views, assigns it to its field on the target, and keeps it locally.
 * It routes all five tabs' clicks through one shared debouncing listener to onViewClicked. It also
 * assigns the drag ad button and the cart count text. unbind nulls those seven fields and detaches
 * the five listeners, and it may run only once.
 */
package com.gartanor.b2bshop.app.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.framwork.views.MainADShowButton;

/**
 * Binds the tab bar, the cart badge and the floating ad button; the five tabs go to onViewClicked.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses it to detect a second call.
   */
  private MainActivity target;

  /**
   * The five tab views are kept here so unbind can remove their listeners after the target's
   * fields have been nulled.
   */
  private View indexView;
  private View goodsView;
  private View orderView;
  private View shopcartView;
  private View meView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Searches from the window's decor view, so it must run after the layout is set, or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // One listener serves all five tabs, and onViewClicked tells them apart by the view it
    // receives. The debouncing base class ignores taps that arrive in quick succession.
    DebouncingOnClickListener tabClick = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    };
    // The description string only goes into the exception thrown when the view is missing.
    view = Utils.findRequiredView(source, R.id.rb_index, "field 'mRbIndex' and method 'onViewClicked'");
    target.mRbIndex = Utils.castView(view, R.id.rb_index, "field 'mRbIndex'", RadioButton.class);
    indexView = view;
    view.setOnClickListener(tabClick);
    view = Utils.findRequiredView(source, R.id.rb_goods, "field 'mRbGoods' and method 'onViewClicked'");
    target.mRbGoods = Utils.castView(view, R.id.rb_goods, "field 'mRbGoods'", RadioButton.class);
    goodsView = view;
    view.setOnClickListener(tabClick);
    view = Utils.findRequiredView(source, R.id.rb_order, "field 'mRbOrder' and method 'onViewClicked'");
    // Unlike the other four tabs, the order tab is cast to ImageView, so the target's mRbOrder
    // field must accept an ImageView.
    target.mRbOrder = Utils.castView(view, R.id.rb_order, "field 'mRbOrder'", ImageView.class);
    orderView = view;
    view.setOnClickListener(tabClick);
    view = Utils.findRequiredView(source, R.id.rb_shopcart, "field 'mRbShopcart' and method 'onViewClicked'");
    target.mRbShopcart = Utils.castView(view, R.id.rb_shopcart, "field 'mRbShopcart'", RadioButton.class);
    shopcartView = view;
    view.setOnClickListener(tabClick);
    view = Utils.findRequiredView(source, R.id.rb_me, "field 'mRbMe' and method 'onViewClicked'");
    target.mRbMe = Utils.castView(view, R.id.rb_me, "field 'mRbMe'", RadioButton.class);
    meView = view;
    view.setOnClickListener(tabClick);
    // These two views have no click handling, so no local reference is kept for them.
    target.drag_ad_show = Utils.findRequiredViewAsType(source, R.id.drag_ad_show, "field 'drag_ad_show'", MainADShowButton.class);
    target.mTvShopcartCount = Utils.findRequiredViewAsType(source, R.id.tv_main_shopcart_count, "field 'mTvShopcartCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRbIndex = null;
    target.mRbGoods = null;
    target.mRbOrder = null;
    target.mRbShopcart = null;
    target.mRbMe = null;
    target.drag_ad_show = null;
    target.mTvShopcartCount = null;

    // Detaching each listener stops the view from holding the listener, which refers to the
    // activity.
    indexView.setOnClickListener(null);
    indexView = null;
    goodsView.setOnClickListener(null);
    goodsView = null;
    orderView.setOnClickListener(null);
    orderView = null;
    shopcartView.setOnClickListener(null);
    shopcartView = null;
    meView.setOnClickListener(null);
    meView = null;
  }
}
