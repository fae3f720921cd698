/*
 * Checks app start and MainActivity's five bottom tabs. Tabs are found by the fragment tags
 * "page1" to "page5". The AppSpeed and AppCategorySpeed settings decide which fragment fills the
 * home and goods tabs. Splash tests follow the launcher intent to MainActivity or LoginActivity,
 * depending on the server's AllowAnonymous setting. Later tests cover switching tabs, the login
 * prompt for anonymous visitors, clearing a saved login whose password no longer matches, and the
 * storage permission request.
 */
package com.gartanor.b2bshop.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.ShopTestBase;
import com.gartanor.b2bshop.app.goods.GoodsFragment;
import com.gartanor.b2bshop.app.login.LoginActivity;
import com.gartanor.b2bshop.app.main.fragment.BlueWebFragment;
import com.gartanor.b2bshop.app.main.fragment.TitleWebFrament;
import com.gartanor.b2bshop.app.main.fragment.WebFragment;
import com.gartanor.b2bshop.app.newIndex.NewIndexFragment;
import com.gartanor.b2bshop.app.setting.fragment.SettingFragment;
import com.gartanor.b2bshop.framwork.net.NetConfig;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class StartAndTabsTest extends ShopTestBase {

    /**
     * Maps a zero-based tab index to its one-based tag, so tab 4 is "page5". It returns null for a
     * tab that was never opened.
     */
    private static Fragment tab(MainActivity activity, int page) {
        return activity.getSupportFragmentManager().findFragmentByTag("page" + (page + 1));
    }

    /** MainActivity with the storage permissions already granted, so it asks for none. */
    private static MainActivity startMain() {
        // Without this grant MainActivity requests the permissions, as
        // startAsksForTheStoragePermissions shows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(MainActivity.class);
    }

    private static String webUrl(Fragment fragment) {
        // Reads the last URL loaded into the tab's WebView through its shadow; the cast fails if
        // the tab is not a WebFragment.
        return shadowOf(((WebFragment) fragment).getAgentWeb().getWebCreator().get()).getLastLoadedUrl();
    }

    private static void click(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    @Test
    public void launcherLoadsSettingsAndOpensMainWhenAnonymousBrowsingIsAllowed() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.gartanor.b2bshop");
        // Resolving the launcher intent checks that the manifest makes SplashActivity the entry
        // point.
        assertEquals(SplashActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0).activityInfo.name);
        Intent next = nextStarted(start(SplashActivity.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Besides choosing the next screen, the splash stores server settings: AllowAnonymous and
        // the order-list URL in NetConfig.
        assertEquals("1", PreferencesConfig.AllowAnonymous.get());
        assertEquals("http://shop.example/wapshop/OrderList", NetConfig.URL_ORDER);
        MainActivity main = startMain();
        assertTrue(tab(main, 0) instanceof NewIndexFragment);
    }

    @Test
    public void launcherOpensLoginWhenAnonymousBrowsingIsNotAllowed() {
        // Changing only the fake server's config sends the splash to login.
        server.setConfig("AllowAnonymous", "0");
        assertEquals(LoginActivity.class.getName(), nextStarted(start(SplashActivity.class)).getComponent().getClassName());
    }

    @Test
    public void homeIsTheIndexWebPageUnlessAppSpeedIsOne() {
        // Any AppSpeed but "1" keeps the index web page on the home tab.
        PreferencesConfig.AppSpeed.set("0");
        MainActivity main = startMain();
        assertTrue(tab(main, 0) instanceof TitleWebFrament);
        assertEquals("http://shop.example/wapshop/Default", webUrl(tab(main, 0)));
    }

    @Test
    public void tabsShowTheirPagesAndComeBackToTheSameFragment() {
        logIn("T1001");
        PreferencesConfig.AppSpeed.set("1");
        PreferencesConfig.AppCategorySpeed.set("1");
        // URL_ORDER is a static field, set here so the order tab has a known URL to compare.
        NetConfig.URL_ORDER = "http://shop.example/wapshop/OrderList";
        PreferencesConfig.IMAGE_BottomImg.set("images/bottom.png");
        MainActivity main = startMain();
        ImageView custom = main.findViewById(R.id.rb_order);
        // The custom bottom image arrives asynchronously; a 32-pixel-wide bitmap on rb_order shows
        // it was applied.
        waitFor(() -> ((BitmapDrawable) custom.getDrawable()).getBitmap().getWidth() == 32);
        click(main, R.id.rb_goods);
        Fragment goods = tab(main, 1);
        assertTrue(goods instanceof GoodsFragment);
        // The selected tab's text turns blue while the other tabs stay gray.
        assertEquals(main.getResources().getColor(R.color.index_rb_blue), ((RadioButton) main.findViewById(R.id.rb_goods)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.index_rb_gray), ((RadioButton) main.findViewById(R.id.rb_index)).getCurrentTextColor());
        click(main, R.id.rb_order);
        assertEquals(NetConfig.URL_ORDER, webUrl(tab(main, 2)));
        click(main, R.id.rb_shopcart);
        assertEquals("http://shop.example/wapshop/ShoppingCart", webUrl(tab(main, 3)));
        click(main, R.id.rb_me);
        assertTrue(tab(main, 4) instanceof SettingFragment);
        click(main, R.id.rb_goods);
        // Coming back reuses the same goods fragment, shown again while the me tab is hidden
        // rather than removed.
        assertSame(goods, tab(main, 1));
        assertTrue(goods.isVisible() && tab(main, 4).isHidden());
    }

    @Test
    public void goodsTabIsTheSearchPageUnlessCategorySpeedIsOne() {
        PreferencesConfig.AppCategorySpeed.set("0");
        MainActivity main = startMain();
        click(main, R.id.rb_goods);
        assertTrue(tab(main, 1) instanceof BlueWebFragment);
        assertEquals("http://shop.example/wapshop/ProductSearch", webUrl(tab(main, 1)));
        // Starting with curpage 1 opens straight on the goods tab, still as the search page.
        main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("curpage", 1)).setup().get();
        assertTrue(tab(main, 1) instanceof BlueWebFragment);
    }

    @Test
    public void anonymousVisitorIsAskedToLogInForTheMemberTabs() {
        PreferencesConfig.AllowAnonymous.set("1");
        MainActivity main = startMain();
        click(main, R.id.rb_shopcart);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请登录后再进行操作!", shadowOf(dialog).getMessage().toString());
        // The negative button creates no cart tab and starts nothing. The positive button, used on
        // the me tab below, starts LoginActivity.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(tab(main, 3));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.rb_me);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void savedLoginWhosePasswordChangedIsClearedAtStart() {
        // A saved password that no longer matches makes start log out: it opens login, empties
        // FPassword and LOGIN_USER, and shows a toast.
        logIn("T1001");
        PreferencesConfig.LOGIN_USER.set("demo");
        PreferencesConfig.LOGIN_PW.set("old-password");
        MainActivity main = startMain();
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("", PreferencesConfig.FPassword.get());
        assertEquals("", PreferencesConfig.LOGIN_USER.get());
        assertEquals("用户密码已修改,请使用新密码登录", lastToast());
    }

    @Test
    public void startAsksForTheStoragePermissions() {
        MainActivity main = start(MainActivity.class);
        assertTrue(shadowOf(main).getLastRequestedPermission().requestedPermissions.length > 0);
        // Delivers a denial (-1 is PERMISSION_DENIED) with no assertion afterwards, so the test
        // only needs that handling to not throw.
        main.onRequestPermissionsResult(1, new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{-1});
    }
}
