/*
 * Robolectric tests for `MainActivity`'s home tab. They run against an in-process backend that is
 * started once per class and restarted by the retry test. `home` builds the activity and waits
 * until the delayed first page of hot goods and both recommendation rows are in. `hot` finds the
 * hot-goods grid among grids with the same id, and `next` pops the next started activity and
 * checks its class name; the guide tests reuse `next`. The tests cover the page's links, paging by
 * pull-up, the seckill countdown ending, adding to the cart as guest and as member, daily sign-in,
 * and recovery from a failed load.
 */
package com.example.administrator.shh.shh.fragment.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** The home tab: the page fills in, its links open their screens, pages load on pull-up, and goods go to the cart. */
@RunWith(RobolectricTestRunner.class)
public class IndexFragmentTest {
    /**
     * Not final: the retry test stops it and assigns a freshly started backend, which
     * `stopBackend` then stops.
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

    /** MainActivity on its home tab, once the hot-goods grid holds its first page. */
    static MainActivity home() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the looper clock two seconds moves past the one-second delay so page 1 is
        // requested. The reply itself arrives on real threads, hence the await that follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // onResume sends page 1 after 1 s
        // Two rows in the list view show that the recommendation reply has arrived as well as the
        // hot goods.
        Backends.await(() -> hot(main).getCount() > 0 && ((ListView) main.findViewById(R.id.listview)).getCount() == 2);
        return main;
    }

    /** The hot-goods grid (the recommendation rows hold grids with the same id). */
    static GridView hot(MainActivity main) {
        // Only the list view's parent is searched, from its last child backwards. Grids with the
        // same id nested inside the list rows are never direct children there, so they cannot
        // match.
        ViewGroup scroll = (ViewGroup) main.findViewById(R.id.listview).getParent();
        for (int i = scroll.getChildCount() - 1; ; i--) {
            if (scroll.getChildAt(i).getId() == R.id.gridview) return (GridView) scroll.getChildAt(i);
        }
    }

    static Intent next(MainActivity main, String screen) {
        // `getNextStartedActivity` removes the intent from the queue, so each click's started
        // screen is checked exactly once.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // The regex strips everything up to the last dot; for example,
        // `.shh.mer.view.activity.MerPageActivity` becomes `MerPageActivity`, so callers pass a
        // bare class name.
        assertEquals(screen, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    static void click(GridView grid, int i) {
        // The child at index `i` is passed with `i` as both position and id. This matches only
        // while the grid's children line up with its adapter positions.
        grid.performItemClick(grid.getChildAt(i), i, i);
    }

    @Test
    public void homePageFillsInAndItsLinksOpenTheirScreens() throws Exception {
        MainActivity main = home();
        EditText search = main.findViewById(R.id.edit);
        assertEquals("六味地黄丸", search.getHint().toString());
        // The home reply's hint is also stored in shared preferences under `hint`, which is read
        // back here.
        assertEquals("六味地黄丸", ConstantUtil.setSharedPreferences(main).getString("hint", ""));
        GridView menu = main.findViewById(R.id.menu);
        assertEquals(10, menu.getCount());
        assertEquals(12, hot(main).getCount());
        click(menu, 0);
        Intent list = next(main, "MerListActivity");
        assertEquals("商品分组", list.getStringExtra("objtype"));
        assertEquals("g_cold", list.getStringExtra("objid"));
        assertEquals("感冒用药", list.getStringExtra("title"));
        click(menu, 6);
        // Menu item 6 is a topic entry, so it opens `TopicActivity` instead of a goods list.
        assertEquals("topic/spring.html", next(main, "TopicActivity").getStringExtra("objinfo2"));
        ((ViewGroup) main.findViewById(R.id.viewpage)).getChildAt(0).performClick();
        assertEquals("1013", next(main, "MerPageActivity").getStringExtra("merid"));
        search.performClick();
        next(main, "SearchActivity");

        // seckill: running with its countdown, the sold-out piece marked; "more" lists the sale
        RecyclerView seckill = main.findViewById(R.id.miaosha);
        assertEquals(4, seckill.getAdapter().getItemCount());
        // Row 1 is the sold-out piece, so its marker is visible.
        assertEquals(View.VISIBLE, seckill.getChildAt(1).findViewById(R.id.qiangwna).getVisibility());
        assertEquals("活动进行中", ((TextView) main.findViewById(R.id.miaoshajieshu)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.daotime).getVisibility());
        seckill.getChildAt(0).performClick();
        assertEquals("1004", next(main, "MerPageActivity").getStringExtra("merid"));
        main.findViewById(R.id.more_miaosha).performClick();
        assertEquals("限时抢购", next(main, "MerListActivity").getStringExtra("objtype"));
        RecyclerView promotions = main.findViewById(R.id.cuxiao);
        promotions.getChildAt(0).performClick();
        list = next(main, "MerListActivity");
        assertEquals("活动促销", list.getStringExtra("objtype"));
        assertEquals("p1", list.getStringExtra("objid"));
        main.findViewById(R.id.more_cuxiao).performClick();
        assertEquals("正在促销", next(main, "MerListActivity").getStringExtra("objtype"));

        // recommendation groups, the disease picker and the hot goods open the product
        GridView recommended = ((ListView) main.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.gridview);
        click(recommended, 0);
        assertEquals("1013", next(main, "MerPageActivity").getStringExtra("merid"));
        GridView diseases = main.findViewById(R.id.yao);
        GridView drugs = main.findViewById(R.id.drug);
        click(diseases, 4);   // 便秘
        // Picking a disease reloads the drug grid from the backend, so the test waits for that
        // disease's two drugs.
        Backends.await(() -> drugs.getCount() == 2);
        click(drugs, 0);
        assertEquals("1026", next(main, "MerPageActivity").getStringExtra("merid"));
        click(hot(main), 0);
        assertEquals("1001", next(main, "MerPageActivity").getStringExtra("merid"));

        // pulling up at the bottom appends the next page
        ScrollView scroll = main.findViewById(R.id.index_list);
        // Scrolling far past the end clamps the view to the bottom, so the drag below starts from
        // the end of the page.
        scroll.scrollTo(0, 100000);
        View pull = main.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        // The gesture goes down at y=800, moves to 700 and then 400, and lifts at 400: an upward
        // drag of 400 pixels at x=100, with every event given the same time.
        int[] ys = {800, 700, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) pull.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, ys[i], 0));
        // Two seconds of looper time let any delayed load after the pull run; the page itself
        // arrives on real threads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 24 is the first 12 hot goods plus a second page of 12.
        Backends.await(() -> hot(main).getCount() == 24);

        // the sale ends while the page is open
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofHours(6));
        // Six hours of looper time outlast the countdown, so by now the label has switched and the
        // timer is hidden.
        assertEquals("活动已结束", ((TextView) main.findViewById(R.id.miaoshajieshu)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.daotime).getVisibility());
    }

    @Test
    public void goodsGoToTheCartAndTheMemberSignsInFromHome() throws Exception {
        MainActivity guest = home();
        // As a guest, the cart button leads to login instead of adding the item.
        hot(guest).getChildAt(0).findViewById(R.id.car).performClick();
        next(guest, "LoginActivity");
        guest.findViewById(R.id.message).performClick();
        next(guest, "LoginActivity");

        // The login happens before the second `home()`, so the new `MainActivity` starts with the
        // member held.
        Backends.login("13800000000", "abc123");
        MainActivity main = home();
        TextView badge = main.findViewById(R.id.car_number);
        hot(main).getChildAt(0).findViewById(R.id.car).performClick();
        // The badge becomes visible with the count from the add reply: 1 after the first item.
        Backends.await(() -> "1".equals(badge.getText().toString()) && badge.getVisibility() == View.VISIBLE);
        assertEquals("已加入购物车！", ShadowToast.getTextOfLatestToast());
        // a product with specs opens the spec sheet instead
        GridView recommended = ((ListView) main.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.gridview);
        recommended.getChildAt(0).findViewById(R.id.car).performClick();
        // The spec sheet opens only after the add reply comes back, so the test waits for a
        // started activity before popping it.
        Backends.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent specs = next(main, "NatureListActivity");
        assertEquals("1013", specs.getStringExtra("merid"));
        // The spec list travels as a string extra, so a substring check is enough to see it
        // arrived.
        assertTrue(specs.getStringExtra("bMerNatureList").contains("包装"));
        // a sold-out drug is refused with the backend's reason
        GridView drugs = main.findViewById(R.id.drug);
        click(main.findViewById(R.id.yao), 5);   // 上火
        // The grid must show the four drugs of the new disease rather than the two from before, so
        // the third row's name is checked as well.
        Backends.await(() -> drugs.getCount() == 4 && "牛黄解毒片".equals(((TextView) drugs.getChildAt(2).findViewById(R.id.name)).getText().toString()));
        drugs.getChildAt(2).findViewById(R.id.car).performClick();
        Backends.await(() -> "牛黄解毒片已售罄".equals(ShadowToast.getTextOfLatestToast()));
        // The refused add leaves the badge at 1.
        assertEquals("1", badge.getText().toString());

        GridView menu = main.findViewById(R.id.menu);
        // Menu item 5 signs in. A second tap on the same day gets the already-signed message
        // instead of points.
        click(menu, 5);   // 积分签到
        Backends.await(() -> "签到成功，获得5积分！".equals(ShadowToast.getTextOfLatestToast()));
        click(menu, 5);
        Backends.await(() -> "今天已经签到过了，明天再来吧！".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.message).performClick();
        next(main, "MessageBoxActivity");
    }

    @Test
    public void aFailedHomeLoadOffersARetry() throws Exception {
        // The backend is stopped first so that the first home load fails and shows the error view.
        backend.stop();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View error = main.findViewById(R.id.network_error);
        Backends.await(() -> error.getVisibility() == View.VISIBLE);
        // The new backend may take a new port; `Backends.start` points the proxy at it, so the
        // retry reaches it.
        backend = Backends.start();
        main.findViewById(R.id.Refresh).performClick();
        // each reply comes on its own, so the menu is waited for too
        GridView menu = main.findViewById(R.id.menu);
        // 12 hot goods means only page 1 came back after the retry.
        Backends.await(() -> hot(main).getCount() == 12 && error.getVisibility() == View.GONE && menu.getAdapter() != null);
        assertEquals(10, menu.getCount());
    }
}
