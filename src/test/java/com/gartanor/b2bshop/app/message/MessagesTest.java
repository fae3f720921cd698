/*
 * Tests MessgaeActivity, the per-type message list opened from the me tab. It covers the login
 * prompt for anonymous visitors, paging by pull up and pull down, marking one message read on tap,
 * and marking a whole type read after confirmation. Helpers open the list either through the
 * me-tab entry for a type, checking the entry's label, or directly with a "type" extra. The list
 * is read through its adapter, whose position 0 is a header, so message i sits at adapter position
 * i + 1. The fake server is expected to page by 10 and hold 12 messages of type 1.
 */
package com.gartanor.b2bshop.app.message;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.gartanor.b2bshop.R;
import com.gartanor.b2bshop.ShopTestBase;
import com.gartanor.b2bshop.app.login.LoginActivity;
import com.gartanor.b2bshop.app.main.MainActivity;
import com.gartanor.b2bshop.app.main.model.MessageBean.MsgDetailBean;
import com.gartanor.b2bshop.app.setting.WebBrowserActivity;
import com.gartanor.b2bshop.framwork.preferences.PreferencesConfig;
import com.gartanor.b2bshop.framwork.utils.OrderStateUtils;
import com.gartanor.b2bshop.framwork.views.ConfirmDialogForPhone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MessagesTest extends ShopTestBase {

    /**
     * Entry views for types 1 to 4 in order; open(type) reads this array at type - 1.
     */
    private static final int[] ENTRIES = {R.id.tv_my_msg_order, R.id.tv_my_msg_logistics, R.id.tv_my_msg_system, R.id.tv_my_msg_activity};

    /** Opens the messages of a type through its entry on the me tab. */
    private static MessgaeActivity open(int type) {
        // Granting storage keeps MainActivity from requesting it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE);
        MainActivity main = start(MainActivity.class);
        main.findViewById(R.id.rb_me).performClick();
        idle();
        TextView entry = main.findViewById(ENTRIES[type - 1]);
        assertEquals(OrderStateUtils.getMsgType(type), entry.getText().toString());
        entry.performClick();
        // Builds the list from the intent the entry click started, so the type extra comes from
        // the app.
        return build(nextStarted(main));
    }

    /** Opens the messages of a type that no entry offers, or before logging in. */
    private static MessgaeActivity openDirectly(int type) {
        return build(new Intent(RuntimeEnvironment.getApplication(), MessgaeActivity.class).putExtra("type", type));
    }

    private static MessgaeActivity build(Intent intent) {
        // Checks that the intent resolves to a declared activity before building it.
        assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
        MessgaeActivity activity = Robolectric.buildActivity(MessgaeActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    private static ListView list(MessgaeActivity activity) {
        return activity.findViewById(R.id.list_msg);
    }

    /** Messages shown, without the list's header. */
    private static int count(MessgaeActivity activity) {
        // Subtracts the header row, so a list holding only the header counts as 0.
        return list(activity).getAdapter().getCount() - 1;
    }

    private static MsgDetailBean item(MessgaeActivity activity, int i) {
        return (MsgDetailBean) list(activity).getAdapter().getItem(i + 1);
    }

    private static int unreadMark(MessgaeActivity activity, int i) {
        ListView l = list(activity);
        // Builds a fresh row view for item i, so the unread marker reflects the current data
        // rather than what is on screen.
        return l.getAdapter().getView(i + 1, null, l).findViewById(R.id.tv_msg_unread).getVisibility();
    }

    /** Scrolls to the top (dy > 0) or to the end, then drags by dy. */
    private static void pull(MessgaeActivity activity, int dy) {
        // Nine scrolls of 400 pixels move toward the end, or toward the top when dy > 0. Then a
        // down/up touch pair dy pixels apart makes the pull: -60 pulls up to load more, 60 pulls
        // down to reload.
        for (int i = 0; i < 9; i++) list(activity).scrollListBy(dy > 0 ? -400 : 400);
        list(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 200, 0));
        list(activity).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 200 + dy, 0));
    }

    @Test
    public void opensWithTheTypeTitleOrAsksToLogInFirst() {
        // Anonymous browsing allowed but no login: the list asks to log in, and confirming starts
        // LoginActivity and finishes the list. No getcusmsg request is sent.
        PreferencesConfig.AllowAnonymous.set("1");
        MessgaeActivity anonymous = openDirectly(1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请登录后再进行操作!", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(anonymous).getComponent().getClassName());
        assertTrue(anonymous.isFinishing());
        assertFalse(server.actions().contains("getcusmsg"));
        logIn("T1001");
        assertEquals("物流消息", ((TextView) open(2).findViewById(R.id.tv_title)).getText().toString());
        // Type 7 has no entry and must toast the unknown-type message.
        openDirectly(7);
        assertTrue(ShadowToast.showedToast("未知消息类型"));
    }

    @Test
    public void listShowsPageOnePullUpAppendsTheNextPullDownReloads() {
        logIn("T1001");
        MessgaeActivity activity = open(1);
        waitFor(() -> count(activity) == 10);
        // Page one has 10 messages. The first pull up appends two (ids up to 12), the second finds
        // none and toasts, and pull down replaces the list with page one starting at id 1.
        assertEquals("订单1001已发货", item(activity, 0).getFTitle());
        pull(activity, -60);
        waitFor(() -> count(activity) == 12);
        assertEquals(12, item(activity, 11).getFId());
        pull(activity, -60);
        waitFor(() -> "没有消息了".equals(lastToast()));
        assertEquals(12, count(activity));
        pull(activity, 60);
        waitFor(() -> count(activity) == 10);
        assertEquals(1, item(activity, 0).getFId());
    }

    @Test
    public void tappingAnUnreadMessageMarksItReadAndOpensItsUrl() {
        logIn("T1001");
        MessgaeActivity activity = open(1);
        waitFor(() -> count(activity) == 10);
        assertEquals(View.VISIBLE, unreadMark(activity, 0));
        // Adapter position 1 is message 0 because of the header.
        list(activity).performItemClick(null, 1, 1);
        Intent web = nextStarted(activity);
        assertEquals(WebBrowserActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://shop.example/wapshop/OrderDetails?orderId=1001", web.getStringExtra("pushUrl"));
        waitFor(() -> unreadMark(activity, 0) == View.GONE);
        // The activity's result code becomes 99 once a message is marked read.
        assertEquals(99, shadowOf(activity).getResultCode());
        assertTrue(server.actions().contains("upgetmsg"));
        // Opening message 6 starts its URL but sends no second upgetmsg request.
        list(activity).performItemClick(null, 7, 7);
        assertEquals("http://shop.example/wapshop/OrderDetails?orderId=1007", nextStarted(activity).getStringExtra("pushUrl"));
        idle();
        assertEquals(1, server.actions().stream().filter("upgetmsg"::equals).count());
    }

    @Test
    public void markAllReadAsksFirstThenMarksTheTypeRead() {
        logIn("T1001");
        MessgaeActivity activity = open(1);
        waitFor(() -> count(activity) == 10);
        View allRead = ((ViewGroup) activity.findViewById(R.id.fl_title_right)).getChildAt(0);
        allRead.performClick();
        // Cancelling the confirmation sends no upgetmsgtypedh request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_cancel).performClick();
        idle();
        assertFalse(server.actions().contains("upgetmsgtypedh"));
        allRead.performClick();
        ConfirmDialogForPhone dialog = (ConfirmDialogForPhone) ShadowDialog.getLatestDialog();
        assertEquals("是否全部设为已读?", ((TextView) dialog.findViewById(R.id.tv_confirm_msg)).getText().toString());
        dialog.findViewById(R.id.btn_confirm_ok).performClick();
        // Items 2 and 9 serve as a sample of the loaded page.
        waitFor(() -> item(activity, 2).getFIsread() == 1 && item(activity, 9).getFIsread() == 1);
        assertEquals(99, shadowOf(activity).getResultCode());
        // Reopening and paging to all 12 checks that the server kept the change, including
        // messages past page one.
        MessgaeActivity again = open(1);
        waitFor(() -> count(again) == 10);
        pull(again, -60);
        waitFor(() -> count(again) == 12);
        for (int i = 0; i < 12; i++) assertEquals(1, item(again, i).getFIsread());
    }
}
