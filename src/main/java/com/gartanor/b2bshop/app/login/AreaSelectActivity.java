/*
 * Lets the user drill down through regions one level at a time, starting with parent id 0. Each
 * tap adds the region to path and requests its children. When a level comes back null or empty,
 * the chosen chain goes back to the caller as "resultdata" with result code 1, and the screen
 * closes. areas always matches the list on screen, so a tap's position maps directly to its
 * region.
 */
package com.gartanor.b2bshop.app.login;

import android.content.Intent;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.login.model.AreaSelectBeanBean;
import com.gartanor.b2bshop.framwork.activity.BaseTitleActivity;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;

import java.util.ArrayList;
import java.util.List;

public class AreaSelectActivity extends BaseTitleActivity {
    private ListView lvAreaSelect;
    /**
     * Replaced as a whole on each successful load. It must stay in step with the adapter's names,
     * which are built from the same list in the same order.
     */
    private List<AreaSelectBeanBean.GetprovincesBean> areas = new ArrayList<>();
    // The regions chosen so far, from the province down
    private final ArrayList<AreaSelectBeanBean.GetprovincesBean> path = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_area_select;
    }

    @Override
    protected void initView() {
        setTitle("选择地区");
        lvAreaSelect = findViewById(R.id.lv_area_select);
        requestAreas(0);
    }

    @Override
    protected void setListener() {
        lvAreaSelect.setOnItemClickListener((parent, view, position, id) -> {
            AreaSelectBeanBean.GetprovincesBean area = areas.get(position);
            // Added before the request so that the returned path includes the last region tapped.
            // For example, tapping a province and then a city that has no children returns
            // [province, city].
            path.add(area);
            requestAreas(area.getFRegionId());
        });
    }

    private void requestAreas(int parentId) {
        // Shown for every level's request and dismissed in both callbacks.
        mLoadingView.show("加载中,请稍后!");
        new HttpUtils<AreaSelectBeanBean>(this).param("action", "getprovinces")
                .param("parentid", parentId)
                .get(new CallBack<NetResponse<AreaSelectBeanBean>>() {
                    @Override
                    public void onSuccess(NetResponse<AreaSelectBeanBean> response) {
                        mLoadingView.dismiss();
                        List<AreaSelectBeanBean.GetprovincesBean> list = response.FObject.getGetprovinces();
                        if (list == null || list.isEmpty()) {
                            // The extra needs a Serializable list, which is why path is declared
                            // as an ArrayList of Serializable regions.
                            setResult(1, new Intent().putExtra("resultdata", path));
                            finish();
                            return;
                        }
                        areas = list;
                        List<String> names = new ArrayList<>();
                        for (AreaSelectBeanBean.GetprovincesBean area : list) names.add(area.getFRegionName());
                        lvAreaSelect.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        mLoadingView.dismiss();
                        // Removes the region just tapped, so path again matches the level still on
                        // screen. On the first load path is empty and nothing is removed.
                        if (!path.isEmpty()) path.remove(path.size() - 1);
                    }
                });
    }
}
