/*
 * Tests MerPageActivity, the product page, and provides static helpers that the other product
 * tests in this package call. open and start build a page and wait until all its loads have been
 * shown. text, shown, tag and next read the page, and toast idles the main looper before reading
 * the latest toast. The tests cover prices, quantity with package tags, switching spec and
 * recommended product in place, the register and arrival-notice variants, and the unknown-product
 * error view. They also cover cart, buy-now, collect and set adds while logged in, an emptied
 * quantity field, flash-sale and promotion links, the share panel, and the carousel video across
 * paging and lifecycle changes.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.ConstantUtil;
import com.example.administrator.shh.common.view.CustomVideoView;
import com.example.administrator.shh.common.view.PageImageView;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.index.view.activity.TopicActivity;
import com.example.administrator.shh.shh.shopping.view.activity.OrderConfirmActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import backend.Backend;

/** The product page: what it shows, quantity and packages, specs, cart, buy, collect, sets, links, share and its video. */
@RunWith(RobolectricTestRunner.class)
public class MerPageActivityTest {
    /**
     * Started once for the class and used by every test and helper here.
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

    /**
     * Package-private so that tests for other activities in this package can open product pages
     * the same way.
     */
    static MerPageActivity open(String merid) throws Exception {
        return start(merid).get();
    }

    /** Opens a product's page and waits until all four loads have been shown. */
    static ActivityController<MerPageActivity> start(String merid) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MerPageActivity.class).putExtra("merid", merid);
        ActivityController<MerPageActivity> c = Robolectric.buildActivity(MerPageActivity.class, i).setup();
        MerPageActivity a = c.get();
        // Each condition marks one load arriving. The title and instructions gain text, and the
        // cart and discount views gain click listeners once their data is bound.
        Backends.await(() -> text(a, R.id.mer_title).length() > 0 && text(a, R.id.instructions).length() > 0
                && a.findViewById(R.id.addcar).hasOnClickListeners() && a.findViewById(R.id.discoutmore).hasOnClickListeners());
        // The controller is returned so callers can drive the page's lifecycle.
        return c;
    }

    static String text(MerPageActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * isShown is true only when the view and every ancestor are visible, so a view inside a hidden
     * section counts as not shown.
     */
    static boolean shown(MerPageActivity a, int id) {
        return a.findViewById(id).isShown();
    }

    static String toast() {
        // Idling runs any posted toast before the latest one is read. Callers still await when the
        // toast depends on a backend reply.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Returns the n-th child of a tag layout, such as the package tags or the spec tags.
     */
    static View tag(MerPageActivity a, int flow, int n) {
        return ((ViewGroup) a.findViewById(flow)).getChildAt(n);
    }

    static String next(MerPageActivity a) {
        // Removes the next started intent, so the same start is not seen twice. Null means nothing
        // was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void showsTheProductPricesPackagesAndSwitchesSpecInPlace() throws Exception {
        MerPageActivity a = open("1001");
        assertTrue(text(a, R.id.mer_title).endsWith("感冒灵颗粒"));
        // Member price 12.50 against sale price 15.00 gives the saving 15.00 − 12.50 = 2.5.
        assertEquals("12.50", text(a, R.id.memprice));
        assertEquals("¥15.00", text(a, R.id.saleprice));
        assertEquals("立省2.5元", text(a, R.id.sheng));
        assertEquals("商品编号：1001", text(a, R.id.merid));
        assertEquals("国药准字Z20001001", text(a, R.id.fileno));
        // A normal product shows cart and buy, and hides the register button.
        assertTrue(shown(a, R.id.addcar) && shown(a, R.id.buy) && !shown(a, R.id.register));
        assertEquals("感冒药满30减3", text(a, R.id.couponsOne));

        // quantity and the 3-piece package: 3 × 11.50 and a saving of 3 × 12.50 − 34.50
        a.findViewById(R.id.suit_sub).performClick();
        // At quantity 1 the minus button is refused with a toast.
        assertEquals("商品不能再减少了哦！", toast());
        a.findViewById(R.id.suit_add).performClick();
        // Two pieces at 12.50 give 25.0.
        assertEquals("25.0", text(a, R.id.suit_paymant));
        // The first package tag sets the quantity to 3 and switches the total to the package
        // price.
        tag(a, R.id.recy_tao, 0).performClick();
        assertEquals("3", a.number.getText().toString());
        assertEquals("34.5", text(a, R.id.suit_paymant));
        assertEquals("3.0", text(a, R.id.suit_paymant_sheng));
        // Minus from 3 goes to 2 and drops the package price, so 2 × 12.50 = 25.0 again and the
        // saving row is hidden.
        a.findViewById(R.id.suit_sub).performClick();
        assertEquals("25.0", text(a, R.id.suit_paymant));
        assertTrue(!shown(a, R.id.suit_paymant_shenglay));

        // the other size, then an "also bought" product, reload the page in place
        tag(a, R.id.size, 1).performClick();
        // The spec tag reloads the page for another product id. The wait needs both the new price
        // and the new instructions, since they arrive by separate loads.
        Backends.await(() -> "22.00".equals(text(a, R.id.memprice)) && text(a, R.id.instructions).contains("18袋"));
        assertEquals("商品编号：1024", text(a, R.id.merid));
        // Switching to another product resets the quantity to 1.
        assertEquals("1", a.number.getText().toString());

        // the detail tab: its instructions
        a.findViewById(R.id.detail).performClick();
        // The detail tab, then its instructions tab, shows the instructions scroll view.
        a.findViewById(R.id.instructions_text).performClick();
        assertTrue(shown(a, R.id.detail_linearLayout) && shown(a, R.id.instructions_scrollView));
        assertTrue(text(a, R.id.instructions).contains("【规格】10g*18袋"));
        a.findViewById(R.id.good).performClick();
        // The first recommended product's name is read before the click so that the wait can match
        // the reloaded title.
        View bought = ((RecyclerView) a.findViewById(R.id.recyler_tuijian)).getChildAt(0);
        String name = ((TextView) bought.findViewById(R.id.good_name)).getText().toString();
        bought.performClick();
        // The id must also move away from 1024, so the wait passes only once the reload has
        // replaced the product.
        Backends.await(() -> text(a, R.id.mer_title).endsWith(name) && !text(a, R.id.merid).endsWith("1024"));

        // a prescription drug offers only the registration, a sold-out one only the arrival notice
        MerPageActivity rx = open("1005");
        // Product 1005 is a prescription drug, so only the register button is shown.
        assertTrue(shown(rx, R.id.register) && !shown(rx, R.id.addcar) && !shown(rx, R.id.buy));
        MerPageActivity out = open("1011");
        // Product 1011 is sold out, so only the arrival-notice button is shown.
        assertTrue(shown(out, R.id.arrivalNotive) && !shown(out, R.id.addcar));

        // an unknown product: the backend's message and the error view with its retry
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MerPageActivity.class).putExtra("merid", "9999");
        // Built directly rather than through open, because open would wait for loads that never
        // arrive for an unknown id.
        MerPageActivity none = Robolectric.buildActivity(MerPageActivity.class, i).setup().get();
        Backends.await(() -> shown(none, R.id.network_error));
        assertEquals("商品不存在", toast());
        // The error view's Refresh button has a listener, so a retry can be started from it.
        assertTrue(none.findViewById(R.id.Refresh).hasOnClickListeners());
    }

    @Test
    public void addsToTheCartBuysNowCollectsAndAddsSets() throws Exception {
        // Logging in first makes cart, buy and collect act instead of opening login.
        Backends.login("13800000000", "abc123");
        MerPageActivity a = open("1002");
        a.findViewById(R.id.addcar).performClick();
        Backends.await(() -> "已加入购物车！".equals(ShadowToast.getTextOfLatestToast()));
        // The badge in the page header shows the backend's cart count after the add.
        assertEquals("1", text(a, R.id.shoppingCar_number));

        a.findViewById(R.id.suit_add).performClick();
        a.findViewById(R.id.buy).performClick();
        // Buy-now with quantity 2 opens order confirmation directly. The intent carries "merid",
        // "itemids" as "0" and "qtyvalue" as "2".
        Intent buy = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderConfirmActivity.class.getName(), buy.getComponent().getClassName());
        assertEquals("1002", buy.getStringExtra("merid"));
        assertEquals("0", buy.getStringExtra("itemids"));
        assertEquals("2", buy.getStringExtra("qtyvalue"));

        // the cart icon of a related product with specs (清瘟解毒胶囊) opens the spec sheet
        GridView related = a.findViewById(R.id.drug);
        // Position 1 in the related-products grid is the product that has specs.
        assertEquals("清瘟解毒胶囊", ((TextView) related.getAdapter().getView(1, null, related).findViewById(R.id.name)).getText().toString());
        related.getAdapter().getView(1, null, related).findViewById(R.id.car).performClick();
        // The sheet starts only after a backend reply, so the test waits for the intent to appear.
        Backends.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent sheet = shadowOf(a).getNextStartedActivity();
        assertEquals(NatureListActivity.class.getName(), sheet.getComponent().getClassName());
        // The sheet is opened for the related product's id, not the page's.
        assertEquals("1003", sheet.getStringExtra("merid"));

        // collect, then uncollect; a page opened again shows what the backend holds
        ImageView star = a.findViewById(R.id.isCollectionimage);
        // getCreatedFromResId tells which drawable resource the star was built from, which shows
        // the collection state.
        assertEquals(R.drawable.soucang, shadowOf(star.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.isCollection).performClick();
        Backends.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.yishoucang);
        // A fresh page for the same product reads the collection state from the backend, which
        // shows the collect was stored.
        ImageView again = open("1002").findViewById(R.id.isCollectionimage);
        assertEquals(R.drawable.yishoucang, shadowOf(again.getDrawable()).getCreatedFromResId());
        a.findViewById(R.id.isCollection).performClick();
        Backends.await(() -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.soucang);

        // the set 感冒套装 (3 pieces) goes into the cart; its popup leads to the cart tab
        assertEquals("感冒组合", text(a, R.id.grouptitle));
        a.findViewById(R.id.suit_add_car).performClick();
        // The set add is asynchronous, so the test waits on the badge moving to the backend's new
        // count.
        Backends.await(() -> "2".equals(text(a, R.id.shoppingCar_number)));
        // The confirmation is a PopupWindow, not a dialog, so it is found through the
        // application's shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.yes).performClick();
        assertEquals(MainActivity.class.getName(), next(a));
        // Leaving through the popup's yes button starts MainActivity and leaves the static
        // ConstantUtil.tiao at "1", a value that outlives this page.
        assertEquals("1", ConstantUtil.tiao);
    }

    @Test
    public void anEmptiedQuantityCountsAsNoneForPlusAndMinusAndAddsOnePiece() throws Exception {
        Backends.login("13600000001", "123456");
        MerPageActivity a = open("1002");
        // An emptied quantity field counts as 0. Minus is then refused with a toast, and plus
        // gives 1.
        a.number.setText("");
        a.findViewById(R.id.suit_sub).performClick();
        assertEquals("商品不能再减少了哦！", toast());
        a.findViewById(R.id.suit_add).performClick();
        assertEquals("1", a.number.getText().toString());
        // With the field emptied again, the cart add still sends one piece, as the badge of 1
        // shows.
        a.number.setText("");
        a.findViewById(R.id.addcar).performClick();
        Backends.await(() -> "已加入购物车！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", text(a, R.id.shoppingCar_number));
    }

    @Test
    public void flashSalePromotionLinksAndShare() throws Exception {
        MerPageActivity sale = open("1004");
        // Product 1004 has a running flash sale, so its sale strip and countdown are shown.
        assertTrue(shown(sale, R.id.miaoshalay) && shown(sale, R.id.daotime));
        assertEquals("限时抢购价¥12.90", text(sale, R.id.limitprice));
        MerPageActivity soldOut = open("1010");
        // Product 1010's sale has ended, so the finished strip replaces the running one.
        assertTrue(shown(soldOut, R.id.miaoshalayfinish) && !shown(soldOut, R.id.miaoshalay));

        // a promotion over several products lists them; one with a topic opens the topic
        MerPageActivity a = open("1001");
        assertEquals("感冒药满50减5", text(a, R.id.promtitledescr));
        // A promotion over several products opens MerListActivity with the type "活动促销" and the
        // promotion's id.
        a.findViewById(R.id.promtitledescrlay).performClick();
        // The promotion's target is looked up before the start, so the test waits for the intent.
        Backends.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent list = shadowOf(a).getNextStartedActivity();
        assertEquals(MerListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("活动促销", list.getStringExtra("objtype"));
        assertEquals("p2", list.getStringExtra("objid"));
        // Product 1006's promotion has a topic, so the same tap opens TopicActivity instead.
        MerPageActivity topic = open("1006");
        topic.findViewById(R.id.promtitledescrlay).performClick();
        Backends.await(() -> shadowOf(topic).peekNextStartedActivity() != null);
        assertEquals(TopicActivity.class.getName(), next(topic));

        // share: the panel lists the platforms; none is installed here
        a.findViewById(R.id.fenxiang).performClick();
        // The share panel is a Dialog, so the most recent dialog is taken.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        // The grid is found by walking the panel's view tree, not by id.
        GridView grid = findGrid(panel.getWindow().getDecorView());
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // No sharing app is installed under Robolectric, so choosing the first platform ends in a
        // failure toast.
        assertTrue(toast().startsWith("分享失败"));
    }

    @Test
    public void theVideoPlaysFromItsLengthPausesWhenPagedAwayAndStopsWithThePage() throws Exception {
        // start is used to keep the controller, because the test pauses, stops and restarts the
        // page.
        ActivityController<MerPageActivity> c = start("1016");
        PageImageView carousel = c.get().findViewById(R.id.viewpage);
        // Product 1016's carousel has three pages. The video and its views are looked up within
        // the carousel.
        assertEquals(3, carousel.getAdapter().getCount());
        CustomVideoView video = carousel.findViewById(R.id.video);
        TextView time = carousel.findViewById(R.id.time);
        View poster = carousel.findViewById(R.id.image_all), label = carousel.findViewById(R.id.time_all);
        // The time label shows the video's length, 30.
        assertEquals("30", time.getText().toString());
        assertEquals("http://image.shop.example/mer/1016.mp4", shadowOf(video).getVideoURIString());

        time.performClick();
        // Tapping the label starts playback and hides the poster and the length label.
        assertTrue(video.isPlaying() && poster.getVisibility() == View.GONE && label.getVisibility() == View.GONE);
        carousel.setCurrentItem(1);
        // Paging away from the video pauses it and shows the poster and label again.
        assertTrue(!video.isPlaying() && poster.getVisibility() == View.VISIBLE && label.getVisibility() == View.VISIBLE);
        // Playback is started again so that stopping the page has a playing video to stop.
        time.performClick();
        c.pause().stop();
        // Stopping the page stops the video and brings the poster back.
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        assertEquals(View.VISIBLE, poster.getVisibility());
        // back on the page, a tap resumes
        c.restart().resume();
        // After restart and resume, one tap plays the video again.
        time.performClick();
        assertTrue(video.isPlaying() && poster.getVisibility() == View.GONE);
    }

    /**
     * Depth-first search that returns the first GridView in the tree, or null when there is none.
     * Views that are not ViewGroups end the recursion.
     */
    static GridView findGrid(View v) {
        if (v instanceof GridView) return (GridView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            GridView g = findGrid(((ViewGroup) v).getChildAt(i));
            if (g != null) return g;
        }
        return null;
    }
}
