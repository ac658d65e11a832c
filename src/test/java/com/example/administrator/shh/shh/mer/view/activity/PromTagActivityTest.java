/*
 * Checks PromTagActivity in both of its roles against a backend that is started once for the
 * class. Opened from a product page's promotions row, it lists the product's promotions without
 * choice marks or a confirm button, and cancel closes it. Opened from a cart line in
 * MainActivity's shopping fragment, it refuses to confirm until a row is chosen; after a choice it
 * finishes, and the cart then shows the line under the new promotion.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** The promotion sheet: a product's promotions (read-only), and choosing a cart line's promotion. */
@RunWith(RobolectricTestRunner.class)
public class PromTagActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Builds a fresh row view from the adapter instead of reading a laid-out child, so it works
     * for rows the ListView has not drawn.
     */
    private static String name(PromTagActivity a, int row) {
        ListView lv = a.findViewById(R.id.view_popup_listview);
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.promname)).getText().toString();
    }

    @Test
    public void listsTheProductsPromotions() throws Exception {
        MerPageActivity page = MerPageActivityTest.open("1004");
        page.findViewById(R.id.discoutmore).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        PromTagActivity a = Robolectric.buildActivity(PromTagActivity.class, next).setup().get();
        ListView lv = a.findViewById(R.id.view_popup_listview);
        assertEquals(3, lv.getAdapter().getCount());
        assertEquals("限时抢购价¥12.90", name(a, 0));
        assertEquals("感冒药满50减5", name(a, 1));
        assertEquals("满99减20", name(a, 2));
        // In read-only mode the rows' choice mark and the confirm button are both hidden.
        assertEquals(View.GONE, lv.getAdapter().getView(0, null, lv).findViewById(R.id.choose).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.queding).getVisibility());
        a.findViewById(R.id.cancle1).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void changesACartLinesPromotion() throws Exception {
        Backends.login("13800000000", "abc123");
        MerPageActivity page = MerPageActivityTest.open("1001");
        page.findViewById(R.id.addcar).performClick();
        // Waiting until the badge reads 1 ensures the cart holds the line before the main screen
        // loads it.
        Backends.await(() -> "1".equals(MerPageActivityTest.text(page, R.id.shoppingCar_number)));

        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        ((RadioButton) main.findViewById(R.id.shoppingCar)).setChecked(true);
        // Idling lets the tab switch's fragment transaction commit, so findFragmentByTag can find
        // the cart fragment.
        shadowOf(Looper.getMainLooper()).idle();
        View car = main.getSupportFragmentManager().findFragmentByTag("shoppingFragmentTag").getView();
        ListView lines = car.findViewById(R.id.listView);
        Backends.await(() -> lines.getChildCount() == 1);
        assertEquals("感冒药满50减5", ((TextView) lines.getChildAt(0).findViewById(R.id.promname)).getText().toString());
        // The line's control starts the sheet from MainActivity, so the started intent is read
        // from main.
        lines.getChildAt(0).findViewById(R.id.shoppingCar_changeBuy_to_changeBuy).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        PromTagActivity a = Robolectric.buildActivity(PromTagActivity.class, next).setup().get();
        ListView lv = a.findViewById(R.id.view_popup_listview);
        // The adapter may be set only after the promotions load, so both null and the count are
        // polled.
        Backends.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2);
        a.findViewById(R.id.yes).performClick();
        assertEquals("请选择促销类型！", MerPageActivityTest.toast());
        // Idling lays out the list's rows so that getChildAt(1) is not null.
        shadowOf(Looper.getMainLooper()).idle();
        lv.getChildAt(1).performClick();
        a.findViewById(R.id.yes).performClick();
        Backends.await(a::isFinishing);

        // the cart, shown again, holds the line under the chosen promotion
        mainCtl.pause().resume();
        Backends.await(() -> lines.getChildCount() == 1
                && "满99减20".equals(((TextView) lines.getChildAt(0).findViewById(R.id.promname)).getText().toString()));
    }
}
