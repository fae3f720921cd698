/*
 * Builds a two-pane goods screen: a category list on one side and a RecyclerView of products on
 * the other. initView wires both adapters and then requests the categories. The reply refills the
 * shared categories list and selects the first entry. chooseCategory is the one path for every
 * selection: it stores currPid, redraws the list so the highlight moves, and fetches that
 * category's products. Each products reply replaces the product adapter's data.
 */
package com.gartanor.b2bshop.app.goods;

import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.goods.model.CategoryBean;
import com.gartanor.b2bshop.app.goods.model.GoodsDetailBean;
import com.gartanor.b2bshop.app.newIndex.adapter.IndexProductListAdapter;
import com.gartanor.b2bshop.framwork.activity.BaseFragment;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Native goods tab: categories on the left, the chosen category's products on the right.
 */
public class GoodsFragment extends BaseFragment {
    /**
     * The cid of the selected category, which each row compares with its own cid to pick its
     * colours. It starts at 0, so no row is highlighted before the first selection unless some
     * category has cid 0.
     */
    public int currPid;
    /**
     * Final because the ArrayAdapter is built on this list object. It is cleared and refilled in
     * place, and assigning a new list would leave the adapter showing the old one.
     */
    private final List<CategoryBean> categories = new ArrayList<>();
    private ArrayAdapter<CategoryBean> categoryAdapter;
    private IndexProductListAdapter productAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_goods;
    }

    @Override
    public void initView() {
        ListView lvGoodsCategory = mRootView.findViewById(R.id.lv_goods_category);
        // Reuses the stock single-text row and only restyles it. getView runs for every visible
        // row on each notifyDataSetChanged, so the highlight follows currPid.
        categoryAdapter = new ArrayAdapter<CategoryBean>(getActivity(), android.R.layout.simple_list_item_1, categories) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                // For example, with currPid 5 only the row whose cid is 5 gets the highlight text
                // colour on white; every other row is dark grey on light grey.
                boolean chosen = getItem(position).getCid() == currPid;
                tv.setText(getItem(position).getName());
                tv.setTextColor(chosen ? getResources().getColor(R.color.index_rb_blue) : Color.parseColor("#333333"));
                tv.setBackgroundColor(chosen ? Color.WHITE : Color.parseColor("#F2F2F2"));
                return tv;
            }
        };
        lvGoodsCategory.setAdapter(categoryAdapter);
        lvGoodsCategory.setOnItemClickListener((parent, view, position, id) -> chooseCategory(categories.get(position).getCid()));
        RecyclerView rvGoodsList = mRootView.findViewById(R.id.rv_goods_list);
        rvGoodsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        productAdapter = new IndexProductListAdapter(getActivity());
        rvGoodsList.setAdapter(productAdapter);
        // Runs last because the reply calls chooseCategory, which uses categoryAdapter, and the
        // products reply uses productAdapter.
        requestCategory();
    }

    private void requestCategory() {
        new HttpUtils<List<CategoryBean>>(getActivity())
                .param("action", "getcategory")
                .get(new CallBack<NetResponse<List<CategoryBean>>>() {
                    @Override
                    public void onSuccess(NetResponse<List<CategoryBean>> response) {
                        categories.clear();
                        // Keeps the server's order, and that order decides which category is
                        // selected automatically.
                        categories.addAll(response.FObject);
                        // An empty reply selects nothing and leaves the product list as it was.
                        if (!categories.isEmpty()) {
                            chooseCategory(categories.get(0).getCid());
                        }
                    }
                });
    }

    private void chooseCategory(int pid) {
        currPid = pid;
        // Redraws the rows right away, so the highlight moves before the product request returns.
        categoryAdapter.notifyDataSetChanged();
        requestGoodsList(pid);
    }

    /**
     * Sends the stored FPassword value as uid and the category's cid under the name "pid". Each
     * reply replaces the whole product list rather than adding to it.
     */
    public void requestGoodsList(int pid) {
        new HttpUtils<List<GoodsDetailBean>>(getActivity())
                .param("action", "getproductlist")
                .param("uid", PreferencesConfig.FPassword.get())
                .param("pid", pid)
                .get(new CallBack<NetResponse<List<GoodsDetailBean>>>() {
                    @Override
                    public void onSuccess(NetResponse<List<GoodsDetailBean>> response) {
                        productAdapter.setDatas(response.FObject);
                    }
                });
    }
}
