/*
 * Reaches the password-by-SMS screen from the way chooser, through the intent the chooser started.
 * It then checks the order of local hints: no code requested, then no password. Next it shows that
 * a wrong code keeps the screen open and that the code the backend issued finishes it. A final
 * login with the new password confirms the backend stored it.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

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

/** Account and security → change the password with an SMS code sent to the stored phone. */
@RunWith(RobolectricTestRunner.class)
public class PhoneNumEditPasswordActivityTest {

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
    public void changesThePasswordWithACode() throws Exception {
        Backends.login("13800000000", "abc123");
        SelectEditPassWayActivity way = Robolectric.buildActivity(SelectEditPassWayActivity.class).setup().get();
        way.findViewById(R.id.PhoneNumEditPassword).performClick();
        Intent next = shadowOf(way).getNextStartedActivity();
        PhoneNumEditPasswordActivity edit = Robolectric.buildActivity(PhoneNumEditPasswordActivity.class, next).setup().get();
        assertEquals("138****0000", ((TextView) edit.findViewById(R.id.phone)).getText().toString());
        EditText code = edit.findViewById(R.id.code), newPass = edit.findViewById(R.id.newPass);

        // Nothing has been requested yet, so the code check comes first.
        edit.findViewById(R.id.yes).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请获取验证码！", ShadowToast.getTextOfLatestToast());

        TextView getCode = edit.findViewById(R.id.getCode);
        getCode.performClick();
        Backends.await(() -> backend.lastCode("13800000000") != null && !getCode.isClickable());
        // With a code requested but no password typed, the password hint comes next.
        edit.findViewById(R.id.yes).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        newPass.setText("abc456");
        // Picks a code sure to differ from the issued one: "111111" if the issued code is
        // "000000", otherwise "000000".
        code.setText("000000".equals(backend.lastCode("13800000000")) ? "111111" : "000000");
        edit.findViewById(R.id.yes).performClick();
        Backends.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // The error reply leaves the screen open for another try.
        assertFalse(edit.isFinishing());

        code.setText(backend.lastCode("13800000000"));
        edit.findViewById(R.id.yes).performClick();
        Backends.await(edit::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());

        UserInfoUtil.getInstance().setUser(null, edit);
        // The old session is dropped so this login uses the new password against the backend.
        Backends.login("13800000000", "abc456");
    }
}
