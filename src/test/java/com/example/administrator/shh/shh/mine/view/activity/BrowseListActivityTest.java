/*
 * Drives the browse-history screen end to end under Robolectric, against a backend that is started
 * once for the class and stopped after it. The test logs in, builds the activity and then acts
 * only through its views. After each action it waits on a condition over the list or the latest
 * toast, because rows and toasts appear only after a backend reply. The steps depend on each
 * other: every count and name assumes the rows that the earlier deletions left. count and row
 * convert data indexes to adapter and child positions around the header and the last-page footer,
 * and dragUpAtTheEnd is also called by the other list tests.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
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

import java.time.Duration;

import backend.Backend;

/** Browse log: pages, open an item, add to cart, delete one, delete the selected, clear all. */
@RunWith(RobolectricTestRunner.class)
public class BrowseListActivityTest {

    /**
     * One backend instance per class, so all steps of the single test see the same stored data.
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
    public void pagesAddsToCartDeletesAndClears() throws Exception {
        Backends.login("13800000000", "abc123");
        BrowseListActivity browse = Robolectric.buildActivity(BrowseListActivity.class).setup().get();
        ListView rows = browse.findViewById(R.id.listView);
        // count returns -1 until an adapter is set, so this wait cannot pass before the first page
        // of 10 rows has arrived.
        Backends.await(() -> count(rows) == 10);
        assertEquals("感冒灵颗粒", text(row(rows, 0), R.id.browse_name));
        assertEquals("12.50", text(row(rows, 0), R.id.browse_money));

        // drag up at the last row: the next page brings the last 2 and the finished footer
        dragUpAtTheEnd(browse, rows);
        // 10 rows from the first page plus 2 from the second give 12, and the one footer marks
        // that no page follows.
        Backends.await(() -> count(rows) == 12 && rows.getFooterViewsCount() == 1);
        // row reads visible children only, so the list is scrolled back to the top and laid out
        // again before rows 0 to 2 are touched.
        rows.setSelection(0);
        shadowOf(getMainLooper()).idle();

        // Adapter position 2 is data row 1 plus the one header row; the started intent must carry
        // that row's merid.
        rows.performItemClick(row(rows, 1), 2, 2);
        Intent page = shadowOf(browse).getNextStartedActivity();
        assertEquals(MerPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1006", page.getStringExtra("merid"));

        // add to cart: plain item → badge; item with specs → spec chooser
        row(rows, 0).findViewById(R.id.addcar).performClick();
        // A plain item has no chooser, so adding it shows this toast and the cart badge reads 1.
        Backends.await(() -> "已加入购物车！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", ((TextView) browse.findViewById(R.id.number)).getText().toString());
        row(rows, 2).findViewById(R.id.addcar).performClick();
        // There is no toast to wait on for an item with specs, so the wait is for the next started
        // activity, which is then checked as the spec chooser.
        Backends.await(() -> shadowOf(browse).peekNextStartedActivity() != null);
        Intent specs = shadowOf(browse).getNextStartedActivity();
        assertEquals(NatureListActivity.class.getName(), specs.getComponent().getClassName());
        assertEquals("1013", specs.getStringExtra("merid"));

        // swipe-delete one row
        row(rows, 0).findViewById(R.id.delete).performClick();
        // 12 minus the swiped row gives 11, and the former second row moves to the top.
        Backends.await(() -> count(rows) == 11);
        assertEquals("六味地黄丸", text(row(rows, 0), R.id.browse_name));

        // edit mode: nothing selected only hints; two selected are deleted
        browse.findViewById(R.id.head_edit).performClick();
        shadowOf(getMainLooper()).idle();
        browse.findViewById(R.id.delect).performClick();
        shadowOf(getMainLooper()).idle();
        // With nothing chosen, the delete button only shows this hint and the count stays at 11.
        assertEquals("请选择要删除的商品！", ShadowToast.getTextOfLatestToast());
        row(rows, 0).findViewById(R.id.browse_choose).performClick();
        shadowOf(getMainLooper()).idle();
        row(rows, 1).findViewById(R.id.browse_choose).performClick();
        browse.findViewById(R.id.delect).performClick();
        // 11 minus the two chosen rows gives 9, and the first name is the third row of before.
        Backends.await(() -> count(rows) == 9);
        assertEquals("电子血压计", text(row(rows, 0), R.id.browse_name));
        // Edit mode is left before the clear step so the header shows its normal buttons again.
        browse.findViewById(R.id.head_finish).performClick();

        // clear all, confirmed in the popup; a fresh screen finds nothing either
        browse.findViewById(R.id.head_clear).performClick();
        // The confirm dialog is a PopupWindow, so it is read from the application shadow rather
        // than from ShadowDialog.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.yes).performClick();
        Backends.await(() -> count(rows) == 0);
        assertEquals(View.VISIBLE, browse.findViewById(R.id.date_null).getVisibility());
        // A new instance loads from the backend, so its empty view proves the data was cleared on
        // the server and not only in the first screen's adapter.
        BrowseListActivity again = Robolectric.buildActivity(BrowseListActivity.class).setup().get();
        Backends.await(() -> again.findViewById(R.id.date_null).getVisibility() == View.VISIBLE);
    }

    /** Data rows (the list has a header and, on the last page, a footer). */
    private static int count(ListView rows) {
        // Example: on the last page, an adapter count of 14 with one header and one footer gives
        // 12 data rows.
        return rows.getAdapter() == null ? -1 : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private static View row(ListView rows, int i) {
        // getChildAt counts only the laid-out children. Example: with one header and a first
        // visible position of 0, data row 1 is child 2. It works only for rows that are on screen.
        return rows.getChildAt(i + rows.getHeaderViewsCount() - rows.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Drags up at the last row, as a user asks for the next page, and lets the 1 s delay pass. */
    static void dragUpAtTheEnd(Activity a, ListView rows) {
        // Selecting the last adapter position puts the list at its end, which is where the pull
        // asks for more rows.
        rows.setSelection(rows.getAdapter().getCount() - 1);
        shadowOf(getMainLooper()).idle();
        long t = SystemClock.uptimeMillis();
        View view = a.findViewById(R.id.refreshLayout);
        // One gesture shares down time t. It goes down at y 600, moves to 300 and lifts at 100, so
        // it is an upward drag on the refresh layout and not on the list.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // The main looper is paused, so delayed tasks run only when its clock is advanced. Without
        // this, the next page would never be requested.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
