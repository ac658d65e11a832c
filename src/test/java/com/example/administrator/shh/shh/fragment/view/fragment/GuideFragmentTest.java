/*
 * Robolectric tests for two tabs of `MainActivity`, run against an in-process backend that is
 * started once per class. The guide test waits for the category tree to fill from the backend. It
 * then clicks its entries and checks the `MerListActivity` or `TopicActivity` intents they start,
 * using `IndexFragmentTest.next` to pop and check each started screen. The consult test checks
 * that online chat only shows a toast and that the hotline dialog's positive button starts a dial
 * intent.
 */
package com.example.administrator.shh.shh.fragment.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The guide tab's category tree and the consult tab's chat and hotline. */
@RunWith(RobolectricTestRunner.class)
public class GuideFragmentTest {
    /**
     * Shared by both tests: one backend serves the whole class and is stopped after the last test.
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
     * Checking the radio button switches the tab. Idling the main looper lets the fragment attach
     * before it is looked up by its tag.
     */
    static View tab(MainActivity main, int button, String tag) {
        ((RadioButton) main.findViewById(button)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    @Test
    public void theGuideTreeOpensCategoryLists() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View guide = tab(main, R.id.guide, "guideFragmentTag");
        ListView tree = guide.findViewById(R.id.listView);
        // The tree fills from a backend reply that arrives on real threads, so the test waits for
        // four rows instead of idling once.
        Backends.await(() -> tree.getChildCount() == 4);
        assertEquals("中西药品", ((TextView) tree.getChildAt(0).findViewById(R.id.guide_title)).getText().toString());
        assertEquals("没有找到分类商品？试试搜索", ((TextView) guide.findViewById(R.id.hitnull)).getText().toString());
        assertEquals("六味地黄丸", ((EditText) guide.findViewById(R.id.edit)).getHint().toString());

        // The header's "all" entry opens the whole guide category, while each row's own "all"
        // opens that row's category id.
        guide.findViewById(R.id.all).performClick();
        Intent list = IndexFragmentTest.next(main, "MerListActivity");
        assertEquals("导购分类", list.getStringExtra("objtype"));
        assertEquals("all", list.getStringExtra("objid"));
        tree.getChildAt(0).findViewById(R.id.all).performClick();
        assertEquals("01", IndexFragmentTest.next(main, "MerListActivity").getStringExtra("objid"));
        // The third row holds its subcategories as a grid. `performItemClick` with the index as
        // both position and id drives the grid's item listener.
        GridView devices = tree.getChildAt(2).findViewById(R.id.guide_list);
        assertEquals(4, devices.getCount());
        devices.performItemClick(devices.getChildAt(0), 0, 0);
        list = IndexFragmentTest.next(main, "MerListActivity");
        assertEquals("0301", list.getStringExtra("objid"));
        assertEquals("血压计", list.getStringExtra("title"));
        // The fourth grid item is a topic, so it opens `TopicActivity` with a page path instead of
        // a goods list.
        devices.performItemClick(devices.getChildAt(3), 3, 3);   // a topic entry
        assertEquals("topic/spring.html", IndexFragmentTest.next(main, "TopicActivity").getStringExtra("objinfo2"));
        guide.findViewById(R.id.edit).performClick();
        IndexFragmentTest.next(main, "SearchActivity");
        guide.findViewById(R.id.message).performClick();
        // With no member logged in, the message button leads to `LoginActivity`.
        IndexFragmentTest.next(main, "LoginActivity");
    }

    @Test
    public void theConsultTabChatsAndDials() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View consult = tab(main, R.id.consult, "consultFragmentTag");
        assertEquals(View.GONE, consult.findViewById(R.id.number).getVisibility());
        consult.findViewById(R.id.zaixian).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());
        // The hotline button asks first. Only the latest dialog's positive button, followed by a
        // looper idle, starts the dial intent.
        consult.findViewById(R.id.dianhau).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }
}
