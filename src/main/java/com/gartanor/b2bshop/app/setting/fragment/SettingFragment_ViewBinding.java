/*
 * Connects a SettingFragment to the views of its layout and sends clicks on 24 of those views to
 * the fragment's single onClick method, then undoes this on unbind. The constructor looks up each
 * view in the source hierarchy by resource id, casts it to the widget type of the matching
 * fragment field, and stores it there. For each clickable view it also keeps a plain View
 * reference in this class and attaches a debouncing listener that forwards to target.onClick.
 * unbind relies on that stored state: it nulls the fragment's fields, removes every listener and
 * drops its own references. The constructor runs once, and unbind may follow at most once; a
 * second unbind throws.
 */
package com.gartanor.b2bshop.app.setting.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartanor.b2bshop.R;

/**
 * Each instance serves one fragment and one source view from construction until unbind, and it
 * cannot be rebound afterwards.
 */
public class SettingFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which sets it to null. That null is the only marker
   * that the bindings were already cleared.
   */
  private SettingFragment target;

  /**
   * Each of these 24 fields holds a view that received a click listener, kept as plain View so
   * unbind can detach the listener. Most refer to the same object stored in a typed fragment
   * field. The four tvMyMsg views have no fragment field, so these fields are their only
   * reference.
   */
  private View llMyOrderView;
  private View llMyAccountView;
  private View llMyCredit2View;
  private View llMyCouponView;
  private View llMyCompanyView;
  private View llMyFinanceView;
  private View llMyDeliveryAddressView;
  private View llMyContactUsView;
  private View llMyAccountSafeView;
  private View rbMyOrderNoPayView;
  private View rbMyOrderNoSendView;
  private View rbMyOrderNoReceivedView;
  private View rbMyOrderCompleteView;
  private View llMyBbView;
  private View llAfterSaleView;
  private View llMyReferralView;
  private View llMySplittinRuleView;
  private View llMyFavoriteView;
  private View llMyFmftView;
  private View llMyInvationCodeView;
  private View tvMyMsgOrderView;
  private View tvMyMsgLogisticsView;
  private View tvMyMsgSystemView;
  private View tvMyMsgActivityView;

  /**
   * Must run on the UI thread. Any id missing from source makes the Utils lookup throw, and the
   * quoted description names the field or method that needed it, so a layout change surfaces here
   * rather than later as a null field.
   */
  @UiThread
  public SettingFragment_ViewBinding(final SettingFragment target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a typed field and a listener, so each
    // such view is looked up only once.
    View view;
    // Every clickable view follows the same four steps: look it up, cast it into the fragment
    // field, remember it as a View, then attach the listener. castView throws if the layout's
    // widget is not the declared type, for example a TextView where LinearLayout is expected.
    view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'llMyOrder' and method 'onClick'");
    target.llMyOrder = Utils.castView(view, R.id.ll_my_order, "field 'llMyOrder'", LinearLayout.class);
    llMyOrderView = view;
    // The debouncing listener drops a click that arrives before the previous debounced click has
    // been released. A quick double tap therefore reaches onClick once instead of opening the same
    // screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Every listener calls the same fragment method with the clicked view. The fragment must
        // tell the views apart by that argument, usually its id, so any id added or renamed in the
        // layout has to be handled there too.
        target.onClick(clickedView);
      }
    });
    // Display-only views are looked up and cast in one call. No View copy is kept, because unbind
    // has no listener to remove from them.
    target.tvMyOrderNoPay = Utils.findRequiredViewAsType(source, R.id.tv_my_order_no_pay, "field 'tvMyOrderNoPay'", TextView.class);
    target.tvMyOrderNoSend = Utils.findRequiredViewAsType(source, R.id.tv_my_order_no_send, "field 'tvMyOrderNoSend'", TextView.class);
    target.tvMyOrderNoReceived = Utils.findRequiredViewAsType(source, R.id.tv_my_order_no_received, "field 'tvMyOrderNoReceived'", TextView.class);
    target.tvMyOrderComplete = Utils.findRequiredViewAsType(source, R.id.tv_my_order_complete, "field 'tvMyOrderComplete'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_my_account, "field 'llMyAccount' and method 'onClick'");
    target.llMyAccount = Utils.castView(view, R.id.ll_my_account, "field 'llMyAccount'", LinearLayout.class);
    llMyAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_credit2, "field 'llMyCredit2' and method 'onClick'");
    target.llMyCredit2 = Utils.castView(view, R.id.ll_my_credit2, "field 'llMyCredit2'", LinearLayout.class);
    llMyCredit2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_coupon, "field 'llMyCoupon' and method 'onClick'");
    target.llMyCoupon = Utils.castView(view, R.id.ll_my_coupon, "field 'llMyCoupon'", LinearLayout.class);
    llMyCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_company, "field 'llMyCompany' and method 'onClick'");
    target.llMyCompany = Utils.castView(view, R.id.ll_my_company, "field 'llMyCompany'", LinearLayout.class);
    llMyCompanyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_finance, "field 'llMyFinance' and method 'onClick'");
    target.llMyFinance = Utils.castView(view, R.id.ll_my_finance, "field 'llMyFinance'", LinearLayout.class);
    llMyFinanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound without a listener, so clicks on this container do not reach onClick unless the
    // fragment sets its own listener.
    target.ll_setting_user_info = Utils.findRequiredViewAsType(source, R.id.ll_setting_user_info, "field 'll_setting_user_info'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_delivery_address, "field 'llMyDeliveryAddress' and method 'onClick'");
    target.llMyDeliveryAddress = Utils.castView(view, R.id.ll_my_delivery_address, "field 'llMyDeliveryAddress'", LinearLayout.class);
    llMyDeliveryAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_contact_us, "field 'llMyContactUs' and method 'onClick'");
    target.llMyContactUs = Utils.castView(view, R.id.ll_my_contact_us, "field 'llMyContactUs'", LinearLayout.class);
    llMyContactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_account_safe, "field 'llMyAccountSafe' and method 'onClick'");
    target.llMyAccountSafe = Utils.castView(view, R.id.ll_my_account_safe, "field 'llMyAccountSafe'", LinearLayout.class);
    llMyAccountSafeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Radio buttons get a click listener rather than a checked-change listener. onClick therefore
    // fires on each tap, including a tap on a button that is already checked.
    view = Utils.findRequiredView(source, R.id.rb_my_order_no_pay, "field 'rbMyOrderNoPay' and method 'onClick'");
    target.rbMyOrderNoPay = Utils.castView(view, R.id.rb_my_order_no_pay, "field 'rbMyOrderNoPay'", RadioButton.class);
    rbMyOrderNoPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_order_no_send, "field 'rbMyOrderNoSend' and method 'onClick'");
    target.rbMyOrderNoSend = Utils.castView(view, R.id.rb_my_order_no_send, "field 'rbMyOrderNoSend'", RadioButton.class);
    rbMyOrderNoSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_order_no_received, "field 'rbMyOrderNoReceived' and method 'onClick'");
    target.rbMyOrderNoReceived = Utils.castView(view, R.id.rb_my_order_no_received, "field 'rbMyOrderNoReceived'", RadioButton.class);
    rbMyOrderNoReceivedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_my_order_complete, "field 'rbMyOrderComplete' and method 'onClick'");
    target.rbMyOrderComplete = Utils.castView(view, R.id.rb_my_order_complete, "field 'rbMyOrderComplete'", RadioButton.class);
    rbMyOrderCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // This run of display-only views shows profile, level, balance and counters. None of them is
    // clickable through this binding.
    target.ivMyImage = Utils.findRequiredViewAsType(source, R.id.iv_my_image, "field 'ivMyImage'", ImageView.class);
    target.tvMyRealname = Utils.findRequiredViewAsType(source, R.id.tv_my_realname, "field 'tvMyRealname'", TextView.class);
    target.tvMySign = Utils.findRequiredViewAsType(source, R.id.tv_my_sign, "field 'tvMySign'", TextView.class);
    target.tvMyLevel = Utils.findRequiredViewAsType(source, R.id.tv_my_level, "field 'tvMyLevel'", TextView.class);
    target.tv_my_Referral = Utils.findRequiredViewAsType(source, R.id.tv_my_Referral, "field 'tv_my_Referral'", TextView.class);
    target.rlMyLevel = Utils.findRequiredViewAsType(source, R.id.rl_my_level, "field 'rlMyLevel'", RelativeLayout.class);
    target.tvMySignDay = Utils.findRequiredViewAsType(source, R.id.tv_my_sign_day, "field 'tvMySignDay'", TextView.class);
    target.tv_my_usernmae = Utils.findRequiredViewAsType(source, R.id.tv_my_usernmae, "field 'tv_my_usernmae'", TextView.class);
    target.tvMyBalance = Utils.findRequiredViewAsType(source, R.id.tv_my_balance, "field 'tvMyBalance'", TextView.class);
    target.tvMyPointsCredit = Utils.findRequiredViewAsType(source, R.id.tv_my_points_credit, "field 'tvMyPointsCredit'", TextView.class);
    target.tvMyOupon = Utils.findRequiredViewAsType(source, R.id.tv_my_oupon, "field 'tvMyOupon'", TextView.class);
    target.tv_my_company_title = Utils.findRequiredViewAsType(source, R.id.tv_my_company_title, "field 'tv_my_company_title'", TextView.class);
    target.rl_complate = Utils.findRequiredViewAsType(source, R.id.rl_complate, "field 'rl_complate'", RelativeLayout.class);
    target.tvMyBb = Utils.findRequiredViewAsType(source, R.id.tv_my_bb, "field 'tvMyBb'", TextView.class);
    target.tv_mybb_item_name = Utils.findRequiredViewAsType(source, R.id.tv_mybb_item_name, "field 'tv_mybb_item_name'", TextView.class);
    // Same find, cast, store and listen pattern as above. The View copy is kept for unbind.
    view = Utils.findRequiredView(source, R.id.ll_my_bb, "field 'llMyBb' and method 'onClick'");
    target.llMyBb = Utils.castView(view, R.id.ll_my_bb, "field 'llMyBb'", LinearLayout.class);
    llMyBbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ll_company_pay = Utils.findRequiredViewAsType(source, R.id.ll_company_pay, "field 'll_company_pay'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_after_sale, "field 'llAfterSale' and method 'onClick'");
    target.llAfterSale = Utils.castView(view, R.id.ll_after_sale, "field 'llAfterSale'", LinearLayout.class);
    llAfterSaleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ll_company_finance = Utils.findRequiredViewAsType(source, R.id.ll_company_finance, "field 'll_company_finance'", LinearLayout.class);
    // The fragment field is ll_my_Referral but the stored View field is llMyReferralView. Both
    // refer to the same view, so keep the two in step when renaming.
    view = Utils.findRequiredView(source, R.id.ll_my_Referral, "field 'll_my_Referral' and method 'onClick'");
    target.ll_my_Referral = Utils.castView(view, R.id.ll_my_Referral, "field 'll_my_Referral'", LinearLayout.class);
    llMyReferralView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_SplittinRule, "field 'll_my_SplittinRule' and method 'onClick'");
    target.ll_my_SplittinRule = Utils.castView(view, R.id.ll_my_SplittinRule, "field 'll_my_SplittinRule'", LinearLayout.class);
    llMySplittinRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // A container bound only as a field. The fragment decides its visibility or content, and this
    // class attaches nothing to it.
    target.ll_setting_OpenReferral = Utils.findRequiredViewAsType(source, R.id.ll_setting_OpenReferral, "field 'll_setting_OpenReferral'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_my_favorite, "field 'll_my_favorite' and method 'onClick'");
    target.ll_my_favorite = Utils.castView(view, R.id.ll_my_favorite, "field 'll_my_favorite'", LinearLayout.class);
    llMyFavoriteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_my_fmft, "field 'll_my_fmft' and method 'onClick'");
    target.ll_my_fmft = Utils.castView(view, R.id.ll_my_fmft, "field 'll_my_fmft'", LinearLayout.class);
    llMyFmftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.tv_after_sale_title = Utils.findRequiredViewAsType(source, R.id.tv_after_sale_title, "field 'tv_after_sale_title'", TextView.class);
    target.tv_my_SplittinRule = Utils.findRequiredViewAsType(source, R.id.tv_my_SplittinRule, "field 'tv_my_SplittinRule'", TextView.class);
    // Last view that is both a fragment field and a click target. The four views after it take a
    // listener only.
    view = Utils.findRequiredView(source, R.id.ll_my_invation_code, "field 'll_my_invation_code' and method 'onClick'");
    target.ll_my_invation_code = Utils.castView(view, R.id.ll_my_invation_code, "field 'll_my_invation_code'", LinearLayout.class);
    llMyInvationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Bound for its click alone. The fragment gets no field for it, so this class's View field is
    // the only reference kept and the only route unbind has to detach the listener.
    view = Utils.findRequiredView(source, R.id.tv_my_msg_order, "method 'onClick'");
    tvMyMsgOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_msg_logistics, "method 'onClick'");
    tvMyMsgLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_msg_system, "method 'onClick'");
    tvMyMsgSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_my_msg_activity, "method 'onClick'");
    tvMyMsgActivityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  /**
   * Must be called on the same instance the constructor produced, and only once. Because of
   * CallSuper, an override in a subclass has to call this implementation, or the fields and
   * listeners below stay attached.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads target into a local and clears the field before doing anything else. A second call
    // then finds null and throws IllegalStateException instead of nulling fields again.
    SettingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every typed field the constructor set on the fragment, so the fragment no longer
    // refers to the views. Fragment code that reads these fields after unbind gets null, so calls
    // through them need a check or must happen before unbind.
    target.llMyOrder = null;
    target.tvMyOrderNoPay = null;
    target.tvMyOrderNoSend = null;
    target.tvMyOrderNoReceived = null;
    target.tvMyOrderComplete = null;
    target.llMyAccount = null;
    target.llMyCredit2 = null;
    target.llMyCoupon = null;
    target.llMyCompany = null;
    target.llMyFinance = null;
    target.ll_setting_user_info = null;
    target.llMyDeliveryAddress = null;
    target.llMyContactUs = null;
    target.llMyAccountSafe = null;
    target.rbMyOrderNoPay = null;
    target.rbMyOrderNoSend = null;
    target.rbMyOrderNoReceived = null;
    target.rbMyOrderComplete = null;
    target.ivMyImage = null;
    target.tvMyRealname = null;
    target.tvMySign = null;
    target.tvMyLevel = null;
    target.tv_my_Referral = null;
    target.rlMyLevel = null;
    target.tvMySignDay = null;
    target.tv_my_usernmae = null;
    target.tvMyBalance = null;
    target.tvMyPointsCredit = null;
    target.tvMyOupon = null;
    target.tv_my_company_title = null;
    target.rl_complate = null;
    target.tvMyBb = null;
    target.tv_mybb_item_name = null;
    target.llMyBb = null;
    target.ll_company_pay = null;
    target.llAfterSale = null;
    target.ll_company_finance = null;
    target.ll_my_Referral = null;
    target.ll_my_SplittinRule = null;
    target.ll_setting_OpenReferral = null;
    target.ll_my_favorite = null;
    target.ll_my_fmft = null;
    target.tv_after_sale_title = null;
    target.tv_my_SplittinRule = null;
    target.ll_my_invation_code = null;

    // Removing each listener breaks the link from the view to the anonymous listener, which holds
    // the fragment. The local reference is then dropped. The order within each pair matters,
    // because the field is needed to reach the view.
    llMyOrderView.setOnClickListener(null);
    llMyOrderView = null;
    llMyAccountView.setOnClickListener(null);
    llMyAccountView = null;
    llMyCredit2View.setOnClickListener(null);
    llMyCredit2View = null;
    llMyCouponView.setOnClickListener(null);
    llMyCouponView = null;
    llMyCompanyView.setOnClickListener(null);
    llMyCompanyView = null;
    llMyFinanceView.setOnClickListener(null);
    llMyFinanceView = null;
    llMyDeliveryAddressView.setOnClickListener(null);
    llMyDeliveryAddressView = null;
    llMyContactUsView.setOnClickListener(null);
    llMyContactUsView = null;
    llMyAccountSafeView.setOnClickListener(null);
    llMyAccountSafeView = null;
    rbMyOrderNoPayView.setOnClickListener(null);
    rbMyOrderNoPayView = null;
    rbMyOrderNoSendView.setOnClickListener(null);
    rbMyOrderNoSendView = null;
    rbMyOrderNoReceivedView.setOnClickListener(null);
    rbMyOrderNoReceivedView = null;
    rbMyOrderCompleteView.setOnClickListener(null);
    rbMyOrderCompleteView = null;
    llMyBbView.setOnClickListener(null);
    llMyBbView = null;
    llAfterSaleView.setOnClickListener(null);
    llAfterSaleView = null;
    llMyReferralView.setOnClickListener(null);
    llMyReferralView = null;
    llMySplittinRuleView.setOnClickListener(null);
    llMySplittinRuleView = null;
    llMyFavoriteView.setOnClickListener(null);
    llMyFavoriteView = null;
    llMyFmftView.setOnClickListener(null);
    llMyFmftView = null;
    llMyInvationCodeView.setOnClickListener(null);
    llMyInvationCodeView = null;
    // The four message views are cleaned up only here, since no fragment field was ever set for
    // them.
    tvMyMsgOrderView.setOnClickListener(null);
    tvMyMsgOrderView = null;
    tvMyMsgLogisticsView.setOnClickListener(null);
    tvMyMsgLogisticsView = null;
    tvMyMsgSystemView.setOnClickListener(null);
    tvMyMsgSystemView = null;
    tvMyMsgActivityView.setOnClickListener(null);
    tvMyMsgActivityView = null;
  }
}
