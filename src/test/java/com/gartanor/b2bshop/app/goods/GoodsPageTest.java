/*
 * Drives the goods tab of MainActivity against the fake server with a logged-in member and
 * AppCategorySpeed at "1". It grants storage permissions, starts MainActivity and clicks the goods
 * button. It waits for the category and product lists to fill, then checks the second category's
 * label, the row count and the first product's name, price and market price. Finally it taps two
 * other categories and waits for each product list to change.
 */
package com.gartanor.b2bshop.app.goods;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.ShopTestBase;
import com.gartanor.b2bshop.app.main.MainActivity;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GoodsPageTest extends ShopTestBase {

    /**
     * Reads a text view in the first laid-out row; callers first wait until the list has a child,
     * or getChildAt(0) is null.
     */
    private static String text(RecyclerView list, int id) {
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    @Test
    public void categoriesComeFromTheServerAndTheChosenOneShowsItsProductsWithTheCartQuantity() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        logIn("T1001");
        // "1" selects the native GoodsFragment instead of the search web page, as StartAndTabsTest
        // checks.
        PreferencesConfig.AppCategorySpeed.set("1");
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_goods).performClick();
        idle();
        // Tab fragments are tagged "page" plus a one-based index, so the goods tab, index 1, is
        // "page2".
        GoodsFragment goods = (GoodsFragment) main.getSupportFragmentManager().findFragmentByTag("page2");
        ListView categories = main.findViewById(R.id.lv_goods_category);
        RecyclerView list = main.findViewById(R.id.rv_goods_list);
        // Products arrive asynchronously; every later read of row 0 depends on this wait.
        waitFor(() -> list.getChildCount() > 0);
        assertEquals("零食", ((TextView) categories.getChildAt(1)).getText());
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("矿泉水 550ml*24瓶 2 42.00", text(list, R.id.tv_item_goods_name) + " " + text(list, R.id.et_view_product_price)
                + " " + text(list, R.id.tv_item_goods_marketprice));
        categories.performItemClick(categories.getChildAt(1), 1, 1);
        waitFor(() -> text(list, R.id.tv_item_goods_name).equals("原味薯片 70g"));
        // After picking category position 1, the fragment's currPid is expected to be 2.
        assertEquals(2, goods.currPid);
        categories.performItemClick(categories.getChildAt(2), 2, 2);
        waitFor(() -> text(list, R.id.tv_item_goods_name).equals("抽纸 3层"));
        ((TextView) list.getChildAt(0).findViewById(R.id.et_view_product_price)).setText("15");
        // After a price is typed into the first row of the third category, its unit-count view is
        // expected to stay GONE.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_item_goods_unit_count).getVisibility());
    }
}
