/*
 * Opens product 1001's page, taps its services row and builds ServiceActivity from the started
 * intent, against a backend that is started once for the class. It waits for three service rows,
 * checks the title and text of the second row, and checks that close finishes the sheet.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The service sheet of a product page: each service tag with its text. */
@RunWith(RobolectricTestRunner.class)
public class ServiceActivityTest {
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
    public void showsEachServiceWithItsText() throws Exception {
        MerPageActivity page = MerPageActivityTest.open("1001");
        page.findViewById(R.id.promtagmore).performClick();
        ServiceActivity a = Robolectric.buildActivity(ServiceActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ListView lv = a.findViewById(R.id.view_popup_listview);
        // The adapter may be set only after the services load, so the condition checks for null
        // before the count.
        Backends.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 3);
        // getView builds the row fresh from the adapter, independent of what the ListView has laid
        // out.
        View row = lv.getAdapter().getView(1, null, lv);
        assertEquals("药师服务", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("执业药师在线提供用药咨询。", ((TextView) row.findViewById(R.id.context)).getText().toString());
        a.findViewById(R.id.close).performClick();
        assertTrue(a.isFinishing());
    }
}
