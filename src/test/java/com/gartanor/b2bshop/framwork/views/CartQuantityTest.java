/*
 * Tests the per-product quantity control in the goods tab and the cart badge in MainActivity. The
 * h2000dp height keeps long lists laid out. row() starts the activity once per test, picks a
 * category and finds a product's control by its id. answered() clicks and waits for the server's
 * reply, and steps() checks the count, the visibility and the badge after each click. The cart
 * holds 8 other items, so the badge shows 8 plus this product's count.
 */
package com.gartanor.b2bshop.framwork.views;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static com.gartanor.b2bshop.R.id.*;
import static com.gartanor.b2bshop.framwork.preferences.PreferencesConfig.SHOP_CART_COUNT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartanor.b2bshop.ShopTestBase;
import com.gartanor.b2bshop.app.goods.model.GoodsSkuBean;
import com.gartanor.b2bshop.app.main.MainActivity;
import com.gartanor.b2bshop.app.main.fragment.WebFragment;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.websetting.JSPayInterface;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

@Config(qualifiers = "h2000dp")
public class CartQuantityTest extends ShopTestBase {
    /**
     * Null until startMain or the first row() call in a test; JUnit makes a new instance per test,
     * so no activity carries over.
     */
    private MainActivity main;

    private MainActivity startMain(String appSpeed) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferencesConfig.AppSpeed.set(appSpeed);
        PreferencesConfig.AppCategorySpeed.set("1");
        // Stores the activity in main as well, because row() and steps() read it from there.
        return main = start(MainActivity.class);
    }

    /** The quantity control of product pid, in the goods tab's list of category index cat. */
    private ProductEditCountView row(int cat, int pid) {
        // Only the first call starts the activity and opens the goods tab; later calls reuse it
        // and just change category.
        if (main == null) {
            startMain("1").findViewById(rb_goods).performClick();
            idle();
        }
        // Category 0 is what the tab shows at first, so it needs no click; the position doubles as
        // the item id.
        if (cat > 0) ((ListView) main.findViewById(lv_goods_category)).performItemClick(null, cat, cat);
        RecyclerView rv = main.findViewById(rv_goods_list);
        // A one-element array, because the lambda cannot assign a local variable.
        ProductEditCountView[] found = new ProductEditCountView[1];
        waitFor(() -> {
            for (int i = 0; i < rv.getChildCount(); i++) {
                ProductEditCountView v = rv.getChildAt(i).findViewById(view_goods_count);
                // Every waitFor pass rescans all laid-out rows, since a category change can
                // replace them after a delay.
                if (v.getGoodsBean().getPid() == pid) found[0] = v;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static void answered(View button) {
        // -1 marks that no answer has come yet; the wait ends once the cart count stored after the
        // click's request is 0 or more.
        SHOP_CART_COUNT.set(-1);
        button.performClick();
        waitFor(() -> SHOP_CART_COUNT.get() >= 0);
    }

    /** Each step: + or - then the count expected; the cart held 8 items besides this product. */
    private void steps(ProductEditCountView row, String steps) {
        for (String s : steps.split(" ")) {
            // A token such as "+12" presses add and expects 12; any token not starting with '+'
            // presses subtract.
            answered(row.findViewById(s.charAt(0) == '+' ? ib_view_product_add : ib_view_product_sub));
            int n = Integer.parseInt(s.substring(1));
            assertEquals(s, n + "", text(row.findViewById(et_view_product_price)));
            assertEquals(s, n == 0 ? GONE : VISIBLE, row.findViewById(et_view_product_price).getVisibility());
            assertEquals(s, n == 0 ? GONE : VISIBLE, row.findViewById(ib_view_product_sub).getVisibility());
            // Example: after "+6" the badge must read 14.
            assertEquals(s, 8 + n + "", text(main.findViewById(tv_main_shopcart_count)));
        }
    }

    @Test
    public void plusAndMinusFollowMinnumAndPurchaserateAndUpdateCartAndBadge() {
        logIn("T1001");
        // Product 2 moves in steps of 6. Product 4 first jumps to its minimum of 5, and going
        // below 5 drops it to 0, which stays at 0. Product 6 moves in steps of 3.
        steps(row(0, 2), "+6 +12 -6 -0");
        steps(row(1, 4), "+5 +6 -5 -0 -0");
        ProductEditCountView p6 = row(2, 6);
        steps(p6, "+3");
        ((TextView) p6.findViewById(et_view_product_price)).setText("4");
        // From the typed 4, add goes to 6, the next multiple of 3, and subtract then goes to 3.
        steps(p6, "+6 -3 -0 -0");
    }

    @Test
    public void typedNumberMustBeAMultipleOfThePurchaserate() {
        logIn("T1001");
        ProductEditCountView p2 = row(0, 2);
        // Typed 7 for product 2 is refused with a toast and no request. The dialog object is not
        // looked up again, so the second click must show the same one. 12 is accepted, giving a
        // badge of 8 + 12 = 20 and exactly one addToCart.
        p2.findViewById(et_view_product_price).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(et_dialog_number)).setText("7");
        dialog.findViewById(btn_dialog_number_ok).performClick();
        assertEquals("输入的数量必须为6的倍数", lastToast());
        p2.findViewById(et_view_product_price).performClick();
        ((TextView) dialog.findViewById(et_dialog_number)).setText("12");
        answered(dialog.findViewById(btn_dialog_number_ok));
        assertEquals("12", text(p2.findViewById(et_view_product_price)));
        assertEquals(20, (int) SHOP_CART_COUNT.get());
        assertEquals(1, Collections.frequency(server.actions(), "addToCart"));
        // Product 1 accepts 7, so the multiple rule applies only to products with such a rate.
        ProductEditCountView p1 = row(0, 1);
        p1.findViewById(et_view_product_price).performClick();
        dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(et_dialog_number)).setText("7");
        answered(dialog.findViewById(btn_dialog_number_ok));
        assertEquals("7", text(p1.findViewById(et_view_product_price)));
    }

    @Test
    public void specButtonOpensTheSpecsAndAddsTheChosenOne() {
        logIn("T1001");
        ProductEditCountView p3 = row(0, 3);
        // Product 3 has no quantity field and is added through its spec dialog. The second of its
        // two specs with count 4 gives 8 + 4 = 12.
        assertEquals(GONE, p3.findViewById(ll_view_product_price).getVisibility());
        p3.findViewById(tv_view_product_classify).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView specs = dialog.findViewById(lv_product_sku);
        waitFor(() -> specs.getCount() == 2);
        assertEquals("500ml瓶装", ((GoodsSkuBean) specs.getItemAtPosition(1)).getName());
        specs.performItemClick(null, 1, 1);
        ((TextView) dialog.findViewById(et_product_sku_count)).setText("4");
        answered(dialog.findViewById(btn_product_sku_add));
        assertEquals("12", text(main.findViewById(tv_main_shopcart_count)));
    }

    @Test
    public void nobodyLoggedInSendsNothing() throws InterruptedException {
        // No logIn here; row() starts the activity with nobody logged in.
        row(0, 2).findViewById(ib_view_product_add).performClick();
        // Real time for any background work to run, then idle() so its toast is posted before
        // being read.
        Thread.sleep(300);
        idle();
        assertEquals("请登录后再试!", lastToast());
        assertFalse(server.actions().contains("addToCart"));
    }

    @Test
    public void webPageSetsTheBadgeThroughUpCartNum() {
        // AppSpeed "0" makes page1 a WebFragment, whose web view carries the registered script
        // object.
        WebFragment web = (WebFragment) startMain("0").getSupportFragmentManager().findFragmentByTag("page1");
        JSPayInterface js = (JSPayInterface) shadowOf(web.getAgentWeb().getWebCreator().get()).getJavascriptInterface("serverShare");
        TextView badge = main.findViewById(tv_main_shopcart_count);
        // Above 99 the badge caps at "99+", 0 hides it, and 7 shows it again as "7".
        js.UpCartNum("120");
        assertEquals("99+", badge.getText().toString());
        js.UpCartNum("0");
        assertEquals(GONE, badge.getVisibility());
        js.UpCartNum("7");
        assertEquals("7", badge.getText().toString());
        assertEquals(VISIBLE, badge.getVisibility());
    }
}
