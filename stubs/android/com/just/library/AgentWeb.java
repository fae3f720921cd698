// Stand-in for the AgentWeb library, which is not served: only the members this app calls.
package com.just.library;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AgentWeb {

    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    public AgentWeb go(String url) {
        if (url != null) {
            webView.loadUrl(url);
        }
        return this;
    }

    public Loader getLoader() {
        return new Loader();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return new JsEntraceAccess();
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private WebViewClient client;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            this.client = client;
            return this;
        }

        /**
         * Builds a bare WebView with no progress indicator and no WebChromeClient, unlike the
         * library, so JavaScript dialogs do not show.
         */
        @SuppressLint("SetJavaScriptEnabled")
        public AgentWeb createAgentWeb() {
            WebView webView = new WebView(activity);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            if (client != null) {
                webView.setWebViewClient(client);
            }
            if (parent != null) {
                parent.addView(webView, layoutParams);
            }
            return new AgentWeb(webView);
        }
    }

    public class Loader {
        public void loadUrl(String url) {
            webView.loadUrl(url);
        }

        public void stopLoading() {
            webView.stopLoading();
        }
    }

    public class WebCreator {
        public WebView get() {
            return webView;
        }
    }

    public class JsInterfaceHolder {
        @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
        public JsInterfaceHolder addJavaObject(String name, Object obj) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(obj, name);
            return this;
        }
    }

    public class JsEntraceAccess {
        public void callJs(String js) {
            webView.evaluateJavascript(js, null);
        }

        public void quickCallJs(String function, String... params) {
            StringBuilder js = new StringBuilder(function).append("(");
            for (int i = 0; params != null && i < params.length; i++) {
                js.append(i > 0 ? "," : "").append("'").append(params[i]).append("'");
            }
            callJs(js.append(")").toString());
        }
    }
}
