/*
 * Shows the member's account page: text and counts from a getcusinfo request, refreshed each time
 * the tab is shown, plus entries that open member web pages or message lists. ButterKnife binds
 * the views in BaseFragment, and requestInfo fills them when the answer arrives. onClick maps each
 * entry's id either to a page path and title for WebBrowserActivity or to a message type for
 * MessgaeActivity.
 */
package com.gartanor.b2bshop.app.setting.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.message.MessgaeActivity;
import com.gartanor.b2bshop.app.setting.WebBrowserActivity;
import com.gartanor.b2bshop.app.setting.model.MemberInfoBean;
import com.gartanor.b2bshop.framwork.activity.BaseFragment;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.utils.OrderStateUtils;
import com.gartanor.b2bshop.framwork.utils.StringUtil;

public class SettingFragment extends BaseFragment {
    /**
     * Base that every member page path from onClick is appended to; a path such as
     * MemberOrders?status=2 keeps its query.
     */
    private static final String MEMBER_URL = "http://shop.example/wapshop/";
    /**
     * Order matters here: position i gets message type i + 1. These four views therefore show
     * types 1 to 4, the same numbers onClick passes to openMessages for them.
     */
    private static final int[] MSG_TYPE_IDS = {R.id.tv_my_msg_order, R.id.tv_my_msg_logistics, R.id.tv_my_msg_system,
            R.id.tv_my_msg_activity};

    /**
     * ButterKnife.bind in BaseFragment.onCreateView fills these fields, and unbind in
     * onDestroyView clears them, so they are usable only while the view exists.
     */
    @BindView(R.id.ll_my_order)
    LinearLayout llMyOrder;
    @BindView(R.id.tv_my_order_no_pay)
    TextView tvMyOrderNoPay;
    @BindView(R.id.tv_my_order_no_send)
    TextView tvMyOrderNoSend;
    @BindView(R.id.tv_my_order_no_received)
    TextView tvMyOrderNoReceived;
    @BindView(R.id.tv_my_order_complete)
    TextView tvMyOrderComplete;
    @BindView(R.id.ll_my_account)
    LinearLayout llMyAccount;
    @BindView(R.id.ll_my_credit2)
    LinearLayout llMyCredit2;
    @BindView(R.id.ll_my_coupon)
    LinearLayout llMyCoupon;
    @BindView(R.id.ll_my_company)
    LinearLayout llMyCompany;
    @BindView(R.id.ll_my_finance)
    LinearLayout llMyFinance;
    @BindView(R.id.ll_setting_user_info)
    LinearLayout ll_setting_user_info;
    @BindView(R.id.ll_my_delivery_address)
    LinearLayout llMyDeliveryAddress;
    @BindView(R.id.ll_my_contact_us)
    LinearLayout llMyContactUs;
    @BindView(R.id.ll_my_account_safe)
    LinearLayout llMyAccountSafe;
    @BindView(R.id.rb_my_order_no_pay)
    RadioButton rbMyOrderNoPay;
    @BindView(R.id.rb_my_order_no_send)
    RadioButton rbMyOrderNoSend;
    @BindView(R.id.rb_my_order_no_received)
    RadioButton rbMyOrderNoReceived;
    @BindView(R.id.rb_my_order_complete)
    RadioButton rbMyOrderComplete;
    @BindView(R.id.iv_my_image)
    ImageView ivMyImage;
    @BindView(R.id.tv_my_realname)
    TextView tvMyRealname;
    @BindView(R.id.tv_my_sign)
    TextView tvMySign;
    @BindView(R.id.tv_my_level)
    TextView tvMyLevel;
    @BindView(R.id.tv_my_Referral)
    TextView tv_my_Referral;
    @BindView(R.id.rl_my_level)
    RelativeLayout rlMyLevel;
    @BindView(R.id.tv_my_sign_day)
    TextView tvMySignDay;
    @BindView(R.id.tv_my_usernmae)
    TextView tv_my_usernmae;
    @BindView(R.id.tv_my_balance)
    TextView tvMyBalance;
    @BindView(R.id.tv_my_points_credit)
    TextView tvMyPointsCredit;
    @BindView(R.id.tv_my_oupon)
    TextView tvMyOupon;
    @BindView(R.id.tv_my_company_title)
    TextView tv_my_company_title;
    @BindView(R.id.rl_complate)
    RelativeLayout rl_complate;
    @BindView(R.id.tv_my_bb)
    TextView tvMyBb;
    @BindView(R.id.tv_mybb_item_name)
    TextView tv_mybb_item_name;
    @BindView(R.id.ll_my_bb)
    LinearLayout llMyBb;
    @BindView(R.id.ll_company_pay)
    LinearLayout ll_company_pay;
    @BindView(R.id.ll_after_sale)
    LinearLayout llAfterSale;
    @BindView(R.id.ll_company_finance)
    LinearLayout ll_company_finance;
    @BindView(R.id.ll_my_Referral)
    LinearLayout ll_my_Referral;
    @BindView(R.id.ll_my_SplittinRule)
    LinearLayout ll_my_SplittinRule;
    @BindView(R.id.ll_setting_OpenReferral)
    LinearLayout ll_setting_OpenReferral;
    @BindView(R.id.ll_my_favorite)
    LinearLayout ll_my_favorite;
    @BindView(R.id.ll_my_fmft)
    LinearLayout ll_my_fmft;
    @BindView(R.id.tv_after_sale_title)
    TextView tv_after_sale_title;
    @BindView(R.id.tv_my_SplittinRule)
    TextView tv_my_SplittinRule;
    @BindView(R.id.ll_my_invation_code)
    LinearLayout ll_my_invation_code;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_setting;
    }

    /**
     * The labels are set before the first request, so the message entries show text even if the
     * request fails or is skipped.
     */
    @Override
    public void initView() {
        for (int i = 0; i < MSG_TYPE_IDS.length; i++)
            ((TextView) mRootView.findViewById(MSG_TYPE_IDS[i])).setText(OrderStateUtils.getMsgType(i + 1));
        requestInfo();
    }

    /**
     * Runs when the tab is shown again, so counts and balances are fetched anew instead of kept
     * from the first load.
     */
    @Override
    public void onShow() {
        requestInfo();
    }

    /**
     * Fetches member info using the value stored in PreferencesConfig.FPassword, sent as uid, and
     * writes the answer into the bound views.
     */
    private void requestInfo() {
        String uid = PreferencesConfig.FPassword.get();
        // With no stored value, no request goes out and the views keep their current text.
        if (StringUtil.isNull(uid)) return;
        // The callback's NetResponse<MemberInfoBean> type argument is what the answer is parsed
        // into. A failed or unsuccessful answer goes to CallBack.onFailure instead.
        new HttpUtils<NetResponse<MemberInfoBean>>(getActivity())
                .param("action", "getcusinfo")
                .param("uid", uid)
                .get(new CallBack<NetResponse<MemberInfoBean>>() {
                    @Override
                    public void onSuccess(NetResponse<MemberInfoBean> r) {
                        MemberInfoBean info = r.FObject;
                        // The answer can arrive after onDestroyView has unbound the views and left
                        // tvMyRealname null. Returning here avoids writing into views that no
                        // longer exist.
                        if (info == null || tvMyRealname == null) return;
                        tvMyRealname.setText(info.getFRealName());
                        tv_my_usernmae.setText(info.getFUserName());
                        tvMyLevel.setText(info.getFLevel());
                        tvMyBalance.setText(info.getFBalance());
                        tvMyPointsCredit.setText(info.getFPoints());
                        tvMyOupon.setText(info.getFCoupons());
                        // The counts are ints, so they go through String.valueOf. An int passed
                        // straight to setText would be read as a string resource id.
                        tvMyOrderNoPay.setText(String.valueOf(info.getFNoPay()));
                        tvMyOrderNoSend.setText(String.valueOf(info.getFNoSend()));
                        tvMyOrderNoReceived.setText(String.valueOf(info.getFNoReceived()));
                        tvMyOrderComplete.setText(String.valueOf(info.getFComplete()));
                    }
                });
    }

    /**
     * ButterKnife routes clicks from all these ids to this method. An id listed here without a
     * case in the switch ends at default and does nothing.
     */
    @OnClick({R.id.ll_my_order, R.id.ll_my_account, R.id.ll_my_credit2, R.id.ll_my_coupon, R.id.ll_my_company,
            R.id.ll_my_finance, R.id.ll_my_delivery_address, R.id.ll_my_contact_us, R.id.ll_my_account_safe,
            R.id.rb_my_order_no_pay, R.id.rb_my_order_no_send, R.id.rb_my_order_no_received, R.id.rb_my_order_complete,
            R.id.ll_my_bb, R.id.ll_after_sale, R.id.ll_my_Referral, R.id.ll_my_SplittinRule, R.id.ll_my_favorite,
            R.id.ll_my_fmft, R.id.ll_my_invation_code, R.id.tv_my_msg_order, R.id.tv_my_msg_logistics, R.id.tv_my_msg_system,
            R.id.tv_my_msg_activity})
    public void onClick(View view) {
        String page, title;
        // Web entries set page and title, then break to the shared launch below. Message entries
        // open their list and return, so no web page starts.
        switch (view.getId()) {
            case R.id.ll_my_order: page = "MemberOrders"; title = "我的订单"; break;
            // The status value goes into the query as written; this case opens the member base
            // plus MemberOrders?status=1.
            case R.id.rb_my_order_no_pay: page = "MemberOrders?status=1"; title = "待付款"; break;
            case R.id.rb_my_order_no_send: page = "MemberOrders?status=2"; title = "待发货"; break;
            case R.id.rb_my_order_no_received: page = "MemberOrders?status=3"; title = "待收货"; break;
            case R.id.rb_my_order_complete: page = "MemberOrders?status=5"; title = "已完成"; break;
            case R.id.ll_my_account: page = "MyAccountSummary"; title = "我的账户"; break;
            case R.id.ll_my_credit2: page = "MemberCredit"; title = "信用额度"; break;
            case R.id.ll_my_coupon: page = "MemberCoupons"; title = "优惠券"; break;
            case R.id.ll_my_company: page = "MemberCompany"; title = "我的公司"; break;
            case R.id.ll_my_finance: page = "MemberFinance"; title = "财务"; break;
            case R.id.ll_my_delivery_address: page = "ShippingAddress"; title = "收货地址"; break;
            case R.id.ll_my_contact_us: page = "ContactUs"; title = "联系我们"; break;
            case R.id.ll_my_account_safe: page = "AccountSecurity"; title = "账户安全"; break;
            case R.id.ll_my_bb: page = "MemberBB"; title = "bb"; break;
            case R.id.ll_after_sale: page = "AfterSalesList"; title = "售后"; break;
            case R.id.ll_my_Referral: page = "MemberReferral"; title = "推荐人"; break;
            case R.id.ll_my_SplittinRule: page = "SplittinRule"; title = "分润规则"; break;
            case R.id.ll_my_favorite: page = "MemberFavorites"; title = "我的收藏"; break;
            case R.id.ll_my_fmft: page = "MemberFMFT"; title = "常购清单"; break;
            case R.id.ll_my_invation_code: page = "MemberInviteCode"; title = "邀请码"; break;
            case R.id.tv_my_msg_order: openMessages(1); return;
            case R.id.tv_my_msg_logistics: openMessages(2); return;
            case R.id.tv_my_msg_system: openMessages(3); return;
            case R.id.tv_my_msg_activity: openMessages(4); return;
            // Any other id leaves page and title unset, so it must return before the launch.
            default: return;
        }
        // The title extra becomes the title bar text through WebBrowserActivity.initView.
        Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
        intent.putExtra("pushUrl", MEMBER_URL + page);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * The type matches the numbers used for the labels in initView, 1 to 4.
     */
    private void openMessages(int type) {
        startActivity(new Intent(getActivity(), MessgaeActivity.class).putExtra("type", type));
    }
}
