/*
 * Connects the quantity view to its layout. It looks up six required views in the source and
 * stores them in the view's fields. The sub, add and classify views are wired to the view's
 * onViewClicked and kept here, so that unbind can clear their listeners. unbind nulls every field
 * and the stored target, so it can only succeed once.
 */
package com.gartanor.b2bshop.framwork.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartanor.b2bshop.R;

public class ProductEditCountView_ViewBinding implements Unbinder {
  private ProductEditCountView target;

  /**
   * The three clickable views are kept because unbind has to remove their listeners.
   */
  private View subButtonView;
  private View addButtonView;
  private View classifyView;

  @UiThread
  public ProductEditCountView_ViewBinding(ProductEditCountView target) {
    // The view is its own source, so every id is looked up among its children.
    this(target, target);
  }

  @UiThread
  public ProductEditCountView_ViewBinding(final ProductEditCountView target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing from the inflated layout, and its message
    // names the field and the click method.
    view = Utils.findRequiredView(source, R.id.ib_view_product_sub, "field 'ibViewProductSub' and method 'onViewClicked'");
    target.ibViewProductSub = Utils.castView(view, R.id.ib_view_product_sub, "field 'ibViewProductSub'", ImageButton.class);
    subButtonView = view;
    // The click goes through a debouncing listener, which drops a click that arrives before the
    // previous one has been re-enabled on the main thread, so a fast double tap on plus or minus
    // can count as one step.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etViewProductPrice = Utils.findRequiredViewAsType(source, R.id.et_view_product_price, "field 'etViewProductPrice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_view_product_add, "field 'ibViewProductAdd' and method 'onViewClicked'");
    target.ibViewProductAdd = Utils.castView(view, R.id.ib_view_product_add, "field 'ibViewProductAdd'", ImageButton.class);
    addButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llViewProductPrice = Utils.findRequiredViewAsType(source, R.id.ll_view_product_price, "field 'llViewProductPrice'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_view_product_classify, "field 'tvViewProductClassify' and method 'onViewClicked'");
    target.tvViewProductClassify = Utils.castView(view, R.id.tv_view_product_classify, "field 'tvViewProductClassify'", TextView.class);
    classifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_view_product_show = Utils.findRequiredViewAsType(source, R.id.tv_view_product_show, "field 'tv_view_product_show'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductEditCountView target = this.target;
    // Unbinding twice throws, because the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibViewProductSub = null;
    target.etViewProductPrice = null;
    target.ibViewProductAdd = null;
    target.llViewProductPrice = null;
    target.tvViewProductClassify = null;
    target.tv_view_product_show = null;

    // Removing the listeners drops their references to the target view.
    subButtonView.setOnClickListener(null);
    subButtonView = null;
    addButtonView.setOnClickListener(null);
    addButtonView = null;
    classifyView.setOnClickListener(null);
    classifyView = null;
  }
}
