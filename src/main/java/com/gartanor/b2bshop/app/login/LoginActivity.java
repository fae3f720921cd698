/*
 * Hosts the login form fragment and runs the login request. On success it stores the FPassword
 * value from the reply along with the typed account and password, opens MainActivity, and finishes
 * itself. onActivityResult calls login again for request code 1 when the result carries phone and
 * pwd, so the user is signed in straight after a web registration.
 */
package com.gartanor.b2bshop.app.login;

import android.content.Intent;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.login.fragment.NormalLoginFragment;
import com.gartanor.b2bshop.app.login.model.LoginBean;
import com.gartanor.b2bshop.app.main.MainActivity;
import com.gartanor.b2bshop.framwork.activity.BaseActivity;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;

public class LoginActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_login, NormalLoginFragment.newInstance()).commit();
    }

    /**
     * account and pw are final because the anonymous callback captures them in order to store
     * them.
     */
    public void login(final String account, final String pw) {
        mLoadingView.show("登录中,请稍后!");
        new HttpUtils<LoginBean>(this).param("action", "getcuslogin")
                .param("uname", account)
                .param("upwd", pw)
                .get(new CallBack<NetResponse<LoginBean>>() {
                    @Override
                    public void onSuccess(NetResponse<LoginBean> response) {
                        mLoadingView.dismiss();
                        // This value comes from the reply, not from the typed password.
                        // SplashActivity checks it later, and GoodsFragment sends it as uid.
                        PreferencesConfig.FPassword.set(response.FObject.getFPassword());
                        PreferencesConfig.LOGIN_USER.set(account);
                        PreferencesConfig.LOGIN_PW.set(pw);
                        startActivity(new Intent(mActivity, MainActivity.class));
                        // Finishing removes the login page, so Back from the shop does not return
                        // here.
                        finish();
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // Only hides the loading view; the form stays open so the user can try
                        // again.
                        mLoadingView.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A registration done in a web page hands back its phone and password
        if (requestCode == 1 && data != null && data.hasExtra("phone") && data.hasExtra("pwd")) {
            login(data.getStringExtra("phone"), data.getStringExtra("pwd"));
        }
    }
}
