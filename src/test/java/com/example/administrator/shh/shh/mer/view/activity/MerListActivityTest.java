/*
 * Tests MerListActivity, the product list opened with extras for type, id, name, search and title.
 * The first test loads a first page of ten and pulls up at the bottom through RefreshLayout to
 * append the next page. It then toggles the price sort and searches with a keyword, with an empty
 * box and with no match. The second test, logged in, adds rows to the cart either directly or
 * through NatureListActivity for a product with specs, and checks the cart badge. The third checks
 * that the shortcuts start LoginActivity while logged out. The static MerListActivity.limit
 * outlives each activity, so it is reset before every test.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.view.RefreshLayout;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.mine.view.activity.BrowseListActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** The product list: search, sorts, pages, adding a row to the cart, and its shortcuts. */
@RunWith(RobolectricTestRunner.class)
public class MerListActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void firstPageSize() {
        MerListActivity.limit = 10;   // static: a list left with more rows shown raises it
    }

    /** Opens the list as the home page's group tags and the search screen do. */
    private static MerListActivity open(String objtype, String objid, String search) {
        return start(objtype, objid, search).get();
    }

    /**
     * Every list opened here has "全部分类" as its name and title. Only the type, id and search text
     * vary.
     */
    private static ActivityController<MerListActivity> start(String objtype, String objid, String search) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), MerListActivity.class)
                .putExtra("objtype", objtype).putExtra("objid", objid).putExtra("objname", "全部分类")
                .putExtra("search", search).putExtra("title", "全部分类");
        // setup runs create through resume, so the first page request is already under way when
        // this returns.
        return Robolectric.buildActivity(MerListActivity.class, i).setup();
    }

    /** The real row view of a product (row 0 = first product, after the header). */
    private static View row(MerListActivity a, int row) {
        ListView lv = a.findViewById(R.id.listView);
        // The adapter holds one header before the products, so product row n sits at position n +
        // 1. A fresh view is inflated on each call.
        return lv.getAdapter().getView(row + 1, null, lv);
    }

    private static String title(MerListActivity a, int row) {
        return ((TextView) row(a, row).findViewById(R.id.mername)).getText().toString();
    }

    private static int rows(MerListActivity a) {
        ListView lv = a.findViewById(R.id.listView);
        // Returns -1 before an adapter exists, so awaits on a count keep waiting instead of
        // failing. Headers and footers are subtracted so that only product rows are counted.
        return lv.getAdapter() == null ? -1 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    @Test
    public void listsPagesSortsAndSearches() throws Exception {
        MerListActivity a = open("全部", "all", "");
        ListView lv = a.findViewById(R.id.listView);
        // The first page has ten rows, matching the limit set before each test.
        Backends.await(() -> rows(a) == 10);
        assertEquals("全部分类", ((TextView) a.findViewById(R.id.head_title)).getText().toString());
        assertEquals("感冒灵颗粒", title(a, 0));
        assertEquals("[热卖]10g*9袋", ((TextView) row(a, 0).findViewById(R.id.mer_desc)).getText().toString());

        // drag up at the last row: the next page is added below
        lv.setSelection(lv.getAdapter().getCount() - 1);
        // Idling lets the selection settle so that RefreshLayout sees the list scrolled to its
        // end.
        shadowOf(Looper.getMainLooper()).idle();
        RefreshLayout refresh = a.findViewById(R.id.refreshLayout);
        // The three events share one timestamp and form a 300-pixel upward drag from y 400 to y
        // 100, which RefreshLayout takes as a pull to load more.
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 100, 0));
        // The load-more is posted with a delay, and moving the clock forward one second lets it
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Twenty rows means the second page was appended after the first, so row 10 is the first
        // product of page two.
        Backends.await(() -> rows(a) == 20);
        assertEquals("牛黄解毒片", title(a, 10));

        // price: cheapest first, then dearest first
        a.findViewById(R.id.jiageclick).performClick();
        Backends.await(() -> rows(a) == 10 && "开塞露".equals(title(a, 0)));
        a.findViewById(R.id.jiageclick).performClick();
        Backends.await(() -> "电子血压计".equals(title(a, 0)));

        // a keyword; fewer than 10 rows end the list with the "finished" footer
        EditText edit = a.findViewById(R.id.edit);
        edit.setText("感冒灵");
        // Calling onEditorAction with the search action runs the same path as the keyboard's
        // search key.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backends.await(() -> rows(a) == 2);
        // Two results are fewer than a full page, so the list ends with one footer that marks it
        // as finished.
        assertEquals(1, lv.getFooterViewsCount());
        // an empty box searches for the hint
        edit.setText("");
        // An empty box searches with the field's hint as the keyword, and here that matches a
        // single product.
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backends.await(() -> rows(a) == 1 && "六味地黄丸".equals(title(a, 0)));
        edit.setText("没有的药");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backends.await(() -> rows(a) == 0);
        // A search with no match shows the empty-result view.
        assertEquals(View.VISIBLE, a.findViewById(R.id.date_null).getVisibility());
    }

    @Test
    public void addsRowsToTheCartDirectlyOrThroughTheSpecSheet() throws Exception {
        // Logging in first makes the cart buttons add to the cart instead of opening login.
        Backends.login("13800000000", "abc123");
        // The controller is kept so the list can later be paused and resumed to refresh the badge.
        ActivityController<MerListActivity> list = start("商品分组", "g_cold", "");
        MerListActivity a = list.get();
        // The group g_cold holds six products.
        Backends.await(() -> rows(a) == 6);
        // 阿莫西林胶囊 is a prescription drug: no cart button
        assertEquals("阿莫西林胶囊", title(a, 4));
        assertEquals(View.GONE, row(a, 4).findViewById(R.id.addcar).getVisibility());

        // A product without specs goes straight into the cart, and the badge then shows one piece.
        row(a, 0).findViewById(R.id.addcar).performClick();
        Backends.await(() -> "已加入购物车！".equals(ShadowToast.getTextOfLatestToast()));
        TextView badge = a.findViewById(R.id.number);
        assertEquals("1", badge.getText().toString());

        // 清瘟解毒胶囊 has specs: the sheet opens, a spec is picked and added
        assertEquals("清瘟解毒胶囊", title(a, 2));
        row(a, 2).findViewById(R.id.addcar).performClick();
        // The sheet starts only after a backend check, so the test waits for it. peek leaves the
        // intent for the next line to take.
        Backends.await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(NatureListActivity.class.getName(), next.getComponent().getClassName());
        NatureListActivity sheet = Robolectric.buildActivity(NatureListActivity.class, next).setup().get();
        ListView natures = sheet.findViewById(R.id.listView);
        // Idling lets the sheet's list lay out so that its first spec group exists as a child
        // view.
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewGroup) natures.getChildAt(0).findViewById(R.id.tags)).getChildAt(1).performClick();
        // With the second tag of the first spec group selected, the sheet's own cart button adds
        // that spec.
        sheet.findViewById(R.id.addcar).performClick();
        Backends.await(sheet::isFinishing);
        // The sheet finishes with result code 1, the code the list is handed below.
        assertEquals(1, shadowOf(sheet).getResultCode());
        // Clearing the toasts makes sure the toast read next comes from the list handling the
        // result, not from the sheet.
        ShadowToast.reset();
        // The result is passed by hand, because separately built activities do not deliver results
        // to each other.
        shadowOf(a).receiveResult(next, 1, shadowOf(sheet).getResultIntent());
        assertEquals("已加入购物车！", MerPageActivityTest.toast());
        // back on the list the badge counts both pieces the backend holds
        list.pause().resume();
        assertEquals("2", badge.getText().toString());
    }

    @Test
    public void shortcutsAskForALoginWhenLoggedOut() throws Exception {
        MerListActivity a = open("全部", "all", "");
        Backends.await(() -> rows(a) == 10);
        // While logged out the header cart button starts login.
        a.findViewById(R.id.head_car).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.zuji).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        row(a, 0).findViewById(R.id.addcar).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The consult button only shows a toast.
        a.findViewById(R.id.zixun).performClick();
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
        Backends.login("13800000000", "abc123");
        // After login the same button opens BrowseListActivity instead of login.
        a.findViewById(R.id.zuji).performClick();
        assertEquals(BrowseListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
