/*
 * Exercises the app's WebView pages: the URL rules in the web client's shouldOverrideUrlLoading,
 * the error page, and WebBrowserActivity's title, cookie and back handling. It also covers
 * MainActivity's back key, tab switching by new intent, the payment bridge's result pages and the
 * member cookie on resume. main() builds MainActivity with AppSpeed "0" so tab 0 is a WebFragment.
 * go() hands a URL to a fragment's WebViewClient and returns whether the client took it over. URLs
 * are built on H, the fake shop's wapshop root.
 */
package com.gartanor.b2bshop.app.main.fragment;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.KeyEvent.KEYCODE_BACK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.gartanor.b2bshop.AppApplication;
import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.ShopTestBase;
import com.gartanor.b2bshop.app.login.LoginActivity;
import com.gartanor.b2bshop.app.main.ErrorActivity;
import com.gartanor.b2bshop.app.main.MainActivity;
import com.gartanor.b2bshop.app.setting.WebBrowserActivity;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.websetting.JSPayInterface;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Proxy;

public class WebPagesTest extends ShopTestBase {
    private static final String H = "http://shop.example/wapshop/";

    /** MainActivity whose home tab is the index web page. */
    private static ActivityController<MainActivity> main() {
        // The grant keeps a permission request out of setup, and AppSpeed "0" makes the home tab a
        // WebFragment. The controller is returned so tests can pause, resume and deliver new
        // intents.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        PreferencesConfig.AppSpeed.set("0");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return c;
    }

    private static WebFragment tab(MainActivity m, int page) {
        return (WebFragment) m.getSupportFragmentManager().findFragmentByTag("page" + (page + 1));
    }

    private static WebBrowserActivity browser(String url) {
        // The "T" title extra is checked against tv_title in the browser test.
        return Robolectric.buildActivity(WebBrowserActivity.class, new Intent().putExtra("pushUrl", url).putExtra("title", "T")).setup().get();
    }

    private static WebFragment page(WebBrowserActivity b) {
        return (WebFragment) b.getSupportFragmentManager().getFragments().get(0);
    }

    private static WebView web(Fragment f) {
        return ((WebFragment) f).getAgentWeb().getWebCreator().get();
    }

    private static boolean go(Fragment f, String url) {
        // True means the client handled the URL itself, for example by switching tabs or starting
        // an activity, instead of letting the WebView load it.
        return shadowOf(web(f)).getWebViewClient().shouldOverrideUrlLoading(web(f), url);
    }

    private static String cookie() {
        // Returns null when the shop domain has no cookie, which the logout case asserts.
        return CookieManager.getInstance().getCookie("http://shop.example/");
    }

    @Test
    public void urlRulesSwitchTabsOpenPagesAndAppsOrLogOut() {
        logIn("T1001");
        MainActivity m = main().get();
        WebFragment home = tab(m, 0);
        // From the home tab, Default and ShoppingCart load in place, while ProductSearch and
        // MemberCenter switch MainActivity to tabs 1 and 4.
        assertFalse(go(home, H + "Default"));
        assertFalse(go(home, H + "ShoppingCart"));
        assertTrue(go(home, H + "ProductSearch?k=1"));
        assertEquals(1, m.currTab);
        assertTrue(go(home, H + "MemberCenter"));
        assertEquals(4, m.currTab);
        // With AppSpeed "1", Default is taken over and switches to tab 0 instead.
        PreferencesConfig.AppSpeed.set("1");
        assertTrue(go(home, H + "Default"));
        assertEquals(0, m.currTab);
        // UpMyCategory.aspx opens in a browser page with its URL kept. A link containing "@page:"
        // opens only the URL after it.
        go(home, "http://shop.example/WapShop/UpMyCategory.aspx");
        assertTrue(nextStarted(m).getStringExtra("pushUrl").endsWith("/WapShop/UpMyCategory.aspx"));
        go(home, H + "A@page:" + H + "Notice");
        assertEquals(H + "Notice", nextStarted(m).getStringExtra("pushUrl"));
        // tel: links are handed to another activity with the link as the intent's data.
        assertTrue(go(home, "tel:10086"));
        assertEquals("tel:10086", nextStarted(m).getDataString());
        // checkActivities(true) makes starting an unresolvable intent throw, so the weixin: link
        // produces the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        go(home, "weixin://pay");
        assertEquals("请检查是否安装了该应用", lastToast());
        // Logout starts LoginActivity, empties FPassword, removes the shop cookie and finishes
        // MainActivity.
        assertTrue(go(home, H + "Logout"));
        assertEquals(LoginActivity.class.getName(), nextStarted(m).getComponent().getClassName());
        assertEquals("", PreferencesConfig.FPassword.get());
        assertNull(cookie());
        assertTrue(m.isFinishing());
    }

    @Test
    public void pageLoadErrorOpensOneErrorPageWithTheErrorText() {
        WebBrowserActivity b = browser(H + "Default");
        WebView w = web(page(b));
        WebResourceError error = new WebResourceError() {
            public int getErrorCode() {
                return -6;
            }

            public CharSequence getDescription() {
                return "net::ERR_CONNECTION_REFUSED";
            }
        };
        // The proxy answers getUrl with H and every other call, isForMainFrame included, with the
        // loop's flag. The subresource error must start nothing, and the main-frame error must
        // start one ErrorActivity.
        for (boolean mainFrame : new boolean[]{false, true}) // an image fails, then the page
            w.getWebViewClient().onReceivedError(w, (WebResourceRequest) Proxy.newProxyInstance(WebView.class.getClassLoader(), new Class[]{WebResourceRequest.class},
                    (p, method, a) -> method.getName().equals("getUrl") ? Uri.parse(H) : mainFrame), error);
        ErrorActivity e = Robolectric.buildActivity(ErrorActivity.class, nextStarted(b)).setup().get();
        // No second start record: one error page only, carrying the error description.
        assertNull(shadowOf(b).getNextStartedActivity());
        assertEquals("系统维护中,请稍候重试!", ((TextView) e.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("net::ERR_CONNECTION_REFUSED", ((TextView) e.findViewById(R.id.tv_error_msg)).getText().toString());
    }

    @Test
    public void browserShowsPushUrlUnderTitleWithCookieAndGoesBackOrCloses() {
        MainActivity m = main().get();
        // Logging in after MainActivity starts shows the browser sets the cookie from the current
        // token when it opens.
        logIn("T1002");
        WebBrowserActivity b = browser(H + "MemberOrderDetails?OrderId=1");
        ShadowWebView w = shadowOf(web(page(b)));
        assertEquals(H + "MemberOrderDetails?OrderId=1", w.getLastLoadedUrl());
        assertEquals("T", ((TextView) b.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(cookie().contains("Shop-Member=T1002"));
        // With history, back goes back in the WebView and keeps the browser. Without history, back
        // finishes it.
        w.setCanGoBack(true);
        b.onBackPressed();
        assertEquals(1, w.getGoBackInvocations());
        assertFalse(b.isFinishing());
        w.setCanGoBack(false);
        b.onBackPressed();
        assertTrue(b.isFinishing());
        // With IsFromFMFT=1, back ignores the history, switches MainActivity to tab 4 and closes
        // the browser.
        b = browser(H + "MemberOrderDetails?OrderId=1&IsFromFMFT=1");
        shadowOf(web(page(b))).setCanGoBack(true);
        b.onBackPressed();
        assertEquals(4, m.currTab);
        assertTrue(b.isFinishing());
    }

    @Test
    public void mainBackGoesBackInWebTabsAndNewIntentsSwitchTabs() {
        logIn("T1001");
        ActivityController<MainActivity> c = main();
        MainActivity m = c.get();
        WebBrowserActivity b = browser(H + "Notice");
        // The browser takes over the cart link, finishes, and starts an intent that newIntent
        // delivers to the existing MainActivity.
        assertTrue(go(page(b), H + "ShoppingCart"));
        assertTrue(b.isFinishing());
        c.newIntent(nextStarted(b));
        idle();
        WebView cart = web(tab(m, 3));
        ShadowWebView w = shadowOf(cart);
        assertEquals(H + "ShoppingCart", w.getLastLoadedUrl());
        w.setCanGoBack(true);
        // Back depends on the cart tab's page. On the cart it reloads through JavaScript, on a
        // ProductList page it returns to document.referrer, and on other pages it calls goBack.
        m.onKeyDown(KEYCODE_BACK, null);
        assertEquals("location.reload()", w.getLastEvaluatedJavascript());
        cart.loadUrl(H + "ProductList?activityId=2");
        m.onKeyDown(KEYCODE_BACK, null);
        assertEquals("self.location=document.referrer;", w.getLastEvaluatedJavascript());
        cart.loadUrl(H + "ProductDetails?id=2");
        m.onKeyDown(KEYCODE_BACK, null);
        assertEquals(1, w.getGoBackInvocations());
        // On the me tab, back shows the press-again-to-exit toast instead of leaving.
        c.newIntent(new Intent().putExtra("curpage", 4));
        assertEquals(4, m.currTab);
        m.onKeyDown(KEYCODE_BACK, null);
        assertEquals("再按一次退出程序", lastToast());
        b = browser(H + "Notice");
        // The isgift=1 query is kept, so the cart tab loads the full URL.
        assertTrue(go(page(b), H + "ShoppingCart?isgift=1"));
        c.newIntent(nextStarted(b));
        assertEquals(H + "ShoppingCart?isgift=1", w.getLastLoadedUrl());
    }

    @Test
    public void paymentResultLoadsNoticeOrderAccountOrRepaymentPage() {
        ShadowWebView w = shadowOf(web(tab(main().get(), 0)));
        JSPayInterface js = (JSPayInterface) w.getJavascriptInterface("serverShare");
        // AppApplication.notice is static state that the first case consumes; orderType and
        // orderId are emptied at the end so no value carries into other tests.
        AppApplication.notice = "wapshop/PayNotice";
        // Each case is {type, order id, expected page under H, expected toast or null}. The type
        // is myPay's last argument and the order id its fifth. The first case loads the notice
        // page and empties notice, so the same call in the second case loads order details.
        String[][] cases = {{"0", "1234567890", "PayNotice", null}, {"0", "1234567890", "MemberOrderDetails?OrderId=12345", "支付成功"},
                {"0", "123", "MemberOrderDetails?OrderId=12345", "订单号小于五位,支付失败"}, {"1", "", "AccountSummaryDetails", "充值成功"},
                {"2", "", "MyAccountSummary", "还款成功"}};
        for (String[] k : cases) {
            js.myPay("1", "wx1", "p", "pp", k[1], "9", "t", k[0]);
            // The result page is expected only after this local broadcast is sent and idle() runs.
            LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("HAIRUAN"));
            idle();
            assertEquals(H + k[2], w.getLastLoadedUrl());
            if (k[3] != null) assertEquals(k[3], lastToast());
        }
        assertEquals("", AppApplication.notice);
        AppApplication.orderType = AppApplication.orderId = "";
    }

    @Test
    public void webTabsSetTheMembersCookieOnResume() {
        logIn("T1001");
        ActivityController<MainActivity> c = main();
        logIn("T1002");
        // The token changes after the tab exists, and pausing and resuming must rewrite the cookie
        // with the new one.
        c.pause().resume();
        assertTrue(cookie().contains("Shop-Member=T1002"));
    }
}
