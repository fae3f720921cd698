/*
 * Login form fragment that passes the trimmed account and password to its hosting LoginActivity
 * and sends the register and forgot-password links either to a web page or to the in-app
 * registration screen. Its views are injected by ButterKnife, so initView and setListener work on
 * the bound fields. initView hides both links when the PreferencesConfig.IS_CAN_REG value is "0"
 * and shows them otherwise. The keyboard "Go" action on the password field reuses the login
 * button's click, so both ways of logging in reach the same onViewClicked branch.
 */
package com.gartanor.b2bshop.app.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.login.LoginActivity;
import com.gartanor.b2bshop.app.login.RegistActivity;
import com.gartanor.b2bshop.app.setting.WebBrowserActivity;
import com.gartanor.b2bshop.framwork.activity.BaseFragment;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;

public class NormalLoginFragment extends BaseFragment {
    @BindView(R.id.et_login_pw)
    EditText et_login_pw;
    @BindView(R.id.et_login_user)
    EditText et_login_user;
    @BindView(R.id.btn_login)
    Button btn_login;
    @BindView(R.id.tv_login_reg)
    TextView tvLoginReg;
    @BindView(R.id.tv_login_forgetpassword)
    TextView tvLoginForgetpassword;

    /**
     * Factory that attaches an empty argument bundle; this class puts no values in it.
     */
    public static NormalLoginFragment newInstance() {
        NormalLoginFragment fragment = new NormalLoginFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_normal_login;
    }

    @Override
    public void initView() {
        super.initView();
        // Any value other than exactly "0" allows registration, and equals is called on the stored
        // value, so that value must not be null here.
        if (PreferencesConfig.IS_CAN_REG.get().equals("0")) {
            tvLoginReg.setVisibility(View.GONE);
            tvLoginForgetpassword.setVisibility(View.GONE);
        } else {
            tvLoginReg.setVisibility(View.VISIBLE);
            tvLoginForgetpassword.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.btn_login, R.id.tv_login_reg, R.id.tv_login_forgetpassword})
    public void onViewClicked(View view) {
        // Built before the switch for the web-page branches; the login branch does not use it.
        Intent intent = new Intent(getActivity(), WebBrowserActivity.class);

        switch (view.getId()) {
            case R.id.btn_login:
                String account = et_login_user.getText().toString().trim();
                String password = et_login_pw.getText().toString().trim();
                ((LoginActivity) getActivity()).login(account, password);
                break;
            case R.id.tv_login_reg:
                // The registration target depends on the running app's package name. Two specific
                // package names open a registration page in WebBrowserActivity through the
                // "pushUrl" extra, and every other package opens RegistActivity. All three are
                // started from the activity with request code 1, so the result goes to the
                // activity and not to this fragment.
                if ("com.gartanor.hcycshop".equals(getActivity().getPackageName())) {
                    intent.putExtra("pushUrl", "https://order.shop.example/WapShop/Login?isreg=1");
                    getActivity().startActivityForResult(intent, 1);
                } else if ("com.gartanor.yfyyshop".equals(getActivity().getPackageName())) {
                    intent.putExtra("pushUrl", "https://order.shop.example/newadmin/client/custcodereg.html");
                    getActivity().startActivityForResult(intent, 1);
                } else {
                    Intent intentRegCompany = new Intent(getActivity(), RegistActivity.class);
                    getActivity().startActivityForResult(intentRegCompany, 1);
                }
                break;
            case R.id.tv_login_forgetpassword:
                intent.putExtra("pushUrl", "https://order.shop.example/Wapshop/ForgetPassword");
                getActivity().startActivity(intent);
                break;
        }
    }

    @Override
    protected void setListener() {
        super.setListener();
        et_login_pw.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {

                //点击键盘上的前往后,收起键盘并登录
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    ((InputMethodManager) et_login_pw.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(getActivity().getCurrentFocus()
                                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // performClick goes through the bound click listener, so pressing Go runs the
                    // same onViewClicked login branch as tapping the button.
                    btn_login.performClick();
                    return true;
                }
                // Returning false for every other action leaves the editor's default handling in
                // place, while true above marks Go as consumed.
                return false;
            }
        });
    }
}
