/*
 * Drives the mine tab of MainActivity under Robolectric against one backend that both tests share,
 * once as a guest and once as a logged-in member. The mine helper switches to the tab and waits
 * for the six suggested goods to load, and each test then clicks links and checks which screen
 * starts, through IndexFragmentTest.next. Sign-in points and the cart add made by the member test
 * change server state that stays for the rest of the class.
 */
package com.example.administrator.shh.shh.fragment.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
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

/** The mine tab: the member's header and counters, the member links, daily sign-in, service and suggested goods. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * Static and started once per class, so whatever the member test changes on the server is
     * still there for any later test here.
     */
    private static Backend backend;
    /**
     * Paired by index with SCREENS. A guest gets login for every entry. For a member, indexes 7 to
     * 10 are the four order links, whose type extra is also checked.
     */
    private static final int[] LINKS = {R.id.score, R.id.collection_my, R.id.address_my, R.id.browse_my, R.id.coupons_my,
            R.id.setting, R.id.xiaoxi, R.id.order_all, R.id.oreder10, R.id.oreder20, R.id.oreder30, R.id.head_image, R.id.login};
    /**
     * Must keep the same length and order as LINKS; the last two entries are both the personal
     * screen, one for the avatar and one for the name line.
     */
    private static final String[] SCREENS = {"ScoreListActivity", "CollectionListActivity", "AddressListActivity",
            "BrowseListActivity", "CouponListActivity", "SettingActivity", "MessageBoxActivity", "OrderListActivity",
            "OrderListActivity", "OrderListActivity", "OrderListActivity", "PersonalActivity", "PersonalActivity"};

    @BeforeClass
    public static void startBackend() {
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /**
     * Checks the mine radio button and drains the main looper so the fragment transaction commits
     * before the fragment is found by its tag. It then waits for six suggested goods, since they
     * arrive from the backend after the view exists and callers click into that grid.
     */
    static View mine(MainActivity main) throws Exception {
        ((RadioButton) main.findViewById(R.id.mine)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        View mine = main.getSupportFragmentManager().findFragmentByTag("mineFragmentTag").getView();
        Backends.await(() -> ((GridView) mine.findViewById(R.id.drug)).getChildCount() == 6);
        return mine;
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aGuestIsSentToLogin() throws Exception {
        // No login call comes first, so the activity starts without a stored user.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        assertEquals("登录/注册", text(mine, R.id.login));
        assertEquals("0", text(mine, R.id.memscore));
        // Each link, and sign-in after them, leads to LoginActivity instead of its own screen.
        for (int id : LINKS) {
            mine.findViewById(id).performClick();
            IndexFragmentTest.next(main, "LoginActivity");
        }
        mine.findViewById(R.id.score_to).performClick();
        IndexFragmentTest.next(main, "LoginActivity");
    }

    @Test
    public void theMemberSeesCountersOpensLinksAndSignsIn() throws Exception {
        // Logged in before the activity is built, so the tab loads this member's data.
        Backends.login("13800000000", "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View mine = mine(main);
        // The header fills in only after a backend reply, so wait for the points before asserting
        // on the other counters.
        Backends.await(() -> "270".equals(text(mine, R.id.memscore)));
        assertEquals("张三", text(mine, R.id.login));
        assertEquals("11", text(mine, R.id.couponamt));
        assertEquals("2", text(mine, R.id.ordstatus10));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ordstatus10).getVisibility());
        // ordstatus10 has a count and is shown, while ordstatus90 is expected hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.ordstatus90).getVisibility());
        String[] orderTypes = {"all", "10", "20", "30"};
        for (int i = 0; i < LINKS.length; i++) {
            mine.findViewById(LINKS[i]).performClick();
            Intent intent = IndexFragmentTest.next(main, SCREENS[i]);
            // i - 7 maps the order links to their type, e.g. oreder20 at index 9 gives
            // orderTypes[2] = "20".
            if (i >= 7 && i <= 10) assertEquals(orderTypes[i - 7], intent.getStringExtra("type"));
        }
        mine.findViewById(R.id.refundList).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("敬请期待！", ShadowToast.getTextOfLatestToast());

        // The first sign-in of the day adds 5 points, 270 + 5 = 275; a second tap is answered with
        // the already-signed-in toast.
        mine.findViewById(R.id.score_to).performClick();
        Backends.await(() -> "275".equals(text(mine, R.id.memscore)));
        assertEquals("签到成功，获得5积分！", ShadowToast.getTextOfLatestToast());
        mine.findViewById(R.id.score_to).performClick();
        Backends.await(() -> "今天已经签到过了，明天再来吧！".equals(ShadowToast.getTextOfLatestToast()));

        // customer service: the hotline dialog dials; the chat stand-in reports itself unavailable
        mine.findViewById(R.id.kefu).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        // The positive button starts an ACTION_DIAL intent, which opens the dialer with the number
        // filled in rather than calling.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-555-0100", dial.getDataString());
        mine.findViewById(R.id.xiaoneg).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("在线客服暂不可用", ShadowToast.getTextOfLatestToast());

        // suggested goods open the product and go to the cart
        GridView more = mine.findViewById(R.id.drug);
        // Position 0 is the first suggested product; its merid is checked on the started product
        // screen.
        more.performItemClick(more.getChildAt(0), 0, 0);
        assertEquals("1017", IndexFragmentTest.next(main, "MerPageActivity").getStringExtra("merid"));
        more.getChildAt(0).findViewById(R.id.car).performClick();
        // The cart badge belongs to MainActivity, not to the fragment, so it is read from main
        // once the add has reached the backend.
        Backends.await(() -> "1".equals(((TextView) main.findViewById(R.id.car_number)).getText().toString()));
        assertEquals("已加入购物车！", ShadowToast.getTextOfLatestToast());
    }
}
