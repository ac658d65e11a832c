/*
 * Checks WeChat's pay result screen with intents built by the WeChat SDK's own sender, not by
 * hand. A cashier is opened first through OrderPayActivityTest.cashier, then the entry screen is
 * built from a success response, and that success closes the cashier. A second response, delivered
 * to the same activity through onNewIntent, replaces the text on screen.
 */
package com.example.administrator.shh.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.shopping.view.activity.OrderPayActivity;
import com.example.administrator.shh.shh.shopping.view.activity.OrderPayActivityTest;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;

/** The pay result as WeChat delivers it (an intent its SDK builds, then onNewIntent): success closes the cashier. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryFromWeChatTest {

    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** The intent WeChat starts the entry screen with, built by the WeChat SDK's own sender. */
    static Intent fromWeChat(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        // errCode 0 gives the success text and -2 the user-cancel text, as the test's expected
        // strings show.
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        // The response writes its fields into the bundle that the SDK sends.
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        // Targets this app's wxapi.WXPayEntryActivity, the screen that receives pay results.
        args.targetClassName = app.getPackageName() + ".wxapi.WXPayEntryActivity";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send starts the activity and returns true on success; the started intent is then taken
        // from the application's shadow instead of being launched.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    static String text(WXPayEntryActivity a) {
        return ((TextView) a.findViewById(R.id.tv)).getText().toString();
    }

    @Test
    public void successClosesTheCashierAndLaterAnswersAreShown() throws Exception {
        // the cashier stays open while WeChat takes the payment
        OrderPayActivity cashier = OrderPayActivityTest.cashier();

        // setup drives the screen through onCreate, where it handles the first response.
        ActivityController<WXPayEntryActivity> controller = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(0)).setup();
        WXPayEntryActivity result = controller.get();
        assertEquals("支付结果", ((TextView) result.findViewById(R.id.head_title)).getText().toString());
        assertEquals("支付成功！", text(result));
        // The success result finishes the cashier opened above.
        assertTrue(cashier.isFinishing());

        // newIntent hands the cancel response to the running screen: its text changes but the
        // screen stays open.
        controller.newIntent(fromWeChat(-2));
        assertEquals("用户取消了支付！", text(result));
        assertFalse(result.isFinishing());
    }
}
