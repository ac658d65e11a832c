/*
 * Tests MerDemandActivity, the demand form that a prescription product's page opens in place of a
 * cart add. While logged out the register button leads to LoginActivity. Once logged in, the form
 * takes its title, quantity and total from the page and fills in the member's default address. A
 * different area can be picked province by province in a NumberPicker dialog, or a saved address
 * can be chosen from SelectAddressActivty, with its result passed back by hand. Each test submits
 * and reads backend.received("demands") to check the area code, the product or set id and the
 * note.
 */
package com.example.administrator.shh.shh.mer.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.shopping.view.activity.SelectAddressActivty;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** The demand a prescription drug's page registers instead of a cart add. */
@RunWith(RobolectricTestRunner.class)
public class MerDemandActivityTest {
    private static Backend backend;

    @BeforeClass
    public static void startBackend() {
        backend = Backends.start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    private static String text(MerDemandActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Picks the named entry in the area picker that is showing. */
    private static void pick(String name) throws Exception {
        // The picker dialog can appear only after its area list has loaded, so the test waits for
        // the latest dialog to be showing before touching it.
        Backends.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker picker = d.findViewById(R.id.begin_time);
        // The picker's value is a position among its displayed values, so the name is turned into
        // its index.
        picker.setValue(java.util.Arrays.asList(picker.getDisplayedValues()).indexOf(name));
        // The confirm button applies the choice to the form and closes the dialog.
        d.findViewById(R.id.weel_btn_sure).performClick();
    }

    @Test
    public void registersADemandForTheChosenArea() throws Exception {
        MerPageActivity page = MerPageActivityTest.open("1005");
        // The register button needs a login, so while logged out it starts LoginActivity.
        page.findViewById(R.id.register).performClick();
        assertEquals(LoginActivity.class.getName(), MerPageActivityTest.next(page));

        Backends.login("13800000000", "abc123");
        // The quantity is raised to 2 on the page before the form opens, and the form takes it
        // over. Two pieces give the total "22.0", which is 11.0 each.
        page.findViewById(R.id.suit_add).performClick();
        page.findViewById(R.id.register).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        MerDemandActivity a = Robolectric.buildActivity(MerDemandActivity.class, next).setup().get();
        assertEquals("阿莫西林胶囊", text(a, R.id.title));
        assertEquals("2", text(a, R.id.number));
        assertEquals("22.0", text(a, R.id.all_money));
        // the default address fills the form
        Backends.await(() -> "东城区".equals(text(a, R.id.qu)));
        // The default address fills the contact name as well as the district.
        assertEquals("张三", text(a, R.id.name));

        // another province: city and area are asked again
        a.findViewById(R.id.sheng_to).performClick();
        // A different province clears the district and the city, so the district button next asks
        // for a city with a toast.
        pick("浙江省");
        assertEquals("", text(a, R.id.qu));
        a.findViewById(R.id.qu_to).performClick();
        assertEquals("请选择市！", MerPageActivityTest.toast());
        a.findViewById(R.id.shi_to).performClick();
        pick("杭州市");
        a.findViewById(R.id.qu_to).performClick();
        pick("西湖区");
        ((EditText) a.findViewById(R.id.address)).setText("样例街1号");
        ((EditText) a.findViewById(R.id.activity_feedback_editText)).setText("需要两盒");
        // The counter shows the note's length against a limit of 50. The four-character note gives
        // "4/50".
        assertEquals("4/50", text(a, R.id.activity_feedback_textView));
        a.findViewById(R.id.commit).performClick();
        Backends.await(a::isFinishing);
        assertEquals("提交成功！", MerPageActivityTest.toast());
        String held = backend.received("demands");
        // The area code sent belongs to the district picked here, not to the default address, and
        // the quantity 2 set on the page is sent as "merqty".
        assertTrue(held, held.contains("\"areacode\":\"330106\"") && held.contains("\"merid\":\"1005\"")
                && held.contains("\"merqty\":\"2\"") && held.contains("需要两盒"));
    }

    @Test
    public void aSetWithAPrescriptionDrugIsRegisteredForAChosenAddress() throws Exception {
        // Logging in before the page opens means the set section shows the demand button straight
        // away.
        Backends.login("13800000000", "abc123");
        MerPageActivity page = MerPageActivityTest.open("1029");
        // Product 1029's set contains a prescription drug, so the demand button replaces the set's
        // cart button.
        assertTrue(MerPageActivityTest.shown(page, R.id.suit_store_login) && !MerPageActivityTest.shown(page, R.id.suit_add_car));
        page.findViewById(R.id.suit_store_login).performClick();
        MerDemandActivity a = Robolectric.buildActivity(MerDemandActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        assertEquals("胃药套装", text(a, R.id.title));
        // The set total is shown with two decimals, unlike the single product's total in the other
        // test.
        assertEquals("45.00", text(a, R.id.all_money));
        Backends.await(() -> "东城区".equals(text(a, R.id.qu)));
        // another saved address, from the address list
        a.findViewById(R.id.head_button).performClick();
        Intent choose = shadowOf(a).getNextStartedActivity();
        SelectAddressActivty list = Robolectric.buildActivity(SelectAddressActivty.class, choose).setup().get();
        ListView rows = list.findViewById(R.id.listView);
        // Waits until the member's two saved addresses have loaded.
        Backends.await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        // Clicks the second row, at position 1, with an id of 1.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        // Separately built activities do not pass results to each other, so the list's result code
        // and intent are delivered to the form by hand with the original request intent.
        shadowOf(a).receiveResult(choose, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("西湖区", text(a, R.id.qu));
        assertEquals("样例街88号3幢", text(a, R.id.address));
        a.findViewById(R.id.commit).performClick();
        Backends.await(a::isFinishing);
        String held = backend.received("demands");
        // A set's demand is sent with the set id as "combid", together with the chosen district's
        // code.
        assertTrue(held, held.contains("\"combid\":\"k4\"") && held.contains("\"areacode\":\"330106\""));
    }
}
