/*
 * Supplies a list of tag strings to an AdapterView, one inflated item_goods_tag row per string,
 * with the string shown as the row's text. setData swaps in a new list and triggers a redraw, and
 * each row's position doubles as its item id.
 */
package com.gartanor.b2bshop.app.goods.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartanor.b2bshop.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsTagAdapter extends BaseAdapter {
    private final Context mContext;
    /**
     * Starts empty, so getCount is 0 before setData. setData keeps the caller's list object, so
     * later edits to that list show after the next notifyDataSetChanged. The list must not be
     * null, because getCount calls size on it.
     */
    private List<String> datas = new ArrayList<>();

    public GoodsTagAdapter(Context context) {
        this.mContext = context;
    }

    public void setData(List<String> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public String getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is no recycled view to reuse. attachToRoot is false
        // because the AdapterView adds the row itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_goods_tag, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_item_goods_tag)).setText(datas.get(position));
        return convertView;
    }
}
