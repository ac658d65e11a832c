/*
 * Checks the coupon screen's three tabs (usable, used, expired). Each tab's label gains a "(n)"
 * count once its list loads and loses it when another tab is chosen. Each row shows a description,
 * an amount, a threshold and an expiry or status text. The first tab pages through dragUpAtTheEnd.
 * The header menu is a popup whose home entry starts MainActivity and sets the static
 * ConstantUtil.tiao field.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import static com.example.administrator.shh.shh.mine.view.activity.BrowseListActivityTest.dragUpAtTheEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import backend.Backend;

/** Coupons: the three tabs with their counts and rows, paging, and the drop-down menu. */
@RunWith(RobolectricTestRunner.class)
public class CouponListActivityTest {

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
    public void showsTheTabsAndPages() throws Exception {
        Backends.login("13800000000", "abc123");
        CouponListActivity coupons = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        ListView rows = coupons.findViewById(R.id.listView);
        // The count suffix on a label shows which tab's list is currently displayed.
        TextView usable = coupons.findViewById(R.id.ksytext), used = coupons.findViewById(R.id.ysytext), expired = coupons.findViewById(R.id.ygqtext);
        Backends.await(() -> count(rows) == 10);
        // The label counts 11 usable coupons while only the first page of 10 is shown.
        assertEquals("已领取(11)", usable.getText().toString());
        // Child 1 is the first data row behind the header. This holds only while the list is at
        // its top.
        View first = rows.getChildAt(1);
        assertEquals("满100减10", text(first, R.id.desc));
        assertEquals("10", text(first, R.id.money));
        assertEquals("满100元可使用", text(first, R.id.cut));
        assertEquals("29天后过期", text(first, R.id.overdue_time));

        dragUpAtTheEnd(coupons, rows);
        // 10 plus the 1 remaining coupon gives 11, with the footer.
        Backends.await(() -> count(rows) == 11 && rows.getFooterViewsCount() == 1);

        used.performClick();
        // A tab switch reloads the list, so the wait needs both the new count and the new label.
        // The count alone could match a stale list.
        Backends.await(() -> count(rows) == 2 && "已使用(2)".equals(used.getText().toString()));
        // The tab that was left drops its count suffix.
        assertEquals("已领取", usable.getText().toString());
        assertEquals("满20减1", text(rows.getChildAt(2), R.id.desc));
        // Used coupons get another background. The test compares the resource id that Robolectric
        // records for the drawable.
        assertEquals(R.drawable.yishiyongyouhuiquan, shadowOf(rows.getChildAt(1).findViewById(R.id.background).getBackground()).getCreatedFromResId());
        assertEquals("已使用", text(rows.getChildAt(1), R.id.overdue_time));
        expired.performClick();
        Backends.await(() -> count(rows) == 2 && "已过期(2)".equals(expired.getText().toString()));
        assertEquals("满60减5", text(rows.getChildAt(1), R.id.desc));
        assertEquals("已过期", text(rows.getChildAt(1), R.id.overdue_time));

        // the menu's home entry goes to the home tab
        coupons.findViewById(R.id.head_search).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.page).performClick();
        Intent home = shadowOf(coupons).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // ConstantUtil.tiao is static, so the value the menu entry leaves persists beyond this
        // activity and is checked right after the start.
        assertEquals("2", ConstantUtil.tiao);
    }

    private static int count(ListView rows) {
        // Data rows only, or -1 before an adapter is set.
        return rows.getAdapter() == null ? -1 : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
