/*
 * Tests CouponActivity, the coupon sheet opened from product 1001's coupon entry. While logged out
 * the entry starts LoginActivity. After Backends.login it opens the sheet, where each row's claim
 * label colour tells a claimable coupon from a held one. The test claims one coupon and sees a
 * second claim refused by the backend. It then cycles the activity through restart to check that
 * the claim is still shown, and closes the sheet.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.login.view.LoginActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** The coupon sheet of a product page: its coupons, and claiming one. */
@RunWith(RobolectricTestRunner.class)
public class CouponActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The real row view of the coupon of that name, or null. */
    private static View row(CouponActivity a, String name) {
        ListView lv = a.findViewById(R.id.view_popup_listview);
        // Footer views trail the data rows, so they are left out of the count. The null check
        // keeps the loop from running before the list has an adapter.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount() - lv.getFooterViewsCount(); i++) {
            // A null convertView makes the adapter inflate a fresh row on every call. Each
            // returned view reflects the data at that moment, which is why callers fetch the row
            // again after a change.
            View v = lv.getAdapter().getView(i, null, lv);
            if (name.equals(((TextView) v.findViewById(R.id.reveice_desc)).getText().toString())) return v;
        }
        return null;
    }

    /**
     * Only the claim label's text colour is compared. The expected colours are taken from live
     * rows rather than fixed values.
     */
    private static int colour(View row) {
        return ((TextView) row.findViewById(R.id.reveice_get)).getCurrentTextColor();
    }

    @Test
    public void claimsACouponOnce() throws Exception {
        MerPageActivity page = MerPageActivityTest.open("1001");
        page.findViewById(R.id.couponslay).performClick();
        // Logged out, the coupon entry opens login instead of the sheet.
        assertEquals(LoginActivity.class.getName(), MerPageActivityTest.next(page));

        // member 502 holds 满100减10 only
        Backends.login("13600000001", "123456");
        page.findViewById(R.id.couponslay).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(CouponActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<CouponActivity> ctl = Robolectric.buildActivity(CouponActivity.class, next).setup();
        CouponActivity a = ctl.get();
        Backends.await(() -> row(a, "感冒药满30减3") != null);
        View q4 = row(a, "感冒药满30减3");
        assertEquals("满30元使用", ((TextView) q4.findViewById(R.id.reveice_man)).getText().toString());
        assertEquals("¥3", ((TextView) q4.findViewById(R.id.orderant)).getText().toString());
        // Reads one colour from a coupon the member can still claim and one from the coupon
        // already held, so no colour constants are needed.
        int claimable = colour(q4), claimed = colour(row(a, "满100减10"));
        assertNotEquals(claimable, claimed);

        q4.findViewById(R.id.reveice_get).performClick();
        // Claiming is asynchronous, so the wait is on the success toast. The row is fetched again
        // afterwards to see the updated data.
        Backends.await(() -> "优惠券领取成功！".equals(MerPageActivityTest.toast()));
        assertEquals(claimed, colour(row(a, "感冒药满30减3")));
        // a second claim is refused by the backend
        row(a, "感冒药满30减3").findViewById(R.id.reveice_get).performClick();
        Backends.await(() -> "您已领取过该优惠券！".equals(MerPageActivityTest.toast()));

        // the sheet opened again shows it taken; close shuts it
        ctl.pause().stop().restart().start().resume();
        // The wait covers the list being fetched again after the restart, so the held colour here
        // comes from the backend rather than from the old rows.
        Backends.await(() -> colour(row(a, "感冒药满30减3")) == claimed);
        // Another coupon stays claimable, which shows the change is limited to the claimed coupon.
        assertEquals(claimable, colour(row(a, "满50减5")));
        a.findViewById(R.id.close).performClick();
        assertEquals(true, a.isFinishing());
    }
}
