/*
 * Pays a one-unit order through Alipay, with PaidPayTask shadowing PayTask for every test in the
 * class, then checks the success screen. The test waits for six recommendations, adds the first
 * one to the cart, opens its product page and leaves through the order number link. The order
 * number is read on the cashier before paying, so it can be matched against the intent the success
 * screen starts.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import static com.example.administrator.shh.shh.shopping.view.activity.OrderConfirmActivityTest.text;
import static com.example.administrator.shh.shh.shopping.view.activity.OrderPayActivityTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.order.view.activity.OrderPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import backend.Backend;

/** After paying: the recommendations, adding one to the cart, and the way to the order. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OrderPayActivityTest.PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
public class PaySuccessActivityTest {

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
    public void recommendationsGoToTheCartAndTheOrderCanBeOpened() throws Exception {
        OrderPayActivity pay = OrderPayActivityTest.cashier();
        String ordno = text(pay, R.id.ordno);
        pay.findViewById(R.id.alpaylay).performClick();
        pay.findViewById(R.id.pay).performClick();
        Backends.await(pay::isFinishing);
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();

        GridView grid = done.findViewById(R.id.drug);
        // The grid fills from a backend answer, so the test waits for its adapter and all six
        // items.
        Backends.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 6);
        // getView builds the first item straight from the adapter, whatever the grid has laid out.
        View first = grid.getAdapter().getView(0, null, grid);
        assertEquals("电子体温计", text(first, R.id.name));
        first.findViewById(R.id.car).performClick();
        Backends.await(() -> "已加入购物车！".equals(toast()));
        // The user's stored cart count is 1 after the add.
        assertEquals("1", UserInfoUtil.getInstance().getUser(done).getMerqty());

        // Clicking the item itself, rather than its cart button, opens the product page for merid
        // 1017.
        grid.performItemClick(first, 0, 0);
        Intent product = shadowOf(done).getNextStartedActivity();
        assertEquals(MerPageActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("1017", product.getStringExtra("merid"));

        done.findViewById(R.id.select_orderno).performClick();
        Intent order = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderPageActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(ordno, order.getStringExtra("ordno"));
        // Opening the order also finishes the success screen.
        assertTrue(done.isFinishing());
    }
}
