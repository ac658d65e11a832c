/*
 * Tests ArrivalNoticeActivity, reached from product pages opened through MerPageActivityTest.open
 * while logged out. The first test walks the form's validation: an empty form, then a malformed
 * email, then a phone number. The second reaches the form from a set that contains a sold-out
 * item. Both read toasts through MerPageActivityTest.toast and read the stored request from
 * backend.received("notices") to check which id and contact were sent.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

/** The arrival notice a sold-out product offers, logged out. */
@RunWith(RobolectricTestRunner.class)
public class ArrivalNoticeActivityTest {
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
    public void asksForAPhoneOrEmailAndSendsTheNotice() throws Exception {
        // Product 1011 is sold out, so its page shows the arrival-notice button in place of the
        // cart button.
        MerPageActivity page = MerPageActivityTest.open("1011");
        page.findViewById(R.id.arrivalNotive).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        // The form receives the product id as "merid", and that id reappears in the stored notice
        // below.
        assertEquals("1011", next.getStringExtra("merid"));
        ArrivalNoticeActivity a = Robolectric.buildActivity(ArrivalNoticeActivity.class, next).setup().get();

        // With both fields empty the submit is refused with a prompt toast.
        a.findViewById(R.id.commit).performClick();
        assertEquals("请填写手机号或邮箱！", MerPageActivityTest.toast());
        ((EditText) a.findViewById(R.id.email)).setText("not-an-email");
        a.findViewById(R.id.commit).performClick();
        assertEquals("邮箱格式不正确！", MerPageActivityTest.toast());
        // A refused submit leaves the form open.
        assertFalse(a.isFinishing());

        ((EditText) a.findViewById(R.id.email)).setText("");
        ((EditText) a.findViewById(R.id.phone)).setText("13912345678");
        // The email was cleared first, so the malformed address no longer blocks the submit.
        a.findViewById(R.id.commit).performClick();
        // The submit goes to the backend asynchronously and the form finishes only after the
        // reply, so the test waits on that.
        Backends.await(a::isFinishing);
        assertEquals("提交成功！", MerPageActivityTest.toast());
        // The stored body is also the assertion message, so a failure shows what was sent.
        String held = backend.received("notices");
        assertTrue(held, held.contains("\"merid\":\"1011\"") && held.contains("13912345678"));
    }

    @Test
    public void aSetWithASoldOutItemTakesANoticeToo() throws Exception {
        // Product 1028 belongs to a set that has a sold-out item, so the set section offers a
        // notice button instead of its cart button.
        MerPageActivity page = MerPageActivityTest.open("1028");
        assertEquals("清热降火", MerPageActivityTest.text(page, R.id.grouptitle));
        assertTrue(MerPageActivityTest.shown(page, R.id.suit_arrivalNotive) && !MerPageActivityTest.shown(page, R.id.suit_add_car));
        page.findViewById(R.id.suit_arrivalNotive).performClick();
        ArrivalNoticeActivity a = Robolectric.buildActivity(ArrivalNoticeActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        ((EditText) a.findViewById(R.id.email)).setText("user@mail.example");
        a.findViewById(R.id.commit).performClick();
        Backends.await(a::isFinishing);
        String held = backend.received("notices");
        // For a set, the notice carries the set id as "combid" together with the email.
        assertTrue(held, held.contains("\"combid\":\"k5\"") && held.contains("user@mail.example"));
    }
}
