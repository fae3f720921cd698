/*
 * Builds the home tab from one request. initView wires a topic ListView and a product
 * RecyclerView, then fetches the index. On success the topic list is refilled in place, the
 * ListView is resized to fit all its rows, the products go to the product adapter, and any ad is
 * posted on EventBus for subscribers to IndexAdBean.
 */
package com.gartanor.b2bshop.app.newIndex;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.newIndex.adapter.IndexProductListAdapter;
import com.gartanor.b2bshop.app.newIndex.adapter.IndexTopicAdapter;
import com.gartanor.b2bshop.app.newIndex.model.IndexTopicDetailBean;
import com.gartanor.b2bshop.framwork.activity.BaseFragment;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.utils.AppUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Native home tab: topic modules above, products below.
 */
public class NewIndexFragment extends BaseFragment {
    private ListView lvIndexTopic;
    /**
     * This list is handed to IndexTopicAdapter at construction and is refilled in place by each
     * response.
     */
    private final List<IndexTopicDetailBean.LModulesBean> topics = new ArrayList<>();
    private IndexTopicAdapter topicAdapter;
    private IndexProductListAdapter productAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_index;
    }

    @Override
    public void initView() {
        lvIndexTopic = mRootView.findViewById(R.id.lv_index_topic);
        topicAdapter = new IndexTopicAdapter(getActivity(), topics);
        lvIndexTopic.setAdapter(topicAdapter);
        RecyclerView rvIndexProduct = mRootView.findViewById(R.id.rv_index_product);
        rvIndexProduct.setLayoutManager(new LinearLayoutManager(getActivity()));
        // With nested scrolling off, the RecyclerView does not scroll on its own inside the outer
        // scroll container, so the page scrolls as one.
        rvIndexProduct.setNestedScrollingEnabled(false);
        productAdapter = new IndexProductListAdapter(getActivity());
        rvIndexProduct.setAdapter(productAdapter);
        requestIndexDate();
    }

    public void requestIndexDate() {
        // The NetResponse type argument of the anonymous callback decides how the answer is
        // parsed. onSuccess runs on the main thread, and only for an answer marked successful.
        new HttpUtils<IndexTopicDetailBean>(getActivity())
                .param("action", "getindex")
                .param("uid", PreferencesConfig.FPassword.get())
                .get(new CallBack<NetResponse<IndexTopicDetailBean>>() {
                    @Override
                    public void onSuccess(NetResponse<IndexTopicDetailBean> response) {
                        topics.clear();
                        topics.addAll(response.FObject.getLModules());
                        topicAdapter.notifyDataSetChanged();
                        // This runs after the refill and the notify, so getCount and getView see
                        // the new modules.
                        setTopicListHeight();
                        productAdapter.setDatas(response.FObject.getProducts());
                        // Subscribers to IndexAdBean receive the ad; when the answer has no ad, no
                        // event is sent.
                        if (response.FObject.getAd() != null) {
                            EventBus.getDefault().post(response.FObject.getAd());
                        }
                    }
                });
    }

    // A ListView inside a ScrollView shows one row unless its height holds all rows.
    private void setTopicListHeight() {
        int widthSpec = View.MeasureSpec.makeMeasureSpec(AppUtil.getScreenWidth(getActivity()).x, View.MeasureSpec.EXACTLY);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int height = 0;
        // Each row is freshly inflated, measured at full screen width with unlimited height, and
        // summed. For example, rows of 120, 80 and 200 px give a list 400 px tall.
        for (int i = 0; i < topicAdapter.getCount(); i++) {
            View item = topicAdapter.getView(i, null, lvIndexTopic);
            item.measure(widthSpec, heightSpec);
            height += item.getMeasuredHeight();
        }
        lvIndexTopic.getLayoutParams().height = height;
        lvIndexTopic.requestLayout();
    }
}
