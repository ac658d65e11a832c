/*
 * Signs in for points on the mine tab of MainActivity, then opens the score list from that tab's
 * intent. The list must show the raised total in its header and the new record first. The test
 * then forces one page request to fail through an unreachable HTTP proxy port, restores the port,
 * and passes the screen through stop and restart. After that, a second drag loads the rest of the
 * records. It ends at the rules link in the header.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import static android.os.Looper.getMainLooper;
import static com.example.administrator.shh.shh.mine.view.activity.BrowseListActivityTest.dragUpAtTheEnd;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.index.view.activity.MainActivity;
import com.example.administrator.shh.shh.login.view.WebViewActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import backend.Backend;

/** Sign in on the mine tab, then the score screen shows the new total and the new record first, and pages. */
@RunWith(RobolectricTestRunner.class)
public class ScoreListActivityTest {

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
    public void signInAddsToTheScoreList() throws Exception {
        Backends.login("13800000000", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.mine)).setChecked(true);
        // Checking the radio button switches tabs, and idling runs the fragment change so the tag
        // lookup can find the mine fragment.
        shadowOf(getMainLooper()).idle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("mineFragmentTag").getView();
        TextView total = mine.findViewById(R.id.memscore);
        // The seeded total is not "0", so a change from "0" marks that the real total has loaded.
        Backends.await(() -> !"0".equals(total.getText().toString()));
        // Example: a loaded total of "120" gives the expected "125" after the 5-point sign-in.
        String after = String.valueOf(Integer.parseInt(total.getText().toString()) + 5);

        mine.findViewById(R.id.score_to).performClick();
        Backends.await(() -> after.equals(total.getText().toString()));
        assertEquals("签到成功，获得5积分！", ShadowToast.getTextOfLatestToast());
        // A second sign-in on the same day is refused with its own toast.
        mine.findViewById(R.id.score_to).performClick();
        Backends.await(() -> "今天已经签到过了，明天再来吧！".equals(ShadowToast.getTextOfLatestToast()));

        mine.findViewById(R.id.score).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        ActivityController<ScoreListActivity> controller = Robolectric.buildActivity(ScoreListActivity.class, next).setup();
        ScoreListActivity score = controller.get();
        ListView rows = score.findViewById(R.id.listView);
        // The total is looked up inside the list, which finds it in the header row. The wait needs
        // both that total and the first page.
        Backends.await(() -> count(rows) == 10 && after.equals(((TextView) rows.findViewById(R.id.memscore)).getText().toString()));
        // Child 1 minus the first visible position is data row 0, the newest record.
        View first = rows.getChildAt(1 - rows.getFirstVisiblePosition());
        assertEquals("签到", ((TextView) first.findViewById(R.id.score_desc)).getText().toString());
        assertEquals("+5", ((TextView) first.findViewById(R.id.score_number)).getText().toString());

        // a drag up at the end that fails is asked for again after a return to the screen
        String port = System.getProperty("http.proxyPort");
        // The port is free when bound and closed when the try ends, so requests through that proxy
        // port fail.
        try (ServerSocket free = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(free.getLocalPort()));
        }
        dragUpAtTheEnd(score, rows);
        Backends.await(() -> "网络出问题啦！".equals(ShadowToast.getTextOfLatestToast()));
        // The original port is restored only after the failure toast, so the failed request really
        // used the closed port.
        System.setProperty("http.proxyPort", port);
        // Only after this pass through stop and restart does the next drag load again.
        controller.pause().stop().restart().resume();

        // the rest of the records (the seed has 13 before the sign-in) come with a drag up at the end
        dragUpAtTheEnd(score, rows);
        // 13 seeded records plus the sign-in make 14, all loaded, with the last-page footer.
        Backends.await(() -> count(rows) == 14 && rows.getFooterViewsCount() == 1);

        rows.setSelection(0);
        shadowOf(getMainLooper()).idle();
        // The rules link is in the header, so the list is scrolled to the top first.
        rows.findViewById(R.id.guize).performClick();
        Intent rules = shadowOf(score).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), rules.getComponent().getClassName());
        assertEquals("积分规则", rules.getStringExtra("s"));
    }

    private static int count(ListView rows) {
        // Data rows only, or -1 before an adapter is set.
        return rows.getAdapter() == null ? -1 : rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }
}
