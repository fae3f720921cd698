/*
 * A quantity control for one product that shows one of three modes: a minus, input and plus
 * stepper, a tappable spec selector, or plain text. The plus and minus buttons and the number-pad
 * dialog compute a new quantity from the current text, keep to the product's minimum and purchase
 * step, and pass it to addToShopCart. For a product without SKUs, addToShopCart sends the quantity
 * to the cart endpoint, and the success callback writes the quantity back, stores the returned
 * cart count and posts it on EventBus. With SKUs, or with no product set, only the text changes.
 * Every text change, including these ones made by the code, is reported to the
 * OnCountChangeLister.
 */
package com.gartanor.b2bshop.framwork.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.goods.model.GoodsDetailBean;
import com.gartanor.b2bshop.app.goods.model.GoodsShopCartCountBean;
import com.gartanor.b2bshop.framwork.dialog.number.BottomNumberDialog;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.utils.StringUtil;
import com.gartanor.b2bshop.framwork.utils.ToastUtils;
import com.gartanor.b2bshop.plugins.skuDialog.BottomProductDialog;

import org.greenrobot.eventbus.EventBus;

public class ProductEditCountView extends RelativeLayout {

    /**
     * Null until setGoodsBean is called. With no product, add and sub fall back to plain steps of
     * one and only change the text.
     */
    private GoodsDetailBean goodsBean;
    @BindView(R.id.ib_view_product_sub)
    ImageButton ibViewProductSub;
    @BindView(R.id.et_view_product_price)
    EditText etViewProductPrice;
    @BindView(R.id.ib_view_product_add)
    ImageButton ibViewProductAdd;
    @BindView(R.id.ll_view_product_price)
    LinearLayout llViewProductPrice;
    @BindView(R.id.tv_view_product_classify)
    TextView tvViewProductClassify;
    @BindView(R.id.tv_view_product_show)
    TextView tv_view_product_show;


    /**
     * 商品分类，规格选择
     */
    public final static int TYPE_CLASSIFY = 2;
    /**
     * 商品数量
     */
    public final static int TYPE_COUNT = 1;
    public final static int TYPE_SHOW = 3;//显示文字
    /**
     * Chooses between the small and the full layout; it must be set before initView inflates one
     * of them.
     */
    private boolean isShowSmall = false;
    /**
     * Time of the last add whose toast was allowed; addToShopCart compares against it to mute
     * toasts within 2000 ms.
     */
    private long firstTime;

    public ProductEditCountView(Context context) {
        super(context);
        initView();
    }



    public ProductEditCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads index 0 of the custom styleable, defaulting to false, before initView runs,
        // because the layout choice depends on it.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.custom);
        isShowSmall = ta.getBoolean(0, false);
        ta.recycle();
        initView();
    }

    public ProductEditCountView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.custom);
        isShowSmall = ta.getBoolean(0, false);
        ta.recycle();
        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ProductEditCountView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.custom);
        isShowSmall = ta.getBoolean(0, false);
        ta.recycle();
        initView();
    }
    private int maxStore;

    public void setMaxStore(int maxStore) {
        this.maxStore = maxStore;
    }

    /**
     * 设置view展示，是显示商品数量还是商品分类
     *
     * @param type
     */
    private void setType(int type) {
        if (type == TYPE_CLASSIFY) {
            tvViewProductClassify.setVisibility(VISIBLE);
            llViewProductPrice.setVisibility(GONE);
            tv_view_product_show.setVisibility(GONE);
        } else if (type == TYPE_COUNT) {
            tvViewProductClassify.setVisibility(GONE);
            llViewProductPrice.setVisibility(VISIBLE);
            tv_view_product_show.setVisibility(GONE);
        } else if (type == TYPE_SHOW) {
            tvViewProductClassify.setVisibility(GONE);
            llViewProductPrice.setVisibility(GONE);
            tv_view_product_show.setVisibility(VISIBLE);
        }
    }

    private void initView() {
        View rootView = isShowSmall ? LayoutInflater.from(getContext()).inflate(R.layout.view_product_edit_count_small, this, true) : LayoutInflater.from(getContext()).inflate(R.layout.view_product_edit_count, this, true);
        // inflate with attachToRoot true returns this view, so binding looks up the ids among its
        // own children.
        ButterKnife.bind(this,rootView);
        setType(TYPE_COUNT);
        etViewProductPrice.setOnClickListener(v -> {
            showNumDialog();
        });
        etViewProductPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // This also fires for every setText made by the code, so the listener receives the raw
            // text, which may be empty, after each server response or setGoodsBean call.
            @Override
            public void afterTextChanged(Editable s) {
                if (onCountChangeLister != null)
                    onCountChangeLister.onCountChange(etViewProductPrice.getText().toString());
            }
        });
        tv_view_product_show.setClickable(false);
    }

    private BottomNumberDialog bottomNumberDialog;

    /**
     * 弹出输入数量的键盘弹框
     */
    private void showNumDialog() {
        // The dialog is created once and reused, so its listener is attached only the first time.
        if (bottomNumberDialog == null) {
            bottomNumberDialog = new BottomNumberDialog(getContext());
            bottomNumberDialog.setOnDialogNumberClickListener(new BottomNumberDialog.OnDialogNumberClickListener() {
                @Override
                public void onNumberReturn(String number) {
                }

                @Override
                public void onSuccess(String number) {
                    //判断数量
                    if (StringUtil.isNull(number)) return;
                    // Input must be a multiple of purchaserate; a rate of 0 sets no step, as in add
                    // and sub. This throws if goodsBean is null.
                    if (goodsBean.getPurchaserate() != 0 && Integer.parseInt(number) % goodsBean.getPurchaserate() != 0) {
                        ToastUtils.showShort("输入的数量必须为" + goodsBean.getPurchaserate() + "的倍数");
                    } else {
                        etViewProductPrice.setText(number);
                        addToShopCart(Integer.parseInt(number),false);
                    }
                }
            });
        }
        if(!bottomNumberDialog.isShowing()) {
            bottomNumberDialog.show();
        }
        // Seeds the dialog with the current text on every opening, after show.
        bottomNumberDialog.setCount(etViewProductPrice.getText().toString());
    }

    private void setPrice(int price) {
        etViewProductPrice.setText(price + "");
        checkPriceShow(price);
    }

    @OnClick({R.id.ib_view_product_add, R.id.ib_view_product_sub, R.id.tv_view_product_classify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_view_product_add:
                add();
                break;
            case R.id.ib_view_product_sub:
                sub();
                break;
            case R.id.tv_view_product_classify:
                showClassify();
                break;
            default:
                break;
        }
    }

    public void setShowTxt(String txt) {
        setType(TYPE_SHOW);
        tv_view_product_show.setText(txt);
    }

    /**
     * 获取影藏的值
     *
     * @return
     */
    public int getCount() {
        int count = Integer.parseInt(etViewProductPrice.getText().toString());
        if (count < 0) return 0;
        return count;
    }

    /**
     * 展示商品分类信息，筛选分类信息
     */
    private void showClassify() {
        BottomProductDialog dialog = new BottomProductDialog(getContext(), goodsBean);
        dialog.show();
    }


    /**
     * 显示输入框中值-1后的结果
     */
    private void sub() {
        int num = 0;
        try {
            num = Integer.parseInt(etViewProductPrice.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (goodsBean != null && goodsBean.getMinnum() > 1 && num == goodsBean.getMinnum()) {
            num = 0;
        } else if (goodsBean != null && goodsBean.getPurchaserate() > 1) {
            num -= goodsBean.getPurchaserate();
        } else num = num > 0 ? num - 1 : num;

        addToShopCart(num < 0 ? 0 : num,false);
    }

    /**
     * 显示输入框中值+1后的结果
     */
    private void add() {
        int num = 0;
        try {
            num = Integer.parseInt(etViewProductPrice.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (goodsBean != null && num == 0 && goodsBean.getMinnum() > 1) num += goodsBean.getMinnum();
        else if (goodsBean != null && goodsBean.getPurchaserate() > 1) {
            num += goodsBean.getPurchaserate();
            if (num % goodsBean.getPurchaserate() != 0)
                num -= num % goodsBean.getPurchaserate();
        } else num++;
        addToShopCart(num,true);
    }

    /**
     * 加入到购物车
     * 当前为加入到默认单品
     *
     * @param num
     */
    private void addToShopCart(int num,boolean showToast) {
        // The request is always made; only the toast is muted. With an add at 0 ms, another at
        // 1500 ms and a third at 2500 ms, only the first and third may show a toast, since
        // firstTime moves only when a toast is allowed.
        long lastTime = System.currentTimeMillis();
        if ((lastTime - firstTime) > 2000) {
            firstTime = lastTime;
        }else {
            showToast = false;
        }
        // Only a product without SKUs is sent, as pid_0. With SKUs or with no product, the text is
        // set locally and no request is made.
        if (goodsBean != null && !"true".equals(goodsBean.getHasSku())) {
            requestAddToCart(num + "", goodsBean.getPid() + "_0",true,showToast);
        } else {
            etViewProductPrice.setText(num + "");
        }

    }

    /**
     * 调用添加到购物车接口
     *  @param num        数量
     * @param id         商品id 001
     * @param isShowNum
     */
    public void requestAddToCart(String num, String id, boolean isShowNum, boolean showToast) {
        // The stored FPassword is sent as uid. When it is empty or "0", the user gets a login
        // toast and no request is made.
        if (StringUtil.isNull(PreferencesConfig.FPassword.get()) || "0".equals(PreferencesConfig.FPassword.get())) {
            ToastUtils.showShort("请登录后再试!");
            return;
        }
        HttpUtils<String> httpUtils = new HttpUtils<>(getContext());
        httpUtils.setUrlType(2);
        // isup=1 is added only when isShowNum is true, which it always is from addToShopCart.
        if (isShowNum) httpUtils.param("isup", "1");
        httpUtils.param("action", "addToCart")
                .param("uid", PreferencesConfig.FPassword.get())
                .param("quantity", num)
                .param("productSkuId", id)
                .get(new CallBack<NetResponse<String>>() {
                    @Override
                    public void onSuccess(NetResponse<String> response) {
                       if(showToast) ToastUtils.showShort("添加到购物车成功");
                        try {
                            int shopCount = Integer.parseInt(response.FObject);
                            etViewProductPrice.setText(num + "");
                            checkPriceShow(Integer.parseInt(num));
                            PreferencesConfig.SHOP_CART_COUNT.set(shopCount);
                            EventBus.getDefault().post(new GoodsShopCartCountBean(shopCount));//通知更新购物车的数量
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                    }
                });
    }

    /**
     * 判断当数量为0的时候，不显示减号和输入框
     *
     * @param num
     */
    private void checkPriceShow(int num) {
        // A count of 0 or below hides the input and the minus button; the plus button stays
        // visible.
        if (num <= 0) {
            etViewProductPrice.setVisibility(GONE);
            ibViewProductSub.setVisibility(GONE);
        } else {
            etViewProductPrice.setVisibility(VISIBLE);
            ibViewProductSub.setVisibility(VISIBLE);
        }
    }

    public GoodsDetailBean getGoodsBean() {
        return goodsBean;
    }

    /**
     * Reuses the last isCount, which is false until the two-argument form has been called.
     */
    public void setGoodsBean(GoodsDetailBean goodsBean) {
        setGoodsBean(goodsBean, mIsCount);
    }

    boolean mIsCount;

    /**
     * A product with SKUs and isCount false shows the spec selector; otherwise the stepper shows
     * cartnum. A cartnum that is not an integer leaves visibility unchanged, but its text is still
     * set. A null product throws on getHasSku.
     */
    public void setGoodsBean(GoodsDetailBean goodsBean, boolean isCount) {
        //在分类详情中，需要显示添加，直接显示TYPE_COUNT，其他地方则通过goodsbean中的hasSku判断是显示分类还是数量
        this.mIsCount = isCount;
        this.goodsBean = goodsBean;
        if ("true".equals(goodsBean.getHasSku()) && !isCount) {
            setType(TYPE_CLASSIFY);
        } else {
            setType(TYPE_COUNT);
            try {
                checkPriceShow(Integer.parseInt(goodsBean.getCartnum()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            etViewProductPrice.setText(goodsBean.getCartnum());
        }
    }

    public boolean isShowSmall() {
        return isShowSmall;
    }

    /**
     * Only changes the flag; the layout was already inflated in the constructor and is not
     * replaced.
     */
    public void setShowSmall(boolean showSmall) {
        isShowSmall = showSmall;
    }
    private OnCountChangeLister onCountChangeLister;
    public ProductEditCountView.OnCountChangeLister getOnCountChangeLister() {
        return onCountChangeLister;
    }

    public void setOnCountChangeLister(ProductEditCountView.OnCountChangeLister onCountChangeLister) {
        this.onCountChangeLister = onCountChangeLister;
    }
    //内部接口 ，监听
    public interface OnCountChangeLister{
        void onCountChange(String count);
    }
}
