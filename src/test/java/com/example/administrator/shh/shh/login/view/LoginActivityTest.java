/*
 * Tests password login and QQ sign-in on the login screen, checking the stored member through
 * UserInfoUtil. The password test walks the empty-field and wrong-password refusals, then a
 * correct login that finishes the screen and stores the member's fields and session cookie. For
 * QQ, signInWithQq taps the QQ button and waits for its failure toast. It then puts a stub
 * PlatformDb into the QQ platform and calls the screen's listener onComplete through reflection.
 * An unlinked openid leads to registration carrying the QQ extras, and after that the same sign-in
 * logs in.
 */
package com.example.administrator.shh.shh.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.bean.UserBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

import backend.Backend;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/** Password login (J3) and third-party login (J4). */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static LoginActivity open() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /**
     * Reads the member stored for this context, which is null when nobody is logged in.
     */
    private static UserBean user(LoginActivity login) {
        return UserInfoUtil.getInstance().getUser(login);
    }

    @Test
    public void passwordLoginStoresTheMemberAndRefusalsKeepTheUserOut() throws Exception {
        LoginActivity login = open();
        login.findViewById(R.id.login).performClick();
        Backends.await(() -> "请输入手机号！".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) login.findViewById(R.id.phone)).setText("13800000000");
        login.findViewById(R.id.login).performClick();
        Backends.await(() -> "请输入密码！".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) login.findViewById(R.id.pass)).setText("wrong1");
        login.findViewById(R.id.login).performClick();
        Backends.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(user(login));
        assertFalse(login.isFinishing());

        ((EditText) login.findViewById(R.id.pass)).setText("abc123");
        login.findViewById(R.id.login).performClick();
        Backends.await(login::isFinishing);
        UserBean user = user(login);
        assertEquals("501", user.getMemid());
        assertEquals("张三", user.getNickname());
        assertEquals("13800000000", user.getMobphone());
        assertEquals("1990-01-01", user.getBirthday());
        assertEquals("0", user.getMerqty());
        // The session cookie is kept with its JSESSIONID name.
        assertTrue(user.getCookieId().startsWith("JSESSIONID="));
    }

    /** Hands the platform's sign-in (as the SDK would on success) to the screen after a tap on QQ. */
    private static void signInWithQq(LoginActivity login, String openid, String nick) throws Exception {
        // The real tap fails here with a Throwable whose text shows as a toast; the fake
        // completion below is sent only after that toast.
        login.findViewById(R.id.qq).performClick();
        Backends.await(() -> "java.lang.Throwable: QQ 不可用".equals(ShadowToast.getTextOfLatestToast()));
        Platform qq = ShareSDK.getPlatform(QQ.NAME);
        // Replaces Platform's private db field so the listener reads the given openid and nick
        // from getUserId and getUserName.
        Field db = Platform.class.getDeclaredField("db");
        db.setAccessible(true);
        db.set(qq, new PlatformDb() {
            @Override
            public String getUserId() {
                return openid;
            }

            @Override
            public String getUserName() {
                return nick;
            }
        });
        // The listener is obtained through the screen's private getter, and onComplete receives
        // action 1 and an empty result map.
        Method m = LoginActivity.class.getDeclaredMethod("getmPlatformActionListener");
        m.setAccessible(true);
        ((PlatformActionListener) m.invoke(login)).onComplete(qq, 1, new HashMap<String, Object>());
    }

    @Test
    public void linkedQqAccountLogsInAndUnlinkedOneRegistersFirst() throws Exception {
        LoginActivity login = open();
        // WeChat is unavailable here, so the tap only shows the install toast.
        login.findViewById(R.id.wechat).performClick();
        Backends.await(() -> "目前您的微信版本过低或未安装微信，需要安装微信才能使用".equals(ShadowToast.getTextOfLatestToast()));

        // This openid is already linked to member 502, so the sign-in logs in and finishes the
        // screen.
        signInWithQq(login, "qq-openid-502", "李四");
        Backends.await(login::isFinishing);
        assertEquals("502", user(login).getMemid());

        // Clears the stored member so the next screen starts logged out.
        UserInfoUtil.getInstance().setUser(null, login);
        LoginActivity again = open();
        signInWithQq(again, "qq-new", "小王");
        // An unknown openid starts RegisterActivity with loginType qq, userid and nick; it stores
        // no member and leaves the screen open.
        Backends.await(() -> shadowOf(again).peekNextStartedActivity() != null);
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("qq", next.getStringExtra("loginType"));
        assertEquals("qq-new", next.getStringExtra("userid"));
        assertEquals("小王", next.getStringExtra("nick"));
        assertNull(user(again));
        assertFalse(again.isFinishing());

        // registering a phone with those extras links the account (J6), so the next QQ sign-in logs in
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, next).setup().get();
        // Agreeing to the terms comes first, since registration refuses everything else without it
        // (see RegisterActivityTest).
        reg.findViewById(R.id.agree).performClick();
        ((EditText) reg.findViewById(R.id.phone)).setText("13900000002");
        reg.findViewById(R.id.getCode).performClick();
        Backends.await(() -> backend.lastCode("13900000002") != null);
        ((EditText) reg.findViewById(R.id.code)).setText(backend.lastCode("13900000002"));
        ((EditText) reg.findViewById(R.id.pass)).setText("abc123");
        ((EditText) reg.findViewById(R.id.passAgain)).setText("abc123");
        reg.findViewById(R.id.register).performClick();
        Backends.await(reg::isFinishing);
        // The same openid, on the same screen as before, now logs in; the member has the QQ nick
        // and the registered phone.
        signInWithQq(again, "qq-new", "小王");
        Backends.await(again::isFinishing);
        assertEquals("小王", user(again).getNickname());
        assertEquals("13900000002", user(again).getMobphone());
    }
}
