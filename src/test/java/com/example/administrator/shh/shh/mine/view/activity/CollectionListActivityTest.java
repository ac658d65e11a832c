/*
 * Tests the collections list against its own backend. After login, the first page loads and
 * dragUpAtTheEnd brings the rest. The test then opens an item, deletes one row by swiping and two
 * chosen rows in edit mode. A second instance of the activity finally checks that the backend kept
 * exactly the remaining rows. count, row and text repeat the browse test's helpers.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import static android.os.Looper.getMainLooper;
import static com.example.administrator.shh.shh.mine.view.activity.BrowseListActivityTest.dragUpAtTheEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import backend.Backend;

/** Collections: pages, open an item, delete one by swiping and two selected in edit mode; the backend keeps the rest. */
@RunWith(RobolectricTestRunner.class)
public class CollectionListActivityTest {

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
    public void pagesOpensAndDeletes() throws Exception {
        Backends.login("13800000000", "abc123");
        CollectionListActivity collection = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        ListView rows = collection.findViewById(R.id.listView);
        Backends.await(() -> count(rows) == 10);
        assertEquals("六味地黄丸", text(row(rows, 0), R.id.browse_name));

        dragUpAtTheEnd(collection, rows);
        // 10 plus 2 gives 12, and the footer marks the last page.
        Backends.await(() -> count(rows) == 12 && rows.getFooterViewsCount() == 1);
        rows.setSelection(0);
        shadowOf(getMainLooper()).idle();

        // Adapter position 1 is data row 0 here, after the single header.
        rows.performItemClick(row(rows, 0), 1, 1);
        Intent page = shadowOf(collection).getNextStartedActivity();
        assertEquals(MerPageActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("1006", page.getStringExtra("merid"));

        row(rows, 0).findViewById(R.id.delete).performClick();
        // 12 minus the swiped row gives 11.
        Backends.await(() -> count(rows) == 11);
        collection.findViewById(R.id.head_edit).performClick();
        shadowOf(getMainLooper()).idle();
        row(rows, 0).findViewById(R.id.browse_choose).performClick();
        shadowOf(getMainLooper()).idle();
        // Rows 0 and 2 are chosen, so the remaining row 1 becomes the new first row.
        row(rows, 2).findViewById(R.id.browse_choose).performClick();
        collection.findViewById(R.id.delect).performClick();
        // 11 minus 2 gives 9.
        Backends.await(() -> count(rows) == 9);
        assertEquals("感冒灵颗粒", text(row(rows, 0), R.id.browse_name));

        // a fresh screen shows what the backend kept: 9 in all, the first page full
        CollectionListActivity again = Robolectric.buildActivity(CollectionListActivity.class).setup().get();
        ListView fresh = again.findViewById(R.id.listView);
        // Nine rows fit in one page of 10, so no drag is needed before comparing the first two
        // names.
        Backends.await(() -> count(fresh) == 9);
        assertEquals("感冒灵颗粒", text(row(fresh, 0), R.id.browse_name));
        assertEquals("维生素C片", text(row(fresh, 1), R.id.browse_name));
    }

    private static int count(ListView rows) {
        // Same as the browse helper: -1 without an adapter, otherwise data rows only.
        return rows.getAdapter() == null ? -1 : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    private static View row(ListView rows, int i) {
        // A child index, valid only for rows currently laid out on screen.
        return rows.getChildAt(i + rows.getHeaderViewsCount() - rows.getFirstVisiblePosition());
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
