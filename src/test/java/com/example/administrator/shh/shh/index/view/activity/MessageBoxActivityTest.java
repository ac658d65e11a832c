/*
 * Checks the message box screen against one backend for the class. A logged-in member sees three
 * message types, each with its newest title and an unread count, and tapping a row opens the
 * message list for that type. Opening that list clears the order row's count the next time the box
 * resumes. A second test stores a session cookie the backend never issued and expects the box to
 * drop the stored user and start login.
 */
package com.example.administrator.shh.shh.index.view.activity;

import static org.junit.Assert.assertEquals;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.bean.UserBean;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.order.view.activity.MessageListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** Message box (J11): three rows with the latest message and unread count; an expired session goes to login. */
@RunWith(RobolectricTestRunner.class)
public class MessageBoxActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The row as the list shows it: type, latest title, unread badge ("" when hidden). */
    private static String row(ListView list, int i) {
        // Asks the adapter for a fresh view instead of reading a laid-out child, so the result
        // does not depend on the list's layout. A hidden unread badge becomes an empty third
        // field.
        View v = list.getAdapter().getView(i, null, list);
        TextView number = v.findViewById(R.id.number);
        return ((TextView) v.findViewById(R.id.text)).getText() + "/" + ((TextView) v.findViewById(R.id.desc)).getText()
                + "/" + (number.getVisibility() == View.VISIBLE ? number.getText() : "");
    }

    @Test
    public void rowsShowLatestAndUnreadAndOpenTheList() throws Exception {
        Backends.login("13800000000", "abc123");
        ActivityController<MessageBoxActivity> controller = Robolectric.buildActivity(MessageBoxActivity.class).setup();
        MessageBoxActivity box = controller.get();
        assertEquals("消息盒子", ((TextView) box.findViewById(R.id.head_title)).getText().toString());
        ListView list = box.findViewById(R.id.listview);
        Backends.await(() -> list.getAdapter() != null);
        // Each row reads type/latest title/unread; the order row has 3 unread.
        assertEquals("订单消息/订单已发货/3", row(list, 0));
        assertEquals("账户消息/优惠券到账/1", row(list, 1));
        assertEquals("客服消息/药师回复/1", row(list, 2));

        // Only the position is given; position 0 is the order row.
        list.performItemClick(null, 0, 0);
        Intent next = shadowOf(box).getNextStartedActivity();
        assertEquals(MessageListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("订单消息", next.getStringExtra("msgtype"));
        // The unread count is passed on as a string extra.
        assertEquals("3", next.getStringExtra("unreadqty"));
        // reading the list clears its count when the box shows again
        MessageListActivity messages = Robolectric.buildActivity(MessageListActivity.class, next).setup().get();
        ListView read = messages.findViewById(R.id.listview);
        // Runs the list screen's delayed work before waiting for its adapter.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Backends.await(() -> read.getAdapter() != null);
        // Resuming the box reloads its rows. Nothing after the last slash means the badge is now
        // hidden.
        controller.pause().resume();
        Backends.await(() -> row(list, 0).equals("订单消息/订单已发货/"));
    }

    @Test
    public void expiredSessionGoesToLogin() throws Exception {
        Backends.login("13800000000", "abc123");
        // Built but not set up, only to have a Context for reading and writing the stored user
        // before the real box starts.
        MessageBoxActivity probe = Robolectric.buildActivity(MessageBoxActivity.class).get();
        UserBean user = UserInfoUtil.getInstance().getUser(probe);
        // A cookie the backend never issued, so the box's request is treated as not logged in.
        user.setCookieId("JSESSIONID=EXPIRED");
        UserInfoUtil.getInstance().setUser(user, probe);
        MessageBoxActivity box = Robolectric.buildActivity(MessageBoxActivity.class).setup().get();
        Backends.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LoginActivity.class.getName(), shadowOf(box).getNextStartedActivity().getComponent().getClassName());
        // The stored user has been cleared as well.
        assertEquals(null, UserInfoUtil.getInstance().getUser(box));
    }
}
