/*
 * Exercises the member's order list screen against a backend started for the class, tab by tab. It
 * covers paging under all, the contents and buttons of a paid but unshipped row, cancelling and
 * deleting, paying, reminding the seller twice, and confirming receipt through to the thanks
 * screen. It also covers an empty tab and an expired session. The static helpers at the end (open,
 * confirm, rows, row, text, loadMore) are imported by the other order tests, so changing their
 * waits or offsets affects those classes too.
 */
package com.example.administrator.shh.shh.order.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.login.bean.UserBean;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.shopping.view.activity.OrderPayActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** J1 the member's orders by state, paged, a row opens the order; J4-J6, J8, J9 from the rows' buttons. */
@RunWith(RobolectricTestRunner.class)
public class OrderListActivityTest {

    /**
     * Set by the BeforeClass hook and stopped by the AfterClass hook, so all tests here share one
     * running backend.
     */
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Test
    public void ordersByStatePagedAndOpened() throws Exception {
        Backends.login("13800000000", "abc123");
        // Type "all" opens the 全部 tab; the other tests choose their tab through open.
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("type", "all")).setup().get();
        ListView lv = a.findViewById(R.id.listView);
        // The first page holds exactly 10 rows.
        Backends.await(() -> rows(lv) == 10);
        // drag up at the end: the second page brings the member's older orders
        loadMore(a, lv);
        // Only "more than 10" is checked, since the second page's size depends on how many orders
        // the member has.
        Backends.await(() -> rows(lv) > 10);

        // Switching tab reloads the same ListView in place, so lv stays valid.
        a.findViewById(R.id.Pendingdeliverytext).performClick();
        // Lets a second of main-looper time pass, so the tab's reload, which may be posted with a
        // delay, starts before the wait for exactly 2 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backends.await(() -> rows(lv) == 2);
        View row = row(lv, 0);
        assertEquals("待发货", text(row, R.id.order_stu));
        assertEquals("实付：¥", text(row, R.id.text));
        assertEquals("50.30", text(row, R.id.order_pay));
        assertEquals("共4件商品", text(row, R.id.desc));
        // On this tab the third button reads 提醒发货 and the second button is hidden.
        assertEquals("提醒发货", text(row, R.id.order_button_three));
        assertEquals(View.GONE, row.findViewById(R.id.order_button_two).getVisibility());
        String ordno = text(row, R.id.order_no);

        // Routed through the list's item listener, which starts OrderPageActivity with the row's
        // number in ordno.
        lv.performItemClick(row, 1, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ordno, next.getStringExtra("ordno"));
    }

    @Test
    public void cancelAnUnpaidOrderThenDeleteIt() throws Exception {
        Backends.login("13800000000", "abc123");
        OrderListActivity a = open("10");
        ListView lv = a.findViewById(R.id.listView);
        // Row count before the cancel, so the wait below can expect exactly one fewer once the
        // cancelled order leaves this tab; for example, 3 rows must become 2.
        int before = rows(lv);
        String ordno = text(row(lv, 0), R.id.order_no);
        row(lv, 0).findViewById(R.id.order_button_two).performClick();
        // Each action button asks first; confirm presses the dialog's positive button and drains
        // the looper.
        confirm();
        Backends.await(() -> "订单已取消！".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backends.await(() -> rows(lv) == before - 1);

        // under 全部 the cancelled order (the newest) now reads 交易取消 and can be deleted
        a.findViewById(R.id.alltext).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits both for a full first page and for the top row's status, so the check below does
        // not read the list from before the reload.
        Backends.await(() -> rows(lv) == 10 && "交易取消".equals(text(row(lv, 0), R.id.order_stu)));
        assertEquals(ordno, text(row(lv, 0), R.id.order_no));
        assertEquals("删除订单", text(row(lv, 0), R.id.order_button_one));
        row(lv, 0).findViewById(R.id.order_button_one).performClick();
        confirm();
        Backends.await(() -> "订单已删除！".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Ends once a different order heads the list, meaning the deleted one is gone from the
        // top.
        Backends.await(() -> !ordno.equals(text(row(lv, 0), R.id.order_no)));
    }

    @Test
    public void payHandsTheOrderToThePayScreen() throws Exception {
        Backends.login("13800000000", "abc123");
        OrderListActivity a = open("10");
        ListView lv = a.findViewById(R.id.listView);
        View row = row(lv, 0);
        // On unpaid rows the third button pays; the started intent is read right after confirm,
        // without waiting on the backend.
        row.findViewById(R.id.order_button_three).performClick();
        confirm();
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen's intent carries type "0" plus the order number and amount copied from
        // the row.
        assertEquals("0", pay.getStringExtra("type"));
        assertEquals(text(row, R.id.order_no), pay.getStringExtra("ordno"));
        assertEquals(text(row, R.id.order_pay), pay.getStringExtra("payamt"));
        OrderPayActivity p = Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
        // The pay screen shows the amount exactly as the list row printed it.
        assertEquals(text(row, R.id.order_pay), text(p.getWindow().getDecorView(), R.id.payamt));
    }

    @Test
    public void remindToShipOnceOnly() throws Exception {
        Backends.login("13800000000", "abc123");
        OrderListActivity a = open("20");
        ListView lv = a.findViewById(R.id.listView);
        assertEquals("提醒发货", text(row(lv, 0), R.id.order_button_three));
        row(lv, 0).findViewById(R.id.order_button_three).performClick();
        confirm();
        Backends.await(() -> "提醒成功！".equals(ShadowToast.getTextOfLatestToast()));
        // A second reminder on the same order gets a different toast, so the button itself stays
        // clickable.
        row(lv, 0).findViewById(R.id.order_button_three).performClick();
        confirm();
        Backends.await(() -> "您已提醒过卖家发货，请耐心等待".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void confirmReceiptLeadsToTheThanksScreen() throws Exception {
        Backends.login("13800000000", "abc123");
        OrderListActivity a = open("30");
        ListView lv = a.findViewById(R.id.listView);
        String ordno = text(row(lv, 0), R.id.order_no);
        assertEquals("确认收货", text(row(lv, 0), R.id.order_button_three));
        row(lv, 0).findViewById(R.id.order_button_three).performClick();
        // No confirm call here: the list finishes itself once the receipt succeeds and starts
        // ConfigGoodActivity with the order number in "order".
        Backends.await(a::isFinishing);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ConfigGoodActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ordno, next.getStringExtra("order"));

        ConfigGoodActivity thanks = Robolectric.buildActivity(ConfigGoodActivity.class, next).setup().get();
        GridView drug = thanks.findViewById(R.id.drug);
        // Waits for the recommendations grid to be filled with all six entries.
        Backends.await(() -> drug.getAdapter() != null && drug.getAdapter().getCount() == 6);
        // "you may also need": 电子体温计 into the cart with its icon
        View first = drug.getAdapter().getView(0, null, drug);
        assertEquals("电子体温计", text(first, R.id.name));
        // The car icon adds that product to the cart straight from the grid.
        first.findViewById(R.id.car).performClick();
        Backends.await(() -> "已加入购物车！".equals(ShadowToast.getTextOfLatestToast()));
        // The stored member's cart quantity reads "1" after the add.
        assertEquals("1", UserInfoUtil.getInstance().getUser(thanks).getMerqty());
        // select opens the order page for the same order, which the wait below expects to read
        // 交易成功.
        thanks.findViewById(R.id.select).performClick();
        next = shadowOf(thanks).getNextStartedActivity();
        assertEquals(ordno, next.getStringExtra("ordno"));
        OrderPageActivity page = Robolectric.buildActivity(OrderPageActivity.class, next).setup().get();
        Backends.await(() -> "交易成功".equals(text(page.getWindow().getDecorView(), R.id.state_text)));
    }

    @Test
    public void emptyTabAndExpiredSession() throws Exception {
        // A second member with different orders from the first.
        Backends.login("13600000001", "123456");
        // this member has one unpaid order and nothing paid
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("type", "20")).setup().get();
        // date_null is the empty-state view; the wait ends once it becomes visible.
        Backends.await(() -> a.findViewById(R.id.date_null).getVisibility() == View.VISIBLE);
        a.findViewById(R.id.tologin).performClick();
        // The empty state's button leads to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // a session the backend no longer knows: code 7 clears the member and asks for a login
        UserBean user = UserInfoUtil.getInstance().getUser(a);
        // Keeps the stored member but swaps in a cookie the backend never issued, and saves it so
        // the next screen sends that cookie.
        user.setCookieId("JSESSIONID=expired");
        UserInfoUtil.getInstance().setUser(user, a);
        OrderListActivity b = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("type", "all")).setup().get();
        // Waits until the screen has handled the rejected session and removed the stored member.
        Backends.await(() -> UserInfoUtil.getInstance().getUser(b) == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        // Besides starting LoginActivity, the list shows its network_error view.
        assertEquals(View.VISIBLE, b.findViewById(R.id.network_error).getVisibility());
    }

    /** Opens the list on one tab, as the mine screen does, and waits for its rows. */
    static OrderListActivity open(String type) throws Exception {
        // setup drives the activity to resumed with the same extra the mine screen would pass.
        OrderListActivity a = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("type", type)).setup().get();
        ListView lv = a.findViewById(R.id.listView);
        // Returns once at least one row is present, not a fixed count; an empty tab never
        // satisfies this wait.
        Backends.await(() -> rows(lv) > 0);
        return a;
    }

    static void confirm() {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs what the positive click queued on the main looper before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int rows(ListView lv) {
        // For example, an adapter count of 12 with one header and one footer gives 10 rows; a
        // missing adapter counts as 0, so waits can start before the first load.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    static View row(ListView lv, int i) {
        // i counts data rows only; adding the header count gives the adapter position, and getView
        // builds a fresh view with no recycled one.
        return lv.getAdapter().getView(lv.getHeaderViewsCount() + i, null, lv);
    }

    static String text(View v, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if v has
        // no such view.
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Drags up at the end of the list, as a user asks for the next page, and lets the 1 s delay pass. */
    static void loadMore(Activity a, ListView lv) {
        // Scrolls to the last entry, so the refresh layout sees the list at its end when the
        // pull-up starts.
        lv.setSelection(lv.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = a.findViewById(R.id.refreshLayout);
        // A drag from y 400 up to y 100, 300 pixels at x 100, sent to the refresh layout as down,
        // move, up.
        drag(refresh, MotionEvent.ACTION_DOWN, 400);
        drag(refresh, MotionEvent.ACTION_MOVE, 100);
        drag(refresh, MotionEvent.ACTION_UP, 100);
        // The one second of idling covers the delay before the next page request goes out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void drag(View v, int action, float y) {
        // Down time, event time and metaState are 0; only the action and the coordinates vary.
        MotionEvent e = MotionEvent.obtain(0, 0, action, 100, y, 0);
        v.dispatchTouchEvent(e);
        // Returns the event to the pool after dispatch; it is not touched again.
        e.recycle();
    }
}
