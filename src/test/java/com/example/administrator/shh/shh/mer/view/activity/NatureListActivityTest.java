/*
 * Drives the spec sheet (NatureListActivity) under Robolectric against a backend that is started
 * once for the class and stopped after all its tests. Each test logs in, opens a product page
 * through MerPageActivityTest, taps one of the page's buttons and builds the sheet from the intent
 * the page started, so the sheet receives exactly what the page sent. The first test checks the
 * quantity guards and a cart add whose result is handed back to the page. The second checks that
 * buying now needs an item from each spec group and passes the chosen items to the order screen.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.shopping.view.activity.OrderConfirmActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** The spec sheet a product with specs opens for the cart and for buying now. */
@RunWith(RobolectricTestRunner.class)
public class NatureListActivityTest {
    /**
     * Static because JUnit's class-level hooks can only reach static members.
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

    /** Taps the product page's button and opens the sheet it starts. */
    private static NatureListActivity sheet(MerPageActivity page, int button) {
        // Robolectric records the activity the tap starts instead of launching it; if nothing was
        // started, getNextStartedActivity returns null and the getComponent call below throws.
        page.findViewById(button).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(NatureListActivity.class.getName(), next.getComponent().getClassName());
        // setup() runs create, start and resume, so the sheet's views exist before the caller taps
        // them.
        return Robolectric.buildActivity(NatureListActivity.class, next).setup().get();
    }

    /** Taps item n of spec group g. */
    private static void pick(NatureListActivity sheet, int g, int n) {
        // Draining the main looper lets queued work run so the ListView has laid-out rows;
        // getChildAt(g) returns null for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idle();
        ListView natures = sheet.findViewById(R.id.listView);
        ((ViewGroup) natures.getChildAt(g).findViewById(R.id.tags)).getChildAt(n).performClick();
    }

    private static String text(NatureListActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void picksASpecAndAddsItToTheCart() throws Exception {
        Backends.login("13800000000", "abc123");
        ActivityController<MerPageActivity> page = MerPageActivityTest.start("1003");
        NatureListActivity sheet = sheet(page.get(), R.id.addcar);
        // Kept so the sheet's result can later be delivered to the page against the same request
        // intent.
        Intent request = sheet.getIntent();
        assertEquals("加入购物车", text(sheet, R.id.addcar));
        assertEquals("未选", text(sheet, R.id.choose));
        assertEquals("14.80", text(sheet, R.id.memprice));
        // No spec has been chosen yet, so the tap only toasts and nothing is added.
        sheet.findViewById(R.id.addcar).performClick();
        assertEquals("请选择商品属性！", MerPageActivityTest.toast());
        sheet.findViewById(R.id.sub).performClick();
        assertEquals("商品不能再减少了哦！", MerPageActivityTest.toast());
        // an emptied quantity counts as none
        EditText quantity = sheet.findViewById(R.id.item_good_number);
        quantity.setText("");
        sheet.findViewById(R.id.sub).performClick();
        assertEquals("商品不能再减少了哦！", MerPageActivityTest.toast());
        // An empty field counts as 0, so one tap of add gives 1.
        sheet.findViewById(R.id.add).performClick();
        assertEquals("1", quantity.getText().toString());

        // This second tap makes the quantity 2, which is the count the page's badge shows later.
        sheet.findViewById(R.id.add).performClick();
        pick(sheet, 0, 1);
        assertEquals("已选", text(sheet, R.id.choose));
        sheet.findViewById(R.id.addcar).performClick();
        // The add goes through the backend, so the test waits for the sheet to finish instead of
        // asserting at once.
        Backends.await(sheet::isFinishing);
        // The same result code 1 is passed to receiveResult below to hand the result to the page.
        assertEquals(1, shadowOf(sheet).getResultCode());
        // back on the page: the hint, and the badge counts the two pieces the backend now holds
        shadowOf(page.get()).receiveResult(request, 1, shadowOf(sheet).getResultIntent());
        assertEquals("已加入购物车！", MerPageActivityTest.toast());
        // Pausing and resuming the page makes it read the cart count again.
        page.pause().resume();
        assertEquals("2", MerPageActivityTest.text(page.get(), R.id.shoppingCar_number));
    }

    @Test
    public void buyingNowNeedsOneItemOfEachSpec() throws Exception {
        Backends.login("13800000000", "abc123");
        NatureListActivity sheet = sheet(MerPageActivityTest.open("1013"), R.id.buy);
        assertEquals("立即购买", text(sheet, R.id.addcar));
        // Only one of the two groups is chosen here, so buying is refused.
        pick(sheet, 0, 1);
        sheet.findViewById(R.id.addcar).performClick();
        assertEquals("请选择商品属性！", MerPageActivityTest.toast());
        pick(sheet, 1, 0);
        sheet.findViewById(R.id.addcar).performClick();
        // Buying now starts the order screen directly instead of finishing with a result.
        Intent order = shadowOf(sheet).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        // The extras hold the chosen items' ids joined with '*', the quantity as text and the
        // delivery mode.
        assertEquals("i22*i31", order.getStringExtra("itemids"));
        assertEquals("1", order.getStringExtra("qtyvalue"));
        assertEquals("物流配送", order.getStringExtra("posttype"));
        final OrderConfirmActivity oc = Robolectric.buildActivity(OrderConfirmActivity.class, order).setup().get();
        // the order screen prices the chosen specs
        Backends.await(() -> "89.00".equals(((TextView) oc.findViewById(R.id.mertamt)).getText().toString()));
        assertEquals("100片 单瓶装", ((TextView) oc.findViewById(R.id.shoppingCar_model_changeBuy)).getText().toString());
    }
}
