// Stand-in for the AgentWeb library, which is not served: only the members this app calls.
package com.just.library;

import android.webkit.CookieManager;

public class AgentWebConfig {

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }
}
