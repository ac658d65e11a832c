/*
 * Checks registration reached through the login screen's register link. It covers the terms link,
 * each refusal in the order the screen checks, and code requests for a registered and a new phone.
 * It ends with a successful register that finishes the screen and whose account can then log in.
 * expect clicks register and waits for the named toast, so each setup must make exactly the next
 * check fail.
 */
package com.example.administrator.shh.shh.login.view;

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

/** Plain registration (J6) from the login screen; the new account then logs in. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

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
     * Clicks register once and waits until the latest toast equals the given text.
     */
    private static void expect(RegisterActivity reg, String toast) throws Exception {
        reg.findViewById(R.id.register).performClick();
        Backends.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newAccountIsCreatedAndLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.register).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // The terms link opens WebViewActivity with extra s set to the agreement title.
        reg.findViewById(R.id.xieyi).performClick();
        Intent terms = shadowOf(reg).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("注册协议", terms.getStringExtra("s"));

        // the checks in their order
        expect(reg, "请同意示例商城注册协议！");
        reg.findViewById(R.id.agree).performClick();
        // Once the terms are agreed, any empty field among phone, code and password gives one
        // combined toast.
        expect(reg, "手机号、验证码、密码不可为空！");
        ((EditText) reg.findViewById(R.id.phone)).setText("13900000001");
        ((EditText) reg.findViewById(R.id.code)).setText("1");
        ((EditText) reg.findViewById(R.id.pass)).setText("abc12");
        ((EditText) reg.findViewById(R.id.passAgain)).setText("abc123");
        // The phone is valid but the passwords differ (abc12 against abc123), so the mismatch
        // check fires; the next step then triggers the phone-format check with a ten-digit phone.
        expect(reg, "两次输入密码不一致！");
        ((EditText) reg.findViewById(R.id.pass)).setText("abc123");
        ((EditText) reg.findViewById(R.id.phone)).setText("1390000000");
        expect(reg, "请输入正确的手机号格式！");
        ((EditText) reg.findViewById(R.id.phone)).setText("13900000001");
        ((EditText) reg.findViewById(R.id.pass)).setText("abc12");
        ((EditText) reg.findViewById(R.id.passAgain)).setText("abc12");
        // With matching five-character passwords, the length rule fails, since it needs 6 to 12
        // characters.
        expect(reg, "密码由6-12位英文数字组成！");

        // a registered phone gets no code; a new one does
        ((EditText) reg.findViewById(R.id.phone)).setText("13800000000");
        reg.findViewById(R.id.getCode).performClick();
        Backends.await(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) reg.findViewById(R.id.phone)).setText("13900000001");
        reg.findViewById(R.id.getCode).performClick();
        Backends.await(() -> backend.lastCode("13900000001") != null);
        ((EditText) reg.findViewById(R.id.code)).setText(backend.lastCode("13900000001"));
        ((EditText) reg.findViewById(R.id.pass)).setText("abc123");
        ((EditText) reg.findViewById(R.id.passAgain)).setText("abc123");
        // Nothing so far has finished the screen; only the register click below does.
        assertFalse(reg.isFinishing());
        reg.findViewById(R.id.register).performClick();
        Backends.await(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        Backends.login("13900000001", "abc123");
        // The new account's nickname is its phone number.
        assertEquals("13900000001", UserInfoUtil.getInstance().getUser(reg).getNickname());
    }
}
