/*
 * Follows a member from the shipped-orders tab to the newest shipped order's page, then through
 * its 查看物流 button into the logistics screen. It checks the header fields and the four tracking
 * steps, with the newest highlighted. It also checks that tapping the carrier's phone and
 * confirming starts a dial intent. It borrows open, row and text from OrderListActivityTest and
 * page, next and shown from OrderPageActivityTest, so it relies on their waits.
 */
package com.example.administrator.shh.shh.order.view.activity;

import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.open;
import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.row;
import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.text;
import static com.example.administrator.shh.shh.order.view.activity.OrderPageActivityTest.next;
import static com.example.administrator.shh.shh.order.view.activity.OrderPageActivityTest.page;
import static com.example.administrator.shh.shh.order.view.activity.OrderPageActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Backend;

/** J7: a shipped order's carrier, waybill and steps, newest first, and the carrier's phone. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsActivityTest {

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
    public void shippedOrderShowsCarrierStepsAndPhone() throws Exception {
        // Same member as the other order tests, so the orders come from the same backend data.
        Backends.login("13800000000", "abc123");
        // the newest shipped order went by 顺丰快递, two pieces of 板蓝根颗粒 and one more
        String ordno = text(row(open("30").findViewById(R.id.listView), 0), R.id.order_no);
        // page returns only once the order page shows this order number, so the button read next
        // comes from loaded data.
        OrderPageActivity page = page(ordno);
        assertEquals("查看物流", shown(page, R.id.order_button_two));
        page.findViewById(R.id.order_button_two).performClick();
        // next checks that the click started LogisticsActivity with extra "order" equal to the
        // order number, and that very intent launches the screen.
        LogisticsActivity a = Robolectric.buildActivity(LogisticsActivity.class, next(page, LogisticsActivity.class, "order", ordno)).setup().get();
        ListView steps = a.findViewById(R.id.list_order);
        // The steps adapter is set once the logistics reply arrives; the header fields are read
        // only after that.
        Backends.await(() -> steps.getAdapter() != null);
        assertEquals("待收货", shown(a, R.id.ordstatusname));
        assertEquals(ordno, shown(a, R.id.ordno));
        assertEquals("共3件商品", shown(a, R.id.merCount));
        assertEquals("顺丰速运", shown(a, R.id.pcomname));
        // The waybill reads ":SF" followed by the order number with its first four characters
        // dropped.
        assertEquals(":SF" + ordno.substring(4), shown(a, R.id.facebillno));
        // submitted, paid, shipped, on its way: the newest step is the highlighted one
        assertEquals(4, steps.getAdapter().getCount());
        // Adapter position 0 is the newest step; getView builds a fresh row to inspect.
        View first = steps.getAdapter().getView(0, null, steps);
        // Only the highlighted row shows the choose view, and its text sits in choose_text rather
        // than not_choose_text.
        assertEquals(View.VISIBLE, first.findViewById(R.id.choose).getVisibility());
        assertEquals("快件运输中，正在派送", text(first, R.id.choose_text));
        // Position 3, the last of the four, is the oldest step and is drawn in the not-chosen
        // style.
        assertEquals("订单已提交，等待付款", text(steps.getAdapter().getView(3, null, steps), R.id.not_choose_text));

        assertEquals("95338", shown(a, R.id.telephone));
        a.findViewById(R.id.telephone).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the positive button's queued work, so the dial intent has been started before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(a).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:95338", dial.getDataString());
    }
}
