/*
 * Finds RegCompanyFragment's ten views in a root view and sends clicks on the SMS button, the
 * region text and the next button to its onViewClicked. Each lookup is required: a missing id, or
 * a view of another type, throws with a message naming the field. The three clickable views are
 * kept in fields so unbind can remove their listeners. unbind also nulls every bound field on the
 * fragment and throws if it is called a second time.
 */
package com.gartanor.b2bshop.app.login.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.framwork.views.CountButton;

public class RegCompanyFragment_ViewBinding implements Unbinder {
  /**
   * Not null only between construction and unbind; a null value is what marks the bindings as
   * cleared.
   */
  private RegCompanyFragment target;

  /**
   * The SMS button, kept so unbind can detach its listener; the next two fields hold the region
   * text and the next button for the same reason.
   */
  private View view2131296619;

  private View view2131296759;

  private View view2131296312;

  @UiThread
  public RegCompanyFragment_ViewBinding(final RegCompanyFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is independent of the others, so their order only decides which missing view
    // gets reported first.
    target.etRegPersonAccount = Utils.findRequiredViewAsType(source, R.id.et_reg_person_account, "field 'etRegPersonAccount'", EditText.class);
    target.etRegPersonName = Utils.findRequiredViewAsType(source, R.id.et_reg_person_name, "field 'etRegPersonName'", EditText.class);
    target.etRegPersonPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_person_phone, "field 'etRegPersonPhone'", EditText.class);
    target.etRegPersonSms = Utils.findRequiredViewAsType(source, R.id.et_reg_person_sms, "field 'etRegPersonSms'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rb_sms_login_getSmsCode, "field 'rbSmsLoginGetSmsCode' and method 'onViewClicked'");
    // castView checks that the view is a CountButton, which the fragment needs because it calls
    // start and setNormalUI on it.
    target.rbSmsLoginGetSmsCode = Utils.castView(view, R.id.rb_sms_login_getSmsCode, "field 'rbSmsLoginGetSmsCode'", CountButton.class);
    view2131296619 = view;
    // The debounced listener drops a click that arrives before clicks are re-enabled on the main
    // thread, so a quick double tap on the SMS button sends one code request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRegPersonPw = Utils.findRequiredViewAsType(source, R.id.et_reg_person_pw, "field 'etRegPersonPw'", EditText.class);
    target.etRegPersonPwAgain = Utils.findRequiredViewAsType(source, R.id.et_reg_person_pw_again, "field 'etRegPersonPwAgain'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_client_select_area, "field 'tvClientSelectArea' and method 'onViewClicked'");
    target.tvClientSelectArea = Utils.castView(view, R.id.tv_client_select_area, "field 'tvClientSelectArea'", TextView.class);
    view2131296759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etRegPersonAddressDetail = Utils.findRequiredViewAsType(source, R.id.et_reg_person_address_detail, "field 'etRegPersonAddressDetail'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_reg_company_next, "field 'btnRegCompanyNext' and method 'onViewClicked'");
    target.btnRegCompanyNext = Utils.castView(view, R.id.btn_reg_company_next, "field 'btnRegCompanyNext'", Button.class);
    view2131296312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegCompanyFragment target = this.target;
    // Copying target to a local lets the method clear this.target before it touches the views, so
    // a second unbind fails fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etRegPersonAccount = null;
    target.etRegPersonName = null;
    target.etRegPersonPhone = null;
    target.etRegPersonSms = null;
    target.rbSmsLoginGetSmsCode = null;
    target.etRegPersonPw = null;
    target.etRegPersonPwAgain = null;
    target.tvClientSelectArea = null;
    target.etRegPersonAddressDetail = null;
    // After this the fragment's bound fields stay null until a new binding is made, so the
    // fragment must not use them in between.
    target.btnRegCompanyNext = null;

    // Clearing the listeners removes the views' references to the fragment, which the anonymous
    // listener classes hold.
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296759.setOnClickListener(null);
    view2131296759 = null;
    view2131296312.setOnClickListener(null);
    view2131296312 = null;
  }
}
