/*
 * Single shared instance that puts a given cookie string into the WebView cookie store for
 * URL_HOST and persists it at once.
 */
package com.gartanor.b2bshop.framwork.websetting;

import android.webkit.CookieManager;

import com.gartanor.b2bshop.framwork.net.NetConfig;

/**
 * Gives the web pages the member's cookie.
 */
public class CookieWebSettingManager {
    private static final CookieWebSettingManager INSTANCE = new CookieWebSettingManager();

    public static CookieWebSettingManager getInstance() {
        return INSTANCE;
    }

    public void setCookie(String cookie) {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // The cookie is bound to URL_HOST, so only pages on that host receive it.
        cookieManager.setCookie(NetConfig.URL_HOST, cookie);
        cookieManager.flush();
    }
}
