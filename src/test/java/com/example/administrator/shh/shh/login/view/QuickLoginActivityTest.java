/*
 * Walks code login from start to finish. A malformed phone and an unregistered phone get no code.
 * A registered phone gets one, and the code button then stops taking taps while its label changes.
 * Only the issued code, which the test reads through backend.lastCode, logs in member 501.
 */
package com.example.administrator.shh.shh.login.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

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

/** Code login (J5): a code is sent to the phone and logs the member in. */
@RunWith(RobolectricTestRunner.class)
public class QuickLoginActivityTest {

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
    public void codeLogsTheMemberIn() throws Exception {
        QuickLoginActivity quick = Robolectric.buildActivity(QuickLoginActivity.class).setup().get();
        TextView getCode = quick.findViewById(R.id.getCode);
        EditText phone = quick.findViewById(R.id.phone);
        phone.setText("1380000000");
        getCode.performClick();
        Backends.await(() -> "请输入正确的手机号格式！".equals(ShadowToast.getTextOfLatestToast()));

        // an unknown phone gets no code, and the code button takes taps again
        phone.setText("13900000009");
        getCode.performClick();
        Backends.await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(getCode.isClickable());

        phone.setText("13800000000");
        getCode.performClick();
        Backends.await(() -> backend.lastCode("13800000000") != null);
        // After a code is sent, the button refuses taps and its text leaves the idle label.
        Backends.await(() -> !getCode.isClickable() && !"获取验证码".equals(getCode.getText().toString()));
        quick.findViewById(R.id.login).performClick();
        Backends.await(() -> "验证码不可为空！".equals(ShadowToast.getTextOfLatestToast()));

        String code = backend.lastCode("13800000000");
        ((EditText) quick.findViewById(R.id.code)).setText(code.equals("000000") ? "111111" : "000000");
        quick.findViewById(R.id.login).performClick();
        Backends.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code stores no member and keeps the screen open.
        assertNull(UserInfoUtil.getInstance().getUser(quick));
        assertFalse(quick.isFinishing());

        ((EditText) quick.findViewById(R.id.code)).setText(code);
        quick.findViewById(R.id.login).performClick();
        Backends.await(quick::isFinishing);
        assertEquals("501", UserInfoUtil.getInstance().getUser(quick).getMemid());
    }
}
