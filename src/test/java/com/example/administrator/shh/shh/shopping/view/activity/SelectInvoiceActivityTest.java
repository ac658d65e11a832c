/*
 * Opens the invoice form from a confirm screen for one unit of 1001, turns the invoice on and
 * picks the enterprise type. Saving is refused with one toast per missing field, first the title
 * and then the tax number, and the form stays open. With both fields filled, the form finishes
 * with result code 3. That result, handed back to the confirm screen by hand, changes the invoice
 * label, and reopening the form shows the saved fields.
 */
package com.example.administrator.shh.shh.shopping.view.activity;

import static android.os.Looper.getMainLooper;
import static com.example.administrator.shh.shh.shopping.view.activity.OrderConfirmActivityTest.text;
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
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** The invoice chosen from the confirm screen: checked fields, the label it leaves, and the form it reopens with. */
@RunWith(RobolectricTestRunner.class)
public class SelectInvoiceActivityTest {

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
    public void anEnterpriseInvoiceNeedsTitleAndTaxNumberAndIsKeptWithTheOrder() throws Exception {
        OrderConfirmActivity confirm = OrderConfirmActivityTest.buy("1001", 1);
        assertEquals("不开具发票", text(confirm, R.id.isinvoice));
        confirm.findViewById(R.id.invoice_choose).performClick();
        Intent open = shadowOf(confirm).getNextStartedActivity();
        SelectInvoiceActivity invoice = Robolectric.buildActivity(SelectInvoiceActivity.class, open).setup().get();
        invoice.findViewById(R.id.isinvoice).performClick();
        invoice.findViewById(R.id.enterprise_choose).performClick();
        invoice.findViewById(R.id.yes).performClick();
        // Idling lets the validation toast show before it is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("请填写发票抬头！", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.enterprise_rise)).setText("杭州示例科技有限公司");
        invoice.findViewById(R.id.yes).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请填写企业税号！", ShadowToast.getTextOfLatestToast());
        // The form is still open after two refusals.
        assertFalse(invoice.isFinishing());

        ((EditText) invoice.findViewById(R.id.enterprise_paragraph)).setText("91330100MA00000000");
        ((EditText) invoice.findViewById(R.id.invbank)).setText("示例银行杭州分行");
        // The bank is filled but the address is not, and saving still succeeds, so the address is
        // not required.
        invoice.findViewById(R.id.yes).performClick();
        Backends.await(invoice::isFinishing);
        // Result code 3 is what the confirm screen receives, and it is passed on unchanged.
        assertEquals(3, shadowOf(invoice).getResultCode());
        shadowOf(confirm).receiveResult(open, 3, shadowOf(invoice).getResultIntent());
        // The label now names the enterprise type instead of no invoice.
        assertEquals("企业", text(confirm, R.id.isinvoice));

        // reopened, the form shows what the backend now holds
        confirm.findViewById(R.id.invoice_choose).performClick();
        SelectInvoiceActivity again = Robolectric.buildActivity(SelectInvoiceActivity.class, shadowOf(confirm).getNextStartedActivity()).setup().get();
        assertTrue(((android.widget.ToggleButton) again.findViewById(R.id.isinvoice)).isChecked());
        assertEquals("杭州示例科技有限公司", text(again, R.id.enterprise_rise));
        assertEquals("91330100MA00000000", text(again, R.id.enterprise_paragraph));
        assertEquals("示例银行杭州分行", text(again, R.id.invbank));
        // The address was never filled, so it comes back empty.
        assertEquals("", text(again, R.id.invaddress));
    }
}
