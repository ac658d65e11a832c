/*
 * Opens single order pages from the list tabs and checks what they show and what their buttons do.
 * The cases are a partly shipped paid order with its pending and shipped counts and the lists
 * behind them, and a shipped order with part already received. A third case is an unpaid order
 * that is paid, then cancelled, then deleted. page, next, items and shown are shared helpers, also
 * used by the logistics test. page waits for the order to load, and next checks each started
 * intent's class and extra before the test launches it.
 */
package com.example.administrator.shh.shh.order.view.activity;

import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.confirm;
import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.open;
import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.row;
import static com.example.administrator.shh.shh.order.view.activity.OrderListActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.shopping.view.activity.OrderPayActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J3 one order's page, with its buttons (J4, J5, J9 there); J10 the items waiting, shipped or received. */
@RunWith(RobolectricTestRunner.class)
public class OrderPageActivityTest {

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
    public void partlyShippedOrdersShowTheirItemsByState() throws Exception {
        Backends.login("13800000000", "abc123");
        // the newest paid order: 维生素C片 x3 shipped, 电子体温计 x1 not yet
        String ordno = text(row(open("20").findViewById(R.id.listView), 0), R.id.order_no);
        // page returns once the number is shown, so every shown read below reflects this order.
        OrderPageActivity a = page(ordno);
        assertEquals("待发货", shown(a, R.id.state_text));
        assertEquals("实付款", shown(a, R.id.paytyemoney));
        assertEquals("50.30", shown(a, R.id.ordnetamt));
        assertEquals(ordno, shown(a, R.id.ordno));
        assertEquals("张三", shown(a, R.id.contact));
        assertEquals("提醒发货", shown(a, R.id.order_button_three));
        // The first-pay-time row is visible on this paid order.
        assertEquals(View.VISIBLE, a.findViewById(R.id.firstpaytimelay).getVisibility());
        // Two entries in list_order, one per product line.
        assertEquals(2, ((ListView) a.findViewById(R.id.list_order)).getAdapter().getCount());
        // daifaNumber 1 is the thermometer not yet shipped; daishouNumber 3 counts the shipped
        // vitamin C pieces.
        assertEquals("1", shown(a, R.id.daifaNumber));
        assertEquals("3", shown(a, R.id.daishouNumber));
        // Nothing has been received yet, so the received entry is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.yihsouhuo).getVisibility());

        a.findViewById(R.id.daifahuo).performClick();
        // next checks that the click started PendingDeliveryActivity with the order in ordno, and
        // that intent is launched directly.
        Activity items = Robolectric.buildActivity(PendingDeliveryActivity.class, next(a, PendingDeliveryActivity.class, "ordno", ordno)).setup().get();
        // headers 1: this list has one header before its single item row.
        assertEquals("电子体温计", items(items, 1));
        a.findViewById(R.id.daishouhuo).performClick();
        items = Robolectric.buildActivity(DeliveredListActivity.class, next(a, DeliveredListActivity.class, "ordno", ordno)).setup().get();
        assertEquals("维生素C片", items(items, 1));
        // Position 1 skips the header; buy_number shows the shipped quantity.
        assertEquals("x3", text(((ListView) items.findViewById(R.id.list_order)).getAdapter().getView(1, null, null), R.id.buy_number));
        items.findViewById(R.id.toto).performClick();
        // toto starts a screen with the order number under "order", not "ordno".
        assertEquals(ordno, shadowOf(items).getNextStartedActivity().getStringExtra("order"));

        // a shipped order of which 六味地黄丸 x2 is received already and one piece is on its way
        ordno = text(row(open("30").findViewById(R.id.listView), 1), R.id.order_no);
        // Row 1 of the shipped tab, the second newest shipped order.
        a = page(ordno);
        assertEquals("1", shown(a, R.id.daishouNumber));
        assertEquals("2", shown(a, R.id.yishouNumber));
        // Nothing is left to ship, so the pending entry is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.daifahuo).getVisibility());
        a.findViewById(R.id.yihsouhuo).performClick();
        items = Robolectric.buildActivity(ReceiptListActivity.class, next(a, ReceiptListActivity.class, "ordno", ordno)).setup().get();
        // headers 0: the received list has no header, so the item is at position 0.
        assertEquals("六味地黄丸", items(items, 0));
    }

    @Test
    public void unpaidOrderIsPaidOrCancelledThenDeleted() throws Exception {
        Backends.login("13800000000", "abc123");
        // the newest unpaid order: the set 肠胃套装 and 儿童牙膏
        String ordno = text(row(open("10").findViewById(R.id.listView), 0), R.id.order_no);
        OrderPageActivity a = page(ordno);
        assertEquals("待付款", shown(a, R.id.state_text));
        assertEquals("58.00", shown(a, R.id.ordnetamt));
        assertEquals(2, ((ListView) a.findViewById(R.id.list_order)).getAdapter().getCount());
        assertEquals("订单备注：送货前请电话联系", shown(a, R.id.buyremark));

        // Pay goes through a confirmation and starts OrderPayActivity with ordno, which next
        // checks.
        a.findViewById(R.id.order_button_three).performClick();
        confirm();
        Intent pay = next(a, OrderPayActivity.class, "ordno", ordno);
        // The amount passed to the pay screen equals the page's net amount.
        assertEquals("58.00", pay.getStringExtra("payamt"));

        // Paying only opened another screen, so the order is still unpaid and the second button
        // cancels it.
        a.findViewById(R.id.order_button_two).performClick();
        confirm();
        // The page updates in place after the cancel; the wait ends when the state text reads
        // 交易取消.
        Backends.await(() -> "交易取消".equals(shown(a, R.id.state_text)));
        assertEquals("订单已取消！", ShadowToast.getTextOfLatestToast());
        // After the cancel, the same second button becomes the delete action.
        assertEquals("删除订单", shown(a, R.id.order_button_two));
        a.findViewById(R.id.order_button_two).performClick();
        confirm();
        // The page finishes itself once the order is deleted.
        Backends.await(a::isFinishing);
        assertEquals("订单已删除！", ShadowToast.getTextOfLatestToast());
    }

    static OrderPageActivity page(String ordno) throws Exception {
        // Built with only ordno, the extra the list and search screens pass.
        OrderPageActivity a = Robolectric.buildActivity(OrderPageActivity.class, new Intent().putExtra("ordno", ordno)).setup().get();
        // Loading is asynchronous, so this waits until the loaded number is shown.
        Backends.await(() -> ordno.equals(shown(a, R.id.ordno)));
        return a;
    }

    /** The next screen a started, checked for its class and one extra. */
    static Intent next(Activity a, Class<? extends Activity> c, String key, String value) {
        // Takes the next started intent off the shadow's queue, so each call reads a different
        // one.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        assertEquals(value, i.getStringExtra(key));
        return i;
    }

    /** The title of the only item row (after the header) once the list has loaded. */
    static String items(Activity items, int headers) throws Exception {
        ListView lv = items.findViewById(R.id.list_order);
        Backends.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        // For example, with one header and no footer the count must be 2; any extra item row fails
        // the check.
        assertEquals(headers + 1 + lv.getFooterViewsCount(), lv.getAdapter().getCount());
        // Returns the title from the row just after the headers.
        return text(lv.getAdapter().getView(headers, null, lv), R.id.shoppingCar_name_changeBuy);
    }

    /**
     * Looks up id in the activity's whole window and returns its text.
     */
    static String shown(Activity a, int id) {
        return OrderListActivityTest.text(a.getWindow().getDecorView(), id);
    }
}
