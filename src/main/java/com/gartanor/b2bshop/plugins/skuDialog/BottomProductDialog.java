/*
 * Shows a bottom sheet for one product: its name, a list of its specs with price and the count
 * already in the cart, a quantity field and an add button. The spec list is fetched from the
 * server each time the dialog starts, which also clears any previous choice. Tapping a row records
 * its position and redraws the list to highlight it; the add button refuses until a spec is
 * chosen, then hands the typed quantity and the chosen spec id to the ProductEditCountView in the
 * layout.
 */
package com.gartanor.b2bshop.plugins.skuDialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.goods.model.GoodsDetailBean;
import com.gartanor.b2bshop.app.goods.model.GoodsSkuBean;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.utils.ToastUtils;
import com.gartanor.b2bshop.framwork.views.ProductEditCountView;

import java.util.List;

/**
 * Bottom dialog listing a product's specs; the chosen spec and quantity go to the cart through
 * ProductEditCountView.requestAddToCart.
 */
public class BottomProductDialog extends Dialog {
    private final GoodsDetailBean goods;
    private final ArrayAdapter<GoodsSkuBean> adapter;
    /**
     * Position of the chosen row in the adapter; -1 means none chosen.
     */
    private int selected = -1;

    public BottomProductDialog(Context context, GoodsDetailBean goods) {
        super(context);
        this.goods = goods;
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_bottom_product);
        // Bottom gravity with full width and wrapped height makes the dialog sit as a sheet along
        // the screen's bottom edge.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ((TextView) findViewById(R.id.tv_product_sku_name)).setText(goods.getName());
        // Relies on simple_list_item_1 being a single TextView, so the row from super.getView can
        // be cast and its text replaced.
        adapter = new ArrayAdapter<GoodsSkuBean>(context, android.R.layout.simple_list_item_1) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView tv = (TextView) super.getView(position, convertView, parent);
                GoodsSkuBean sku = getItem(position);
                tv.setText(sku.getName() + "  ¥" + sku.getPrice() + "  已加购" + sku.getCartnum());
                // Rows are recycled, so each one sets its background both ways rather than only
                // when highlighted.
                tv.setBackgroundColor(position == selected ? Color.parseColor("#CCE5FF") : Color.WHITE);
                return tv;
            }
        };
        ListView lvSku = findViewById(R.id.lv_product_sku);
        lvSku.setAdapter(adapter);
        lvSku.setOnItemClickListener((parent, view, position, id) -> {
            selected = position;
            // Redraws every visible row so the old highlight clears and the new one shows.
            adapter.notifyDataSetChanged();
        });
        EditText etCount = findViewById(R.id.et_product_sku_count);
        ProductEditCountView countView = findViewById(R.id.view_product_sku_count);
        findViewById(R.id.btn_product_sku_add).setOnClickListener(v -> {
            if (selected < 0) {
                ToastUtils.showShort("请选择规格");
                return;
            }
            // The quantity is passed as the raw typed text; any parsing happens inside
            // requestAddToCart.
            countView.requestAddToCart(etCount.getText().toString(), adapter.getItem(selected).getSkuId(), true, true);
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every show, so reopening the dialog refetches the specs and cart counts.
        new HttpUtils<String>(getContext()).param("action", "getproductsku")
                .param("uid", PreferencesConfig.FPassword.get())
                .param("pid", goods.getPid())
                .get(new CallBack<NetResponse<List<GoodsSkuBean>>>() {
                    @Override
                    public void onSuccess(NetResponse<List<GoodsSkuBean>> response) {
                        // Old positions may point at different specs after the reload, so the
                        // choice is reset before the list is replaced.
                        selected = -1;
                        adapter.clear();
                        // A null FObject leaves the list empty, so the add button keeps asking for
                        // a spec.
                        if (response.FObject != null) adapter.addAll(response.FObject);
                    }
                });
    }
}
