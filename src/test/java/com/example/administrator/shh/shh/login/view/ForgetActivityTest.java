/*
 * Covers the forgotten-password screen reached from login, and the appeal screen it links to. open
 * reaches ForgetActivity the way a user does, through the login screen's forget link. set fills
 * all four fields, and expect taps confirm and waits for a named toast. The first test walks the
 * checks in the order the screen makes them, then gets a code from the backend, resets the
 * password and proves the reset by logging in with it.
 */
package com.example.administrator.shh.shh.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Forgotten password (J7) and the account appeal it leads to (J8). */
@RunWith(RobolectricTestRunner.class)
public class ForgetActivityTest {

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
     * The screen is built from the intent the login screen started, so it receives whatever extras
     * that screen passes.
     */
    private static ForgetActivity open() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.forget).performClick();
        return Robolectric.buildActivity(ForgetActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    private static void set(ForgetActivity f, String phone, String code, String pass, String again) {
        ((EditText) f.findViewById(R.id.phone)).setText(phone);
        ((EditText) f.findViewById(R.id.code)).setText(code);
        ((EditText) f.findViewById(R.id.pass)).setText(pass);
        ((EditText) f.findViewById(R.id.passAgain)).setText(again);
    }

    /**
     * Each call clicks confirm once, and the wait succeeds only when that exact toast appears, so
     * a check firing out of order shows a different toast.
     */
    private static void expect(ForgetActivity f, String toast) throws Exception {
        f.findViewById(R.id.yes).performClick();
        Backends.await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void newPasswordIsSetWithTheCodeAndLogsIn() throws Exception {
        ForgetActivity forget = open();
        assertEquals("忘记密码", ((TextView) forget.findViewById(R.id.head_title)).getText().toString());
        set(forget, "1380000000", "", "abc", "abc");
        expect(forget, "请输入正确的手机号格式！");
        set(forget, "13800000000", "", "", "");
        // With a valid phone, the checks come in order: empty passwords, a mismatch, a
        // five-character password below the six minimum, and last the missing code.
        expect(forget, "请输入密码！");
        set(forget, "13800000000", "", "new123", "new124");
        expect(forget, "两次输入密码不一致！");
        set(forget, "13800000000", "", "new12", "new12");
        expect(forget, "密码由6-12位英文数字组成！");
        set(forget, "13800000000", "", "new123", "new123");
        expect(forget, "验证码不可为空！");

        forget.findViewById(R.id.getCode).performClick();
        // lastCode returns the code the backend issued for that phone, or null until one has been
        // issued.
        Backends.await(() -> backend.lastCode("13800000000") != null);
        ((EditText) forget.findViewById(R.id.code)).setText(backend.lastCode("13800000000"));
        forget.findViewById(R.id.yes).performClick();
        Backends.await(forget::isFinishing);
        // Logging in with new123 shows that the reset took effect.
        Backends.login("13800000000", "new123");
    }

    @Test
    public void appealIsSent() throws Exception {
        ForgetActivity forget = open();
        forget.findViewById(R.id.appeal).performClick();
        Intent next = shadowOf(forget).getNextStartedActivity();
        // The appeal link finishes the forget screen as it opens the appeal screen.
        assertTrue(forget.isFinishing());
        AccountAppealActivity appeal = Robolectric.buildActivity(AccountAppealActivity.class, next).setup().get();
        assertEquals("账户申诉", ((TextView) appeal.findViewById(R.id.head_title)).getText().toString());
        ((EditText) appeal.findViewById(R.id.phone)).setText("138000000");
        appeal.findViewById(R.id.commit).performClick();
        Backends.await(() -> "请输入正确的手机号格式！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) appeal.findViewById(R.id.phone)).setText("13800000000");
        appeal.findViewById(R.id.commit).performClick();
        Backends.await(appeal::isFinishing);
        Backends.await(() -> "提交成功！".equals(ShadowToast.getTextOfLatestToast()));
    }
}
