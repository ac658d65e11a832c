/*
 * Tests the cashier reached by placing a one-unit order through OrderConfirmActivityTest.buy,
 * against a backend shared by the class. Without WeChat installed and without the PaidPayTask
 * shadow, neither method reports payment and the cashier stays open. With PaidPayTask shadowing
 * PayTask, Alipay answers paid and the success screen follows. The cashier and toast helpers are
 * reused by the payment tests in other classes.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import static android.os.Looper.getMainLooper;
import static com.example.administrator.shh.shh.shopping.view.activity.OrderConfirmActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;

/** The cashier: WeChat missing and the unpaid Alipay stand-in leave the order unpaid; a paid Alipay answer opens the success screen. */
@RunWith(RobolectricTestRunner.class)
public class OrderPayActivityTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Test-only: the payment service answering paid. */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public String pay(String orderInfo, boolean showLoading) {
            // Replaces PayTask.pay only in tests that list this class as a shadow; it returns
            // status 9000 and echoes the order info as the result, which the cashier treats as
            // paid.
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
    }

    /** Buys one 感冒灵颗粒 (12.50 + 10.00 freight) and opens the cashier for it. */
    public static OrderPayActivity cashier() throws Exception {
        // One unit: 12.50 goods plus 10.00 freight, placed with the default choices.
        OrderConfirmActivity confirm = OrderConfirmActivityTest.buy("1001", 1);
        confirm.findViewById(R.id.place_order).performClick();
        // The confirm screen finishes once the order is placed, and the intent it started opens
        // the cashier.
        Backends.await(confirm::isFinishing);
        return Robolectric.buildActivity(OrderPayActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
    }

    public static String toast() {
        // Runs pending main-looper work first, so a toast posted by a click is shown before it is
        // read.
        shadowOf(getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void withoutWeChatAndWithTheUnpaidAlipayStandInTheOrderStaysUnpaid() throws Exception {
        OrderPayActivity pay = cashier();
        // 22.50 = 12.50 + 10.00.
        assertEquals("22.50", text(pay, R.id.payamt));
        pay.findViewById(R.id.pay).performClick();
        // WeChat Pay is the default and WeChat is not installed here, so paying only gives this
        // toast.
        Backends.await(() -> "目前您的微信版本过低或未安装微信，需要安装微信才能使用".equals(toast()));

        // Moves the main looper's clock five seconds ahead, so delayed posts after the toast run
        // before the label is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("微信支付22.50元", text(pay, R.id.pay));
        // The Alipay row switches the method, and the pay button text follows it.
        pay.findViewById(R.id.alpaylay).performClick();
        assertEquals("支付宝支付22.50元", text(pay, R.id.pay));
        pay.findViewById(R.id.pay).performClick();
        Backends.await(() -> "支付服务不可用，订单未支付".equals(toast()));
        // Unpaid: the cashier stays open and starts nothing.
        assertFalse(pay.isFinishing());
        assertNull(shadowOf(pay).getNextStartedActivity());
    }

    @Test
    @Config(shadows = PaidPayTask.class, instrumentedPackages = "com.alipay.sdk.app")
    public void aPaidAlipayAnswerOpensTheSuccessScreen() throws Exception {
        OrderPayActivity pay = cashier();
        pay.findViewById(R.id.alpaylay).performClick();
        pay.findViewById(R.id.pay).performClick();
        Backends.await(pay::isFinishing);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PaySuccessActivity.class.getName(), next.getComponent().getClassName());
        PaySuccessActivity done = Robolectric.buildActivity(PaySuccessActivity.class, next).setup().get();
        assertEquals("订单支付成功", text(done, R.id.text));
        assertEquals("22.50", text(done, R.id.order_money));
        // The success screen shows 22 points for the 22.50 paid.
        assertEquals("22", text(done, R.id.score));
    }
}
