/*
 * Exercises the address list screen against a backend that is started once for the class. One long
 * test adds an address through AddAddressActivity and its area-picker dialogs, edits it, moves the
 * default and deletes an entry. It reads results both from the row views and from the AddressBean
 * objects behind the adapter. The list is paused and stopped while the add or edit screen is open
 * and restarted afterwards, so it shows the saved change. A second test replaces the stored
 * session cookie and checks that loading the list clears the user and opens the login screen.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.example.administrator.shh.Backends;
import com.example.administrator.shh.R;
import com.example.administrator.shh.common.dialog.AddressDialog;
import com.example.administrator.shh.common.util.UserInfoUtil;
import com.example.administrator.shh.shh.login.bean.UserBean;
import com.example.administrator.shh.shh.login.view.LoginActivity;
import com.example.administrator.shh.shh.shopping.bean.AddressBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Address management: add one through the area pickers, edit it, make another the default, delete one. */
@RunWith(RobolectricTestRunner.class)
public class AddressListActivityTest {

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
    public void addsEditsSetsTheDefaultAndDeletes() throws Exception {
        Backends.login("13800000000", "abc123");
        ActivityController<AddressListActivity> controller = Robolectric.buildActivity(AddressListActivity.class).setup();
        AddressListActivity list = controller.get();
        ListView rows = list.findViewById(R.id.listView);
        Backends.await(() -> rows.getChildCount() == 2);
        assertEquals("北京市市辖区东城区示例路1号", text(rows.getChildAt(0), R.id.address_text));
        assertEquals("张三", text(rows.getChildAt(0), R.id.address_name));

        // add: province, city and district through the pickers, default on
        list.findViewById(R.id.add).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        // Matches the lifecycle of a list screen hidden behind the add screen, so the restart
        // below shows it again.
        controller.pause().stop();
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
        // Tapping the city picker before a province is chosen is refused with a toast.
        add.findViewById(R.id.shi_to).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请选择省！", ShadowToast.getTextOfLatestToast());
        // The tap is repeated until an AddressDialog is the latest dialog, because the province
        // list has to load first.
        Backends.await(() -> {
            add.findViewById(R.id.sheng_to).performClick();
            return ShadowDialog.getLatestDialog() instanceof AddressDialog;
        });
        pick(2);
        assertEquals("浙江省", text(add.getWindow().getDecorView(), R.id.sheng));
        // a province's code is 2 characters, so the district waits for a city
        add.findViewById(R.id.qu_to).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("请选择市！", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.shi_to).performClick();
        // Each picker dialog opens only after its list loads, so the test waits for it before
        // picking.
        Backends.await(() -> ShadowDialog.getLatestDialog().isShowing());
        pick(0);
        add.findViewById(R.id.qu_to).performClick();
        Backends.await(() -> ShadowDialog.getLatestDialog().isShowing());
        pick(1);
        assertEquals("西湖区", text(add.getWindow().getDecorView(), R.id.qu));
        ((EditText) add.findViewById(R.id.name)).setText("李四");
        ((EditText) add.findViewById(R.id.phone)).setText("13600000001");
        ((EditText) add.findViewById(R.id.address)).setText("文三路5号");
        ((ToggleButton) add.findViewById(R.id.choose)).setChecked(true);
        add.findViewById(R.id.save).performClick();
        Backends.await(add::isFinishing);
        controller.restart().resume();
        // The new address appears as row 2.
        Backends.await(() -> rows.getChildCount() == 3 && "李四".equals(text(rows.getChildAt(2), R.id.address_name)));
        assertEquals("浙江省杭州市西湖区文三路5号", text(rows.getChildAt(2), R.id.address_text));
        // Turning the toggle on made the new address the default and cleared the default flag on
        // row 0.
        assertEquals("1", bean(rows, 2).getIsdefaddr());
        assertEquals("330106", bean(rows, 2).getAreacode());
        assertEquals("0", bean(rows, 0).getIsdefaddr());

        // edit the new one: another province alone is saved padded to 6 characters
        rows.getChildAt(2).findViewById(R.id.address_update).performClick();
        next = shadowOf(list).getNextStartedActivity();
        // The edit screen is started with the type extra set to update, and it comes up filled
        // with the row's current values.
        assertEquals("update", next.getStringExtra("type"));
        controller.pause().stop();
        AddAddressActivity edit = Robolectric.buildActivity(AddAddressActivity.class, next).setup().get();
        assertEquals("西湖区", text(edit.getWindow().getDecorView(), R.id.qu));
        ((EditText) edit.findViewById(R.id.address)).setText("文三路8号");
        Backends.await(() -> {
            edit.findViewById(R.id.sheng_to).performClick();
            return ShadowDialog.getLatestDialog().isShowing();
        });
        pick(0);
        edit.findViewById(R.id.save).performClick();
        Backends.await(edit::isFinishing);
        controller.restart().resume();
        // With only a province chosen, the text joins the province and the street, without a city
        // or district.
        Backends.await(() -> "北京市文三路8号".equals(text(rows.getChildAt(2), R.id.address_text)));
        assertEquals("110000", bean(rows, 2).getAreacode());

        // the first one becomes the default again; tapping it once more only hints
        rows.getChildAt(0).findViewById(R.id.address_default).performClick();
        // Setting the default makes the list reload, so the test waits for both flags to change.
        Backends.await(() -> "1".equals(bean(rows, 0).getIsdefaddr()) && "0".equals(bean(rows, 2).getIsdefaddr()));
        rows.getChildAt(0).findViewById(R.id.address_default).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals("此地址已经是默认地址！", ShadowToast.getTextOfLatestToast());

        // delete the second one, and it stays gone on reload
        rows.getChildAt(1).findViewById(R.id.address_delete).performClick();
        // The adapter count drops first; the full stop and restart that follows reloads the list
        // to show the deletion stayed.
        Backends.await(() -> rows.getAdapter().getCount() == 2);
        controller.pause().stop().restart().resume();
        Backends.await(() -> rows.getChildCount() == 2 && "李四".equals(text(rows.getChildAt(1), R.id.address_name)));
        // With rows left, date_null stays hidden.
        assertTrue(list.findViewById(R.id.date_null).getVisibility() != View.VISIBLE);
    }

    @Test
    public void aLapsedSessionSendsToLogin() throws Exception {
        Backends.login("13800000000", "abc123");
        // get() without setup only constructs the activity, which is used here as the Context for
        // UserInfoUtil.
        AddressListActivity list = Robolectric.buildActivity(AddressListActivity.class).get();
        UserBean user = UserInfoUtil.getInstance().getUser(list);
        // A cookie the backend did not issue makes the next authenticated request fail.
        user.setCookieId("JSESSIONID=GONE");
        UserInfoUtil.getInstance().setUser(user, list);
        // This second list, fully set up, sends its load request with the stale cookie.
        Robolectric.buildActivity(AddressListActivity.class).setup();
        Backends.await(() -> UserInfoUtil.getInstance().getUser(list) == null);
        shadowOf(getMainLooper()).idle();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // The login screen is started from the application context, so its intent is read from the
        // application's shadow.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }

    private static void pick(int index) {
        // Works on the dialog shown most recently, so it must be called right after a picker
        // opens.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((NumberPicker) dialog.findViewById(R.id.begin_time)).setValue(index);
        dialog.findViewById(R.id.weel_btn_sure).performClick();
    }

    private static AddressBean bean(ListView rows, int i) {
        // Reads the adapter's data object, so the default flag and area code can be checked
        // without parsing row text.
        return (AddressBean) rows.getAdapter().getItem(i);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
