/*
 * Shows the shop's web pages in an AgentWeb view and turns some page URLs into native actions:
 * switching tabs of the main activity, opening pages in WebBrowserActivity, handing other schemes
 * to the system, or logging out. It also exposes a payment object to page scripts. After a
 * payment, a local broadcast loads a result page chosen from static AppApplication fields (notice,
 * orderType, orderId). Those fields and the static gotoSearchGoods are set elsewhere and cleared
 * here once used. The payment receiver removes itself on its first broadcast, so regPayBoardCast
 * must be called again before each payment.
 */
package com.gartanor.b2bshop.app.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.gartanor.b2bshop.AppApplication;
import com.gartanor.b2bshop.app.login.LoginActivity;
import com.gartanor.b2bshop.app.main.ErrorActivity;
import com.gartanor.b2bshop.app.main.MainActivity;
import com.gartanor.b2bshop.app.setting.WebBrowserActivity;
import com.gartanor.b2bshop.framwork.activity.BaseWebviewFragment;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.utils.StringUtil;
import com.gartanor.b2bshop.framwork.utils.ToastUtils;
import com.gartanor.b2bshop.framwork.websetting.CookieWebSettingManager;
import com.gartanor.b2bshop.framwork.websetting.JSPayInterface;
import com.just.library.AgentWebConfig;

public class WebFragment extends BaseWebviewFragment {

    /**
     * Pending search keyword: onResume loads a product list for it once, then resets it to "" so
     * it is not loaded again.
     */
    public static String gotoSearchGoods;
    public static String gotoShopCartGoods;

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    protected void setJsInterface() {
        initPay();
    }

    /**
     * Registers JSPayInterface under the script name "serverShare"; this fragment runs it through
     * setJsInterface, and it is handed the activity, the AgentWeb and this fragment.
     */
    private void initPay() {
        JSPayInterface jspi = new JSPayInterface(getActivity(), getAgentWeb(),this);
        mAgentWeb.getJsInterfaceHolder().addJavaObject("serverShare", jspi);
    }

    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver mReceiver;

    /**
     * Each call creates a new receiver for the local action "HAIRUAN" and stores it in mReceiver,
     * which onReceive and onDestroyView both use to unregister it.
     */
    public void regPayBoardCast() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("HAIRUAN");
        mReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first makes the receiver one-shot: later broadcasts are ignored
                // until regPayBoardCast registers a new one.
                if (broadcastManager != null && mReceiver != null) {
                    broadcastManager.unregisterReceiver(mReceiver);
                }

                //推送
                if (StringUtil.isNotNull(AppApplication.notice)) {
                    mAgentWeb.getLoader().loadUrl("http://shop.example/" + AppApplication.notice);
                    AppApplication.notice = "";
                } else {
                    // orderType "0" is an order, "1" a charge and "2" a repayment; any other value
                    // loads nothing.
                    if ("0".equals(AppApplication.orderType)) {
                        //order

                        String orderId = "";
                        // The last five characters of orderId are dropped to get the id in the
                        // page URL, e.g. "1234567890" gives "12345"; the length must be over five
                        // so at least one character remains.
                        if (StringUtil.isNotNull(AppApplication.orderId) && AppApplication.orderId.length() > 5) {
                            ToastUtils.showShort("支付成功");
                            orderId = AppApplication.orderId.substring(0, AppApplication.orderId.length() - 5);
                            mAgentWeb.getLoader().loadUrl("http://shop.example/wapshop/MemberOrderDetails?OrderId=" + orderId);
                        } else {
                            ToastUtils.showShort("订单号小于五位,支付失败");
                        }
                    } else if ("1".equals(AppApplication.orderType)) {
                        //charge

                        ToastUtils.showShort("充值成功");
                        mAgentWeb.getLoader().loadUrl("http://shop.example/wapshop/AccountSummaryDetails");
                    } else if ("2".equals(AppApplication.orderType)) {
                        //repayment
                        Toast.makeText(getActivity(), "还款成功", Toast.LENGTH_SHORT).show();
                        mAgentWeb.getLoader().loadUrl("http://shop.example/wapshop/MyAccountSummary");
                    }
                }
            }
        };
        broadcastManager.registerReceiver(mReceiver, intentFilter);
    }

    @Override
    protected WebViewClient getWebViewClient() {
        // Returning true means the app handled the URL and the WebView does not load it; false or
        // the super call lets it load.
        return new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                Log.d("test", "shouldOverrideUrlLoading----" + url);
                // Both sides are lowercased, so matching ignores case; the checks run in order and
                // the first match wins, so logout and login URLs are caught before any other rule.
                if (url.toLowerCase().contains("wapshop/logout".toLowerCase()) || url.toLowerCase().contains("wapshop/login".toLowerCase())) {
                    logout();
                    return true;
                }

                // The home page is only redirected to tab 0 when the AppSpeed preference is "1";
                // otherwise the URL falls through to the later checks.
                if (url.toLowerCase().contains("wapshop/Default".toLowerCase())) {
                    String appSpeed = PreferencesConfig.AppSpeed.get();
                    if ("1".equals(appSpeed)) {
                        return forwardToDefault(url);
                    }
                }

                if (url.toLowerCase().contains("wapshop/ProductSearch".toLowerCase())) {
                    //1 搜索
                    return forwardSearch(url);
                }

                if (url.toLowerCase().contains("wapshop/MemberCenter".toLowerCase())) {
                    //4 个人中心
                    return forwardMemberCenter(url);
                }
                // My-category pages are only intercepted when this fragment sits in MainActivity.
                if (url.toLowerCase().contains("/WapShop/UpMyCategory.aspx".toLowerCase()) && getActivity() instanceof MainActivity) {
                    //我的品类
                    return forwardToType(url);
                }
                // Inside MainActivity forwardToShopCart returns false, so the WebView loads the
                // cart page itself.
                if (url.toLowerCase().contains("http://shop.example/wapshop/ShoppingCart".toLowerCase())) {
                    return forwardToShopCart(url);
                }
                // Everything after the first "@page:" marker opens in a new WebBrowserActivity,
                // e.g. "a@page:b" opens "b"; a marker at the very end leaves one part, so nothing
                // opens but the URL is still consumed.
                if (url.toLowerCase().contains("@page:")) {
                    isCloseCurrActivity();
                    String[] ss = url.split("@page:");
                    if (ss.length >= 2) {
                        Intent intent = new Intent(getActivity() , WebBrowserActivity.class);
                        intent.putExtra("pushUrl" , ss[1]);
                        startActivity(intent);
                    }
                    return true;
                }

                // Any scheme not starting with "http" (https passes) goes to the system as
                // ACTION_VIEW; if no app can open it, the exception is caught and a toast is
                // shown, and the URL is consumed either way.
                if (!url.startsWith("http")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        getActivity().startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils.showShort("请检查是否安装了该应用");
                        e.printStackTrace();
                    }
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, url);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
            }

            // HTTP error statuses are only logged; the page still shows the server's response.
            @Override
            public void onReceivedHttpError(WebView webView, WebResourceRequest webResourceRequest, WebResourceResponse errorResponse) {
                Log.e("webview", "errorResponse=" + errorResponse + "----content=" + errorResponse.toString());
                super.onReceivedHttpError(webView, webResourceRequest, errorResponse);
            }

            // On API 23+ only main-frame failures open ErrorActivity; failures of images, scripts
            // and other subresources are only logged.
            @Override
            @RequiresApi(api = Build.VERSION_CODES.M)
            public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
                if (webResourceRequest.isForMainFrame()) ErrorActivity.open(getContext(), "系统维护中,请稍候重试!", webResourceError.getDescription() + "");
                Log.e("error", "web197:" + webResourceError.getDescription());
            }

            // The older callback opens ErrorActivity for every error it reports, with the failing
            // URL as detail.
            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                ErrorActivity.open(getContext(), "系统维护中,请稍候重试!", failingUrl);
                Log.e("error", "web205:" + description + "----s1" + failingUrl);
            }
        };
    }

    /**
     * Finishes the host only when it is a WebBrowserActivity, so MainActivity stays open;
     * exceptions are swallowed.
     */
    private void isCloseCurrActivity() {
        try {
            if (getActivity() instanceof WebBrowserActivity) {
                getActivity().finish();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Switches the main activity to tab 1 when it exists, closes a browser host, and always
     * consumes the URL.
     */
    private boolean forwardSearch(String url) {
        if (AppApplication.getInstance().getMainActivity() != null) {
            AppApplication.getInstance().getMainActivity().replaceFragment(1);
        }
        isCloseCurrActivity();
        return true;
    }

    /**
     * From a browser host, opens MainActivity on page 3 and passes whether the URL carries
     * "isgift=1", then closes the browser.
     */
    private boolean forwardToShopCart(String url) {

        if (getActivity() instanceof WebBrowserActivity) {
            Intent intent = new Intent(getContext(), MainActivity.class);
            intent.putExtra("curpage", 3);
            intent.putExtra("isgift", url.contains("isgift=1"));
            startActivity(intent);
            getActivity().finish();
            return true;
        } else {
            return false;
        }
    }

    private boolean forwardMemberCenter(String url) {
        if (AppApplication.getInstance().getMainActivity() != null) {
            AppApplication.getInstance().getMainActivity().replaceFragment(4);
        }
        isCloseCurrActivity();
        return true;
    }

    /**
     * Unlike the other forwards, this opens the category page in a new WebBrowserActivity after
     * switching to tab 4, and does not close the current activity.
     */
    private boolean forwardToType(String url) {
        if (AppApplication.getInstance().getMainActivity() != null) {
            AppApplication.getInstance().getMainActivity().replaceFragment(4);
        }
        Intent intent = new Intent(getActivity(), WebBrowserActivity.class);
        intent.putExtra("pushUrl", "http://shop.example//WapShop/UpMyCategory.aspx");
        getActivity().startActivity(intent);
        return true;
    }

    /**
     * Sends the home page to tab 0 of the main activity instead of loading it here.
     */
    private boolean forwardToDefault(String url) {
        if (AppApplication.getInstance().getMainActivity() != null) {
            AppApplication.getInstance().getMainActivity().replaceFragment(0);
        }
        isCloseCurrActivity();
        return true;
    }

    /**
     * An order details page reached with IsFromFMFT=1 goes back to tab 4 instead of the web
     * history; any other page steps back in history.
     */
    public void goBack() {
        WebView webView = getAgentWeb().getWebCreator().get();
        String url = webView.getUrl();
        if (url.contains("MemberOrderDetails") && url.contains("IsFromFMFT=1")) {
            if (AppApplication.getInstance().getMainActivity() != null) {
                AppApplication.getInstance().getMainActivity().replaceFragment(4);
            }
            isCloseCurrActivity();
        } else {
            webView.goBack();
        }
    }

    /**
     * The cookie "Shop-Member=<FPassword>;" is set on every resume so the web session follows the
     * stored login; a pending search keyword is loaded after it.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getAgentWeb() != null) {
            String cookie = "Shop-Member=" + PreferencesConfig.FPassword.get() + ";";
            CookieWebSettingManager.getInstance().setCookie(cookie);
            if (StringUtil.isNotNull(gotoSearchGoods)) {
                getAgentWeb().getLoader().loadUrl("http://shop.example/wapshop/ProductList?keyWord=" + gotoSearchGoods);
                gotoSearchGoods = "";
            }
        }
    }

    /**
     * Stops loading, clears web cookies and stored login, opens LoginActivity, then finishes the
     * main activity and the current one; any exception shows a failure toast.
     */
    private void logout() {
        try {
            mAgentWeb.getLoader().stopLoading();
            AgentWebConfig.removeAllCookies();
            AppApplication.getInstance().clearLoginInfo();
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
            if (AppApplication.getInstance().getMainActivity() != null) AppApplication.getInstance().getMainActivity().finish();
            getActivity().finish();
        } catch (Exception e) {
            ToastUtils.showShort("退出失败");
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the payment receiver if one was registered.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (broadcastManager != null && mReceiver != null) {
            broadcastManager.unregisterReceiver(mReceiver);
        }
    }
}
