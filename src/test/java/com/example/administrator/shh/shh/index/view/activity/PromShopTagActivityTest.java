/*
 * Checks that the promotion sheet opened from the main screen repeats the cart's totals and lists
 * each promotion the cart reaches. The test fills the cart through the topic page's script bridge
 * and sets ConstantUtil.tiao before it builds MainActivity. It then taps the details view once
 * that view shows and builds the sheet from the intent the tap started. One backend serves the
 * whole class: it starts before the first test and stops after the last.
 */
package com.example.administrator.shh.shh.index.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.ConstantUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** The cart's promotion details sheet (J13), opened from the cart footer. */
@RunWith(RobolectricTestRunner.class)
public class PromShopTagActivityTest {

    /**
     * Shared by every test in the class; set in startBackend and stopped in stopBackend.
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
    public void cartPromotionsAreListed() throws Exception {
        // Logs in first, because a guest's addShopcart on the bridge opens the login screen
        // instead of filling the cart (see TopicActivityTest).
        Backends.login("13800000000", "abc123");
        // five of a 22.00 product (110.00) reach the 满99减20 promotion
        Intent spring = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class).putExtra("objinfo2", "topic/spring.html");
        TopicActivity topic = Robolectric.buildActivity(TopicActivity.class, spring).setup().get();
        ((TopicActivity.JS) shadowOf((WebView) topic.findViewById(R.id.webView)).getJavascriptInterface("hello")).addShopcart("1006", "", "5");
        // The badge reads "5" only once the add has gone through, so the main screen built below
        // sees those five items.
        Backends.await(() -> "5".equals(((TextView) topic.findViewById(R.id.car_number)).getText().toString()));

        // Set before MainActivity is built, so the value is in place when that screen starts.
        ConstantUtil.tiao = "1";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View details = main.findViewById(R.id.mingxi);
        // The click is made only after the details view has become visible.
        Backends.await(() -> details.getVisibility() == View.VISIBLE);
        details.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        PromShopTagActivity sheet = Robolectric.buildActivity(PromShopTagActivity.class, next).setup().get();
        // Both figures are compared as displayed text, so the sheet must format its totals the
        // same way the main screen does.
        assertEquals(((TextView) main.findViewById(R.id.all_money)).getText().toString(),
                ((TextView) sheet.findViewById(R.id.mertamt)).getText().toString());
        assertEquals(((TextView) main.findViewById(R.id.jian_money)).getText().toString(),
                ((TextView) sheet.findViewById(R.id.merpromamt)).getText().toString());
        ListView rows = sheet.findViewById(R.id.listView_xxx);
        // Only one promotion is reached: 5 × 22.00 = 110.00 passes 99 once, which gives a single
        // row that shows 20 off as -¥20.00.
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("满99减20", ((TextView) row.findViewById(R.id.promname)).getText().toString());
        assertEquals("-¥20.00", ((TextView) row.findViewById(R.id.promamt)).getText().toString());

        // The collapse control closes the sheet by finishing its activity.
        sheet.findViewById(R.id.shouqi).performClick();
        assertTrue(sheet.isFinishing());
    }
}
