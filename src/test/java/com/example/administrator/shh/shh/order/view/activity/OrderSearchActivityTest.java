/*
 * Runs the order search screen against the backend. An empty query only toasts, a partial product
 * name finds two orders in different states, an order number finds one order that opens its page,
 * and the back control finishes the screen. The second test breaks the next-page request by moving
 * http.proxyPort to a dead port. It then restores the port and cycles the activity's lifecycle, so
 * on return the failed page is requested again and the list grows to all 12 orders.
 */
package com.example.administrator.shh.shh.order.view.activity;

import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.loadMore;
import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.row;
import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.rows;
import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import backend.Backend;

/** J2: searching the member's orders by product name or order number. */
@RunWith(RobolectricTestRunner.class)
public class OrderSearchActivityTest {

    /**
     * Started before the class's tests and stopped after them; both tests log in against it.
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
    public void searchByProductAndByOrderNumber() throws Exception {
        Backends.login("13800000000", "abc123");
        OrderListActivity orders = Robolectric.buildActivity(OrderListActivity.class, new Intent().putExtra("type", "all")).setup().get();
        // The search entry in the list's header starts OrderSearchActivity, and that intent
        // launches the screen.
        orders.findViewById(R.id.head_search).performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        OrderSearchActivity a = Robolectric.buildActivity(OrderSearchActivity.class, next).setup().get();
        EditText edit = a.findViewById(R.id.edit_search);
        ListView lv = a.findViewById(R.id.listView);

        // Fires the keyboard's search action, as pressing search on the IME would.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backends.await(() -> "请输入要搜索的关键词！".equals(ShadowToast.getTextOfLatestToast()));
        // The empty query leaves the list with no rows.
        assertEquals(0, rows(lv));

        // 儿童牙膏 is in an unpaid order, 电动牙刷 in a paid one (newest first)
        edit.setText("牙");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Two orders match, newest first, so the unpaid one is on top.
        Backends.await(() -> rows(lv) == 2);
        assertEquals("待付款", text(row(lv, 0), R.id.order_stu));
        assertEquals("待发货", text(row(lv, 1), R.id.order_stu));
        assertEquals("提醒发货", text(row(lv, 1), R.id.order_button_three));
        // The paid order's number becomes the next query.
        String ordno = text(row(lv, 1), R.id.order_no);

        edit.setText(ordno);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A full order number matches that order alone.
        Backends.await(() -> rows(lv) == 1);
        // Goes through the item listener, as on the order list; the single row opens
        // OrderPageActivity with its number.
        lv.performItemClick(row(lv, 0), 1, 0);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ordno, next.getStringExtra("ordno"));

        a.findViewById(R.id.message).performClick();
        // message is the header control that closes the screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgainOnReturn() throws Exception {
        Backends.login("13800000000", "abc123");
        // Kept as a controller so the test can drive the lifecycle later.
        ActivityController<OrderSearchActivity> controller = Robolectric.buildActivity(OrderSearchActivity.class).setup();
        OrderSearchActivity a = controller.get();
        EditText edit = a.findViewById(R.id.edit_search);
        ListView lv = a.findViewById(R.id.listView);
        // every order number holds a 0: the member's 12 orders come as 10, then 2
        edit.setText("0");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The first page holds 10 of the 12 matches.
        Backends.await(() -> rows(lv) == 10);

        // Saved so the original proxy port can be put back afterwards.
        String port = System.getProperty("http.proxyPort");
        // Port 0 makes the system pick a free port; closing the socket at once leaves nothing
        // listening there.
        try (ServerSocket free = new ServerSocket(0)) {
            // Requests that go through this proxy setting now reach the dead port and fail.
            System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
        }
        loadMore(a, lv);
        // The failed page request shows the network_error view.
        Backends.await(() -> a.findViewById(R.id.network_error).getVisibility() == View.VISIBLE);
        // Restored before returning to the screen, so the retry reaches the backend.
        System.setProperty("http.proxyPort", port);
        // Pausing, stopping, restarting and resuming is what makes the screen ask again for the
        // page that failed.
        controller.pause().stop().restart().resume();
        // The second pull-up after the return.
        loadMore(a, lv);
        // 10 rows from the first page plus the 2 from the retried page, with none repeated.
        Backends.await(() -> rows(lv) == 12);
    }
}
