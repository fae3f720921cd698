/*
 * Feeds product rows to a RecyclerView, drawing each GoodsDetailBean in datas into a NormalHolder.
 * onCreateViewHolder picks one of three item layouts from the grid and small flags, and
 * onBindViewHolder fills name, prices, tags, image, minimum order, description and ladder prices,
 * and wires click, long-click and count-change listeners. The flags are read when holders are
 * created and bound, and only setDatas triggers a refresh. A row click goes to the optional
 * OnItemClickListener and then to an OnWebClickListener that reads the row's url.
 */
package com.gartanor.b2bshop.app.newIndex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.goods.adapter.GoodsTagAdapter;
import com.gartanor.b2bshop.app.goods.model.GoodsDetailBean;
import com.gartanor.b2bshop.app.newIndex.OnWebClickListener;
import com.gartanor.b2bshop.framwork.utils.StringUtil;
import com.gartanor.b2bshop.framwork.views.ProductEditCountView;
import com.gartanor.b2bshop.plugins.imageload.PhotoHelper;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IndexProductListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * The second constructor and setDatas keep the caller's list reference, so later changes to
     * that list show up on the next refresh.
     */
    private List<GoodsDetailBean> datas = new ArrayList<>();
    private OnItemClickListener mOnItemClickLitener;

    private Context mContext;


    /**
     * Offset subtracted from adapter positions in onBindViewHolder; it stays 0 in this class, so
     * adapter and list positions match.
     */
    private int HEADER_CONUNT = 0;
    private boolean isShowSaleCount = false;
    private boolean isShowSmall = false;
    private boolean isGridLayout = false;


    public IndexProductListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public IndexProductListAdapter(Context mContext, List<GoodsDetailBean> dataBean) {
        this(mContext);
        this.datas = dataBean;
    }

    public List<GoodsDetailBean> getDatas() {
        return datas;
    }

    public void setDatas(List<GoodsDetailBean> datas) {
        this.datas = datas;
        this.notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when postion is outside the list, after printing the
     * exception.
     */
    public GoodsDetailBean getItemData(int postion) {
        GoodsDetailBean bean = null;
        try {
            bean = datas.get(postion);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }

    /**
     * viewType is ignored; the layout depends only on the flags, and the grid flag wins over the
     * small flag. The small layout also switches its count view to small mode right after
     * inflating.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (isGridLayout) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_prodect_grid, parent, false);
        } else {
            if (isShowSmall) {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_prodect_list_small, parent, false);
                ProductEditCountView viewGoodsCount = v.findViewById(R.id.view_goods_count);
                viewGoodsCount.setShowSmall(true);
            } else {
                v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_index_prodect_list, parent, false);
            }
        }


        return new NormalHolder(v);


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        final NormalHolder normalHolder = (NormalHolder) holder;
        // realPostion is captured by the listeners below, so clicks report the list index as it
        // was when this row was bound.
        final int realPostion = pos - HEADER_CONUNT;
        final GoodsDetailBean data = getItemData(realPostion);

        // Units-per-pack factor, parsed as a float and truncated: "12.0" gives 12 and "2.5" gives
        // 2; text that does not parse gives 0, which turns off the two-unit display.
        int temp;
        try {
            String fConvNum = data.getFConvNum();
            float v = Float.parseFloat(fConvNum);
            temp = (int) v;
        } catch (NumberFormatException e) {
            temp = 0;
            e.printStackTrace();
        }
        final int unitTemp = temp;
        // One package name always gets the count listener; the other gets it only when the factor
        // is above 1. Otherwise the unit-count text is hidden and any listener left from an
        // earlier bind of this recycled holder is removed.
        if (("com.gartanor.ejshop".equals(mContext.getPackageName())) ||
                ("com.gartanor.b2bshop".equals(mContext.getPackageName()) && unitTemp > 1)) {
            normalHolder.viewGoodsCount.setOnCountChangeLister(new ProductEditCountView.OnCountChangeLister() {
                @Override
                public void onCountChange(String countStr) {
                    try {
                        int count = Integer.parseInt(countStr);
                        // Example: count 25 with factor 12 gives 25 / 12 = 2 and remainder 1, so
                        // the text is "2" + FSmallUnit + "1" + Unit; count 24 divides evenly and
                        // gives just "2" + FSmallUnit.
                        if (count > 0 && unitTemp > 1) {//大于1则显示大单位
                            //是否整除
                            normalHolder.tv_item_goods_unit_count.setVisibility(View.VISIBLE);
                            String text = "";
                            if (count % unitTemp == 0) {
                                text = count / unitTemp + data.getFSmallUnit();
                            } else {
                                text = count / unitTemp + data.getFSmallUnit() + count % unitTemp + data.getUnit();
                            }
                            normalHolder.tv_item_goods_unit_count.setText(text);
                        } else {
                            normalHolder.tv_item_goods_unit_count.setVisibility(View.GONE);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            normalHolder.tv_item_goods_unit_count.setVisibility(View.GONE);
            normalHolder.viewGoodsCount.setOnCountChangeLister(null);
        }
        // The url goes into the item view's tag right before the web listener runs, so it reads
        // this row's url. The callback gets the list position, and the cast needs mContext to be
        // an Activity.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(holder.itemView, realPostion);
                }
                //判断跳不跳转
                OnWebClickListener extraClickListener = new OnWebClickListener((Activity) mContext);
                holder.itemView.setTag(data.getUrl());
                extraClickListener.onClick(holder.itemView);


            }
        });

        // Returning true consumes the long press, so no click follows it.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemLongClick(holder.itemView, realPostion);
                }
                return true;
            }
        });

        if (data == null)
            return;
        normalHolder.tvItemGoodsName.setText(StringUtil.isNotNull(data.getName()) ? data.getName() : "");


        String price = StringUtil.isNotNull(data.getPrice()) ? data.getPrice() : "";
        // Grid cells drop a trailing ".00": "12.00" becomes "12" while "12.50" stays.
        if (isGridLayout) {
            if (price.endsWith(".00")) {
                price = price.replace(".00", "");
            }
        }
        normalHolder.tvItemGoodsPrice.setText(price);

        // INVISIBLE rather than GONE keeps the space reserved. The struck-through market price
        // shows only in the normal list layout, and only when it is not "0.00".
        if ("0.00".equals(data.getMarketprice()) || isGridLayout || isShowSmall) {
            normalHolder.tv_item_goods_marketprice.setVisibility(View.INVISIBLE);
        } else {
            normalHolder.tv_item_goods_marketprice.setVisibility(View.VISIBLE);
            normalHolder.tv_item_goods_marketprice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            normalHolder.tv_item_goods_marketprice.setText(StringUtil.isNotNull(data.getMarketprice()) ? data.getMarketprice() : "");
        }
        if (isShowSaleCount) {
            normalHolder.ll_item_goods_saleCounts.setVisibility(View.VISIBLE);
            normalHolder.item_goods_view_bottom.setVisibility(View.VISIBLE);
            normalHolder.tv_item_goods_saleCounts.setText(StringUtil.isNotNull(data.getSaleCounts()) ? data.getSaleCounts() : "");
        } else {
            normalHolder.ll_item_goods_saleCounts.setVisibility(View.GONE);
            normalHolder.item_goods_view_bottom.setVisibility(View.VISIBLE);
        }

        PhotoHelper.getInstance().loadUrlOrPath(mContext, data.getPic(), normalHolder.ivItemGoodsImg, R.drawable.ic_goods_error);

        //标签
        GoodsTagAdapter tagAdapter = new GoodsTagAdapter(mContext);

        try {
            if (StringUtil.isNotNull(data.getTags())) {
                normalHolder.flowlayout.setVisibility(View.VISIBLE);
                normalHolder.gvItemGoodsTag.setVisibility(View.VISIBLE);
                List<String> tags = Arrays.asList(data.getTags().split(","));
                tagAdapter.setData(tags);
                normalHolder.gvItemGoodsTag.setVisibility(View.GONE);
                normalHolder.flowlayout.setAdapter(new TagAdapter<String>(tags) {
                    @Override
                    public View getView(FlowLayout parent, int position, String s) {
                        View tagView = View.inflate(mContext, R.layout.item_goods_tag, null);
                        ((TextView) tagView.findViewById(R.id.tv_item_goods_tag)).setText(StringUtil.isNotNull(s) ? s : "");
                        return tagView;
                    }
                });
            } else {

                normalHolder.gvItemGoodsTag.setVisibility(View.GONE);
                normalHolder.flowlayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            tagAdapter.setData(new ArrayList<String>());
            e.printStackTrace();
        }


        normalHolder.gvItemGoodsTag.setAdapter(tagAdapter);

        // The count view stays visible in both branches; an active item (flag "1") only gets its
        // button text changed.
        normalHolder.viewGoodsCount.setGoodsBean(data);
        if ("1".equals(data.getIsactivity())) {
            normalHolder.viewGoodsCount.setVisibility(View.VISIBLE);
            normalHolder.viewGoodsCount.setShowTxt("去抢购");
        } else {
            normalHolder.viewGoodsCount.setVisibility(View.VISIBLE);
        }
        if (isShowSmall) {
            normalHolder.tv_item_goods_marketprice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }

        // A missing unit falls back to "件", and a minimum of 0 is shown as 1. For example, minnum
        // 0 with no unit gives "1件起订", and minnum 5 with unit "X" gives "5X起订".
        String unit = "";
        if (StringUtil.isNull(data.getUnit())) {
            unit = "件";
        } else {
            unit = unit + data.getUnit();
        }
        if (data.getMinnum() == 0) {
            normalHolder.view_goods_small_num.setText("1" + unit + "起订");
        } else {
            normalHolder.view_goods_small_num.setText(data.getMinnum() + unit + "起订");
        }


        String shortdescription = data.getShortdescription();
        if (StringUtil.isNotNull(shortdescription)) {
            normalHolder.tv_goods_des.setVisibility(View.VISIBLE);
        } else {
            normalHolder.tv_goods_des.setVisibility(View.GONE);
        }
        // The text is set in both branches, so a hidden view still holds this row's value rather
        // than one from an earlier bind.
        normalHolder.tv_goods_des.setText(StringUtil.getSafeTxt(data.getShortdescription()));

        // Ladder text is ";"-separated "range,price" pairs. Full-width tildes become " ~ ", then
        // each pair is written as a line with the range left-aligned to 6 characters. For example,
        // "1～9,10.00" becomes range "1 ~ 9" and price " 10.00", giving the line "1 ~ 9  10.00".
        if (StringUtil.isNotNull(data.getLadderprice())) {

            normalHolder.tv_item_goods_ladderprice.setVisibility(View.VISIBLE);
            String ladderPrice = data.getLadderprice();
            ladderPrice = ladderPrice.replaceAll("～", " ~ ");
            String[] pricesPart = ladderPrice.split(";");
            StringBuffer buffer = new StringBuffer();
            for (String ladder : pricesPart) {
                String[] split = ladder.split(",");
                if (!split[0].contains("～")) {
                    split[1] = " " + split[1];
                }

                buffer.append(String.format("%-6s%s\n", split[0], split[1]));
            }
            // Removes the newline that follows the last line.
            buffer.deleteCharAt(buffer.length() - 1);
            normalHolder.tv_item_goods_ladderprice.setText(buffer.toString());
        } else {
            // The blank text and GONE clear a value left from an earlier bind of this holder.
            normalHolder.tv_item_goods_ladderprice.setText(" ");
            normalHolder.tv_item_goods_ladderprice.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts list entries only; HEADER_CONUNT is not added here.
        return datas.size();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

    }


    public void setmOnItemClickLitener(OnItemClickListener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    /**
     * ButterKnife.bind fills these fields through the matching _ViewBinding class, which requires
     * every id. Each of the three item layouts must therefore contain all of these views, or
     * holder creation throws.
     */
    class NormalHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.iv_item_goods_img)
        ImageView ivItemGoodsImg;
        @BindView(R.id.tv_item_goods_name)
        TextView tvItemGoodsName;
        @BindView(R.id.gv_item_goods_tag)
        GridView gvItemGoodsTag;
        @BindView(R.id.tv_item_goods_price)
        TextView tvItemGoodsPrice;
        @BindView(R.id.tv_item_goods_marketprice)
        TextView tv_item_goods_marketprice;
        @BindView(R.id.tv_item_goods_unit_count)
        TextView tv_item_goods_unit_count;
        @BindView(R.id.tv_item_goods_saleCounts)
        TextView tv_item_goods_saleCounts;
        @BindView(R.id.ll_item_goods_saleCounts)

        LinearLayout ll_item_goods_saleCounts;
        @BindView(R.id.view_goods_count)
        ProductEditCountView viewGoodsCount;
        @BindView(R.id.view_goods_small_num)
        TextView view_goods_small_num;
        @BindView(R.id.tv_goods_des)
        TextView tv_goods_des;
        @BindView(R.id.tv_item_goods_ladderprice)
        TextView tv_item_goods_ladderprice;
        @BindView(R.id.item_goods_view_bottom)
        View item_goods_view_bottom;
        @BindView(R.id.id_flowlayout)
        TagFlowLayout flowlayout;


        public NormalHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 条目的点击事件回调接口
     */
    public interface OnItemClickListener {
        /**
         * Receives the list position (adapter position minus HEADER_CONUNT) of the clicked row.
         */
        void onItemClick(View view, int position);

        /**
         * Called on a long press; the row consumes the press whether or not a listener is set.
         */
        void onItemLongClick(View view, int position);
    }

    public boolean isShowSaleCount() {
        return isShowSaleCount;
    }

    /**
     * None of the flag setters refresh the list. A sale-count change shows on the next bind, while
     * the small and grid flags only affect holders created after the change.
     */
    public void setShowSaleCount(boolean showSaleCount) {
        isShowSaleCount = showSaleCount;
    }

    public void setShowSmall(boolean showSmall) {
        isShowSmall = showSmall;
    }

    public void setGridLayout(boolean gridLayout) {
        isGridLayout = gridLayout;
    }
}
