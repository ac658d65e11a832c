/*
 * Checks the topic page's script bridge, which the WebView exposes as "hello", along with the
 * page's header controls. open builds the activity with a page path, topic id and title. page
 * fetches the bridge object so the test can call its methods as the page script would. next reads
 * the class of the next started activity. As a guest, each bridge action leads to the login
 * screen. Once logged in, the test checks coupons, cart adds, product and list links and the popup
 * menu, and ends with the cart button opening MainActivity on the cart tab.
 */
package com.example.administrator.shh.shh.index.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerListActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.mer.view.activity.NatureListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import backend.Backend;

/** Topic page (J12): its page's calls to the app (coupon, cart, product, list) and the cart button. */
@RunWith(RobolectricTestRunner.class)
public class TopicActivityTest {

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
     * objname becomes the header title, and objinfo2 is appended to the image host along with
     * type=Android.
     */
    private static TopicActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicActivity.class)
                .putExtra("objinfo2", "topic/spring.html").putExtra("objid", "t4").putExtra("objname", "春季健康节");
        return Robolectric.buildActivity(TopicActivity.class, intent).setup().get();
    }

    /** The bridge the page calls as window.hello. */
    private static TopicActivity.JS page(TopicActivity topic) {
        return (TopicActivity.JS) shadowOf((WebView) topic.findViewById(R.id.webView)).getJavascriptInterface("hello");
    }

    /**
     * Consumes the next started intent, so each call reads a later start; it throws
     * NullPointerException when nothing was started.
     */
    private static String next(TopicActivity topic) {
        return shadowOf(topic).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void pageActionsNeedLoginThenTakeCouponsAndFillTheCart() throws Exception {
        TopicActivity guest = open();
        assertEquals("春季健康节", ((TextView) guest.findViewById(R.id.head_title)).getText().toString());
        String url = shadowOf((WebView) guest.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("http://image.shop.example/topic/spring.html?type=Android", url);
        // Fetches the page served at that URL to confirm its script calls the bridge with the same
        // arguments the test uses below.
        try (InputStream in = new URL(url).openStream()) {
            String page = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
            assertTrue(page.contains("hello.pickBCoupon('q17')"));
            // the quantity goes as a string, which the bridge hands to the String parameter as is
            assertTrue(page.contains("hello.addShopcart('1006','','1')"));
        }
        // As a guest, both bridge calls start LoginActivity and do nothing else.
        page(guest).pickBCoupon("q17");
        assertEquals(LoginActivity.class.getName(), next(guest));
        page(guest).addShopcart("1006", "", "1");
        assertEquals(LoginActivity.class.getName(), next(guest));

        Backends.login("13800000000", "abc123");
        TopicActivity topic = open();
        // The member's first pick of the coupon succeeds, and a second pick of the same coupon
        // gets the already-taken toast.
        page(topic).pickBCoupon("q17");
        Backends.await(() -> "优惠券领取成功！".equals(ShadowToast.getTextOfLatestToast()));
        page(topic).pickBCoupon("q17");
        Backends.await(() -> "您已领取过该优惠券！".equals(ShadowToast.getTextOfLatestToast()));

        TextView badge = topic.findViewById(R.id.car_number);
        // The badge stays hidden while the cart is empty, then shows the count 2 after the add.
        assertEquals(View.GONE, badge.getVisibility());
        page(topic).addShopcart("1006", "", "2");
        Backends.await(() -> "2".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        assertEquals("已加入购物车！", ShadowToast.getTextOfLatestToast());
        // a product with specs opens the spec chooser instead
        page(topic).addShopcart("1003", "", "1");
        Backends.await(() -> shadowOf(topic).peekNextStartedActivity() != null);
        Intent specs = shadowOf(topic).getNextStartedActivity();
        assertEquals(NatureListActivity.class.getName(), specs.getComponent().getClassName());
        assertEquals("1003", specs.getStringExtra("merid"));
        assertTrue(specs.getStringExtra("bMerNatureList").contains("规格"));

        page(topic).goMerPage("1006");
        assertEquals(MerPageActivity.class.getName(), next(topic));
        // The third and fourth arguments of goMerPageList reach the list screen as objid and
        // title.
        page(topic).goMerPageList("", "活动促销", "p1", "满99减20");
        Intent list = shadowOf(topic).getNextStartedActivity();
        assertEquals(MerListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("p1", list.getStringExtra("objid"));
        assertEquals("满99减20", list.getStringExtra("title"));

        // The more button opens a popup, and its message entry opens MessageBoxActivity.
        topic.findViewById(R.id.gengduo).performClick();
        PopupWindow more = shadowOf(topic.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(R.id.message).performClick();
        assertEquals(MessageBoxActivity.class.getName(), next(topic));

        // the cart button opens the main screen on the cart tab, with the count
        topic.findViewById(R.id.car).performClick();
        // MainActivity is built from the intent the cart button started; it must open on the cart
        // tab with the count 2, and the topic screen must finish.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(topic).getNextStartedActivity()).setup().get();
        assertTrue(((RadioButton) main.findViewById(R.id.shoppingCar)).isChecked());
        assertEquals("2", ((TextView) main.findViewById(R.id.car_number)).getText().toString());
        assertTrue(topic.isFinishing());
    }
}
