/*
 * Shows the registration details from the RegCompanyBean passed in the "regCompanyBean" extra and
 * submits them when the user confirms. submit sends every field of the bean as the
 * AppCompanyRegister action, using URL type 2. On success it shows a toast and returns to
 * LoginActivity, clearing the activities above it. On failure it only hides the loading view, so
 * the user can submit again.
 */
package com.gartanor.b2bshop.app.login;

import android.content.Intent;
import android.widget.TextView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.login.model.RegCompanyBean;
import com.gartanor.b2bshop.framwork.activity.BaseTitleActivity;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.utils.ToastUtils;

public class RegCompanySuccessActivity extends BaseTitleActivity {
    /**
     * Set in initView before any click listener can fire, and submit relies on it. If the screen
     * starts without the extra, it stays null and initView fails when it reads the phone.
     */
    private RegCompanyBean bean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_company_success;
    }

    @Override
    protected void initView() {
        setTitle("注册信息确认");
        // This cast works because RegCompanyBean is Serializable and was put in as one.
        bean = (RegCompanyBean) getIntent().getSerializableExtra("regCompanyBean");
        ((TextView) findViewById(R.id.tv_reg_success_phone)).setText(bean.getPhone());
        ((TextView) findViewById(R.id.tv_reg_success_account)).setText(bean.getAccount());
        ((TextView) findViewById(R.id.tv_reg_success_name)).setText(bean.getName());
        ((TextView) findViewById(R.id.tv_reg_success_address)).setText(bean.getAddressDetail());
    }

    @Override
    protected void setListener() {
        findViewById(R.id.btn_reg_success_submit).setOnClickListener(v -> submit());
    }

    private void submit() {
        mLoadingView.show("请稍后!");
        HttpUtils<String> http = new HttpUtils<>(this);
        // Switches this request to URL type 2 instead of the default that the other requests here
        // use.
        http.setUrlType(2);
        http.param("action", "AppCompanyRegister")
                .param("Phone", bean.getPhone())
                .param("Code", bean.getCode())
                .param("UserName", bean.getAccount())
                .param("PassWord", bean.getPw())
                .param("TopRegionId", bean.getTopRegionId())
                .param("RegionId", bean.getRegionId())
                .param("CompanyName", bean.getName())
                .param("Address", bean.getAddressDetail())
                .get(new CallBack<NetResponse<String>>() {
                    @Override
                    public void onSuccess(NetResponse<String> response) {
                        mLoadingView.dismiss();
                        ToastUtils.showShort("注册成功");
                        // With CLEAR_TOP, if a LoginActivity is already in the task, every
                        // activity above it, including this one, is removed and that LoginActivity
                        // comes to the front.
                        startActivity(new Intent(mActivity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        mLoadingView.dismiss();
                    }
                });
    }
}
