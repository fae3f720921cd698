/*
 * Robolectric tests for MainActivity's home tab, covering the topic list, the product list and the
 * floating ad, and for the two home adapters on their own. Most tests start from home(), which
 * grants storage permissions, sets AppSpeed to "1", starts the activity and waits until the topic
 * list shows five rows. The data comes from the test server held by ShopTestBase, and the first
 * test counts that server's recorded actions. A tap's effect is read from the "pushUrl" extra of
 * the next started activity. The adapter tests skip the activity and bind rows built by Gson from
 * inline JSON onto a bare Activity.
 */
package com.gartanor.b2bshop.app.newIndex;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.MotionEvent.*;
import static java.util.Collections.frequency;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.ShopTestBase;
import com.gartanor.b2bshop.app.goods.model.GoodsDetailBean;
import com.gartanor.b2bshop.app.main.MainActivity;
import com.gartanor.b2bshop.app.newIndex.adapter.IndexProductListAdapter;
import com.gartanor.b2bshop.app.newIndex.adapter.IndexTopicAdapter;
import com.gartanor.b2bshop.app.newIndex.model.IndexTopicDetailBean;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class NativeHomeTest extends ShopTestBase {
    /**
     * Expected prefix of every relative link a home tap opens; a tag such as
     * "ProductDetails?productId=2" comes back as HOST followed by that text.
     */
    private static final String HOST = "http://shop.example/wapshop/";

    private static MainActivity home() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE);
        // Set before the activity starts so it is read when the tabs are built; with "0" page1 is
        // a WebFragment (see CartQuantityTest), and these tests need the native lists.
        PreferencesConfig.AppSpeed.set("1");
        MainActivity main = start(MainActivity.class);
        // Every later getChildAt(0..4) on the topic list depends on all five rows being laid out
        // here.
        waitFor(() -> ((ListView) main.findViewById(R.id.lv_index_topic)).getChildCount() == 5);
        return main;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String opened(Activity activity) {
        return nextStarted(activity).getStringExtra("pushUrl");
    }

    private static void touch(View v, int action, int x, int y) {
        // Down and event times are 0 and the coordinates go to the view unchanged; idling a full
        // second lets any movement or snapping the event starts finish before positions are read.
        v.dispatchTouchEvent(obtain(0, 0, action, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Per topic row, each slot's link id ("-" when empty). */
    private static String slots(ListView topics) {
        // Starts empty and grows by one character per slot view the row has, plus "|" per row, for
        // five rows and slot ids 1 to 8.
        String s = "";
        for (int i = 0; i < 5; i++) {
            for (int k = 1; k < 9; k++) {
                // The numbered ids are looked up by name so the loop counter can build them; slot
                // is null when this row's layout has no such view, and the row then adds nothing
                // for it.
                View slot = topics.getChildAt(i).findViewById(topics.getResources().getIdentifier("topicImgView" + k, "id", "com.gartanor.b2bshop"));
                // The greedy ".*=" removes everything up to the last '=', so
                // "ProductDetails?productId=2" becomes "2", and an untagged slot adds "-".
                if (slot != null) s += slot.getTag() == null ? "-" : ((String) slot.getTag()).replaceAll(".*=", "");
            }
            s += "|";
        }
        return s;
    }

    @Test
    public void homeShowsTopicsProductsAndTheAdAndReloadsWhenTheCartCountChanged() {
        MainActivity main = home();
        ListView topics = main.findViewById(R.id.lv_index_topic);
        // Row 0 has four tagged slots; rows 1 to 3 have six, six and eight slots with three, two
        // and two tagged; row 4 has one.
        assertEquals("1234|123---|56----|12------|1|", slots(topics));
        ImageView title = topics.getChildAt(0).findViewById(R.id.titleImgView);
        waitFor(() -> title.getDrawable() != null && !(title.getDrawable() instanceof BitmapDrawable));
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.rv_index_product)).getAdapter().getItemCount());
        waitFor(() -> ((ImageView) main.findViewById(R.id.iv_main_tabar_msg)).getDrawable() != null);
        // The count is set to 0 and then 5, with a round trip to the goods tab and back each time;
        // with the start, the checks below expect exactly two getindex requests in all.
        for (int count : new int[]{0, 5}) {
            main.setShopCartCount(count);
            idle();
            main.findViewById(R.id.rb_goods).performClick();
            idle();
            main.findViewById(R.id.rb_index).performClick();
            idle();
        }
        // Waiting for more than one first lets the reload arrive; the equality then fails if a
        // further reload was sent.
        waitFor(() -> frequency(server.actions(), "getindex") > 1);
        assertEquals(2, frequency(server.actions(), "getindex"));
    }

    /**
     * getChildCount counts only rows that are laid out, unlike getItemCount, so the 1200dp height
     * must fit all four products.
     */
    @Test
    @Config(qualifiers = "h1200dp")
    public void aTallScreenLaysOutEveryProduct() {
        RecyclerView products = home().findViewById(R.id.rv_index_product);
        waitFor(() -> products.getChildCount() == 4);
    }

    @Test
    public void topicAndProductTapsOpenTheirLinksWithTheShopHostInFront() {
        MainActivity main = home();
        ListView topics = main.findViewById(R.id.lv_index_topic);
        topics.getChildAt(0).findViewById(R.id.topicImgView2).performClick();
        assertEquals(HOST + "ProductDetails?productId=2", opened(main));
        // Slot 4 of row 1 shows as "-" in slots(), so tapping it must start nothing; a full
        // address set as its tag afterwards opens as it is, without HOST.
        View empty = topics.getChildAt(1).findViewById(R.id.topicImgView4);
        empty.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
        empty.setTag("https://other.example/p");
        empty.performClick();
        assertEquals("https://other.example/p", opened(main));
        ((RecyclerView) main.findViewById(R.id.rv_index_product)).getChildAt(0).performClick();
        assertEquals(HOST + "ProductDetails?productId=1", opened(main));
    }

    @Test
    public void productRowsFollowTheirRules() {
        // A bare Activity is enough, because the adapter only needs a context.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A has tags, a description, a two-step ladder price, a unit conversion of 12 and cartnum
        // 26. B has only minnum 5 and isactivity '1', with the same cartnum.
        IndexProductListAdapter adapter = new IndexProductListAdapter(activity, Arrays.asList(new Gson().fromJson(
                "[{name:'A',price:'15.00',minnum:0,unit:'瓶',FSmallUnit:'箱',FConvNum:'12.0',tags:'x,y',shortdescription:'d',"
                        + "ladderprice:'1～9,5.00;10～99,4.50',isactivity:'0',cartnum:'26'},"
                        + "{name:'B',minnum:5,FConvNum:'1',isactivity:'1',cartnum:'26'}]", GoodsDetailBean[].class)));
        View[] rows = new View[3];
        // Gives three rows: A in list layout, B in list layout and A again in grid layout (i == 2,
        // position 2 % 2 = 0); each new holder gets a FrameLayout as parent.
        for (int i = 0; i < 3; i++) {
            adapter.setGridLayout(i == 2);
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new FrameLayout(activity), 0);
            adapter.bindViewHolder(holder, i % 2);
            rows[i] = holder.itemView;
        }
        View a = rows[0], b = rows[1];
        // A's minnum of 0 is shown as an order minimum of 1 in its unit.
        assertEquals("A 15.00 1瓶起订 d", text(a, R.id.tv_item_goods_name) + " " + text(a, R.id.tv_item_goods_price) + " "
                + text(a, R.id.view_goods_small_num) + " " + text(a, R.id.tv_goods_des));
        assertEquals("y", text(((ViewGroup) a.findViewById(R.id.id_flowlayout)).getChildAt(1), R.id.tv_item_goods_tag));
        // The ladder string is split at ';' into lines, with each range's '～' written as " ~ " and
        // its price after it.
        assertEquals("1 ~ 9  5.00\n10 ~ 99 4.50", text(a, R.id.tv_item_goods_ladderprice));
        // cartnum 26 with 12 per large unit gives 26 = 2 × 12 + 2, so two large units and two
        // small ones; 24 divides evenly, so only the large part is shown; 0 hides the field.
        assertEquals("2箱2瓶", text(a, R.id.tv_item_goods_unit_count));
        TextView count = a.findViewById(R.id.et_view_product_price);
        count.setText("24");
        assertEquals("2箱", text(a, R.id.tv_item_goods_unit_count));
        count.setText("0");
        assertEquals(View.GONE, a.findViewById(R.id.tv_item_goods_unit_count).getVisibility());
        // B's row shows its minimum of 5 and the activity button text, and hides all five views
        // listed below.
        assertEquals("5件起订 去抢购", text(b, R.id.view_goods_small_num) + " " + text(b, R.id.tv_view_product_show));
        for (int id : new int[]{R.id.id_flowlayout, R.id.tv_goods_des, R.id.tv_item_goods_ladderprice, R.id.tv_item_goods_unit_count, R.id.ll_view_product_price})
            assertEquals(View.GONE, b.findViewById(id).getVisibility());
        // In grid layout, A's price "15.00" is shown as "15".
        assertEquals("15", text(rows[2], R.id.tv_item_goods_price));
    }

    /** An advert module, then a topic in its place: each row keeps its own layout. */
    @Test
    public void advertModulesGetEmptyRowsOfTheirOwn() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Wrapped in an ArrayList so the list can be reversed in place for the adapter to see.
        List<IndexTopicDetailBean.LModulesBean> modules = new ArrayList<>(Arrays.asList(new Gson().fromJson(
                "[{type:20,content:{dataset:[{pic:'a'},{pic:'b'}]}},{type:9,content:{dataset:[]}}]", IndexTopicDetailBean.LModulesBean[].class)));
        ListView list = new ListView(activity);
        activity.setContentView(list);
        list.setAdapter(new IndexTopicAdapter(activity, modules));
        // The first layout must happen before the reversal, so the list has rows to recycle across
        // the swapped positions.
        idle();
        // After this, position 0 holds the type 9 module and position 1 the type 20 one; a row
        // reused with the wrong layout would show a titleImgView in the wrong place.
        Collections.reverse(modules);
        ((IndexTopicAdapter) list.getAdapter()).notifyDataSetChanged();
        idle();
        assertNull(list.getChildAt(0).findViewById(R.id.titleImgView));
        assertNotNull(list.getChildAt(1).findViewById(R.id.titleImgView));
    }

    @Test
    public void floatingAdDragsWithinItsParentSnapsToTheNearerSideAndOpensTheBanner() {
        MainActivity main = home();
        View ad = main.findViewById(R.id.drag_ad_show), parent = (View) ad.getParent();
        touch(ad, ACTION_DOWN, 200, 300);
        // Dragged far past the left and bottom edges, the ad is clamped to x 0 and to the parent's
        // height minus its own.
        touch(ad, ACTION_MOVE, -800, 2000);
        assertEquals(0, ad.getX(), 0);
        assertEquals(parent.getHeight() - ad.getHeight(), ad.getY(), 0);
        // Released at x 10 in the left half, it rests 10 px from the left; the next release one
        // pixel past the middle puts it 10 px from the right edge.
        touch(ad, ACTION_UP, 10, 2000);
        assertEquals(10, ad.getX(), 0);
        touch(ad, ACTION_DOWN, 20, 300);
        touch(ad, ACTION_MOVE, 120, 300);
        touch(ad, ACTION_UP, parent.getWidth() / 2 + 1, 300);
        assertEquals(parent.getWidth() - ad.getWidth() - 10, ad.getX(), 0);
        // A down and up at the same point with no move counts as a tap and opens the dialog
        // holding the banner.
        touch(ad, ACTION_DOWN, 300, 300);
        touch(ad, ACTION_UP, 300, 300);
        View banner = ShadowDialog.getLatestDialog().findViewById(R.id.iv_main_banner);
        // The banner's tag becomes a String only once its data has loaded, and the tap before that
        // would open nothing.
        waitFor(() -> banner.getTag() instanceof String);
        banner.performClick();
        assertEquals(HOST + "ProductList?activityId=1", opened(main));
    }
}
