/*
 * Drives the search screen first as a guest, then as a logged-in member. Hot words load first, and
 * history appears only after login followed by a pause and resume. The tap helper finds a tag by
 * its text and returns the intent that tag started, so each tag check reads back where the tap
 * led. Typing a query, opening the result list and resuming the screen is what grows the history.
 * Clearing goes through a confirm popup.
 */
package com.example.administrator.shh.shh.index.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.mer.view.activity.MerListActivity;
import com.example.administrator.shh.shh.mer.view.activity.MerPageActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** Search (J10): the query, hot words by link type, and the member's history with clearing. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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
     * Clicks every tag in the given flow layout whose search text equals word, then returns the
     * next started intent not yet read. That result may be null if no tag matched and nothing else
     * was started.
     */
    private static Intent tap(SearchActivity search, int flow, String word) {
        TagFlowLayout tags = search.findViewById(flow);
        for (int i = 0; i < tags.getChildCount(); i++) {
            View tag = tags.getChildAt(i);
            if (word.equals(((TextView) tag.findViewById(R.id.search)).getText().toString())) tag.performClick();
        }
        return shadowOf(search).getNextStartedActivity();
    }

    @Test
    public void searchHotWordsAndHistory() throws Exception {
        // logged out: hot words, no history
        ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
        SearchActivity search = controller.get();
        TagFlowLayout hot = search.findViewById(R.id.hot);
        // A guest gets six hot words.
        Backends.await(() -> hot.getChildCount() == 6);
        View lishi = search.findViewById(R.id.lishi);
        // With no member, the history section stays hidden.
        assertEquals(View.GONE, lishi.getVisibility());
        Backends.login("13800000000", "abc123");
        // Pausing and resuming after login makes the screen load again, this time with the
        // member's three history words.
        controller.pause().resume();
        TagFlowLayout history = search.findViewById(R.id.history);
        Backends.await(() -> lishi.getVisibility() == View.VISIBLE && history.getChildCount() == 3);

        // hot words act by their link type
        assertEquals("1006", tap(search, R.id.hot, "六味地黄丸").getStringExtra("merid"));
        Intent group = tap(search, R.id.hot, "维生素");
        assertEquals(MerListActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("商品分组", group.getStringExtra("objtype"));
        assertEquals("g_vitamin", group.getStringExtra("objid"));
        Intent topic = tap(search, R.id.hot, "健康节");
        assertEquals(TopicActivity.class.getName(), topic.getComponent().getClassName());
        assertEquals("topic/spring.html", topic.getStringExtra("objinfo2"));

        // an empty box searches the hint; a typed word searches that word, and the list records it
        EditText box = search.findViewById(R.id.edit_search);
        // The hint holds the first hot word, and searching with an empty box searches that hint.
        assertEquals("六味地黄丸", box.getHint().toString());
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("六味地黄丸", shadowOf(search).getNextStartedActivity().getStringExtra("search"));
        box.setText("口罩");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent query = shadowOf(search).getNextStartedActivity();
        assertEquals(MerListActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("口罩", query.getStringExtra("title"));
        // A typed query opens the list with objid "all" and the typed word as the title.
        assertEquals("all", query.getStringExtra("objid"));
        // Opening the result list records the word; after the search screen resumes, history has
        // four entries with the newest at index 0.
        Robolectric.buildActivity(MerListActivity.class, query).setup();
        controller.pause().resume();
        Backends.await(() -> history.getChildCount() == 4);
        assertEquals("口罩", ((TextView) history.getChildAt(0)).getText().toString());
        assertEquals("血压计", tap(search, R.id.history, "血压计").getStringExtra("search"));

        // clearing asks first, then empties the history
        search.findViewById(R.id.clear).performClick();
        // The confirm dialog is a PopupWindow, so it is read from the application's shadow.
        PopupWindow popup = shadowOf(search.getApplication()).getLatestPopupWindow();
        assertEquals("确认清空搜索记录？", ((TextView) popup.getContentView().findViewById(R.id.textpopup)).getText().toString());
        // Only the yes button clears the history, after which the history section hides again.
        popup.getContentView().findViewById(R.id.yes).performClick();
        Backends.await(() -> lishi.getVisibility() == View.GONE);

        // the "x" empties the box; 取消 leaves
        search.findViewById(R.id.clearimage).performClick();
        assertEquals("", box.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.clearimage).getVisibility());
        // message_text is the cancel control, and tapping it finishes the screen.
        search.findViewById(R.id.message_text).performClick();
        assertTrue(search.isFinishing());
    }
}
