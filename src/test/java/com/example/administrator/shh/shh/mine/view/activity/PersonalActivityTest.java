/*
 * Three tests on the personal-info screen, each logging in first against a per-class backend. The
 * first test feeds a gallery pick through a fake content stream and waits for the upload. It then
 * fetches the returned URL over HTTP and compares the byte count. Next it edits the nickname, the
 * gender wheel and the birthday picker, saves, and logs in again to show that the backend kept
 * every field. The second test stops the screen between sending the logout and its reply. The
 * third shows that an empty nickname is rejected on the device.
 */
package com.example.administrator.shh.shh.mine.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import backend.Backend;

/** Personal info: the avatar is uploaded and served; nickname, gender and birthday are saved; logout. */
@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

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
    public void uploadsTheAvatarAndSavesNicknameGenderAndBirthday() throws Exception {
        Backends.login("13800000000", "abc123");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        EditText nickname = personal.findViewById(R.id.nickname);
        TextView gender = personal.findViewById(R.id.gender);
        TextView birthday = personal.findViewById(R.id.birthday);
        assertEquals("张三", nickname.getText().toString());
        assertEquals("男", gender.getText().toString());
        assertEquals("1990-01-01", birthday.getText().toString());
        // The stored phone is shown masked, with only its first three and last four digits
        // visible.
        assertEquals("138****0000", ((TextView) personal.findViewById(R.id.phone)).getText().toString());

        // avatar: the gallery hands back a picture, which is uploaded and then served by the image host
        personal.findViewById(R.id.head_lay).performClick();
        // The recorded pick intent is passed back to receiveResult so that the result is matched
        // with the request the activity made.
        Intent pick = shadowOf(personal).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/1");
        byte[] jpeg = {(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9};
        // The activity's content resolver will return these 7 bytes for the picked URI.
        shadowOf(personal.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(jpeg));
        shadowOf(personal).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        // The logo path becomes an http URL only once the upload reply is stored in the user, so
        // this marks the end of the upload.
        Backends.await(() -> UserInfoUtil.getInstance().getUser(personal).getLogofilepathname().startsWith("http://"));
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        // A real HTTP fetch of the served image; the body is counted byte by byte and must match
        // the 7 bytes sent.
        HttpURLConnection image = (HttpURLConnection) new URL(UserInfoUtil.getInstance().getUser(personal).getLogofilepathname()).openConnection();
        try (InputStream in = image.getInputStream()) {
            assertEquals(200, image.getResponseCode());
            int size = 0;
            while (in.read() >= 0) {
                size++;
            }
            assertEquals(jpeg.length, size);
        }

        // gender through the wheel, birthday through the date picker, then save
        nickname.setText("小明");
        personal.findViewById(R.id.gender_lay).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) wheel.findViewById(R.id.begin_time)).setValue(1);
        // Value 1 selects the wheel's second entry; the label and, after saving, the stored gender
        // code follow it.
        wheel.findViewById(R.id.weel_btn_sure).performClick();
        assertEquals("女", gender.getText().toString());
        personal.findViewById(R.id.birthday_lay).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based in updateDate, so 4 is shown as May.
        picker.updateDate(1992, 4, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work queued by the positive button before the label is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("1992-05-20", birthday.getText().toString());
        personal.findViewById(R.id.save).performClick();
        // The screen finishes once the save reply is handled, so finishing marks that the save
        // completed.
        Backends.await(personal::isFinishing);
        assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
        UserBean user = UserInfoUtil.getInstance().getUser(personal);
        assertEquals("小明", user.getNickname());
        assertEquals("0", user.getGender());

        // the backend holds it all: a fresh login brings it back
        UserInfoUtil.getInstance().setUser(null, personal);
        Backends.login("13800000000", "abc123");
        user = UserInfoUtil.getInstance().getUser(personal);
        assertEquals("小明", user.getNickname());
        assertEquals("0", user.getGender());
        assertEquals("1992-05-20", user.getBirthday());
        // The avatar URL from the upload is still the user's after the new login.
        assertTrue(user.getLogofilepathname().contains("logo/501-"));
    }

    @Test
    public void logoutGoesThroughWhenTheScreenIsLeftBeforeTheReply() throws Exception {
        Backends.login("13800000000", "abc123");
        ActivityController<PersonalActivity> controller = Robolectric.buildActivity(PersonalActivity.class).setup();
        PersonalActivity personal = controller.get();
        personal.findViewById(R.id.login_out).performClick();
        shadowOf(getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).runOneTask();   // the click's message: the logout is sent, its reply not yet handled
        // The activity is stopped before the reply is handled. The test checks that the user is
        // still cleared and that the screen still asks to finish.
        controller.pause().stop();
        Backends.await(() -> UserInfoUtil.getInstance().getUser(personal) == null);
        assertTrue(personal.isFinishing());
    }

    @Test
    public void anEmptyNicknameIsNotSent() throws Exception {
        Backends.login("13800000000", "abc123");
        PersonalActivity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        ((EditText) personal.findViewById(R.id.nickname)).setText("");
        personal.findViewById(R.id.save).performClick();
        // The toast is posted to the looper, so it is idled before the toast is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("请输入用户昵称！", ShadowToast.getTextOfLatestToast());
        // The screen stays open because nothing was sent.
        assertFalse(personal.isFinishing());
    }
}
