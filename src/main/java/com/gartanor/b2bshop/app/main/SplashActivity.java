/*
 * Fetches getappconfig on start, copies its values into preferences, and sets NetConfig.URL_ORDER.
 * Success and failure both call openNext, so the splash moves on even when the request fails,
 * using whatever values were stored before. openNext opens MainActivity when a token is stored or
 * anonymous use is allowed, and LoginActivity otherwise, then finishes the splash.
 */
package com.gartanor.b2bshop.app.main;

import android.content.Intent;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.login.LoginActivity;
import com.gartanor.b2bshop.app.main.model.AppConfigBean;
import com.gartanor.b2bshop.framwork.activity.BaseActivity;
import com.gartanor.b2bshop.framwork.net.CallBack;
import com.gartanor.b2bshop.framwork.net.HttpUtils;
import com.gartanor.b2bshop.framwork.net.NetConfig;
import com.gartanor.b2bshop.framwork.net.response.NetResponse;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.utils.StringUtil;

/**
 * Start page: loads the app's settings, then opens the shop or the login page.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView() {
        new HttpUtils<NetResponse<AppConfigBean>>(this)
                .param("action", "getappconfig")
                .get(new CallBack<NetResponse<AppConfigBean>>() {
                    @Override
                    public void onSuccess(NetResponse<AppConfigBean> response) {
                        AppConfigBean config = response.FObject;
                        PreferencesConfig.AllowAnonymous.set(config.getAllowAnonymous());
                        PreferencesConfig.AppSpeed.set(config.getAppSpeed());
                        PreferencesConfig.AppCategorySpeed.set(config.getAppCategorySpeed());
                        PreferencesConfig.IS_CAN_REG.set(config.getIsCanReg());
                        PreferencesConfig.IMAGE_BottomImg.set(config.getBottomImg());
                        // For example, a BottomUrl of "a.html" gives URL_HOST followed by
                        // "a.html". When StringUtil.isNull reports BottomUrl as null, URL_ORDER
                        // becomes "".
                        NetConfig.URL_ORDER = StringUtil.isNull(config.getBottomUrl()) ? "" : NetConfig.URL_HOST + config.getBottomUrl();
                        // Called after the preferences are written, so openNext sees the new
                        // AllowAnonymous value.
                        openNext();
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // Nothing is written on failure, so openNext reads values saved by an
                        // earlier launch, if there are any.
                        openNext();
                    }
                });
    }

    private void openNext() {
        String token = PreferencesConfig.FPassword.get();
        // A stored "0" counts as logged out, just as a null token does.
        boolean login = StringUtil.isNotNull(token) && !"0".equals(token);
        // Only the exact string "1" allows anonymous use.
        boolean anonymous = "1".equals(PreferencesConfig.AllowAnonymous.get());
        startActivity(new Intent(this, login || anonymous ? MainActivity.class : LoginActivity.class));
        finish();
    }
}
