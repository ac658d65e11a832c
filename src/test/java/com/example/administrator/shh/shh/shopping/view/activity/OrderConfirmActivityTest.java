/*
 * Drives the checkout confirm screen end to end under Robolectric, against a backend started once
 * for the class and stopped after it. Most tests go through buy, which logs in, opens a product
 * page, presses buy and builds the confirm screen from the intent that page started. The other
 * tests start from the cart tab, a pickup intent or a refused quantity. Robolectric does not
 * launch activities that another activity starts, so each step builds the next screen from
 * getNextStartedActivity and returns results with receiveResult. The static helpers text, popup
 * and answered are reused by the other test classes in this package.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.android.volley.RequestQueue;
import com.example.administrator.shh.common.base.MutualApplication;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.order.view.activity.OrderPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import backend.Backend;

/** Checkout: the confirm screen reached from a product page, its choices, and placing the order. */
@RunWith(RobolectricTestRunner.class)
public class OrderConfirmActivityTest {

    /**
     * One backend serves every test of this class; it lives from startBackend to stopBackend.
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

    /** Logs member 501 in, opens the product page, sets the quantity and taps buy; returns the loaded confirm screen. */
    public static OrderConfirmActivity buy(String merid, int qty) throws Exception {
        // Logs in with the fixed test account before any screen is built, so the product and
        // confirm screens load for that member.
        Backends.login("13800000000", "abc123");
        // The product id goes in as the merid extra; setup runs create, start and resume, and the
        // page starts loading from there.
        MerPageActivity mer = Robolectric.buildActivity(MerPageActivity.class, new Intent().putExtra("merid", merid)).setup().get();
        // Waits until buy and the plus button have click listeners, because they are attached only
        // once the page has loaded; a click before that would do nothing.
        Backends.await(() -> mer.findViewById(R.id.buy).hasOnClickListeners() && mer.findViewById(R.id.suit_add).hasOnClickListeners());
        // The count starts at one, so the plus button is tapped qty-1 times: qty 3 taps it twice
        // and qty 1 not at all.
        for (int i = 1; i < qty; i++) mer.findViewById(R.id.suit_add).performClick();
        mer.findViewById(R.id.buy).performClick();
        // The intent that buy produced is taken from the page's shadow and used to build the
        // confirm screen.
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(mer).getNextStartedActivity()).setup().get();
        // An empty total means the order data has not arrived yet; any text there marks the screen
        // as loaded.
        Backends.await(() -> text(confirm, R.id.mertsaleamt).length() > 0);
        return confirm;
    }

    static String text(Activity a, int id) {
        // Looks the id up from the window's decor view, so any view in the activity can be read.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        // Fails the calling test if the id is absent (NullPointerException) or is not a TextView
        // (ClassCastException).
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static View popup(int id) {
        // Takes the popup most recently shown in the application; if no popup has been shown this
        // is null and the next line throws.
        PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return p.getContentView().findViewById(id);
    }

    @Test
    public void aRefusedConfirmLeavesTheDeliveryRowWithoutItsChoices() throws Exception {
        Backends.login("13800000000", "abc123");
        MerPageActivity mer = Robolectric.buildActivity(MerPageActivity.class, new Intent().putExtra("merid", "1001")).setup().get();
        Backends.await(() -> mer.findViewById(R.id.buy).hasOnClickListeners());
        ((EditText) ((View) mer.findViewById(R.id.suit_add).getParent()).findViewById(R.id.suit_number)).setText("");
        // The quantity field was cleared, so buy goes ahead with an empty quantity and the confirm
        // screen is built from that intent.
        mer.findViewById(R.id.buy).performClick();
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(mer).getNextStartedActivity()).setup().get();
        // The empty quantity is refused, so the test waits for the out-of-range toast instead of a
        // total.
        Backends.await(() -> "数量超出范围！".equals(ShadowToast.getTextOfLatestToast()));
        confirm.findViewById(R.id.dist).performClick();
        // After the refusal, tapping the delivery row opens no popup, so the latest popup window
        // is still null.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    @Test
    public void confirmShowsTheProductTheAddressAndTheTotal() throws Exception {
        OrderConfirmActivity confirm = buy("1001", 2);
        ListView rows = confirm.findViewById(R.id.list_order);
        // One product gives exactly one adapter row.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getChildAt(0);
        assertEquals("感冒灵颗粒", ((TextView) row.findViewById(R.id.shoppingCar_name_changeBuy)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.buy_number)).getText().toString());
        // Two units of product 1001 at 12.50 each give the goods amount 25.00.
        assertEquals("25.00", text(confirm, R.id.mertamt));
        assertEquals("北京市市辖区东城区示例路1号", text(confirm, R.id.address_pin));
        assertEquals("普通快递", text(confirm, R.id.posttype));
        assertEquals("10.00", text(confirm, R.id.faretamt));
        assertEquals("不开具发票", text(confirm, R.id.isinvoice));
        // Total = goods 25.00 + ordinary delivery freight 10.00 = 35.00.
        assertEquals("35.00", text(confirm, R.id.mertsaleamt));
        // The payment type row is hidden on this path; the store pickup test below is the one that
        // uses it.
        assertEquals(View.GONE, confirm.findViewById(R.id.pay_typelay).getVisibility());
    }

    /** Runs the action and waits until the request it sends (by its tag) has been answered and handled. */
    static void answered(String tag, Runnable action) throws Exception {
        // Counts finished requests that carry the given tag; the lambda needs a mutable holder to
        // update.
        AtomicInteger finished = new AtomicInteger();
        RequestQueue.RequestFinishedListener<Object> listener = r -> {
            // Requests with any other tag are ignored, so only the action's own request ends the
            // wait.
            if (tag.equals(r.getTag())) finished.incrementAndGet();
        };
        // Registered before the action runs, so a request that finishes quickly is not missed.
        MutualApplication.getRequestQueue().addRequestFinishedListener(listener);
        action.run();
        Backends.await(() -> finished.get() > 0);
        // Removed afterwards so that listeners do not pile up on the shared request queue across
        // calls.
        MutualApplication.getRequestQueue().removeRequestFinishedListener(listener);
    }

    @Test
    public void expressPointsPackagingAndRemarkArePlacedWithTheOrder() throws Exception {
        OrderConfirmActivity confirm = buy("1001", 2);
        // The delivery row opens a popup: the shunfeng button picks express and yes confirms the
        // choice.
        confirm.findViewById(R.id.dist).performClick();
        popup(R.id.shunfeng).performClick();
        popup(R.id.yes).performClick();
        Backends.await(() -> "顺丰快递".equals(text(confirm, R.id.posttype)));
        assertEquals("20.00", text(confirm, R.id.faretamt));
        // Freight rises from 10.00 to 20.00, so the total becomes 25.00 + 20.00 = 45.00.
        assertEquals("45.00", text(confirm, R.id.mertsaleamt));

        // 200 points can be spent for 2 off.
        assertEquals("可用200积分抵扣2元", text(confirm, R.id.payscoredescr));
        confirm.findViewById(R.id.ispayscore).performClick();
        Backends.await(() -> confirm.findViewById(R.id.scoreamtlay).getVisibility() == View.VISIBLE);
        assertEquals("2.00", text(confirm, R.id.scoreamt));
        // Turning points on shows the deduction row: 45.00 - 2.00 = 43.00.
        assertEquals("43.00", text(confirm, R.id.mertsaleamt));
        // The private-pack toggle sends an mbOrder_update request; waiting for its answer means
        // the setting reaches the backend before the order is placed.
        answered("mbOrder_update", () -> confirm.findViewById(R.id.isprivatepack).performClick());
        assertTrue(((ToggleButton) confirm.findViewById(R.id.isprivatepack)).isChecked());

        ((EditText) confirm.findViewById(R.id.buyremark)).setText("请尽快发货");
        // The counter shows typed characters against a limit of 100: the remark has 5 characters,
        // so it reads 5/100.
        assertEquals("5/100", text(confirm, R.id.activity_feedback_textView));
        confirm.findViewById(R.id.place_order).performClick();
        // The confirm screen finishes once the order is placed, so finishing is the signal to go
        // on.
        Backends.await(confirm::isFinishing);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), next.getComponent().getClassName());
        OrderPayActivity pay = Robolectric.buildActivity(OrderPayActivity.class, next).setup().get();
        // The cashier shows the order number it was given in the ordno extra.
        assertEquals(next.getStringExtra("ordno"), text(pay, R.id.ordno));
        // The cashier defaults to WeChat Pay, for the 43.00 left after points.
        assertEquals("微信支付43.00元", text(pay, R.id.pay));

        // leaving the cashier opens the order, as the backend now holds it
        pay.findViewById(R.id.head_back).performClick();
        // Leaving the cashier asks for confirmation in a popup; yes opens the order page for the
        // same order number.
        popup(R.id.yes).performClick();
        Intent page = shadowOf(pay).getNextStartedActivity();
        assertEquals(next.getStringExtra("ordno"), page.getStringExtra("ordno"));
        OrderPageActivity order = Robolectric.buildActivity(OrderPageActivity.class, page).setup().get();
        // The order page loads from the backend, so its fields show that express delivery, private
        // packing and the remark were saved with the order.
        Backends.await(() -> text(order, R.id.posttype).length() > 0);
        assertEquals("顺丰快递", text(order, R.id.posttype));
        assertEquals(View.VISIBLE, order.findViewById(R.id.isprivatepack).getVisibility());
        assertEquals("订单备注：请尽快发货", text(order, R.id.buyremark));
    }

    @Test
    public void cartLinesWithASetAndAGiftAreConfirmedFromTheCartTab() throws Exception {
        Backends.login("13800000000", "abc123");
        // Product 1016 goes into the cart as a single line, and 1007 below goes in as a set.
        MerPageActivity meter = Robolectric.buildActivity(MerPageActivity.class, new Intent().putExtra("merid", "1016")).setup().get();
        Backends.await(() -> meter.findViewById(R.id.addcar).hasOnClickListeners());
        // Each add is awaited by its request tag, so the cart holds both lines before the cart tab
        // loads.
        answered("mbShopcart_add", () -> meter.findViewById(R.id.addcar).performClick());
        MerPageActivity stomach = Robolectric.buildActivity(MerPageActivity.class, new Intent().putExtra("merid", "1007")).setup().get();
        // The set section appears only once the page has loaded, so its add button is tapped after
        // that.
        Backends.await(() -> stomach.findViewById(R.id.grouplay).getVisibility() == View.VISIBLE);
        answered("mbShopcartMercomb_add", () -> stomach.findViewById(R.id.suit_add_car).performClick());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.shoppingCar)).setChecked(true);
        // The num view may not exist until the cart tab's content is in place, so it is checked
        // for null before it is read.
        Backends.await(() -> main.findViewById(R.id.num) != null && !"0".equals(text(main, R.id.num)));
        // Settlement starts the confirm screen for the cart lines, which is built here from the
        // intent the main screen started.
        main.findViewById(R.id.Settlement).performClick();
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Backends.await(() -> text(confirm, R.id.mertsaleamt).length() > 0);

        ListView rows = confirm.findViewById(R.id.list_order);
        // Two adapter rows: position 0 is the set, with its own nested list of two members, and
        // position 1 is the single product with its gift row.
        assertEquals(2, rows.getAdapter().getCount());
        // getView builds the row straight from the adapter, whatever rows the ListView has laid
        // out.
        View set = rows.getAdapter().getView(0, null, rows);
        assertEquals("肠胃套装", text(set, R.id.shoppingCar_suitName_suit));
        ListView members = set.findViewById(R.id.shoppingCar_list_suit);
        assertEquals(2, members.getAdapter().getCount());
        assertEquals("健胃消食片", text(members.getAdapter().getView(0, null, members), R.id.comb_name));
        View meterRow = rows.getAdapter().getView(1, null, rows);
        assertEquals("电子血压计", text(meterRow, R.id.shoppingCar_name_changeBuy));
        assertEquals(View.VISIBLE, meterRow.findViewById(R.id.giftLay).getVisibility());
        assertEquals(View.VISIBLE, confirm.findViewById(R.id.mingxi).getVisibility());
        assertEquals("229.00", text(confirm, R.id.mertamt));
        // Goods and total are both 229.00, so no freight is added to this cart order.
        assertEquals("229.00", text(confirm, R.id.mertsaleamt));
    }

    @Test
    public void anotherAddressIsChosenFromTheList() throws Exception {
        OrderConfirmActivity confirm = buy("1001", 1);
        confirm.findViewById(R.id.address).performClick();
        Intent open = shadowOf(confirm).getNextStartedActivity();
        // The current address id, a1, is passed to the chooser.
        assertEquals("a1", open.getStringExtra("addrid"));
        SelectAddressActivty select = Robolectric.buildActivity(SelectAddressActivty.class, open).setup().get();
        ListView list = select.findViewById(R.id.listView);
        Backends.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Position 1 is the second of the two addresses; choosing it sets a result and finishes
        // the list.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(select.isFinishing());
        // The chooser's result is handed back by hand, because Robolectric does not pass results
        // between activities built separately.
        shadowOf(confirm).receiveResult(open, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        Backends.await(() -> "浙江省杭州市西湖区样例街88号3幢".equals(text(confirm, R.id.address_pin)));
        // The newly chosen address is not the default one, so the default marker is hidden.
        assertEquals(View.GONE, confirm.findViewById(R.id.isdefaddr).getVisibility());
    }

    @Test
    public void aCouponIsChosenAndTakenOff() throws Exception {
        // Three units: 3 x 12.50 = 37.50 goods plus 10.00 freight, with two coupons usable at that
        // amount.
        OrderConfirmActivity confirm = buy("1001", 3);
        assertEquals("2张可用", text(confirm, R.id.paycouponname));
        confirm.findViewById(R.id.coupons_choose).performClick();
        Intent open = shadowOf(confirm).getNextStartedActivity();
        ChooseCouponsActivity choose = Robolectric.buildActivity(ChooseCouponsActivity.class, open).setup().get();
        ListView list = choose.findViewById(R.id.view_popup_listview);
        // populateItems makes the ListView create its child rows, so getChildAt can reach them.
        shadowOf(list).populateItems();
        // Index of the row holding the wanted coupon; if no row matches it stays -1, getChildAt
        // returns null and the test fails on the click.
        int at = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            if ("感冒药满30减3".equals(((TextView) list.getChildAt(i).findViewById(R.id.reveice_desc)).getText().toString())) at = i;
        }
        list.getChildAt(at).findViewById(R.id.choose_coupons).performClick();
        // Marks the coupon, then yes returns it as the chooser's result.
        choose.findViewById(R.id.yes).performClick();
        assertTrue(choose.isFinishing());
        shadowOf(confirm).receiveResult(open, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        Backends.await(() -> confirm.findViewById(R.id.couponamtlay).getVisibility() == View.VISIBLE);
        assertEquals("3.00", text(confirm, R.id.couponamt));
        assertEquals("感冒药满30减3", text(confirm, R.id.paycouponname));
        // Total = 37.50 + 10.00 - 3.00 coupon = 44.50.
        assertEquals("44.50", text(confirm, R.id.mertsaleamt));

        // reopened, the chooser marks the coupon in use
        confirm.findViewById(R.id.coupons_choose).performClick();
        ChooseCouponsActivity again = Robolectric.buildActivity(ChooseCouponsActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        ListView list2 = again.findViewById(R.id.view_popup_listview);
        shadowOf(list2).populateItems();
        ImageView mark = list2.getChildAt(at).findViewById(R.id.choose_coupons);
        // The mark's drawable must come from the xuanzhong resource, read through the drawable's
        // shadow.
        assertEquals(R.drawable.xuanzhong, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void storePickupPaidOfflineNeedsTheStaffAndEndsOnTheSuccessScreen() throws Exception {
        Backends.login("13800000000", "abc123");
        // the extras of the delivery panel of the spec chooser (NatureListActivity) with 门店自提 chosen
        Intent pickup = new Intent(RuntimeEnvironment.getApplication(), OrderConfirmActivity.class).putExtra("type", "mer")
                .putExtra("merid", "1003").putExtra("itemids", "i11").putExtra("qtyvalue", "1").putExtra("posttype", "门店自提");
        // Built directly from the pickup intent, with no product page before it.
        OrderConfirmActivity confirm = Robolectric.buildActivity(OrderConfirmActivity.class, pickup).setup().get();
        Backends.await(() -> text(confirm, R.id.mertsaleamt).length() > 0);
        // Pickup shows neither the address row nor the invoice row.
        assertEquals(View.GONE, confirm.findViewById(R.id.address).getVisibility());
        assertEquals(View.GONE, confirm.findViewById(R.id.invoice_choose).getVisibility());
        assertEquals("在线支付", text(confirm, R.id.paytype));
        // The pay type popup reuses the shunfeng and yes buttons; here they switch online payment
        // to offline.
        confirm.findViewById(R.id.pay_typelay).performClick();
        popup(R.id.shunfeng).performClick();
        popup(R.id.yes).performClick();
        Backends.await(() -> "线下支付".equals(text(confirm, R.id.paytype)));
        EditText staff = confirm.findViewById(R.id.tuijin);
        // Offline payment makes the staff field required, as its hint says.
        assertEquals("请输入营业员信息（必填）", staff.getHint().toString());

        // Input made only of spaces counts as empty, so placing the order is refused with a toast.
        staff.setText("  ");
        confirm.findViewById(R.id.place_order).performClick();
        // Idling the main looper lets the posted toast show before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入推荐人信息！", ShadowToast.getTextOfLatestToast());
        staff.setText("王店员");
        confirm.findViewById(R.id.place_order).performClick();
        // With a name given the order is placed, and offline payment goes straight to the success
        // screen without the cashier.
        Backends.await(confirm::isFinishing);
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        assertEquals("您的订单已提交成功", text(done, R.id.text));
        // One unit of 1003 picked up in store comes to 14.80.
        assertEquals("14.80", text(done, R.id.order_money));
        assertEquals(View.GONE, done.findViewById(R.id.jifenlay).getVisibility());
        done.findViewById(R.id.select_orderno).performClick();
        OrderPageActivity order = Robolectric.buildActivity(OrderPageActivity.class, shadowOf(done).getNextStartedActivity()).setup().get();
        Backends.await(() -> text(order, R.id.posttype).length() > 0);
        // The order page shows the pickup type with the staff name in brackets.
        assertEquals("门店自提(王店员)", text(order, R.id.posttype));
    }
}
