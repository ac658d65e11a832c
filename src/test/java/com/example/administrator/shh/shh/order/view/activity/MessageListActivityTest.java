/*
 * Opens the message box for a logged-in member, checks that the first message type shows 3 unread,
 * taps it, and launches the message list with the intent it started. The list loads a page of 10,
 * then loadMore from OrderListActivityTest fetches the eleventh. A fresh message box afterwards
 * hides the unread count for that type, so the backend recorded the reads.
 */
package com.example.administrator.shh.shh.order.view.activity;

import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.loadMore;
import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.row;
import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.rows;
import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.index.view.activity.MessageBoxActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import backend.Backend;

/** J11: the member's messages of one type, opened from the message box, paged; reading them clears the unread count. */
@RunWith(RobolectricTestRunner.class)
public class MessageListActivityTest {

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
    public void orderMessagesPagedAndMarkedRead() throws Exception {
        Backends.login("13800000000", "abc123");
        // Built as a new activity, so it queries the backend now rather than reusing earlier
        // state.
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        ListView types = box.findViewById(R.id.listview);
        Backends.await(() -> types.getAdapter() != null);
        // Position 0 is the order-message type; its number view holds the unread count.
        View orders = types.getAdapter().getView(0, null, types);
        assertEquals("3", text(orders, R.id.number));
        // performItemClick goes through the list's item listener, which starts the next screen
        // with the type in msgtype.
        types.performItemClick(orders, 0, 0);
        Intent next = shadowOf(box).getNextStartedActivity();
        assertEquals("订单消息", next.getStringExtra("msgtype"));

        MessageListActivity a = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        assertEquals("订单消息", text(a.getWindow().getDecorView(), R.id.head_title));
        ListView lv = a.findViewById(R.id.listview);
        // Lets a second of main-looper time pass, so delayed work posted at setup runs before the
        // wait for rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // rows leaves out header and footer views, so 10 means one full first page.
        Backends.await(() -> rows(lv) == 10);
        assertEquals("订单已发货", text(row(lv, 0), R.id.msgtitle));
        assertEquals("您的订单部分商品已发货。", text(row(lv, 0), R.id.msgcontent));
        // the eleventh (oldest) message comes with the next page
        loadMore(a, lv);
        // Eleven messages in all: the second page carries only the oldest, listed at position 10.
        Backends.await(() -> rows(lv) == 11);
        assertEquals("订单已提交", text(row(lv, 10), R.id.msgtitle));

        // A second, new MessageBoxActivity reloads the counts after the list was viewed.
        MessageBoxActivity again = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        ListView types2 = again.findViewById(R.id.listview);
        Backends.await(() -> types2.getAdapter() != null);
        // GONE rather than "0": with no unread messages left, the count view is hidden entirely.
        assertEquals(View.GONE, types2.getAdapter().getView(0, null, types2).findViewById(R.id.number).getVisibility());
    }
}
