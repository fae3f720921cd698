/*
 * Tests for the member tab of MainActivity with customer T1001 logged in. meTab() switches to the
 * tab and returns the view of the fragment tagged "page5". The first test checks that the member
 * fields come from getcusinfo, loaded once at start and again when the tab is shown again. The
 * second clicks every entry and expects a WebBrowserActivity each time, with its own shop address.
 */
package com.gartanor.b2bshop.app.setting.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.ShopTestBase;
import com.gartanor.b2bshop.app.main.MainActivity;
import com.gartanor.b2bshop.app.setting.WebBrowserActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Set;

public class MeTabTest extends ShopTestBase {

    private static View meTab(MainActivity main) {
        main.findViewById(R.id.rb_me).performClick();
        idle();
        // "page5" is the tag the activity gives this tab's fragment; getView is read after idle()
        // so the fragment has created its view.
        return main.getSupportFragmentManager().findFragmentByTag("page5").getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static MainActivity startMain() {
        // Logging in before start lets the activity load member data on its first show.
        logIn("T1001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return start(MainActivity.class);
    }

    @Test
    public void showsTheMemberInfoOnStartAndAgainOnShow() {
        MainActivity main = startMain();
        View me = meTab(main);
        // The data arrives asynchronously, so this waits on one field before reading the rest.
        waitFor(() -> "示例贸易有限公司".equals(text(me, R.id.tv_my_realname)));
        int[] ids = {R.id.tv_my_usernmae, R.id.tv_my_level, R.id.tv_my_balance, R.id.tv_my_points_credit, R.id.tv_my_oupon,
                R.id.tv_my_order_no_pay, R.id.tv_my_order_no_send, R.id.tv_my_order_no_received, R.id.tv_my_order_complete};
        String[] shown = {"demo", "金牌会员", "1280.50", "360", "3", "2", "1", "1", "3"};
        for (int i = 0; i < ids.length; i++) assertEquals(shown[i], text(me, ids[i]));
        ((TextView) me.findViewById(R.id.tv_my_level)).setText("");
        main.findViewById(R.id.rb_goods).performClick();
        idle();
        // The returned view is ignored and the earlier me view is used again, so this relies on
        // the tab keeping the same fragment view when it is shown again.
        meTab(main);
        waitFor(() -> "金牌会员".equals(text(me, R.id.tv_my_level)));
        // Two requests: one at start and one when the tab was shown again after the level was
        // cleared.
        assertEquals(2, server.actions().stream().filter("getcusinfo"::equals).count());
    }

    @Test
    public void eachItemOpensItsOwnMemberPage() {
        MainActivity main = startMain();
        View me = meTab(main);
        int[] ids = {R.id.ll_my_order, R.id.rb_my_order_no_pay, R.id.rb_my_order_no_send, R.id.rb_my_order_no_received,
                R.id.rb_my_order_complete, R.id.ll_my_account, R.id.ll_my_credit2, R.id.ll_my_coupon, R.id.ll_my_company,
                R.id.ll_my_finance, R.id.ll_my_delivery_address, R.id.ll_my_contact_us, R.id.ll_my_account_safe, R.id.ll_my_bb,
                R.id.ll_after_sale, R.id.ll_my_Referral, R.id.ll_my_SplittinRule, R.id.ll_my_favorite, R.id.ll_my_fmft,
                R.id.ll_my_invation_code};
        Set<String> urls = new HashSet<>();
        for (int id : ids) {
            me.findViewById(id).performClick();
            Intent page = nextStarted(main);
            assertEquals(WebBrowserActivity.class.getName(), page.getComponent().getClassName());
            String url = page.getStringExtra("pushUrl");
            // urls.add returns false for a repeated address, so the check fails both for a foreign
            // host and for two entries opening the same page.
            assertTrue(url, url.startsWith("http://shop.example/wapshop/") && urls.add(url));
            idle();
        }
    }
}
