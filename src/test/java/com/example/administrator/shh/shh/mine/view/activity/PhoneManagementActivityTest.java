/*
 * Follows the account screen into the phone-change screen, using the intent the account screen
 * started. It checks the local format rule and that a code must be requested before confirming. It
 * then requests a code, reads the code the backend recorded for the old number and confirms.
 * Finally it checks the stored user, the account screen after its restart, and a login with the
 * new number.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Account and security → change the phone with a code sent to the old one; the new phone then logs in. */
@RunWith(RobolectricTestRunner.class)
public class PhoneManagementActivityTest {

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
    public void changesThePhoneNumber() throws Exception {
        Backends.login("13800000000", "abc123");
        ActivityController<AccountAndSecurityActivity> accountController = Robolectric.buildActivity(AccountAndSecurityActivity.class).setup();
        AccountAndSecurityActivity account = accountController.get();
        TextView shown = account.findViewById(R.id.phone);
        assertEquals("138****0000", shown.getText().toString());
        account.findViewById(R.id.phone_management).performClick();
        Intent next = shadowOf(account).getNextStartedActivity();
        // The account screen is stopped as it would be when covered, so its later restart can show
        // the changed number.
        accountController.pause().stop();
        PhoneManagementActivity change = Robolectric.buildActivity(PhoneManagementActivity.class, next).setup().get();
        EditText newPhone = change.findViewById(R.id.newPhone), code = change.findViewById(R.id.code);

        // Seven digits fail the format check before any request is made.
        newPhone.setText("1390000");
        change.findViewById(R.id.getCode).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入正确的手机号格式！", ShadowToast.getTextOfLatestToast());
        newPhone.setText("13900000000");
        // Confirming before a code was requested only shows a hint.
        change.findViewById(R.id.yes).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请获取验证码！", ShadowToast.getTextOfLatestToast());

        // the code goes to the old phone
        change.findViewById(R.id.getCode).performClick();
        // Both conditions must hold: the backend has issued a code and the button has turned
        // unclickable after the request.
        Backends.await(() -> backend.lastCode("13800000000") != null && !change.findViewById(R.id.getCode).isClickable());
        code.setText(backend.lastCode("13800000000"));
        change.findViewById(R.id.yes).performClick();
        Backends.await(change::isFinishing);
        assertEquals("13900000000", UserInfoUtil.getInstance().getUser(change).getMobphone());

        // Restarting makes the account screen read the stored phone again, now in masked form.
        accountController.restart().resume();
        assertEquals("139****0000", shown.getText().toString());
        UserInfoUtil.getInstance().setUser(null, change);
        // Logging in with the new number against the backend succeeds only if the change reached
        // the server.
        Backends.login("13900000000", "abc123");
    }
}
