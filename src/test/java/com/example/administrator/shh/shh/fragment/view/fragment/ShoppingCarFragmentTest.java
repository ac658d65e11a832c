/*
 * Exercises the cart tab of MainActivity against a backend started afresh for each test, so each
 * test must fill the cart itself: from the home tab, from a product page's set button or from the
 * recommendation grid. The cart helper switches tabs and waits until the adapter and the laid-out
 * rows both match the expected count. row, text and badge then read the views back. Quantity and
 * selection changes go to the backend and the test waits for the totals, while edit-mode choices
 * stay on screen until delete is pressed. The tall screen qualifier gives the ListView room to lay
 * out every row, which cart needs because it also waits on the child count.
 */
package com.example.administrator.shh.shh.fragment.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.example.administrator.shh.shh.mer.view.activity.PromTagActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** The cart tab: the member's cart as the backend holds it, changed, selected, deleted and sent to checkout. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ShoppingCarFragmentTest {
    /**
     * Not static: it is replaced for each test, and anExpiredSessionSendsToLogin swaps it
     * mid-test, so the After method stops whichever one is current.
     */
    private Backend backend;

    @Before
    public void startBackend() {
        backend = Backends.start();   // a fresh one for each test: every test starts from empty carts
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Opens the cart tab of main and waits for rows (or the empty state) to show. */
    static View cart(MainActivity main, int rows) throws Exception {
        ((RadioButton) main.findViewById(R.id.shoppingCar)).setChecked(true);
        // Drains the main looper so the tab switch's fragment transaction commits before the
        // fragment is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View cart = main.getSupportFragmentManager().findFragmentByTag("shoppingFragmentTag").getView();
        ListView list = cart.findViewById(R.id.listView);
        // Both counts must match. getCount is what the adapter holds and getChildCount is what has
        // been laid out, so that row can use getChildAt afterwards. With rows 0 this waits for the
        // empty state.
        Backends.await(() -> list.getCount() == rows && list.getChildCount() == rows);
        return cart;
    }

    /**
     * i is a child position on screen, which equals the adapter position only while the list is
     * not scrolled.
     */
    static View row(View cart, int i) {
        return ((ListView) cart.findViewById(R.id.listView)).getChildAt(i);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Adds the first n hot goods from the home tab, as the member would. */
    static MainActivity addFromHome(int n) throws Exception {
        // Starts on the home tab, where the hot goods list lives.
        MainActivity main = IndexFragmentTest.home();
        for (int i = 0; i < n; i++) {
            IndexFragmentTest.hot(main).getChildAt(i).findViewById(R.id.car).performClick();
            // Each add is one unit of a different product, so after the i-th click the badge reads
            // i + 1. Waiting for it before the next click means each add has been answered before
            // the next one starts.
            final String qty = String.valueOf(i + 1);
            Backends.await(() -> qty.equals(badge(main)));
        }
        return main;
    }

    /** The soft keyboard opens over the screen and closes again. */
    static void keyboard(View view) {
        Display display = ShadowDisplay.getDefaultDisplay();
        // The real height is kept so it can be restored.
        int height = display.getHeight();
        // Halving the display height and dispatching a global layout looks like the keyboard
        // opening to a layout listener. Restoring it and dispatching again looks like it closing,
        // which is when the cart sends a typed quantity. The final idle lets the resulting work
        // start.
        shadowOf(display).setHeight(height / 2);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(display).setHeight(height);
        view.getViewTreeObserver().dispatchOnGlobalLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String badge(MainActivity main) {
        return ((TextView) main.findViewById(R.id.car_number)).getText().toString();
    }

    @Test
    public void aGuestIsAskedToLogIn() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View cart = cart(main, 0);
        assertEquals("登录可以查看购物车商品", text(cart, R.id.state_text));
        GridView more = cart.findViewById(R.id.drug);
        Backends.await(() -> more.getChildCount() == 6);
        // For a guest the suggested goods show no cart button, so only the item click to the
        // product page is on offer.
        assertEquals(View.GONE, more.getChildAt(0).findViewById(R.id.car).getVisibility());
        more.performItemClick(more.getChildAt(0), 0, 0);
        assertEquals("1017", IndexFragmentTest.next(main, "MerPageActivity").getStringExtra("merid"));
        cart.findViewById(R.id.tologin).performClick();
        IndexFragmentTest.next(main, "LoginActivity");
    }

    @Test
    public void quantitiesAndSelectionsChangeTheTotals() throws Exception {
        Backends.login("13800000000", "abc123");
        MainActivity main = addFromHome(3);   // 感冒灵颗粒 12.50, 医用外科口罩 12.00, 维生素C片 6.80
        View cart = cart(main, 3);
        // The newest add is listed first, so row 0 is the third product added.
        assertEquals("维生素C片", text(row(cart, 0), R.id.shoppingCar_name_changeBuy));
        // All rows start checked: 12.50 + 12.00 + 6.80 = 31.30.
        assertEquals("31.30", text(cart, R.id.pay_money));
        assertEquals("3", text(cart, R.id.num));

        row(cart, 0).findViewById(R.id.buy_add).performClick();
        // One more 6.80 on row 0: 31.30 + 6.80 = 38.10.
        Backends.await(() -> "38.10".equals(text(cart, R.id.pay_money)));
        assertEquals("2", text(row(cart, 0), R.id.buy_number));
        row(cart, 0).findViewById(R.id.buy_sub).performClick();
        Backends.await(() -> "1".equals(text(row(cart, 0), R.id.buy_number)));
        // At quantity 1 another decrease is refused with a toast.
        row(cart, 0).findViewById(R.id.buy_sub).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("商品不能再减少了哦！", ShadowToast.getTextOfLatestToast());

        // a typed quantity is sent when the keyboard closes
        ((EditText) row(cart, 0).findViewById(R.id.buy_number)).setText("5");
        keyboard(cart);
        // Five at 6.80 is 34.00, plus 24.50 for the other two rows, gives 58.50.
        Backends.await(() -> "58.50".equals(text(cart, R.id.pay_money)));
        assertEquals("5", text(row(cart, 0), R.id.buy_number));
        ((EditText) row(cart, 0).findViewById(R.id.buy_number)).setText("0");
        keyboard(cart);
        assertEquals("数量超出范围！", ShadowToast.getTextOfLatestToast());
        ((EditText) row(cart, 0).findViewById(R.id.buy_number)).setText("1");
        keyboard(cart);
        Backends.await(() -> "31.30".equals(text(cart, R.id.pay_money)));

        // unchecking a row leaves it out of the totals; the select-all icon checks all or none
        row(cart, 0).findViewById(R.id.buy_choose).performClick();
        // With row 0 unchecked, the count drops to 2 and the total to 12.50 + 12.00 = 24.50.
        Backends.await(() -> "2".equals(text(cart, R.id.num)));
        assertEquals("24.50", text(cart, R.id.pay_money));
        // With some rows unchecked, the first select-all tap checks all three and the second
        // unchecks all. Checkout is then refused until the third tap checks them again.
        cart.findViewById(R.id.shoppingCar_choose).performClick();
        Backends.await(() -> "3".equals(text(cart, R.id.num)));
        cart.findViewById(R.id.shoppingCar_choose).performClick();
        Backends.await(() -> "0".equals(text(cart, R.id.num)));
        cart.findViewById(R.id.Settlement).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择要结算的商品！", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.shoppingCar_choose).performClick();
        Backends.await(() -> "3".equals(text(cart, R.id.num)));

        // 感冒灵颗粒 ×4 reaches 满50减5: the saving and its detail show
        for (int i = 0; i < 3; i++) row(cart, 2).findViewById(R.id.buy_add).performClick();
        // Row 2 is the first product added. Three more taps make 4 × 12.50 = 50.00, which reaches
        // the 50 threshold; the wait also covers the detail link appearing.
        Backends.await(() -> "4".equals(text(row(cart, 2), R.id.buy_number)) && cart.findViewById(R.id.mingxi).getVisibility() == View.VISIBLE);
        assertEquals("5.00", text(cart, R.id.jian_money));
        // All money is 50.00 + 12.00 + 6.80 = 68.80, and pay money takes off the 5.00 saving to
        // give 63.80.
        assertEquals("68.80", text(cart, R.id.all_money));
        assertEquals("63.80", text(cart, R.id.pay_money));
        cart.findViewById(R.id.mingxi).performClick();
        // The detail screen receives the saving and the promotion text as extras.
        Intent detail = IndexFragmentTest.next(main, "PromShopTagActivity");
        assertEquals("5.00", detail.getStringExtra("merpromamt"));
        assertTrue(detail.getStringExtra("s").contains("感冒药满50减5"));
        row(cart, 2).findViewById(R.id.shoppingCar_changeBuy_to_changeBuy).performClick();
        // The row's promotion-change link opens the tag picker with type 1.
        assertEquals("1", IndexFragmentTest.next(main, "PromTagActivity").getStringExtra("type"));
        row(cart, 2).findViewById(R.id.shoppingCar_image_changeBuy).performClick();
        assertEquals("1001", IndexFragmentTest.next(main, "MerPageActivity").getStringExtra("merid"));
        cart.findViewById(R.id.Settlement).performClick();
        Intent order = IndexFragmentTest.next(main, "OrderConfirmActivity");
        // Checkout passes type car to order confirmation and leaves the cart as it is, so the
        // badge still counts 4 + 1 + 1 = 6 units.
        assertEquals("car", order.getStringExtra("type"));
        assertEquals("6", badge(main));
    }

    @Test
    public void setsAndRowsAreDeleted() throws Exception {
        Backends.login("13600000001", "123456");
        MainActivity main = addFromHome(2);
        // a set, from the product page
        MerPageActivity page = Robolectric.buildActivity(MerPageActivity.class,
                new Intent().putExtra("merid", "1001")).setup().get();
        // The set's add button shows only after the product page has loaded its data.
        Backends.await(() -> page.findViewById(R.id.suit_add_car).getVisibility() == View.VISIBLE);
        page.findViewById(R.id.suit_add_car).performClick();
        // The product page has no badge, so the count is read from the stored user: two single
        // goods plus the set make 3.
        Backends.await(() -> "3".equals(UserInfoUtil.getInstance().getUser(main).getMerqty()));
        View cart = cart(main, 3);
        // The set was added last, so it is row 0, and it lists its three goods in a nested list.
        View set = row(cart, 0);
        assertEquals("感冒套装", text(set, R.id.shoppingCar_suitName_suit));
        assertEquals(3, ((ListView) set.findViewById(R.id.shoppingCar_list_suit)).getCount());
        set.findViewById(R.id.suit_add).performClick();
        // The set's own counter goes to 2. Unchecking the set then leaves only the two single
        // goods counted.
        Backends.await(() -> "2".equals(text(row(cart, 0), R.id.suitrr_number)));
        row(cart, 0).findViewById(R.id.suit_choose).performClick();
        Backends.await(() -> "2".equals(text(cart, R.id.num)));

        // edit mode: choose rows locally, then delete them
        cart.findViewById(R.id.message_text).performClick();
        // The edit toggle reads 完成 while edit mode is on.
        assertEquals("完成", text(cart, R.id.message_text));
        // all chosen, done, then edit again: select-all starts unticked and its tap chooses all
        ImageView all = cart.findViewById(R.id.all_delete_choose);
        all.performClick();
        cart.findViewById(R.id.message_text).performClick();
        cart.findViewById(R.id.message_text).performClick();
        // Leaving and re-entering edit mode resets select-all to the unticked drawable, although
        // every row had been chosen before.
        assertEquals(R.drawable.weixuanzhong, shadowOf(all.getDrawable()).getCreatedFromResId());
        all.performClick();
        assertEquals(R.drawable.xuanzhong, shadowOf(all.getDrawable()).getCreatedFromResId());
        // This tap clears all choices again, so delete is refused with a toast.
        all.performClick();
        cart.findViewById(R.id.all_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择要删除的商品！", ShadowToast.getTextOfLatestToast());
        // Deleting row 1 removes the second home add, so the first one, 感冒灵颗粒, moves up to row 1.
        row(cart, 1).findViewById(R.id.buy_choose).performClick();
        cart.findViewById(R.id.all_delete).performClick();
        Backends.await(() -> ((ListView) cart.findViewById(R.id.listView)).getCount() == 2);
        assertEquals("感冒灵颗粒", text(row(cart, 1), R.id.shoppingCar_name_changeBuy));

        // a row swiped open shows its delete button
        View swipe = row(cart, 1).findViewById(R.id.swipe_buy);
        // All four events share one timestamp. x goes 300, 250, 0, 0 at y 20, a leftward drag that
        // scrolls the swipe layout open.
        long t = SystemClock.uptimeMillis();
        int[] xs = {300, 250, 0, 0};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], xs[i], 20, 0));
        // A positive scrollX means the content moved left and uncovered the menu.
        assertTrue(swipe.getScrollX() > 0);
        // The uncovered delete removes that row on the backend, leaving only the set.
        row(cart, 1).findViewById(R.id.menu).performClick();
        Backends.await(() -> ((ListView) cart.findViewById(R.id.listView)).getCount() == 1);

        // the set's own delete, then the empty cart
        ListView items = row(cart, 0).findViewById(R.id.shoppingCar_list_suit);
        // Deleting the third good from the set's own list removes the set too and leaves the cart
        // empty.
        items.getChildAt(2).findViewById(R.id.delete).performClick();
        Backends.await(() -> cart.findViewById(R.id.state_null).getVisibility() == View.VISIBLE);
        assertEquals("您的购物车居然是空的", text(cart, R.id.state_text));
        // With an empty cart the badge is hidden rather than showing zero.
        assertEquals(View.GONE, main.findViewById(R.id.car_number).getVisibility());
    }

    @Test
    public void aRowsPromotionIsChangedToAGift() throws Exception {
        Backends.login("13600000001", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Runs the main looper two seconds ahead so delayed home-tab work has run before the
        // recommendation list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Backends.await(() -> ((ListView) main.findViewById(R.id.listview)).getChildCount() == 2);
        GridView recommended = ((ListView) main.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.gridview);
        // Position 1 of the first recommendation grid; the inline comment names the product.
        recommended.getChildAt(1).findViewById(R.id.car).performClick();   // 电子血压计
        Backends.await(() -> "1".equals(badge(main)));
        View cart = cart(main, 1);
        assertEquals("买血压计送体温计", text(row(cart, 0), R.id.promname));
        // The row's promotion gives a gift, so its gift list shows the free item, whose image
        // opens that item's product page.
        ListView gifts = row(cart, 0).findViewById(R.id.giftListViewt);
        assertEquals("电子体温计", text(gifts.getChildAt(0), R.id.change_name));
        gifts.getChildAt(0).findViewById(R.id.change_image).performClick();
        assertEquals("1017", IndexFragmentTest.next(main, "MerPageActivity").getStringExtra("merid"));
        assertEquals(View.GONE, cart.findViewById(R.id.lishenglay).getVisibility());

        row(cart, 0).findViewById(R.id.shoppingCar_changeBuy_to_changeBuy).performClick();
        Intent intent = IndexFragmentTest.next(main, "PromTagActivity");
        // The started intent is replayed into a real PromTagActivity, because Robolectric does not
        // launch the next activity by itself.
        PromTagActivity tags = Robolectric.buildActivity(PromTagActivity.class, intent).setup().get();
        ListView options = tags.findViewById(R.id.view_popup_listview);
        Backends.await(() -> options.getChildCount() > 0);
        // Options are matched by name rather than position, so the order in which the backend
        // returns them does not matter.
        for (int i = 0; i < options.getChildCount(); i++) {
            if ("满99减20".equals(text(options.getChildAt(i), R.id.promname))) options.getChildAt(i).performClick();
        }
        tags.findViewById(R.id.yes).performClick();
        Backends.await(tags::isFinishing);
        // Pausing and resuming MainActivity plays the return from the picker, and the cart reloads
        // on resume.
        controller.pause().resume();   // back on the cart
        Backends.await(() -> "满99减20".equals(text(row(cart, 0), R.id.promname)));
        assertEquals(View.GONE, row(cart, 0).findViewById(R.id.giftLay).getVisibility());
        assertEquals("20.00", text(cart, R.id.jian_money));
        // 179.00 + 20.00 = 199.00 before the saving, which is above the 99 threshold; the gift
        // list is hidden once the row has the money-off promotion.
        assertEquals("179.00", text(cart, R.id.pay_money));
    }

    @Test
    public void anExpiredSessionSendsToLogin() throws Exception {
        Backends.login("13800000000", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        backend.stop();
        backend = Backends.start();   // a new backend knows no session
        cart(main, 0);
        // The cart's request fails for lack of a session, which clears the stored user, shows the
        // toast and starts login.
        Backends.await(() -> UserInfoUtil.getInstance().getUser(main) == null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        IndexFragmentTest.next(main, "LoginActivity");
    }
}
