/*
 * Connects a NormalHolder to the views inside one item layout and later disconnects them. The
 * constructor looks up each view in source by resource id, checks its type and stores it in the
 * matching holder field; unbind sets the same fields back to null. Construction must come first
 * and unbind may run only once, because a second unbind finds target already cleared and throws.
 */
package com.gartanor.b2bshop.app.newIndex.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.framwork.views.ProductEditCountView;
import com.zhy.view.flowlayout.TagFlowLayout;

public class IndexProductListAdapter$NormalHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled here; it is set to null on unbind, which marks the binding as
   * released.
   */
  private IndexProductListAdapter.NormalHolder target;

  /**
   * Every lookup is required: if source lacks the id, or the view has a different type, Utils
   * throws with the quoted field name in the message, so the layout and the holder fields must
   * stay in step.
   */
  @UiThread
  public IndexProductListAdapter$NormalHolder_ViewBinding(IndexProductListAdapter.NormalHolder target,
      View source) {
    this.target = target;

    target.ivItemGoodsImg = Utils.findRequiredViewAsType(source, R.id.iv_item_goods_img, "field 'ivItemGoodsImg'", ImageView.class);
    target.tvItemGoodsName = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_name, "field 'tvItemGoodsName'", TextView.class);
    target.gvItemGoodsTag = Utils.findRequiredViewAsType(source, R.id.gv_item_goods_tag, "field 'gvItemGoodsTag'", GridView.class);
    target.tvItemGoodsPrice = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_price, "field 'tvItemGoodsPrice'", TextView.class);
    target.tv_item_goods_marketprice = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_marketprice, "field 'tv_item_goods_marketprice'", TextView.class);
    target.tv_item_goods_unit_count = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_unit_count, "field 'tv_item_goods_unit_count'", TextView.class);
    target.tv_item_goods_saleCounts = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_saleCounts, "field 'tv_item_goods_saleCounts'", TextView.class);
    target.ll_item_goods_saleCounts = Utils.findRequiredViewAsType(source, R.id.ll_item_goods_saleCounts, "field 'll_item_goods_saleCounts'", LinearLayout.class);
    target.viewGoodsCount = Utils.findRequiredViewAsType(source, R.id.view_goods_count, "field 'viewGoodsCount'", ProductEditCountView.class);
    target.view_goods_small_num = Utils.findRequiredViewAsType(source, R.id.view_goods_small_num, "field 'view_goods_small_num'", TextView.class);
    target.tv_goods_des = Utils.findRequiredViewAsType(source, R.id.tv_goods_des, "field 'tv_goods_des'", TextView.class);
    target.tv_item_goods_ladderprice = Utils.findRequiredViewAsType(source, R.id.tv_item_goods_ladderprice, "field 'tv_item_goods_ladderprice'", TextView.class);
    // This view is stored as a plain View, so its lookup has no type check.
    target.item_goods_view_bottom = Utils.findRequiredView(source, R.id.item_goods_view_bottom, "field 'item_goods_view_bottom'");
    target.flowlayout = Utils.findRequiredViewAsType(source, R.id.id_flowlayout, "field 'flowlayout'", TagFlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local and clearing the field before nulling the views makes a repeat unbind
    // fail fast instead of touching a released holder.
    IndexProductListAdapter.NormalHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivItemGoodsImg = null;
    target.tvItemGoodsName = null;
    target.gvItemGoodsTag = null;
    target.tvItemGoodsPrice = null;
    target.tv_item_goods_marketprice = null;
    target.tv_item_goods_unit_count = null;
    target.tv_item_goods_saleCounts = null;
    target.ll_item_goods_saleCounts = null;
    target.viewGoodsCount = null;
    target.view_goods_small_num = null;
    target.tv_goods_des = null;
    target.tv_item_goods_ladderprice = null;
    target.item_goods_view_bottom = null;
    target.flowlayout = null;
  }
}
