/*
 * Walks from account and security through the choice of method to the password screen, building
 * each activity from the intent its predecessor started. Input errors found on the screen itself
 * are answered by a toast at once, read after the main looper is drained. A wrong old password
 * goes to the server and leaves the screen open, while the right one finishes it. Finally the
 * stored user is cleared and the new password logs in, which shows the change reached the backend.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.UserInfoUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Account and security → change the password with the old one; the new one then logs in. */
@RunWith(RobolectricTestRunner.class)
public class AccountEditPasswordActivityTest {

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
    public void changesThePasswordWithTheOldOne() throws Exception {
        Backends.login("13800000000", "abc123");
        AccountAndSecurityActivity account = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup().get();
        account.findViewById(R.id.select_editpass_way).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        SelectEditPassWayActivity way = Robolectric.buildActivity(SelectEditPassWayActivity.class, next).setup().get();
        way.findViewById(R.id.account_edit_password).performClick();
        next = shadowOf(way).getNextStartedActivity();
        AccountEditPasswordActivity edit = Robolectric.buildActivity(AccountEditPasswordActivity.class, next).setup().get();

        EditText oldPass = edit.findViewById(R.id.oldPass), newPass = edit.findViewById(R.id.newPass), again = edit.findViewById(R.id.newPassAgain);
        oldPass.setText("abc123");
        newPass.setText("abc456");
        edit.findViewById(R.id.yes).performClick();
        // Toasts are posted through the main looper, so it is drained before the latest toast is
        // read.
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        // The confirmation differs from the new password by one character, which triggers the
        // mismatch toast.
        again.setText("abc457");
        edit.findViewById(R.id.yes).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("两次输入密码不一致！", ShadowToast.getTextOfLatestToast());

        // a wrong old password is refused by the server
        oldPass.setText("wrong1");
        // The two new passwords now match, so only the old password can be rejected.
        again.setText("abc456");
        edit.findViewById(R.id.yes).performClick();
        // The server's reply arrives asynchronously, so the test polls for its toast.
        Backends.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(edit.isFinishing());

        oldPass.setText("abc123");
        edit.findViewById(R.id.yes).performClick();
        Backends.await(edit::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

        // Clearing the stored user means the login below starts with no user logged in.
        UserInfoUtil.getInstance().setUser(null, edit);
        Backends.login("13800000000", "abc456");
    }
}
