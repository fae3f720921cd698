/*
 * Binds a list of MessageBean.MsgDetailBean rows into item_msg views for a ListView. The data list
 * is supplied or extended from outside, and each row shows a title, content, time and an unread
 * marker.
 */
package com.gartanor.b2bshop.app.message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.main.model.MessageBean;

import java.util.List;

public class MsgFragmentAdapter extends BaseAdapter {
    private final Context mContext;
    private List<MessageBean.MsgDetailBean> mData;

    public MsgFragmentAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the list reference without notifying the view, so callers call notifyDataSetChanged
     * afterwards.
     */
    public void setData(List<MessageBean.MsgDetailBean> data) {
        mData = data;
    }

    public List<MessageBean.MsgDetailBean> getData() {
        return mData;
    }

    /**
     * Appends to the list given to setData, so that list must already be set and must be growable.
     */
    public void addData(List<MessageBean.MsgDetailBean> data) {
        mData.addAll(data);
    }

    @Override
    public int getCount() {
        // A list that was never set counts as empty, so the adapter can be attached before data
        // arrives.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_msg, parent, false);
        }
        MessageBean.MsgDetailBean bean = mData.get(position);
        ((TextView) convertView.findViewById(R.id.tv_msg_title)).setText(bean.getFTitle());
        ((TextView) convertView.findViewById(R.id.tv_msg_content)).setText(bean.getFContent());
        ((TextView) convertView.findViewById(R.id.tv_msg_time)).setText(bean.getFAddTime());
        // The marker shows for any read flag other than 1; for example, a flag of 0 shows it.
        convertView.findViewById(R.id.tv_msg_unread).setVisibility(bean.getFIsread() != 1 ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
