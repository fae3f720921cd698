/*
 * Base for web page fragments. initView reads the url and cookie arguments and hands the cookie
 * over. It then builds an AgentWeb view inside fl_web with the subclass's WebViewClient, loads the
 * url, and calls setJsInterface.
 */
package com.gartanor.b2bshop.framwork.activity;

import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.framwork.websetting.CookieWebSettingManager;
import com.just.library.AgentWeb;

/**
 * A web page fragment: args "url_key" (the page) and "url_cookie" (the member's cookie).
 */
public abstract class BaseWebviewFragment extends BaseFragment {
    protected AgentWeb mAgentWeb;
    private String url;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_base_web;
    }

    @Override
    public void initView() {
        // Arguments must be present; without a Bundle this call throws.
        url = getArguments().getString("url_key");
        // The cookie is handed over before the web view is created and the first page is loaded.
        CookieWebSettingManager.getInstance().setCookie(getArguments().getString("url_cookie"));
        mAgentWeb = AgentWeb.with(getActivity())
                .setAgentWebParent((ViewGroup) mRootView.findViewById(R.id.fl_web), new ViewGroup.LayoutParams(-1, -1))
                .setWebViewClient(getWebViewClient())
                .createAgentWeb()
                .go(url);
        setJsInterface();
    }

    protected WebViewClient getWebViewClient() {
        return new WebViewClient();
    }

    protected void setJsInterface() {
    }

    public AgentWeb getAgentWeb() {
        return mAgentWeb;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Only valid after initView has created mAgentWeb. The stored url is updated so that getUrl
     * returns the page loaded last.
     */
    public void loadUrl(String url) {
        this.url = url;
        mAgentWeb.getLoader().loadUrl(url);
    }
}
