/*
 * Drives MainActivity's tab switching and back-key exit under Robolectric, with one backend for
 * the class and a logged-in member. Other screens request a tab by setting the static
 * ConstantUtil.tiao and letting MainActivity resume. The test plays that by pausing and resuming
 * the controller, then checks the checked radio button, the cart fragment's hidden state and that
 * tiao is reset after the cart jump. The back key opens a confirmation dialog: its negative button
 * keeps the activity and its positive button finishes it.
 */
package com.example.administrator.shh.shh.index.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.util.ConstantUtil;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The tab host (J2): the tab other screens ask for, the cart badge and the exit dialog. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void tabsFollowTheRequestAndBackAsksBeforeExit() throws Exception {
        Backends.login("13800000000", "abc123");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        assertTrue(((RadioButton) main.findViewById(R.id.index)).isChecked());
        // The badge starts hidden for this member.
        assertEquals(View.GONE, main.findViewById(R.id.car_number).getVisibility());

        // a screen's cart button sets tiao "1" and returns here; its home entry sets "2"
        ConstantUtil.tiao = "1";
        // tiao is read on resume, so pause then resume triggers the switch; the idle lets the
        // fragment transaction commit.
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.shoppingCar)).isChecked());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("shoppingFragmentTag").isHidden());
        // tiao is consumed and reset to "0", so a later resume does not switch tabs again.
        assertEquals("0", ConstantUtil.tiao);
        ConstantUtil.tiao = "2";
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((RadioButton) main.findViewById(R.id.index)).isChecked());
        // Going back to the home tab hides the cart fragment instead of removing it, so it is
        // still found by its tag.
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("shoppingFragmentTag").isHidden());

        // back asks first: 取消 stays, 确定 closes the app
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ShadowAlertDialog shadow = shadowOf(dialog);
        assertEquals("提示", shadow.getTitle().toString());
        assertEquals("点击确定退出程序，取消返回", shadow.getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The negative button only dismisses the dialog.
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Finishing happens once the looper has been drained after the positive button.
        assertTrue(main.isFinishing());
    }
}
