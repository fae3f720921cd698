/*
 * Hosts a web page for another screen. The url and title come from intent extras, and a
 * WebFragment shows the page using that url and a member cookie. Back walks the web history first,
 * and goLogin hands phone and pwd back to the caller as the activity result.
 */
package com.gartanor.b2bshop.app.setting;

import android.content.Intent;
import android.os.Bundle;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.app.main.fragment.WebFragment;
import com.gartanor.b2bshop.framwork.activity.BaseFragment;
import com.gartanor.b2bshop.framwork.activity.BaseTitleActivity;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;

/**
 * Shows the "pushUrl" extra in a WebFragment under the "title" extra.
 */
public class WebBrowserActivity extends BaseTitleActivity {
    private WebFragment webFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_browser;
    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra("title"));
        Bundle bundle = new Bundle();
        // The keys url_key and url_cookie are the ones BaseWebviewFragment reads from its
        // arguments.
        bundle.putString("url_key", getIntent().getStringExtra("pushUrl"));
        bundle.putString("url_cookie", "Shop-Member=" + PreferencesConfig.FPassword.get() + ";");
        webFragment = (WebFragment) BaseFragment.instantiate(this, WebFragment.class.getName(), bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_web_browser, webFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // When getAgentWeb is null or the web view has no history, back closes the page instead.
        if (webFragment.getAgentWeb() != null && webFragment.getAgentWeb().getWebCreator().get().canGoBack()) {
            webFragment.goBack();
        } else {
            finish();
        }
    }

    public void goLogin(String phone, String pwd) {
        Intent intent = new Intent();
        intent.putExtra("phone", phone);
        intent.putExtra("pwd", pwd);
        setResult(RESULT_OK, intent);
        finish();
    }
}
